/*
 * Shows a centered popup that covers the window, with a title and two buttons, and starts out with
 * the leave-write-forum confirmation title. The constructor inflates popup_alert2, wraps it in a
 * non-focusable PopupWindow, and gives each button a click listener built around this popup.
 * Callers may restyle or relabel through the setters before calling one of the show methods, and
 * hide dismisses the popup.
 */
package com.dorraro.dajia.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorraro.dajia.R;

/**
 * Alert2 like Popup Window, consisting of Title, Confirm and Cancel button
 * 
 */
@SuppressLint("InflateParams")
public class LeaveConfirmPopup {

	public interface PopupActionListener {
		void onConfirm();

		void onCancel();
	}

	private Context context;
	private View contentView;
	private PopupWindow popupWindow;
	private TextView confirmButton;
	private TextView cancelButton;
	private TextView titleView;

	/**
	 * Package-private; stays null until setActionListener is called.
	 */
	PopupActionListener actionListener;

	public void setActionListener(PopupActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * Sets the look of both buttons: confirm gets the later_btn_normal background and dark grey
	 * text, cancel the login_btn_bg background and white text.
	 */
	public void applyDefaultStyle() {
		confirmButton.setBackgroundResource(R.drawable.later_btn_normal);
		confirmButton.setTextColor(context.getResources().getColor(
				R.color.dark_grey));
		cancelButton.setTextColor(context.getResources().getColor(
				R.color.white));
		cancelButton
				.setBackgroundResource(R.drawable.login_btn_bg);
	}

	public LeaveConfirmPopup(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		contentView = inflater.inflate(R.layout.popup_alert2, null);
		titleView = (TextView) contentView.findViewById(R.id.title);
		confirmButton = (TextView) contentView.findViewById(R.id.btn_ok);
		cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
		titleView.setText(R.string.leave_write_forum_confirm);
		
		// MATCH_PARENT in both directions makes the popup cover the window; the final false makes
		// it non-focusable.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);
		popupWindow
				.setAnimationStyle(R.style.alert_popupwindow_anim);
		contentView.findViewById(R.id.btn_ok).setOnClickListener(
				new ConfirmClickListener(this));

		contentView.findViewById(R.id.btn_cancel).setOnClickListener(
				new CancelClickListener(this));
	}

	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setConfirmText(String confirmText) {
		confirmButton.setText(confirmText);
	}

	public void setCancelText(String cancelText) {
		cancelButton.setText(cancelText);
	}

	/**
	 * containerId is a layout resource, inflated anew on each call only to serve as the anchor for
	 * showAtLocation; any exception while showing is caught, and nothing is shown or reported.
	 */
	public void showLayout(int containerId) {
		try {
			View parent = LayoutInflater.from(context).inflate(containerId,
					null);
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

		} catch (Exception e) {
		}
	}

	/**
	 * The labels are set before delegating, so they are in place when the popup appears.
	 */
	public void showWithButtons(int containerId, String title,
			String confirmText, String cancelText) {
		confirmButton.setText(confirmText);
		cancelButton.setText(cancelText);
		showWithTitle(containerId, title);
	}

	public void showWithTitle(int containerId, String title) {
		// A null or empty title keeps the current one, by default the leave confirmation string.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		
		try {
			View parent = LayoutInflater.from(context).inflate(containerId,
					null);
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

		} catch (Exception e) {
		}
	}

	public void hide() {
		popupWindow.dismiss();
	}

	public View getContentView() {
		return contentView;
	}
}
