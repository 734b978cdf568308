/*
 * Draws the pinned-thread icon in a header title, replacing ImageSpan's placement with its own
 * vertical offset built from the line bottom, the font descent and a margin dimension read through
 * ForumListFragment.
 */
package com.dorraro.dajia.view.forum;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.dorraro.dajia.R;

class TopIconSpan extends ImageSpan {

    final ForumListFragment outer;

    TopIconSpan(ForumListFragment outer, Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
        this.outer = outer;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // Saving and restoring the canvas keeps the translation local to this icon, so text drawn
        // afterwards is not shifted.
        canvas.save();
        // Raises the icon from the line bottom by half the descent plus the margin; for example,
        // bottom 40, bounds bottom 24, descent 6 and margin 1 give 40 - 24 - 3 - 1 = 12.
        int transY = bottom - b.getBounds().bottom
                - paint.getFontMetricsInt().descent / 2
                - outer.loadDimensionSize(R.dimen.element_margin_1dp);

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
