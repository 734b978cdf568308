/*
 * Replies to the web page's dialog request by calling its JavaScript DJNativeAPI.onMessage with a
 * JSON result. Confirm sends YES 1 and NO 0, and cancel sends YES 0 and NO 1, both with VALUE 1.
 * Each reply carries the id stored under "dialog" in the activity's requestIds so the page can
 * match it to its request.
 */
package com.dorraro.dajia.view.hot;

import com.dorraro.dajia.common.view.LeaveConfirmPopup;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmClickListener implements LeaveConfirmPopup.PopupActionListener {
	final WebActivity activity;
	ConfirmClickListener(final WebActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm() {
		final JSONObject contentObject = new JSONObject();
		try {
			final JSONObject resultObject = new JSONObject();
			resultObject.put("YES", 1);
			resultObject.put("NO", 0);
			resultObject.put("VALUE", 1);
			contentObject.put("result", resultObject);
			contentObject.put("id", activity.requestIds.get("dialog"));
			// Single quotes make the page receive the JSON text as a string literal argument.
			final String param = new String("'" + contentObject.toString()
					+ "'");
			activity.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + param
					+ ")");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel() {
		final JSONObject contentObject = new JSONObject();
		try {
			final JSONObject resultObject = new JSONObject();
			resultObject.put("YES", 0);
			resultObject.put("NO", 1);
			resultObject.put("VALUE", 1);
			contentObject.put("result", resultObject);
			contentObject.put("id", activity.requestIds.get("dialog"));
			final String param = new String("'" + contentObject.toString()
					+ "'");
			activity.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + param
					+ ")");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
