/*
 * Runs the login screen: a phone-and-password form plus three third-party sign-in buttons, all of
 * which finish in the same server response handler. The form enables the login button only when
 * both fields pass the length rules, and a click sends them through DjService with this activity
 * as both response and error listener. A third-party click asks SocialShareManager for
 * authorization; onSuccess then forwards the profile fields to DjService.thirdLogin, which again
 * reports to onResponse. A success stores the session and finishes with a result code taken from
 * the launching intent, and a first-time third-party account detours through a profile-input
 * screen. A flipping loading icon runs alongside, driven by chained animation listeners and a
 * handler.
 */
package com.dorraro.dajia.view.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.ChatManager;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.KeyboardUtils;
import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.Rotate3dAnimation;
import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.ToastUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActionBarActivity implements TextWatcher, View.OnClickListener,
        Response.ErrorListener, Response.Listener<JSONObject>, SocialShareManager.ShareAuthCallback {
    /**
     * afterTextChanged checks the trimmed text against these bounds: the phone must be exactly 11
     * characters and the password 6 to 15 characters inclusive.
     */
    private static final int PHONE_LENGTH = 11;
    private static final int PASSWORD_MIN_LENGTH = 6;
    private static final int PASSWORD_MAX_LENGTH = 15;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private View loginButton;
    private View loadingView;
    private View contentView;
    private String nickName;
    private ScrollView scrollView;
    /**
     * Counts finished flip halves of the loading icon; its parity picks the next step in
     * SpinAnimationListener and its value picks the icon image.
     */
    private int spinCount;
    private ImageView loadingIcon;
    /**
     * Holds the platform id of the last third-party click (1, 2 or 3). It is sent with the
     * profile-input intent when the server answers code 12054, so it must match the button that
     * started the flow.
     */
    private int thirdPartyType = 2;
    /**
     * Holds the analytics label of the latest attempt ("phone", "wechat", "weibo" or "qq"), which
     * saveLoginData reports with the LOGINED event.
     */
    private String loginType = "phone";
    
    /**
     * Returns the views found in onCreate, so both getters give null until onCreate has run.
     */
    public View getLoadingView() {
        return loadingView;
    }
    
    public View getContentView() {
        return contentView;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.login);
        phoneEdit = (EditText) findViewById(R.id.phone_num);
        passwordEdit = (EditText) findViewById(R.id.password);
        loadingView = findViewById(R.id.loading);
        loginButton = findViewById(R.id.login);
        contentView = findViewById(R.id.content);
        loadingIcon = (ImageView) findViewById(R.id.loading_icon);
        // Starts the first half-flip of the icon from 0 to 90 degrees over 300 ms; its listener
        // keeps the cycle going from there.
        startLoadingAnimation(0.0f, 90.0f, 300);
        phoneEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_wechat).setOnClickListener(this);
        findViewById(R.id.login_weibo).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.find_password).setOnClickListener(this);
        findViewById(R.id.register_phone).setOnClickListener(this);
        findViewById(R.id.container2).setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.container);

        postToDecor(new LoginPageClickTask(this));
    }
    
    /**
     * Spins the icon about its own centre, using half the icon_loading_size dimension for both
     * axes. Fill-after holds the icon at the end angle so the next animation starts from there. A
     * fresh SpinAnimationListener is attached, and its onAnimationEnd advances spinCount.
     */
    final void startLoadingAnimation(float fromDegrees, float toDegrees, int durationMills) {
        int size = loadDimensionSize(R.dimen.icon_loading_size);
        Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegrees, toDegrees, size / 2.0f,
                size / 2.0f, 0.0F, true);
        rotation.setDuration(durationMills);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new LoginActivity.SpinAnimationListener());
        loadingIcon.startAnimation(rotation);
    }
    
    /**
     * Looks up the drawable field named "icon_loading" plus the index by reflection. When no such
     * field exists, the exception is swallowed and the icon keeps its current image.
     */
    private void setLoadingIconByIndex(ImageView iconView, int index) {
        try {
            Class<R.drawable> iconClass = R.drawable.class;
            Field iconViewField = iconClass.getField("icon_loading" + String.valueOf(index));
            iconView.setImageResource(iconViewField.getInt(null));
        }
        catch (Exception e) {
            return;
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container2:
                KeyboardUtils.hideKeyboard(activityContext, phoneEdit);
                break;
            case R.id.login:
                loginType = "phone";
                // The popup is dismissed in onResponse or onErrorResponse, so each request ends up
                // closing it.
                LoadingPopup.getInstance().showAtView(loginButton, R.string.logining);
                String phoneNum = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                // Sends the trimmed values, which are the same strings that afterTextChanged
                // checked.
                DjService.getInstance().login(phoneNum, password, this, this);
                break;
            case R.id.find_password:
                Intent intent = new Intent("com.dorraro.dajia.action.register");
                intent.putExtra("EXTRA_RESET_PWD", true);
                startActivity(intent);
                break;
            case R.id.register_phone:
                startActivity(new Intent("com.dorraro.dajia.action.register"));
                // Registration replaces this screen, while the reset-password branch above leaves
                // it on the back stack.
                finish();
                break;
            case R.id.login_wechat:
                MobclickAgent.onEvent(activityContext, "WECHAT_LOGIN_CLICK");
                loginType = "wechat";
                // loginType and thirdPartyType are both set in the click handler, before the
                // result callback fires on a later event.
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }
    
    @Override
    public void afterTextChanged(Editable input) {
        String phone = phoneEdit.getText().toString().trim();
        boolean lengthOK = phone.length() == PHONE_LENGTH;
        String newPassword = passwordEdit.getText().toString().trim();
        // For example, phone "12345678901" (11) with password "abc123" (6) enables the button. A
        // 16-character password, or a 10-digit phone, disables it.
        boolean lengthPwdOK = newPassword.length() >= PASSWORD_MIN_LENGTH && newPassword.length() <= PASSWORD_MAX_LENGTH;
        loginButton.setEnabled(lengthOK && lengthPwdOK);
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        // The network error path clears any third-party authorization, closes the progress popup
        // and shows a generic message.
        SocialShareManager.init(activityContext).deleteOauth(this);
        LoadingPopup.getInstance().dismiss();
        ToastUtil.getInstance().showShort(R.string.network_error);
    }

    @Override
    public void onResponse(JSONObject json) {
        LoadingPopup.getInstance().dismiss();
        final int errorCode = JsonUtils.getInt(json, "code");
        // Code 10000 is the success path: the session is saved before the chat manager starts and
        // before the broadcast tells listeners to refresh.
        if (errorCode == 10000) {
            saveLoginData(json);
            ChatManager.getInstance().onStart();
            Intent intent = new Intent("com.dorraro.dajia.action.broadcast_attention_list_noti");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            // Result mapping: with no EXTRA_REQUEST_PARAMS the activity returns -1 (RESULT_OK),
            // for 29 or 30 it returns 3, and for any other value no result is set before
            // finishing.
            int requestCode = this.getIntent().getIntExtra("EXTRA_REQUEST_PARAMS", -1);
            if(requestCode == -1){
                setResult(-1);
            }else if(requestCode == 29 || requestCode == 30){
                setResult(3);
            }
            finish();
        } else if (errorCode == 12054) {
            // Third-party account seen for the first time: ask for the remaining profile info
            SocialShareManager.init(activityContext).deleteOauth(this);
            Intent intent = new Intent("com.dorraro.dajia.action.register_input_info");
            intent.putExtra("EXTRA_NICK_NAME", nickName);
            intent.putExtra("EXTRA_THRID_FRIST_REGSTER", true);
            intent.putExtra("EXTRA_THRID_REGSTER_TYPE", thirdPartyType);
            // Request code 10 is matched in onActivityResult, which finishes this screen once the
            // profile input returns RESULT_OK.
            startActivityForResult(intent, 10);
        } else {
            // Any other code drops the third-party authorization and shows the server's msg field
            // as the toast.
            SocialShareManager.init(activityContext).deleteOauth(this);
            LoadingPopup.getInstance().dismiss();
            final String message = JsonUtils.getString(json, "msg");
            ToastUtil.getInstance().showShort(message);
        }
    }
    
    @Override
    public void onFailure(int platform, String message) {
        ToastUtil.getInstance().showShort(message);
    }
    
    /**
     * Each platform uses different map keys for name, avatar and id, and passes a different
     * service type string: platform 2 sends "3", 1 sends "2" and 3 sends "4". An unknown platform
     * id sends nothing. nickName is kept for the profile-input intent in onResponse.
     */
    @Override
    public void onSuccess(int platform, Map<String, String> res) {
        if (platform == 2) {
            nickName = res.get("screen_name");
            final String avatar = res.get("profile_image_url");
            final String openid = res.get("openid");
            AppSettings.putString2("SETTING_USER_QQ_NAME", nickName);
            AppSettings.putString2("SETTING_USER_QQ_AVATAR", avatar);
            AppSettings.putString2("SETTING_USER_QQ_ID", openid);
            DjService.getInstance().thirdLogin(nickName, avatar, openid, "3", this, this);
        } else if (platform == 1) {
            nickName = res.get("nickname");
            final String avatar = res.get("headimgurl");
            final String unionid = res.get("unionid");
            AppSettings.putString2("SETTING_USER_WECHAT_ID", unionid);
            AppSettings.putString2("SETTING_USER_WECHAT_AVATAR", avatar);
            AppSettings.putString2("SETTING_USER_WECHAT_NAME", nickName);
            DjService.getInstance().thirdLogin(nickName, avatar, unionid, "2", this, this);
        } else if (platform == 3) {
            nickName = res.get("screen_name");
            final String avatar = res.get("profile_image_url");
            final String uid = res.get("uid");
            AppSettings.putString2("SETTING_USER_WEIBO_ID", uid);
            AppSettings.putString2("SETTING_USER_WEIBO_AVATAR", avatar);
            AppSettings.putString2("SETTING_USER_WEIBO_NAME", nickName);
            DjService.getInstance().thirdLogin(nickName, avatar, uid, "4", this, this);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to SocialShareManager first, before this method checks its own
        // request code 10.
        SocialShareManager.init(activityContext).handleActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            int requestCodeFinishback = this.getIntent().getIntExtra("EXTRA_REQUEST_PARAMS", -1);
            if(requestCodeFinishback == -1){
                setResult(-1);
            }else if(requestCodeFinishback == 29 || requestCodeFinishback == 30){
                setResult(3);
            }
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // Leaving with back always reports -1 (RESULT_OK) to the caller, whatever
        // EXTRA_REQUEST_PARAMS held.
        setResult(-1);
        super.onBackPressed();
    }

    private void saveLoginData(final JSONObject json) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", loginType);
        MobclickAgent.onEvent(activityContext, "LOGINED", map);
        // If there is no data object, only the analytics event is recorded and nothing is stored.
        final JSONObject data = JsonUtils.getJsonObject(json, "data");
        if (data != null) {
            AppSettings.putString2("SETTING_USER_TOKEN", JsonUtils.getString(data, "token"));
            // The member key is read twice, as a boolean for AppSettings and as an int compared
            // with 1 for UserSession.
            AppSettings.putBoolean2("SETTING_USER_MEMBER", JsonUtils.getBoolean(data, "member"));
            UserSession.getInstance().setMember(1 == JsonUtils.getInt(data, "member") ? true : false);
            JSONObject levelInfo = JsonUtils.getJsonObject(data, "credit_info");
            if (levelInfo != null) {
                UserSession.getInstance().setLevel(JsonUtils.getString(levelInfo, "currentLevelIndex"));
                AppSettings.putString2("SETTING_USER_LEVEL", JsonUtils.getString(levelInfo, "currentLevelIndex"));
            }
            JSONObject user = JsonUtils.getJsonObject(data, "user");
            if (user != null) {
                AppSettings.putString2("SETTING_USER_ID", JsonUtils.getString(user, "id"));
                AppSettings.putString2("SETTING_USER_NAME", JsonUtils.getString(user, "name"));
                AppSettings.putString2("SETTING_USER_PHONE", JsonUtils.getString(user, "phone"));
                AppSettings.putString2("SETTING_USER_QQ_ID", JsonUtils.getString(user, "qq_openid"));
                AppSettings.putString2("SETTING_USER_WECHAT_ID", JsonUtils.getString(user, "weixin_openid"));
                AppSettings.putString2("SETTING_USER_WEIBO_ID", JsonUtils.getString(user, "sinaweibo_openid"));
                // Called only when a user object is present, after its fields have been written to
                // AppSettings.
                LoginDataManager.getInstance().loadLoginData();
            }
        }
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("登录页");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("登录页");
        super.onPause();
    }

    final class SpinAnimationListener implements Animation.AnimationListener {
        // Read by LoginHandlerPoster, which lives outside this class.
        final LoginActivity loginActivity = LoginActivity.this;

        private SpinAnimationListener() {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // One full flip takes two animations: the 0 to 90 degree half leaves spinCount odd,
            // and the 90 to 0 half leaves it even.
            spinCount++;
            // Odd counts swap the icon mid-flip and flip back; even counts wait before the next flip
            if (spinCount % 2 == 1) {
                // With an odd count the image changes while the icon is edge-on. Counts 1, 3, 5, 7
                // and 9 give indices 1, 3, 0, 2 and 4, so five consecutive flips reach each index
                // once.
                setLoadingIconByIndex(loadingIcon, spinCount % 5);
                loadingIcon.post(new SpinnerRunnable());
            } else {
                // After the return half, the next step is delayed 150 ms through the handler field
                // rather than started directly.
                handler.postDelayed(new LoginHandlerPoster(this), 150);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    private final class SpinnerRunnable implements Runnable {
        @Override
        public void run() {
            int size = loadDimensionSize(R.dimen.icon_loading_size);
            loadingIcon.requestFocus();
            // The return half runs from 90 back to 0 degrees in 100 ms with deceleration,
            // mirroring the 300 ms accelerating first half.
            Rotate3dAnimation rotation = new Rotate3dAnimation(90.0f, 0.0f, size / 2.0f,
                    size / 2.0f, 0.0F, true);
            rotation.setDuration(100);
            rotation.setFillAfter(true);
            rotation.setAnimationListener(new LoginActivity.SpinAnimationListener());
            rotation.setInterpolator(new DecelerateInterpolator());
            loadingIcon.startAnimation(rotation);
        }
    }
    /**
     * Created with the instance, so it already exists when onCreate starts the first animation.
     */
    Handler handler = new LoginAnimationHandler(this);
}
