/*
 * Parses one bridge message of the form {method, id, params} and switches on method to change
 * fragment or activity state, start another screen, or call the server. Most branches first store
 * the message id in host.fragment.pageParams under the method name, then read it back to build a
 * reply {result, id} or {error, id}. That reply is JSON-quoted and run as a javascript: URL in
 * host.fragment.webView. Several methods (login, back, createNativeView, forumReply,
 * createWebview, checkBigPicture) send no reply. For forumLike, the id stays in pageParams so that
 * the Volley listeners, which hold this dispatcher, can read it when the network response arrives.
 */
package com.dorraro.dajia.view.forum;

import android.content.Intent;
import android.text.TextUtils;

import com.dorraro.dajia.ApiUrls;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.FilePathUtils;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ForumActionRequest;
import com.dorraro.dajia.bean.ForumReply;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one message sent by the web page through the DJNativeAPI bridge and
 * answers it via window.DJNativeAPI.onMessage.
 */
class JsApiDispatcher implements Runnable {
    /**
     * Gives access to the fragment, which owns the web view, pageParams and share and like state.
     * Its host activity owns the header and bottom-bar widgets.
     */
    final ForumDetailFragment.JsBridge host;
    /**
     * The raw message text; run() parses it into a local of the same name that shadows this field.
     */
    final String json;
    JsApiDispatcher(ForumDetailFragment.JsBridge host, String json) {
        this.host = host;
        this.json = json;
    }

    @Override
    public void run() {
        // A parse failure, or a JSONException from any put or getString inside a branch, ends up
        // in the catch at the bottom. The message is then dropped with only a stack trace, and the
        // page gets no reply.
        try {
            JSONObject json = new JSONObject(this.json);
            // Switching on a String throws NullPointerException when it is null, so a message
            // without a usable method is not caught by the JSONException handler.
            String method = JsonUtils.getString(json, "method");
            JSONObject params = JsonUtils.getJsonObject(json, "params");

            // These locals are declared once before the switch because all case bodies share one
            // scope; several of them are reused across branches.
            JSONObject responseJson = null;
            JSONObject resultJson = null;
            String response = null;
            String name = null;
            String icon = null;
            String id = null;
            JSONArray controls = null;
            JSONObject actionJson = null;
            int hasLike = 0;
            String totalLikeCount = null;

            // A method that matches no case falls through silently, with no reply.
            switch (method) {
                case "updateTitle":
                    // Storing and then reading back the id ties the reply to this message. A later
                    // message with the same method overwrites the stored id.
                    id = JsonUtils.getString(json, "id");
                    host.fragment.pageParams.put("updateTitle", id);
                    JsonUtils.getString(params, "text");

                    resultJson = new JSONObject();
                    // With org.json, putting a null value removes the key, so the reply is just
                    // {"id": ...}. For example, id "7" gives {"id":"7"}, which quote turns into
                    // "{\"id\":\"7\"}".
                    resultJson.put("result", null);
                    resultJson.put("id", host.fragment.pageParams.get("updateTitle"));
                    response = JSONObject.quote(resultJson.toString());
                    host.fragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + response + ")");
                    break;

                case "updateHeaderRightBtn":
                    id = JsonUtils.getString(json, "id");
                    host.fragment.pageParams.put("updateHeaderRightBtn", id);
                    icon = JsonUtils.getString(params, "icon");
                    // For the share icon, the four share fields are copied onto the fragment and
                    // kept there for later use.
                    if ("share".equals(icon)) {
                        JSONObject shareData = JsonUtils.getJsonObject(params, "data");
                        host.fragment.shareImage = JsonUtils.getString(shareData, "img_url");
                        host.fragment.shareTitle = JsonUtils.getString(shareData, "title");
                        host.fragment.shareContent = JsonUtils.getString(shareData, "content");
                        host.fragment.shareUrl = JsonUtils.getString(shareData, "url");
                    }
                    // A mark icon sets the favorite button and isFavorited from has_marked: 1
                    // selects them, while 0 and any other value clear them.
                    if ("mark".equals(icon)) {
                        JSONObject markData = JsonUtils.getJsonObject(params, "data");
                        switch (JsonUtils.getInt(markData, "has_marked")) {
                            case 0:
                                host.fragment.host.favoriteButton.setSelected(false);
                                host.fragment.host.isFavorited = false;
                                break;

                            case 1:
                                host.fragment.host.favoriteButton.setSelected(true);
                                host.fragment.host.isFavorited = true;
                                break;
                            default:
                                host.fragment.host.favoriteButton.setSelected(false);
                                host.fragment.host.isFavorited = false;
                                break;
                        }
                    }

                    resultJson = new JSONObject();
                    resultJson.put("result", null);
                    resultJson.put("id", host.fragment.pageParams.get("updateHeaderRightBtn"));
                    response = JSONObject.quote(resultJson.toString());
                    host.fragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + response + ")");

                    break;

                case "getDeviceInfo":
                    id = JsonUtils.getString(json, "id");
                    host.fragment.pageParams.put("getDeviceInfo", id);
                    resultJson = new JSONObject();

                    // Builds a signed identity block. The sign is the MD5 of the current time in
                    // milliseconds, the device id and a fixed string, concatenated in that order.
                    // The same time and device id (as mid) are returned alongside it.
                    String u_id = AppSettings.getString("SETTING_USER_ID");
                    String u_token = AppSettings.getString("SETTING_USER_TOKEN");
                    JSONObject paramsX = new JSONObject();
                    paramsX.put("user_id", u_id);
                    paramsX.put("token", u_token);
                    long now = new Date().getTime();
                    String md5 = ApiUrls.md5("" + now + FilePathUtils.deviceId + "YOUR_SIGN_SECRET");
                    String mid = FilePathUtils.deviceId;
                    paramsX.put("time", now);
                    paramsX.put("mid", mid);
                    paramsX.put("sign", md5);
                    // The network type is reported as 3g whenever DjService.enabled is true, and
                    // as wifi otherwise; the actual connection is not inspected here.
                    paramsX.put("network_type", DjService.enabled ? "3g" : "wifi");

                    resultJson.put("result", paramsX);
                    resultJson.put("id", host.fragment.pageParams.get("getDeviceInfo"));
                    response = JSONObject.quote(resultJson.toString());
                    host.fragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + response + ")");

                    break;

                case "getUserInfo":
                    id = JsonUtils.getString(json, "id");
                    host.fragment.pageParams.put("getUserInfo", id);
                    resultJson = new JSONObject();

                    String userId = AppSettings.getString("SETTING_USER_ID");
                    String token = AppSettings.getString("SETTING_USER_TOKEN");
                    // With no stored user id, the page gets error -32001 and a login prompt
                    // message. The method returns at once without starting the login screen.
                    if (TextUtils.isEmpty(userId)) {
                        //user not login
                        responseJson = new JSONObject();
                        JSONObject error = new JSONObject();
                        error.put("code", -32001);
                        error.put("message", "请登录后再试");
                        responseJson.put("error", error);
                        responseJson.put("id", host.fragment.pageParams.get("getUserInfo"));
                        response = JSONObject.quote(responseJson.toString());
                        host.fragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + response + ")");
                        return;
                    }

                    // When logged in, the page gets the stored id, token, avatar, name, phone and
                    // the two social open ids, read directly from AppSettings.
                    JSONObject userJson = new JSONObject();
                    userJson.put("user_id", userId);
                    userJson.put("token", token);
                    userJson.put("avatar", AppSettings.getString("SETTING_USER_AVATAR"));
                    userJson.put("user_name", AppSettings.getString("SETTING_USER_NAME"));
                    userJson.put("phone", AppSettings.getString("SETTING_USER_PHONE"));
                    userJson.put("qq_openid", AppSettings.getString("SETTING_USER_QQ_ID"));
                    userJson.put("weixin_openid", AppSettings.getString("SETTING_USER_WECHAT_ID"));

                    resultJson.put("result", userJson);
                    resultJson.put("id", host.fragment.pageParams.get("getUserInfo"));
                    response = JSONObject.quote(resultJson.toString());
                    host.fragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + response + ")");

                    break;

                case "createNativeView":
                    id = JsonUtils.getString(json, "id");
                    host.fragment.pageParams.put("createNativeView", id);
                    name = JsonUtils.getString(params, "name");
                    JSONObject data = null;
                    int nameT = -1;
                    // Maps the view name to an index from 0 to 3 (article, product, brand,
                    // category). An unknown name leaves -1, so no screen starts; this method never
                    // sends a reply.
                    switch (name) {
                        case "article":
                            nameT = 0;
                            break;

                        case "product":
                            nameT = 1;
                            break;

                        case "brand":
                            nameT = 2;
                            break;

                        case "category":
                            nameT = 3;
                            break;
                    }
                    // Each case reads params.data and passes its ids as extras to an implicit
                    // action intent started from the fragment.
                    Intent intent = null;
                    switch (nameT) {
                        case 0:
                            data = JsonUtils.getJsonObject(params, "data");
                            String article_id = JsonUtils.getString(data, "article_id");
                            intent = new Intent("com.dorraro.dajia.action.pic_text_detail");
                            intent.putExtra("EXTRA_ARTICLE_ID", article_id);
                            host.fragment.startActivity(intent);

                            break;
                        case 1:
                            data = JsonUtils.getJsonObject(params, "data");
                            String product_id = JsonUtils.getString(data, "product_id");
                            intent = new Intent("com.dorraro.dajia.action.product_detail");
                            intent.putExtra("EXTRA_PRODUCT_ID", product_id);
                            host.fragment.startActivity(intent);

                            break;
                        case 2:
                            data = JsonUtils.getJsonObject(params, "data");
                            String brand_id = JsonUtils.getString(data, "brand_id");
                            String brand_cat_id = JsonUtils.getString(data, "brand_category");
                            intent = new Intent("com.dorraro.dajia.action.brand_detail");
                            intent.putExtra("EXTRA_BRAND_ID", brand_id);
                            intent.putExtra("EXTRA_PRODUCT_CAT_ID", brand_cat_id);
                            host.fragment.startActivity(intent);

                            break;
                        case 3:
                            data = JsonUtils.getJsonObject(params, "data");
                            String cat_id = JsonUtils.getString(data, "category_id");
                            String cat_name = JsonUtils.getString(data, "category_name");
                            intent = new Intent("com.dorraro.dajia.action.category");
                            intent.putExtra("EXTRA_PRODUCT_CAT_ID", cat_id);
                            intent.putExtra("EXTRA_PRODUCT_CAT_NAME", cat_name);
                            host.fragment.startActivity(intent);

                            break;
                    }
                    break;

                case "login":
                    id = JsonUtils.getString(json, "id");
                    host.fragment.pageParams.put("login", id);
                    intent = new Intent("com.dorraro.dajia.action.login");
                    // Login starts for result with request code 9. No reply is sent from here; the
                    // id stays in pageParams under login.
                    host.fragment.startActivityForResult(intent, 9);
                    break;

                case "updateHeaderLeftBtn":
                    id = JsonUtils.getString(json, "id");
                    host.fragment.pageParams.put("updateHeaderLeftBtn", id);

                    JSONObject optJson = JsonUtils.getJsonObject(params, "data");
                    // The page's preventDefault flag is stored as the fragment's loadState, and
                    // the reply is sent straight away.
                    host.fragment.loadState = JsonUtils.getInt(optJson, "preventDefault");
                    resultJson = new JSONObject();
                    resultJson.put("result", null);
                    resultJson.put("id", host.fragment.pageParams.get("updateHeaderLeftBtn"));
                    response = JSONObject.quote(resultJson.toString());
                    host.fragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + response + ")");
                    break;

                case "back":
                    id = JsonUtils.getString(json, "id");
                    host.fragment.pageParams.put("back", id);

                    // Back finishes the activity without replying to the page.
                    host.fragment.getActivity().finish();
                    break;

                case "checkUpdate":
                    id = JsonUtils.getString(json, "id");
                    host.fragment.pageParams.put("checkUpdate", id);
                    // The update check is started and the reply is sent immediately, without
                    // waiting for the check's outcome.
                    com.umeng.update.UmengUpdateAgent.forceUpdate(host.fragment.getActivity());
                    resultJson = new JSONObject();
                    resultJson.put("result", null);
                    resultJson.put("id", host.fragment.pageParams.get("checkUpdate"));
                    response = JSONObject.quote(resultJson.toString());
                    host.fragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + response + ")");

                    break;

                case "bottomFixedBar":
                    // scrollOffset grows by one for each bottomFixedBar message. The page-count
                    // callback further down fires only when this increment leaves it at exactly 1,
                    // for example going from 0 to 1 on the first message.
                    host.fragment.host.scrollOffset += 1;
                    host.fragment.host.isLoaded = true;
                    id = JsonUtils.getString(json, "id");
                    host.fragment.pageParams.put("bottomFixedBar", id);
                    controls = JsonUtils.getJsonArray(params, "controls");
                    // Walks each control in the array and updates the bottom bar according to its
                    // name; names other than like, comment and page are ignored.
                    for (int j = 0, len = controls.length(); j < len; ++j) {
                        actionJson = JsonUtils.getJsonObjectAt(controls, j);
                        // getString throws JSONException for a control without a name, which
                        // abandons the rest of the loop and the reply.
                        name = actionJson.getString("name");
                        switch (name) {
                            case "like":
                                data = JsonUtils.getJsonObject(actionJson, "data");
                                totalLikeCount = JsonUtils.getString(data, "like_num");
                                // A missing or empty like_num is shown as 0.
                                if (TextUtils.isEmpty(totalLikeCount)) totalLikeCount = "0";
                                hasLike = JsonUtils.getInt(data, "has_liked");
                                // has_liked 1 means liked; 0 and any other value mean not liked.
                                switch (hasLike) {
                                    case 0:
                                        host.fragment.liked = false;
                                        break;

                                    case 1:
                                        host.fragment.liked = true;
                                        break;
                                    default:
                                        host.fragment.liked = false;
                                        break;
                                }

                                // The like button's text colour, text, selected state and isUped
                                // flag all follow the liked value worked out above.
                                if (host.fragment.liked) {
                                    host.fragment.host.upButton.setTextColor(host.fragment.host.getColor(R.color.about_version_text));
                                } else {
                                    host.fragment.host.upButton.setTextColor(host.fragment.host.getColor(R.color.des_text));
                                }
                                host.fragment.host.upButton.setText(totalLikeCount);
                                host.fragment.host.upButton.setSelected(host.fragment.liked);
                                host.fragment.host.isUped = host.fragment.liked;
                                break;

                            case "comment":
                                data = JsonUtils.getJsonObject(actionJson, "data");
                                break;

                            case "page":
                                data = JsonUtils.getJsonObject(actionJson, "data");
                                // The page count is stored in pageMode and shown as current/total,
                                // for example currentPage 2 with page_count 5 gives 2/5页.
                                host.fragment.pageMode = JsonUtils.getInt(data, "page_count");
                                host.fragment.host.pageText.setText(host.fragment.host.currentPage + "/" + host.fragment.pageMode + "页");
                                if (host.fragment.host.scrollOffset == 1) host.fragment.callback.onIndexChanged(host.fragment.pageMode);
                                break;
                        }
                    }
                    resultJson = new JSONObject();
                    resultJson.put("result", null);
                    resultJson.put("id", host.fragment.pageParams.get("bottomFixedBar"));
                    response = JSONObject.quote(resultJson.toString());
                    host.fragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + response + ")");
                    break;

                case "forumLike":
                    id = JsonUtils.getString(json, "id");
                    // The id must be stored before the request is sent, because the like listeners
                    // read pageParams under forumLike when the response arrives. If a second
                    // forumLike message comes before the first response, both replies carry the
                    // second id.
                    host.fragment.pageParams.put("forumLike", id);
                    String typeId = JsonUtils.getString(params, "type_id");
                    String fromId = JsonUtils.getString(params, "from_id");

                    String user_id = AppSettings.getString("SETTING_USER_ID");
                    String user_token = AppSettings.getString("SETTING_USER_TOKEN");
                    // When not logged in, the login screen is started from the host activity and
                    // the page gets no reply.
                    if (TextUtils.isEmpty(user_id)) {
                        host.fragment.host.startActivity(new Intent("com.dorraro.dajia.action.login"));
                        return;
                    }
                    // for_like true sends a like request with the stat and error listeners; false
                    // sends an unlike request with the success and fallback listeners. The
                    // listeners send the reply, not this method.
                    boolean liked = JsonUtils.getBoolean(params, "for_like");
                    ForumActionRequest r = new ForumActionRequest();
                    r.setTypeId(typeId);
                    r.setFromId(fromId);
                    if (liked) DjService.getInstance().likeForumPost(user_id, user_token, r, new ForumLikeStatListener(this), new ForumLikeErrorListener(this));
                    else DjService.getInstance().unlikeForumPost(user_id, user_token, r, new ForumLikeSuccessListener(this), new ForumLikeFallbackErrorListener(this));
                    break;

                case "forumReply":
                    id = JsonUtils.getString(json, "id");
                    host.fragment.pageParams.put("forumReply", id);
                    String tid = JsonUtils.getString(params, "tid");
                    String pid = JsonUtils.getString(params, "pid");
                    String replyName = JsonUtils.getString(params, "reply_user_name");

                    String uid = AppSettings.getString("SETTING_USER_ID");
                    String utoken = AppSettings.getString("SETTING_USER_TOKEN");
                    if (TextUtils.isEmpty(uid)) {
                        host.fragment.host.startActivity(new Intent("com.dorraro.dajia.action.login"));
                        return;
                    }
                    // The reply target is marked direct and handed to the reply screen, which
                    // starts for result with request code 12 on the host activity. No reply is
                    // sent to the page here.
                    ForumReply reply = new ForumReply();
                    reply.setPid(pid);
                    reply.setTid(tid);
                    reply.setDirect(true);
                    reply.setReplyUserName(replyName);
                    intent = new Intent("com.dorraro.dajia.action.forum_reply");
                    intent.putExtra("EXTRA_FORUM_REPLY", reply);
                    host.fragment.host.startActivityForResult(intent, 12);
                    break;

                case "nextpage":
                    id = JsonUtils.getString(json, "id");
                    host.fragment.pageParams.put("nextpage", id);
                    // Both page-turn methods move the host to the adjacent page first and then
                    // acknowledge the message with an empty result.
                    host.fragment.host.goToNextPage();
                    resultJson = new JSONObject();
                    resultJson.put("result", null);
                    resultJson.put("id", host.fragment.pageParams.get("nextpage"));
                    response = JSONObject.quote(resultJson.toString());
                    host.fragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + response + ")");
                    break;
                case "lastpage":
                    id = JsonUtils.getString(json, "id");
                    host.fragment.pageParams.put("lastpage", id);
                    host.fragment.host.goToPrevPage();
                    resultJson = new JSONObject();
                    resultJson.put("result", null);
                    resultJson.put("id", host.fragment.pageParams.get("lastpage"));
                    response = JSONObject.quote(resultJson.toString());
                    host.fragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + response + ")");
                    break;
                case "closeWebview":
                    id = JsonUtils.getString(json, "id");
                    host.fragment.pageParams.put("closeWebview", id);
                    resultJson = new JSONObject();
                    resultJson.put("result", null);
                    resultJson.put("id", host.fragment.pageParams.get("closeWebview"));
                    response = JSONObject.quote(resultJson.toString());
                    // The acknowledgement is loaded before the activity finishes.
                    host.fragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + response + ")");
                    host.fragment.host.finish();
                    break;

                case "createWebview":
                    // createWebview neither stores an id nor replies; it only opens the given url
                    // in a web screen.
                    String url = JsonUtils.getString(params, "url");
                    Intent webIntent = new Intent("com.dorraro.dajia.action.web");
                    try {
                        webIntent.putExtra("EXTRA_WEBURL", url);
                        host.fragment.startActivity(webIntent);
                    } catch (Exception e) {
                        host.fragment.startActivity(webIntent);
                    }
                    break;

                case "checkBigPicture":
                    ArrayList<String> images = new ArrayList<String>();
                    // Without an images array nothing happens. Otherwise every entry is copied
                    // into a list as a string and opened together with current_index, the image to
                    // show first.
                    JSONArray imagesArr = JsonUtils.getJsonArray(params, "images");
                    if (imagesArr != null) {
                        int currentIndex = JsonUtils.getInt(params, "current_index");
                        int length = imagesArr.length();
                        for (int i = 0; i < length; i++) {
                            images.add(JsonUtils.getStringAt(imagesArr, i));
                        }
                        Intent picIntent = new Intent("com.dorraro.dajia.action.multi_pic_detail");
                        picIntent.putExtra("EXTRA_IMAGES", images);
                        picIntent.putExtra("EXTRA_CURRENT_IMAGES", currentIndex);
                        host.fragment.host.startActivity(picIntent);
                    }
                    break;
            }
        } catch (JSONException e) {
            // Every JSONException from parsing or from the branches ends here, after any state
            // changes already made by the branch.
            e.printStackTrace();
        }
    }
}
