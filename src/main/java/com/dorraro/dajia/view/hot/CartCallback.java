/*
 * Starts the shopping cart screen through its custom intent action, using the held WebActivity,
 * once login succeeds.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;

import com.dorraro.dajia.bean.UserSession;

class CartCallback implements UserSession.LoginCallback{
	final WebActivity activity;
	CartCallback(final WebActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onLoggedIn() {
		activity.startActivity(new Intent("com.dorraro.dajia.action.shop_cart"));
	}
}
