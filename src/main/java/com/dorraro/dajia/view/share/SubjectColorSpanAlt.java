/*
 * Span that draws its text in share_subject_color with underlining turned off, reading the color
 * through the BigPicShareView's context each time it draws.
 */
package com.dorraro.dajia.view.share;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.dorraro.dajia.R;

//主题文字着色，不显示下划线
class SubjectColorSpanAlt extends UnderlineSpan {
	final BigPicShareView view;
	
	SubjectColorSpanAlt(BigPicShareView view){
		this.view = view;
	}
	
	@Override
	public void updateDrawState(TextPaint textPaint) {
		textPaint.setColor(view.context.getResources().getColor(
				R.color.share_subject_color));
		textPaint.setUnderlineText(false);
	}
}
