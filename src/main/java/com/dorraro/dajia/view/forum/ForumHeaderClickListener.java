/*
 * Opens the forum-detail screen when a pinned header row is tapped, sending the id of the Forum
 * found at the stored position in the stored list; ForumListFragment makes one listener per header
 * row.
 */
package com.dorraro.dajia.view.forum;

import android.content.Intent;
import android.view.View;

import com.dorraro.dajia.bean.Forum;

import java.util.List;

class ForumHeaderClickListener implements View.OnClickListener {

    final ForumListFragment outer;
    final List items;
    final int position;

    ForumHeaderClickListener(ForumListFragment outer, List items, int position) {
        this.outer = outer;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.dorraro.dajia.action.forum_detail");
        // The list is read when the click happens, so at that moment it must still hold Forum
        // objects and more than position entries.
        intent.putExtra("EXTRA_FORUM_ID", ((Forum) items.get(position)).getId());
        outer.startActivity(intent);
    }
}
