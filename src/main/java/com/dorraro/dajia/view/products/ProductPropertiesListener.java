/*
 * Fills the product detail screen from the parsed detail response. It stores the result and its
 * product in the activity, drops related items without an address, lists up to four of them with
 * dividers between, and shows the score, counts, source and buy bar only when their values are
 * set. It then attaches the picture pager adapter and page listener, which read productProperties,
 * so they come after it is stored.
 */
package com.dorraro.dajia.view.products;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;

import org.json.JSONObject;

class ProductPropertiesListener implements Response.Listener<JSONObject> {
    final ProductDetailActivity activity;

    ProductPropertiesListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.productProperties = ResponseParser.parseProductDetail(response);
        // remove items without an address
        for (int i = 0; i < activity.productProperties.getRelatedItems().size(); i++) {
            // Removing shifts later items down, so i is stepped back to recheck the same index:
            // with [a (no address), b], a is removed at 0, i goes to -1 then 0, and b is checked.
            if (TextUtils.isEmpty(activity.productProperties.getRelatedItems().get(i).getAddress())) {
                activity.productProperties.getRelatedItems().remove(i);
                i--;
            }
        }
        // Caps the list at four; with no items lastPropertyIndex is -1 and the loop body never
        // runs.
        int propertyCount = Math.min(activity.productProperties.getRelatedItems().size(), 4);
        int lastPropertyIndex = propertyCount - 1;
        for (int i = 0; i < propertyCount; i++) {
            ProductPropertyView property = new ProductPropertyView(activity.activityContext);
            property.bind(activity.productProperties.getRelatedItems().get(i));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.
                    LayoutParams.WRAP_CONTENT);
            activity.propertyContainer.addView(property.getView(), lp);
            // Dividers go between items only: three items get dividers after indexes 0 and 1.
            if (i != lastPropertyIndex) {
                View divider = new View(activity.activityContext);
                divider.setBackgroundResource(R.drawable.divider_no_start_end);
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.loadDimensionSize(R.dimen.divider_height));
                activity.propertyContainer.addView(divider, lp);
            }
        }
        // With no items that have an address, the properties row and its divider are hidden.
        if (propertyCount == 0) {
            activity.findViewById(R.id.all_properties).setVisibility(View.GONE);
            activity.findViewById(R.id.property_divider).setVisibility(View.GONE);
        }
        // From here on the activity's product is the server copy, which CommentCountListener may
        // later replace again.
        activity.product = activity.productProperties.getProduct();

        // The bottom bar is only ever made visible here; the same non-empty author value is what
        // the buy button opens.
        if (!TextUtils.isEmpty(activity.product.getAuthor())) {
            activity.bottomContainer.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(activity.product.getSource())) {
            activity.sourceView.setText("来自"+activity.product.getSource());
        }

        // A price of exactly 0 leaves the score view and comment label at their initial state; any
        // other value is passed to the half score view.
        if (0d != activity.product.getPrice()) {
            activity.scoreView.setVisibility(View.VISIBLE);
            activity.scoreView.setScore(activity.product.getPrice());
            activity.commentCountLabel.setVisibility(View.VISIBLE);
            activity.commentCountLabel.setText(activity.getString(R.string.pro_cmt, activity.product.getCommentCount()));
        }

        // Level and rank are shown as the favorite and pingce counts only when non-zero.
        if (activity.product.getLevel() != 0) {
            activity.favCountView.setVisibility(View.VISIBLE);
            activity.favCountView.setText(activity.getString(R.string.pro_fav, activity.product.getLevel()));
        }

        if (activity.product.getRank() != 0) {
            activity.pingceCountView.setVisibility(View.VISIBLE);
            activity.pingceCountView.setText(activity.getString(R.string.pro_pingce, activity.product.getRank()));
        }

        activity.nameView.setText(activity.product.getTitle());
        activity.descView.setText(activity.product.getSubtitle());
        // The price text is the product's URL field behind a yuan sign.
        activity.priceView.setText("￥" + activity.product.getUrl());

        activity.buyButton.setText(activity.product.getDate());

        activity.picPager.setAdapter(new PicPagerAdapter(this));
        activity.picPager.setOnPageChangeListener(new PicPageChangeListener(this));

        activity.commentCountView.setText(activity.getString(R.string.show_all_comment, activity.product.getCommentCount()));
        // The indicator starts at 1 of the image count, because the page change listener only
        // fires on later page selections.
        activity.picIndicator.setText(Html.fromHtml(activity.getString(R.string.product_pic_indicator, 1, activity.productProperties.getProduct().getImages().size())));
    }

}
