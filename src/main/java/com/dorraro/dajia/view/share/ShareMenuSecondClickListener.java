/*
 * Click handler for the second share menu item; it only shows a short toast reading 删除 ("delete")
 * and touches neither the held activity nor any data.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorraro.dajia.view.ToastUtil;

class ShareMenuSecondClickListener implements OnClickListener {
	 final ShareDetailActivity activity;

	    ShareMenuSecondClickListener(ShareDetailActivity activity) {
	        this.activity = activity;
	    }

		@Override
		public void onClick(View v) {
			ToastUtil.getInstance().showShort("删除");
		}

}
