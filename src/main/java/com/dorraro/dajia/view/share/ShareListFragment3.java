/*
 * Pull-to-refresh list of Area items loaded page by page from DjService.getCollocationList.
 * Refresh asks for page 1 and load-more asks for the page after page. ShareListResponseListener2
 * fills the list and updates page, and ShareListErrorListener2 handles failures.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;

import com.android.volley.Response;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Area;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.common.view.ViewBinder;

import org.json.JSONObject;

public class ShareListFragment3 extends PullListFragment<Area> {
    /**
     * Last page the response listener recorded; it starts at 1 and changes only when a response
     * arrives.
     */
    int page = 1;
    Response.Listener<JSONObject> responseListener = new ShareListResponseListener2(this);
    Response.ErrorListener errorListener = new ShareListErrorListener2(this);

    @Override
    public void onLoadMore() {
        // Asks for the next page, e.g. page 3 after page 2 was loaded; page itself is not changed
        // here.
        DjService.getInstance().getCollocationList(this.page + 1, this.responseListener, this.errorListener);
    }

    @Override
    public void onRefresh() {
        // The divider is only set while the fragment is attached and its list exists.
        if (isAdded() && getListView() != null) {
            getListView().setDividerHeight(getActivity().getResources().getDimensionPixelOffset(R.dimen.element_margin_small));
        }
        // Always page 1, so the response listener replaces the items instead of appending.
        DjService.getInstance().getCollocationList(1, this.responseListener, this.errorListener);
    }

    @Override
    public ViewBinder<Area> createBinder(Context context) {
        return new ShareListHolder(this);
    }
}
