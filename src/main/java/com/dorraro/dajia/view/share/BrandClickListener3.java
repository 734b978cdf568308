/*
 * Opens the brand detail screen for one story item: on click it reads the item at the stored
 * position from the adapter's activity list and passes its brand id and product category id as
 * extras.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class BrandClickListener3 implements OnClickListener {
        final MJStoryDetailActivity.MJStoryCustomAdapter activity;
		final int position;

		BrandClickListener3(MJStoryDetailActivity.MJStoryCustomAdapter activity, int position) {
			this.activity = activity;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent("com.dorraro.dajia.action.brand_detail");
			intent.putExtra("EXTRA_BRAND_ID", activity.storyActivity.items.get(position).getBrandId());
			intent.putExtra("EXTRA_PRODUCT_CAT_ID", activity.storyActivity.items.get(position).getProductCategoryId());
			activity.storyActivity.startActivity(intent);
		}
	}
