/*
 * Handles the recommended-slides response for HotFragment. On success it attaches the slide header
 * and then replaces the slides.
 */
package com.dorraro.dajia.view.hot;

import java.util.List;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ArticleSlide;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class SlideResponseListener implements Response.Listener<JSONObject> {

	final HotFragment owner;

	SlideResponseListener(HotFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		// Codes other than 10000 show the server's msg as a toast and leave the slides untouched.
		if (code != 10000) {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
		} else {
			List<ArticleSlide> articles = ResponseParser.parseRecommendedArticles(response);
			// An empty list or a detached fragment skips the header, so no banner without slides
			// is attached.
			if (!articles.isEmpty() && owner.isAdded()) {
				owner.attachSlidesHeader();
				owner.replaceSlides(articles);
			}
		}
	}
}
