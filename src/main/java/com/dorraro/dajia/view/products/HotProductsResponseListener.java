/*
 * Fills the fragment's hot product strip from the first page of brand products. A code other than
 * 10000 shows msg, and a total of zero hides the strip. Otherwise one HotProductView per item is
 * appended and the "show all" label gets the total.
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

class HotProductsResponseListener implements Response.Listener<JSONObject> {
	final BrandDetailFragment fragment;
	HotProductsResponseListener(BrandDetailFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onResponse(JSONObject response) {

		int code = JsonUtils.getInt(response,"code");
		if(code!=10000){
			String msg = JsonUtils.getString(response,"msg");
			ToastUtil.getInstance().showShort(msg);
			return;
		}
		PageResult result = ResponseParser.parseProductPage(response);
		// Visibility follows the overall total, not the number of items on this page.
		if (result.getTotal() == 0) {
			fragment.hotProductLayout.setVisibility(View.GONE);
			return;
		} else {
			fragment.hotProductLayout.setVisibility(View.VISIBLE);
		}
		int size = result.getItems().size();
		// Stops adding views once the fragment has no activity, since each view needs it as its
		// context.
		for (int i = 0; i < size&&this.fragment.getActivity()!=null; i++) {
			HotProductView view = new HotProductView(this.fragment.getActivity());
			view.bindProduct((Article2) result.getItems().get(i));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The right margin only goes between items: with 3 items, the first two get it and the
			// last does not.
			if (i != size - 1)
				layoutParams.rightMargin = fragment.loadDimensionSize(R.dimen.element_margin_big);
			fragment.hotProductContainer.addView(view.getView(), layoutParams);
		}
		// A fragment without an activity cannot resolve strings, so the label is skipped.
		if (fragment.getActivity() == null)
			return;
		fragment.productNumView.setText(fragment.getString(R.string.show_all_product, result.getTotal()));
	}

}
