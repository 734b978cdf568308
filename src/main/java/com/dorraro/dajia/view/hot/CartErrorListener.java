/*
 * On a failed cart request, makes sure the activity's cart icon is visible, leaving the count
 * badge unchanged.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CartErrorListener  implements Response.ErrorListener{
	final WebActivity activity;
	CartErrorListener(final WebActivity activity){
		this.activity = activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		// isShown is also false while any ancestor is hidden, so VISIBLE may be set again.
		if(!activity.shopCartImage.isShown()){
			activity.shopCartImage.setVisibility(View.VISIBLE);
		}
	}
};
