/*
 * Draws span text in a ShareTagItemView in the share subject color, without the underline
 * UnderlineSpan normally adds.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.dorraro.dajia.R;

/**
 * 空间链接的下划线高亮标注
 */
class ShareTagItemViewUnderlineSpan extends UnderlineSpan {
    final ShareTagItemView shareTagItemView;

    ShareTagItemViewUnderlineSpan(ShareTagItemView optShareTagItemView) {
        this.shareTagItemView = optShareTagItemView;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Reads the context from the view's content text, which must exist whenever the span is
        // drawn.
        Context context = shareTagItemView.content.getContext();
        ds.setColor(context.getResources().getColor(R.color.share_subject_color));
        ds.setUnderlineText(false);// 去掉下划线
    }
}
