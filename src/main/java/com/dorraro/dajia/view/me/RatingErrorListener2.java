package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RatingErrorListener2 implements Response.ErrorListener {

	/**
	 * Failures of the rating refresh are ignored, with no UI change.
	 */
	RatingErrorListener2(SingleRatingDetailActivity owner){
		this.owner = owner;
	}

	private final SingleRatingDetailActivity owner;

	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
