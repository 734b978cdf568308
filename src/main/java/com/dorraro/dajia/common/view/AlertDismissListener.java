package com.dorraro.dajia.common.view;

import android.view.View;

/**
 * OK button of an {@link AlertPopup}: closes it.
 */
class AlertDismissListener implements View.OnClickListener {

    final AlertPopup popup;

    AlertDismissListener(AlertPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Only closes the popup; the button has no other effect.
        popup.dismiss();
    }
}
