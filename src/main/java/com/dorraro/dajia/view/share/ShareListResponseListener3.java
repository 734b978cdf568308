/*
 * Applies a page of subject areas to ShareListFragment5: a non-10000 code shows the server's msg,
 * page 1 replaces the rows or shows the empty state, and later pages append. On page 1 it also
 * builds the banner header from data.recommend_banner, once.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ArticleSlide;
import com.dorraro.dajia.bean.Venue;
import com.dorraro.dajia.view.ToastUtil;

import java.util.List;

import org.json.JSONObject;

class ShareListResponseListener3 implements Response.Listener<JSONObject> {
    final ShareListFragment5 fragment;

    ShareListResponseListener3(ShareListFragment5 shareListFragment5) {
        this.fragment = shareListFragment5;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (JsonUtils.getInt(response, "code") != 10000) {
            ToastUtil.getInstance().showShort(JsonUtils.getString(response, "msg"));
            return;
        }
        Venue venueSpecials = ResponseParser.parseActivityPage(response);
        if (venueSpecials == null) {
            return;
        }
        // The footer state is updated from the current page and page count before the rows change.
        this.fragment.updateFooter(venueSpecials.getCurrentPage(), venueSpecials.getPageCount());
        if (venueSpecials.getCurrentPage() == 1) {
            if (venueSpecials.getTotalCount() == 0) {
                this.fragment.showNoData();
            } else {
                this.fragment.setItems(venueSpecials.getAreas());
            }
            // A header count of exactly 1 means the banner header has not been added yet; adding
            // it raises the count to 2, so later page-1 refreshes skip this block.
            if (this.fragment.getListView().getHeaderViewsCount() == 1) {
                JSONObject slideInfo = JsonUtils.getJsonObject(JsonUtils.getJsonObject(response, "data"), "recommend_banner");
                List<ArticleSlide> slides = ResponseParser.parseBannerItems(JsonUtils.getJsonArray(slideInfo, "recommended_list"));
                // isAdded keeps views from being built after the fragment has left its activity.
                if (slides != null && this.fragment.isAdded()) {
                    View slideView = this.fragment.adapter2.createSlideView((ArticleSlide) slides.get(0));
                    this.fragment.adapter2.setSlides(slides);
                    this.fragment.getListView().addHeaderView(slideView);
                    this.fragment.adapter2.setTopMarginHeight(this.fragment.loadDimensionSize(R.dimen.element_margin_small));
                }
            }
        } else if (!venueSpecials.getAreas().isEmpty()) {
            this.fragment.appendItems(venueSpecials.getAreas());
        }
    }
}
