package com.dorraro.dajia.view.hot;

import android.view.View;

import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.common.view.ReusableView;

/**
 * Keeps one article holder and rebuilds it only when the item's type differs from the holder's
 * type.
 */
class FlowItemHolderFactory implements ReusableView<Object> {
    final DecorateFlowFragment2 fragment;
    private ArticleItemView holder;

    FlowItemHolderFactory(final DecorateFlowFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createView() {
        // holder is set only by bind, so bind has to run before createView or this throws.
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
        // Mirrors the test in bind: a rebind is needed when no holder exists yet or the item
        // type has changed.
        return holder == null || ((Article)item).getType() != holder.getType();
    }
}
