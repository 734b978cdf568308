/*
 * Handles a tap on the load-failed layout by hiding the three failure views and sending the
 * recommendation request again, with the fragment receiving both the result and any error.
 */
package com.dorraro.dajia.view.products;

import android.view.View;

import com.dorraro.dajia.DjService;

class RetryClickListener implements View.OnClickListener {
    final ProductCategoryFragment owner;
    RetryClickListener(ProductCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadFailedLayout.setVisibility(View.GONE);
        owner.loadFailedView.setVisibility(View.GONE);
        owner.loadFailedTextView.setVisibility(View.GONE);
        DjService.getInstance()
                .getRecommendProducts(owner.categoryId, owner, owner);
        
    }
}
