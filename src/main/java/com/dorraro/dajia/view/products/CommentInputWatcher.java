/*
 * Keeps the send button in step with the text box: after every edit the button is selected only
 * while the input holds at least one character, so clearing all the text unselects it.
 */
package com.dorraro.dajia.view.products;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CommentInputWatcher implements TextWatcher {
    final WriteCommentActivity activity;

    CommentInputWatcher(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.sendButton.setSelected(!TextUtils.isEmpty(s));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
