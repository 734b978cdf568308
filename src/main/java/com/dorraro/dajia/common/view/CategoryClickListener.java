/*
 * Click listener that opens the article-list activity for one of two category areas. It reuses a
 * single Intent created in the constructor. Based on the clicked view's id, it puts a category, a
 * title and a flag that turns off the search icon, then starts the activity from that view's
 * context.
 */
package com.dorraro.dajia.common.view;

import android.content.Intent;
import android.view.View;

import com.dorraro.dajia.R;

class CategoryClickListener implements View.OnClickListener {

    final BaseSlideListFragment slidesFragment;
    Intent categoryIntent;

    CategoryClickListener(BaseSlideListFragment fragment) {
        this.slidesFragment = fragment;

        categoryIntent = new Intent("com.dorraro.dajia.action.article_list");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.hot_article_container:
            categoryIntent.putExtra("EXTRA_ARTICLE_CATEGORY", "remenwenzhang");
            categoryIntent.putExtra("EXTRA_ARTICLE_TITLE", "热门文章");
            categoryIntent.putExtra("EXTRA_DISABLE_SEARCH_ICON", true);
            break;
        case R.id.gonglue_container:
            categoryIntent.putExtra("EXTRA_ARTICLE_CATEGORY", "xuangougonglve");
            categoryIntent.putExtra("EXTRA_ARTICLE_TITLE", "选购攻略");
            categoryIntent.putExtra("EXTRA_DISABLE_SEARCH_ICON", true);
            break;
        default:
            break;
        }
        // This runs for every id, including unmatched ones, and the shared Intent keeps whatever
        // extras earlier clicks put on it.
        v.getContext().startActivity(categoryIntent);
    }
}
