/*
 * Cancel button handler: tells the optional action listener, then hides the popup whether or not
 * one is set.
 */
package com.dorraro.dajia.common.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final LeaveConfirmPopup owner;

    CancelClickListener(final LeaveConfirmPopup popup) {
        super();
        this.owner = popup;
    }

    public void onClick(final View view) {
        if(owner.actionListener != null) {
            owner.actionListener.onCancel();
        }
        owner.hide();
    }
}
