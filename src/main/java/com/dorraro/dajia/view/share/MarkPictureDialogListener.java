/*
 * Handles the answer to the leave-confirm popup shown for a touched label in MarkPictureActivity.
 * Confirming deletes that label and cancelling only closes the menu.
 */
package com.dorraro.dajia.view.share;

import com.dorraro.dajia.common.view.LeaveConfirmPopup;

class MarkPictureDialogListener implements LeaveConfirmPopup.PopupActionListener {
	final MarkPictureActivity activity;

	MarkPictureDialogListener(MarkPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.labelMenu.hide();
		activity.labelContainer.removeView(activity.touchedView);
		// The touched view's tag must be an Integer holding the label's position, or the cast or
		// the unboxing fails. The tag can still be read after the view has left the container.
		int LabelLocation = (Integer) activity.touchedView.getTag();
		activity.removeLabel(LabelLocation);
	}

	@Override
	public void onCancel() {
		activity.labelMenu.hide();
	}
}
