package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static standin.StandInServer.API;

/**
 * Shares ("shaibei") of the stand-in for the app's server: feeds, detail, publishing (with the
 * uploaded picture and its tags), likes, favourites, comments, topic tags, activities, discovery
 * and search.
 */
final class ShareApi extends Api {

    /** The "share_weibo" field: a short remark that the app puts in front of the text and link it builds. */
    static final String WEIBO_REMARK = "#晒呗#";

    ShareApi(Db db) {
        super(db);
    }

    @Override
    void register(Map<String, StandInServer.Handler> routes) {
        route(routes, API, "/shaibei/list", this::list);
        route(routes, API, "/shaibei/my", req -> own(req, "my"));
        route(routes, API, "/shaibei/my_like", req -> own(req, "like"));
        route(routes, API, "/shaibei/my_favorite", req -> own(req, "favorite"));
        route(routes, API, "/shaibei/search", this::search);
        route(routes, API, "/shaibei/info", this::info);
        route(routes, API, "/shaibei/recommend", this::recommend);
        route(routes, API, "/shaibei/activity_info", this::activityInfo);
        route(routes, API, "/shaibei/topic_tag_info", this::topicTagInfo);
        route(routes, API, "/shaibei/topic_tag_list", this::topicTagList);
        route(routes, API, "/shaibei/selected_topic_tag_list", this::selectedTags);
        route(routes, API, "/shaibei/faxian", this::discovery);
        route(routes, API, "/shaibei/faxian_topic_tag", this::discovery);
        route(routes, API, "/shaibei/faxian_activity", this::discoveryActivities);
        route(routes, API, "/shaibei/faxian_user", this::discoveryUsers);
        route(routes, API, "/shaibei/suggest", this::suggest);
        route(routes, API, "/shaibei/tag_list", this::tagHints);
        route(routes, API, "/shaibei/image_token", this::imageToken);
        route(routes, API, "/shaibei/edit_image", this::imageToken);
        route(routes, API, "/shaibei/add", req -> save(req, false));
        route(routes, API, "/shaibei/edit", req -> save(req, true));
        route(routes, API, "/shaibei/delete", this::delete);
        route(routes, API, "/shaibei/like", this::like);
        route(routes, API, "/shaibei/favorite", this::favorite);
        route(routes, API, "/shaibei/crawl_product_info", this::crawl);
        route(routes, API, "/shaibei_comment/list", this::comments);
        route(routes, API, "/shaibei_comment/add", this::addComment);
        route(routes, API, "/shaibei_comment/like", req -> Comments.like(this, req, "shaibei"));
    }

    static int tagShareCount(Db db, int tagId) {
        int count = 0;
        for (Db.Share share : db.shares.values()) {
            if (share.topicTags.contains(tagId)) {
                count++;
            }
        }
        return count;
    }

    private Db.Share requireShare(Req req) {
        Db.Share share = db.shares.get(req.getInt("shaibei_id", -1));
        if (share == null) {
            throw Reply.fail(Reply.NOT_FOUND, "晒呗不存在");
        }
        return share;
    }

    // ---- share JSON ----

    /** A share as the app's lists and detail read it (ResponseParser.parseProductInfo). */
    JSONObject shareJson(Db.Share share, Db.User viewer) {
        JSONObject json = new JSONObject();
        Reply.put(json, "id", String.valueOf(share.id));
        Reply.put(json, "shaibei_id", String.valueOf(share.id));
        Reply.put(json, "content", share.content);
        Reply.put(json, "content_show_type", "1");
        Reply.put(json, "list_show_type", "1");
        Reply.put(json, "like_count", share.likes.size());
        Reply.put(json, "favorite_count", String.valueOf(share.favorites.size()));
        Reply.put(json, "comment_count", Comments.count(db, "shaibei", String.valueOf(share.id)));
        Reply.put(json, "insert_time", timeText(share.time));
        Reply.put(json, "insert_time2", share.time);
        putAuthor(json, share.userId);
        Db.User author = db.user(share.userId);
        Reply.put(json, "is_like", viewer != null && share.likes.contains(viewer.id) ? 1 : 0);
        Reply.put(json, "is_favorite", viewer != null && share.favorites.contains(viewer.id) ? 1 : 0);
        Reply.put(json, "is_poster", viewer != null && viewer.id == share.userId ? 1 : 0);
        Reply.put(json, "is_follow", viewer != null && author != null && viewer.following.contains(author.id) ? 1 : 0);
        Reply.put(json, "recommend", recommended(share) ? 1 : 0);
        JSONObject activity = share.activityId == 0 ? null : db.find("activities", String.valueOf(share.activityId));
        Reply.put(json, "activity_title", activity == null ? "" : activity.optString("title"));
        int tagId = share.topicTags.isEmpty() ? 0 : share.topicTags.get(0);
        Reply.put(json, "topic_tag_id", tagId);
        JSONObject tag = tagId == 0 ? null : db.find("topic_tags", String.valueOf(tagId));
        if (tag != null) {
            Reply.put(json, "name", tag.optString("name"));
            Reply.put(json, "image", tag.optString("image"));
            Reply.put(json, "desc", tag.optString("desc"));
            Reply.put(json, "shaibei_count", tagShareCount(db, tagId));
        }
        Reply.put(json, "images", Reply.array(share.images));
        JSONArray likeUsers = new JSONArray();
        for (int id : share.likes) {
            Db.User user = db.user(id);
            likeUsers.put(Reply.obj("id", String.valueOf(id), "nickname", user.nickname, "avatar", user.avatar));
        }
        Reply.put(json, "like_users", likeUsers);
        JSONArray tags = new JSONArray();
        for (int id : share.topicTags) {
            JSONObject topic = db.find("topic_tags", String.valueOf(id));
            if (topic != null) {
                tags.put(Reply.obj("id", id, "name", topic.optString("name"), "image", topic.optString("image"),
                        "type", topic.optInt("type"), "assoc_type", 1));
            }
        }
        for (String userTag : share.userTags) {
            tags.put(Reply.obj("id", 0, "name", userTag, "image", "", "type", 0, "assoc_type", 0));
        }
        Reply.put(json, "tags", tags);
        JSONArray comments = new JSONArray();
        for (Db.Comment comment : Comments.of(db, "shaibei", String.valueOf(share.id))) {
            if (comments.length() < 3) {
                comments.put(Reply.obj("user_id", String.valueOf(comment.userId), "nickname", nickname(comment.userId),
                        "avatar", db.user(comment.userId).avatar, "content", comment.content));
            }
        }
        Reply.put(json, "comments", comments);
        Reply.put(json, "products", Reply.array(share.products));
        Reply.put(json, "products_count", share.products.size());
        String shareUrl = "http://m.shop.example/shaibei/" + share.id;
        Reply.put(json, "share_title", nickname(share.userId) + "的晒呗");
        Reply.put(json, "share_content", share.content);
        Reply.put(json, "share_url", shareUrl);
        Reply.put(json, "share_image", share.images.isEmpty() ? "" : share.images.get(0).optString("url"));
        Reply.put(json, "share_weibo", WEIBO_REMARK);
        return json;
    }

    private JSONObject sharePage(List<Db.Share> shares, Req req, Db.User viewer) {
        List<JSONObject> items = new ArrayList<>();
        for (Db.Share share : shares) {
            items.add(shareJson(share, viewer));
        }
        return Reply.ok(Reply.page(items, req.page(), Reply.PAGE_SIZE, "data"));
    }

    private static boolean recommended(Db.Share share) {
        return share.recommended || share.likes.size() >= 2;
    }

    private static int heat(Db.Share share, Db db) {
        return share.likes.size() * 2 + share.favorites.size() + Comments.count(db, "shaibei", String.valueOf(share.id));
    }

    // ---- lists ----

    /** order: "0" newest, "1" hottest, "3" recommended, "4" by the users the viewer follows. */
    private JSONObject list(Req req) {
        Db.User viewer = meIfAny(req);
        String order = req.get("order");
        int userId = req.getInt("user_id", 0);
        int activityId = req.getInt("activity_id", 0);
        int tagId = req.getInt("topic_tag_id", 0);
        if ("4".equals(order) && viewer == null) {
            throw Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        List<Db.Share> found = new ArrayList<>();
        for (Db.Share share : db.shares.values()) {
            if ((userId == 0 || share.userId == userId)
                    && (activityId == 0 || share.activityId == activityId)
                    && (tagId == 0 || share.topicTags.contains(tagId))
                    && (!"4".equals(order) || viewer.following.contains(share.userId))
                    && (!"3".equals(order) || recommended(share))) {
                found.add(share);
            }
        }
        found.sort(Comparator.comparingLong((Db.Share s) -> s.time).thenComparingInt(s -> s.id).reversed());
        if ("1".equals(order) || "2".equals(order)) {
            found.sort(Comparator.comparingInt((Db.Share s) -> heat(s, db)).reversed());
        }
        return sharePage(found, req, viewer);
    }

    private JSONObject own(Req req, String which) {
        Db.User me = me(req);
        List<Db.Share> found = new ArrayList<>();
        for (Db.Share share : db.shares.values()) {
            boolean mine = "my".equals(which) ? share.userId == me.id
                    : "like".equals(which) ? share.likes.contains(me.id) : share.favorites.contains(me.id);
            if (mine) {
                found.add(0, share);
            }
        }
        return sharePage(found, req, me);
    }

    private JSONObject search(Req req) {
        Db.User viewer = meIfAny(req);
        String keyword = need(req, "keyword").toLowerCase();
        List<Db.Share> found = new ArrayList<>();
        for (Db.Share share : db.shares.values()) {
            boolean tagMatch = false;
            for (int id : share.topicTags) {
                JSONObject tag = db.find("topic_tags", String.valueOf(id));
                tagMatch |= tag != null && tag.optString("name").toLowerCase().contains(keyword);
            }
            for (String userTag : share.userTags) {
                tagMatch |= userTag.toLowerCase().contains(keyword);
            }
            if (tagMatch || share.content.toLowerCase().contains(keyword)) {
                found.add(0, share);
            }
        }
        return sharePage(found, req, viewer);
    }

    private JSONObject info(Req req) {
        Db.User viewer = meIfAny(req);
        return Reply.ok(shareJson(requireShare(req), viewer));
    }

    // ---- banners, activities, topic tags ----

    private static JSONObject slide(JSONObject item) {
        return Reply.obj("title", item.optString("title"), "cover", item.optString("cover"),
                "url", Links.of(item), "img_width", item.optInt("img_width", 750),
                "img_height", item.optInt("img_height", 360));
    }

    private JSONObject recommend(Req req) {
        JSONArray banner = new JSONArray();
        JSONArray wall = new JSONArray();
        for (JSONObject item : db.list("banners")) {
            if ("share".equals(item.optString("place"))) {
                banner.put(slide(item));
            }
        }
        for (JSONObject activity : db.list("activities")) {
            wall.put(Reply.obj("title", activity.optString("title"), "cover", activity.optString("image"),
                    "url", Links.SCHEME + "shaibei/subject/" + activity.optString("id"), "img_width", 360, "img_height", 360));
        }
        return Reply.ok(Reply.obj("recommended_list", Reply.obj("banner", banner, "activity_wall", wall)));
    }

    private JSONObject activityInfo(Req req) {
        Db.User viewer = meIfAny(req);
        JSONObject activity = db.require("activities", need(req, "activity_id"), "活动");
        int id = activity.optInt("id");
        int shares = 0;
        for (Db.Share share : db.shares.values()) {
            if (share.activityId == id) {
                shares++;
            }
        }
        int followers = 0;
        for (Db.User user : db.users.values()) {
            if (user.followedActivities.contains(id)) {
                followers++;
            }
        }
        String url = "http://m.shop.example/activity/" + id;
        return Reply.ok(Reply.obj(
                "id", String.valueOf(id),
                "title", activity.optString("title"),
                "avatar", activity.optString("image"),
                "banner", activity.optString("banner"),
                "detail", activity.optString("detail"),
                "url", url,
                "shaibei_count", shares,
                "follow_count", followers,
                "is_follow", viewer != null && viewer.followedActivities.contains(id) ? 1 : 0,
                "share_title", activity.optString("title"),
                "share_content", activity.optString("detail"),
                "share_image", activity.optString("image"),
                "share_url", url,
                "share_weibo", activity.optString("title") + " " + url));
    }

    private JSONObject tagCard(JSONObject tag, Db.User viewer) {
        int id = tag.optInt("id");
        List<String> images = new ArrayList<>();
        for (Db.Share share : db.shares.values()) {
            if (share.topicTags.contains(id) && !share.images.isEmpty() && images.size() < 3) {
                images.add(share.images.get(0).optString("url"));
            }
        }
        return Reply.obj("id", id, "name", tag.optString("name"), "title", tag.optString("name"),
                "image", tag.optString("image"), "desc", tag.optString("desc"), "type", tag.optInt("type"),
                "vol", tagShareCount(db, id), "shaibei_count", tagShareCount(db, id),
                "is_follow", viewer != null && viewer.followedTags.contains(id) ? 1 : 0,
                "images", Reply.array(images));
    }

    private JSONObject topicTagInfo(Req req) {
        Db.User viewer = meIfAny(req);
        JSONObject tag = db.require("topic_tags", need(req, "id"), "标签");
        JSONObject json = tagCard(tag, viewer);
        Reply.put(json, "id", tag.optString("id"));
        Reply.put(json, "share_weibo", WEIBO_REMARK);
        JSONArray related = new JSONArray();
        for (JSONObject other : db.list("topic_tags")) {
            if (other != tag && other.optInt("type") == tag.optInt("type")) {
                related.put(Reply.obj("id", other.optInt("id"), "name", other.optString("name"),
                        "image", other.optString("image"), "type", other.optInt("type"), "assoc_type", 1));
            }
        }
        Reply.put(json, "related_tags", related);
        return Reply.ok(json);
    }

    private JSONObject topicTagList(Req req) {
        int type = req.getInt("type", 0);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject tag : db.list("topic_tags")) {
            if (type == 0 || tag.optInt("type") == type) {
                items.add(tagCard(tag, null));
            }
        }
        return Reply.ok(Reply.page(items, req.page(), Reply.PAGE_SIZE, "data"));
    }

    private JSONObject selectedTags(Req req) {
        JSONArray items = new JSONArray();
        for (JSONObject tag : db.list("topic_tags")) {
            if (tag.optInt("selected") == 1) {
                items.put(tagCard(tag, null));
            }
        }
        return Reply.ok(items);
    }

    /** Discovery: tags shown as a list ("6") and as a gallery ("2"), a page at a time. */
    private JSONObject discovery(Req req) {
        List<JSONObject> list = new ArrayList<>();
        List<JSONObject> gallery = new ArrayList<>();
        for (JSONObject tag : db.list("topic_tags")) {
            (tag.optInt("type") == 2 ? gallery : list).add(tagCard(tag, null));
        }
        int page = req.page();
        int pages = Math.max(Reply.pageCount(list.size(), Reply.PAGE_SIZE), Reply.pageCount(gallery.size(), Reply.PAGE_SIZE));
        JSONObject groups = Reply.obj(
                "6", Reply.array(Reply.slice(list, page, Reply.PAGE_SIZE)),
                "2", Reply.array(Reply.slice(gallery, page, Reply.PAGE_SIZE)));
        return Reply.ok(Reply.obj("current_page", page, "page_count", pages, "data", groups));
    }

    private JSONObject discoveryActivities(Req req) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject activity : db.list("activities")) {
            items.add(Reply.obj("id", activity.optInt("id"), "name", activity.optString("title"),
                    "title", activity.optString("title"), "image", activity.optString("image"),
                    "vol", activity.optInt("id")));
        }
        return Reply.ok(Reply.page(items, req.page(), Reply.PAGE_SIZE, "data"));
    }

    private JSONObject discoveryUsers(Req req) {
        Db.User viewer = meIfAny(req);
        List<JSONObject> items = new ArrayList<>();
        for (Db.User user : db.users.values()) {
            if (viewer != null && user.id == viewer.id) {
                continue;
            }
            JSONObject card = userCard(user, viewer);
            JSONArray images = new JSONArray();
            for (Db.Share share : db.shares.values()) {
                if (share.userId == user.id && !share.images.isEmpty() && images.length() < 3) {
                    images.put(Reply.obj("url", share.images.get(0).optString("url")));
                }
            }
            Reply.put(card, "images", images);
            items.add(card);
        }
        return Reply.ok(Reply.page(items, req.page(), Reply.PAGE_SIZE, "data"));
    }

    /** Search suggestions: tag names and share words that start with or hold the word. */
    private JSONObject suggest(Req req) {
        String word = need(req, "word").toLowerCase();
        JSONArray words = new JSONArray();
        for (JSONObject tag : db.list("topic_tags")) {
            if (tag.optString("name").toLowerCase().contains(word)) {
                words.put(tag.optString("name"));
            }
        }
        for (JSONObject brand : db.list("brands")) {
            if (brand.optString("name").toLowerCase().contains(word)) {
                words.put(brand.optString("name"));
            }
        }
        return Reply.ok(words);
    }

    /** Tag names for the picture tag picker: topic tags, brands and products that hold the key. */
    private JSONObject tagHints(Req req) {
        String key = req.get("key").toLowerCase();
        JSONArray hints = new JSONArray();
        String[][] sources = {{"topic_tags", "name"}, {"brands", "name"}, {"products", "name"}};
        for (String[] source : sources) {
            for (JSONObject item : db.list(source[0])) {
                String name = item.optString(source[1]);
                int at = name.toLowerCase().indexOf(key);
                if (at >= 0) {
                    hints.put(Reply.obj("id", item.optString("id"), "display", name, "haystack", name,
                            "match", name.substring(at, at + key.length())));
                }
            }
        }
        return Reply.ok(hints);
    }

    // ---- publishing ----

    /** The picture tags of tags[IMAGE_1][i][…] in index order. */
    private static JSONArray pictureTags(Req req) {
        TreeMap<Integer, JSONObject> tags = new TreeMap<>();
        String prefix = "tags[IMAGE_1][";
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            String key = e.getKey();
            if (!key.regionMatches(true, 0, prefix, 0, prefix.length())) {
                continue;
            }
            String rest = key.substring(prefix.length());
            int index = Integer.parseInt(rest.substring(0, rest.indexOf(']')));
            String field = rest.substring(rest.indexOf('[') + 1, rest.lastIndexOf(']'));
            JSONObject tag = tags.computeIfAbsent(index, i -> Reply.obj("id", String.valueOf(i + 1)));
            if (field.startsWith("product][")) {
                JSONObject product = tag.optJSONObject("product");
                if (product == null) {
                    product = new JSONObject();
                    Reply.put(tag, "product", product);
                }
                Reply.put(product, field.substring("product][".length()), e.getValue());
            } else if (field.equals("type") || field.equals("angle")) {
                Reply.put(tag, field, parseInt(e.getValue()));
            } else if (field.startsWith("position_")) {
                Reply.put(tag, field, parseDouble(e.getValue()));
            } else {
                Reply.put(tag, field, e.getValue());
            }
        }
        return Reply.array(new ArrayList<>(tags.values()));
    }

    private static int parseInt(String text) {
        try {
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Hands out an upload token and key for the share picture; the tags wait with them for the upload. */
    private JSONObject imageToken(Req req) {
        Db.User me = me(req);
        if (req.has("shaibei_id")) {
            Db.Share share = requireShare(req);
            if (share.userId != me.id) {
                throw Reply.fail(Reply.NOT_ALLOWED, "只能编辑自己的晒呗");
            }
        }
        Db.Upload upload = UploadApi.newUpload(db, me.id, "shaibei", "shaibei/" + db.randomHex(8) + ".jpg");
        upload.tags = Reply.obj("tags", pictureTags(req));
        return Reply.ok(Reply.obj("IMAGE_1", Reply.obj("token", upload.token, "key", upload.key)));
    }

    private static List<JSONObject> products(Req req) {
        TreeMap<Integer, JSONObject> products = new TreeMap<>();
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            String key = e.getKey();
            if (!key.regionMatches(true, 0, "products[", 0, 9)) {
                continue;
            }
            String rest = key.substring(9);
            int index = Integer.parseInt(rest.substring(0, rest.indexOf(']')));
            String field = rest.substring(rest.indexOf('[') + 1, rest.lastIndexOf(']'));
            JSONObject product = products.computeIfAbsent(index, i -> new JSONObject());
            Reply.put(product, field.toLowerCase(), e.getValue());
        }
        return new ArrayList<>(products.values());
    }

    /** shaibei/add and shaibei/edit: the content, the uploaded picture, products and tags. */
    private JSONObject save(Req req, boolean edit) {
        Db.User me = me(req);
        String content = need(req, "content");
        List<String> imageIds = req.indexed("images[");
        if (imageIds.isEmpty()) {
            throw Reply.fail(Reply.MISSING, "请选择图片");
        }
        Db.Share share;
        if (edit) {
            share = requireShare(req);
            if (share.userId != me.id) {
                throw Reply.fail(Reply.NOT_ALLOWED, "只能编辑自己的晒呗");
            }
        } else {
            share = new Db.Share();
            share.id = db.newId();
            share.userId = me.id;
            share.time = Db.now();
        }
        List<JSONObject> images = new ArrayList<>();
        for (String imageId : imageIds) {
            Db.Upload upload = UploadApi.byId(db, imageId);
            if (upload != null && upload.userId == me.id && upload.bytes != null) {
                images.add(Reply.obj("id", String.valueOf(upload.id), "url", upload.url,
                        "tags", upload.tags == null ? new JSONArray() : upload.tags.optJSONArray("tags")));
            } else if (edit && findImage(share, imageId) != null) {
                images.add(findImage(share, imageId));
            } else {
                throw Reply.fail(Reply.NOT_FOUND, "图片不存在，请重新上传");
            }
        }
        int activityId = req.getInt("activity_id", 0);
        if (activityId != 0) {
            db.require("activities", String.valueOf(activityId), "活动");
        }
        share.content = content;
        share.activityId = activityId;
        share.images.clear();
        share.images.addAll(images);
        share.products.clear();
        for (JSONObject product : products(req)) {
            Reply.put(product, "id", db.newId());
            Reply.put(product, "insert_time", Db.now());
            Reply.put(product, "update_time", Db.now());
            share.products.add(product);
        }
        share.userTags.clear();
        share.topicTags.clear();
        for (String name : req.indexed("user_tags[")) {
            JSONObject topic = null;
            for (JSONObject tag : db.list("topic_tags")) {
                if (tag.optString("name").equals(name)) {
                    topic = tag;
                }
            }
            if (topic != null) {
                share.topicTags.add(topic.optInt("id"));
            } else {
                share.userTags.add(name);
            }
        }
        boolean isNew = !db.shares.containsKey(share.id);
        db.shares.put(share.id, share);
        String credit = "";
        if (isNew) {
            me.credit += 10;
            credit = "发布晒呗 +10积分";
        }
        JSONObject json = shareJson(share, me);
        return Reply.ok(Reply.obj("shaibei_id", String.valueOf(share.id),
                "shaibei_images", json.optJSONArray("images"),
                "share_weibo", json.optString("share_weibo"),
                "credit_info", Reply.obj("msg", credit)));
    }

    private static JSONObject findImage(Db.Share share, String id) {
        for (JSONObject image : share.images) {
            if (image.optString("id").equals(id) || image.optString("url").equals(id)) {
                return image;
            }
        }
        return null;
    }

    private JSONObject delete(Req req) {
        Db.User me = me(req);
        Db.Share share = requireShare(req);
        if (share.userId != me.id) {
            throw Reply.fail(Reply.NOT_ALLOWED, "只能删除自己的晒呗");
        }
        db.shares.remove(share.id);
        db.comments.values().removeIf(c -> "shaibei".equals(c.kind) && c.targetId.equals(String.valueOf(share.id)));
        return Reply.ok(null);
    }

    private JSONObject like(Req req) {
        Db.User me = me(req);
        Db.Share share = requireShare(req);
        if (addAction(req)) {
            if (share.likes.add(me.id)) {
                db.notify(share.userId, me.id, 2563, imageFields(share));
            }
        } else {
            share.likes.remove(me.id);
        }
        return Reply.ok(Reply.obj("like_count", share.likes.size()));
    }

    private JSONObject favorite(Req req) {
        Db.User me = me(req);
        Db.Share share = requireShare(req);
        if (addAction(req)) {
            share.favorites.add(me.id);
        } else {
            share.favorites.remove(me.id);
        }
        return Reply.ok(Reply.obj("favorite_count", share.favorites.size()));
    }

    private static JSONObject imageFields(Db.Share share) {
        return Reply.obj("shaibei_id", String.valueOf(share.id),
                "img_url", share.images.isEmpty() ? "" : share.images.get(0).optString("url"),
                "content", share.content);
    }

    /** Reads a product link: a link to a product or shop item of the catalogue gives its fields. */
    private JSONObject crawl(Req req) {
        String link = need(req, "code");
        for (String list : new String[] {"products", "merchandise"}) {
            for (JSONObject item : db.list(list)) {
                String url = item.optString("purchase_url", item.optString("url"));
                if (!url.isEmpty() && (link.contains(url) || url.contains(link))) {
                    JSONArray images = item.optJSONArray("images");
                    return Reply.ok(Reply.obj("name", item.optString("name"),
                            "price", item.optString("price", item.optString("price_low")),
                            "store_name", item.optString("store_name", "大家商城"),
                            "source", item.optString("source", "dajia"), "url", url,
                            "images", images == null ? new JSONArray() : images));
                }
            }
        }
        throw Reply.fail(Reply.NOT_FOUND, "无法识别该链接");
    }

    // ---- comments ----

    private JSONObject comments(Req req) {
        Db.User viewer = meIfAny(req);
        Db.Share share = requireShare(req);
        return Comments.page(this, req, "shaibei", String.valueOf(share.id), viewer, "comment_list");
    }

    private JSONObject addComment(Req req) {
        Db.User me = me(req);
        Db.Share share = requireShare(req);
        Db.Comment comment = Comments.add(this, me, "shaibei", String.valueOf(share.id), need(req, "comment"), req);
        JSONObject fields = imageFields(share);
        Reply.put(fields, "content", comment.content);
        db.notify(comment.replyUserId != 0 ? comment.replyUserId : share.userId, me.id, 265, fields);
        me.credit += 1;
        JSONObject json = Comments.json(this, comment, me);
        Reply.put(json, "credit_info", Reply.obj("msg", ""));
        return Reply.ok(json);
    }
}
