/*
 * Builds one square picture tile for a GeoPoint. The constructor inflates the tile and sets the
 * container's size. bind fills in the image, label and price text, and a tap opens the point's
 * street value as a URI in a viewing activity. The GeoPoint getters hold values other than places
 * here: the address is the image base URL, the country or city-district pair is the label, the
 * province is the price text and the street is the link.
 */
package com.dorraro.dajia.view.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.GeoPoint;
import com.dorraro.dajia.common.view.DjNetworkImageView;

public class MatchRelatedPicItem implements View.OnClickListener {

	private View rootView;
	private Context context;
	private GeoPoint item;
	private DjNetworkImageView picView;
	private TextView labelView;
	private TextView priceView;
	private View picContainer;
	private View checkAllLabel;

	@SuppressLint("InflateParams")
	public MatchRelatedPicItem(Context context, int picWidth) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(
				R.layout.list_item_match_related_pic_wall, null);
		picContainer = rootView.findViewById(R.id.pic_container);
		checkAllLabel = rootView.findViewById(R.id.check_all_label);
		picView = (DjNetworkImageView) rootView.findViewById(R.id.pic);
		((RelativeLayout.LayoutParams) picContainer
				.getLayoutParams()).width = picWidth;
		((RelativeLayout.LayoutParams) picContainer
				.getLayoutParams()).height = picWidth;
		labelView = (TextView) rootView.findViewById(R.id.label);
		priceView = (TextView) rootView.findViewById(R.id.price);
		rootView.setOnClickListener(this);
	}

	public void setSingleLine() {
		labelView.setLines(1);
	}

	/**
	 * Must be called after bind, because it clears the bound item's street. Clearing it also stops
	 * a tap on this tile from opening a link.
	 */
	public void showCheckAll() {
		checkAllLabel.setVisibility(View.VISIBLE);
		labelView.setVisibility(View.GONE);
		priceView.setVisibility(View.GONE);
		item.setStreet(null);
	}

	public void bind(GeoPoint item) {
		this.item = item;
		// The screen width minus two small margins and three extra-micro margins. For example, a
		// screen of 1080 with margins of 20 and 5 gives 1080 - 40 - 15 = 1025.
		int itemWidth = ScreenUtils
				.getScreenWidth()
				- context.getResources().getDimensionPixelSize(
						R.dimen.element_margin_small)
				* 2
				- context.getResources().getDimensionPixelSize(
						R.dimen.element_margin_extra_micro2)
				* 3;
		// The requested image size is two sevenths of itemWidth, with integer division. For 1025
		// this is 2050 / 7 = 292. It is separate from the width passed to the constructor.
		int picWidth = itemWidth * 2 / 7;
		if (!TextUtils.isEmpty(item.getAddress())) {
			// The query string asks the image server for a picWidth by picWidth rendition. No
			// image is requested when the address is empty.
			picView.setImageUrl(item.getAddress() + String
					.format("?imageView2/0/w/%d/h/%d", picWidth, picWidth),
					DjService.getImageLoader());
		}
		if (!TextUtils.isEmpty(item.getCountry())) {
			labelView.setText(item.getCountry());
		} else {
			labelView.setText(item.getCity() + "-" + item.getDistrict());
		}

		priceView.setText(item.getProvince());
	}

	public View getRootView() {
		return this.rootView;
	}

	@Override
	public void onClick(View v) {
		// A tap does nothing unless bind has set an item with a non-empty street.
		if (!TextUtils.isEmpty(item.getStreet())) {
			Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(item
					.getStreet()));
			v.getContext().startActivity(link);
		}

	}
}
