/*
 * Handles the brand's hot product response. After a code check it parses a PageResult and either
 * hides the product section or appends one HotProductView per item to the activity's product
 * container, then shows the total count.
 */
package com.dorraro.dajia.view.products;

import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.bean.PageResult;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class HotProductListener implements Response.Listener<JSONObject> {
    final BrandDetailActivity activity;

    HotProductListener(BrandDetailActivity hrefActivity) {
        activity = hrefActivity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        int code = JsonUtils.getInt(jsonObject, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(jsonObject, "msg");
            ToastUtil.getInstance().showShort(msg);
            return;
        }

        PageResult page = ResponseParser.parseProductPage(jsonObject);
        // Visibility is decided by the server total, while the loop below uses the items actually
        // returned in this page.
        if (page.getTotal() == 0) {
            activity.hotProductList.setVisibility(View.GONE);
        } else {
            activity.hotProductList.setVisibility(View.VISIBLE);

            int pageSize = page.getItems().size();
            // Items are appended without clearing the container; the activity requests products
            // only once, from onCreate.
            for (int i = 0; i < pageSize; i++) {
                HotProductView itemView = new HotProductView(activity.activityContext);
                itemView.bindProduct((Article2) page.getItems().get(i));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each item, the last one included, gets a big right margin as spacing between
                // products.
                params.rightMargin = activity.loadDimensionSize(R.dimen.element_margin_big);
                activity.hotProductContainer.addView(itemView.getView(), params);
            }

            // The count text shows the total across all pages, not just the items listed here.
            activity.productNumView.setText(activity.getString(R.string.show_all_product, page.getTotal()));
        }
    }
}
