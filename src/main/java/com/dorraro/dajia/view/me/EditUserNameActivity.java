/*
 * Edits the nickname, starting from the EXTRA_USER_NAME value. The save menu item checks the
 * trimmed name's GBK byte length and its characters, then sends it with the stored user id and
 * token. NickEditResponseListener handles the reply and a toast reports network errors. Back
 * leaves at once when the name is unchanged. Otherwise a LeaveConfirmPopup asks, and its confirm
 * closes the screen without saving.
 */
package com.dorraro.dajia.view.me;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;
import com.dorraro.dajia.view.ToastUtil;

import java.io.UnsupportedEncodingException;

public class EditUserNameActivity extends BaseActionBarActivity implements
        View.OnClickListener, Response.ErrorListener, LeaveConfirmPopup.PopupActionListener {

    /**
     * The bounds count GBK bytes: ASCII takes one byte and a Chinese character two. So "abc" (3)
     * is too short, two Chinese characters (4) pass, seven (14) fit and eight (16) are too long.
     */
    private static final int MIN_NAME_LENGTH = 4;
    private static final int MAX_NAME_LENGTH = 15;

    private EditText nameEdit;
    ImageView clearButton;

    private LeaveConfirmPopup confirmDialog;

    private String originalName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_name);
        initViews();
    }

    private void initViews() {
        this.setTitle(this.getString(R.string.regis_nickname));
        this.setMenuText(this.getString(R.string.save), this);
        clearButton = (ImageView) this.findViewById(R.id.username_clear);
        clearButton.setOnClickListener(this);

        nameEdit = (EditText) this.findViewById(R.id.edit_username);
        originalName = this.getIntent().getStringExtra(
                "EXTRA_USER_NAME");
        nameEdit.setText(originalName);
        // This puts the cursor after the preloaded name.
        nameEdit.setSelection(nameEdit.getText().length());
        nameEdit.addTextChangedListener(new NameTextWatcher(this));

        confirmDialog = new LeaveConfirmPopup(this);
        confirmDialog.setTitle(R.string.is_nick_save);
        confirmDialog.setActionListener(this);
    }

    @Override
    public void onClick(View v) {
        final String username;
        int userNameLength;
        switch (v.getId()) {
        case R.id.username_clear:
            nameEdit.setText("");
            clearButton.setVisibility(View.GONE);
            break;
        case R.id.text_menu:
            // The name is trimmed before both checks and the request, so leading and trailing
            // spaces never count toward its length.
            username = nameEdit.getText().toString().trim();
            String userId = AppSettings.getString("SETTING_USER_ID");
            String userToken = AppSettings.getString("SETTING_USER_TOKEN");
            try {
                userNameLength = username.getBytes("GBK").length;
            } catch (UnsupportedEncodingException e) {
                userNameLength = username.length();
                e.printStackTrace();
            }
            if (userNameLength < MIN_NAME_LENGTH
                    || userNameLength > MAX_NAME_LENGTH) {
                ToastUtil.getInstance().showCentered(
                        getString(R.string.nick_length_illegal));
            } else if (!username.matches("^[a-zA-Z0-9_一-龥]+$")) {
                ToastUtil.getInstance().showCentered(getString(R.string.nick_illegal));
            } else {
                DjService.getInstance().updateNickname(
                                userId,
                                userToken,
                                username,
                                new NickEditResponseListener(this, username),
                                this);
            }
            break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showCentered(getString(R.string.network_error));
    }

    @Override
    public void onBackPressed() {
        // The original name is compared with the trimmed text, so typing only extra spaces does
        // not count as a change.
        if (originalName.equals(nameEdit.getText().toString().trim())) {
            super.onBackPressed();
        } else {
            // show pop
            confirmDialog.showWithTitle(
                    R.layout.activity_edit_user_name,
                    null);
        }
    }

    @Override
    public void onConfirm() {
        // Confirming throws the edit away: it hides the popup and finishes without any request.
        onCancel();
        finish();
    }

    @Override
    public void onCancel() {
        confirmDialog.hide();
    }
}
