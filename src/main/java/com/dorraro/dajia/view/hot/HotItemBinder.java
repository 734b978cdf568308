/*
 * Binds one article row in the hot list, building an ArticleItemView only when none exists or the
 * article's type differs from the current view's type, and otherwise rebinding the existing view;
 * createView hands back that current view.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.common.view.ReusableView;

class HotItemBinder implements ReusableView<Object> {

    private ArticleItemView itemView;

    final HotListLoader parent;

    HotItemBinder(HotListLoader parent) {
        super();
        this.parent = parent;
    }

    @Override
    public View createView() {
        return itemView.getView();
    }

    @Override
    public void bind(Object value) {
        // Before a view is created, the article's type is overwritten with NORMAL_INFO_PAGE, so
        // the factory builds that kind of view.
        if (itemView == null || ((Article) value).getType() != itemView.getType()) {
            ((Article) value).setType(Article.ArticleType.NORMAL_INFO_PAGE);
            itemView = ArticleItemViewFactory.create(parent.fragment.getActivity(), (Article) value);
        }
        itemView.bind((Article) value);
    }

    @Override
    public boolean needsNewBinder(Object value) {
        return itemView == null || ((Article) value).getType() != itemView.getType();
    }

}
