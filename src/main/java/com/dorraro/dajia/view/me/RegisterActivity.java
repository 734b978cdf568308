/*
 * Drives a phone-captcha screen in one of three modes chosen by intent extras: binding a phone,
 * resetting a password, or plain registration, which also offers third-party sign-in. A text
 * watcher enables the two buttons by input length. The code button sends a captcha request,
 * answered by VerifyCodeCallback, and starts a 60-second countdown. The login button sends a
 * verify request, answered by the activity's own listener, which opens the next screen on code
 * 10000. Third-party sign-in runs through SocialShareManager, whose onSuccess stores profile
 * fields and calls thirdLogin.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.CountdownTextView;
import com.dorraro.dajia.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterActivity extends BaseActionBarActivity implements TextWatcher, View.OnClickListener,
		Response.ErrorListener, Response.Listener<JSONObject>, SocialShareManager.ShareAuthCallback,
		CountdownTextView.CountdownListener {

	/**
	 * Set once in onCreate from EXTRA_BIND. Every branch below tests it before resetPasswordMode,
	 * so when both flags are true the screen behaves as bind mode.
	 */
	private boolean bindMode;
	private boolean resetPasswordMode;
	/**
	 * Trimmed lengths must match exactly: a 10- or 12-character phone keeps both buttons disabled.
	 */
	private static final int PHONE_LENGTH = 11;
	private static final int CODE_LENGTH = 4;
	private EditText phoneInput;
	private EditText codeInput;
	private View codeButton;
	private TextView loginButton;
	private CountdownTextView countdownView;
	/**
	 * One listener serves all three send-captcha requests; verify requests answer to the activity
	 * itself instead.
	 */
	private VerifyCodeCallback verifyCallback = new VerifyCodeCallback();

	/**
	 * Handles replies to send-captcha requests and only changes the UI on failure, since onClick
	 * has already started the countdown.
	 */
	public class VerifyCodeCallback implements Response.ErrorListener, Response.Listener<JSONObject> {

		@Override
		public void onErrorResponse(VolleyError arg0) {
			countdownView.setVisibility(View.GONE);
			codeButton.setVisibility(View.VISIBLE);
			ToastUtil.getInstance().showShort(R.string.network_error);
		}

		@Override
		public void onResponse(JSONObject response) {
			int code = JsonUtils.getInt(response, "code");
			// Any code other than 10000 counts as failure: the server message is shown and the
			// button replaces the countdown so the user can ask again.
			if (code != 10000) {
				String msg = JsonUtils.getString(response,
						"msg");
				ToastUtil.getInstance().showShort(msg);
				countdownView.setVisibility(View.GONE);
				codeButton.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras default to false, which gives plain registration mode.
		bindMode = getIntent().getBooleanExtra("EXTRA_BIND", false);
		resetPasswordMode = getIntent().getBooleanExtra("EXTRA_RESET_PWD", false);
		setContentView(R.layout.activity_register);
		if (bindMode) {
			this.setTitle(R.string.bind);
		} else if (resetPasswordMode) {
			this.setTitle(R.string.reset_password);
		} else {
			this.setTitle(R.string.register);
			// The third-party buttons get listeners only in registration mode, so in the other
			// modes their clicks never reach onClick.
			findViewById(R.id.third_login_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.login_wechat).setOnClickListener(this);
			findViewById(R.id.login_weibo).setOnClickListener(this);
			findViewById(R.id.login_qq).setOnClickListener(this);
		}
		phoneInput = (EditText) findViewById(R.id.phone_num);
		codeInput = (EditText) findViewById(R.id.verify_code);
		codeButton = findViewById(R.id.get_verify_code);
		loginButton = (TextView) findViewById(R.id.login);
		countdownView = (CountdownTextView) findViewById(R.id.count_down);
		phoneInput.addTextChangedListener(this);
		codeInput.addTextChangedListener(this);
		codeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		countdownView.setListener(this);
		this.postToDecor(new RegisterPageClickReporter(this));
	}

	@Override
	public void onBackPressed() {
		// Outside bind mode, leaving reopens the login screen, and the zero transitions make the
		// swap look instant.
		if (!bindMode) {
			startActivity(new Intent("com.dorraro.dajia.action.login"));
			overridePendingTransition(0, 0);
		}
		super.onBackPressed();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// NOP
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// NOP
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after edits to either field, so both fields are read again each time. With an
		// 11-character phone and a 3-character code, only the code button is enabled; a fourth
		// code character enables login too.
		boolean phoneLegal = phoneInput.getText().toString().trim().length() == PHONE_LENGTH;
		boolean codeLenLegal = codeInput.getText().toString().trim().length() == CODE_LENGTH;
		codeButton.setEnabled(phoneLegal);
		loginButton.setEnabled(phoneLegal && codeLenLegal);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			String phone = phoneInput.getText().toString().trim();
			String verifyCode = codeInput.getText().toString().trim();
			if (bindMode) {
				// All three verify calls send their replies to this activity's onResponse or
				// onErrorResponse.
				DjService.getInstance().checkPhoneAvailable(phone, verifyCode, this, this);
			} else if (resetPasswordMode) {
				DjService.getInstance().verifyResetPasswordCaptcha(phone, verifyCode, this, this);
			} else {
				DjService.getInstance().verifyCaptcha(phone, verifyCode, this, this);
			}
			break;
		case R.id.get_verify_code:
			if (bindMode) {
				String phoneNum = phoneInput.getText().toString().trim();
				String userId = AppSettings.getString("SETTING_USER_ID");
				String token = AppSettings.getString("SETTING_USER_TOKEN");
				DjService.getInstance().sendBindPhoneCaptcha(phoneNum, userId, token, 
						verifyCallback, verifyCallback);
			} else if (resetPasswordMode) {
				DjService.getInstance().sendResetPasswordCaptcha(phoneInput.getText().toString().trim(), 
						verifyCallback, verifyCallback);
				
			} else {
				DjService.getInstance().sendCaptcha(phoneInput.getText().toString().trim(), verifyCallback,
						verifyCallback);
			}
			// The countdown starts as soon as the request is sent, before any reply.
			// VerifyCodeCallback reverts it on failure, and onCountdownFinish reverts it when time
			// runs out.
			countdownView.setCountdown(60);
			countdownView.setVisibility(View.VISIBLE);
			codeButton.setVisibility(View.GONE);
			countdownView.startCountdown();
			break;
			
		case R.id.login_wechat:
			MobclickAgent.onEvent(activityContext, "WECHAT_LOGIN_CLICK");
			loginType = "wechat";
			// loginType later labels the analytics event in handleLoginResponse; the number passed
			// to login() comes back as platformType in onSuccess.
			SocialShareManager.init(activityContext).login(this, 1, this);
			thirdPartyType = 1;
			break;
			
		case R.id.login_weibo:
			MobclickAgent.onEvent(activityContext, "WEIBO_LOGIN_CLICK");
			loginType = "weibo";
			SocialShareManager.init(activityContext).login(this, 3, this);
			thirdPartyType = 3;
			break;
			
		case R.id.login_qq:
			MobclickAgent.onEvent(activityContext, "QQ_LOGIN_CLICK");
			loginType = "qq";
			SocialShareManager.init(activityContext).login(this, 2, this);
			thirdPartyType = 2;
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		ToastUtil.getInstance().showShort(R.string.network_error);
	}

	@Override
	public void onResponse(JSONObject response) {
		MobclickAgent.onEvent(activityContext, "REGISTER_SUCCESS");
		int code = JsonUtils.getInt(response, "code");
		// Only code 10000 moves on. Bind mode passes the phone and the code to the password
		// screen, reset mode passes the phone plus EXTRA_RESET_PWD, and registration passes the
		// phone alone. This screen then finishes in every case.
		if (code == 10000) {
			String phoneNum = phoneInput.getText().toString().trim();
			Intent intent = new Intent();
			intent.putExtra("EXTRA_PHONE", phoneNum);
			if (bindMode) {
				Intent intent2 = new Intent("com.dorraro.dajia.action.input_password");
				intent2.putExtra("EXTRA_PHONE", phoneNum);
				intent2.putExtra("EXTRA_CODE", codeInput.getText().toString().trim());
				startActivity(intent2);
			} else if (resetPasswordMode) {
				intent.setAction("com.dorraro.dajia.action.change_password");
				intent.putExtra("EXTRA_RESET_PWD", true);
				startActivity(intent);
			} else {
				intent.setAction("com.dorraro.dajia.action.register_input_info");
				startActivity(intent);
			}
			finish();
		} else {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
		}
	}

	@Override
	public void onCountdownFinish() {
		// Stops the timer, then shows the button again so a new code can be requested.
		countdownView.stopCountdown();
		countdownView.setVisibility(View.GONE);
		codeButton.setVisibility(View.VISIBLE);
	}

	String nickName;
	private String loginType;
	int thirdPartyType;
	/**
	 * Created once with this activity and used for every thirdLogin request made from onSuccess.
	 */
	private Response.Listener<JSONObject> thirdLoginListener = new ThirdLoginSuccessListener(this);
	private Response.ErrorListener thirdLoginErrorListener = new ThirdLoginErrorHandler(this);

	@Override
	public void onFailure(int arg0, String arg1) {
		//第三方授权出错
		ToastUtil.getInstance().showShort(arg1);
	}

	// platformType: 1 WeChat, 2 QQ, 3 Weibo
	@Override
	public void onSuccess(int platformType, Map<String, String> userInfo) {
		// Each platform's profile map uses its own keys for name, avatar and id, and the type
		// string sent to thirdLogin differs from the platform number: 2 sends "3", 1 sends "2", 3
		// sends "4". Any other platform number does nothing.
		if (platformType == 2) {
			nickName = userInfo.get("screen_name");
			String avatarUrl = userInfo.get("profile_image_url");
			String openId = userInfo.get("openid");
			AppSettings.putString2("SETTING_USER_QQ_NAME", nickName);
			AppSettings.putString2("SETTING_USER_QQ_AVATAR", avatarUrl);
			AppSettings.putString2("SETTING_USER_QQ_ID", openId);
			DjService.getInstance().thirdLogin(nickName, avatarUrl, openId, "3",
					thirdLoginListener, thirdLoginErrorListener);
		} else if (platformType == 1) {
			nickName = userInfo.get("nickname");
			String avatarUrl = userInfo.get("headimgurl");
			String openId = userInfo.get("unionid");
			AppSettings.putString2("SETTING_USER_WECHAT_ID", openId);
			AppSettings.putString2("SETTING_USER_WECHAT_AVATAR", avatarUrl);
			AppSettings.putString2("SETTING_USER_WECHAT_NAME", nickName);
			DjService.getInstance().thirdLogin(nickName, avatarUrl, openId, "2",
					thirdLoginListener, thirdLoginErrorListener);
		} else if (platformType == 3) {
			nickName = userInfo.get("screen_name");
			String avatarUrl = userInfo.get("profile_image_url");
			String openId = userInfo.get("uid");
			AppSettings.putString2("SETTING_USER_WEIBO_ID", openId);
			AppSettings.putString2("SETTING_USER_WEIBO_AVATAR", avatarUrl);
			AppSettings.putString2("SETTING_USER_WEIBO_NAME", nickName);
			DjService.getInstance().thirdLogin(nickName, avatarUrl, openId, "4",
					thirdLoginListener, thirdLoginErrorListener);
		}
	}
	
	/**
	 * 第三方登录成功后的处理
	 */
	void handleLoginResponse(JSONObject response) {
		// The login type is logged first. Token, membership, level and user ids are then copied
		// into AppSettings and UserSession, and a missing data, credit_info or user object skips
		// its part silently. The three platform id settings written here overwrite those stored in
		// onSuccess.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", loginType);
		MobclickAgent.onEvent(activityContext, "LOGINED", map);
		JSONObject data = JsonUtils.getJsonObject(response, "data");
		if (data != null) {
			AppSettings.putString2("SETTING_USER_TOKEN",
					JsonUtils.getString(data, "token"));
			AppSettings.putBoolean2("SETTING_USER_MEMBER",
					JsonUtils.getBoolean(data, "member"));
			UserSession.getInstance().setMember(1 == JsonUtils.getInt(
					data, "member"));
			JSONObject creditInfo = JsonUtils.getJsonObject(data, "credit_info");
			if (creditInfo != null) {
				UserSession.getInstance().setLevel(JsonUtils.getString(
						creditInfo, "currentLevelIndex"));
				AppSettings.putString2("SETTING_USER_LEVEL",
						JsonUtils.getString(creditInfo, "currentLevelIndex"));
			}
			JSONObject user = JsonUtils.getJsonObject(data, "user");
			if (user != null) {
				AppSettings.putString2("SETTING_USER_ID", JsonUtils
						.getString(user, "id"));
				AppSettings.putString2("SETTING_USER_NAME", JsonUtils
						.getString(user, "name"));
				AppSettings.putString2("SETTING_USER_PHONE",
						JsonUtils.getString(user, "phone"));
				AppSettings.putString2("SETTING_USER_QQ_ID",
						JsonUtils.getString(user, "qq_openid"));
				AppSettings.putString2("SETTING_USER_WECHAT_ID",
						JsonUtils.getString(user, "weixin_openid"));
				AppSettings.putString2("SETTING_USER_WEIBO_ID",
						JsonUtils.getString(user, "sinaweibo_openid"));
				// Called last, after every user setting above has been written.
				LoginDataManager.getInstance().loadLoginData();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the share manager before the check; request code 10 with RESULT_OK
		// then closes this screen and passes success back to the caller.
		SocialShareManager.init(activityContext).handleActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 10) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
