/*
 * Handles a page of Area results for ShareListFragment3. On success it updates the footer and then
 * replaces the list (page 1) or appends to it (later pages). It records the page number so the
 * next load-more asks for the page after it. Any other response code shows the server message and
 * the load-failed state.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Venue;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ShareListResponseListener2 implements Response.Listener<JSONObject> {
    final ShareListFragment3 fragment;

    ShareListResponseListener2(ShareListFragment3 shareListFragment3) {
        this.fragment = shareListFragment3;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Only code 10000 takes the success path; every other code falls through to the toast.
        if (JsonUtils.getInt(response, "code") == 10000) {
            Venue page = ResponseParser.parseActivityPage(response);
            // If parsing gives no page, the method returns without touching the list, footer or
            // page number.
            if (page != null) {
                this.fragment.updateFooter(page.getCurrentPage(), page.getPageCount());
                if (page.getCurrentPage() == 1) {
                    // A first page with zero total items shows the empty state instead of an empty
                    // list.
                    if (page.getTotalCount() == 0) {
                        this.fragment.showNoData();
                    } else {
                        this.fragment.setItems(page.getAreas());
                    }
                } else if (!page.getAreas().isEmpty()) {
                    this.fragment.appendItems(page.getAreas());
                }
                // Stored so onLoadMore requests this value plus one next time.
                this.fragment.page = page.getCurrentPage();
                this.fragment.retryLoad(true);
                return;
            }
            return;
        }
        ToastUtil.getInstance().showShort(JsonUtils.getString(response, "msg"));
        this.fragment.showLoadFailed();
    }
}
