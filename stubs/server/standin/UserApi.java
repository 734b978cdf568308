package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.API;

/**
 * Users of the stand-in for the app's server: captchas, registration, log-in (phone or third
 * party), passwords, profiles, follows, the message boxes and feedback.
 */
final class UserApi extends Api {

    static final String REGISTER = "register";
    static final String RESET = "reset_password";
    static final String BIND = "bind";

    UserApi(Db db) {
        super(db);
    }

    @Override
    void register(Map<String, StandInServer.Handler> routes) {
        route(routes, API, "/user/captcha", this::captcha);
        route(routes, API, "/user/verify", this::verify);
        route(routes, API, "/user/register", this::registerUser);
        route(routes, API, "/user/check_username", this::checkUsername);
        route(routes, API, "/user/login", this::login);
        route(routes, API, "/user/third_login", this::thirdLogin);
        route(routes, API, "/user/third_register", this::thirdRegister);
        route(routes, API, "/user/binding", this::bindThird);
        route(routes, API, "/user/binding_phone_captcha", this::bindPhoneCaptcha);
        route(routes, API, "/user/check_phone_available", this::checkPhoneAvailable);
        route(routes, API, "/user/binding_phone", this::bindPhone);
        route(routes, API, "/user/reset_password", this::resetPassword);
        route(routes, API, "/user/change_old_password", this::changePassword);
        route(routes, API, "/user/edit_user_info", this::editUserInfo);
        route(routes, API, "/user/update_data", this::updateData);
        route(routes, API, "/user/get_shaibei_user_profile", this::profile);
        route(routes, API, "/user/get_overall_counts", this::overallCounts);
        route(routes, API, "/user/search", this::search);
        route(routes, API, "/user/list", this::listUsers);
        route(routes, API, "/user/huanxin_login_info", this::chatLogin);
        route(routes, API, "/follow/add", req -> follow(req, true));
        route(routes, API, "/follow/delete", req -> follow(req, false));
        route(routes, API, "/follow/list", this::followList);
        route(routes, API, "/follow/new_fans_list", this::newFans);
        route(routes, API, "/message/count", this::messageCount);
        route(routes, API, "/message/list", this::systemMessages);
        route(routes, API, "/message/mark_as_read", this::markAsRead);
        route(routes, API, "/message/update_check_time", this::updateCheckTime);
        route(routes, API, "/user/get_reply_list", req -> messageBox(req, 1, "reply_list"));
        route(routes, API, "/user/get_like_list", req -> messageBox(req, 2, "like_list"));
        route(routes, API, "/user/get_fav_list", req -> messageBox(req, 10, "fav_list"));
        route(routes, API, "/feedback/add", this::feedback);
    }

    // ---- captchas ----

    private static String phone(Req req) {
        String phone = need(req, "phone");
        if (!phone.matches("1\\d{10}")) {
            throw Reply.fail(Reply.MISSING, "手机号格式不正确");
        }
        return phone;
    }

    private void makeCaptcha(String phone, String purpose) {
        db.captchas.put(phone + "|" + purpose, db.randomDigits(4));
        db.verified.remove(phone + "|" + purpose);
    }

    private void checkCaptcha(String phone, String purpose, String code) {
        String expected = db.captchas.get(phone + "|" + purpose);
        if (code.isEmpty() || expected == null || !expected.equals(code)) {
            throw Reply.fail(Reply.BAD_CAPTCHA, "验证码错误");
        }
    }

    private JSONObject captcha(Req req) {
        String phone = phone(req);
        String purpose = RESET.equals(req.get("method")) ? RESET : REGISTER;
        if (purpose.equals(REGISTER) && db.userByPhone(phone) != null) {
            throw Reply.fail(Reply.PHONE_TAKEN, "该手机号已注册");
        }
        if (purpose.equals(RESET) && db.userByPhone(phone) == null) {
            throw Reply.fail(Reply.NO_SUCH_PHONE, "该手机号未注册");
        }
        makeCaptcha(phone, purpose);
        return Reply.ok(null);
    }

    private JSONObject verify(Req req) {
        String phone = phone(req);
        String purpose = RESET.equals(req.get("method")) ? RESET : REGISTER;
        checkCaptcha(phone, purpose, need(req, "code"));
        db.verified.add(phone + "|" + purpose);
        return Reply.ok(null);
    }

    // ---- registration and log-in ----

    /** What log-in and registration answer: the token, the member flag, the credit info and the user. */
    private JSONObject loginData(Db.User user) {
        String token = db.newSession(user);
        JSONObject userJson = Reply.obj(
                "id", String.valueOf(user.id),
                "name", user.nickname,
                "phone", user.phone,
                "avatar", user.avatar,
                "qq_openid", user.qqOpenId,
                "weixin_openid", user.weixinOpenId,
                "sinaweibo_openid", user.weiboOpenId);
        return Reply.ok(Reply.obj(
                "token", token,
                "uid", String.valueOf(user.id),
                "member", user.member ? 1 : 0,
                "credit_info", creditInfo(user),
                "user", userJson));
    }

    private static JSONObject creditInfo(Db.User user) {
        return Reply.obj("currentLevelIndex", String.valueOf(1 + user.credit / 100),
                "credit", user.credit, "msg", "");
    }

    private void checkNewName(String nickname, Db.User self) {
        if (nickname.isEmpty()) {
            throw Reply.fail(Reply.MISSING, "昵称不能为空");
        }
        Db.User owner = db.userByName(nickname);
        if (owner != null && owner != self) {
            throw Reply.fail(Reply.NAME_TAKEN, "该昵称已被使用");
        }
    }

    private Db.User newUser(String nickname, String avatar) {
        Db.User user = new Db.User();
        user.id = db.newId();
        user.nickname = nickname;
        user.avatar = avatar;
        db.users.put(user.id, user);
        return user;
    }

    private JSONObject registerUser(Req req) {
        String phone = phone(req);
        String nickname = need(req, "username");
        String password = need(req, "password");
        if (!db.verified.contains(phone + "|" + REGISTER)) {
            throw Reply.fail(Reply.BAD_CAPTCHA, "请先验证手机号");
        }
        if (db.userByPhone(phone) != null) {
            throw Reply.fail(Reply.PHONE_TAKEN, "该手机号已注册");
        }
        checkNewName(nickname, null);
        Db.User user = newUser(nickname, "");
        user.phone = phone;
        user.password = password;
        byte[] avatar = req.files.get("avatar");
        if (avatar != null) {
            user.avatar = UploadApi.store(db, user.id, "avatar", avatar).url;
        }
        db.verified.remove(phone + "|" + REGISTER);
        db.captchas.remove(phone + "|" + REGISTER);
        return loginData(user);
    }

    private JSONObject checkUsername(Req req) {
        checkNewName(need(req, "username"), null);
        return Reply.ok(null);
    }

    private JSONObject login(Req req) {
        String phone = need(req, "phone");
        String password = need(req, "password");
        Db.User user = db.userByPhone(phone);
        if (user == null || !user.password.equals(password)) {
            throw Reply.fail(Reply.WRONG_PASSWORD, "手机号或密码错误");
        }
        return loginData(user);
    }

    private static String thirdType(String type) {
        switch (type) {
            case "2": case "weixin": case "wechat": return "weixin";
            case "3": case "qq": return "qq";
            default: return "weibo";
        }
    }

    private JSONObject thirdLogin(Req req) {
        String openId = need(req, "open_id");
        String type = thirdType(need(req, "type"));
        Db.User user = db.userByOpenId(type, openId);
        if (user == null) {
            throw Reply.fail(Reply.THIRD_NOT_BOUND, "请完善账号信息");
        }
        return loginData(user);
    }

    private JSONObject thirdRegister(Req req) {
        String openId = need(req, "open_id");
        String type = thirdType(need(req, "type"));
        String nickname = need(req, "nickname");
        if (db.userByOpenId(type, openId) != null) {
            throw Reply.fail(Reply.NOT_ALLOWED, "该账号已注册");
        }
        checkNewName(nickname, null);
        if (req.has("phone") && db.userByPhone(req.get("phone")) != null) {
            throw Reply.fail(Reply.PHONE_TAKEN, "该手机号已注册");
        }
        Db.User user = newUser(nickname, req.get("avatar"));
        Db.setOpenId(user, type, openId);
        user.phone = req.get("phone");
        user.password = req.get("password");
        return loginData(user);
    }

    private JSONObject bindThird(Req req) {
        Db.User me = me(req);
        String openId = need(req, "open_id");
        String type = thirdType(need(req, "type"));
        Db.User owner = db.userByOpenId(type, openId);
        if (owner != null && owner != me) {
            throw Reply.fail(Reply.NOT_ALLOWED, "该账号已绑定其他用户");
        }
        Db.setOpenId(me, type, openId);
        return Reply.ok(null);
    }

    private JSONObject bindPhoneCaptcha(Req req) {
        me(req);
        String phone = phone(req);
        if (db.userByPhone(phone) != null) {
            throw Reply.fail(Reply.PHONE_TAKEN, "该手机号已绑定");
        }
        makeCaptcha(phone, BIND);
        return Reply.ok(null);
    }

    private JSONObject checkPhoneAvailable(Req req) {
        String phone = phone(req);
        if (db.userByPhone(phone) != null) {
            throw Reply.fail(Reply.PHONE_TAKEN, "该手机号已绑定");
        }
        checkCaptcha(phone, BIND, need(req, "code"));
        return Reply.ok(null);
    }

    private JSONObject bindPhone(Req req) {
        Db.User me = me(req);
        String phone = phone(req);
        checkCaptcha(phone, BIND, need(req, "code"));
        Db.User owner = db.userByPhone(phone);
        if (owner != null && owner != me) {
            throw Reply.fail(Reply.PHONE_TAKEN, "该手机号已绑定");
        }
        me.phone = phone;
        if (req.has("password")) {
            me.password = req.get("password");
        }
        db.captchas.remove(phone + "|" + BIND);
        // the session goes on: the answer carries its token, which the app stores again
        return Reply.ok(Reply.obj("phone", phone, "token", req.get("token")));
    }

    private JSONObject resetPassword(Req req) {
        String phone = phone(req);
        String password = need(req, "password");
        Db.User user = db.userByPhone(phone);
        if (user == null) {
            throw Reply.fail(Reply.NO_SUCH_PHONE, "该手机号未注册");
        }
        if (!db.verified.remove(phone + "|" + RESET)) {
            throw Reply.fail(Reply.BAD_CAPTCHA, "请先验证手机号");
        }
        db.captchas.remove(phone + "|" + RESET);
        user.password = password;
        return loginData(user);
    }

    private JSONObject changePassword(Req req) {
        Db.User me = me(req);
        String oldPassword = need(req, "old_password");
        String newPassword = need(req, "new_password");
        if (!me.password.equals(oldPassword)) {
            throw Reply.fail(Reply.WRONG_PASSWORD, "原密码错误");
        }
        me.password = newPassword;
        // the old sessions end; the answer carries the new token
        db.sessions.values().removeIf(id -> id == me.id);
        return Reply.ok(Reply.obj("token", db.newSession(me)));
    }

    // ---- profile ----

    private JSONObject editUserInfo(Req req) {
        Db.User me = me(req);
        byte[] avatar = req.files.get("avatar");
        if (avatar == null && !req.has("nickname")) {
            throw Reply.fail(Reply.MISSING, "没有要修改的内容");
        }
        if (avatar != null) {
            me.avatar = UploadApi.store(db, me.id, "avatar", avatar).url;
        }
        if (req.has("nickname")) {
            checkNewName(req.get("nickname"), me);
            me.nickname = req.get("nickname");
        }
        return Reply.ok(Reply.obj("avatar", me.avatar, "name", me.nickname, "nickname", me.nickname));
    }

    /** The sex screen sends gender (and an empty profile), the profile screen only profile. */
    private JSONObject updateData(Req req) {
        Db.User me = me(req);
        if (req.has("gender")) {
            me.gender = req.get("gender");
        } else if (req.params.containsKey("profile")) {
            me.profile = req.get("profile");
        } else {
            throw Reply.fail(Reply.MISSING, "没有要修改的内容");
        }
        return Reply.ok(Reply.obj("gender", me.gender, "profile", me.profile));
    }

    private JSONObject profile(Req req) {
        Db.User viewer = meIfAny(req);
        Db.User user = req.has("user_id") ? requireUser(req.get("user_id")) : viewer;
        if (user == null) {
            throw Reply.fail(Reply.MISSING, "缺少参数 user_id");
        }
        JSONObject json = userCard(user, viewer);
        Reply.put(json, "gender", user.gender);
        Reply.put(json, "vip_desc", user.member ? "认证会员" : "");
        Reply.put(json, "credit_info", creditInfo(user));
        return Reply.ok(json);
    }

    private JSONObject overallCounts(Req req) {
        Db.User me = me(req);
        return Reply.ok(Reply.obj(
                "shaibei_count", shareCount(me),
                "follow_count", me.following.size(),
                "fans_count", fansCount(me),
                "topic_tag_count", me.followedTags.size()));
    }

    private JSONObject search(Req req) {
        Db.User viewer = meIfAny(req);
        String keyword = need(req, "keyword").toLowerCase();
        List<JSONObject> found = new ArrayList<>();
        for (Db.User user : db.users.values()) {
            if (user.nickname.toLowerCase().contains(keyword)) {
                found.add(userCard(user, viewer));
            }
        }
        return Reply.ok(Reply.page(found, req.page(), Reply.PAGE_SIZE, "data"));
    }

    private JSONObject listUsers(Req req) {
        me(req);
        JSONArray users = new JSONArray();
        for (String id : req.indexed("user_id_list[")) {
            try {
                Db.User user = db.user(Integer.parseInt(id));
                if (user != null) {
                    users.put(Reply.obj("id", String.valueOf(user.id), "nickname", user.nickname, "avatar", user.avatar));
                }
            } catch (NumberFormatException e) {
                // an id that is no number names no user
            }
        }
        return Reply.ok(users);
    }

    private JSONObject chatLogin(Req req) {
        Db.User me = me(req);
        return Reply.ok(Reply.obj("username", String.valueOf(me.id), "password", me.password.isEmpty() ? "dj" + me.id : me.password));
    }

    // ---- follows ----

    private JSONObject follow(Req req, boolean add) {
        Db.User me = me(req);
        if (req.has("user_id")) {
            Db.User target = requireUser(req.get("user_id"));
            if (target == me) {
                throw Reply.fail(Reply.NOT_ALLOWED, "不能关注自己");
            }
            if (add) {
                if (me.following.add(target.id)) {
                    target.followedAt.put(me.id, Db.now());
                }
            } else {
                me.following.remove(target.id);
                target.followedAt.remove(me.id);
            }
        } else if (req.has("topic_tag_id")) {
            String id = req.get("topic_tag_id");
            db.require("topic_tags", id, "标签");
            if (add) {
                me.followedTags.add(Integer.parseInt(id));
            } else {
                me.followedTags.remove(Integer.parseInt(id));
            }
        } else if (req.has("activity_id")) {
            String id = req.get("activity_id");
            db.require("activities", id, "活动");
            if (add) {
                me.followedActivities.add(Integer.parseInt(id));
            } else {
                me.followedActivities.remove(Integer.parseInt(id));
            }
        } else {
            throw Reply.fail(Reply.MISSING, "缺少关注对象");
        }
        return Reply.ok(Reply.obj("is_follow", add ? 1 : 0));
    }

    private JSONObject followList(Req req) {
        Db.User viewer = meIfAny(req);
        Db.User user = req.has("user_id") ? requireUser(req.get("user_id")) : viewer;
        if (user == null) {
            throw Reply.fail(Reply.NOT_LOGGED_IN, "请先登录");
        }
        String type = need(req, "type");
        List<JSONObject> items = new ArrayList<>();
        switch (type) {
            case "user_follow":
                for (int id : user.following) {
                    items.add(userCard(db.user(id), viewer));
                }
                break;
            case "user_fan":
                for (Db.User other : db.users.values()) {
                    if (other.following.contains(user.id)) {
                        items.add(userCard(other, viewer));
                    }
                }
                break;
            case "topic_tag":
                for (int id : user.followedTags) {
                    JSONObject tag = db.find("topic_tags", String.valueOf(id));
                    items.add(Reply.obj("id", String.valueOf(id), "name", tag.optString("name"),
                            "image", tag.optString("image"), "shaibei_count", ShareApi.tagShareCount(db, id),
                            "is_follow", viewer != null && viewer.followedTags.contains(id) ? 1 : 0));
                }
                break;
            case "activity":
                for (int id : user.followedActivities) {
                    JSONObject activity = db.find("activities", String.valueOf(id));
                    items.add(Reply.obj("activity_id", String.valueOf(id), "title", activity.optString("title"),
                            "avatar", activity.optString("image"), "detail", activity.optString("detail"),
                            "is_follow", viewer != null && viewer.followedActivities.contains(id) ? 1 : 0));
                }
                break;
            default:
                throw Reply.fail(Reply.MISSING, "参数 type 不正确");
        }
        return Reply.ok(Reply.page(items, req.page(), Reply.PAGE_SIZE, "data"));
    }

    /**
     * The user's fans, the latest first. The check time ("new_fans") only limits the count that
     * message/count gives: the app sets it on every page it loads, before its first page comes.
     */
    private JSONObject newFans(Req req) {
        Db.User me = me(req);
        List<Db.User> fans = new ArrayList<>();
        for (Db.User other : db.users.values()) {
            if (other.following.contains(me.id) && me.followedAt.containsKey(other.id)) {
                fans.add(other);
            }
        }
        fans.sort((a, b) -> Long.compare(me.followedAt.get(b.id), me.followedAt.get(a.id)));
        List<JSONObject> items = new ArrayList<>();
        for (Db.User fan : fans) {
            items.add(userCard(fan, me));
        }
        return Reply.ok(Reply.page(items, req.page(), Reply.PAGE_SIZE, "data"));
    }

    // ---- messages ----

    /** The box a msg_type belongs to: 1 replies, 2 "up" on comments, 10 likes and favourites, 16 system, 0 none. */
    static int boxOf(int type) {
        if (type >= 257 && type <= 265) {
            return 1;
        }
        if (type >= 514 && type <= 518) {
            return 2;
        }
        if (type == 2562) {
            return 0; // a forum thread's like: only the forum's own like list has it, the app's likes box can't read it
        }
        if (type == 513 || type == 519 || (type >= 2561 && type <= 2563)) {
            return 10;
        }
        return 16;
    }

    private List<Db.Message> box(Db.User me, int box) {
        List<Db.Message> found = new ArrayList<>();
        for (int i = db.messages.size() - 1; i >= 0; i--) {
            Db.Message message = db.messages.get(i);
            if (message.toUserId == me.id && boxOf(message.type) == box) {
                found.add(message);
            }
        }
        if (box == 16) {
            for (JSONObject system : db.list("system_messages")) {
                Db.Message message = new Db.Message();
                message.id = system.optInt("id");
                message.type = 4096;
                message.fields = system;
                message.read = db.marks.contains("sysmsg_read:" + message.id + ":" + me.id);
                message.time = 0;
                found.add(message);
            }
        }
        return found;
    }

    private JSONObject messageJson(Db.Message message) {
        JSONObject json = new JSONObject();
        for (java.util.Iterator<String> keys = message.fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Reply.put(json, key, message.fields.opt(key));
        }
        if (!json.has("id")) {
            Reply.put(json, "id", String.valueOf(message.id)); // a reply message keeps its comment's id
        }
        Reply.put(json, "log_id", message.id);
        Reply.put(json, "msg_type", message.type);
        Reply.put(json, "status", message.read ? "1" : "0");
        if (message.type != 4096) {
            putAuthor(json, message.fromUserId);
            Reply.put(json, "reply_user_id", String.valueOf(message.fromUserId));
            Reply.put(json, "insert_time2", message.time);
        }
        return json;
    }

    private JSONObject messageCount(Req req) {
        Db.User me = me(req);
        JSONArray counts = new JSONArray();
        for (int box : new int[] {1, 2, 10, 16}) {
            long since = me.checkTimes.getOrDefault(box, 0L);
            int unread = 0;
            for (Db.Message message : box(me, box)) {
                if (!message.read && message.time >= since) {
                    unread++;
                }
            }
            counts.put(Reply.obj("msg_type", box, "unread_count", unread));
        }
        long since = me.checkTimes.getOrDefault(0, 0L);
        int newFans = 0;
        for (Long at : me.followedAt.values()) {
            if (at >= since) {
                newFans++;
            }
        }
        return Reply.ok(Reply.obj("msg_unread_count", counts, "new_fans_count", newFans));
    }

    private JSONObject systemMessages(Req req) {
        Db.User me = me(req);
        int type = req.getInt("msg_type", 4096);
        List<JSONObject> items = new ArrayList<>();
        for (Db.Message message : box(me, type == 4096 || type == 16 ? 16 : type)) {
            JSONObject json = messageJson(message);
            if (message.type == 4096) {
                Reply.put(json, "update_time", json.optInt("update_time"));
            }
            items.add(json);
        }
        return Reply.ok(Reply.page(items, req.page(), Reply.PAGE_SIZE, "data"));
    }

    /** The reply, "up" and like boxes: the list at the top level, as the app's parsers read it. */
    private JSONObject messageBox(Req req, int box, String listName) {
        Db.User me = me(req);
        List<JSONObject> items = new ArrayList<>();
        for (Db.Message message : box(me, box)) {
            items.add(messageJson(message));
        }
        JSONObject page = Reply.page(items, req.page(), Reply.PAGE_SIZE, listName);
        JSONObject answer = Reply.ok(null);
        for (java.util.Iterator<String> keys = page.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Reply.put(answer, key, page.opt(key));
        }
        return answer;
    }

    private JSONObject markAsRead(Req req) {
        Db.User me = me(req);
        if (req.has("log_id")) {
            int id = req.getInt("log_id", -1);
            boolean found = false;
            for (Db.Message message : db.messages) {
                if (message.id == id && message.toUserId == me.id) {
                    message.read = true;
                    found = true;
                }
            }
            if (db.find("system_messages", String.valueOf(id)) != null) {
                db.marks.add("sysmsg_read:" + id + ":" + me.id);
                found = true;
            }
            if (!found) {
                throw Reply.fail(Reply.NOT_FOUND, "消息不存在");
            }
        } else if (req.has("msg_type")) {
            int box = req.getInt("msg_type", 0);
            for (Db.Message message : box(me, box == 4096 ? 16 : box)) {
                message.read = true;
                if (message.type == 4096) {
                    db.marks.add("sysmsg_read:" + message.id + ":" + me.id);
                }
            }
        } else {
            throw Reply.fail(Reply.MISSING, "缺少参数 msg_type 或 log_id");
        }
        return Reply.ok(null);
    }

    private JSONObject updateCheckTime(Req req) {
        Db.User me = me(req);
        String type = need(req, "type");
        if ("msg".equals(type)) {
            me.checkTimes.put(needInt(req, "msg_type"), Db.now() + 1);
        } else if ("new_fans".equals(type)) {
            me.checkTimes.put(0, Db.now() + 1);
        } else {
            throw Reply.fail(Reply.MISSING, "参数 type 不正确");
        }
        return Reply.ok(null);
    }

    private JSONObject feedback(Req req) {
        Db.User me = me(req);
        String content = need(req, "content");
        db.feedback.add(Reply.obj("user_id", me.id, "content", content, "contact", req.get("contact"), "time", Db.now()));
        return Reply.ok(null);
    }
}
