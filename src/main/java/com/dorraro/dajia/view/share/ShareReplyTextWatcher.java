/*
 * Marks the send button selected when the reply input holds at least one character and unselected
 * when it is empty; only afterTextChanged does anything, and the other two callbacks are empty.
 */
package com.dorraro.dajia.view.share;

import android.text.Editable;
import android.text.TextWatcher;

class ShareReplyTextWatcher implements TextWatcher {
    
    final ShareReplyActivity activity;
    
    ShareReplyTextWatcher(ShareReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.sendButton.setSelected(true);
        } else {
            activity.sendButton.setSelected(false);
        }
    }
    
}
