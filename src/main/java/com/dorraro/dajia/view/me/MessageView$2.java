/*
 * A text span that keeps UnderlineSpan's behavior but paints the text in the product card detail
 * color with the underline turned off, reading the color from its owning view's context on each
 * draw.
 */
package com.dorraro.dajia.view.me;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.dorraro.dajia.R;

class MessageView$2 extends UnderlineSpan {
    final MessageReplyView owner;

    MessageView$2(MessageReplyView messageReplyView) {
        super();
        this.owner = messageReplyView;
    }

    @Override
    public void updateDrawState(TextPaint paramTextPaint) {
         paramTextPaint.setColor(owner.context.getResources().getColor(R.color.product_card_detail_color));
         paramTextPaint.setUnderlineText(false);
    }
}
