/*
 * Reusable list binder that keeps one ArticleItemView and replaces it when an article's type no
 * longer matches that view. Before matching, NORMAL and MULTI_PIC articles are rewritten to their
 * second-layout types, so this list always shows those variants.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.bean.Article.ArticleType;
import com.dorraro.dajia.common.view.ReusableView;

class HotItemBinder2 implements ReusableView<Object> {

    private ArticleItemView itemView;
    final ZhidemaiListCallbacks callbacks;

    HotItemBinder2(ZhidemaiListCallbacks callbacks) {
        this.callbacks = callbacks;

    }

    @Override
    public View createView() {
        // itemView is only created in bind, so bind must run before createView.
        return itemView.getView();
    }

    @Override
    public void bind(Object data) {
        Article article = (Article) data;
        // this list uses the second layout variant of normal and multi-picture articles
        if (ArticleType.NORMAL == article.getType()) {
            // This changes the Article object itself, so the new type stays on it after binding.
            article.setType(ArticleType.NORMAL_INFO_PAGE2);
        }
        if (ArticleType.MULTI_PIC == article.getType()) {
            article.setType(ArticleType.MULTI_PIC2);
        }
        if (itemView == null || article.getType() != itemView.getType()) {
            // The activity of the callbacks' fragment is the Context used to inflate the new view.
            itemView = ArticleItemViewFactory.create(
                    callbacks.fragment.getActivity(), article);
        }
        itemView.bind(data);
    }

    @Override
    public boolean needsNewBinder(Object data) {
        Article article = (Article) data;
        // Compares the article's type as it is now, before bind rewrites NORMAL or MULTI_PIC.
        return itemView == null || article.getType() != itemView.getType();
    }
}
