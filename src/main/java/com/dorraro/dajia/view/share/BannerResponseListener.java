/*
 * Handles the reply to the recommended-share request sent on each refresh. It acts only while the
 * fragment is attached and the reply code is 10000. It parses the "banner" and "activity_wall"
 * lists, then builds a slide header on top of the list and hands the picture wall to the header
 * adapter, and it does this once per fragment. The fragment's loaded flag stops later refreshes
 * from adding a second header.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ArticleSlide;

import java.util.List;

import org.json.JSONObject;

class BannerResponseListener implements Response.Listener<JSONObject> {
    
    final ShareListFragment4 fragment;
    
    BannerResponseListener(ShareListFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (!fragment.isAdded() || JsonUtils.getInt(response, "code") != 10000) {
            return;
        }
        
        List<ArticleSlide> bannerItems = ResponseParser.parseRecommendedList(response, "banner");
        List<ArticleSlide> picWallItems = ResponseParser.parseRecommendedList(response, "activity_wall");
        // Once loaded is true, later replies are still parsed but change nothing.
        if (!fragment.loaded) {
            if (bannerItems.size() > 0) {
                fragment.bannerAdapter = new ShareHeaderView<>(fragment.getActivity());
                // The first slide is used only to create the header view; setSlides then supplies
                // the full slide list.
                View view = fragment.bannerAdapter.createSlideView(bannerItems.get(0));
                fragment.bannerAdapter.setSlides(bannerItems);
                fragment.bannerAdapter.setTopMarginHeight(0);
                fragment.getListView().addHeaderView(view);
            }
            if (picWallItems.size() > 0) {
                fragment.bannerAdapter.setPicWall(picWallItems, new WallItemFactory(this, picWallItems));
            }
            fragment.loaded = true;
        }
    }
}
