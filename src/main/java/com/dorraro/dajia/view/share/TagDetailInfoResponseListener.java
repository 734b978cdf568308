/*
 * Fills a TagDetailActivity from the tag info reply. With code 10000 it copies the tag's name,
 * description, image, id, share text and follow state into the activity's fields and refreshes the
 * follow button. It then rebuilds the row of related tag tiles and attaches the grid adapter if
 * none is set. Any other code shows the server's msg as a toast.
 */
package com.dorraro.dajia.view.share;

import android.widget.LinearLayout;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TagDetailInfoResponseListener implements Response.Listener<JSONObject> {
    final TagDetailActivity activity;

    TagDetailInfoResponseListener(TagDetailActivity tagDetailActivity) {
        this.activity = tagDetailActivity;
    }

    @Override
    public void onResponse(final JSONObject jsonObject) {
        if (JsonUtils.getInt(jsonObject, "code") == 10000) {
            // jsonArray may be null, in which case the loop guard below yields an empty list.
            JSONArray jsonArray = JsonUtils.getJsonArray(JsonUtils.getJsonObject(jsonObject, "data"), "related_tags");
            JSONObject dataObject = JsonUtils.getJsonObject(jsonObject, "data");
            this.activity.tagName = JsonUtils.getString(dataObject, "name");
            this.activity.setTitle(this.activity.tagName);
            this.activity.labelDescription = JsonUtils.getString(dataObject, "desc");
            this.activity.tagImage = JsonUtils.getString(dataObject, "image");
            this.activity.tagId = JsonUtils.getString(dataObject, "id");
            this.activity.shareUser = JsonUtils.getString(dataObject, "share_weibo");
            this.activity.followState = JsonUtils.getInt(dataObject, "is_follow");
            this.activity.updateFollowButton();
            List arrayList = new ArrayList();
            for (int index = 0; jsonArray != null && index < jsonArray.length(); index++) {
                arrayList.add(ResponseParser.parseCategoryTag(JsonUtils.getJsonObjectAt(jsonArray, index)));
            }
            // With no related tags, the container keeps its previous children and visibility; only
            // a non-empty list clears and refills it.
            if (arrayList.size() > 0) {
                this.activity.horizontalView.setVisibility(0);
                this.activity.tagWallContainer.removeAllViews();
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    ShareWallItemView itemView = new ShareWallItemView(this.activity);
                    itemView.bindLabel((SortableCategory) arrayList.get(index));
                    // four tiles per row, separated by three small gaps
                    int itemSize = (ScreenUtils.getScreenWidth() - this.activity.loadDimensionSize(R.dimen.element_margin_small) * 2
                            - this.activity.loadDimensionSize(R.dimen.element_margin_micro2) * 3) / 4;
                    // Tiles are square. For example, on a 1080 px screen with 16 px small margins
                    // and 8 px micro margins, each tile is (1080 - 32 - 24) / 4 = 256 px.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                    // Every tile except the last gets the micro gap on its right, so n tiles carry
                    // n-1 gaps.
                    if (index != size - 1) {
                        layoutParams.rightMargin = this.activity.loadDimensionSize(R.dimen.element_margin_micro2);
                    }
                    this.activity.tagWallContainer.addView(itemView.getView(), layoutParams);
                }
                this.activity.tagWallContainer.postInvalidate();
            }
            // The adapter is attached only once, on the first successful reply, and later replies
            // leave it in place.
            if (this.activity.gridView.getAdapter() == null) {
                this.activity.gridView.setAdapter(this.activity.adapter);
            }
            return;
        }
        ToastUtil.getInstance().showShort(JsonUtils.getString(jsonObject, "msg"));
    }
}
