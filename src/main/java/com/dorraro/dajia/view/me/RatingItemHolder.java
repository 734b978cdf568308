/*
 * Binds a Comment into a list row with one BrandCommentItemView, made lazily on the first bind and
 * reused for later items. createView returns that view's root, so it needs bind to have run first.
 */
package com.dorraro.dajia.view.me;

import android.view.View;

import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.products.BrandCommentItemView;

class RatingItemHolder implements ViewBinder<Object> {
    private BrandCommentItemView detailView;
    final MyRatingsListLoader owner;

    RatingItemHolder(MyRatingsListLoader loader) {
        super();
        this.owner = loader;
        return;
    }

    @Override
    public void bind(Object item) {
        if (this.detailView == null) {
            this.detailView = new BrandCommentItemView(this.owner.owner.activity.activityContext, false);
        }
        // The brand header is switched on at every bind, not only when the view is created.
        this.detailView.setShowBrandHeader(true);
        this.detailView.bind(((Comment) item));
        return;
    }

    @Override
    public View createView() {
        return this.detailView.getRootView();
    }
}
