package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments for the stand-in for the app's server, one store for every kind: "shaibei", "story",
 * "experience", "article", "product" and "brand". A comment either stands alone or answers another
 * (reply_comment_id, reply_user_id); article, product and brand comments also have floors
 * (parent_id names the comment a reply sits under).
 */
final class Comments {

    /** Top-level comments of an item, newest first. */
    static List<Db.Comment> of(Db db, String kind, String targetId) {
        List<Db.Comment> found = new ArrayList<>();
        for (Db.Comment comment : db.comments.values()) {
            if (kind.equals(comment.kind) && targetId.equals(comment.targetId) && comment.parentId == 0) {
                found.add(0, comment);
            }
        }
        return found;
    }

    static List<Db.Comment> replies(Db db, Db.Comment parent) {
        List<Db.Comment> found = new ArrayList<>();
        for (Db.Comment comment : db.comments.values()) {
            if (comment.parentId == parent.id) {
                found.add(comment);
            }
        }
        return found;
    }

    static int count(Db db, String kind, String targetId) {
        int count = 0;
        for (Db.Comment comment : db.comments.values()) {
            if (kind.equals(comment.kind) && targetId.equals(comment.targetId)) {
                count++;
            }
        }
        return count;
    }

    static Db.Comment require(Db db, int id, String kind) {
        Db.Comment comment = db.comments.get(id);
        if (comment == null || (kind != null && !kind.equals(comment.kind))) {
            throw Reply.fail(Reply.NOT_FOUND, "评论不存在");
        }
        return comment;
    }

    /**
     * Adds a comment; reply_comment_id (answering a comment), parent_id (floor), score, images
     * (uploaded pictures) and product_category are read from the request when present.
     */
    static Db.Comment add(Api api, Db.User me, String kind, String targetId, String content, Req req) {
        Db db = api.db;
        if (content.trim().isEmpty()) {
            throw Reply.fail(Reply.MISSING, "评论内容不能为空");
        }
        Db.Comment comment = new Db.Comment();
        comment.id = db.newId();
        comment.kind = kind;
        comment.targetId = targetId;
        comment.userId = me.id;
        comment.content = content.trim();
        comment.time = Db.now();
        if (req.has("reply_comment_id")) {
            Db.Comment answered = require(db, req.getInt("reply_comment_id", -1), kind);
            if (!answered.targetId.equals(targetId)) {
                throw Reply.fail(Reply.NOT_FOUND, "评论不存在");
            }
            comment.replyCommentId = answered.id;
            comment.replyUserId = answered.userId;
            if (!kind.equals("shaibei") && !kind.equals("story") && !kind.equals("experience")) {
                comment.parentId = answered.parentId != 0 ? answered.parentId : answered.id;
            }
        }
        if (req.has("parent_id")) {
            Db.Comment parent = require(db, req.getInt("parent_id", -1), kind);
            if (!parent.targetId.equals(targetId)) {
                throw Reply.fail(Reply.NOT_FOUND, "评论不存在");
            }
            comment.parentId = parent.parentId != 0 ? parent.parentId : parent.id;
            if (comment.replyCommentId == 0) {
                comment.replyCommentId = parent.id;
                comment.replyUserId = parent.userId;
            }
        }
        if (req.has("score")) {
            // the rating screens send the score as a double ("3.0")
            try {
                comment.score = (int) Math.round(Double.parseDouble(req.get("score")));
            } catch (NumberFormatException e) {
                comment.score = 0;
            }
            if (comment.score < 1 || comment.score > 5) {
                throw Reply.fail(Reply.MISSING, "评分应为1到5分");
            }
        }
        comment.productCategory = req.get("product_category");
        // images: the asset ids of uploaded comment pictures, as a JSON array ("[5021,5022]") or a list
        for (String assetId : req.get("images").replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (assetId.isEmpty()) {
                continue;
            }
            Db.Upload upload = UploadApi.byId(db, assetId);
            if (upload == null || upload.userId != me.id) {
                throw Reply.fail(Reply.NOT_FOUND, "图片不存在，请重新上传");
            }
            comment.images.add(upload.url);
        }
        db.comments.put(comment.id, comment);
        return comment;
    }

    /** A comment with every field the app's comment parsers read, as the viewer sees it. */
    static JSONObject json(Api api, Db.Comment comment, Db.User viewer) {
        Db db = api.db;
        JSONObject json = new JSONObject();
        Reply.put(json, "id", String.valueOf(comment.id));
        Reply.put(json, "comment_id", String.valueOf(comment.id));
        api.putAuthor(json, comment.userId);
        Reply.put(json, "content", comment.content);
        Reply.put(json, "insert_time", Api.timeText(comment.time));
        Reply.put(json, "insert_time2", comment.time);
        Reply.put(json, "like_count", comment.likes.size());
        boolean liked = viewer != null && comment.likes.contains(viewer.id);
        Reply.put(json, "is_like", liked ? 1 : 0);
        Reply.put(json, "is_liked", liked ? 1 : 0);
        Reply.put(json, "hot", comment.likes.size() >= 3 ? 1 : 0);
        Reply.put(json, "score", comment.score);
        Reply.put(json, "images", Reply.array(comment.images));
        Reply.put(json, "parent_id", comment.parentId == 0 ? "" : String.valueOf(comment.parentId));
        Reply.put(json, "reply_comment_id", comment.replyCommentId == 0 ? "" : String.valueOf(comment.replyCommentId));
        Reply.put(json, "reply_user_id", comment.replyUserId == 0 ? "" : String.valueOf(comment.replyUserId));
        Db.User replyUser = db.user(comment.replyUserId);
        Reply.put(json, "reply_nickname", replyUser == null ? "" : replyUser.nickname);
        Reply.put(json, "reply_avatar", replyUser == null ? "" : replyUser.avatar);
        Db.Comment answered = db.comments.get(comment.replyCommentId);
        Reply.put(json, "reply_content", answered == null ? "" : answered.content);
        Reply.put(json, "type2", comment.kind);
        putTarget(db, json, comment);
        if (comment.parentId == 0) {
            JSONArray replies = new JSONArray();
            for (Db.Comment reply : replies(db, comment)) {
                replies.put(json(api, reply, viewer));
            }
            Reply.put(json, "reply_list_count", replies.length());
            // Only a comment with replies has a reply list: the article comments' parser takes its
            // first entry unchecked (ResponseParser.parseCommentsWithReplies).
            if (replies.length() > 0) {
                Reply.put(json, "reply_list", replies);
            }
            Reply.put(json, "child", replies);
        }
        return json;
    }

    /** The fields of what a comment is about: the article, product or brand. */
    private static void putTarget(Db db, JSONObject json, Db.Comment comment) {
        switch (comment.kind) {
            case "article": {
                JSONObject article = db.find("articles", comment.targetId);
                Reply.put(json, "article_id", comment.targetId);
                Reply.put(json, "article_title", article == null ? "" : article.optString("title"));
                Reply.put(json, "title", article == null ? "" : article.optString("title"));
                Reply.put(json, "list_show_type", article == null ? 0 : article.optInt("list_show_type"));
                Reply.put(json, "category", article == null ? "" : article.optString("category"));
                break;
            }
            case "product": {
                JSONObject product = db.find("products", comment.targetId);
                Reply.put(json, "product_id", comment.targetId);
                Reply.put(json, "product_name", product == null ? "" : product.optString("name"));
                Reply.put(json, "title", product == null ? "" : product.optString("name"));
                Reply.put(json, "product_category", product == null ? comment.productCategory : product.optString("category"));
                break;
            }
            case "brand": {
                JSONObject brand = db.find("brands", comment.targetId);
                String category = comment.productCategory.isEmpty() && brand != null
                        ? brand.optString("category") : comment.productCategory;
                JSONObject categoryJson = ProductApi.category(db, category);
                Reply.put(json, "brand_id", comment.targetId);
                Reply.put(json, "brand_name", brand == null ? "" : brand.optString("name"));
                Reply.put(json, "title", brand == null ? "" : brand.optString("name"));
                Reply.put(json, "product_category", category);
                Reply.put(json, "product_category_name", categoryJson == null ? "" : categoryJson.optString("name"));
                break;
            }
            default:
                break;
        }
    }

    /** A page of the top-level comments of an item under listName, in the data object. */
    static JSONObject page(Api api, Req req, String kind, String targetId, Db.User viewer, String listName) {
        List<JSONObject> items = new ArrayList<>();
        for (Db.Comment comment : of(api.db, kind, targetId)) {
            items.add(json(api, comment, viewer));
        }
        JSONObject page = Reply.page(items, req.page(), Reply.PAGE_SIZE, listName);
        Reply.put(page, "comments_page_count", page.optInt("page_count"));
        return Reply.ok(page);
    }

    /** Likes or unlikes a comment (comment_id or item_id); the author hears of a new like. */
    static JSONObject like(Api api, Req req, String kind) {
        Db.User me = api.me(req);
        int id = req.has("comment_id") ? req.getInt("comment_id", -1) : req.getInt("item_id", -1);
        Db.Comment comment = require(api.db, id, kind);
        if (Api.addAction(req)) {
            if (comment.likes.add(me.id)) {
                int type = "article".equals(comment.kind) ? 514 : "brand".equals(comment.kind) ? 515
                        : "product".equals(comment.kind) ? 516 : 0;
                if (type != 0) {
                    JSONObject fields = new JSONObject();
                    putTarget(api.db, fields, comment);
                    Reply.put(fields, "comment_id", String.valueOf(comment.id));
                    Reply.put(fields, "content", comment.content);
                    api.db.notify(comment.userId, me.id, type, fields);
                }
            }
        } else {
            comment.likes.remove(me.id);
        }
        return Reply.ok(Reply.obj("like_count", comment.likes.size()));
    }

    private Comments() {
    }
}
