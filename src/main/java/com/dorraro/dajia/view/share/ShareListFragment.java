/*
 * Paged list fragment that requests activities from DjService and shows each one as a
 * SortableCategory cell built by FragmentTagCellHolder. Refresh asks for page 1 and load-more asks
 * for the page after currentPage. Both send their JSON reply to onResponse, which records the
 * server's page, updates the footer, then replaces the list on page 1 or appends on later pages. A
 * failed request shows the load-failed state and ends the refresh.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import java.util.List;

import org.json.JSONObject;

public class ShareListFragment extends PullListFragment<SortableCategory> implements
        Response.ErrorListener, Response.Listener<JSONObject> {
    /**
     * Last page number reported by a successful reply; load-more asks for the page after it, so it
     * must be updated before the next load-more runs.
     */
    private int currentPage;

    @Override
    public void onLoadMore() {
        DjService.getInstance().getFaxianActivities(currentPage + 1, this, this);
    }

    @Override
    public void onRefresh() {
        DjService.getInstance().getFaxianActivities(1, this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ListView lv = getListView();
        lv.setDividerHeight(0);
        lv.setBackgroundColor(0xFFFFFFFF);
        // Row dividers are turned off, so this empty header, sized by element_margin_small and
        // filled with window_bg, is the only gap above the first row.
        View headerDivider = new View(getActivity());
        headerDivider.setMinimumHeight(loadDimensionSize(R.dimen.element_margin_small));
        headerDivider.setBackgroundColor(loadColor(R.color.window_bg));
        lv.addHeaderView(headerDivider);
        return view;
    }

    @Override
    public ViewBinder<SortableCategory> createBinder(Context context) {
        return new FragmentTagCellHolder(this);
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // Any code other than 10000 is treated as a failure: its msg is shown as a toast and this
        // method leaves the list and page untouched.
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        } else {
            JSONObject data = JsonUtils.getJsonObject(response, "data");
            currentPage = JsonUtils.getInt(data, "current_page");
            int totalPages = JsonUtils.getInt(data, "page_count");
            updateFooter(currentPage, totalPages);
            List<SortableCategory> items = ResponseParser.parseProductBanners(data);
            // A null item list shows the empty state only on page 1; on a later page it is ignored
            // and the items already loaded stay.
            if (items == null) {
                if (currentPage == 1) {
                    showNoData();
                }
            } else {
                if (currentPage == 1) {
                    setItems(items);
                } else {
                    appendItems(items);
                    // After a later page is appended, retryLoad(true) is called again, which page
                    // 1 does not do.
                    retryLoad(true);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        showLoadFailed();
        finishRefresh();
    }

}
