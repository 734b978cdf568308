/*
 * Applies the reply to a tag follow or unfollow request. The server's msg is always toasted. On
 * code 10000, the bound tag's amount is flipped and the follow button is repainted to match.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class TagFollowResponseListener implements Response.Listener<JSONObject> {
	final TagClickListener owner;
	
	TagFollowResponseListener(TagClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		String msg = JsonUtils.getString(response, "msg");
		ToastUtil.getInstance().showShort(msg);
		if(code == 10000) {
			// Flips 0 to 1 and any other value to 0, mirroring the request TagClickListener chose.
			// Example: amount 0 sends an add, and success sets amount to 1 and shows the followed
			// style, so the next tap sends a delete.
			owner.owner.tagInfo.setAmount(owner.owner.tagInfo.getAmount() == 0 ? 1 : 0);
			if(owner.owner.tagInfo.getAmount() == 1){
				owner.owner.followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_yes);
				owner.owner.followButton.setText(owner.owner.context.getString(R.string.followed));
				owner.owner.followButton.setTextColor(owner.owner.context.getResources().getColor(
						R.color.des_text));
			}else{
				owner.owner.followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_no);
				owner.owner.followButton.setText(owner.owner.context.getString(R.string.add_follow));
				owner.owner.followButton.setTextColor(owner.owner.context.getResources().getColor(
						R.color.circle_red));
			}
		}
	}
}
