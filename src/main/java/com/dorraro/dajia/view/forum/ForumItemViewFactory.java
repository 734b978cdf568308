/*
 * Builds the rows of the write screen's category list, each showing the name of one ForumCategory
 * item.
 */
package com.dorraro.dajia.view.forum;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ForumCategory;
import com.dorraro.dajia.common.view.ItemViewProvider;

class ForumItemViewFactory implements ItemViewProvider {
    final WriteForumActivity activity;

    ForumItemViewFactory(WriteForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object itemObj) {
        // Reuses the recycled row when one is given and inflates list_item_write_forum only when
        // it is not, so every row must contain an R.id.name TextView and every item must be a
        // ForumCategory.
        if (convertView == null) {
            convertView = activity.inflateLayout(R.layout.list_item_write_forum);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.name);
        nameView.setText(((ForumCategory) itemObj).getName());
        return convertView;
    }
}
