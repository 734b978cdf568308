package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Answers of the stand-in for the app's server: {"code":10000,"msg":"ok","data":…} on success,
 * another code and a msg on failure, and the page envelope that the app's lists read.
 */
final class Reply {

    static final int OK = 10000;
    static final int MISSING = 10001;
    static final int NOT_LOGGED_IN = 10002;
    static final int BAD_SIGN = 10003;
    static final int NOT_FOUND = 10004;
    static final int NOT_ALLOWED = 10005;
    static final int UNKNOWN_API = 10404;
    static final int WRONG_PASSWORD = 12002;
    static final int PHONE_TAKEN = 12003;
    static final int BAD_CAPTCHA = 12004;
    static final int NAME_TAKEN = 12006;
    static final int NO_SUCH_PHONE = 12007;
    static final int THIRD_NOT_BOUND = 12054;
    static final int CART_EMPTY = 13001;
    static final int BILL_PAID = 13002;

    /** Thrown by handlers to answer with an error code and message. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Failure fail(int code, String msg) {
        return new Failure(code, msg);
    }

    static JSONObject ok(Object data) {
        JSONObject json = new JSONObject();
        put(json, "code", OK);
        put(json, "msg", "ok");
        if (data != null) {
            put(json, "data", data);
        }
        return json;
    }

    static JSONObject error(int code, String msg) {
        JSONObject json = new JSONObject();
        put(json, "code", code);
        put(json, "msg", msg);
        return json;
    }

    /** Makes a JSON object of name, value pairs. */
    static JSONObject obj(Object... pairs) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            put(json, (String) pairs[i], pairs[i + 1]);
        }
        return json;
    }

    static JSONObject put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value == null ? "" : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    static JSONArray array(List<?> items) {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.put(item);
        }
        return array;
    }

    static final int PAGE_SIZE = 10;

    /** The items of one page (1-based) of a list. */
    static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        return all.subList(from, to);
    }

    static int pageCount(int total, int size) {
        return Math.max(1, (total + size - 1) / size);
    }

    /**
     * A page of items under listName, with the counters that the app reads: current_page,
     * page_count (and total_page, which some lists read), total_count and page_size.
     */
    static JSONObject page(List<?> all, int page, int size, String listName) {
        JSONObject json = new JSONObject();
        put(json, "current_page", page);
        put(json, "page_count", pageCount(all.size(), size));
        put(json, "total_page", pageCount(all.size(), size));
        put(json, "total_count", all.size());
        put(json, "page_size", size);
        put(json, listName, array(slice(all, page, size)));
        return json;
    }

    private Reply() {
    }
}
