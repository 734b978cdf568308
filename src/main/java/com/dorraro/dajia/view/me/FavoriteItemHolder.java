/*
 * Reusable holder for favorite article rows. bind forces each article into NORMAL_INFO_PAGE mode.
 * It builds an ArticleItemView through the factory when none exists or the type differs, then
 * binds the article to it. createView returns that view, so it must be called after bind, because
 * itemView starts as null.
 */
package com.dorraro.dajia.view.me;

import android.view.View;

import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.common.view.ReusableView;
import com.dorraro.dajia.view.hot.ArticleItemView;
import com.dorraro.dajia.view.hot.ArticleItemViewFactory;

class FavoriteItemHolder implements ReusableView<Object> {

    final FavoriteListCallback parent;

    private ArticleItemView itemView;

    FavoriteItemHolder(final FavoriteListCallback parent) {
        this.parent = parent;
    }

    @Override
    public View createView() {
        return itemView.getView();
    }

    @Override
    public void bind(Object data) {
        Article article = (Article) data;
        // Changes the article object itself, so the forced type stays on the item held by the
        // list.
        article.setType(Article.ArticleType.NORMAL_INFO_PAGE); // Force to NORMAL_INFO_PAGE mode
        if (itemView == null || article.getType() != itemView.getType()) {
            itemView = ArticleItemViewFactory.create(parent.callback.getActivity(), article);
        }

        itemView.bind(article);
    }

    @Override
    public boolean needsNewBinder(Object item) {
        Article article = (Article) item;
        // Reads the item's type before bind changes it. An article not yet forced to
        // NORMAL_INFO_PAGE therefore asks for a new holder.
        return itemView == null || article.getType() != itemView.getType();
    }

}
