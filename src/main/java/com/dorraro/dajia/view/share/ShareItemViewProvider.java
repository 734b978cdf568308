/*
 * ReusableView that keeps a single ShareTagItemSmallView for the whole provider, creating it on
 * the first bind and rebinding it with each ProductInfo afterwards.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.common.view.ReusableView;

class ShareItemViewProvider implements ReusableView<ProductInfo> {
	
	private ShareTagItemSmallView itemView;
	final MeShareActivity.MeShareGridFragment owner;
	
	ShareItemViewProvider(MeShareActivity.MeShareGridFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean needsNewBinder(ProductInfo data) {
		// A new binder is reported only while no view exists yet.
		if (itemView == null) {
			return true;
		}
		
		return false;
	}

	@Override
	public View createView() {
		// bind must run before this, since itemView is created there.
		return itemView.getView();
	}

	@Override
	public void bind(ProductInfo data) {
		if (itemView == null) {
			itemView = new ShareTagItemSmallView(owner.getActivity());
		}
		itemView.bindShare(data);
	}

	
}
