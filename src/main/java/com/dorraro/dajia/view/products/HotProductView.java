/*
 * Wraps one hot product row. The constructor inflates list_item_hot_product and finds its picture,
 * price and rate views, bindProduct fills them from an Article2, and a tap on the row opens the
 * product detail screen for the last bound product.
 */
package com.dorraro.dajia.view.products;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Article2;

public class HotProductView implements View.OnClickListener {
    private View rootView;
    private NetworkImageView picView;
    private TextView priceView;
    private TextView upRateView;
    private Context context;
    private Article2 product;

    @SuppressLint("InflateParams")
    public HotProductView(Context context) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(
                R.layout.list_item_hot_product, null);
        this.picView = (NetworkImageView) rootView.findViewById(R.id.pic);
        this.priceView = (TextView) rootView.findViewById(R.id.price);
        this.upRateView = (TextView) rootView.findViewById(R.id.up_rate);
        rootView.setOnClickListener(this);

    }

    public void bindProduct(Article2 product) {
        this.product = product;
        int size = rootView.getResources().getDimensionPixelOffset(
                R.dimen.hot_product_pic_size);
        // The request uses half the pixel size of hot_product_pic_size; for example, a 240px
        // dimension becomes 120 and the URL ends in ?imageView2/0/w/120/h/120.
        size /= 2;
        // Only the first image is loaded; with no images, the view keeps whatever URL it had
        // before.
        if (!product.getImages().isEmpty()) {
            picView.setImageUrl(product.getImages().get(0) + String.format("?imageView2/0/w/%d/h/%d",
                    size, size), DjService.getImageLoader());
        }
        priceView.setText("￥" + product.getUrl());
        upRateView.setText(context.getString(R.string.brand_hot_product_up_rate,
                product.getShortUrl()));
    }

    public View getView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.dorraro.dajia.action.product_detail");
        // product is null until bindProduct has run, so a tap before binding sends a null extra.
        intent.putExtra("EXTRA_PRODUCT", product);
        context.startActivity(intent);
    }
}
