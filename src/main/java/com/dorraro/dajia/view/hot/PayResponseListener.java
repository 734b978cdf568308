/*
 * Handles the server reply to a page's pay request and starts the payment chosen by payType: 1
 * passes the reply's encrypt_form to Alipay on a new thread, 2 fills a WeChat PayReq from the
 * reply and sends it through the activity's wxApi. For 2, a missing WeChat app or a low supported
 * API level instead shows a toast and pushes a status_code -1 result to the page. Other payType
 * values do nothing.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PayResponseListener implements Response.Listener<JSONObject> {
    final WebMessageHandler owner;
    final int payType;

    PayResponseListener(WebMessageHandler owner, int payType) {
        this.owner = owner;
        this.payType = payType;
    }

    @Override
    public void onResponse(JSONObject response) {
        switch (payType) {
            case 1:
                if (10000 == JsonUtils.getInt(response, "code")) {
                    JSONObject data = JsonUtils.getJsonObject(response, "data");
                    String encryptForm = JsonUtils.getString(data, "encrypt_form");
                    Runnable alipayRunnable = new AlipayRunnable(this, encryptForm);
                    // The Alipay call runs on its own Thread, not on this callback's; its result
                    // comes back through the activity's messageHandler.
                    new Thread(alipayRunnable).start();
                } else {
                    ToastUtil.getInstance().showLong(R.string.error);
                }
                break;
            case 2: {
                // wechat pay
                boolean isPaySupported = owner.bridge.activity.wxApi.isWXAppInstalled() &&
                        owner.bridge.activity.wxApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT;
                // The installed app and the minimum SDK level are both required; if either fails,
                // the case ends here without reading the server reply.
                if (!isPaySupported) {
                    ToastUtil.getInstance().showShort("微信未安装");
                    JSONObject json = new JSONObject();
                    JSONObject result = new JSONObject();
                    try {
                        result.put("status_code", -1);// 错误
                        json.put("result", result);
                        // The id is read from the activity's map when the reply arrives, so it is
                        // the id of the latest pay message received.
                        json.put("id", owner.bridge.activity.requestIds.get("pay"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The JSON is wrapped in single quotes, so the page's onMessage receives it as
                    // a string, unlike the toScriptString form WebMessageHandler uses.
                    String url = "javascript:window.DJNativeAPI.onMessage('" + json.toString() + "')";
                    owner.bridge.activity.webView.loadUrl(url);

                    break;

                }

                int wxSdkVersion = owner.bridge.activity.wxApi.getWXAppSupportAPI();
                // A second gate on the same API level, against the fixed value 570425345, reports
                // failure to the page in the same way.
                if (wxSdkVersion < 570425345) {
                    ToastUtil.getInstance().showShort("微信不支持支付");
                    JSONObject json = new JSONObject();
                    JSONObject result = new JSONObject();
                    try {
                        result.put("status_code", -1);// 错误
                        json.put("result", result);
                        json.put("id", owner.bridge.activity.requestIds.get("pay"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String url = "javascript:window.DJNativeAPI.onMessage('" + json.toString() + "')";
                    owner.bridge.activity.webView.loadUrl(url);
                    break;
                }


                PayReq request = new PayReq();
                // The PayReq fields are copied one to one from the reply's data object; a
                // non-10000 code shows the generic error toast instead.
                if (10000 == JsonUtils.getInt(response, "code")) {
                    JSONObject data = JsonUtils.getJsonObject(response, "data");
                    request.appId = JsonUtils.getString(data, "appid");
                    request.partnerId = JsonUtils.getString(data, "partnerid");
                    request.prepayId = JsonUtils.getString(data, "prepayid");
                    request.nonceStr = JsonUtils.getString(data, "noncestr");
                    request.timeStamp = JsonUtils.getString(data, "timestamp");
                    request.packageValue = JsonUtils.getString(data, "package");
                    request.sign = JsonUtils.getString(data, "sign");

                    owner.bridge.activity.wxApi.sendReq(request);
                } else {
                    ToastUtil.getInstance().showLong(R.string.error);
                }
            }
            break;
        }
    }
}
