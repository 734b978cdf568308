/*
 * Handles the two buttons of the leave-confirm popup on the tag-choosing screen. Both buttons
 * first hide the activity's picker. Confirm then submits the chosen labels. Cancel moves input
 * focus onto the price field and asks for the soft keyboard there.
 */
package com.dorraro.dajia.view.share;

import android.view.inputmethod.InputMethodManager;

import com.dorraro.dajia.common.view.LeaveConfirmPopup;

class ChooseTagFocusListener implements LeaveConfirmPopup.PopupActionListener {
    final ChooseTagActivity activity;

    ChooseTagFocusListener(ChooseTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.pickerHelper.hide();
        this.activity.submitLabels();
    }

    @Override
    public void onCancel() {
        this.activity.pickerHelper.hide();
        // Focus is taken away from the surrounding layout and given to priceText, so the keyboard
        // requested next attaches to the text field.
        this.activity.priceTextLayout.setFocusable(false);
        this.activity.priceTextLayout.setFocusableInTouchMode(false);
        this.activity.priceText.setFocusable(true);
        this.activity.priceText.setFocusableInTouchMode(true);
        // The keyboard is both shown for priceText and toggled, using raw int flags instead of
        // named constants.
        InputMethodManager inputManager = (InputMethodManager) this.activity.getSystemService("input_method");
        inputManager.showSoftInput(this.activity.priceText, 2);
        inputManager.toggleSoftInput(2, 1);
    }
}
