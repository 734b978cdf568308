/*
 * Row holder for the followed-tags list. On first use, bind creates a tag-style FunsView from the
 * activity's context, then rebinds it with each Coupon. createView returns that row, so bind has
 * to run before it.
 */
package com.dorraro.dajia.view.me;

import android.view.View;

import com.dorraro.dajia.bean.Coupon;
import com.dorraro.dajia.common.view.ViewBinder;

class TagItemHolder implements ViewBinder<Object> {
	
	final AttentionListListener owner;
	
	TagItemHolder(AttentionListListener owner) {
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
			funsView = new FunsView(owner.owner.activity.activityContext, "tag");
		}
		funsView.bindTag((Coupon)data);
	}
}
