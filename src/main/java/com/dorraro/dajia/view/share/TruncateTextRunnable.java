/*
 * Runnable that cuts the abstract text to its first five laid-out lines, drops six more
 * characters, appends "... " and wraps it in the have-more string; without a layout yet it does
 * nothing.
 */
package com.dorraro.dajia.view.share;

import android.text.Html;
import android.text.Layout;

import com.dorraro.dajia.R;

class TruncateTextRunnable implements Runnable {
	final MeShareActivity activity;

	TruncateTextRunnable(MeShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Layout layout = activity.abstractView.getLayout();
		if (layout != null) {
			String text = activity.abstractText.substring(0, layout.getLineEnd(4));
			String tmp = text.substring(0, text.length() - 6) + "... ";
			activity.abstractView.setText(Html.fromHtml(activity.getString(R.string.hava_more_text, tmp)));
		}
	}
}
