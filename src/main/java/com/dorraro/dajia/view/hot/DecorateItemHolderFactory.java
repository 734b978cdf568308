package com.dorraro.dajia.view.hot;

import android.view.View;

import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.common.view.ReusableView;

/**
 * Keeps a single holder, recreated when an item's type differs from it, and rebinds it for each
 * item.
 */
class DecorateItemHolderFactory implements ReusableView<Object> {
    final DecorateFlowFragment fragment;
    private ArticleItemView holder;

    DecorateItemHolderFactory(final DecorateFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createView() {
        // Works only after bind has created the holder; if it is called first, holder is null.
        return holder.getView();
    }

    @Override
    public void bind(final Object item) {
        if (holder == null || ((Article)item).getType() != holder.getType()) {
            holder = ArticleItemViewFactory.create(fragment.getActivity(), (Article)item);
        }
        holder.bind((Article)item);
    }

    @Override
    public boolean needsNewBinder(final Object item) {
        // Gives the same result as the recreate test in bind.
        return holder == null || ((Article)item).getType() != holder.getType();
    }
}
