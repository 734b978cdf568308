/*
 * Click handler for one product row's delete control. It opens a confirmation popup whose confirm
 * button, through DeleteConfirmListener2, removes this product from the adapter's activity.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ShopProduct;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;

class DeleteProductClickListener implements View.OnClickListener {
    final ShopProduct product;
    final PublishShareActivity.ProductListAdapter adapter;

    DeleteProductClickListener(PublishShareActivity.ProductListAdapter productListAdapter, ShopProduct shopProduct) {
        this.adapter = productListAdapter;
        this.product = shopProduct;
    }

    @Override
    public void onClick(View view) {
        // A new popup is built on each click, so repeated taps each open their own dialog.
        final LeaveConfirmPopup deleteDialog2 = new LeaveConfirmPopup(this.adapter.activity);
        deleteDialog2.showWithTitle(R.layout.popup_alert2, this.adapter.activity.getString(R.string.delete_single_product));
        deleteDialog2.setTitle(R.string.delete_single_product);
        // The listener gets this object, not the product, so it can reach both the product and the
        // adapter's activity.
        deleteDialog2.setActionListener(new DeleteConfirmListener2(this, deleteDialog2));
    }
}
