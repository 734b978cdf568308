/*
 * Carries out one JSON message from the web page on the JsBridge's WebActivity: run parses method,
 * params and id, then changes the header, opens native screens, starts server calls or writes a
 * reply. Most cases record the message id in activity.requestIds under the method name, and
 * replies, including the later pay failure replies in PayResponseListener, read that id back
 * before calling window.DJNativeAPI.onMessage through the WebView. The map keeps one id per
 * method, so a newer message of the same method replaces the id a pending reply will use. Views
 * are touched throughout, so run must execute on the main thread.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.ApiUrls;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.FilePathUtils;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.NetworkErrorListener;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WebMessageHandler implements Runnable {

    /**
     * Gives access to the WebActivity whose fields and views every case changes; the response
     * listeners created here reach the activity through it too.
     */
    final WebActivity.JsBridge bridge;
    /**
     * Raw message text from the page, parsed once in run.
     */
    final String json;

    WebMessageHandler(WebActivity.JsBridge bridge, String json) {
        this.bridge = bridge;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // A malformed message throws here and is caught at the end, so the page gets no reply.
            JSONObject jsonObject = new JSONObject(json);
            String method = JsonUtils.getString(jsonObject, "method");

            // Read as an object for every method; updateHeaderRightBtn falls back to an array when
            // this comes back null, and checkBigPicture reads top-level keys instead.
            JSONObject params = JsonUtils.getJsonObject(jsonObject, "params");

            // Methods not listed fall through with nothing done and no reply sent.
            switch (method) {
                case "updateTitle": {
                    String id = JsonUtils.getString(jsonObject, "id");
                    // No reply is sent in this case; only the id is recorded and the title is set
                    // from params.text.
                    bridge.activity.requestIds.put("updateTitle", id);

                    String text = JsonUtils.getString(params, "text");
                    bridge.activity.setTitle(text);
                    break;
                }
                case "updateHeaderRightBtn": {
                    String id = JsonUtils.getString(jsonObject, "id");
                    bridge.activity.requestIds.put("updateHeaderRightBtn", id);

                    // When params is null, the same key is read as an array, and each entry
                    // configures one button.
                    if (params == null) {
                        JSONArray array = JsonUtils.getJsonArray(jsonObject, "params");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = JsonUtils.getJsonObjectAt(array, i);
                            String icon = JsonUtils.getString(object, "icon");
                            // The array form of share also shows the cart image, which the
                            // single-object form below does not.
                            if (icon.equals("share")) {
                                bridge.activity.shareButton.setVisibility(View.VISIBLE);
                                bridge.activity.shopCartImage.setVisibility(View.VISIBLE);

                                // Share data is optional here: without a data object the share
                                // button shows, but the activity's share fields keep their earlier
                                // values.
                                JSONObject data = JsonUtils.getJsonObject(object, "data");
                                if (data != null) {
                                    String imgUrl = JsonUtils.getString(data, "img_url");
                                    String title = JsonUtils.getString(data, "title");
                                    String content = JsonUtils.getString(data, "content");
                                    String url = JsonUtils.getString(data, "url");
                                    String weiboTitle = JsonUtils.getString(data, "weibo_title");

                                    // The mapping does not follow the names: content goes to
                                    // productName, url to shareDesc and weibo_title to shareText.
                                    bridge.activity.shareImage = imgUrl;
                                    bridge.activity.shareTitle = title;
                                    bridge.activity.productName = content;
                                    bridge.activity.shareDesc = url;
                                    bridge.activity.shareText = weiboTitle;
                                }
                            } else if (icon.equals("shopping_cart")) {
                                JsonUtils.getJsonObject(object, "data");

                                bridge.activity.refreshCart();
                                bridge.activity.needsRefresh = true;
                            }
                        }
                    } else {
                        // Single-object form: only the share and h5_href icons are acted on; any
                        // other icon leaves the header unchanged.
                        String icon = JsonUtils.getString(params, "icon");
                        if (icon.equals("share")) {
                            bridge.activity.shareButton.setVisibility(View.VISIBLE);

                            // Fields map to the activity the same way as in the array form above.
                            JSONObject data = JsonUtils.getJsonObject(params, "data");
                            String imgUrl = JsonUtils.getString(data, "img_url");
                            String title = JsonUtils.getString(data, "title");
                            String content = JsonUtils.getString(data, "content");
                            String url = JsonUtils.getString(data, "url");
                            String weiboTitle = JsonUtils.getString(data, "weibo_title");

                            bridge.activity.shareImage = imgUrl;
                            bridge.activity.shareTitle = title;
                            bridge.activity.productName = content;
                            bridge.activity.shareDesc = url;
                            bridge.activity.shareText = weiboTitle;
                        } else if (icon.equals("h5_href")) {
                            // The right text is restyled every time: grey colour, a text size
                            // taken from the element_margin_big dimension, and no background.
                            bridge.activity.rightText.setVisibility(View.VISIBLE);
                            String text = JsonUtils.getString(params, "text");
                            bridge.activity.rightText.setText(text);
                            bridge.activity.rightText.setTextColor(bridge.activity.loadColor(R.color.grey));
                            float textSize = bridge.activity.getResources().getDimension(R.dimen.element_margin_big);
                            // getDimension returns pixels, so the size is applied as
                            // COMPLEX_UNIT_PX to avoid scaling it a second time.
                            bridge.activity.rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                            bridge.activity.rightText.setBackgroundDrawable(null);

                            JSONObject data = JsonUtils.getJsonObject(params, "data");
                            final String url = JsonUtils.getString(data, "url");
                            final String title = text;
                            // A new listener replaces any earlier one, so the latest h5_href
                            // message decides where a tap leads.
                            bridge.activity.rightText.setOnClickListener(new LinkClickListener(this, url, title));
                        }
                    }
                    break;
                }
                case "getDeviceInfo": {
                    String id = JsonUtils.getString(jsonObject, "id");
                    bridge.activity.requestIds.put("getDeviceInfo", id);


                    // Builds a reply with the stored user credentials, a signed timestamp and
                    // fixed version numbers, then sends it straight back to the page.
                    JSONObject response = new JSONObject();

                    String userId = AppSettings.getString("SETTING_USER_ID");
                    String token = AppSettings.getString("SETTING_USER_TOKEN");
                    JSONObject result = new JSONObject();
                    result.put("user_id", userId);
                    result.put("token", token);
                    long time = new Date().getTime();
                    String mid = FilePathUtils.deviceId;
                    // sign is ApiUrls.md5 of the millisecond time, the device id and a fixed
                    // string joined as text; for time 1000 and device id abc, the input is 1000abc
                    // followed by that string.
                    String signBody = time + mid + "YOUR_SIGN_SECRET";
                    String sign = ApiUrls.md5(signBody);

                    // mid in the reply is the same device id that went into sign, matching the
                    // time value sent with it.
                    String uuid = FilePathUtils.deviceId;

                    result.put("time", time);
                    result.put("mid", uuid);
                    result.put("sign", sign);

                    // These version values are fixed in this code, not read from the installed
                    // package.
                    int versionCode = 18;
                    String versionName = "2.4.6";
                    String h5_api_version = "2.5";

                    result.put("api_version", versionCode);
                    result.put("version", versionName);
                    result.put("h5_api_version", h5_api_version);


                    response.put("result", result);
                    // The id is read back from the map just written, so it equals this message's
                    // id.
                    response.put("id", bridge.activity.requestIds.get("getDeviceInfo"));


                    // The script string is inserted without surrounding quotes, unlike the pay
                    // failure replies in PayResponseListener.
                    String resJson = JsonUtils.toScriptString(response);
                    String url = "javascript:window.DJNativeAPI.onMessage(" + resJson + ")";
                    bridge.activity.webView.loadUrl(url);

                    break;
                }
                case "getUserInfo": {
                    String id = JsonUtils.getString(jsonObject, "id");
                    bridge.activity.requestIds.put("getUserInfo", id);

                    JSONObject response = new JSONObject();

                    String userId = AppSettings.getString("SETTING_USER_ID");
                    String token = AppSettings.getString("SETTING_USER_TOKEN");

                    // Not logged in, judged by an empty stored user id: the reply carries an error
                    // object with code -32001 and a login prompt message instead of a result.
                    if (TextUtils.isEmpty(userId)) {
                        JSONObject error = new JSONObject();
                        error.put("code", -32001);
                        error.put("message", "请登录后再试");

                        response.put("error", error);
                        response.put("id", bridge.activity.requestIds.get("getUserInfo"));


                        String resJson = JsonUtils.toScriptString(response);
                        String url = "javascript:window.DJNativeAPI.onMessage(" + resJson + ")";
                        bridge.activity.webView.loadUrl(url);

                    } else {
                        // The reply copies seven stored settings, from the user id and token to
                        // the QQ and WeChat open ids.
                        JSONObject result = new JSONObject();
                        result.put("user_id", userId);
                        result.put("token", token);
                        result.put("avatar", AppSettings.getString("SETTING_USER_AVATAR"));
                        result.put("user_name", AppSettings.getString("SETTING_USER_NAME"));
                        result.put("phone", AppSettings.getString("SETTING_USER_PHONE"));
                        result.put("qq_openid", AppSettings.getString("SETTING_USER_QQ_ID"));
                        result.put("weixin_openid", AppSettings.getString("SETTING_USER_WECHAT_ID"));


                        response.put("result", result);
                        response.put("id", bridge.activity.requestIds.get("getUserInfo"));


                        String resJson = JsonUtils.toScriptString(response);
                        String url = "javascript:window.DJNativeAPI.onMessage(" + resJson + ")";
                        bridge.activity.webView.loadUrl(url);
                    }


                    break;
                }
                case "createNativeView": {
                    String id = JsonUtils.getString(jsonObject, "id");
                    bridge.activity.requestIds.put("createNativeView", id);

                    // name picks the native screen; each kind reads its own ids from params.data,
                    // and unknown names open nothing.
                    String name = JsonUtils.getString(params, "name");
                    switch (name) {
                        case "article": {
                            JSONObject data = JsonUtils.getJsonObject(params, "data");
                            String articleId = JsonUtils.getString(data, "article_id");

                            Intent intent = new Intent("com.dorraro.dajia.action.pic_text_detail");
                            intent.putExtra("EXTRA_ARTICLE_ID", articleId);
                            bridge.activity.startActivity(intent);
                            break;
                        }
                        case "product": {
                            JSONObject data = JsonUtils.getJsonObject(params, "data");
                            String productId = JsonUtils.getString(data, "product_id");

                            Intent intent = new Intent("com.dorraro.dajia.action.product_detail");
                            intent.putExtra("EXTRA_PRODUCT_ID", productId);
                            bridge.activity.startActivity(intent);
                            break;
                        }
                        case "goods": {
                            JSONObject data = JsonUtils.getJsonObject(params, "data");
                            // goods passes an int id, unlike the string ids of the other kinds, so
                            // the target screen must read EXTRA_SHOP_DETAIL_ID as an int.
                            int shopDetailId = JsonUtils.getInt(data, "id");

                            Intent intent = new Intent("com.dorraro.dajia.action.shop_details");
                            intent.putExtra("EXTRA_SHOP_DETAIL_ID", shopDetailId);

                            bridge.activity.startActivity(intent);
                            break;
                        }
                        case "brand": {
                            JSONObject data = JsonUtils.getJsonObject(params, "data");
                            String brandId = JsonUtils.getString(data, "brand_id");
                            String brand_category = JsonUtils.getString(data, "brand_category");

                            Intent intent = new Intent("com.dorraro.dajia.action.brand_detail");
                            intent.putExtra("EXTRA_BRAND_ID", brandId);
                            // The brand's category goes under the same EXTRA_PRODUCT_CAT_ID key
                            // that the category case uses.
                            intent.putExtra("EXTRA_PRODUCT_CAT_ID", brand_category);
                            bridge.activity.startActivity(intent);
                            break;
                        }
                        case "category": {
                            JSONObject data = JsonUtils.getJsonObject(params, "data");
                            String category_id = JsonUtils.getString(data, "category_id");
                            String category_name = JsonUtils.getString(data, "category_name");

                            Intent intent = new Intent("com.dorraro.dajia.action.category");
                            intent.putExtra("EXTRA_PRODUCT_CAT_ID", category_id);
                            intent.putExtra("EXTRA_PRODUCT_CAT_NAME", category_name);
                            bridge.activity.startActivity(intent);
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                case "login": {
                    String id = JsonUtils.getString(jsonObject, "id");
                    bridge.activity.requestIds.put("login", id);

                    Intent intent = new Intent("com.dorraro.dajia.action.login");
                    // Started for a result with request code 9, so the outcome comes back to the
                    // activity's result handling rather than to this method.
                    bridge.activity.startActivityForResult(intent, 9);


                    break;
                }

                case "updateHeaderLeftBtn": {
                    String id = JsonUtils.getString(jsonObject, "id");
                    bridge.activity.requestIds.put("updateHeaderLeftBtn", id);

                    JSONObject object = JsonUtils.getJsonObject(params, "data");
                    // preventDefault from params.data is stored as an int header mode on the
                    // activity; nothing else changes here.
                    bridge.activity.headerMode = JsonUtils.getInt(object, "preventDefault");
                    break;
                }
                case "back": {
                    String id = JsonUtils.getString(jsonObject, "id");
                    bridge.activity.requestIds.put("back", id);

                    // Finishes the activity without sending a reply to the page.
                    bridge.activity.finish();
                    break;
                }
                case "checkUpdate":
                    // No id is recorded and no reply is sent; the update check is forced through
                    // the activity's context.
                    com.umeng.update.UmengUpdateAgent.forceUpdate(bridge.activity.context);
                    break;
                case "closeWebview": {
                    String id = JsonUtils.getString(jsonObject, "id");
                    bridge.activity.requestIds.put("closeWebview", id);
                    JSONObject response = new JSONObject();
                    // With org.json, putting a null value removes the key, so this reply holds
                    // only id; it is loaded into the WebView before onBackPressed runs.
                    response.put("result", null);
                    response.put("id", bridge.activity.requestIds.get("closeWebview"));

                    String resJson = JsonUtils.toScriptString(response);
                    String url = "javascript:window.DJNativeAPI.onMessage(" + resJson + ")";
                    bridge.activity.webView.loadUrl(url);
                    bridge.activity.onBackPressed();

                    break;
                }
                case "checkBigPicture": {
                    ArrayList<String> images = new ArrayList<>();

                    // images and current_index are read from the top level of the message, not
                    // from params.
                    JSONArray imgAry = JsonUtils.getJsonArray(jsonObject, "images");
                    // current_index is passed on as-is; it is not checked against the number of
                    // images.
                    final int currentIndex = JsonUtils.getInt(jsonObject, "current_index");

                    int length = imgAry.length();
                    for (int i = 0; i < length; i++) {
                        String imgUrl = JsonUtils.getStringAt(imgAry, i);
                        images.add(imgUrl);
                    }

                    Intent intent = new Intent("com.dorraro.dajia.action.multi_pic_detail");
                    intent.putExtra("EXTRA_IMAGES", images);
                    intent.putExtra("EXTRA_CURRENT_IMAGES", currentIndex);
                    bridge.activity.startActivity(intent);
                    break;
                }

                case "createWebview":
                    // No id is stored and no reply is sent; the url from params opens a fresh web
                    // screen.
                    String url = JsonUtils.getString(params, "url");
                    Intent intent = new Intent("com.dorraro.dajia.action.web");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        intent.putExtra("EXTRA_WEBURL", url);
                        bridge.activity.startActivity(intent);
                    } catch (Exception e) {
                        bridge.activity.startActivity(intent);
                    }
                    break;
                case "pay": {
                    // seq_id and pay_type come from params; the id is kept under pay so that
                    // PayResponseListener can reply with it later.
                    String seqId = JsonUtils.getString(params, "seq_id");
                    int payType = JsonUtils.getInt(params, "pay_type");

                    {
                        String id = JsonUtils.getString(jsonObject, "id");
                        bridge.activity.requestIds.put("pay", id);
                    }

                    IntentFilter wxIntentFilter = new IntentFilter("com.dorraro.dajia.action.broadcast_weichat_pay_res");
                    // The WeChat pay result receiver is registered with the local broadcast
                    // manager before the server call, so results broadcast locally under this
                    // action reach wxReceiver.
                    LocalBroadcastManager.getInstance(bridge.activity.context).registerReceiver(bridge.activity.wxReceiver, wxIntentFilter);

                    // Credentials come from UserSession here, while getUserInfo reads them from
                    // AppSettings; the reply goes to PayResponseListener with this payType, and a
                    // failed request goes to PayErrorListener.
                    DjService.getInstance().payBill(
                            UserSession.getInstance().getUserId(),
                            UserSession.getInstance().getToken(),
                            seqId,
                            payType,
                            new PayResponseListener(this, payType),
                            new PayErrorListener(this)
                    );
                }
                break;
                case "addCart": {
                    // Without a logged-in user, the login screen opens and no cart request is
                    // made, but the reply below is still sent.
                    if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                        Intent loginIntent = new Intent("com.dorraro.dajia.action.login");
                        bridge.activity.startActivity(loginIntent);
                    } else {
                        ((TextView) bridge.activity.shopCartNumber).setText(String.valueOf((int) bridge.activity.shopCartNumber.getTag() + 1));
                        bridge.activity.shopCartNumber.setTag((int) bridge.activity.shopCartNumber.getTag() + 1);

                        // Product id, quantity and sku_code are all read as ints from params.
                        int productId = JsonUtils.getInt(params, "id");
                        int quantity = JsonUtils.getInt(params, "quantity");
                        int skuCode = JsonUtils.getInt(params, "sku_code");
                        DjService.getInstance().addToCart(
                                UserSession.getInstance().getUserId(),
                                UserSession.getInstance().getToken(),
                                productId,
                                quantity,
                                skuCode,
                                new AddCartResponseListener(this), new NetworkErrorListener());
                    }
                    {
                        // This block runs after both branches, so the page gets its reply right
                        // away, before the cart request completes.
                        String id = JsonUtils.getString(jsonObject, "id");
                        bridge.activity.requestIds.put("addCart", id);

                        JSONObject response = new JSONObject();
                        // As in closeWebview, the null result drops the key, so the reply carries
                        // only id.
                        response.put("result", null);
                        response.put("id", bridge.activity.requestIds.get("addCart"));

                        String resJson = JsonUtils.toScriptString(response);
                        String url1 = "javascript:window.DJNativeAPI.onMessage(" + resJson + ")";
                        bridge.activity.webView.loadUrl(url1);
                    }
                    break;
                }
                case "loadChat": {
                    // As in addCart, a missing user id opens the login screen; here nothing is
                    // sent back to the page.
                    if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                        Intent loginIntent = new Intent("com.dorraro.dajia.action.login");
                        bridge.activity.startActivity(loginIntent);
                    } else {

                        String otherUserId = JsonUtils.getString(params, "user_id");
                        // Chatting with oneself is refused with a toast before any request is
                        // made.
                        if (otherUserId.equals(UserSession.getInstance().getUserId())) {
                            ToastUtil.getInstance().showLong("不能跟自己聊天哦~");
                        } else {
                            // The lookup sends a one-element id set; the success and failure
                            // listeners both go on to open the chat for otherUserId.
                            Set<String> ids = new HashSet<>();
                            ids.add(otherUserId);
                            DjService.getInstance().getUsersByIds(
                                    UserSession.getInstance().getUserId(),
                                    UserSession.getInstance().getToken(),
                                    ids,
                                    new ChatResponseListener(this, otherUserId), new ChatErrorListener(this, otherUserId)
                            );
                        }
                    }
                    break;
                }
                case "dialog": {

                    String id = JsonUtils.getString(jsonObject, "id");
                    bridge.activity.requestIds.put("dialog", id);

                    // params goes to the activity's showDialog unchanged; no reply is sent from
                    // here.
                    bridge.activity.showDialog(params);
                    break;
                }
            }
        } catch (JSONException e) {
            // Any JSON error ends the message here after printing the stack trace; work done
            // before the failure, such as a stored id or changed views, is not undone.
            e.printStackTrace();
        }
    }
}
