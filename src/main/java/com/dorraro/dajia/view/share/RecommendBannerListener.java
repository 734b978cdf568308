/*
 * Handles the recommended-banner response: on code 10000 it turns data.recommended_list into
 * ArticleSlide objects, sizes the slide pager from the first slide's aspect ratio, and fills the
 * banner adapter and indicator. It records the banner height in currentPage and the header height
 * in headerHeight, fields that other fragment code reads later; SubjectListListener, for example,
 * passes currentPage to each category page as its banner height.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.ArticleSlide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RecommendBannerListener implements Response.Listener<JSONObject> {
    final SubjectFragment fragment;

    RecommendBannerListener(SubjectFragment subjectFragment) {
        this.fragment = subjectFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Any other code returns at once, before the loading view is hidden or refresh runs.
        if (JsonUtils.getInt(response, "code") != 10000) {
            return;
        }
        this.fragment.hideLoading();
        this.fragment.refresh();
        List<ArticleSlide> slides = new ArrayList();
        JSONArray goodsList = JsonUtils.getJsonArray(JsonUtils.getJsonObject(response, "data"), "recommended_list");
        if (goodsList != null && goodsList.length() > 0) {
            int i = 0;
            while (i < goodsList.length()) {
                // optJSONObject gives null for entries that are not objects; those are skipped
                // rather than added as empty slides.
                JSONObject slideObj = goodsList.optJSONObject(i);
                if (slideObj != null) {
                    ArticleSlide slide = new ArticleSlide();
                    slide.setTitle(JsonUtils.getString(slideObj, "title"));
                    slide.setCover(JsonUtils.getString(slideObj, "cover"));
                    slide.setUrl(JsonUtils.getString(slideObj, "url"));
                    slide.setImgHeight(JsonUtils.getInt(slideObj, "img_height"));
                    slide.setImgWidth(JsonUtils.getInt(slideObj, "img_width"));
                    slides.add(slide);
                }
                i++;
            }
            if (slides.size() > 0) {
                ArticleSlide firstSlide = (ArticleSlide) slides.get(0);
                // The banner height scales the first slide to the screen width: an image 600 high
                // and 1000 wide on a 1080-pixel screen gives 0.6 × 1080 = 648. An img_width of 0
                // makes the double division infinite or NaN, which the int cast turns into
                // Integer.MAX_VALUE or 0.
                this.fragment.currentPage = (int) ((((double) firstSlide.getImgHeight()) / ((double) firstSlide.getImgWidth())) * ((double) ScreenUtils.getScreenWidth()));
                int margin = this.fragment.loadDimensionSize(R.dimen.element_margin_small);
                this.fragment.slides.getLayoutParams().height = this.fragment.currentPage;
                this.fragment.slides.setVisibility(View.VISIBLE);
                this.fragment.rootView3.findViewById(R.id.top_margin).setVisibility(View.VISIBLE);
                this.fragment.slides.setOffscreenPageLimit(slides.size());
                this.fragment.indicator.setVisibility(slides.size() > 1 ? View.VISIBLE : View.GONE);
                this.fragment.bannerAdapter.setItems(slides);
                this.fragment.slides.setOffscreenPageLimit(slides.size());
                this.fragment.slides.setCurrentItem(this.fragment.bannerAdapter.getCount() / 2);
                this.fragment.indicator.setNum(this.fragment.bannerAdapter.getDataSize());
                if (slides.size() > 1) {
                    this.fragment.slides.startAutoScroll();
                }
                // The header height is the banner plus a small margin above and below: with an
                // 8-pixel margin and a 648 banner, 16 + 648 = 664.
                this.fragment.headerHeight = margin * 2;
                this.fragment.headerHeight += this.fragment.currentPage;
            }
        }
    }
}
