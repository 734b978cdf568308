package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RatingFetchErrorListener implements Response.ErrorListener {

	/**
	 * Errors while fetching the rating are ignored, so the view stays in its prior state.
	 */
	RatingFetchErrorListener(SingleRatingDetailActivity owner){
		this.owner = owner;
	}

	private final SingleRatingDetailActivity owner;

	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
