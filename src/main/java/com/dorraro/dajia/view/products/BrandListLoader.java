/*
 * Drives one brand tab's list. The GeneralListFragment calls refresh, which resets to page one,
 * allows pulling only from the top, and asks DjService for recommended brands using both this
 * tab's id and the parent fragment's category id. Replies go to the two listeners built once here,
 * which read and write page, hasOrder and fragment on this loader.
 */
package com.dorraro.dajia.view.products;

import android.content.Context;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.ViewBinder;

import org.json.JSONObject;

class BrandListLoader implements GeneralListFragment.GeneralListListener{

    final ProductBrandListFragment parent;
    final GeneralListFragment fragment;
    final String categoryId;
    int page;
    /**
     * Set from each successful reply; the row binders handed out by createHolder read it to decide
     * whether rows show a top-three rank.
     */
    boolean hasOrder;


    private Response.Listener<JSONObject> responseListener;
    private Response.ErrorListener errorListener;

    BrandListLoader(ProductBrandListFragment parent, GeneralListFragment fragment, String url) {
        this.parent = parent;
        this.fragment = fragment;
        this.categoryId = url;
        page = 1;
        responseListener = new BrandListResponseListener(this);
        errorListener = new BrandListErrorListener(this);
    }

    @Override
    public void refresh() {
        page = 1;
        fragment.getPullListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        DjService.getInstance().getRecommendedBrands(categoryId, parent.categoryId, page, responseListener, errorListener);
    }

    @Override
    public void loadMore() {

    }

    @Override
    public ViewBinder<Object> createHolder(Context context) {
        return new BrandItemFactory(this);
    }
}
