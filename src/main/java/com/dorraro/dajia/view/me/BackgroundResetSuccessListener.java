/*
 * Handles the reply to a mark-as-read request from MessageReplyView. Only when the JSON "code" is
 * 10000 does it switch the container to list_item_bg, the background bindMessage gives messages
 * whose isRead() is false.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response.Listener;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;

import org.json.JSONObject;

class BackgroundResetSuccessListener implements Listener<JSONObject>{

	
	final MessageReplyView owner;
	
	BackgroundResetSuccessListener(MessageReplyView owner){
		this.owner = owner;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		int resultCode = JsonUtils.getInt(response, "code");
		if (resultCode == 10000) {
			owner.container.setBackgroundResource(R.drawable.list_item_bg);
		}
		
	}

	
}
