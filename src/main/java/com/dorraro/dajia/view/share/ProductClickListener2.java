/*
 * Opens the product detail screen for one story item: on click it reads the item at the stored
 * position from the adapter's activity list and sends its id as EXTRA_PRODUCT_ID.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ProductClickListener2 implements OnClickListener {
	final MJStoryDetailActivity.MJStoryCustomAdapter activity;
	final int position;

	ProductClickListener2(MJStoryDetailActivity.MJStoryCustomAdapter activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.dorraro.dajia.action.product_detail");
		intent.putExtra("EXTRA_PRODUCT_ID", activity.storyActivity.items.get(position).getId());
		activity.storyActivity.startActivity(intent);
	}
}
