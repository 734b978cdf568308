/*
 * Row holder for user lists. On first use, bind creates a user-style FunsView from the activity's
 * context, reached through the AttentionPageLoader, then rebinds it with each Fan. createView
 * relies on that earlier bind.
 */
package com.dorraro.dajia.view.me;

import android.view.View;

import com.dorraro.dajia.bean.Fan;
import com.dorraro.dajia.common.view.ViewBinder;

class UserItemHolder implements ViewBinder<Object> {
	
	final AttentionPageLoader owner;
	
	UserItemHolder(AttentionPageLoader owner) {
		this.owner = owner;
	}
	
	private FunsView funsView;

	@Override
	public View createView() {
		return funsView.getView();
	}

	@Override
	public void bind(Object data) {
		if(funsView == null){
			funsView = new FunsView(owner.owner.activity.activityContext);
		}
		funsView.bindUser((Fan)data);
	}
}
