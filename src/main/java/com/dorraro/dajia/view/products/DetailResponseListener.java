/*
 * Applies a product detail response to ProductDetailFragment. It stores the parsed detail and
 * product on the fragment, shares the product with the hosting activity, and fills the header's
 * title, subtitle, price, buy button and four filter button labels. It sets the same text fields
 * as PropertiesResponseListener but leaves the score, source, property rows and image pager alone.
 */
package com.dorraro.dajia.view.products;

import android.view.View;

import com.android.volley.Response;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;

import org.json.JSONObject;

class DetailResponseListener implements Response.Listener<JSONObject> {
    final ProductDetailFragment fragment;

    DetailResponseListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Skips the response when the fragment is detached, since getString and the header views
        // need an attached fragment.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.detail = ResponseParser.parseProductDetail(response);
        // detail is stored even when it has no product; in that case nothing visible changes.
        if (fragment.detail.getProduct() == null) {
            return;
        }
        fragment.product = fragment.detail.getProduct();
        fragment.activity.product = fragment.product;


        // The evaluation count is only revealed when rank is non-zero.
        if (fragment.product.getRank() != 0) {
            fragment.pingceCount.setVisibility(View.VISIBLE);
            fragment.pingceCount.setText(fragment.getString(R.string.pro_pingce, fragment.product.getRank()));
        }
        fragment.productName.setText(fragment.product.getTitle());
        fragment.description.setText(fragment.product.getSubtitle());
        fragment.price.setText("￥" + fragment.product.getUrl());
        fragment.activity.toBuyButton.setText(fragment.product.getDate());

        fragment.goodButton.setText(fragment.getString(R.string.good_num, fragment.product.getLikeCount()));
        fragment.middleButton.setText(fragment.getString(R.string.middle_num, fragment.product.getViewCount()));
        fragment.badButton.setText(fragment.getString(R.string.bad_num, fragment.product.getFavoriteCount()));
        fragment.articleButton.setText(fragment.getString(R.string.article_num, fragment.product.getRank()));
    }
}
