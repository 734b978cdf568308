package standin;

import org.json.JSONObject;

import java.util.Map;

/**
 * What every area of the stand-in for the app's server shares: its routes, the session check
 * (uid + token) and the user fields that the app's lists show.
 */
abstract class Api {

    final Db db;

    Api(Db db) {
        this.db = db;
    }

    abstract void register(Map<String, StandInServer.Handler> routes);

    static void route(Map<String, StandInServer.Handler> routes, String host, String path, StandInServer.Handler handler) {
        routes.put(host + path, handler);
    }

    /** The logged-in user; a missing or wrong uid/token pair is refused. */
    Db.User me(Req req) {
        if (!req.has("uid") || !req.has("token")) {
            throw Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        Db.User user = db.session(req.get("uid"), req.get("token"));
        if (user == null) {
            throw Reply.fail(Reply.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return user;
    }

    /** The logged-in user when the request names one; a wrong token is still refused. */
    Db.User meIfAny(Req req) {
        return req.has("uid") || req.has("token") ? me(req) : null;
    }

    static String need(Req req, String name) {
        if (!req.has(name)) {
            throw Reply.fail(Reply.MISSING, "缺少参数 " + name);
        }
        return req.get(name);
    }

    static int needInt(Req req, String name) {
        String value = need(req, name);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw Reply.fail(Reply.MISSING, "参数 " + name + " 不正确");
        }
    }

    /** action "add" or "delete": true for add. */
    static boolean addAction(Req req) {
        String action = need(req, "action");
        if (!"add".equals(action) && !"delete".equals(action)) {
            throw Reply.fail(Reply.MISSING, "参数 action 不正确");
        }
        return "add".equals(action);
    }

    Db.User requireUser(String id) {
        try {
            Db.User user = db.user(Integer.parseInt(id));
            if (user != null) {
                return user;
            }
        } catch (NumberFormatException e) {
            // falls through
        }
        throw Reply.fail(Reply.NOT_FOUND, "用户不存在");
    }

    /** The user fields of lists (follow lists, search, like users …) as the viewer sees them. */
    JSONObject userCard(Db.User user, Db.User viewer) {
        return Reply.obj(
                "id", String.valueOf(user.id),
                "user_id", String.valueOf(user.id),
                "nickname", user.nickname,
                "avatar", user.avatar,
                "profile", user.profile,
                "member", user.member ? 1 : 0,
                "flag", user.flag,
                "shaibei_count", shareCount(user),
                "fans_count", fansCount(user),
                "follow_count", user.following.size(),
                "is_follow", viewer != null && viewer.following.contains(user.id) ? 1 : 0,
                "is_me", viewer != null && viewer.id == user.id ? 1 : 0);
    }

    /** Author fields merged into an item (share, comment …) that a user wrote. */
    void putAuthor(JSONObject item, int userId) {
        Db.User user = db.user(userId);
        Reply.put(item, "user_id", String.valueOf(userId));
        Reply.put(item, "nickname", user == null ? "" : user.nickname);
        Reply.put(item, "avatar", user == null ? "" : user.avatar);
        Reply.put(item, "profile", user == null ? "" : user.profile);
        Reply.put(item, "member", user != null && user.member ? 1 : 0);
        Reply.put(item, "flag", user == null ? 0 : user.flag);
    }

    int shareCount(Db.User user) {
        int count = 0;
        for (Db.Share share : db.shares.values()) {
            if (share.userId == user.id) {
                count++;
            }
        }
        return count;
    }

    int fansCount(Db.User user) {
        int count = 0;
        for (Db.User other : db.users.values()) {
            if (other.following.contains(user.id)) {
                count++;
            }
        }
        return count;
    }

    String nickname(int userId) {
        Db.User user = db.user(userId);
        return user == null ? "" : user.nickname;
    }

    static String timeText(long seconds) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(seconds * 1000));
    }
}
