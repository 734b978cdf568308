/*
 * Lets the user set a new password, either as a change that needs the old password or, when the
 * intent's EXTRA_RESET_PWD flag is set, as a reset for the phone number from EXTRA_PHONE. onCreate
 * reads both extras and, in reset mode, hides the old-password row. onClick checks the new
 * password's length and that the two new fields match, then calls DjService with this activity as
 * both reply and error listener. A reply with code 10000 goes to a ChangePwdHandler once the done
 * popup notifies. Any other code shows the reply's "msg".
 */
package com.dorraro.dajia.view.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

public class ChangePwdActivity extends BaseActionBarActivity implements
        TextWatcher, View.OnClickListener, Response.ErrorListener,
        Response.Listener<JSONObject> {
    /**
     * These are inclusive bounds in chars: 6 and 15 pass, while 5 and 16 show the length toast.
     */
    private static final int MIN_PWD_LENGTH = 6;
    private static final int MAX_PWD_LENGTH = 15;

    private EditText oldPasswordEdit;
    private EditText passwordEdit;
    private EditText confirmPwdEdit;
    private View confirmButton;

    private boolean resetMode;
    /**
     * Only the reset call reads this field, and it is null when the extra is absent.
     */
    private String phone; // 重设密码模式

    // lets ChangePwdHandler store the new token
    static void saveTokenFor(ChangePwdActivity activity, JSONObject response) {
        activity.saveToken(response);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no extra the activity is in change mode, so the old-password field stays visible
        // and its text is sent.
        resetMode = getIntent().getBooleanExtra("EXTRA_RESET_PWD", false);
        phone = getIntent().getStringExtra("EXTRA_PHONE");
        if (resetMode) {
            setTitle(R.string.reset_password);
        } else {
            setTitle(R.string.change_password);
        }

        setContentView(R.layout.activity_change_pwd);
        
        oldPasswordEdit = (EditText) findViewById(R.id.old_password);
        passwordEdit = (EditText) findViewById(R.id.password);
        confirmPwdEdit = (EditText) findViewById(R.id.confirm_pwd);
        confirmButton = findViewById(R.id.confirm);

        oldPasswordEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);

        confirmPwdEdit.addTextChangedListener(this);
        confirmButton.setOnClickListener(this);

        // In reset mode the row and its divider are hidden, and onClick never reads
        // oldPasswordEdit.
        if (resetMode) {
            findViewById(R.id.old_password_bar).setVisibility(View.GONE);
            findViewById(R.id.pwd_divider).setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newPwd, confirmPwd;
        if (!resetMode) {
            oldPasswordEdit.getText().length();
        }

        newPwd = passwordEdit.getText().toString();
        confirmPwd = confirmPwdEdit.getText().toString();

        int newPwdLength = newPwd.length();

        if (newPwdLength >= MIN_PWD_LENGTH 
                && newPwdLength <= MAX_PWD_LENGTH
                && newPwd.equals(confirmPwd)) {
        }
    }

    @Override
    public void onClick(View v) {
        String newPwd = passwordEdit.getText().toString();
        String confirmPwd = confirmPwdEdit.getText().toString();
        int newPwdLength = newPwd.length();

        // Length is checked before matching, so a five-char pair that also differs reports only
        // the length problem.
        if (!(newPwdLength >= MIN_PWD_LENGTH && newPwdLength <= MAX_PWD_LENGTH)) {
            ToastUtil.getInstance().showShort(R.string.pwd_length_check_fail);
        } else if (!newPwd.equals(confirmPwd)) {
            ToastUtil.getInstance().showShort(R.string.pwd_match_check_fail);
        } else {
            if (resetMode) {
                DjService.getInstance().resetPassword(phone, newPwd, this, this);
            } else {
                LoadingPopup.getInstance().showAtView(confirmButton, R.string.changing);
                
                // The user id and token come from stored settings, and the old password is sent
                // untrimmed, exactly as typed.
                String userId = AppSettings.getString("SETTING_USER_ID");
                String token = AppSettings.getString("SETTING_USER_TOKEN");
                String oldPwd = oldPasswordEdit.getText().toString();
                DjService.getInstance().changeOldPassword(userId, token, oldPwd, newPwd, this, this);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingPopup.getInstance().dismiss();
        ToastUtil.getInstance().showShort(R.string.network_error);
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // Only code 10000 keeps the loading popup for its done state. Any other code dismisses it
        // and toasts the reply's "msg".
        if (code == 10000) {
            LoadingPopup.getInstance().showDoneAndNotify(
                    R.string.pwd_changesuccess, new ChangePwdHandler(this, response));
        } else {
            LoadingPopup.getInstance().dismiss();
            ToastUtil.getInstance().showShort(JsonUtils.getString(response, "msg"));
        }
    }

    /**
     * Writes data.token both to persistent settings and to the in-memory session so the two agree.
     * Nothing is stored when the reply has no "data" object.
     */
    private void saveToken(JSONObject response) {
        JSONObject data = JsonUtils.getJsonObject(response,
                "data");
        if (data != null) {
            AppSettings.putString2("SETTING_USER_TOKEN",
                    JsonUtils.getString(data,
                            "token"));

            UserSession
                    .getInstance()
                    .setToken(
                            JsonUtils.getString(data,
                                    "token"));
        }
    }
}
