/*
 * Applies the product detail response requested by loadProperties to the fragment's header. It
 * stores the parsed detail, keeps only related items that have an address, and lays out up to four
 * of them as property rows with dividers between. It then replaces the fragment's and activity's
 * product with the server's and fills the source, score, counts, name, price, buy button and
 * filter labels. Last, it installs the image pager and its page listener, both of which read the
 * product's images back through this listener's fragment.
 */
package com.dorraro.dajia.view.products;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ContactInfo;

import org.json.JSONObject;

class PropertiesResponseListener implements Response.Listener<JSONObject> {
    final ProductDetailFragment fragment;

    PropertiesResponseListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Skips the response when the fragment is detached, as the header views and getString need
        // an attached fragment.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.detail = ResponseParser.parseProductDetail(response);
        // Removes entries with an empty address in place. i is stepped back so the item shifted
        // into slot i is checked too: for [A empty, B empty, C] the loop removes A, then B,
        // leaving [C].
        for (int i = 0; i < fragment.detail.getRelatedItems().size(); i++) {
            ContactInfo contactInfo = fragment.detail.getRelatedItems().get(i);
            if (TextUtils.isEmpty(contactInfo.getAddress())) {
                fragment.detail.getRelatedItems().remove(i);
                i--;
            }
        }
        int propCount = 0;
        if (fragment.detail.getRelatedItems() != null) {
            // At most four rows are shown. With three items lastIdx is 2, so rows 0, 1 and 2 are
            // added, with dividers after rows 0 and 1 only.
            propCount = Math.min(fragment.detail.getRelatedItems().size(), 4);
            int lastIdx = propCount - 1;
            for (int i = 0; i < propCount; i++) {
                ProductPropertyView productPropertyView = new ProductPropertyView(fragment.getActivity());
                productPropertyView.bind(fragment.detail.getRelatedItems().get(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                fragment.propertyContainer.addView(productPropertyView.getView(), layoutParams);

                if (i != lastIdx) {
                    View view = new View(fragment.getActivity());
                    view.setBackgroundResource(R.drawable.divider_no_start_end);
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fragment.loadDimensionSize(R.dimen.divider_height));
                    fragment.propertyContainer.addView(view, lineParams);
                }
            }
        }

        // Without any rows, the all-properties entry is hidden.
        if (propCount == 0) {
            fragment.headerView.findViewById(R.id.all_properties).setVisibility(View.GONE);
        }

        // bind views
        if (fragment.detail.getProduct() == null) {
            // Without a product, the property rows stay but the rest of the header keeps its
            // initial values.
            return;
        }
        fragment.product = fragment.detail.getProduct();
        fragment.activity.product = fragment.product;
        // The source label and the activity's bottom container are only filled and shown when the
        // product has a non-empty source.
        if (!TextUtils.isEmpty(fragment.product.getSource())) {
            fragment.sourceView.setText("来自" + fragment.product.getSource());
            fragment.activity.bottomContainer.setVisibility(View.VISIBLE);
        }

        // The score and comment count are revealed only when getPrice is non-zero, and getPrice
        // also supplies the score shown.
        if (0.0 != fragment.product.getPrice()) {
            fragment.scoreView.setVisibility(View.VISIBLE);
            fragment.scoreView.setScore(fragment.product.getPrice());
            fragment.commentCount.setVisibility(View.VISIBLE);
            fragment.commentCount.setText(fragment.getString(R.string.pro_cmt, fragment.product.getCommentCount()));
        }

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

        // The adapter is installed only once fragment.detail holds a product, since getCount and
        // instantiateItem read its image list through this listener.
        fragment.picPager.setAdapter(new PicPagerAdapter2(this));
        fragment.picPager.setOnPageChangeListener(new PicPageChangeListener2(this));

        // The counter starts at 1 of the image count because the pager opens on its first page,
        // before any page change fires.
        fragment.picIndicator.setText(Html.fromHtml(fragment.getString(R.string.product_pic_indicator, 1,
                fragment.detail.getProduct().getImages().size())));
    }
}
