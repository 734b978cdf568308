package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database of the stand-in for the app's server: the catalogue read from catalogue.json
 * (articles, products, brands, shops, categories, banners, forums, tags, subjects …) and, in memory,
 * everything the app's calls create: users, sessions, captchas, shares, comments, likes, follows,
 * carts, bills, forum threads, uploads and messages.
 */
final class Db {

    static final class User {
        int id;
        String phone = "";
        String password = "";
        String nickname = "";
        String avatar = "";
        String gender = "";
        String profile = "";
        String qqOpenId = "";
        String weixinOpenId = "";
        String weiboOpenId = "";
        boolean member;
        int flag;
        int credit;
        final Set<Integer> following = new LinkedHashSet<>();
        final Set<Integer> followedTags = new LinkedHashSet<>();
        final Set<Integer> followedActivities = new LinkedHashSet<>();
        /** When the user last looked at each message box ("msg" type, or 0 for new fans). */
        final Map<Integer, Long> checkTimes = new HashMap<>();
        final Map<Integer, Long> followedAt = new HashMap<>();
    }

    static final class Share {
        int id;
        int userId;
        String content = "";
        int activityId;
        /** Picked by the editors (catalogue "recommend"); shares liked by two or more count too. */
        boolean recommended;
        final List<JSONObject> images = new ArrayList<>();
        final List<JSONObject> products = new ArrayList<>();
        final List<Integer> topicTags = new ArrayList<>();
        final List<String> userTags = new ArrayList<>();
        final Set<Integer> likes = new LinkedHashSet<>();
        final Set<Integer> favorites = new LinkedHashSet<>();
        long time;
    }

    /** A comment on a share, story, experience, article, product or brand (kind says which). */
    static final class Comment {
        int id;
        String kind;
        String targetId;
        int userId;
        String content = "";
        int parentId;
        int replyUserId;
        int replyCommentId;
        int score;
        String productCategory = "";
        final List<String> images = new ArrayList<>();
        final Set<Integer> likes = new LinkedHashSet<>();
        long time;
    }

    static final class ForumThread {
        int id;
        int fid;
        String subtype = "";
        String title = "";
        String content = "";
        int authorId;
        int clicks;
        final List<Integer> attachments = new ArrayList<>();
        final Set<Integer> likes = new LinkedHashSet<>();
        long time;
        long lastPostTime;
    }

    static final class ForumPost {
        int id;
        int threadId;
        int userId;
        int replyToPostId;
        String content = "";
        final Set<Integer> likes = new LinkedHashSet<>();
        long time;
    }

    static final class CartLine {
        int id;
        int merchandiseId;
        String skuCode = "";
        int quantity;
        boolean checked = true;
    }

    static final class Bill {
        String seqNo;
        int userId;
        double amount;
        String status = "unpaid";
        int payType;
        final List<CartLine> lines = new ArrayList<>();
    }

    static final class Upload {
        String key;
        String token;
        int userId;
        /** "shaibei", "asset" (comment pictures) or "forum". */
        String purpose;
        JSONObject tags;
        int id;
        String url;
        byte[] bytes;
    }

    static final class Message {
        int id;
        int toUserId;
        int fromUserId;
        /** The app's msg_type: 257 … 265 replies, 513 … 519 and 2561 … 2563 likes, 4096 system. */
        int type;
        JSONObject fields = new JSONObject();
        boolean read;
        long time;
    }

    final JSONObject catalogue;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    /** Captcha codes by phone + "|" + purpose. */
    final Map<String, String> captchas = new HashMap<>();
    final Set<String> verified = new HashSet<>();
    final Map<Integer, Share> shares = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, ForumThread> threads = new LinkedHashMap<>();
    final Map<Integer, ForumPost> posts = new LinkedHashMap<>();
    final Map<Integer, List<CartLine>> carts = new HashMap<>();
    final Map<String, Bill> bills = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<JSONObject> feedback = new ArrayList<>();
    /** Likes and favourites of catalogue items, as "what:id:userId" (e.g. "article_fav:3:1001"). */
    final Set<String> marks = new HashSet<>();
    /** Views of catalogue articles by article id. */
    final Map<String, Integer> clicks = new HashMap<>();

    private int nextId = 5000;
    private final SecureRandom random = new SecureRandom();

    Db(File catalogueFile) throws IOException {
        try {
            catalogue = new JSONObject(new String(Files.readAllBytes(catalogueFile.toPath()), StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException("catalogue " + catalogueFile + ": " + e.getMessage(), e);
        }
        loadSeeds();
    }

    synchronized int newId() {
        return nextId++;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    String randomDigits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    // ---- catalogue ----

    /** The items of a catalogue list, e.g. "articles". */
    List<JSONObject> list(String name) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = catalogue.optJSONArray(name);
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(array.optJSONObject(i));
        }
        return items;
    }

    /** The catalogue item of a list whose "id" is id, or null. */
    JSONObject find(String name, String id) {
        for (JSONObject item : list(name)) {
            if (item.optString("id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    JSONObject require(String name, String id, String what) {
        JSONObject item = find(name, id);
        if (item == null) {
            throw Reply.fail(Reply.NOT_FOUND, what + "不存在");
        }
        return item;
    }

    // ---- users and sessions ----

    User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    User userByName(String nickname) {
        for (User user : users.values()) {
            if (user.nickname.equalsIgnoreCase(nickname)) {
                return user;
            }
        }
        return null;
    }

    User userByOpenId(String type, String openId) {
        for (User user : users.values()) {
            if (openId.equals(openIdOf(user, type))) {
                return user;
            }
        }
        return null;
    }

    static String openIdOf(User user, String type) {
        switch (type) {
            case "qq": return user.qqOpenId;
            case "weixin": case "wechat": return user.weixinOpenId;
            default: return user.weiboOpenId;
        }
    }

    static void setOpenId(User user, String type, String openId) {
        switch (type) {
            case "qq": user.qqOpenId = openId; break;
            case "weixin": case "wechat": user.weixinOpenId = openId; break;
            default: user.weiboOpenId = openId; break;
        }
    }

    User user(int id) {
        return users.get(id);
    }

    String newSession(User user) {
        String token = randomHex(16);
        sessions.put(token, user.id);
        return token;
    }

    /** The user that uid and token name together, or null when either is missing or they don't match. */
    User session(String uid, String token) {
        Integer owner = sessions.get(token);
        if (owner == null || !String.valueOf(owner).equals(uid)) {
            return null;
        }
        return users.get(owner);
    }

    // ---- messages ----

    void notify(int toUserId, int fromUserId, int type, JSONObject fields) {
        if (toUserId == fromUserId || users.get(toUserId) == null) {
            return;
        }
        Message message = new Message();
        message.id = newId();
        message.toUserId = toUserId;
        message.fromUserId = fromUserId;
        message.type = type;
        message.fields = fields;
        message.time = now();
        messages.add(message);
    }

    // ---- seeds from the catalogue ----

    private void loadSeeds() {
        for (JSONObject json : list("users")) {
            User user = new User();
            user.id = json.optInt("id");
            user.phone = json.optString("phone");
            user.password = json.optString("password");
            user.nickname = json.optString("nickname");
            user.avatar = json.optString("avatar");
            user.gender = json.optString("gender");
            user.profile = json.optString("profile");
            user.member = json.optInt("member") == 1;
            user.flag = json.optInt("flag");
            users.put(user.id, user);
        }
        for (JSONObject json : list("shares")) {
            Share share = new Share();
            share.id = json.optInt("id");
            share.userId = json.optInt("user_id");
            share.content = json.optString("content");
            share.activityId = json.optInt("activity_id");
            share.recommended = json.optInt("recommend") == 1;
            share.time = now() - json.optInt("age_seconds");
            JSONArray images = json.optJSONArray("images");
            for (int i = 0; images != null && i < images.length(); i++) {
                share.images.add(images.optJSONObject(i));
            }
            JSONArray tags = json.optJSONArray("topic_tags");
            for (int i = 0; tags != null && i < tags.length(); i++) {
                share.topicTags.add(tags.optInt(i));
            }
            shares.put(share.id, share);
        }
    }
}
