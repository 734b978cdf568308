package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.API;

/**
 * Articles of the stand-in for the app's server (lists, detail, favourites, subjects) and the
 * comments and ratings on articles, products and brands, with the user's own lists of them.
 */
final class ArticleApi extends Api {

    ArticleApi(Db db) {
        super(db);
    }

    @Override
    void register(Map<String, StandInServer.Handler> routes) {
        route(routes, API, "/article/list", this::list);
        route(routes, API, "/article/guide_list_by_product_category", this::guides);
        route(routes, API, "/article/get_recommended_article_list_new", this::recommended);
        route(routes, API, "/article/info", this::info);
        route(routes, API, "/article/favorite", this::favorite);
        route(routes, API, "/article/special", this::special);
        route(routes, API, "/article_category/strategy_list", this::strategies);
        route(routes, API, "/article_comment/list", this::articleComments);
        route(routes, API, "/comment/add_comment", this::addComment);
        route(routes, API, "/comment/like", req -> Comments.like(this, req, req.has("type") ? req.get("type") : null));
        route(routes, API, "/comment/exist", this::exists);
        route(routes, API, "/comment/info", this::commentInfo);
        route(routes, API, "/comment/get_comment_reply_list", this::replyList);
        route(routes, API, "/comment/list_by_score", this::byScore);
        route(routes, API, "/user/get_article_comment_list", req -> ownComments(req, "article"));
        route(routes, API, "/user/get_product_review_list", req -> ownComments(req, "product"));
        route(routes, API, "/user/get_brand_review_list", req -> ownComments(req, "brand"));
        route(routes, API, "/user/get_fav_article_list", this::favoriteArticles);
    }

    // ---- articles ----

    private int favoriteCount(String id) {
        int count = 0;
        for (String mark : db.marks) {
            if (mark.startsWith("article_fav:" + id + ":")) {
                count++;
            }
        }
        return count;
    }

    private int clicks(JSONObject article) {
        return article.optInt("total_click_count") + db.clicks.getOrDefault(article.optString("id"), 0);
    }

    /** An article of a list (ResponseParser.fillArticle), subjects with their articles. */
    JSONObject card(JSONObject article) {
        String id = article.optString("id");
        JSONObject json = Reply.obj(
                "id", id,
                "article_id", id,
                "title", article.optString("title"),
                "android_abstract", article.optString("android_abstract"),
                "abstract", article.optString("android_abstract"),
                "author_name", article.optString("author_name"),
                "comment_count", Comments.count(db, "article", id),
                "total_click_count", clicks(article),
                "publish_time2", Db.now() - article.optInt("age_seconds"),
                "favorite_count", favoriteCount(id),
                "list_show_type", article.optInt("list_show_type"),
                "official", article.optInt("official"),
                "tag", article.optString("tag"),
                "price_tag", article.optString("price_tag"),
                "supplier", article.optString("supplier"),
                "type", article.optString("type", "article"));
        JSONArray cover = article.optJSONArray("cover");
        Reply.put(json, "cover", cover == null ? new JSONArray() : cover);
        if ("special".equals(article.optString("type"))) {
            Reply.put(json, "name", article.optString("title"));
            JSONArray ids = article.optJSONArray("article_list");
            JSONArray articles = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                JSONObject sub = db.find("articles", ids.optString(i));
                if (sub != null) {
                    articles.put(card(sub));
                }
            }
            Reply.put(json, "article_list", articles);
        }
        return json;
    }

    private static boolean inCategory(JSONObject article, String category) {
        JSONArray categories = article.optJSONArray("categories");
        for (int i = 0; categories != null && i < categories.length(); i++) {
            if (category.equals(categories.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private List<JSONObject> select(String category, String productCategory, String parentCategory) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject article : db.list("articles")) {
            if ((category.isEmpty() || inCategory(article, category))
                    && (productCategory.isEmpty() || productCategory.equals(article.optString("product_category")))
                    && (parentCategory.isEmpty() || parentCategory.equals(article.optString("product_category_parent")))) {
                found.add(card(article));
            }
        }
        return found;
    }

    /** order "1" lists the oldest first (steps of a flow); otherwise the newest come first. */
    private JSONObject list(Req req) {
        List<JSONObject> found = select(req.get("category"), req.get("product_category"), req.get("product_category_parent"));
        found.sort((a, b) -> Long.compare(b.optLong("publish_time2"), a.optLong("publish_time2")));
        if ("1".equals(req.get("order"))) {
            java.util.Collections.reverse(found);
        }
        JSONObject page = Reply.page(found, req.page(), Reply.PAGE_SIZE, "data");
        Reply.put(page, "deal_update_time", Db.now());
        return Reply.ok(page);
    }

    private JSONObject guides(Req req) {
        List<JSONObject> found = select("xuangouzhinan", need(req, "product_category"), "");
        return Reply.ok(Reply.page(found, req.page(), Reply.PAGE_SIZE, "article_list"));
    }

    private JSONObject recommended(Req req) {
        String category = req.get("category");
        JSONArray slides = new JSONArray();
        for (JSONObject banner : db.list("banners")) {
            if (banner.optString("place").equals(category.isEmpty() ? "zixun" : category)) {
                JSONObject article = db.find("articles", banner.optString("article_id"));
                slides.put(Reply.obj(
                        "title", banner.optString("title"),
                        "cover", banner.optString("cover"),
                        "url", Links.of(banner),
                        "article_id", banner.optString("article_id"),
                        "product_id", banner.optString("product_id"),
                        "brand_id", banner.optString("brand_id"),
                        "category_id", article == null ? "" : article.optString("product_category"),
                        "category_name", article == null ? "" : article.optString("tag")));
            }
        }
        return Reply.ok(Reply.obj("recommended_list", slides));
    }

    private JSONObject requireArticle(String id) {
        return db.require("articles", id, "文章");
    }

    /** The detail (ResponseParser.parseTopicDetail): content blocks, related brands, products and tags. */
    private JSONObject info(Req req) {
        Db.User viewer = meIfAny(req);
        JSONObject article = requireArticle(need(req, "article_id"));
        String id = article.optString("id");
        db.clicks.merge(id, 1, Integer::sum);
        JSONObject json = card(article);
        JSONArray cover = new JSONArray();
        JSONArray covers = article.optJSONArray("cover");
        for (int i = 0; covers != null && i < covers.length(); i++) {
            cover.put(covers.optJSONObject(i).optString("url"));
        }
        Reply.put(json, "cover", cover);
        Reply.put(json, "source", article.optInt("source"));
        Reply.put(json, "origin_url", article.optString("origin_url"));
        Db.User author = db.user(article.optInt("author_id"));
        Reply.put(json, "author_id", article.optString("author_id"));
        Reply.put(json, "avatar", author == null ? "" : author.avatar);
        Reply.put(json, "author_abstract", author == null ? "" : author.profile);
        Reply.put(json, "is_favorite", viewer != null && db.marks.contains("article_fav:" + id + ":" + viewer.id) ? 1 : 0);
        JSONArray content = new JSONArray();
        JSONArray blocks = article.optJSONArray("content");
        for (int i = 0; blocks != null && i < blocks.length(); i++) {
            JSONObject block = blocks.optJSONObject(i);
            if ("product".equals(block.optString("type"))) {
                content.put(ProductApi.productBlock(db, block.optString("product_id")));
            } else if ("brand".equals(block.optString("type"))) {
                content.put(ProductApi.brandBlock(db, block.optString("brand_id")));
            } else {
                content.put(block);
            }
        }
        Reply.put(json, "android_content", content);
        JSONArray brands = new JSONArray();
        JSONArray brandIds = article.optJSONArray("relation_brand");
        for (int i = 0; brandIds != null && i < brandIds.length(); i++) {
            brands.put(ProductApi.brandBlock(db, brandIds.optString(i)));
        }
        Reply.put(json, "relation_brand", brands);
        JSONArray products = new JSONArray();
        JSONArray productIds = article.optJSONArray("relation_product");
        for (int i = 0; productIds != null && i < productIds.length(); i++) {
            products.put(ProductApi.productBlock(db, productIds.optString(i)));
        }
        Reply.put(json, "relation_product", products);
        JSONArray recommends = new JSONArray();
        for (JSONObject other : db.list("articles")) {
            if (other != article && other.optString("product_category").equals(article.optString("product_category"))) {
                recommends.put(Reply.obj("id", other.optString("id"), "title", other.optString("title")));
            }
        }
        Reply.put(json, "recommend_list", recommends);
        JSONArray tags = article.optJSONArray("relation_tag");
        Reply.put(json, "relation_tag", tags == null ? new JSONArray() : tags);
        return Reply.ok(json);
    }

    private JSONObject favorite(Req req) {
        Db.User me = me(req);
        JSONObject article = requireArticle(need(req, "article_id"));
        String mark = "article_fav:" + article.optString("id") + ":" + me.id;
        if (addAction(req)) {
            db.marks.add(mark);
        } else {
            db.marks.remove(mark);
        }
        // No data object: the app tells this answer from the article's detail by its missing data
        // (PicTextArticleDetailActivity.onResponse).
        return Reply.ok(null);
    }

    /**
     * A subject, i.e. an article of type "special" (ResponseParser.parseMerchandiseGroup): its groups
     * of articles, or all its articles in one group when it names no groups.
     */
    private JSONObject special(Req req) {
        JSONObject subject = requireArticle(need(req, "id"));
        if (!"special".equals(subject.optString("type"))) {
            throw Reply.fail(Reply.NOT_FOUND, "专题不存在");
        }
        JSONArray subjectGroups = subject.optJSONArray("groups");
        if (subjectGroups == null) {
            subjectGroups = new JSONArray().put(Reply.obj("name", subject.optString("title"),
                    "article_list", subject.optJSONArray("article_list")));
        }
        List<JSONObject> groups = new ArrayList<>();
        for (int i = 0; i < subjectGroups.length(); i++) {
            JSONObject group = subjectGroups.optJSONObject(i);
            JSONArray articles = new JSONArray();
            JSONArray ids = group.optJSONArray("article_list");
            for (int j = 0; ids != null && j < ids.length(); j++) {
                JSONObject article = db.find("articles", ids.optString(j));
                if (article != null) {
                    articles.put(card(article));
                }
            }
            groups.add(Reply.obj("name", group.optString("name"), "article_list", articles));
        }
        JSONArray cover = subject.optJSONArray("cover");
        JSONObject page = Reply.page(groups, req.page(), Reply.PAGE_SIZE, "data");
        Reply.put(page, "id", subject.optString("id"));
        Reply.put(page, "name", subject.optString("title"));
        Reply.put(page, "abstract", subject.optString("android_abstract"));
        Reply.put(page, "image", cover == null || cover.length() == 0 ? "" : cover.optJSONObject(0).optString("url"));
        return Reply.ok(page);
    }

    private JSONObject strategies(Req req) {
        JSONArray items = new JSONArray();
        for (JSONObject category : db.list("product_categories")) {
            JSONArray children = category.optJSONArray("child");
            for (int i = 0; children != null && i < children.length(); i++) {
                JSONObject child = children.optJSONObject(i);
                items.put(Reply.obj("name", child.optString("name"), "resource", child.optString("resource"),
                        "icon", child.optString("icon"),
                        "article_count", select("xuangouzhinan", child.optString("resource"), "").size()));
            }
        }
        return Reply.ok(items);
    }

    // ---- comments and ratings ----

    private JSONObject articleComments(Req req) {
        Db.User viewer = meIfAny(req);
        JSONObject article = requireArticle(need(req, "article_id"));
        return Comments.page(this, req, "article", article.optString("id"), viewer, "comment_list");
    }

    /** What a comment of this type is about must exist: the article, product or brand. */
    private JSONObject target(String type, String id) {
        switch (type) {
            case "article": return requireArticle(id);
            case "product": return db.require("products", id, "产品");
            case "brand": return db.require("brands", id, "品牌");
            default: throw Reply.fail(Reply.MISSING, "参数 type 不正确");
        }
    }

    private JSONObject addComment(Req req) {
        Db.User me = me(req);
        String type = need(req, "type");
        String itemId = need(req, "item_id");
        JSONObject target = target(type, itemId);
        boolean rating = !"article".equals(type) && !req.has("reply_comment_id") && !req.has("parent_id");
        if (rating && !req.has("score")) {
            throw Reply.fail(Reply.MISSING, "请打分");
        }
        Db.Comment comment = Comments.add(this, me, type, itemId, need(req, "content"), req);
        JSONObject fields = Comments.json(this, comment, me);
        if (comment.replyUserId != 0) {
            int messageType = "article".equals(type) ? 258 : "brand".equals(type) ? 259 : 260;
            Db.Comment answered = db.comments.get(comment.replyCommentId);
            if (answered != null && answered.parentId != 0) {
                messageType = "brand".equals(type) ? 263 : "product".equals(type) ? 264 : 258;
            }
            db.notify(comment.replyUserId, me.id, messageType, fields);
        } else if ("article".equals(type)) {
            db.notify(target.optInt("author_id"), me.id, 257, fields);
        }
        me.credit += rating ? 5 : 1;
        return Reply.ok(fields);
    }

    private JSONObject exists(Req req) {
        Db.User me = me(req);
        String type = req.has("type") ? req.get("type") : "product";
        String itemId = need(req, "item_id");
        target(type, itemId);
        int exist = 0;
        for (Db.Comment comment : Comments.of(db, type, itemId)) {
            if (comment.userId == me.id) {
                exist = 1;
            }
        }
        return Reply.ok(Reply.obj("exist", exist));
    }

    private JSONObject commentInfo(Req req) {
        Db.User viewer = meIfAny(req);
        Db.Comment comment = Comments.require(db, needInt(req, "id"), req.has("type") ? req.get("type") : null);
        return Reply.ok(Comments.json(this, comment, viewer));
    }

    private JSONObject replyList(Req req) {
        Db.User viewer = meIfAny(req);
        Db.Comment parent = Comments.require(db, needInt(req, "parent_id"), req.has("type") ? req.get("type") : null);
        List<JSONObject> replies = new ArrayList<>();
        for (Db.Comment reply : Comments.replies(db, parent)) {
            replies.add(Comments.json(this, reply, viewer));
        }
        return Reply.ok(Reply.page(replies, req.page(), Reply.PAGE_SIZE, "reply_list"));
    }

    /**
     * Ratings of a product or brand by score, as the app's rating bar gives them (3 good, 2 medium,
     * 1 bad): "0" all, "1" bad, "2" medium, "3" good (3 and up),
     * "4" those with pictures; a product category narrows brand ratings; sort "like_count" puts the
     * most liked first ("insert_time", the newest first, is the order they come in).
     */
    private JSONObject byScore(Req req) {
        Db.User viewer = meIfAny(req);
        String type = need(req, "type");
        String itemId = need(req, "item_id");
        target(type, itemId);
        String score = req.get("score");
        String category = req.get("product_category");
        List<Db.Comment> found = new ArrayList<>();
        for (Db.Comment comment : Comments.of(db, type, itemId)) {
            boolean scoreMatch;
            switch (score) {
                case "1": scoreMatch = comment.score == 1; break;
                case "2": scoreMatch = comment.score == 2; break;
                case "3": scoreMatch = comment.score >= 3; break;
                case "4": scoreMatch = !comment.images.isEmpty(); break;
                default: scoreMatch = true; break;
            }
            if (scoreMatch && (category.isEmpty() || !"brand".equals(type) || category.equals(comment.productCategory))) {
                found.add(comment);
            }
        }
        if ("like_count".equals(req.get("sort"))) {
            found.sort((a, b) -> b.likes.size() - a.likes.size());
        }
        List<JSONObject> items = new ArrayList<>();
        for (Db.Comment comment : found) {
            items.add(Comments.json(this, comment, viewer));
        }
        return Reply.ok(Reply.page(items, req.page(), Reply.PAGE_SIZE, "data"));
    }

    private JSONObject ownComments(Req req, String kind) {
        Db.User me = me(req);
        List<JSONObject> items = new ArrayList<>();
        for (Db.Comment comment : db.comments.values()) {
            if (comment.userId == me.id && kind.equals(comment.kind)) {
                items.add(0, Comments.json(this, comment, me));
            }
        }
        return Reply.ok(Reply.page(items, req.page(), Reply.PAGE_SIZE, "comment_list"));
    }

    private JSONObject favoriteArticles(Req req) {
        Db.User me = me(req);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject article : db.list("articles")) {
            if (db.marks.contains("article_fav:" + article.optString("id") + ":" + me.id)) {
                items.add(card(article));
            }
        }
        return Reply.ok(Reply.page(items, req.page(), Reply.PAGE_SIZE, "favorite_list"));
    }
}
