package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.API;

/**
 * The editors' pieces of the share tab, for the stand-in for the app's server: stories and
 * experiences (with likes and comments) and the match-and-buy subjects (collocations and their
 * special collections), all from the catalogue.
 */
final class StoryApi extends Api {

    StoryApi(Db db) {
        super(db);
    }

    @Override
    void register(Map<String, StandInServer.Handler> routes) {
        for (String kind : new String[] {"story", "experience"}) {
            String list = "story".equals(kind) ? "stories" : "experiences";
            route(routes, API, "/" + kind + "/list", req -> list(req, kind, list));
            route(routes, API, "/" + kind + "/info", req -> info(req, kind, list));
            route(routes, API, "/" + kind + "/like", req -> like(req, kind, list));
            route(routes, API, "/" + kind + "_comment/list", req -> comments(req, kind, list));
            route(routes, API, "/" + kind + "_comment/add", req -> addComment(req, kind, list));
            route(routes, API, "/" + kind + "_comment/like", req -> Comments.like(this, req, kind));
        }
        route(routes, API, "/collocation/list", this::collocations);
        route(routes, API, "/collocation/info", this::collocation);
        route(routes, API, "/collocation_special/list", this::specials);
        route(routes, API, "/collocation_special/sift", this::specials);
        route(routes, API, "/collocation_special/sift_category", this::specialCategories);
        route(routes, API, "/collocation_special/info", this::special);
        route(routes, API, "/collocation_special/recommend_banner", this::recommendBanner);
    }

    // ---- stories and experiences ----

    private JSONObject require(Req req, String kind, String list) {
        return db.require(list, need(req, kind + "_id"), "story".equals(kind) ? "故事" : "体验");
    }

    private int likeCount(String kind, String id) {
        int count = 0;
        for (String mark : db.marks) {
            if (mark.startsWith(kind + "_like:" + id + ":")) {
                count++;
            }
        }
        return count;
    }

    /** The fields of the list (ResponseParser.parseRecordPage). */
    private JSONObject card(JSONObject item, String kind, Db.User viewer) {
        String id = item.optString("id");
        Db.User related = db.user(item.optInt("related_user_id"));
        return Reply.obj(
                "id", id,
                "title", item.optString("title"),
                "cover_img", item.optString("cover_img"),
                "description", item.optString("description"),
                "related_user_id", item.optString("related_user_id"),
                "related_name", related == null ? item.optString("related_name") : related.nickname,
                "nickname", related == null ? "" : related.nickname,
                "avatar", related == null ? "" : related.avatar,
                "insert_time", item.optString("insert_time"),
                "like_count", likeCount(kind, id),
                "comment_count", Comments.count(db, kind, id),
                "is_like", viewer != null && db.marks.contains(kind + "_like:" + id + ":" + viewer.id) ? 1 : 0);
    }

    private JSONObject list(Req req, String kind, String list) {
        Db.User viewer = meIfAny(req);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : db.list(list)) {
            items.add(card(item, kind, viewer));
        }
        return Reply.ok(Reply.page(items, req.page(), Reply.PAGE_SIZE, "data"));
    }

    /** The detail (ResponseParser.parseArticleDetail): content blocks, like users, products, comments. */
    private JSONObject info(Req req, String kind, String list) {
        Db.User viewer = meIfAny(req);
        JSONObject item = require(req, kind, list);
        String id = item.optString("id");
        JSONObject json = card(item, kind, viewer);
        JSONArray content = item.optJSONArray("content");
        Reply.put(json, "content", content == null ? new JSONArray() : content);
        JSONArray products = item.optJSONArray("products");
        Reply.put(json, "products", products == null ? new JSONArray() : products);
        Reply.put(json, "product_count", products == null ? 0 : products.length());
        JSONArray likeUsers = new JSONArray();
        for (Db.User user : db.users.values()) {
            if (db.marks.contains(kind + "_like:" + id + ":" + user.id)) {
                likeUsers.put(Reply.obj("id", String.valueOf(user.id), "nickname", user.nickname, "avatar", user.avatar));
            }
        }
        Reply.put(json, "like_users", likeUsers);
        JSONArray comments = new JSONArray();
        List<Db.Comment> all = Comments.of(db, kind, id);
        for (Db.Comment comment : Reply.slice(all, 1, Reply.PAGE_SIZE)) {
            comments.put(Comments.json(this, comment, viewer));
        }
        Reply.put(json, "comments", comments);
        Reply.put(json, "comments_page_count", Reply.pageCount(all.size(), Reply.PAGE_SIZE));
        Reply.put(json, "share_weibo", item.optString("title") + " http://m.shop.example/" + kind + "/" + id);
        return Reply.ok(json);
    }

    private JSONObject like(Req req, String kind, String list) {
        Db.User me = me(req);
        JSONObject item = require(req, kind, list);
        String mark = kind + "_like:" + item.optString("id") + ":" + me.id;
        if (addAction(req)) {
            db.marks.add(mark);
        } else {
            db.marks.remove(mark);
        }
        return Reply.ok(Reply.obj("like_count", likeCount(kind, item.optString("id"))));
    }

    private JSONObject comments(Req req, String kind, String list) {
        Db.User viewer = meIfAny(req);
        JSONObject item = require(req, kind, list);
        return Comments.page(this, req, kind, item.optString("id"), viewer, "comment_list");
    }

    private JSONObject addComment(Req req, String kind, String list) {
        Db.User me = me(req);
        JSONObject item = require(req, kind, list);
        Db.Comment comment = Comments.add(this, me, kind, item.optString("id"), need(req, "content"), req);
        return Reply.ok(Comments.json(this, comment, me));
    }

    // ---- subjects: collocations and special collections ----

    private JSONObject collocationJson(JSONObject item) {
        String id = item.optString("id");
        String url = "http://m.shop.example/collocation/" + id;
        JSONObject json = Reply.obj(
                "id", item.optInt("id"),
                "title", item.optString("title"),
                "intro", item.optString("intro"),
                "product_show_type", item.optInt("product_show_type", 1),
                "share_id", id,
                "share_weibo", item.optString("title") + " " + url);
        JSONArray images = item.optJSONArray("images");
        Reply.put(json, "images", images == null ? new JSONArray() : images);
        return json;
    }

    private JSONObject collocations(Req req) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : db.list("collocations")) {
            items.add(collocationJson(item));
        }
        return Reply.ok(Reply.page(items, req.page(), Reply.PAGE_SIZE, "data"));
    }

    private JSONObject collocation(Req req) {
        return Reply.ok(collocationJson(db.require("collocations", need(req, "id"), "搭配")));
    }

    private JSONObject specialJson(JSONObject item, boolean withCollocations) {
        JSONObject category = db.find("collocation_categories", item.optString("category_id"));
        JSONObject json = Reply.obj(
                "id", item.optInt("id"),
                "name", item.optString("name"),
                "title", item.optString("name"),
                "intro", item.optString("intro"),
                "description", item.optString("intro"),
                "image", item.optString("image"),
                "cover", item.optString("image"),
                "category_id", item.optInt("category_id"),
                "category", category == null ? "" : category.optString("value"),
                "display_type", item.optInt("display_type", 1));
        JSONArray ids = item.optJSONArray("collocations");
        Reply.put(json, "collocation_count", ids == null ? 0 : ids.length());
        // ResponseParser.parseActivity: the cover as a picture whose tags are the goods of the
        // special's collocations (list and detail), the same picture as the detail's head
        // article, the share picture, id and text.
        JSONArray goods = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject collocation = db.find("collocations", ids.optString(i));
            JSONArray images = collocation == null ? null : collocation.optJSONArray("images");
            for (int j = 0; images != null && j < images.length(); j++) {
                JSONArray tags = images.optJSONObject(j).optJSONArray("tags");
                for (int k = 0; tags != null && k < tags.length(); k++) {
                    goods.put(tags.optJSONObject(k));
                }
            }
        }
        JSONObject cover = Reply.obj("url", item.optString("image"), "width", 750, "height", 468, "tags", goods);
        Reply.put(json, "images", new JSONArray().put(cover));
        Reply.put(json, "cover", new JSONArray().put(Reply.obj("url", item.optString("image"))));
        Reply.put(json, "product_show_type", item.optInt("display_type", 1));
        Reply.put(json, "share_id", item.optString("id"));
        Reply.put(json, "share_weibo", item.optString("intro"));
        if (withCollocations) {
            Reply.put(json, "articles", new JSONArray().put(cover));
            JSONArray collocations = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject collocation = db.find("collocations", ids.optString(i));
                if (collocation != null) {
                    collocations.put(collocationJson(collocation));
                }
            }
            Reply.put(json, "collocations", collocations);
        }
        return json;
    }

    /** Special collections a page at a time, by category (name or id); order 3 puts the newest first. */
    private JSONObject specials(Req req) {
        String categoryName = req.get("category");
        int categoryId = req.getInt("category_id", 0);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : db.list("collocation_specials")) {
            JSONObject category = db.find("collocation_categories", item.optString("category_id"));
            String name = category == null ? "" : category.optString("value");
            if ((categoryId == 0 || item.optInt("category_id") == categoryId)
                    && (categoryName.isEmpty() || categoryName.equals(name))) {
                items.add(specialJson(item, false));
            }
        }
        if (req.getInt("order", 0) == 3) {
            java.util.Collections.reverse(items);
        }
        JSONObject page = Reply.page(items, req.page(), Reply.PAGE_SIZE, "data");
        Reply.put(page, "recommend_banner", Reply.obj("recommended_list", bannerSlides("subject")));
        return Reply.ok(page);
    }

    private JSONObject specialCategories(Req req) {
        JSONArray categories = new JSONArray();
        for (JSONObject category : db.list("collocation_categories")) {
            categories.put(Reply.obj("id", category.optInt("id"), "value", category.optString("value")));
        }
        return Reply.ok(categories);
    }

    private JSONObject special(Req req) {
        return Reply.ok(specialJson(db.require("collocation_specials", need(req, "id"), "专题"), true));
    }

    private JSONArray bannerSlides(String place) {
        JSONArray slides = new JSONArray();
        for (JSONObject item : db.list("banners")) {
            if (place.equals(item.optString("place"))) {
                slides.put(Reply.obj("title", item.optString("title"), "cover", item.optString("cover"),
                        "url", Links.of(item), "img_width", item.optInt("img_width", 750),
                        "img_height", item.optInt("img_height", 360)));
            }
        }
        return slides;
    }

    private JSONObject recommendBanner(Req req) {
        return Reply.ok(Reply.obj("recommended_list", bannerSlides("subject")));
    }
}
