/*
 * Keeps the image counter under the product pager in step with the selected page.
 */
package com.dorraro.dajia.view.products;

import android.text.Html;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.SimplePageChangeListener;

class PicPageChangeListener2 extends SimplePageChangeListener {
    final PropertiesResponseListener owner;

    PicPageChangeListener2(PropertiesResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so selecting the second of 5 images passes 2 and 5 to the
        // indicator string, which is then rendered as HTML.
        owner.fragment.picIndicator.setText(Html.fromHtml(owner.fragment.getString(R.string.product_pic_indicator, position + 1,
                owner.fragment.detail.getProduct().getImages().size())));
    }
}
