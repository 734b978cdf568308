/*
 * Binds Article items for ProductListFragment by delegating to an ArticleItemView built through
 * ArticleItemViewFactory. A new delegate is created only when none exists or when its type differs
 * from the article's.
 */
package com.dorraro.dajia.view.products;

import android.view.View;

import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.common.view.ReusableView;
import com.dorraro.dajia.view.hot.ArticleItemView;
import com.dorraro.dajia.view.hot.ArticleItemViewFactory;

class ProductListItemHolder implements ReusableView {

    private ArticleItemView delegate;
    final ProductListFragment fragment;

    ProductListItemHolder(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean needsNewBinder(Object item) {
        return needsRebind((Article) item);
    }

    @Override
    public void bind(Object item) {
        bindItem((Article) item);
    }

    @Override
    public View createView() {
        // This needs a delegate, so bind must run before this is called; otherwise delegate is
        // null.
        return delegate.getView();
    }

    public void bindItem(Article article) {
        // Every article is forced to NORMAL_INFO_PAGE before the type check, so after the first
        // bind the same delegate is reused.
        article.setType(Article.ArticleType.NORMAL_INFO_PAGE);
        if (delegate == null || article.getType() != delegate.getType()) {
            delegate = ArticleItemViewFactory.create(fragment.getActivity(),
                    article);
        }
        delegate.bind(article);
    }

    public boolean needsRebind(Article article) {
        return delegate == null || article.getType() != delegate.getType();
    }
}
