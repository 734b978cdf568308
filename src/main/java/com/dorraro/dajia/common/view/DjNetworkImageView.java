package com.dorraro.dajia.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;

/**
 * NetworkImageView that loads through the app's shared image loader when given only a URL.
 */
public class DjNetworkImageView extends NetworkImageView {
	public DjNetworkImageView(Context context) {
		super(context);
	}

	public DjNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DjNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(String url) {
		// Every such view loads through the single loader from DjService.
		super.setImageUrl(url, DjService.getImageLoader());
	}
}
