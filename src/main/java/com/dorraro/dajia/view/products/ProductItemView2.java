/*
 * Binds a product to a row inflated from list_item_product: title, subtitle, a whole-number price,
 * a score and a thumbnail loaded through the shared image loader.
 */
package com.dorraro.dajia.view.products;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.common.view.HalfScoreView;
import com.dorraro.dajia.common.view.ViewBinder;

public class ProductItemView2 implements ViewBinder<Object> {
	private Context context;
	private View itemView;
	private TextView nameView;
	private TextView desView;
	private TextView priceView;
	private NetworkImageView imageView;
	private HalfScoreView scoreView;

	@SuppressLint("InflateParams")
	public ProductItemView2(Context context) {
		this.context = context;
		itemView = LayoutInflater.from(this.context).inflate(R.layout.list_item_product, null);
		nameView = (TextView) itemView.findViewById(R.id.name);
		desView = (TextView) itemView.findViewById(R.id.des);
		priceView = (TextView) itemView.findViewById(R.id.price);
		imageView = (NetworkImageView) itemView.findViewById(R.id.image);
		scoreView = (HalfScoreView) itemView.findViewById(R.id.score);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dorraro.dajia.common.view.ViewBinder#bind(java.lang.Object)
	 */
	@Override
	public void bind(Object data) {
		nameView.setText(((Article2) data).getTitle());
		desView.setText(((Article2) data).getSubtitle());
		// The price is the getUrl value parsed as a float and truncated toward zero, so "129.9"
		// shows ￥129; a value that is not a number throws NumberFormatException out of bind.
		int price = (int) Float.parseFloat( ((Article2)data).getUrl());
		priceView.setText("￥"+price);
		scoreView.setScore( ((Article2)data).getPrice());
		int logoSize = itemView.getResources().getDimensionPixelOffset(
		        R.dimen.list_item_product_brand_logo_size);
		// Integer division comes first: a 100 px dimension gives 100 / 3 * 2 = 66, not 67.
		logoSize = logoSize / 3 * 2;
		// Only the first image is used, and an empty first URL leaves the image view unchanged.
		if (!TextUtils.isEmpty(((Article2) data).getImages().get(0))) {
			// The same size is passed for both width and height.
			imageView.setImageUrl( ((Article2)data).getImages().get(0) + String.format("?imageView2/0/w/%d/h/%d", logoSize, logoSize),
			        DjService.getImageLoader());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dorraro.dajia.common.view.ViewBinder#createView()
	 */
	@Override
	public View createView() {
		return itemView;
	}
}
