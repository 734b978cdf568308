/*
 * Binds product comments for the comment detail list to one lazily created CommentScoreView.
 */
package com.dorraro.dajia.view.products;

import android.view.View;

import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.common.view.ReusableView;

class ProductCommentHolder implements ReusableView<Object> {
    final ProductCommentDetailActivity activity;
    private CommentScoreView commentView;

    ProductCommentHolder(ProductCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView() {
        return commentView.getRootView();
    }

    /**
     * Builds the view on the first call, then tags each comment with the product target and this
     * screen's product id, changing the passed item, before binding it.
     */
    @Override
    public void bind(Object item) {
        if (commentView == null) {
            commentView = new CommentScoreView(activity.activityContext, false);
            commentView.setAuthorNameOnly(true);
        }
        ((Comment) item).setTarget(Comment.CommentTarget.PRODUCT);
        ((Comment) item).setProductId(activity.product.getId());
        commentView.bind((Comment) item);
    }

    @Override
    public boolean needsNewBinder(Object item) {
        // True only until the first bind has created the view.
        return commentView == null;
    }
}
