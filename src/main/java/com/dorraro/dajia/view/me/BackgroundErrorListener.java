/*
 * Puts the owning MessageReplyView's container back to list_item_shaibei_bg, its background for
 * read-flagged messages, when a mark-as-read request fails.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;

class BackgroundErrorListener implements ErrorListener{

	final MessageReplyView owner;
	
	BackgroundErrorListener(MessageReplyView owner){
		this.owner = owner;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		owner.container.setBackgroundResource(R.drawable.list_item_shaibei_bg);
		
	}

}
