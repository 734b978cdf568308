/*
 * refresh requests page 1 and loadMore page + 1 of the brand review list, each with the user id
 * and token read from AppSettings. One shared success listener handles both replies. Each call
 * creates its own error listener: RatingErrorListener for refresh and RatingRefreshErrorListener
 * for loadMore.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;

import com.android.volley.Response.Listener;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.ViewBinder;

import org.json.JSONObject;

 /**
  * Pages the user's brand ratings into the ratings activity's first fragment.
  */
 class MyRatingsListLoader implements GeneralListFragment.GeneralListListener {
	 /**
	  * Last page applied by MyRatingsListSuccessListener; starts at 1.
	  */
	 int page;
	 final MyRatingsActivity.RatingsTabs owner;
	 private Listener<JSONObject> successListener;
	 
	MyRatingsListLoader(MyRatingsActivity.RatingsTabs owner){
		this.owner = owner;
		page = 1;
		successListener = new MyRatingsListSuccessListener(this);
	}

	@Override
	public void refresh() {

		String userId = AppSettings.getString("SETTING_USER_ID");
		String userToken = AppSettings
				.getString("SETTING_USER_TOKEN");

		DjService.getInstance().getBrandReviewList(userId, userToken, 1,
				successListener, new RatingErrorListener(this));

	}

	@Override
	public void loadMore() {
		String userId = AppSettings.getString("SETTING_USER_ID");
		String userToken = AppSettings.getString("SETTING_USER_TOKEN");
		DjService.getInstance().getBrandReviewList(userId, userToken, page+ 1,
				successListener, new RatingRefreshErrorListener(this));
		
		
	}

	@Override
	public ViewBinder<Object> createHolder(Context context) {
		return new RatingItemHolder(this);
	}
	
}
