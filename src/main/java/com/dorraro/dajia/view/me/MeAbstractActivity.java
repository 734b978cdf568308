/*
 * Edits the user's bio. The field starts with the UserSession bio, saving goes through the menu
 * text's click listener, and leaving with unsaved changes asks for confirmation through
 * LeaveConfirmPopup.
 */
package com.dorraro.dajia.view.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;

public class MeAbstractActivity extends BaseActionBarActivity implements LeaveConfirmPopup.PopupActionListener {

    EditText profileEdit;

    private LeaveConfirmPopup confirmDialog;

    /**
     * Baseline for change detection. It stays "" when the session bio is empty, so an untouched
     * empty field counts as unchanged.
     */
    private String originalAbstract = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_abstract);
        setTitle(getString(R.string.me_profile));
        confirmDialog = new LeaveConfirmPopup(this);
        confirmDialog.setTitle(R.string.leave_write_abstract_confirm);
        confirmDialog.setActionListener(this);
        profileEdit = (EditText) findViewById(R.id.profile);
        if (!TextUtils.isEmpty(UserSession.getInstance().getBio())) {
            profileEdit.setText(UserSession.getInstance().getBio());
            profileEdit.setSelection(profileEdit.getText().length());
            originalAbstract = UserSession.getInstance().getBio();
        }
        setMenuText(getString(R.string.finish), new AbstractSaveClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // The comparison uses the raw text, so for example "hi" versus "hi " counts as a change
        // and shows the dialog.
        final String current = profileEdit.getText().toString();
        if (originalAbstract.equals(current)) {
            super.onBackPressed();
        } else {
            confirmDialog.showWithTitle(R.layout.activity_me_abstract, null);
        }
    }

    /**
     * Confirming leaves without saving anything; cancelling only hides the dialog and keeps the
     * editor open.
     */
    @Override
    public void onConfirm() {
        confirmDialog.hide();
        finish();
    }

    @Override
    public void onCancel() {
        confirmDialog.hide();
    }
}
