/*
 * Shortens the user-center abstract to two lines plus a "more" marker once the text has been laid
 * out. It is posted to the abstract view so getLayout can be read, and it does nothing while there
 * is no layout.
 */
package com.dorraro.dajia.view.me;

import android.text.Html;
import android.text.Layout;

import com.dorraro.dajia.R;

class ExpandTextRunnable implements Runnable {
	final UserCenterResponseListener parent;
	 ExpandTextRunnable(UserCenterResponseListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		Layout layout = parent.activity.abstractView.getLayout();
		if (layout != null) {
			int count = layout.getLineCount();
			parent.activity.canExpand = count > 2;
			parent.activity.collapsed = !parent.activity.canExpand;
			if (parent.activity.canExpand) {
				// getLineEnd(1) is the offset just past the second line; six characters are then
				// cut and "... " added. Example: if two lines end at offset 40, the first 34
				// characters are kept.
				final String subString = parent.activity.abstractText
						.substring(0, layout.getLineEnd(1));
				final String abstractTxt = subString.substring(0, subString.length() - 6)
						+ "... ";
				parent.activity.abstractView.setText(Html.fromHtml(parent.activity.getString(
						R.string.hava_more_text, abstractTxt)));
			}
		}
	}
}
