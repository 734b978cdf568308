/*
 * Adds no behaviour to EditText; its three constructors only pass their arguments to the matching
 * EditText constructors.
 */
package com.dorraro.dajia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The input box of the reply screens.
 */
public class CustomEditText extends EditText {

	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
