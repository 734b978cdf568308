/*
 * Handles the two buttons of the delete-product popup. Cancel only hides the popup. Confirm hides
 * it and removes the product from the activity's imported list. It then either clears the product
 * from a matching label (if the product is on sale) or drops it from the unbound list. Last, it
 * redraws the adapter.
 */
package com.dorraro.dajia.view.share;

import com.dorraro.dajia.bean.Label;
import com.dorraro.dajia.bean.ShopProduct;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;

import java.util.Iterator;

class DeleteConfirmListener2 implements LeaveConfirmPopup.PopupActionListener {
    final LeaveConfirmPopup dialog;
    final DeleteProductClickListener parent;

    DeleteConfirmListener2(DeleteProductClickListener deleteProductClickListener, LeaveConfirmPopup leaveConfirmPopup) {
        this.parent = deleteProductClickListener;
        this.dialog = leaveConfirmPopup;
    }

    @Override
    public void onConfirm() {
        this.dialog.hide();
        // The product is removed from importedProducts in both branches, before the on-sale check
        // picks which other collection to update.
        this.parent.adapter.activity.importedProducts.remove(this.parent.product);
        if (this.parent.product.isOnSale()) {
            // Detach the product from the first label that references it
            Iterator it = this.parent.adapter.activity.tagInfoList.iterator();
            while (it.hasNext()) {
                Label tagInfo = (Label) it.next();
                // Labels are matched on their product's getCreatedAt value, not on the product
                // object. Labels with no product are skipped, so getCreatedAt is never called on
                // null.
                if (tagInfo.getProduct() != null && tagInfo.getProduct().getCreatedAt() == this.parent.product.getCreatedAt()) {
                    tagInfo.setProduct((ShopProduct) null);
                    break;
                }
            }
        } else {
            // Products that are not on sale are tracked in unbindProducts instead of being
            // attached to a label.
            this.parent.adapter.activity.unbindProducts.remove(this.parent.product);
        }
        // Runs after either branch, so the list redraws without the removed product.
        this.parent.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
        // Cancel leaves every list unchanged.
        this.dialog.hide();
    }
}
