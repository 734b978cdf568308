/*
 * Lists a product's related property items, one ProductPropertyView each, in a vertical container
 * separated by thin dividers. The data arrives as a ProductDetail in EXTRA_PRODUCT_PROPERTIES;
 * without it the activity finishes before any layout is set.
 */
package com.dorraro.dajia.view.products;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ProductDetail;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

public class ProductPropertyActivity extends BaseActionBarActivity {
    private ProductDetail productProperties;
    private LinearLayout propertyContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productProperties = (ProductDetail) getIntent().getSerializableExtra(
                "EXTRA_PRODUCT_PROPERTIES");
        if (productProperties == null) {
            // Just finish
            finish();
        } else {
            setContentView(R.layout.activity_product_property);
            setTitle(R.string.product_detail);

            propertyContainer = (LinearLayout) findViewById(R.id.property_container);

            // A divider follows every item except the last, so three items give item, divider,
            // item, divider, item; an empty list sets lastItemIndex to -1 and adds nothing.
            int itemCount = productProperties.getRelatedItems().size();
            final int lastItemIndex = itemCount - 1;
            for (int i = 0; i <= lastItemIndex; i++) {

                ProductPropertyView propertyView = new ProductPropertyView(this);
                propertyView.bind(productProperties.getRelatedItems().get(i));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                propertyContainer.addView(propertyView.getView(), layoutParams);

                if (i != lastItemIndex) {
                    View div = new View(this);
                    div.setBackgroundResource(R.color.divider);
                    // Divider height comes from divider_height, and the divider is inset on the
                    // left by the page edge padding while its right side runs to the edge.
                    LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, loadDimensionSize(R.dimen.divider_height));
                    divLp.leftMargin = loadDimensionSize(R.dimen.page_edge_padding);

                    propertyContainer.addView(div, divLp);
                }
            }
        }
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("产品参数页"); // 统计页面
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("产品参数页"); // 保证 onPageEnd 在onPause 之前调用
        super.onPause();
    }
}
