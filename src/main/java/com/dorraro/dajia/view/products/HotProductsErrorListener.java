/*
 * Volley error callback for the hot products request issued by
 * BrandDetailFragment.loadHotProducts; it keeps the fragment it was built for.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HotProductsErrorListener implements Response.ErrorListener {
	final BrandDetailFragment fragment;
	HotProductsErrorListener(BrandDetailFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
}
