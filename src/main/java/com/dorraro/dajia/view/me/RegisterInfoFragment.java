/*
 * Password step of third-party registration. onCreate reads the account details from the
 * arguments, and onCreateView inflates the form and wires the finish button. After the password
 * passes its checks, the details are sent to the server. A successful reply saves the token,
 * membership, level and user fields, starts chat, and has a FragmentFinishHandler close the host
 * activity.
 */
package com.dorraro.dajia.view.me;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.ChatManager;
import com.dorraro.dajia.NetworkErrorListener;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseFragment;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

public class RegisterInfoFragment extends BaseFragment implements View.OnClickListener, Response.Listener<JSONObject> {

	/**
	 * The inflated layout, which also serves as the anchor for the loading popup.
	 */
	private View rootView;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private View finishButton;
	private String nickName;
	private String avatarUrl;
	private String openId;
	private String loginType;
	private String phone;

	/**
	 * Passwords of 6 to 15 characters inclusive pass; 5 or 16 characters are rejected.
	 */
	private static final int PASSWORD_MIN_LENGTH = 6;
	private static final int PASSWORD_MAX_LENGTH = 15;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A key missing from the arguments leaves its field null, and a null field later blocks
		// the register call.
		Bundle bundle = getArguments();
		nickName = bundle.getString("EXTRA_NICK_NAME");
		avatarUrl = bundle.getString("EXTRA_AVATAR_URL");
		openId = bundle.getString("EXTRA_OPEN_ID");
		loginType = bundle.getString("EXTRA_LOGIN_TYPE");
		phone = bundle.getString("EXTRA_PHONE");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_set_password, container, false);
		initViews();
		initListeners();
		return rootView;
	}

	private void initListeners() {
		finishButton.setOnClickListener(this);

	}

	private void initViews() {
		passwordEdit = (EditText) rootView.findViewById(R.id.password);
		confirmPasswordEdit = (EditText) rootView.findViewById(R.id.confirm_pwd);
		finishButton = rootView.findViewById(R.id.finish);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.finish:
				String password = passwordEdit.getText().toString();
				String confirmPassword = confirmPasswordEdit.getText().toString();
				int length = password.length();
				// Length is checked before matching, so a 3-character password reports the length
				// error even if the two entries differ.
				if (!(length >= PASSWORD_MIN_LENGTH && length <= PASSWORD_MAX_LENGTH)) {
					ToastUtil.getInstance().showShort(R.string.pwd_length_check_fail);
					break;
				}
				if (!password.equals(confirmPassword)) {
					ToastUtil.getInstance().showShort(R.string.pwd_match_check_fail);
					break;
				}
				// Registration is sent only when all five arguments are non-empty. Otherwise the
				// click ends with no message.
				if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(avatarUrl) && !TextUtils.isEmpty(openId)
						&& !TextUtils.isEmpty(loginType) && !TextUtils.isEmpty(phone)) {
					// 正式进行三方注册
					LoadingPopup.getInstance().showAtViewWithContext(getActivity(), rootView, R.string.registing);
					// This fragment receives the reply in onResponse, and failures go to a
					// NetworkErrorListener.
					DjService.getInstance().thirdRegister(nickName, avatarUrl, openId, loginType, phone, password, this, new NetworkErrorListener());
				}
				break;
		}
	}

	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		if (code == 10000) {
			saveUserInfo(response);
			ChatManager.getInstance().onStart();
			Handler handler = new FragmentFinishHandler(this);
			// Once the handler gets a message, it sets RESULT_OK and finishes the host activity.
			LoadingPopup.getInstance().showDoneAndNotify(R.string.regist_success, handler);
		} else {
			String message = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(message);
			// On failure the server's msg is shown, the popup closes and the form stays open.
			LoadingPopup.getInstance().dismiss();
		}
	}

	private void saveUserInfo(JSONObject response) {
		JSONObject data = JsonUtils.getJsonObject(response, "data");
		AppSettings.putString2("SETTING_USER_TOKEN", JsonUtils.getString(data, "token"));
		// member is stored in settings as a boolean, while the session flag is true only when it
		// reads as the integer 1.
		AppSettings.putBoolean2("SETTING_USER_MEMBER", JsonUtils.getBoolean(data, "member"));
		UserSession.getInstance().setMember(1 == JsonUtils.getInt(data, "member"));

		JSONObject creditInfo = JsonUtils.getJsonObject(data, "credit_info");
		// The level is updated only when credit_info is present; otherwise the previous values
		// stay.
		if(creditInfo != null){
			UserSession.getInstance().setLevel(JsonUtils.getString(creditInfo,"currentLevelIndex"));
			AppSettings.putString2("SETTING_USER_LEVEL",JsonUtils.getString(creditInfo, "currentLevelIndex"));
		}

		// User fields are saved only when both data and user exist. The phone comes from the
		// arguments, not from the reply, and the login data is then reloaded.
		if (data != null) {
			JSONObject user = JsonUtils.getJsonObject(data, "user");
			if(user != null){
				AppSettings.putString2("SETTING_USER_AVATAR", JsonUtils.getString(user, "avatar"));
				AppSettings.putString2("SETTING_USER_ID", JsonUtils.getString(user, "id"));
				AppSettings.putString2("SETTING_USER_NAME", JsonUtils.getString(user, "name"));
				AppSettings.putString2("SETTING_USER_PHONE", phone);
				LoginDataManager.getInstance().loadLoginData();
			}
		}
	}
}
