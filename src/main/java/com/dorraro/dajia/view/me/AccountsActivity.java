/*
 * Account settings screen that shows and changes how the signed-in user is linked to a phone
 * number, QQ, WeChat and Weibo, and handles password change and logout. Each row's state comes
 * only from AppSettings values, which refreshBindStates reads on every resume and after each
 * change. A third-party login writes the profile to AppSettings, then bindAccount sends it to the
 * server. bindType remembers which network is pending, so a failed reply or network error can
 * remove those keys again.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.igexin.sdk.PushManager;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.ChatManager;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.ToastUtil;

import java.util.Map;

import org.json.JSONObject;

public class AccountsActivity extends BaseActionBarActivity implements View.OnClickListener,
        Response.ErrorListener, Response.Listener<JSONObject>, SocialShareManager.ShareAuthCallback {


    /**
     * Request codes that onActivityResult matches for the password and phone-binding screens.
     */
    public static final int REQUEST_MODIFY_PWD = 0;
    private static final int REQUEST_BIND_PHONE = 1;
    private TextView phoneText, qqState, wechatState, weiboState;
    private View phoneRow, qqRow, wechatRow, weiboRow, modifyPwdBar;
    /**
     * Set by bindAccount and read by removePendingBinding. It is null before any bind, in which
     * case removal falls through to the Weibo keys.
     */
    private String bindType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts);
        setTitle(R.string.account_info);
        phoneText = (TextView) findViewById(R.id.phone_num);
        qqState = (TextView) findViewById(R.id.qq_state);
        wechatState = (TextView) findViewById(R.id.wechat_state);
        weiboState = (TextView) findViewById(R.id.weibo_state);
        phoneRow = findViewById(R.id.phone);
        qqRow = findViewById(R.id.qq);
        wechatRow = findViewById(R.id.wechat);
        weiboRow = findViewById(R.id.weibo);
        modifyPwdBar = findViewById(R.id.modify_pwd_bar);
        phoneRow.setOnClickListener(this);
        qqRow.setOnClickListener(this);
        wechatRow.setOnClickListener(this);
        weiboRow.setOnClickListener(this);
        findViewById(R.id.modify_pwd).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads AppSettings on every resume, so changes saved by other screens show here.
        refreshBindStates();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone:
                bindPhone();
                break;
            case R.id.qq:
                // The login types 2, 1 and 3 are the QQ, WeChat and Weibo values that onSuccess
                // branches on.
                SocialShareManager.init(activityContext).login(this, 2, this);
                break;
            case R.id.wechat:
                SocialShareManager.init(activityContext).login(this, 1, this);
                break;
            case R.id.weibo:
                SocialShareManager.init(activityContext).login(this, 3, this);
                break;
            case R.id.modify_pwd:
                Intent modifyPwd = new Intent("com.dorraro.dajia.action.change_password");
                // The stored phone number is handed to the password screen; a RESULT_OK from it
                // closes this screen.
                modifyPwd.putExtra("EXTRA_PHONE", AppSettings.getString("SETTING_USER_PHONE"));
                startActivityForResult(modifyPwd, REQUEST_MODIFY_PWD);
                break;
            case R.id.logout:
                // The user id is read before its key is removed, because unBindAlias below still
                // needs it.
                String userId = AppSettings.getString("SETTING_USER_ID");
                AppSettings.remove2("SETTING_USER_PHONE");
                AppSettings.remove2("SETTING_USER_ID");
                AppSettings.remove2("SETTING_USER_AVATAR");
                AppSettings.remove2("SETTING_USER_QQ");
                AppSettings.remove2("SETTING_USER_WECHAT");
                AppSettings.remove2("SETTING_USER_QQ_ID");
                AppSettings.remove2("SETTING_USER_WECHAT_ID");
                AppSettings.remove2("SETTING_USER_NAME");
                AppSettings.remove2("SETTING_PUSH_BIND_STATUS");
                AppSettings.remove2("SETTING_USER_TOKEN");
                AppSettings.remove2("SETTING_USER_WEIBO_ID");
                AppSettings.remove2("SETTING_USER_WEIBO_AVATAR");
                AppSettings.remove2("SETTING_USER_WEIBO_NAME");
                AppSettings.remove2("SETTING_USER_SEX");
                AppSettings.remove2("SETTING_USER_ABSTRACT");
                PushManager.getInstance().unBindAlias(activityContext, userId, true);
                UserSession.getInstance().clear();
                ChatManager.getInstance().onFinish();
                // The rows are refreshed from the now-cleared settings, then the screen closes
                // with RESULT_OK.
                refreshBindStates();
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to SocialShareManager before the local request codes are checked.
        SocialShareManager.init(activityContext).handleActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BIND_PHONE:
                if (resultCode == RESULT_OK) {
                    String phone = data.getStringExtra("EXTRA_PHONE");
                    if (!TextUtils.isEmpty(phone)) {
                        // The phone row changes only when the result carries a non-empty phone
                        // number.
                        AppSettings.putString2("SETTING_USER_PHONE", phone);
                        refreshBindStates();
                    }
                }
                break;
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_MODIFY_PWD) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
        // A network failure undoes the locally saved profile of the pending network, so its row
        // shows unbound again.
        removePendingBinding();
        refreshBindStates();
    }

    @Override
    public void onFailure(int type, String error) {
        ToastUtil.getInstance().showShort(error);
    }

    @Override
    public void onSuccess(int type, Map<String, String> data) {
        String bindType, openId, name, avatar;
        // Saves the profile locally before the server bind; it is removed again if the
        // bind fails. Server bind types are "3" for QQ, "2" for WeChat and "4" for Weibo.
        if (type == 2) {
            name = data.get("screen_name");
            avatar = data.get("profile_image_url");
            openId = data.get("openid");
            AppSettings.putString2("SETTING_USER_QQ_NAME", name);
            AppSettings.putString2("SETTING_USER_QQ_AVATAR", avatar);
            AppSettings.putString2("SETTING_USER_QQ_ID", openId);
            bindType = "3";
        } else if (type == 1) {
            name = data.get("nickname");
            avatar = data.get("headimgurl");
            // WeChat is bound by its unionid; QQ uses openid and Weibo uses uid.
            openId = data.get("unionid");
            AppSettings.putString2("SETTING_USER_WECHAT_ID", openId);
            AppSettings.putString2("SETTING_USER_WECHAT_AVATAR", avatar);
            AppSettings.putString2("SETTING_USER_WECHAT_NAME", name);
            bindType = "2";
        } else {
            name = data.get("screen_name");
            avatar = data.get("profile_image_url");
            openId = data.get("uid");
            AppSettings.putString2("SETTING_USER_WEIBO_ID", openId);
            AppSettings.putString2("SETTING_USER_WEIBO_AVATAR", avatar);
            AppSettings.putString2("SETTING_USER_WEIBO_NAME", name);
            bindType = "4";
        }
        bindAccount(bindType, openId);
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String error = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(error);
            // On failure, the keys for the pending bindType are removed so the row shows unbound
            // again.
            removePendingBinding();
        }
        // Runs after both success and failure, so the rows match what remains in AppSettings.
        refreshBindStates();
    }

    /**
     * Removes the locally saved keys of the pending bindType; any type other than "3" or "2" clears
     * Weibo.
     */
    private void removePendingBinding() {
        if ("3".equals(bindType)) {
            AppSettings.remove2("SETTING_USER_QQ_ID");
            AppSettings.remove2("SETTING_USER_QQ_NAME");
            AppSettings.remove2("SETTING_USER_QQ_AVATAR");
        } else if ("2".equals(bindType)) {
            AppSettings.remove2("SETTING_USER_WECHAT_ID");
            AppSettings.remove2("SETTING_USER_WECHAT_NAME");
            AppSettings.remove2("SETTING_USER_WECHAT_AVATAR");
        } else {
            AppSettings.remove2("SETTING_USER_WEIBO_ID");
            AppSettings.remove2("SETTING_USER_WEIBO_NAME");
            AppSettings.remove2("SETTING_USER_WEIBO_AVATAR");
        }
    }

    /**
     * An empty stored value shows the row as unbound and keeps it clickable; a bound row is
     * disabled so it can't be bound twice. Weibo also treats the value "0" as unbound.
     */
    private void refreshBindStates() {
        String phone = AppSettings.getString("SETTING_USER_PHONE");
        if (TextUtils.isEmpty(phone)) {
            phoneText.setText(R.string.social_state_unbind);
            phoneText.setSelected(true);
            phoneRow.setEnabled(true);
            // The password bar is shown only when a phone number is stored.
            modifyPwdBar.setVisibility(View.GONE);
        } else {
            phoneText.setText(phone);
            phoneText.setSelected(false);
            phoneRow.setEnabled(false);
            modifyPwdBar.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(AppSettings.getString("SETTING_USER_QQ_ID"))) {
            qqState.setText(R.string.social_state_unbind);
            qqState.setSelected(true);
            qqRow.setEnabled(true);
        } else {
            qqState.setText(R.string.social_state_bind);
            qqState.setSelected(false);
            qqRow.setEnabled(false);
        }
        if (TextUtils.isEmpty(AppSettings.getString("SETTING_USER_WECHAT_ID"))) {
            wechatState.setText(R.string.social_state_unbind);
            wechatState.setSelected(true);
            wechatRow.setEnabled(true);
        } else {
            wechatState.setText(R.string.social_state_bind);
            wechatState.setSelected(false);
            wechatRow.setEnabled(false);
        }
        String weiboId = AppSettings.getString("SETTING_USER_WEIBO_ID");
        if (TextUtils.isEmpty(weiboId) || "0".equals(weiboId)) {
            weiboState.setText(R.string.social_state_unbind);
            weiboState.setSelected(true);
            weiboRow.setEnabled(true);
        } else {
            weiboState.setText(R.string.social_state_bind);
            weiboState.setSelected(false);
            weiboRow.setEnabled(false);
        }
    }

    private void bindPhone() {
        // Opens the register screen in bind mode; its result arrives under REQUEST_BIND_PHONE.
        Intent intent = new Intent("com.dorraro.dajia.action.register");
        intent.putExtra("EXTRA_BIND", true);
        startActivityForResult(intent, REQUEST_BIND_PHONE);
    }

    private void bindAccount(String type, String openId) {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String token = AppSettings.getString("SETTING_USER_TOKEN");
        // Stored before the request, so the response and error handlers know which network's keys
        // to remove on failure.
        bindType = type;
        DjService.getInstance().bindThirdAccount(userId, token, openId, type, this, this);
    }
}
