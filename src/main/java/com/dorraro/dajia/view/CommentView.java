/*
 * Inflates the blank_comment layout once, with no parent view, and hands back that same view
 * instance from every getView call.
 */
package com.dorraro.dajia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorraro.dajia.R;

public class CommentView {
	private Context context;
	private View view;

	public CommentView(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.blank_comment,
				null);
		
	}
	public View getView() {
		return view;
	}
}
