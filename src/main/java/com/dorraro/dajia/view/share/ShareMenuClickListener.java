/*
 * Click handler for the first share menu item; it only shows a short toast reading 编辑 ("edit") and
 * uses nothing from the held activity.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.view.ToastUtil;

class ShareMenuClickListener implements View.OnClickListener {
    final ShareDetailActivity activity;

    ShareMenuClickListener(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		ToastUtil.getInstance().showShort("编辑");
    }

}
