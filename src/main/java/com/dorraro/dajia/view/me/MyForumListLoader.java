/*
 * Loads the user's forum threads (type 0) or replies (any other type) page by page into a
 * GeneralListFragment. refresh always asks for page 1 and loadMore for page + 1. Both read the
 * user id and token from AppSettings on each call and share one success listener and one error
 * listener. MyForumListSuccessListener writes the page the server returned into page, which is
 * what lets loadMore move forward.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.ViewBinder;

import org.json.JSONObject;

 class MyForumListLoader implements GeneralListFragment.GeneralListListener {
	 /**
	  * Besides choosing the request, the success listener passes this value to setTabCount as the
	  * tab index.
	  */
	 int type;
	 /**
	  * Last page the success listener applied; starts at 1.
	  */
	 int page;
	 GeneralListFragment fragment;
	 final MyForumActivity.ForumTabs owner;
	 private Listener<JSONObject> successListener;
	 private ErrorListener errorListener;


	MyForumListLoader(MyForumActivity.ForumTabs owner, int type, GeneralListFragment fragment) {
		this.owner = owner;
		this.type = type;
		this.fragment = fragment;
		this.page = 1;
		successListener = new MyForumListSuccessListener(this);
		errorListener = new MyForumListErrorListener(this);
	}

	@Override
	public void refresh() {
		String userId = AppSettings.getString("SETTING_USER_ID");
		String userToken = AppSettings
				.getString("SETTING_USER_TOKEN");
		if(type == 0){
			DjService.getInstance().getForumMyThreads(userId, userToken, 1,
					successListener, errorListener);
		}else{
			DjService.getInstance().getForumMyReplies(userId, userToken, 1,
					successListener, errorListener);
		}
		
	}

	@Override
	public void loadMore() {
		String userId = AppSettings.getString("SETTING_USER_ID");
		String userToken = AppSettings
				.getString("SETTING_USER_TOKEN");
		if(type == 0){
			DjService.getInstance().getForumMyThreads(userId, userToken, page + 1,
					successListener, errorListener);
		}else{
			DjService.getInstance().getForumMyReplies(userId, userToken, page + 1,
					successListener, errorListener);
		}
		
		
	}

	@Override
	public ViewBinder<Object> createHolder(Context context) {
		
		return new MyForumItemHolder(this);
	}

}
