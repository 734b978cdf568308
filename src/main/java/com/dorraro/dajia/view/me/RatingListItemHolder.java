/*
 * Binds a Comment into a list row through a CommentScoreView. The view is held in a
 * BrandCommentItemView field, so it must be a subtype of it. It is created on the first bind and
 * reused, and createView needs that bind first.
 */
package com.dorraro.dajia.view.me;

import android.view.View;

import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.products.BrandCommentItemView;
import com.dorraro.dajia.view.products.CommentScoreView;

class RatingListItemHolder implements ViewBinder<Object> {
    private BrandCommentItemView detailView;
    final RatingListPresenter owner;

    RatingListItemHolder(RatingListPresenter presenter) {
        super();
        this.owner = presenter;
        return;
    }

    @Override
    public void bind(Object item) {
        if (this.detailView == null) {
            this.detailView = new CommentScoreView(this.owner.owner.activity.activityContext, false);
        }
        this.detailView.setShowBrandHeader(true);
        this.detailView.bind(((Comment) item));
        return;
    }

    @Override
    public View createView() {
        return this.detailView.getRootView();
    }
}
