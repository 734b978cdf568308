/*
 * Cuts the owner's abstract to its first two laid-out lines and shows it, formatted as HTML, with
 * a "more" hint. It needs the view's Layout to do this.
 */
package com.dorraro.dajia.view.me;

import android.text.Html;
import android.text.Layout;

import com.dorraro.dajia.R;

class AbstractEllipsizeRunnable implements Runnable {

	AbstractEllipsizeRunnable(UserCenterActivity owner){
		this.owner = owner;
	}

	private final UserCenterActivity owner;

	@Override
	public void run() {
		Layout layout = owner.abstractView.getLayout();
		// The Layout is null until the view has been laid out, and in that case the text is left
		// unchanged.
		if (layout != null) {
			// 截取前两行并留出“更多”提示的位置
			int end = layout.getLineEnd(1);
			String allText = owner.abstractText.substring(0, end);
			allText = allText.substring(0, allText.length() - 6) + "... ";
			owner.abstractView.setText(Html.fromHtml(owner.getString(R.string.hava_more_text, allText)));
		}
	}
}
