/*
 * Adapts BrandCommentItemView to the list's ReusableView contract for BrandCommentDetailActivity.
 * bind builds the item view on first use, then gives each Comment a target before rendering it.
 * needsNewBinder stays true only until that first bind.
 */
package com.dorraro.dajia.view.products;

import android.text.TextUtils;
import android.view.View;

import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.Comment.CommentTarget;
import com.dorraro.dajia.common.view.ReusableView;

class BrandCommentBinder implements ReusableView<Object> {
    private BrandCommentItemView itemView;
    final BrandCommentDetailActivity activity;

    BrandCommentBinder(BrandCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView() {
        return itemView.getRootView();
    }

    @Override
    public void bind(Object model) {
        // One item view is created lazily, set to show author names and product names, and reused
        // for every later bind.
        if (itemView == null) {
            itemView = new BrandCommentItemView(activity.activityContext, false);
            itemView.setAuthorNameOnly(true);
            itemView.setShowProductName(true);
        }

        Comment comment = (Comment) model;
        // A comment with no product id targets the activity's current brand; otherwise its own
        // product is the target, which the item view's taps read.
        if (TextUtils.isEmpty(comment.getProductId())) {
            comment.setTargetType(CommentTarget.BRAND);
            comment.setTargetId(activity.brand.getId());
        } else {
            comment.setTargetType(CommentTarget.PRODUCT);
            comment.setTargetId(comment.getProductId());
        }
        itemView.bind(comment);
    }

    @Override
    public boolean needsNewBinder(Object model) {
        return itemView == null;
    }
}
