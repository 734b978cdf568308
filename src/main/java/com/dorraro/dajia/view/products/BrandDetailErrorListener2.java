/*
 * Volley error callback for the brand statistics request issued by
 * BrandDetailFragment.loadBrandDetail; it keeps the fragment it was built for.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BrandDetailErrorListener2 implements Response.ErrorListener {
	final BrandDetailFragment fragment;
	BrandDetailErrorListener2(BrandDetailFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {

	}

}
