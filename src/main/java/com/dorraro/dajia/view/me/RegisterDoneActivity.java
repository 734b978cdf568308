/*
 * Collects a nickname, and for plain phone registration a password, then validates them and sends
 * them on in one of three modes set by intent extras: first-time third-party signup, editing the
 * signed-in user's info, or phone registration. A tap on the submit button validates the input.
 * With no stored user id, it checks the name through RegisterResponseListener, whose success calls
 * submitRegistration; with a user id, it calls editUserInfo directly. Server replies reach
 * onResponse or onErrorResponse, which store the returned user data in AppSettings. The
 * submitEnabled flag blocks repeat taps while a request is pending, and the cropped avatar file is
 * shared between onActivityResult and both submit paths.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.ChatManager;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.AlertPopup;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.view.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class RegisterDoneActivity extends BaseActionBarActivity implements View.OnClickListener,
    Response.ErrorListener, Response.Listener<JSONObject> {
	/**
	 * Nickname limits are counted in GBK bytes, not characters; see the length check in onClick.
	 */
	private static final int nickNameMinLength = 4;
	private static final int nickNameMaxLength = 15;
	/**
	 * Password limits are counted in characters of the trimmed input.
	 */
	private static final int passwordMinLength = 6;
	private static final int passwordMaxLength = 15;
	/**
	 * Nickname passed in by the caller; a submitted name equal to it is treated as unchanged.
	 */
	private String nickName;
  	private EditText nickNameEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private String phone;
	private TextView loginButton;
	private boolean editingUserInfo;
	private boolean thirdPartyFirstRegister = false;
    /**
     * In submitRegistration, 2 selects the QQ settings keys, 1 the WeChat keys and any other value
     * the Weibo keys; onCreate only tells 2 apart from the rest when it picks the avatar.
     */
    private int thirdPartyRegisterType = 2;
    DjNetworkImageView avatarView;
	/**
	 * Set only after a crop result has been loaded into the avatar view; when true, submits attach
	 * the file named cropped in the external cache directory.
	 */
	boolean hasCroppedAvatar = false;
	private AlertPopup tipHelper;
	private PopupWindow userNameErrorPopup;

	/**
	 * Cleared at the start of a submit and set again by each failure path and reply handler, so a
	 * second tap while a request is in flight is ignored.
	 */
	private boolean submitEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_done);
		setTitle(R.string.regis_done_title);
		phone = getIntent().getStringExtra("EXTRA_PHONE");
		editingUserInfo = getIntent().getBooleanExtra("EXTRA_EDIT_USER_INFO", false);
		nickName = getIntent().getStringExtra("EXTRA_NICK_NAME");
        thirdPartyRegisterType = getIntent().getIntExtra("EXTRA_THRID_REGSTER_TYPE", 2);
        thirdPartyFirstRegister = getIntent().getBooleanExtra("EXTRA_THRID_FRIST_REGSTER",false);
		avatarView = (DjNetworkImageView) findViewById(R.id.avatar);
		nickNameEdit = (EditText) findViewById(R.id.nickname);
		passwordEdit = (EditText) findViewById(R.id.password);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_pwd);
		loginButton = (TextView) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
        // Third-party signup hides the password fields and locks the avatar to the provider's
        // picture; the button reads as a next step because submitRegistration opens another screen
        // in this mode.
        if (thirdPartyFirstRegister) 
        {
        	findViewById(R.id.password_bar).setVisibility(View.GONE);
        	findViewById(R.id.confirm_pwd_bar).setVisibility(View.GONE);
	        findViewById(R.id.edit_avatar).setVisibility(View.GONE);
	        findViewById(R.id.avatar).setClickable(false);
	        String avatarUrl = thirdPartyRegisterType == 2 ? AppSettings.getString("SETTING_USER_QQ_AVATAR")
                        : AppSettings.getString("SETTING_USER_WECHAT_AVATAR");
        	avatarView.setImageUrl(avatarUrl);
			loginButton.setText(R.string.next_step);
        }
        else if (editingUserInfo) 
        {
        	findViewById(R.id.password_bar).setVisibility(View.GONE);
        	findViewById(R.id.confirm_pwd_bar).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(nickName)) 
        {
        	nickNameEdit.setText(nickName);
			nickNameEdit.setSelection(nickName.length());
		}
        // This runs after the branch above, so a non-empty stored avatar replaces the provider
        // avatar set in third-party mode.
        String avatar = AppSettings.getString("SETTING_USER_AVATAR");
        if (!TextUtils.isEmpty(avatar)) 
        {
			avatarView.setImageUrl(avatar);
		} 
        else 
        {
			avatarView.setImageResource(R.drawable.register_avatar_default);
		}
        tipHelper = new AlertPopup(activityContext);
        // A new screen starts without a cropped avatar, even if an earlier cropped file is still
        // in the cache.
        hasCroppedAvatar = false;
        createUserNameErrorPopup();
    }

	private void createUserNameErrorPopup() {
		View popupMaskView = inflateLayout(R.layout.tip_user_name_error);
		userNameErrorPopup = new PopupWindow(popupMaskView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// The transparent background plus outside-touchable lets a tap outside the window dismiss
		// it; the final true constructor argument makes the popup focusable.
		userNameErrorPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
		userNameErrorPopup.setOutsideTouchable(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned data is taken as a finished crop. Clearing the image first makes the later
        // setImageURI with the same file Uri reload instead of being skipped, and the file is read
        // only after a 500 ms delay.
        if (data != null) 
        {
        	avatarView.setImageURI(null);
			new Handler().postDelayed(new Runnable() {
				@SuppressWarnings("deprecation")
                @Override
				public void run() {
					File file = new File(getExternalCacheDir(), "cropped");
					avatarView.setImageURI(Uri.fromFile(file));
					hasCroppedAvatar = true;
				}
			}, 500);
		}
        // 31 is the request code submitRegistration uses for the next third-party screen; an OK
        // result there ends this screen with OK too.
        if (requestCode == 31 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Only phone registration reopens the registration screen after closing; the other two
		// modes just close.
		if (!thirdPartyFirstRegister && !editingUserInfo)
		{
			Intent intent = new Intent("com.dorraro.dajia.action.register");
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
	    String userName = null;
	    String pwd = null;
	    String comfirmPwd = null;
		switch (v.getId()) 
		{
		case R.id.mask:
			userNameErrorPopup.dismiss();
			break;
		case R.id.login:
			if (!submitEnabled) 
			{
				return;
			}
			submitEnabled = false;
			userName = nickNameEdit.getText().toString().trim();
			String userId = AppSettings.getString("SETTING_USER_ID");
			String userToken = AppSettings.getString("SETTING_USER_TOKEN");
			boolean userNameValidate = false;
			int convertLength = 0;
			// GBK stores each CJK character as two bytes and each ASCII character as one, so two
			// CJK characters count 4 and pass the minimum, "ab" counts 2 and fails, and eight CJK
			// characters count 16 and exceed 15. If GBK is unsupported, the plain character count
			// is used.
			try {
				convertLength = userName.getBytes("GBK").length;
			} catch (UnsupportedEncodingException e) {
				convertLength = userName.length();
				e.printStackTrace();
			}
			// The pattern allows only ASCII letters, digits, underscore and characters from U+4E00
			// to U+9FA5, with no spaces or punctuation.
			if (convertLength >= nickNameMinLength 
					&& convertLength <= nickNameMaxLength 
					&& userName.matches("^[a-zA-Z0-9_\u4e00-\u9fa5]+$"))
				userNameValidate = true;
			if (!userNameValidate) 
			{
				tipHelper.showAlert(R.layout.activity_register_done, getString(R.string.user_name_val));
				submitEnabled = true;
				return;
			}

			// Passwords are checked only in phone registration, where the fields are visible, and
			// the confirmation must match after trimming.
			if (!thirdPartyFirstRegister && !editingUserInfo) 
			{
				pwd = passwordEdit.getText().toString().trim();
				comfirmPwd = confirmPasswordEdit.getText().toString().trim();
				int pwdLen = pwd.length();
				if (pwdLen < passwordMinLength || pwdLen > passwordMaxLength) 
				{
					tipHelper.showAlert(R.layout.activity_register_done, getString(R.string.password_val));
					submitEnabled = true;
					return;
				}
				if (!pwd.equals(comfirmPwd)) 
				{
					tipHelper.showAlert(R.layout.activity_register_done, getString(R.string.password_comfirm_fail));
					submitEnabled = true;
					return;
				}
			}
			
			//如果用户名没有修改提交注册就设置为""
			if ( !thirdPartyFirstRegister && userName.equals(nickName)) 
			{
				userName = "";
			}
			
			// With no stored user id the name is checked on the server first; in phone
			// registration an unchanged name reaches that check as the empty string.
			if (TextUtils.isEmpty(userId))
			{
				DjService.getInstance().checkUsername(userName, new RegisterResponseListener(), this);
				return;
			}
			else 
			{
			    File avatar = null;
		        if (hasCroppedAvatar) 
		        {
		            avatar = new File(getExternalCacheDir(), "cropped");
		        }
				if (TextUtils.isEmpty(userName) && avatar == null) 
				{
					//若用户名和头像都没有修改， 直接退出完善信息页面
				    finish();
			        return;
				}
				LoadingPopup.getInstance().showAtView(loginButton, R.string.registing);
				// userName is "" when unchanged, and then only the avatar is sent.
				DjService.getInstance().editUserInfo(userId, userToken, userName, avatar, this, this);
			}
			break;
		case R.id.avatar:
			startActivityForResult(new Intent("com.dorraro.dajia.action.edit_avatar"), 0);
			overridePendingTransition(0, 0);
			break;
		}
	}

	/**
	 * Failure of a register or edit request: hides the loading popup and lets the user submit
	 * again.
	 */
	@Override
	public void onErrorResponse(VolleyError volleyError) {
	    LoadingPopup.getInstance().dismiss();
	    ToastUtil.getInstance().showShort(getString(R.string.regist_error));
	    submitEnabled = true;
	}

	@Override
	public void onResponse(JSONObject response) {
        // 10000 marks success, and both branches re-enable submit. On success, edit mode stores
        // only avatar and name, while the other modes store the full session; the chat manager
        // then starts before the done popup is shown with a FinishHandler for this activity.
        int code = JsonUtils.getInt(response, "code");
        submitEnabled = true;
        if (10000 == code)
        {
            if (editingUserInfo) {
                updateEditedUserInfo(response);
            } else {
                saveUserInfo(response);
            }
            ChatManager.getInstance().onStart();
			Handler listener = new FinishHandler(this);
			LoadingPopup.getInstance().showDoneAndNotify(R.string.regist_success, listener);
		} 
        else 
        {
        	LoadingPopup.getInstance().dismiss();
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
	}

	/**
	 * Handles the name check. Success goes on to submitRegistration and leaves submitEnabled false
	 * until that request replies, 12006 shows the name-taken alert, and any other code shows the
	 * server's msg.
	 */
	private class RegisterResponseListener implements
			Response.ErrorListener, Response.Listener<JSONObject> {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
		    ToastUtil.getInstance().showShort(R.string.network_error);
		    submitEnabled = true;
		}

		@Override
		public void onResponse(JSONObject response) {
            int code = JsonUtils.getInt(response, "code");
			if (10000 == code) {
				submitRegistration();
			} else if (12006 == code) {
				submitEnabled = true;
				RegisterDoneActivity.this.tipHelper.showAlert(R.layout.activity_register_done,
						getString(R.string.user_name_exist));
			} else {
				submitEnabled = true;
                String msg = JsonUtils.getString(response, "msg");
				RegisterDoneActivity.this.tipHelper.showAlert(R.layout.activity_register_done, msg);
			}
		}
	}

	/**
	 * Reads the trimmed nickname again, so the empty string onClick uses for an unchanged name
	 * does not reach here. Third-party mode sends no request of its own: it hands name, avatar,
	 * open id and login type to the next screen with request code 31, and submitEnabled stays
	 * false until onResume.
	 */
	private void submitRegistration() {
        String userName = nickNameEdit.getText().toString().trim();
        if (thirdPartyFirstRegister) 
        {
            String avatarUrl;
            String openId;
            String loginType;
            if (thirdPartyRegisterType == 2) 
            {
                avatarUrl = AppSettings.getString("SETTING_USER_QQ_AVATAR");
                openId = AppSettings.getString("SETTING_USER_QQ_ID");
                loginType = "3";
            } 
            else if (thirdPartyRegisterType == 1)
            {
                avatarUrl = AppSettings.getString("SETTING_USER_WECHAT_AVATAR");
                openId = AppSettings.getString("SETTING_USER_WECHAT_ID");
                loginType = "2";
            }
            else
            {
                avatarUrl = AppSettings.getString("SETTING_USER_WEIBO_AVATAR");
                openId = AppSettings.getString("SETTING_USER_WEIBO_ID");
                loginType = "4";
            }
            Intent intent = new Intent("com.dorraro.dajia.action.registerdone2");
            intent.putExtra("EXTRA_NICK_NAME", userName);
            intent.putExtra("EXTRA_AVATAR_URL", avatarUrl);
            intent.putExtra("EXTRA_OPEN_ID", openId);
            intent.putExtra("EXTRA_LOGIN_TYPE", loginType);
            startActivityForResult(intent,31);
        } 
        else if (editingUserInfo) 
        {
			String userId = AppSettings.getString("SETTING_USER_ID");
			String userToken = AppSettings.getString("SETTING_USER_TOKEN");
			LoadingPopup.getInstance().showAtView(loginButton, R.string.registing);
			DjService.getInstance().editUserInfo(userId, userToken, null, null, this, this);
		} 
        else 
        {
			String pwd = passwordEdit.getText().toString().trim();
			File avatar = null;
			if (hasCroppedAvatar) 
			{
				avatar = new File(getExternalCacheDir(), "cropped");
			}
			LoadingPopup.getInstance().showAtView(loginButton, R.string.registing);
			// Sends the phone from the launching intent, the name, the trimmed password, and the
			// cropped avatar or null when none was chosen.
			DjService.getInstance().register(phone, userName, pwd, avatar, this, this);
		}
	}

	/**
	 * Stores the session from a registration reply. The member field is read both as a boolean for
	 * AppSettings and as an int compared with 1 for UserSession. User fields are saved only when
	 * data holds a user object, and LoginDataManager reloads its login data only after they are
	 * written.
	 */
	private void saveUserInfo(JSONObject response) {
        JSONObject data = JsonUtils.getJsonObject(response, "data");
        String tagToken = JsonUtils.getString(data, "token");
		AppSettings.putString2("SETTING_USER_TOKEN", tagToken);
        boolean isMember = JsonUtils.getBoolean(data, "member");
        AppSettings.putBoolean2("SETTING_USER_MEMBER", isMember);
        UserSession.getInstance().setMember(1 == JsonUtils.getInt(data, "member"));
        JSONObject creditInfo = JsonUtils.getJsonObject(data, "credit_info");
        if (creditInfo != null) 
        {
            UserSession.getInstance().setLevel(JsonUtils.getString(creditInfo, "currentLevelIndex"));
			AppSettings.putString2("SETTING_USER_LEVEL", JsonUtils.getString(creditInfo, "currentLevelIndex"));
		}
        if (data != null) 
        {
            JSONObject user = JsonUtils.getJsonObject(data, "user");
            if (user != null) 
            {
				AppSettings.putString2("SETTING_USER_AVATAR", JsonUtils.getString(user, "avatar"));
				AppSettings.putString2("SETTING_USER_ID", JsonUtils.getString(user, "id"));
				AppSettings.putString2("SETTING_USER_NAME", JsonUtils.getString(user, "name"));
				AppSettings.putString2("SETTING_USER_PHONE", this.phone);
				LoginDataManager.getInstance().loadLoginData();
			}
		}
	}

	/**
	 * Edit replies carry avatar and name directly under data, not inside a nested user object as
	 * in saveUserInfo.
	 */
	private void updateEditedUserInfo(JSONObject response) {
        JSONObject data = JsonUtils.getJsonObject(response, "data");
        if (data != null) 
        {
			AppSettings.putString2("SETTING_USER_AVATAR", JsonUtils.getString(data, "avatar"));
			AppSettings.putString2("SETTING_USER_NAME", JsonUtils.getString(data, "name"));
		}
	}

    @Override
    public void onResume() {
		com.umeng.analytics.MobclickAgent.onPageStart("完善个人信息页");
        // A third-party submit opens another screen and gets no reply here, so returning to this
        // screen re-enables the button.
        if (thirdPartyFirstRegister) 
        {
        	submitEnabled = true;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd("完善个人信息页");
        super.onPause();
    }
}
