/*
 * Web fragment that loads one fixed hybrid merchant page into its web view and hides both of the
 * web view's scrollbars. Its area view and back button get click handlers from this package.
 * onResume and onPause report the page's start and end to the analytics agent under one page name.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.dajia.R;

public class MerchantFragment extends BaseWebFragment {

	private TextView areaView;
    private ImageView backButton;

    @Override
	protected void loadPage() {
		webView.loadUrl("http://h5.shop.example/dj/hybrid/common/index.html#hybrid/app/merchant/page/index_page.js");
	}

	@Override
	protected void setupWebView() {
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
	}

    @Override
	protected void initViews(View rootView) {
		areaView = (TextView) rootView.findViewById(R.id.area);
		areaView.setOnClickListener(new AreaClickListener(this));
		backButton = (ImageView) rootView.findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));
	}


	@Override
	public void onResume() {
		// Uses the same page name as onPageEnd so the agent can pair the two calls.
		com.umeng.analytics.MobclickAgent.onPageStart("\u627e\u5546\u5bb6TAB");
		super.onResume();
	}

	@Override
	public void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd("\u627e\u5546\u5bb6TAB");
		super.onPause();
	}
}
