package com.dorraro.dajia.view.share;

import com.dorraro.dajia.bean.Label;
import com.dorraro.dajia.bean.ShopProduct;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;

/**
 * Applies or dismisses a single-product deletion. The dialog is hidden on both paths.
 */
class DeleteConfirmListener implements LeaveConfirmPopup.PopupActionListener {

    final ShopProductDeleteListener parent;
    final LeaveConfirmPopup dialog;

    DeleteConfirmListener(ShopProductDeleteListener parent, LeaveConfirmPopup dialog) {
        this.parent =parent;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.hide();
        // An on-sale product is only taken out of shopList. Its tag binding is cleared below
        // instead of touching unbindProductList.
        // The row's position now: its index in shopList, or after shopList in unbindProductList.
        int position = parent.adapter.activity.shopList.contains(parent.product)
                ? parent.adapter.activity.shopList.indexOf(parent.product)
                : parent.adapter.activity.shopList.size() + parent.adapter.activity.unbindProductList.indexOf(parent.product);
        parent.adapter.activity.shopList.remove(parent.product);
        // If the deleted product is on sale, the first Label bound to it
        // gets its product cleared as well
        if (parent.product.isOnSale()) {
            for (Label tag:parent.adapter.activity.tagInfoList) {
                // Labels are matched by createdAt, not by identity. Only the first matching label
                // is unbound.
                if (tag.getProduct() != null && tag.getProduct().getCreatedAt() == parent.product.getCreatedAt()) {
                    tag.setProduct(null);
                    break;
                }
            }
        } else {
            // otherwise, the product is also removed from the unbindProductList
            parent.adapter.activity.unbindProductList.remove(parent.product);
        }
        // Notifies the position the row held at the moment of removal.
        parent.adapter.notifyItemRemoved(position);
    }

    @Override
    public void onCancel() {
        dialog.hide();
    }
}
