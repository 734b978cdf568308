/*
 * Volley request that fetches raw image bytes and decodes them into activity.localBitmap, the
 * bitmap later passed to publish.
 */
package com.dorraro.dajia.view.share;

import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

class ShareImageRequest extends Request<byte[]> {
	final PublishShareActivity activity;

	@Override
	protected void deliverResponse(byte[] response) {
		// Volley calls this on the main thread, so the bitmap field is written there.
		setBitmap(response);
	}

	ShareImageRequest(PublishShareActivity activity, int method, String url, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.activity = activity;
	}

	@Override
	protected Response<byte[]> parseNetworkResponse(NetworkResponse reponse) {

		// The body is returned as is, cached per the response headers; a NullPointerException
		// becomes a ParseError sent to the error listener.
		try {
			return Response.success(reponse.data, HttpHeaderParser.parseCacheHeaders(reponse));
		} catch (NullPointerException e) {
			return Response.error(new ParseError(e));
		}
	}

	protected void setBitmap(byte[] imageData) {
		// decodeByteArray returns null for data it cannot decode, so localBitmap can be null after
		// this.
		activity.localBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
	}		
}
