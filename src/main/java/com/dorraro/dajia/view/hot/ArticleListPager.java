/*
 * Supplies the general list fragment with row binders and page requests for an article list
 * activity. Both loadMore and refresh call getArticleListByCategory with the activity's three
 * category ids. Each routes the reply to one shared success listener and one shared error
 * listener, both built once in the constructor.
 */
package com.dorraro.dajia.view.hot;

import android.content.Context;

import com.android.volley.Response;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.ViewBinder;

import org.json.JSONObject;

class ArticleListPager implements GeneralListFragment.GeneralListListener {


    final ArticleListActivity activity;
    Response.Listener<JSONObject> successListener;
    Response.ErrorListener errorListener;

    ArticleListPager(ArticleListActivity activity) {
        this.activity = activity;
        successListener = new ArticleListLoadListener(this);
        errorListener = new HotErrorListener(this);
    }

    @Override
    public ViewBinder<Object> createHolder(final Context context) {
        return new ArticleItemAdapter(this);

    }


    @Override
    public void loadMore() {
        // Requests the page after activity.currentPage; this method does not change currentPage
        // itself.
        DjService.getInstance().getArticleListByCategory(activity.categoryId, activity.productCategoryId, activity.productParentCategoryId, activity.currentPage + 1, successListener, errorListener);

    }

    @Override
    public void refresh() {
        // Always asks for page 1, whatever page is currently shown.
        DjService.getInstance().getArticleListByCategory(activity.categoryId, activity.productCategoryId, activity.productParentCategoryId, 1, successListener, errorListener);

    }
}
