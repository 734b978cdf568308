/*
 * Renders the brand comment preview. After a code check it clears the comment container, parses
 * the page from the data object, and shows either a blank placeholder or up to two comment rows
 * with dividers. It also toggles the show-all link and writes the total count. Because
 * loadComments runs again after a comment is posted, the clearing step keeps rows from doubling.
 */
package com.dorraro.dajia.view.products;

import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.CommentPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class CommentListListener implements Response.Listener<JSONObject> {
    final BrandDetailActivity activity;

    CommentListListener(BrandDetailActivity hrefActivity) {
        activity = hrefActivity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        int code = JsonUtils.getInt(jsonObject, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(jsonObject, "msg");
            ToastUtil.getInstance().showShort(msg);
            return;
        }

        // Cleared before parsing so that a reload after posting replaces the previous preview; a
        // failed code check returns earlier and leaves the old preview in place.
        activity.commentContainer.removeAllViews();
        CommentPage page = ResponseParser.parseArticleComments(JsonUtils.getJsonObject(jsonObject, "data"));

        // With no comments, the show-all link is hidden and a white blank view of fixed height
        // takes the section's place.
        if (page.getTotal() == 0) {
            View view = activity.findViewById(R.id.all_comments);
            view.setVisibility(View.GONE);

            View blank = activity.inflateLayout(R.layout.blank_comment);
            blank.setBackgroundColor(activity.getResources().getColor(R.color.white));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.loadDimensionSize(R.dimen.blank_comment_view_height));
            activity.commentContainer.addView(blank, params);
        } else {
            View view = activity.findViewById(R.id.all_comments);
            view.setVisibility(View.VISIBLE);
            int pageSize = page.getItems().size();
            // The preview stops at two rows: a page of 10 shows 2, and a page of 1 shows 1.
            for (int i = 0; i < pageSize && i < 2; i++) {
                BrandCommentItemView itemView = new BrandCommentItemView(activity.activityContext, true);
                itemView.setAuthorNameOnly(true);
                itemView.setShowProductName(true);
                itemView.bind((Comment) page.getItems().get(i));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                activity.commentContainer.addView(itemView.getRootView(), params);

                //分割线
                View divider = new View(activity.activityContext);
                divider.setBackgroundResource(R.color.divider);
                LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.loadDimensionSize(R.dimen.divider_height));
                activity.commentContainer.addView(divider, dp);

                // 点击点评，跳转品牌点评列表
                itemView.setRootClickListener(new CommentDetailClickListener(this));

            }

            // The count text uses the server total, not the number of rows shown; a total of 37 is
            // displayed even though only 2 rows are listed.
            activity.commentNumView.setText(activity.getString(R.string.show_all_comment, page.getTotal()));
        }
    }
}
