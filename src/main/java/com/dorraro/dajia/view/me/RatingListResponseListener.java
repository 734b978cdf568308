/*
 * Applies a product review page to the second ratings tab. It keeps otherRatings in step with the
 * fragment, replacing both on page 1 and appending on later pages, then records the page and
 * updates tab 1's count. A reply whose code is not 10000 shows the server's msg and the failed
 * state.
 */
package com.dorraro.dajia.view.me;

import org.json.JSONObject;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.CommentPage;
import com.dorraro.dajia.view.ToastUtil;

class RatingListResponseListener implements Response.Listener<JSONObject> {
    final RatingListPresenter owner;

    RatingListResponseListener(RatingListPresenter presenter) {
        super();
        this.owner = presenter;
        return;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (JsonUtils.getInt(response, "code") == 10000) {
            // Only the data object is parsed; a null result leaves the fragment, the page and the
            // count unchanged.
            CommentPage commentPage = ResponseParser.parseProductComments(JsonUtils.getJsonObject(response, "data"));
            if (commentPage != null) {
                // The footer is given the page index and total pages before any items change.
                this.owner.owner.activity.secondFragment.updateFooter(commentPage.getPageIndex(), commentPage.getTotalPages());
                // Page 1 resets otherRatings and every page appends to it, so the click listener
                // indexes into this accumulated list.
                if (commentPage.getPageIndex() == 1) {
                    this.owner.owner.activity.otherRatings.getItems().clear();
                }
                this.owner.owner.activity.otherRatings.getItems().addAll(commentPage.getComments());
                this.owner.owner.activity.otherRatings.setTotalCount(commentPage.getTotalCount());
                if (commentPage.getPageIndex() == 1) {
                    // With a zero total count, page 1 clears the fragment instead of setting an
                    // empty array.
                    if (commentPage.getTotalCount() != 0) {
                        this.owner.owner.activity.secondFragment.setItems(commentPage.getComments().toArray());
                    } else {
                        this.owner.owner.activity.secondFragment.clearItems();
                    }
                    // The click listener is reattached on each page-1 reply; later pages keep the
                    // existing one.
                    this.owner.owner.activity.secondFragment.setOnItemClickListener2(new RatingListItemClickListener(this));
                } else {
                    this.owner.owner.activity.secondFragment.appendItems(commentPage.getComments().toArray());
                }
                // These run only when a page was parsed.
                this.owner.page = commentPage.getPageIndex();
                this.owner.owner.activity.secondFragment.retryLoad(true);
                this.owner.owner.setTabCount(1, commentPage.getTotalCount());
            }
        } else {
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
            this.owner.owner.activity.secondFragment.showLoadFailed();
        }
        return;
    }
}
