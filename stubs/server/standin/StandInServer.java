package standin;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's server (api.shop.example, bbs.shop.example, payservice.shop.example),
 * for Qiniu's upload hosts and for the static image host. It listens on 127.0.0.1 on a free port;
 * runs and tests point the JVM's http.proxyHost / http.proxyPort at it, so every request of the
 * app arrives with its whole URL and is dispatched on host + path.
 *
 * <pre>
 * StandInServer server = new StandInServer();   // reads stubs/server/catalogue.json
 * int port = server.start();
 * System.setProperty("http.proxyHost", "127.0.0.1");
 * System.setProperty("http.proxyPort", "" + port);
 * … server.captcha("13900000000") gives the code "sent" by SMS …
 * server.stop();
 * </pre>
 */
public class StandInServer {

    /** Handles one request and answers with the JSON the app reads. */
    interface Handler {
        JSONObject handle(Req req) throws Exception;
    }

    static final String API = "api.shop.example";
    static final String BBS = "bbs.shop.example";
    static final String PAY = "payservice.shop.example";

    /** A 1x1 PNG, served for every picture the catalogue or an upload names. */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private final Db db;
    private final Map<String, Handler> routes = new HashMap<>();
    private final UploadApi uploads;
    private final ShopApi shop;
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<String>());
    private Http http;
    private int port = -1;
    private volatile boolean checkSignature = true;

    /** Reads the catalogue from stubs/server/catalogue.json below the working directory (Maven's base dir). */
    public StandInServer() throws IOException {
        this(new File(System.getProperty("user.dir"), "stubs/server/catalogue.json"));
    }

    public StandInServer(File catalogue) throws IOException {
        db = new Db(catalogue);
        new SiteApi(db).register(routes);
        new UserApi(db).register(routes);
        new ShareApi(db).register(routes);
        new StoryApi(db).register(routes);
        new ArticleApi(db).register(routes);
        new ProductApi(db).register(routes);
        new ForumApi(db).register(routes);
        shop = new ShopApi(db);
        shop.register(routes);
        uploads = new UploadApi(db);
        uploads.register(routes);
    }

    /** Starts listening on 127.0.0.1 and returns the port. */
    public synchronized int start() throws IOException {
        http = new Http(this::serve);
        port = http.start();
        return port;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop();
            http = null;
            port = -1;
        }
    }

    public synchronized int port() {
        return port;
    }

    /** The last captcha the server made for this phone (what the SMS would bring), or null. */
    public String captcha(String phone) {
        synchronized (db) {
            String last = null;
            for (Map.Entry<String, String> e : db.captchas.entrySet()) {
                if (e.getKey().startsWith(phone + "|")) {
                    last = e.getValue();
                }
            }
            return last;
        }
    }

    /**
     * What the shop's order page does on the server: turns the user's checked cart lines into an
     * unpaid bill and returns its bill_seq_no (the app pays it with bill/pay).
     */
    public String placeOrder(String uid) {
        synchronized (db) {
            return shop.placeOrder(Integer.parseInt(uid));
        }
    }

    /** The bytes uploaded under a key (Qiniu upload), or null. */
    public byte[] uploaded(String key) {
        synchronized (db) {
            Db.Upload upload = db.uploads.get(key);
            return upload == null ? null : upload.bytes;
        }
    }

    /** "METHOD host/path" of every request served so far. */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** Signatures (ApiUrls.signUrl's sign = md5(time + mid + secret)) are checked unless turned off. */
    public void setCheckSignature(boolean check) {
        checkSignature = check;
    }

    private Http.Outgoing serve(Http.Incoming incoming) throws Exception {
        Req req = Req.read(incoming);
        requestLog.add(req.method + " " + req.host + req.path);
        Handler handler = routes.get(req.host + req.path);
        if (handler == null && isQiniuHost(req.host)) {
            handler = uploads.qiniuHandler(req.path);
        }
        if (handler == null) {
            if ("GET".equals(req.method) && !isAppHost(req.host)) {
                byte[] file = uploaded(req.path.substring(1));
                return new Http.Outgoing(200, "image/png", file != null ? file : PIXEL);
            }
            if (isAppHost(req.host)) {
                return json(Reply.error(Reply.UNKNOWN_API, "接口不存在: " + req.path));
            }
            return new Http.Outgoing(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        JSONObject answer;
        synchronized (db) {
            try {
                if (isAppHost(req.host) && checkSignature && !signatureValid(req)) {
                    throw Reply.fail(Reply.BAD_SIGN, "签名错误");
                }
                answer = handler.handle(req);
            } catch (Reply.Failure failure) {
                answer = Reply.error(failure.code, failure.getMessage());
            }
        }
        return json(answer);
    }

    private static boolean isAppHost(String host) {
        return API.equals(host) || BBS.equals(host) || PAY.equals(host);
    }

    private static boolean isQiniuHost(String host) {
        return host.endsWith("qiniu.com") || host.endsWith("qiniup.com") || host.endsWith("qbox.me")
                || host.endsWith("qiniucs.com");
    }

    /**
     * sign must be md5(time + mid + secret) with the app's own secret (ApiUrls.SIGN_SECRET, read
     * from the app class). Without the app class on the class path nothing can be checked.
     */
    private static boolean signatureValid(Req req) {
        try {
            Class<?> apiUrls = Class.forName("com.dorraro.dajia.ApiUrls");
            Field secretField = apiUrls.getDeclaredField("SIGN_SECRET");
            secretField.setAccessible(true);
            String secret = (String) secretField.get(null);
            Method md5 = apiUrls.getMethod("md5", String.class);
            String expected = (String) md5.invoke(null, req.get("time") + req.get("mid") + secret);
            return expected.equals(req.get("sign"));
        } catch (ReflectiveOperationException | LinkageError e) {
            return true;
        }
    }

    private static Http.Outgoing json(JSONObject json) {
        return new Http.Outgoing(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
