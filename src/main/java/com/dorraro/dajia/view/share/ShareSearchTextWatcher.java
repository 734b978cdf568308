package com.dorraro.dajia.view.share;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every edit of the keyword updates the footer links and asks for new suggestions.
 */
class ShareSearchTextWatcher implements TextWatcher {

    final ShareSearchActivity activity;

    ShareSearchTextWatcher(ShareSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, including one that empties the keyword; the footer is updated before
        // the suggestions are requested.
        activity.updateFooter();
        activity.search();
    }
}
