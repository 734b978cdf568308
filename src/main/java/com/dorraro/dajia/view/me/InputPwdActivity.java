/*
 * Binds a phone number to the signed-in account with a new password, using the phone and
 * verification code from the intent. afterTextChanged enables OK only while the password is 6 to
 * 15 chars and both fields match exactly. A reply with code 10000 stores the returned token and
 * the phone, then FinishActivityHandler runs when the done popup notifies. Any other reply, and
 * any network error, shows its text in the popup after a delay.
 */
package com.dorraro.dajia.view.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

import org.json.JSONObject;

public class InputPwdActivity extends BaseActionBarActivity implements
        TextWatcher, View.OnClickListener, Response.ErrorListener,
        Response.Listener<JSONObject> {
    /**
     * Inclusive bounds: a length of 6 or 15 still enables OK.
     */
    private static final int MIN_PWD_LENGTH = 6;
    private static final int MAX_PWD_LENGTH = 15;

    private EditText passwordEdit;

    private EditText confirmEdit;
    private TextView okButton;

    private String phone;
    /**
     * This holds the verification code from EXTRA_CODE. The local named code in onResponse is the
     * reply code instead.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pwd);
        this.setTitle(getString(R.string.input_pwd));

        phone = this.getIntent().getStringExtra("EXTRA_PHONE");
        code = this.getIntent().getStringExtra("EXTRA_CODE");

        passwordEdit = (EditText) this.findViewById(R.id.password);
        confirmEdit = (EditText) this.findViewById(R.id.confirm_pwd);
        // Both fields use this watcher, so editing either one re-evaluates the button.
        passwordEdit.addTextChangedListener(this);
        confirmEdit.addTextChangedListener(this);
        okButton = (TextView) this.findViewById(R.id.ok);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ok:
            // The user id and token come from the session object, not settings. The password sent
            // is the confirm field, trimmed.
            DjService.getInstance().bindPhoneWithPassword(UserSession.getInstance().getUserId(),
                    UserSession.getInstance().getToken(), phone, confirmEdit.getText().toString().trim(),
                    code, this, this);
            // Volley delivers replies later on the main thread, so this popup already exists when
            // onResponse or onErrorResponse updates it.
            LoadingPopup.getInstance().showAtView(okButton, R.string.binding);
            break;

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
    public void afterTextChanged(Editable editable) {
        String newPwd = passwordEdit.getText().toString();
        String confirmPwd = confirmEdit.getText().toString();
        int newPwdLength = newPwd.length();
        // Both fields "abc123" enable OK. "abc12" is too short, and "abc1234" against "abc123" do
        // not match, so both disable it.
        okButton.setEnabled(newPwdLength >= MIN_PWD_LENGTH
                && newPwdLength <= MAX_PWD_LENGTH
                && newPwd.equals(confirmPwd));
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            JSONObject data = JsonUtils.getJsonObject(response, "data");
            // A missing "data" object is passed on to JsonUtils as it is.
            String userToken = JsonUtils.getString(data, "token");
            // The token is written to both settings and the session so the two agree.
            AppSettings.putString2("SETTING_USER_TOKEN", userToken);
            UserSession.getInstance().setToken(userToken);
            // The phone saved is the one from the intent, not a value taken from the reply.
            AppSettings.putString2("SETTING_USER_PHONE", phone);// 此处存的是用户输入的手机号码
            FinishActivityHandler action = new FinishActivityHandler(this);
            LoadingPopup.getInstance().showDoneAndNotify(R.string.bind_success,
                    action);
        } else {
            String msg = JsonUtils.getString(response, "msg");
            // The reply's "msg" appears in the popup itself rather than in a toast.
            LoadingPopup.getInstance().showDoneTextAfterDelay(msg);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingPopup.getInstance().showDoneResAfterDelay(R.string.network_error);
    }

}
