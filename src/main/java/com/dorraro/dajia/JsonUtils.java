/*
 * Parses JSON text and reads typed values out of JSONObject and JSONArray without throwing
 * JSONException. Every reader swallows that exception and returns a fixed fallback instead: an
 * empty string, false, 0, 0.0 or null, depending on the method. A missing key, a JSON null and a
 * mismatched type therefore usually look the same to the caller. toScriptString goes the other way
 * and turns an object into a script literal.
 */
package com.dorraro.dajia;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String DATA = "data";

    /**
     * The object's JSON text as a single-quoted JavaScript string literal, with backslashes and
     * single quotes escaped, for passing to a page's script.
     */
    public static String toScriptString(JSONObject object) {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again. For example, {"a":"it's"} becomes '{"a":"it\'s"}'.
        return "'" + object.toString().replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    /**
     * Returns null for null input and for malformed text alike.
     */
    public static JSONObject toJsonObject(String json) {
        JSONObject jsonObj = null;
        if (json != null) {
            try {
                jsonObj = new JSONObject(json);
            } catch (JSONException e) {
            }
        }
        return jsonObj;
    }

    public static JSONArray toJsonArray(String json) {
        JSONArray jsonArr = null;
        if (json != null) {
            try {
                jsonArr = new JSONArray(json);
            } catch (JSONException e) {
            }
        }
        return jsonArr;
    }

    public static String getString(JSONObject jsonObj, String name) {
        String value = "";
        // The object must be non-null here. A missing key leaves the empty-string default.
        if (jsonObj.has(name)) {
            try {
                // A JSON null yields an empty string rather than the text "null".
                value = jsonObj.isNull(name) ? "" : jsonObj.getString(name);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public static boolean getBoolean(JSONObject jsonObj, String name) {
        boolean value = false;
        if (jsonObj.has(name)) {
            try {
                // A JSON null keeps false instead of letting getBoolean throw.
                if (!jsonObj.isNull(name)) {
                    value = jsonObj.getBoolean(name);
                }
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public static int getInt(JSONObject jsonObj, String name) {
        int value = 0;
        if (jsonObj.has(name)) {
            try {
                // A missing key, a null or a non-numeric value all yield 0, which a caller cannot
                // tell apart from a real 0.
                value = jsonObj.getInt(name);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public static double getDouble(JSONObject jsonObj, String name) {
        double value = 0.0;
        if (jsonObj.has(name)) {
            try {
                // The same fallback rule as getInt, with 0.0.
                value = jsonObj.getDouble(name);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public static JSONObject getJsonObject(JSONObject jsonObj, String name) {
        JSONObject value = null;
        if (jsonObj.has(name)) {
            try {
                // Null when the key is absent or holds something other than an object.
                value = jsonObj.getJSONObject(name);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public static Object getObject(JSONObject jsonObj, String name) {
        Object value = null;
        if (jsonObj.has(name)) {
            try {
                value = jsonObj.get(name);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public static JSONArray getJsonArray(JSONObject jsonObj, String name) {
        JSONArray value = null;
        // This is the only getter that also tolerates a null object and returns null for it.
        if (jsonObj != null && jsonObj.has(name)) {
            try {
                value = jsonObj.getJSONArray(name);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    public static JSONObject getJsonObjectAt(JSONArray jsonArr, int index) {
        JSONObject value = null;
        try {
            // An index out of range or an element that is not an object yields null.
            value = jsonArr.getJSONObject(index);
        } catch (JSONException e) {
        }
        return value;
    }

    public static String getStringAt(JSONArray jsonArr, int index) {
        String value = null;
        try {
            // Unlike getString, a failure here yields null, not an empty string.
            value = jsonArr.getString(index);
        } catch (JSONException e) {
        }
        return value;
    }

    public static int getIntAt(JSONArray jsonArr, int index) {
        int value = 0;
        try {
            // An index out of range or a non-numeric element yields 0.
            value = jsonArr.getInt(index);
        } catch (JSONException e) {
        }
        return value;
    }

}
