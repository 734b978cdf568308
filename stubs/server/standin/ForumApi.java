package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.BBS;

/**
 * The forum (bbs) of the stand-in for the app's server: forums from the catalogue, threads and
 * replies in memory, up-votes (typeid 4) and favourites (typeid 5), pictures attached to new
 * threads, and the user's own threads, replies, likes and forum messages.
 */
final class ForumApi extends Api {

    ForumApi(Db db) {
        super(db);
        for (JSONObject seed : db.list("forum_threads")) {
            Db.ForumThread thread = new Db.ForumThread();
            thread.id = seed.optInt("id");
            thread.fid = seed.optInt("fid");
            thread.title = seed.optString("title");
            thread.content = seed.optString("content");
            thread.authorId = seed.optInt("author_id");
            thread.clicks = seed.optInt("total_click_count");
            thread.time = Db.now() - seed.optInt("age_seconds");
            thread.lastPostTime = thread.time;
            db.threads.put(thread.id, thread);
        }
    }

    @Override
    void register(Map<String, StandInServer.Handler> routes) {
        route(routes, BBS, "/native-forum-list", this::forums);
        route(routes, BBS, "/native-thread-run", this::threads);
        route(routes, BBS, "/native-post-doadd", this::addThread);
        route(routes, BBS, "/native-post-doreply", this::reply);
        route(routes, BBS, "/native-post-dolike", req -> like(req, true));
        route(routes, BBS, "/native-post-dellike", req -> like(req, false));
        route(routes, BBS, "/native-post-getUploadToken", this::uploadToken);
        route(routes, BBS, "/native-my-counts", this::myCounts);
        route(routes, BBS, "/native-my-thread", req -> mine(req, "thread"));
        route(routes, BBS, "/native-my-reply", req -> mine(req, "reply"));
        route(routes, BBS, "/native-my-like", req -> mine(req, "like"));
        route(routes, BBS, "/native-message-replyList", req -> forumMessages(req, 261, 262));
        route(routes, BBS, "/native-message-likeList", req -> forumMessages(req, 517, 518));
    }

    private JSONObject forum(int fid) {
        return db.find("forums", String.valueOf(fid));
    }

    private int replyCount(Db.ForumThread thread) {
        int count = 0;
        for (Db.ForumPost post : db.posts.values()) {
            count += post.threadId == thread.id ? 1 : 0;
        }
        return count;
    }

    /** A thread of a list (ResponseParser.parseThread). */
    private JSONObject threadJson(Db.ForumThread thread) {
        JSONObject forum = forum(thread.fid);
        Db.User author = db.user(thread.authorId);
        JSONArray covers = new JSONArray();
        for (int aid : thread.attachments) {
            Db.Upload upload = UploadApi.byId(db, String.valueOf(aid));
            if (upload != null) {
                covers.put(upload.url);
            }
        }
        String summary = thread.content.length() > 60 ? thread.content.substring(0, 60) : thread.content;
        return Reply.obj(
                "id", String.valueOf(thread.id),
                "fid", thread.fid,
                "fname", forum == null ? "" : forum.optString("name"),
                "title", thread.title,
                "android_abstract", summary,
                "author_id", String.valueOf(thread.authorId),
                "author_name", author == null ? "" : author.nickname,
                "avatar", author == null ? "" : author.avatar,
                "comment_count", replyCount(thread),
                "like_count", thread.likes.size(),
                "total_click_count", thread.clicks,
                "topped", forum != null && forum.optInt("top_thread") == thread.id ? 1 : 0,
                "digest", thread.likes.size() >= 3 ? 1 : 0,
                "publish_time2", thread.time,
                "lastpost_time", thread.lastPostTime,
                "subforumtype", thread.subtype,
                "cover", covers);
    }

    private JSONObject forums(Req req) {
        JSONArray forums = new JSONArray();
        for (JSONObject forum : db.list("forums")) {
            forums.put(Reply.obj("fid", forum.optString("id"), "name", forum.optString("name")));
        }
        return Reply.ok(forums);
    }

    /** A forum's threads a page at a time; tab "hot" orders by replies, "digest" keeps the digests. */
    private JSONObject threads(Req req) {
        int fid = needInt(req, "fid");
        JSONObject forum = forum(fid);
        if (forum == null) {
            throw Reply.fail(Reply.NOT_FOUND, "版块不存在");
        }
        String tab = req.get("tab");
        List<JSONObject> items = new ArrayList<>();
        JSONArray top = new JSONArray();
        for (Db.ForumThread thread : db.threads.values()) {
            if (thread.fid != fid) {
                continue;
            }
            JSONObject json = threadJson(thread);
            if (json.optInt("topped") == 1) {
                top.put(json);
            } else if (!"digest".equals(tab) || json.optInt("digest") == 1) {
                items.add(json);
            }
        }
        items.sort(Comparator.comparingLong((JSONObject t) -> t.optLong("lastpost_time")).reversed());
        if ("hot".equals(tab)) {
            items.sort(Comparator.comparingInt((JSONObject t) -> t.optInt("comment_count")).reversed());
        }
        JSONObject page = Reply.page(items, req.page(), Reply.PAGE_SIZE, "data");
        Reply.put(page, "top_thread_list", req.page() == 1 ? top : new JSONArray());
        return Reply.ok(page);
    }

    private JSONObject addThread(Req req) {
        Db.User me = me(req);
        int fid = needInt(req, "fid");
        if (forum(fid) == null) {
            throw Reply.fail(Reply.NOT_FOUND, "版块不存在");
        }
        String title = need(req, "atc_title");
        String content = need(req, "atc_content");
        Db.ForumThread thread = new Db.ForumThread();
        thread.id = db.newId();
        thread.fid = fid;
        thread.subtype = req.get("subforumtype");
        thread.title = title;
        thread.content = content;
        thread.authorId = me.id;
        thread.time = Db.now();
        thread.lastPostTime = thread.time;
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            String key = e.getKey();
            if (key.startsWith("flashatt[")) {
                String aid = key.substring(9, key.indexOf(']'));
                Db.Upload upload = UploadApi.byId(db, aid);
                if (upload == null || upload.userId != me.id || upload.bytes == null) {
                    throw Reply.fail(Reply.NOT_FOUND, "附件不存在");
                }
                thread.attachments.add(upload.id);
            }
        }
        db.threads.put(thread.id, thread);
        me.credit += 5;
        return Reply.ok(Reply.obj("tid", thread.id, "fid", fid));
    }

    private Db.ForumThread requireThread(int id) {
        Db.ForumThread thread = db.threads.get(id);
        if (thread == null) {
            throw Reply.fail(Reply.NOT_FOUND, "帖子不存在");
        }
        return thread;
    }

    private JSONObject reply(Req req) {
        Db.User me = me(req);
        Db.ForumThread thread = requireThread(needInt(req, "tid"));
        String content = need(req, "atc_content");
        Db.ForumPost post = new Db.ForumPost();
        post.id = db.newId();
        post.threadId = thread.id;
        post.userId = me.id;
        post.content = content;
        post.time = Db.now();
        JSONObject fields = Reply.obj("tid", String.valueOf(thread.id), "thread_title", thread.title, "content", content);
        if (req.has("pid")) {
            Db.ForumPost answered = db.posts.get(req.getInt("pid", -1));
            if (answered == null || answered.threadId != thread.id) {
                throw Reply.fail(Reply.NOT_FOUND, "回复不存在");
            }
            post.replyToPostId = answered.id;
            Reply.put(fields, "pid", String.valueOf(answered.id));
            db.notify(answered.userId, me.id, 262, fields);
        } else {
            Reply.put(fields, "pid", String.valueOf(post.id));
            db.notify(thread.authorId, me.id, 261, fields);
        }
        db.posts.put(post.id, post);
        thread.lastPostTime = post.time;
        return Reply.ok(Reply.obj("pid", post.id, "tid", thread.id));
    }

    /** typeid 4 up-votes and 5 favourites the thread (or reply) fromid names. */
    private JSONObject like(Req req, boolean add) {
        Db.User me = me(req);
        String type = need(req, "typeid");
        int fromId = needInt(req, "fromid");
        Db.ForumThread thread = db.threads.get(fromId);
        Db.ForumPost post = thread == null ? db.posts.get(fromId) : null;
        if (thread == null && post == null) {
            throw Reply.fail(Reply.NOT_FOUND, "帖子不存在");
        }
        if ("5".equals(type)) {
            String mark = "forum_fav:" + fromId + ":" + me.id;
            if (add) {
                db.marks.add(mark);
            } else {
                db.marks.remove(mark);
            }
            return Reply.ok(null);
        }
        java.util.Set<Integer> likes = thread != null ? thread.likes : post.likes;
        if (add && likes.add(me.id)) {
            Db.ForumThread of = thread != null ? thread : db.threads.get(post.threadId);
            db.notify(thread != null ? thread.authorId : post.userId, me.id, thread != null ? 2562 : 518,
                    Reply.obj("tid", String.valueOf(of.id), "pid", String.valueOf(fromId), "thread_title", of.title,
                            "post_content", post == null ? "" : post.content));
        } else if (!add) {
            likes.remove(me.id);
        }
        return Reply.ok(Reply.obj("like_count", likes.size()));
    }

    private JSONObject uploadToken(Req req) {
        Db.User me = me(req);
        if (forum(needInt(req, "fid")) == null) {
            throw Reply.fail(Reply.NOT_FOUND, "版块不存在");
        }
        String name = need(req, "upload_files[token_info][name]");
        String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        Db.Upload upload = UploadApi.newUpload(db, me.id, "forum", "bbs/" + db.randomHex(8) + extension);
        return Reply.ok(Reply.obj("token_info", Reply.obj("token", upload.token, "key", upload.key)));
    }

    private List<Db.ForumThread> myThreads(Db.User me, String which) {
        List<Db.ForumThread> found = new ArrayList<>();
        for (Db.ForumThread thread : db.threads.values()) {
            boolean mine;
            switch (which) {
                case "thread":
                    mine = thread.authorId == me.id;
                    break;
                case "like":
                    mine = thread.likes.contains(me.id) || db.marks.contains("forum_fav:" + thread.id + ":" + me.id);
                    break;
                default:
                    mine = false;
                    for (Db.ForumPost post : db.posts.values()) {
                        mine |= post.threadId == thread.id && post.userId == me.id;
                    }
                    break;
            }
            if (mine) {
                found.add(0, thread);
            }
        }
        return found;
    }

    private JSONObject myCounts(Req req) {
        Db.User me = me(req);
        return Reply.ok(Reply.obj("thread_count", myThreads(me, "thread").size(),
                "reply_count", myThreads(me, "reply").size(), "like_count", myThreads(me, "like").size()));
    }

    private JSONObject mine(Req req, String which) {
        Db.User me = me(req);
        List<JSONObject> items = new ArrayList<>();
        for (Db.ForumThread thread : myThreads(me, which)) {
            items.add(threadJson(thread));
        }
        return Reply.ok(Reply.page(items, req.page(), Reply.PAGE_SIZE, "data"));
    }

    private JSONObject forumMessages(Req req, int threadType, int postType) {
        Db.User me = me(req);
        int size = Math.max(1, req.getInt("perpage", Reply.PAGE_SIZE));
        String likeType = req.get("liketype");
        List<JSONObject> items = new ArrayList<>();
        for (int i = db.messages.size() - 1; i >= 0; i--) {
            Db.Message message = db.messages.get(i);
            boolean kind = message.type == threadType || message.type == postType
                    || (threadType == 517 && message.type == 2562);
            if (message.toUserId == me.id && kind
                    && (likeType.isEmpty() || likeType.equals(message.type == postType ? "post" : "thread"))) {
                JSONObject json = Reply.obj("id", message.id, "msg_type", message.type, "insert_time2", message.time,
                        "status", message.read ? "1" : "0");
                for (java.util.Iterator<String> keys = message.fields.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    Reply.put(json, key, message.fields.opt(key));
                }
                putAuthor(json, message.fromUserId);
                items.add(json);
            }
        }
        return Reply.ok(Reply.page(items, req.page(), size, "data"));
    }
}
