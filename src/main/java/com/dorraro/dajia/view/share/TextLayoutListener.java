/*
 * Layout callback that, once the abstract text exceeds five lines, cuts it to roughly its first
 * five lines and wraps it in the have-more text.
 */
package com.dorraro.dajia.view.share;

import android.text.Html;
import android.text.Layout;
import android.view.ViewTreeObserver;

import com.dorraro.dajia.R;

class TextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ShareInfoResponseListener parent;

	TextLayoutListener(ShareInfoResponseListener parent) {
		this.parent = parent;
	}

	@Override
	public void onGlobalLayout() {
		Layout layout = parent.activity.abstractView.getLayout();
		if (layout != null) {
			int lines = layout.getLineCount();
			// Once expandable becomes true, later layout passes skip the rewrite; while it is
			// false each pass rechecks the line count.
			if (!parent.activity.expandable) {
				parent.activity.expandable = lines > 5;
				parent.activity.abstractCollapsed = !parent.activity.expandable;
				if (parent.activity.expandable) {
					// getLineEnd(4) is the end offset of the fifth line.
					String text = parent.activity.abstractText.substring(0, layout.getLineEnd(4));
					int length = text.length();
					// E.g. length 200: if the last ten characters contain a line break tag, the
					// text becomes its first 190 characters plus "..."; otherwise its first 194
					// plus "... ".
					if (length > 10) {
						String tmp = text.substring(length - 6 - 4, length);
						if (tmp.contains("<br/>")) {
							length -= 6;
							text = text.substring(0, length - 4) + "...";
						} else {
							length -= 6;
							text = text.substring(0, length) + "... ";
						}
					}

					parent.activity.abstractView.setText(Html.fromHtml(parent.activity.getString(R.string.hava_more_text, text)));
				}
			}
		}
	}
}
