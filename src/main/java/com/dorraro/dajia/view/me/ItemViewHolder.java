/*
 * Reusable holder for CollectFragment product rows. It creates one ShareTagItemSmallView on the
 * first bind and reuses it for every later item, because needsNewBinder asks for a new holder only
 * before that. createView must follow bind, since the view is null until then.
 */
package com.dorraro.dajia.view.me;

import android.view.View;

import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.common.view.ReusableView;
import com.dorraro.dajia.view.share.ShareTagItemSmallView;

/**
 * 带复用功能的View Holder
 * 
 */
class ItemViewHolder implements ReusableView<ProductInfo> {
    ShareTagItemSmallView itemView;
    final CollectFragment fragment;

    ItemViewHolder(CollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean needsNewBinder(ProductInfo item) {
        return itemView == null;
    }

    @Override
    public View createView() {
        return itemView.getView();
    }

    @Override
    public void bind(ProductInfo data) {
        if (itemView == null) {
            itemView = new ShareTagItemSmallView(fragment.getActivity());
        }

        itemView.bindShare(data);
    }
}
