/*
 * Collects a phone number and a texted verification code to finish a sign-up that another login
 * type started. The nick name, avatar, open id and login type arrive as arguments. Once the server
 * accepts the code, they are handed back with the phone number through RegisteredListener. Sending
 * a code hides the button behind a 60-second countdown. The countdown's end, a failed send or a
 * refused send brings the button back. Text changes keep each button enabled only while the inputs
 * have the required lengths.
 */
package com.dorraro.dajia.view.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.NetworkErrorListener;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseFragment;
import com.dorraro.dajia.common.view.CountdownTextView;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

public class RegisterFragment extends BaseFragment implements TextWatcher, View.OnClickListener, Response.Listener<JSONObject>,
        CountdownTextView.CountdownListener {

    /**
     * Lengths are compared after trimming, so a 12-character entry with a trailing space counts as
     * 11.
     */
    private static final int PHONE_LENGTH = 11;
    private static final int CODE_LENGTH = 4;

    private View rootView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private View getCodeButton;
    private TextView loginButton;
    private CountdownTextView countDownView;
    /**
     * May stay null; then an accepted code triggers nothing.
     */
    private RegisteredListener listener;
    /**
     * Created together with the fragment, but its handlers touch the views, so they must only run
     * after onCreateView.
     */
    private RegisterCallback callback = new RegisterCallback();

    private String nickName;
    private String avatarUrl;
    private String openId;
    private String loginType;

    public void setListener(RegisteredListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required here; any of the four keys may be missing and then stays null.
        Bundle args = getArguments();
        nickName = args.getString("EXTRA_NICK_NAME");
        avatarUrl = args.getString("EXTRA_AVATAR_URL");
        openId = args.getString("EXTRA_OPEN_ID");
        loginType = args.getString("EXTRA_LOGIN_TYPE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_register, container, false);
        findViews();
        bindListeners();
        return rootView;
    }

    private void bindListeners() {
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        countDownView.setListener(this);
    }

    @Override
    public void onCountdownFinish() {
        countDownView.stopCountdown();
        countDownView.setVisibility(View.GONE);
        getCodeButton.setVisibility(View.VISIBLE);
    }

    private void findViews() {
        rootView.findViewById(R.id.image).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.tips).setVisibility(View.VISIBLE);
        phoneEdit = (EditText) rootView.findViewById(R.id.phone_num);
        codeEdit = (EditText) rootView.findViewById(R.id.verify_code);
        getCodeButton = rootView.findViewById(R.id.get_verify_code);
        loginButton = (TextView) rootView.findViewById(R.id.login);
        countDownView = (CountdownTextView) rootView.findViewById(R.id.count_down);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void afterTextChanged(Editable s) {
        // Runs for either field and rechecks both, since one watcher instance serves both
        // EditTexts.
        boolean phoneLengthOK = phoneEdit.getText().toString().trim().length() == PHONE_LENGTH;
        boolean codeLengthOK = codeEdit.getText().toString().trim().length() == CODE_LENGTH;
        // Getting a code needs only a valid phone; logging in needs both the phone and the code.
        getCodeButton.setEnabled(phoneLengthOK);
        loginButton.setEnabled(phoneLengthOK && codeLengthOK);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                String phone = phoneEdit.getText().toString().trim();
                String code = codeEdit.getText().toString().trim();
                // The server reply comes to this fragment's onResponse; network failures go to a
                // separate NetworkErrorListener.
                DjService.getInstance().verifyCaptcha(phone, code
                        , this
                        , new NetworkErrorListener());
                break;

            case R.id.get_verify_code:
                // The countdown starts right away without waiting for the reply; RegisterCallback
                // undoes it if the send fails.
                DjService.getInstance().sendCaptcha(phoneEdit.getText().toString().trim()
                        , callback
                        , callback);
                countDownView.setCountdown(60);
                countDownView.setVisibility(View.VISIBLE);
                getCodeButton.setVisibility(View.GONE);
                countDownView.startCountdown();
                break;
        }
    }

    @Override
    public void onResponse(JSONObject result) {
        int code = JsonUtils.getInt(result, "code");
        // Only code 10000 counts as success; any other code shows the server's msg text.
        if (code == 10000) {
            if (listener != null) {
                listener.onRegistered(buildResultBundle());
            }
        } else {
            String msg = JsonUtils.getString(result, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }

    private Bundle buildResultBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_NICK_NAME", nickName);
        bundle.putString("EXTRA_AVATAR_URL", avatarUrl);
        bundle.putString("EXTRA_OPEN_ID", openId);
        bundle.putString("EXTRA_LOGIN_TYPE", loginType);
        // The phone is read from the field again at this point, so it reflects the field's trimmed
        // contents when the reply arrives, not when the request was sent.
        bundle.putString("EXTRA_PHONE", phoneEdit.getText().toString().trim());
        return bundle;
    }

    public static interface RegisteredListener {
        public void onRegistered(Bundle fields);
    }

    /**
     * Restores the code button when sending fails on the network or is refused by the server; a
     * successful send leaves the countdown running.
     */
    public class RegisterCallback implements Response.ErrorListener, Response.Listener<JSONObject> {

        @Override
        public void onErrorResponse(VolleyError error) {
            countDownView.setVisibility(View.GONE);
            getCodeButton.setVisibility(View.VISIBLE);
            ToastUtil.getInstance().showShort(R.string.network_error);
        }

        @Override
        public void onResponse(JSONObject response) {
            int code = JsonUtils.getInt(response, "code");
            if (code != 10000) {
                String msg = JsonUtils.getString(response, "msg");
                ToastUtil.getInstance().showShort(msg);
                countDownView.setVisibility(View.GONE);
                getCodeButton.setVisibility(View.VISIBLE);
            }
        }
    }

}
