/*
 * Keeps the picture position label in step with the pager by rebuilding its HTML text on each page
 * selection.
 */
package com.dorraro.dajia.view.products;

import android.text.Html;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.SimplePageChangeListener;

class PicPageChangeListener extends SimplePageChangeListener {
    final ProductPropertiesListener holder;

    PicPageChangeListener(ProductPropertiesListener holder) {
        this.holder = holder;
    }

    @Override
    public void onPageSelected(int position) {
        // The pager position is zero-based, so page 0 of 5 images is shown as 1 of 5.
        holder.activity.picIndicator.setText(Html.fromHtml(holder.activity.getString(R.string.product_pic_indicator, position + 1, holder.activity.productProperties.getProduct().getImages().size())));
    }
}
