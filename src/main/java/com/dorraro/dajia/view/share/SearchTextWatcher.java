/*
 * Reacts to edits in the tag search box. It mirrors the text into inputText, shows chooseView
 * while there is text, and asks the activity to load matching tags for tag types "1" and "2". On
 * empty text it clears the results and hides the list and the delete-all button.
 */
package com.dorraro.dajia.view.share;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final ChooseSingleTagActivity activity;

    SearchTextWatcher(ChooseSingleTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters inserted, so a deletion hides chooseView here. For
        // example, removing one letter of "ab" gives count 0, and afterTextChanged shows it again
        // because the length is 1.
        if ( count > 0 ) {
            activity.chooseView.setVisibility(View.VISIBLE);
        } else {
            activity.chooseView.setVisibility(View.GONE);
        }
        activity.inputText.setText(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if ( s.length() > 0 ) {
            activity.chooseView.setVisibility(View.VISIBLE);
        } else {
            activity.chooseView.setVisibility(View.GONE);
        }
        if ( "1".equals(activity.tagType) ) {
            if ( s.length() > 0 ) {
                activity.loadTags(s.toString());
            }
        } else if ( "2".equals(activity.tagType) ) {
            if ( s.length() > 0 ) {
                activity.loadTags(s.toString());
            }
        }
        if ( s.length() == 0 ) {
            activity.items.clear();
            activity.listView.setVisibility(View.GONE);
            activity.deleteAllButton.setVisibility(View.GONE);
        } else {
            activity.listView.setVisibility(View.VISIBLE);
            activity.deleteAllButton.setVisibility(View.VISIBLE);
        }

    }
}
