/*
 * Builds and rebinds article rows for the experience list, keeping one ArticleItemView and
 * replacing it when an item's type differs.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.common.view.ReusableView;

class ExperienceAdapterDelegate implements ReusableView<Object> {
    private ArticleItemView itemView;
    final ExperienceLoader loader;

    ExperienceAdapterDelegate(ExperienceLoader loader) {
        this.loader = loader;
    }

    /**
     * itemView is assigned only in bind, so bind must have run before this returns a view.
     */
    @Override
    public View createView() {
        return itemView.getView();
    }

    @Override
    public void bind(Object item) {
        // A new item view is built only when none exists or the types differ; only then is the
        // item retyped to NORMAL_INFO_PAGE.
        if (itemView == null || ((Article) item).getType() != itemView.getType()) {
            ((Article) item).setType(Article.ArticleType.NORMAL_INFO_PAGE);
            itemView = ArticleItemViewFactory.create(loader.fragment.getActivity(), (Article) item);
        }
        itemView.bind((Article) item);
    }

    @Override
    public boolean needsNewBinder(Object item) {
        // Uses the same test as bind, so it reports true exactly when bind would rebuild itemView.
        return itemView == null || ((Article) item).getType() != itemView.getType();
    }
}
