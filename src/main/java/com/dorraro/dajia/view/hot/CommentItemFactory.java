package com.dorraro.dajia.view.hot;

import android.view.View;

import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.common.view.ViewBinder;

/**
 * Binds one row of the all-comments list to a CommentItemView.
 */
class CommentItemFactory implements ViewBinder<Object> {

    final CommentsActivity activity;
    /**
     * One view per factory. Later binds refill the same view instead of making a new one.
     */
    private CommentItemView itemView;

    CommentItemFactory(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView() {
        // Null until bind has run once.
        return itemView.getView();
    }

    @Override
    public void bind(Object model) {
        // The list binds before it asks for the view, so the view is made on the first bind.
        if (itemView == null) {
            itemView = new CommentItemView(activity);
        }
        itemView.bindRating((Comment) model);
    }
}
