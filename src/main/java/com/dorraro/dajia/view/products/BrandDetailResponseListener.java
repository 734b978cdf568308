/*
 * Handles the brand statistics response. A code other than 10000 shows the server's msg as a
 * toast. Otherwise the data object is parsed into a Post that replaces the brand on both the
 * fragment and its activity. The header views, the category id and name, and the four filter
 * button labels are then refilled from it.
 */
package com.dorraro.dajia.view.products;

import android.text.Html;

import com.android.volley.Response;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Post;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class BrandDetailResponseListener implements Response.Listener<JSONObject> {
	final BrandDetailFragment fragment;
	BrandDetailResponseListener(BrandDetailFragment fragment){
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
		// Checked after the code test, so error toasts still show once the fragment is detached,
		// but no getString call runs on a detached fragment.
		if(!this.fragment.isAdded()){
			return;
		}
		Post brand = ResponseParser.parseBrand(JsonUtils.getJsonObject(response, "data"));
		if(brand ==null){
			return;
		}
		this.fragment.brand = brand;
		this.fragment.activity.brand=this.fragment.brand;
		// parseBrand may return null. The return above keeps the earlier brand and leaves the header
		// views untouched in that case.
		this.fragment.nameView.setText(this.fragment.brand.getTitle());
		this.fragment.scoreView.setScore(this.fragment.brand.getScore());
		this.fragment.commentNumView.setText(Html.fromHtml(this.fragment.getString(R.string.pro_cmt,this.fragment.brand.getHeight())));
		this.fragment.pingceNumView.setText(Html.fromHtml(this.fragment.getString(R.string.pro_pingce,this.fragment.brand.getType())));
		this.fragment.logoView.setImageUrl(this.fragment.brand.getSummary(), DjService.getImageLoader());
		// From here on, comment loads and the all-products button use the server's category id and
		// name, taken from getUpdatedAt and getTags.
		this.fragment.productCatId = this.fragment.brand.getUpdatedAt();
		this.fragment.productCatName = this.fragment.brand.getTags();
		// The good, middle, bad and article counts come from getReplyCount, getLikeCount,
		// getViewCount and getType.
		this.fragment.goodRadio.setText(this.fragment.getString(R.string.good_num,this.fragment.brand.getReplyCount()));
		this.fragment.middleRadio.setText(this.fragment.getString(R.string.middle_num,this.fragment.brand.getLikeCount()));
		this.fragment.badRadio.setText(this.fragment.getString(R.string.bad_num,this.fragment.brand.getViewCount()));
		this.fragment.articleRadio.setText(this.fragment.getString(R.string.article_num,this.fragment.brand.getType()));
	}
}
