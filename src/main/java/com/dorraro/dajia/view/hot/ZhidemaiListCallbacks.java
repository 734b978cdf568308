/*
 * Drives HomePageFragment's deal list: refresh asks DjService for page 1 of the fixed category and
 * loadMore for the page after currentPage, both answered by the one pair of listeners made in the
 * constructor.
 */
package com.dorraro.dajia.view.hot;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.ViewBinder;

import org.json.JSONObject;

class ZhidemaiListCallbacks implements GeneralListFragment.GeneralListListener {
    final HomePageFragment fragment;
    Listener<JSONObject> successListener;
    ErrorListener errorListener;

    /**
     * Set by ZhidemaiSuccessListener from each successful page; it starts at 0, so a loadMore
     * before any reply asks for page 1.
     */
    int currentPage;

    ZhidemaiListCallbacks(final HomePageFragment fragment) {
        this.fragment = fragment;
        successListener = new ZhidemaiSuccessListener(this);
        errorListener = new ZhidemaiErrorListener(this);
    }

    @Override
    public ViewBinder<Object> createHolder(Context activity) {
        return new HotItemBinder2(this);
    }

    @Override
    public void loadMore() {
        DjService.getInstance().getArticleListByCategory("zhidemai", null, null, currentPage + 1,
                successListener, errorListener);
    }

    @Override
    public void refresh() {
        DjService.getInstance().getArticleListByCategory("zhidemai", null, null, 1, successListener,
                errorListener);
    }
}
