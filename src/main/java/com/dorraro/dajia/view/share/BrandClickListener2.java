/*
 * Opens the brand detail screen when a card is clicked, passing that card's brand id and product
 * category id. Both are read through the adapter from the detail activity's card list at click
 * time, using the index fixed at construction.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class BrandClickListener2 implements OnClickListener {
	final MJExpDetailActivity.MJStoryCustomAdapter adapter;
	final int position;
	
	BrandClickListener2(MJExpDetailActivity.MJStoryCustomAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {       
		Intent intent = new Intent("com.dorraro.dajia.action.brand_detail");
		intent.putExtra("EXTRA_BRAND_ID", this.adapter.activity.cardList.get(position).getBrandId());
		intent.putExtra("EXTRA_PRODUCT_CAT_ID", this.adapter.activity.cardList.get(position).getProductCatId());
		adapter.activity.startActivity(intent);
	}
	
}
