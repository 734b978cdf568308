/*
 * Renders the short comment preview on the product detail screen from the comment page response.
 * On success it clears the container, then either shows a blank placeholder when there are no
 * comments or adds up to two comment views, each followed by a divider, and makes the whole
 * container open the full comment list. A failure code only produces a toast.
 */
package com.dorraro.dajia.view.products;

import static com.dorraro.dajia.JsonUtils.getInt;
import static com.dorraro.dajia.JsonUtils.getJsonObject;
import static com.dorraro.dajia.JsonUtils.getString;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.CommentPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ProductCommentsListener implements Response.Listener<JSONObject> {
    final ProductDetailActivity activity;

    ProductCommentsListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        final int code = getInt(response, "code");
        // Any code other than 10000 toasts the server message and keeps the current preview.
        if (code != 10000) {
            final String shortMsg = getString(response, "msg");
            ToastUtil.getInstance().showShort(shortMsg);
        } else {
            // Clearing first keeps repeated loads, such as the reload after writing a comment,
            // from stacking duplicate previews.
            activity.commentContainer.removeAllViews();
            final JSONObject data = getJsonObject(response, "data");
            final CommentPage page = ResponseParser.parseArticleComments(data);
            int totalCount = page.getTotalCount();
            // The zero test uses the server's total count, not the size of the returned list.
            if (totalCount == 0) {
                activity.findViewById(R.id.all_comments).setVisibility(View.GONE);
                View blankView = activity.inflateLayout(R.layout.blank_comment);
                blankView.setBackgroundColor(activity.getResources().getColor(R.color.white));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.loadDimensionSize(R.dimen.blank_comment_view_height));
                activity.commentContainer.addView(blankView, lp);
            } else {
                activity.findViewById(R.id.all_comments).setVisibility(View.VISIBLE);
                final int commentCount = page.getComments().size();
                // At most two comments are shown: a page of 5 gives two items and two dividers, a
                // page of 1 gives one of each.
                for (int i = 0; i < commentCount && i < 2; i++) {
                    CommentScoreView item = new CommentScoreView(activity.activityContext, true);
                    item.setAuthorNameOnly(true);
                    item.bind(page.getComments().get(i));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.
                            LayoutParams.WRAP_CONTENT);
                    activity.commentContainer.addView(item.getRootView(), lp);
                    View divider = new View(activity.activityContext);
                    divider.setBackgroundResource(R.color.divider);
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.loadDimensionSize(R.dimen.divider_height));
                    activity.commentContainer.addView(divider, lp);
                }
                // Passes this listener as the holder, since AllCommentsClickListener reaches the
                // activity and its product through it.
                activity.commentContainer.setOnClickListener(new AllCommentsClickListener(this));
            }
        }
    }
}
