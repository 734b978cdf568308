/*
 * Confirm button handler: calls onConfirm on the optional action listener first, then always hides
 * the popup.
 */
package com.dorraro.dajia.common.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final LeaveConfirmPopup owner;

    ConfirmClickListener(final LeaveConfirmPopup popup) {
        super();
        this.owner = popup;
    }

    public void onClick(final View view) {
        if(owner.actionListener != null) {
            owner.actionListener.onConfirm();
        }
        owner.hide();
    }
}
