/*
 * Handles the server reply to a third-party login. Code 10000 logs the user in, starts chat,
 * broadcasts to the attention list and finishes with RESULT_OK. Code 12054 marks a first-time
 * account, which is sent to the info form. Any other code shows the server's msg.
 */
package com.dorraro.dajia.view.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.dorraro.dajia.ChatManager;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

/**
 * 三方登录成功监听器
 */
class ThirdLoginSuccessListener implements Response.Listener<JSONObject> {

	ThirdLoginSuccessListener(RegisterActivity owner){
		this.owner = owner;
	}

	private final RegisterActivity owner;

	@Override
	public void onResponse(JSONObject response) {
		// The popup is dismissed first, whatever the code.
		LoadingPopup.getInstance().dismiss();
		int code = JsonUtils.getInt(response, "code");
		if (code == 10000) {
			owner.handleLoginResponse(response);
			ChatManager.getInstance().onStart();
			// 登录后发送关注列表广播
			LocalBroadcastManager.getInstance(owner).sendBroadcast(new Intent("com.dorraro.dajia.action.broadcast_attention_list_noti"));
			owner.setResult(Activity.RESULT_OK);
			owner.finish();
		} else if (code == 12054) {
			// 三方账号首次注册，跳转补充信息
			SocialShareManager.init(owner.activityContext).deleteOauth(owner);
			// The authorization is dropped before the info form opens, and request code 10 tags
			// the result that comes back to the owner.
			Intent intent = new Intent("com.dorraro.dajia.action.register_input_info");
			intent.putExtra("EXTRA_NICK_NAME", owner.nickName);
			intent.putExtra("EXTRA_THRID_FRIST_REGSTER", true);
			intent.putExtra("EXTRA_THRID_REGSTER_TYPE", owner.thirdPartyType);
			owner.startActivityForResult(intent, 10);
		} else {
			// Other failures also drop the third-party authorization.
			SocialShareManager.init(owner.activityContext).deleteOauth(owner);
			LoadingPopup.getInstance().dismiss();
			String message = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(message);
		}
	}
}
