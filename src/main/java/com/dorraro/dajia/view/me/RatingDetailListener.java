/*
 * Receives the details of a single rating. On code 10000 it parses the data object into the
 * owner's rating and asks the owner to show it. Other codes show the server's msg.
 */
package com.dorraro.dajia.view.me;

import org.json.JSONObject;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.view.ToastUtil;

class RatingDetailListener implements Response.Listener<JSONObject> {

	RatingDetailListener(SingleRatingDetailActivity owner){
		this.owner = owner;
	}

	private final SingleRatingDetailActivity owner;

	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		if (code != 10000) {
			String message = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(message);
		} else {
			JSONObject data = JsonUtils.getJsonObject(response, "data");
			// CommentPageClickRunnable later reads this rating to decide whether to log its event.
			owner.rating = ResponseParser.parseCommentItem(data);
			owner.showRatingView();
		}
	}
}
