/*
 * Carries out one JSON request from the page: it parses method, params and id, runs the matching
 * native action and, for device and user info, writes a reply carrying the same id. Request ids
 * are stored in fragment.params under the method name so they can be read back later, as the login
 * flow needs. Unknown methods, createNativeView, createWebview and back send nothing back from
 * here. Because reply calls into the WebView, run must execute on the thread that owns it.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.text.TextUtils;

import com.dorraro.dajia.ApiUrls;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.FilePathUtils;
import com.dorraro.dajia.JsonUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one message that the page of a WebViewFragment sends through the DJNativeAPI bridge
 * and answers it via window.DJNativeAPI.onMessage.
 */
class JsBridgeTask implements Runnable {

    final WebViewFragment.JsBridge bridge;
    final String json;

    JsBridgeTask(WebViewFragment.JsBridge bridge, String json) {
        this.bridge = bridge;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // Text that is not a JSON object throws JSONException here, which the catch only logs,
            // so the page gets no reply.
            JSONObject jsonObject = new JSONObject(json);
            String method = JsonUtils.getString(jsonObject, "method");
            JSONObject params = JsonUtils.getJsonObject(jsonObject, "params");
            String id = JsonUtils.getString(jsonObject, "id");
            WebViewFragment fragment = bridge.fragment;

            switch (method) {
                case "getDeviceInfo": {
                    // The reply id is read back from params just below, so it equals this
                    // request's id; a later getDeviceInfo overwrites the entry.
                    fragment.params.put("getDeviceInfo", id);

                    JSONObject result = new JSONObject();
                    result.put("user_id", AppSettings.getString("SETTING_USER_ID"));
                    result.put("token", AppSettings.getString("SETTING_USER_TOKEN"));
                    // time is milliseconds since the epoch, and sign is ApiUrls.md5 of the time,
                    // the device id and a fixed suffix joined as text; time 1000 with id "abc"
                    // hashes "1000abc" followed by the suffix.
                    long time = new Date().getTime();
                    String mid = FilePathUtils.deviceId;
                    result.put("time", time);
                    result.put("mid", mid);
                    result.put("sign", ApiUrls.md5(time + mid + "YOUR_SIGN_SECRET"));
                    result.put("api_version", 18);
                    result.put("version", "2.4.6");
                    result.put("h5_api_version", "2.5");

                    JSONObject response = new JSONObject();
                    response.put("result", result);
                    response.put("id", fragment.params.get("getDeviceInfo"));
                    reply(response);
                    break;
                }
                case "getUserInfo": {
                    fragment.params.put("getUserInfo", id);

                    JSONObject response = new JSONObject();
                    String userId = AppSettings.getString("SETTING_USER_ID");
                    // When not logged in, the response carries an error object with code -32001
                    // instead of a result, so it holds either result or error, never both.
                    if (TextUtils.isEmpty(userId)) {
                        JSONObject error = new JSONObject();
                        error.put("code", -32001);
                        error.put("message", "请登录后再试");
                        response.put("error", error);
                    } else {
                        JSONObject result = new JSONObject();
                        result.put("user_id", userId);
                        result.put("token", AppSettings.getString("SETTING_USER_TOKEN"));
                        result.put("avatar", AppSettings.getString("SETTING_USER_AVATAR"));
                        result.put("user_name", AppSettings.getString("SETTING_USER_NAME"));
                        result.put("phone", AppSettings.getString("SETTING_USER_PHONE"));
                        result.put("qq_openid", AppSettings.getString("SETTING_USER_QQ_ID"));
                        result.put("weixin_openid", AppSettings.getString("SETTING_USER_WECHAT_ID"));
                        response.put("result", result);
                    }
                    response.put("id", fragment.params.get("getUserInfo"));
                    reply(response);
                    break;
                }
                case "createNativeView": {
                    fragment.params.put("createNativeView", id);

                    // Each known name maps to one detail screen and its extras, and an unknown
                    // name starts nothing; goods passes its id as an int, the others as strings.
                    String name = JsonUtils.getString(params, "name");
                    JSONObject data = JsonUtils.getJsonObject(params, "data");
                    Intent intent = null;
                    switch (name) {
                        case "article":
                            intent = new Intent("com.dorraro.dajia.action.pic_text_detail");
                            intent.putExtra("EXTRA_ARTICLE_ID", JsonUtils.getString(data, "article_id"));
                            break;
                        case "product":
                            intent = new Intent("com.dorraro.dajia.action.product_detail");
                            intent.putExtra("EXTRA_PRODUCT_ID", JsonUtils.getString(data, "product_id"));
                            break;
                        case "goods":
                            intent = new Intent("com.dorraro.dajia.action.shop_details");
                            intent.putExtra("EXTRA_SHOP_DETAIL_ID", JsonUtils.getInt(data, "id"));
                            break;
                        case "brand":
                            intent = new Intent("com.dorraro.dajia.action.brand_detail");
                            intent.putExtra("EXTRA_BRAND_ID", JsonUtils.getString(data, "brand_id"));
                            intent.putExtra("EXTRA_PRODUCT_CAT_ID", JsonUtils.getString(data, "brand_category"));
                            break;
                        case "category":
                            intent = new Intent("com.dorraro.dajia.action.category");
                            intent.putExtra("EXTRA_PRODUCT_CAT_ID", JsonUtils.getString(data, "category_id"));
                            intent.putExtra("EXTRA_PRODUCT_CAT_NAME", JsonUtils.getString(data, "category_name"));
                            break;
                        default:
                            break;
                    }
                    if (intent != null) {
                        // Started from the fragment's activity without a result, so the page is
                        // not told how the screen ended.
                        fragment.activity.startActivity(intent);
                    }
                    break;
                }
                case "createWebview": {
                    // Opens the URL in a new web screen; no id is stored and no reply is sent.
                    Intent intent = new Intent("com.dorraro.dajia.action.web");
                    intent.putExtra("EXTRA_WEBURL", JsonUtils.getString(params, "url"));
                    fragment.activity.startActivity(intent);
                    break;
                }
                case "login": {
                    // The id is kept for the reply that follows login. Starting from the fragment
                    // rather than its activity routes the result to the fragment's own
                    // onActivityResult with code 9.
                    fragment.params.put("login", id);

                    // 结果在WebViewFragment.onActivityResult(9)中返回给页面
                    fragment.startActivityForResult(new Intent("com.dorraro.dajia.action.login"), 9);
                    break;
                }
                case "back":
                    // The id is stored but no reply is made here; onBackPressed may close the
                    // page.
                    fragment.params.put("back", id);
                    fragment.activity.onBackPressed();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void reply(JSONObject response) {
        // JSONObject.quote turns the response text into a quoted, escaped JavaScript string
        // literal, so quotes inside the JSON cannot break the script, and onMessage receives a
        // string that the page must parse.
        bridge.fragment.webView.loadUrl(
                "javascript:window.DJNativeAPI.onMessage(" + JSONObject.quote(response.toString()) + ")");
    }
}
