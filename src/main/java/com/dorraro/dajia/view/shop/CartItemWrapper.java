/*
 * Adapts a CartItemView2 to the ReusableView binder contract that ShopCartFragment.getView uses
 * for list rows. The holder is created lazily on the first bind, so needsNewBinder answers true
 * only until then.
 */
package com.dorraro.dajia.view.shop;

import android.view.View;

import com.dorraro.dajia.bean.CartItem;
import com.dorraro.dajia.common.view.ReusableView;

class CartItemWrapper implements ReusableView {
    final ShopCartFragment fragment;
    CartItemView2 itemHolder;

    CartItemWrapper(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean needsNewBinder(Object item) {
        // The item is not checked; once a holder exists, this binder is reused for any cart group.
        return itemHolder == null;
    }

    @Override
    public View createView() {
        // Valid only after bind, because itemHolder is null until bind creates it; getView calls
        // bind first.
        return itemHolder.getRootView();
    }

    @Override
    public void bind(Object data) {
        if (itemHolder == null) {
            itemHolder = new CartItemView2(fragment.getActivity(), fragment);
        }
        itemHolder.bind((CartItem) data);
    }
}
