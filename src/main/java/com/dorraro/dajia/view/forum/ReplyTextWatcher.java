/*
 * Keeps the send button's selected state in step with the reply input: selected while the field
 * holds any text and cleared when it is empty; the other two callbacks do nothing.
 */
package com.dorraro.dajia.view.forum;

import android.text.Editable;
import android.text.TextWatcher;

class ReplyTextWatcher implements TextWatcher {

    final ForumReplyActivity activity;

    ReplyTextWatcher(ForumReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace counts as text, so a single space already selects the button.
        if (s.length() > 0) {
            activity.sendButton.setSelected(true);
        } else {
            activity.sendButton.setSelected(false);
        }
    }
}
