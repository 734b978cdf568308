/*
 * Fills a SubjectDetailActivity from the subject-detail JSON reply by writing straight into the
 * activity's package fields. On code 10000 it parses the data into activity.match. Only if match
 * has at least one label does it go on: it takes the first label as a Spot for the header banner,
 * sets the title and header texts, picks one or two grid columns from the display type, and
 * installs the adapter with that Spot's points the first time. Other codes show the load-failed
 * state.
 */
package com.dorraro.dajia.view.share;

import android.view.ViewGroup;

import com.android.volley.Response;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.GeoPoint;
import com.dorraro.dajia.bean.Spot;

import java.util.List;

import org.json.JSONObject;

/**
 * Subject 详情接口 Json 成功回调
 */
class SubjectDetailResponseListener implements Response.Listener<JSONObject> {

    final SubjectDetailActivity activity;

    SubjectDetailResponseListener(SubjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject json) {
        // Content is shown before the code is examined; later branches replace it with the no-data
        // or load-failed state where they apply.
        activity.showContent();
        int code = JsonUtils.getInt(json, "code");
        if (code == 10000) {
            JSONObject jsonData = JsonUtils.getJsonObject(json, "data");
            activity.match = ResponseParser.parseActivity(jsonData);
            if (activity.match != null) {
                // A null match or an empty label list leaves the content state from the first line
                // in place with nothing filled.
                if (activity.match.getLabels().size() > 0) {
                    activity.setTitle(activity.match.getName());
                    // The cast requires the first label to be a Spot; any other type throws
                    // ClassCastException.
                    Spot topArticle = (Spot) activity.match.getLabels().get(0);

                    final int bannerWidth = ScreenUtils.getScreenWidth();
                    // The banner keeps a fixed ratio of the screen width: a 1080 px screen gives a
                    // height of 662 px.
                    final int bannerHeight = (int) (0.61333334F * bannerWidth);

                    ViewGroup.LayoutParams lp = activity.headerImage.getLayoutParams();
                    lp.height = bannerHeight;
                    lp.width = bannerWidth;

                    // This requests three quarters of the view size, so a 1080 by 662 banner asks
                    // for w/810/h/496.
                    activity.headerImage.setImageUrl(topArticle.getName() + String.format("?imageView2/0/w/%d/h/%d", bannerWidth * 3 / 4, bannerHeight * 3 / 4),
                            DjService.getImageLoader());
                    activity.headerTitle.setText(activity.match.getName());
                    activity.headerContent.setText(activity.match.getCreator());

                    // Any display type other than 0 selects the big layout. SubjectItemViewFactory
                    // reads isBig to choose the row view when binding.
                    activity.isBig = activity.match.getDisplayType() != 0;

                    if (activity.isBig) {
                        activity.gridView.setNumColumns(1);
                    } else {
                        activity.gridView.setNumColumns(2);
                    }

                    // The adapter is attached only once. A later reply still updates the header
                    // and column count, but does not change the items.
                    if (activity.gridView.getAdapter() == null) {
                        List<GeoPoint> geoPoints = topArticle.getPoints();
                        if (geoPoints != null && geoPoints.size() > 0) {
                            activity.adapter.setItems(geoPoints);
                            activity.gridView.setAdapter(activity.adapter);
                            activity.showContent();
                        } else {
                            // Null or empty points show the no-data state and leave the grid
                            // without an adapter, so a later reply can still install one.
                            activity.showNoData();
                        }
                    }
                }
            }
        } else {
            activity.showLoadFailed();
        }
    }

}
