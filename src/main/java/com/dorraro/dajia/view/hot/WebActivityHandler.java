/*
 * Turns a payment result message into a reply for the web page. The message's string object is
 * parsed for a status code and wrapped with the id stored under "pay" in requestIds. It is then
 * passed to the page's DJNativeAPI.onMessage as a quoted string.
 */
package com.dorraro.dajia.view.hot;

import android.os.Handler;
import android.os.Message;

import com.dorraro.dajia.bean.PayStatusParser;

import org.json.JSONException;
import org.json.JSONObject;

class WebActivityHandler extends Handler {

	final WebActivity activity;
	WebActivityHandler(final WebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		final 
		PayStatusParser payStatusParser = new PayStatusParser(
				(String) msg.obj);
		final String payStatus = payStatusParser.getStatusCode();

		final JSONObject contentObject = new JSONObject();
		final JSONObject resultObject = new JSONObject();
		try {
			resultObject.put("status_code", payStatus);
			contentObject.put("result", resultObject);
			contentObject.put("id", activity.requestIds.get("pay"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final String params = new String("'" + contentObject.toString() + "'");
		activity.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + params + ")");
	}

}
