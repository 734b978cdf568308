/*
 * Puts an ArticleSlide's title into a slide description view, supplied to the base class through
 * ForumListFragment.createSlideDescHolder. ensureView inflates the view on the first bind or
 * createView, whichever comes first, and the same view is reused afterwards.
 */
package com.dorraro.dajia.view.forum;

import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ArticleSlide;
import com.dorraro.dajia.common.view.ViewBinder;

class ForumSlideHolder implements ViewBinder<ArticleSlide> {

    final ForumListFragment outer;

    private View view;
    private TextView titleView;

    ForumSlideHolder(ForumListFragment outer) {
        this.outer = outer;
    }

    @Override
    public void bind(ArticleSlide item) {
        ensureView();
        // If inflation returned null there is no title view, and the bind does nothing.
        if (titleView != null) {
            titleView.setText(item.getTitle());
        }
    }

    @Override
    public View createView() {
        ensureView();
        return view;
    }

    private void ensureView() {
        // Only the first call inflates; every later call keeps the same view.
        if (view == null) {
            view = outer.inflateLayout(R.layout.article_slide_des_item);
            if (view != null) {
                titleView = (TextView) view.findViewById(R.id.title);
            }
        }
    }
}
