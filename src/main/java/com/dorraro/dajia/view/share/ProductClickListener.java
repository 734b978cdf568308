/*
 * Opens the product detail screen for the card at the position fixed at construction. The product
 * id is read through the adapter from the detail activity's card list at click time.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ProductClickListener implements OnClickListener {
	final MJExpDetailActivity.MJStoryCustomAdapter adapter;
	final int position;
	
	ProductClickListener(MJExpDetailActivity.MJStoryCustomAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.dorraro.dajia.action.product_detail");
		intent.putExtra("EXTRA_PRODUCT_ID", this.adapter.activity.cardList.get(position).getId());
		adapter.activity.startActivity(intent);
	}
	
}
