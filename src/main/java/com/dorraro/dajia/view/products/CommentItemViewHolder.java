/*
 * Builds and holds one list row view for a Comment, choosing the row type from the comment's type
 * string. A type of "article" gets a ProductItemView, "0" gets a plain CommentView, and any other
 * type gets a CommentScoreView bound to the comment. bind must run before createView, because
 * createView reads the stored comment to choose which of the built views to return. needsNewBinder
 * reports true until a rating view has been built.
 */
package com.dorraro.dajia.view.products;

import android.text.TextUtils;
import android.view.View;

import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.common.view.ReusableView;
import com.dorraro.dajia.view.CommentView;

class CommentItemViewHolder implements ReusableView {
    final ProductDetailFragment owner;
    private ProductItemView articleView;
    private CommentScoreView ratingView;
    private CommentView commentView;
    private Comment comment;

    CommentItemViewHolder(ProductDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean needsNewBinder(Object obj) {
        // True while no earlier bind has built a CommentScoreView.
        return hasNoRatingView((Comment) obj);
    }

    @Override
    public void bind(Object obj) {
        bind((Comment) obj);
    }

    @Override
    public View createView() {
        // Uses the same type test as bind, so it returns the view bind created; a null type falls
        // through to the rating view.
        if (!TextUtils.isEmpty(comment.getType()) && "article".equals(comment.getType())) {
            return articleView.getView();
        } else if ("0".equals(comment.getType())) {
            return commentView.getView();
        }

        return ratingView.getRootView();
    }

    public void bind(Comment comment) {
        this.comment = comment;
        if (!TextUtils.isEmpty(comment.getType()) && "article".equals(comment.getType())) {
            articleView = new ProductItemView(owner.getActivity());
            articleView = new ProductItemView(owner.getActivity());
            articleView.bindComment(comment);
        } else if ("0".equals(this.comment.getType())) {
            // The empty-list placeholder built in CommentsResponseListener takes this branch, and
            // no comment data is bound to the view.
            commentView = new CommentView(owner.getActivity());
        } else {
            // Rating rows show the score and a divider but hide the product name, then take the
            // comment's data.
            ratingView = new CommentScoreView(owner.getActivity(), false);
            ratingView.setShowScore(true);
            ratingView.setShowProductName(false);
            ratingView.setShowDivider(true);
            ratingView.bind(comment);
        }
    }

    public boolean hasNoRatingView(Comment comment) {
        return ratingView == null;
    }

}
