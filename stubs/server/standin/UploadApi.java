package standin;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import static standin.StandInServer.API;

/**
 * Uploads for the stand-in for the app's server: the upload tokens it hands out (qiniu/token for
 * comment pictures; shaibei/image_token and the forum's token are made by their areas through
 * newUpload) and, standing in for Qiniu, the zone query and the form upload itself (fields token,
 * key, file), answered with what the app's server would answer through Qiniu's callback.
 * Uploaded files are served back at http://static.api.shop.example/KEY.
 */
final class UploadApi extends Api {

    static final String STATIC_HOST = "http://static.api.shop.example/";

    UploadApi(Db db) {
        super(db);
    }

    @Override
    void register(Map<String, StandInServer.Handler> routes) {
        route(routes, API, "/qiniu/token", this::token);
    }

    /**
     * A token in Qiniu's shape (access key, signature, URL-safe Base64 of the put policy whose scope
     * names the bucket), so that the Qiniu SDK accepts it.
     */
    static Db.Upload newUpload(Db db, int userId, String purpose, String key) {
        String policy = Reply.obj("scope", "dajia", "deadline", Db.now() + 3600).toString();
        Db.Upload upload = new Db.Upload();
        upload.userId = userId;
        upload.purpose = purpose;
        upload.key = key;
        upload.token = "standin:" + db.randomHex(10) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        db.uploads.put(upload.token, upload);
        return upload;
    }

    /** Keeps bytes uploaded with a request of the app's server itself (the avatar). */
    static Db.Upload store(Db db, int userId, String purpose, byte[] bytes) {
        Db.Upload upload = newUpload(db, userId, purpose, purpose + "/" + db.randomHex(8) + ".png");
        finish(db, upload, bytes);
        return upload;
    }

    private static void finish(Db db, Db.Upload upload, byte[] bytes) {
        upload.bytes = bytes;
        upload.id = db.newId();
        upload.url = STATIC_HOST + upload.key;
        db.uploads.remove(upload.token);
        db.uploads.put(upload.key, upload);
    }

    static Db.Upload byId(Db db, String id) {
        for (Db.Upload upload : db.uploads.values()) {
            if (String.valueOf(upload.id).equals(id) && upload.bytes != null) {
                return upload;
            }
        }
        return null;
    }

    /** qiniu/token: a token for comment pictures; the app names the key when it uploads. */
    private JSONObject token(Req req) {
        Db.User me = me(req);
        return Reply.ok(newUpload(db, me.id, "asset", null).token);
    }

    /** The handler for a request to one of Qiniu's hosts. */
    StandInServer.Handler qiniuHandler(String path) {
        if (path.startsWith("/v2/query")) {
            return this::zone;
        }
        if ("/".equals(path) || path.isEmpty()) {
            return this::upload;
        }
        return null;
    }

    /** Qiniu's zone query: upload hosts for the bucket of a token. */
    private JSONObject zone(Req req) {
        JSONObject up = Reply.obj(
                "acc", Reply.obj("main", new org.json.JSONArray().put("upload.qiniup.com")),
                "src", Reply.obj("main", new org.json.JSONArray().put("up.qiniup.com")),
                "old_acc", Reply.obj("main", new org.json.JSONArray().put("upload.qbox.me")),
                "old_src", Reply.obj("main", new org.json.JSONArray().put("up.qbox.me")));
        return Reply.obj("ttl", 86400, "up", up);
    }

    /** Qiniu's form upload: the token must be one the server handed out, the key the one it named. */
    private JSONObject upload(Req req) {
        Db.Upload upload = db.uploads.get(req.get("token"));
        byte[] file = req.files.get("file");
        // Unlike Qiniu, which checks the token's signature and rejects it after the policy
        // deadline, this stub only looks the token up and never checks the deadline.
        if (upload == null || upload.bytes != null) {
            return Reply.obj("error", "bad token");
        }
        if (file == null || file.length == 0) {
            return Reply.obj("error", "file is empty");
        }
        String key = req.get("key");
        if (upload.key != null && !upload.key.equals(key)) {
            return Reply.obj("error", "key doesn't match with scope");
        }
        if (upload.key == null) {
            if (key.isEmpty()) {
                return Reply.obj("error", "key is missing");
            }
            upload.key = "asset/" + key;
        }
        finish(db, upload, file);
        switch (upload.purpose) {
            case "forum":
                return Reply.obj("state", "success", "data", Reply.obj("aid", upload.id, "path", upload.url));
            case "shaibei":
                return Reply.ok(Reply.obj("shaibei_image_id", String.valueOf(upload.id), "url", upload.url));
            default:
                return Reply.ok(Reply.obj("asset_id", upload.id, "url", upload.url));
        }
    }
}
