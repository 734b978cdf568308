/*
 * Handles a pick in the write screen's category list: it closes the list, stores the chosen
 * category's name and id on the activity, and then applies the selection.
 */
package com.dorraro.dajia.view.forum;

import android.view.View;
import android.widget.AdapterView;

import com.dorraro.dajia.bean.ForumCategory;

class ForumItemClickListener implements AdapterView.OnItemClickListener {
    final WriteForumActivity activity;

    ForumItemClickListener(WriteForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter items must be ForumCategory instances, or this cast fails.
        ForumCategory item = (ForumCategory) parent.getItemAtPosition(position);
        activity.toggleTagList();
        activity.selectedTag = item.getName();
        activity.forumId = item.getId();
        activity.selectCurrentTag();
    }
}
