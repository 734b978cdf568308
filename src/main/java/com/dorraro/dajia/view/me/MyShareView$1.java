/*
 * A text span that keeps UnderlineSpan's behavior but paints the text white without an underline,
 * taking color resources from the context of the owner's comment-count view on each draw.
 */
package com.dorraro.dajia.view.me;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.dorraro.dajia.R;

class MyShareView$1 extends UnderlineSpan {
    final ShareItemView owner;

    MyShareView$1(ShareItemView itemView) {
        super();
        this.owner= itemView;
    }
    
    @Override
    public void updateDrawState(TextPaint paramTextPaint) {
         paramTextPaint.setColor(owner.commentNumView.getContext().getResources().getColor(R.color.white));
         paramTextPaint.setUnderlineText(false);
    }
}
