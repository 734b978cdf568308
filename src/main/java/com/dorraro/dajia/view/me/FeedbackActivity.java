/*
 * Collects feedback text and a contact string and submits them with the stored user id and token.
 * One AlertPopup shows both validation messages and the thank-you message. Its OK button always
 * closes the popup, and it finishes the screen only after a successful submission, which submitted
 * records. The reply and error handlers both dismiss the loading popup that the submit tap showed.
 */
package com.dorraro.dajia.view.me;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.dorraro.dajia.common.view.AlertPopup;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActionBarActivity implements
        View.OnClickListener, Response.ErrorListener, Response.Listener<JSONObject> {
    EditText contentEdit;
    private EditText contactEdit;
    TextView textNumIndicator;
    private AlertPopup messageDialog;

    /**
     * Only a reply with code 10000 sets this. Until then, OK just closes the alert.
     */
    private boolean submitted;
    private TextView submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        this.setTitle(R.string.feedback);

        submitButton = (TextView) this.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        contentEdit = (EditText) this.findViewById(R.id.feedback_content);
        contactEdit = (EditText) this.findViewById(R.id.contact);
        textNumIndicator = (TextView) this.findViewById(R.id.text_num_indicator);
        messageDialog = new AlertPopup(activityContext);
        // The OK button inside the popup is wired to this activity, which is why onClick also
        // handles btn_ok.
        messageDialog.getContentView().findViewById(R.id.btn_ok)
                .setOnClickListener(this);

        contentEdit.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        final String text;
        final String contact;
        String userId, userToken;
        switch (v.getId()) {
        case R.id.submit:

            // The hud is shown before validation, and is dismissed again when validation
            // fails.
            LoadingPopup.getInstance().showAtView(submitButton, R.string.submitfeebacking);

            text = contentEdit.getText().toString();
            contact = contactEdit.getText().toString();

            // Content is checked before contact. TextUtils.isEmpty tests only for zero length, so
            // whitespace-only text passes, and contact gets no format check.
            if (TextUtils.isEmpty(text)) {
                LoadingPopup.getInstance().dismiss();
                messageDialog.showAlert(R.layout.activity_feedback,
                        getString(R.string.write_your_feedback));
            } else if(TextUtils.isEmpty(contact)) {
                LoadingPopup.getInstance().dismiss();
                messageDialog.showAlert(R.layout.activity_feedback,
                        getString(R.string.write_correct_contact));
            }else {
                userId = AppSettings.getString("SETTING_USER_ID");
                userToken = AppSettings.getString("SETTING_USER_TOKEN");
                // Neither field is trimmed before it is sent.
                DjService.getInstance().submitFeedback(
                        userId, userToken, text, contact, this, this);
            }
            break;
        case R.id.btn_ok:
            messageDialog.dismiss();
            if (submitted) {
                finish();
            }
            break;
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        
        LoadingPopup.getInstance().dismiss();
        
        int code = JsonUtils.getInt(response, "code");
        // Any other code shows the generic network-error toast rather than the reply's message.
        // submitted stays false, so the user can submit again.
        if (code == 10000) {
            messageDialog.showAlert(R.layout.activity_feedback,
                    getString(R.string.thanks_for_feedback));
            submitted = true;
        } else {
            ToastUtil.getInstance().showShort(R.string.network_error);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingPopup.getInstance().dismiss();
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
