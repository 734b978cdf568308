/*
 * On click, dismisses the activity's order popup, then has the activity bind its action listeners
 * again, passing itself.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

class TagDetailDismissListener implements View.OnClickListener {
    final TagDetailActivity activity;

    TagDetailDismissListener(TagDetailActivity tagDetailActivity) {
        this.activity = tagDetailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.orderPopup.dismiss();
        this.activity.bindActionListeners(this.activity);
    }
}
