/*
 * Opens the share list for a tapped grid item. It passes the product's user id, share page and
 * share id, along with the owner's sort order and user name, as extras.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorraro.dajia.bean.ProductInfo;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

	ShareItemClickListener(UserCenterActivity owner){
		this.owner = owner;
	}

	private final UserCenterActivity owner;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductInfo product = (ProductInfo) owner.adapter.getItem(position);
		String userId = product.getUser().getId();
		int page = product.getSharePage();
		String shareId = product.getShareId();
		// The activity is started by an implicit action string, so it resolves through an intent
		// filter and not a class name.
		Intent intent = new Intent("com.dorraro.dajia.action.share_list");
		intent.putExtra("EXTRA_ATTENTION_USERID", userId);
		intent.putExtra("EXTRA_SHARE_PAGE", page);
		intent.putExtra("EXTRA_SHARE_ID", shareId);
		intent.putExtra("EXTRA_SHARE_ORDER", owner.sortType);
		intent.putExtra("EXTRA_SHARE_LIST_TITLE", owner.userName);
		owner.startActivity(intent);
	}
}
