/*
 * Tracks whether the post body is non-empty and recolors the send menu text, which is opaque white
 * only when both body and title hold text.
 */
package com.dorraro.dajia.view.forum;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ContentTextWatcher implements TextWatcher {
    final WriteForumActivity activity;

    ContentTextWatcher(WriteForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this flag is set here, and hasTitle comes from the title watcher, so the color
        // always reflects the latest state of both fields.
        activity.hasContent = !TextUtils.isEmpty(s);
        activity.menuText.setTextColor(activity.hasContent && activity.hasTitle ? Color.parseColor("#FFFFFF") : Color.parseColor("#66FFFFFF"));
    }
}
