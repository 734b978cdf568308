/*
 * Dismisses the tag tip header. It removes the header from the list, clears the activity's
 * showLabelTips flag and stores false under SETTING_LABEL_TIPS, so refresh no longer re-adds it.
 */
package com.dorraro.dajia.view.me;

import android.view.View;
import android.widget.ListView;

import com.dorraro.dajia.AppSettings;

class HeaderTipClickListener implements View.OnClickListener {
	
	final AttentionListListener owner;
	final ListView headerList;
	
	HeaderTipClickListener(AttentionListListener owner, ListView headerList) {
		this.owner = owner;
		this.headerList = headerList;
	}

	@Override
	public void onClick(View view) {
		headerList.removeHeaderView(owner.owner.activity.headView);
		owner.owner.activity.showLabelTips = false;
		AppSettings.putBoolean2("SETTING_LABEL_TIPS", false);
	}
	
}
