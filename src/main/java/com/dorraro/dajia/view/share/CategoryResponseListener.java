/*
 * Volley success callback that turns the server's coupon list into selectable category chips on
 * the publish screen. It first drops from activity.userTags any name the server no longer offers.
 * It then adds one TextView per coupon to categoryLayout, highlighting those still in userTags.
 * Each chip gets a TagClickListener2, which keeps userTags in step with later taps.
 */
package com.dorraro.dajia.view.share;

import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Coupon;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

class CategoryResponseListener implements Response.Listener<JSONObject> {
	final PublishShareActivity activity;

	CategoryResponseListener(PublishShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		// Any other code, a null list or an empty list leaves userTags and the layout untouched.
		if (JsonUtils.getInt(response, "code") == 10000) {
			List<Coupon> couponList = ResponseParser.parseCouponList(response);
			if (couponList != null && couponList.size() > 0) {
				// One params object is shared by every chip added below.
				ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.leftMargin = activity.loadDimensionSize(R.dimen.element_margin_small);
				params.bottomMargin = activity.loadDimensionSize(R.dimen.element_margin_small);

				// Removing through the iterator avoids a ConcurrentModificationException. Example:
				// userTags {A, X} with coupons [A, B] leaves {A}, so A is then drawn red and
				// selected and B grey.
				for (Iterator<String> it = activity.userTags.iterator(); it.hasNext();) {
					String tag = it.next();
					boolean contains = false;
					for (Coupon coupon : couponList) {
						if (tag.equals(coupon.getCouponName())) {
							contains = true;
							break;
						}
					}
					if (!contains) {
						it.remove();
					}
				}

				for (int i = 0; i < couponList.size(); i++) {
					TextView textView = new TextView(activity);
					textView.setText(couponList.get(i).getCouponName());
					textView.setTextAppearance(activity, R.style.publish_category_style);
					textView.setBackgroundResource(R.drawable.rectf_grey);
					// The default tag holds the selected flag and tags_id holds the name;
					// TagClickListener2 reads both.
					textView.setTag(false);
					textView.setTag(R.id.tags_id, couponList.get(i).getCouponName());
					for (String tag : activity.userTags) {
						if (couponList.get(i).getCouponName().equals(tag)) {
							textView.setTag(true);
							textView.setTextColor(activity.getResources().getColor(R.color.new_red));
							textView.setBackgroundResource(R.drawable.rectf_red_hollow);
						}
					}
					textView.setOnClickListener(new TagClickListener2(this, textView));
					activity.categoryLayout.addView(textView, params);
				}
			}
		}

	}
}
