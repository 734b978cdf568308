/*
 * Builds and fills one full-width row for the single-column subject grid. The constructor inflates
 * the layout once and caches its child views. bindItem can then be called again and again with a
 * different GeoPoint and position: it sizes the image as a square, requests a half-size image from
 * the server, writes the numbered title and the texts, and replaces the root's click listener with
 * one bound to the new item.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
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

public class BigSubjectItemView {

    private Context context;// 父容器上下文环境

    private View root;//item布局视图
    private NetworkImageView image;//item图片
    private TextView titleText;//item标题
    private TextView priceText;
    private TextView contentText;//item内容
    private TextView numText;//item序号

    public BigSubjectItemView(Context context) {
        this.context = context;
        // Inflating with a null parent drops the layout params declared on the XML root, so
        // explicit params are set on the root below.
        this.root = LayoutInflater.from(context).inflate(R.layout.subject_detail_big_item, null);

        numText = (TextView) root.findViewById(R.id.match_detail_item_num);
        titleText = (TextView) root.findViewById(R.id.match_detail_item_title);
        image = (NetworkImageView) root.findViewById(R.id.match_detail_item_img);
        priceText = (TextView) root.findViewById(R.id.match_detail_item_price);
        contentText = (TextView) root.findViewById(R.id.match_detail_item_content);

        int screenWidth = ScreenUtils.getScreenWidth();
        // The params must be AbsListView.LayoutParams because the root is placed inside a
        // list-type grid; the width is the full screen width.
        root.setLayoutParams(new AbsListView.LayoutParams(screenWidth, AbsListView.LayoutParams.MATCH_PARENT));
    }

    public View getView() {
        return root;
    }

    public void bindItem(GeoPoint item, int position) {
        // 填充图片DATA
        int width = ScreenUtils.getScreenWidth();
        // The small margin is subtracted on both sides: a 1080 px screen with a 16 px margin gives
        // a 1048 px square image.
        width = width - context.getResources().getDimensionPixelSize(R.dimen.element_margin_small) * 2;
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.width = width;
        lp.height = width;
        // The query suffix is appended straight to the address and asks for half the displayed
        // size, for example w/524/h/524 for a 1048 px view.
        image.setImageUrl(item.getAddress() + String.format("?imageView2/0/w/%d/h/%d", width / 2, width / 2), DjService.getImageLoader());

        // The one-based number is zero-padded to two digits below ten: position 0 gives "01",
        // position 9 gives "10" and position 99 gives "100".
        String position1 = position+1 < 10 ? "0" + (position+1) : 1+position+"";
        titleText.setText(position1 + "  " + item.getCountry());
        priceText.setText(item.getProvince());

        // Unlike the title, this counter is not padded, so position 0 shows "1".
        numText.setText(String.valueOf(position + 1));
        contentText.setText(item.getZipCode());

        root.setOnClickListener(new BigSubjectItemClickListener(this, item));
    }

}
