package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ShopProduct;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;

/**
 * Asks for confirmation before removing one product from the import list, then hands the decision
 * to DeleteConfirmListener.
 */
class ShopProductDeleteListener implements View.OnClickListener {
    final ShopProduct product;
    final ImportShopListAdapter adapter;
    /**
     * The adapter position captured when the row was bound. Earlier removals may have moved the
     * row since, so the removal animation uses the row's position at the time of removal instead.
     */
    final int position;

    ShopProductDeleteListener(ImportShopListAdapter adapter, ShopProduct product, int position) {
        this.adapter = adapter;
        this.product = product;
        this.position = position;
    }

    @Override
    public void onClick(View v ) {
        LeaveConfirmPopup dialog = new LeaveConfirmPopup(adapter.activity);
        dialog.showWithTitle(R.layout.popup_alert2, adapter.activity.getString(R.string.delete_single_product));
        dialog.setTitle(R.string.delete_single_product);

        // The confirm listener keeps this listener and the dialog so it can hide the popup and
        // reach the product and position.
        dialog.setActionListener(new DeleteConfirmListener(this, dialog));
    }
}
