/*
 * Pull-to-refresh list of subject areas for one subject id, paged through
 * DjService.getCollocationSpecialsByCategoryId. Refresh and load-more send their results to the
 * same response and error listeners, which fill the list and add a banner header through adapter2.
 * Rows are drawn by ShareListViewHolder.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.bean.Area;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.common.view.ViewBinder;

import org.json.JSONObject;

public class ShareListFragment5 extends PullListFragment<Area> {
    ShareHeaderView adapter2;
    /**
     * The last page requested; load-more asks for the next one.
     */
    private int page = 1;
    private int subjectId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments holding EXTRA_SUBJECT_ID; without a Bundle getArguments returns null and
        // this throws.
        this.subjectId = getArguments().getInt("EXTRA_SUBJECT_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // adapter2 is created here, so responses that build the banner header expect onCreateView
        // to have run.
        this.adapter2 = new ShareHeaderView<>(getActivity());
        return view;
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so a failed request leaves it one ahead.
        DjService.getInstance().getCollocationSpecialsByCategoryId(++this.page, this.subjectId, this.responseListener, this.errorListener);
    }

    @Override
    public void onRefresh() {
        this.page = 1;
        DjService.getInstance().getCollocationSpecialsByCategoryId(1, this.subjectId, this.responseListener, this.errorListener);
    }

    @Override
    public ViewBinder<Area> createBinder(Context context) {
        return new ShareListViewHolder(this);
    }

    Response.Listener<JSONObject> responseListener = new ShareListResponseListener3(this);
    Response.ErrorListener errorListener = new ShareListErrorListener3(this);
}
