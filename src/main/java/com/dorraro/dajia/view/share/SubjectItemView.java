/*
 * Builds and fills one half-width cell for the two-column subject grid. The constructor inflates
 * the layout, caches its views, strikes through the old-price text and fixes the cell width.
 * bindItem can then be called again and again: it makes the image square, requests a scaled image,
 * fills the title, content and price, shows or hides the old price, and replaces the click
 * listener with one bound to the new item.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.GeoPoint;

public class SubjectItemView {

    private Context context; //父级视图上下文环境

    private View root;//item布局视图
    private NetworkImageView image;//item图片
    private TextView titleText;//item标题
    private TextView contentText;//item内容
    private TextView priceText;
    private TextView oldPriceText;
    private int itemWidth;

    public SubjectItemView(Context context) {
        this.context = context;
        this.root = LayoutInflater.from(context).inflate(R.layout.subject_detail_item, null);

        image = (NetworkImageView) root.findViewById(R.id.subject_detail_item_image);
        titleText = (TextView) root.findViewById(R.id.subject_detail_item_title);
        contentText = (TextView) root.findViewById(R.id.subject_detail_item_content);
        priceText = (TextView) root.findViewById(R.id.subject_detail_item_price);
        oldPriceText = (TextView) root.findViewById(R.id.subject_detail_item_priceOld);

        // The strike-through is set once on the paint and stays for every later bind.
        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Two columns share the screen minus the twenty dimension: a 1080 px screen with a 20 px
        // dimension gives 530 px cells.
        itemWidth = (ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.twenty)) / 2;

        root.setLayoutParams(new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.MATCH_PARENT));
    }

    public void bindItem(GeoPoint item) {
        // 填充图片DATA
        String address = item.getAddress();
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemWidth;

        // Requests 80 percent of the cell size, for example 424 for a 530 px cell, truncated to an
        // int.
        int im_width = (int) (itemWidth * 0.8);
        image.setImageUrl(address + String.format("?imageView2/2/w/%d/h/%d", im_width, im_width), DjService
                .getImageLoader());

        titleText.setText(item.getCountry());
        contentText.setText(item.getZipCode());
        priceText.setText(item.getProvince());

        // The old price is hidden when it is null, empty or exactly "￥0"; any other value, such as
        // "￥0.00", is shown.
        if (!TextUtils.isEmpty(item.getPhone()) && !item.getPhone().equals("￥0")) {
            oldPriceText.setText(item.getPhone());
            oldPriceText.setVisibility(View.VISIBLE);
        } else {
            oldPriceText.setVisibility(View.GONE);
        }

        // Each bind replaces the previous listener, so a reused cell opens the street of the item
        // bound last.
        root.setOnClickListener(new SubjectItemClickListener(this, item));
    }

    public View getView() {
        return root;
    }

}
