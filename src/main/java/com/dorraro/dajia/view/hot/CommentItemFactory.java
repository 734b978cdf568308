package com.dorraro.dajia.view.hot;

import android.view.View;

import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.common.view.ViewBinder;

/**
 * Binds one row of the all-comments list to a CommentItemView.
 */
class CommentItemFactory implements ViewBinder<Object> {

    final CommentsActivity activity;
    private CommentItemView itemView;

    CommentItemFactory(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView() {
        itemView = new CommentItemView(activity);
        return itemView.getView();
    }

    @Override
    public void bind(Object model) {
        itemView.bindRating((Comment) model);
    }
}
