/*
 * Inflates the share_empty_comment layout once, with no parent view, and returns that single view
 * instance from every getView call.
 */
package com.dorraro.dajia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorraro.dajia.R;

public class ShareEmptyView {
	private Context context;
	private View view;

	public ShareEmptyView(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.share_empty_comment, null);
		
	}

	public View getView() {
		return view;
	}

}
