/*
 * Colors linked text in a ShareTagItemSmallView with the share subject color and removes the
 * underline that UnderlineSpan would draw.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.dorraro.dajia.R;

class ShareTagItemSmallViewUnderlineSpan extends UnderlineSpan {
    final ShareTagItemSmallView shareTagItemView;

    ShareTagItemSmallViewUnderlineSpan(ShareTagItemSmallView optView) {
        this.shareTagItemView = optView;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Needs the view's content text to exist when the text is drawn.
        Context context = shareTagItemView.content.getContext();
        // The color is looked up from resources each time the span is drawn.
        ds.setColor(context.getResources().getColor(R.color.share_subject_color));
        ds.setUnderlineText(false);// 去掉下划线
    }
}
