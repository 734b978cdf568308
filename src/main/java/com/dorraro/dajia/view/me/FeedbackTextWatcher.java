/*
 * Keeps the feedback counter in step with the input. After each edit it shows how many of the 100
 * characters are left; for example, 30 typed characters show 70/100.
 */
package com.dorraro.dajia.view.me;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackTextWatcher(final FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Nothing here limits the length. With 105 characters the counter reads -5/100.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // remaining characters out of 100
        activity.textNumIndicator.setText(100 - activity.contentEdit.length() + "/100");
    }
}
