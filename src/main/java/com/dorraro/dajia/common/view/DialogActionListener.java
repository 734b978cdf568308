/*
 * Declares the two callbacks, onConfirm and onCancel, for a confirm-or-cancel choice.
 */
package com.dorraro.dajia.common.view;

public interface DialogActionListener {
	void onConfirm();
	void onCancel();
}
