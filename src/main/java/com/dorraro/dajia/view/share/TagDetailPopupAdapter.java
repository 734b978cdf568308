/*
 * Supplies a single reusable item view for the tag detail activity. The first bind lazily creates
 * one ShareTagItemView, and every later bind rebinds that same view to the given product.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.common.view.ReusableView;

class TagDetailPopupAdapter implements ReusableView {
    private ShareTagItemView popupHelper;
    final TagDetailActivity activity;

    TagDetailPopupAdapter(TagDetailActivity tagDetailActivity) {
        this.activity = tagDetailActivity;
    }

    @Override
    public boolean needsNewBinder(Object obj) {
        // Asks for a new binder only until the first bind creates the view; the product argument
        // is ignored.
        return isPopupNull((ProductInfo) obj);
    }

    @Override
    public void bind(Object obj) {
        showPopup((ProductInfo) obj);
    }

    @Override
    public View createView() {
        // Must follow a bind, because popupHelper is null until then.
        return this.popupHelper.getView();
    }

    public void showPopup(ProductInfo productInfo) {
        if (this.popupHelper == null) {
            this.popupHelper = new ShareTagItemView(this.activity);
        }
        this.popupHelper.bindShare(productInfo);
    }

    public boolean isPopupNull(ProductInfo productInfo) {
        return this.popupHelper == null;
    }
}
