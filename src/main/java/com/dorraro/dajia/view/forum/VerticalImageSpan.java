/*
 * Image span that draws its drawable aligned to the bottom of the line and then raised slightly,
 * so an inline icon sits level with the surrounding text.
 */
package com.dorraro.dajia.view.forum;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

class VerticalImageSpan extends ImageSpan {
	final ForumItemView owner;

	VerticalImageSpan(ForumItemView owner, Drawable drawable, int verticalAlignment) {
		super(drawable, verticalAlignment);
		this.owner=owner;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// The bottom of the drawable is first placed on the line's bottom. Lifting it by half the
		// font descent moves it up toward the text baseline.
		int transY = bottom - b.getBounds().bottom;
		transY -= fm.descent / 2;
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}

}
