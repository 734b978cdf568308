/*
 * Fits ForumItemView to the ReusableView contract for list rows: the first bind creates the view
 * from the fragment's activity, and every later bind reuses it for the next Forum.
 */
package com.dorraro.dajia.view.forum;

import android.view.View;

import com.dorraro.dajia.bean.Forum;
import com.dorraro.dajia.common.view.ReusableView;

class ForumItemHolder implements ReusableView<Forum> {

    final ForumListFragment outer;

    private ForumItemView itemView;

    ForumItemHolder(ForumListFragment outer) {
        this.outer = outer;
    }

    @Override
    public View createView() {
        // Throws if called before bind, since itemView is still null then; needsNewBinder reports
        // that state.
        return itemView.createView();
    }

    @Override
    public void bind(Forum item) {
        // Only the first bind creates the view; later binds fill the same view with new data.
        if (itemView == null) {
            itemView = new ForumItemView(outer.getActivity());
        }
        itemView.bindForum(item);
    }

    @Override
    public boolean needsNewBinder(Forum item) {
        // Returns true only until the first bind, so the caller can tell a fresh holder has no
        // view yet; the item is not examined.
        return itemView == null;
    }
}
