/*
 * Handles the detail response requested after a comment is written: it replaces the activity's
 * product with the freshly parsed one and rewrites the show-all-comments label from it.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductDetail;

import org.json.JSONObject;

class CommentCountListener implements Response.Listener<JSONObject> {
    final ProductDetailActivity activity;

    CommentCountListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        ProductDetail productDetail = ResponseParser.parseProductDetail(response);
        activity.product = productDetail.getProduct();
        // Reads the count from the new product, so this must come after the assignment above.
        activity.commentCountView.setText(activity.getString(R.string.show_all_comment, activity.product.getCommentCount()));
    }
}
