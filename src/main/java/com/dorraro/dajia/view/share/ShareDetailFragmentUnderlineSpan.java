/*
 * Colors linked text in the share subject color without an underline.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import com.dorraro.dajia.R;

class ShareDetailFragmentUnderlineSpan extends UnderlineSpan {
    final ShareDetailLoadListener loadListener;

    ShareDetailFragmentUnderlineSpan(ShareDetailLoadListener optListener) {
        this.loadListener = optListener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // loadListener's fragment and its imageAbstract view must exist whenever this text is
        // drawn, because the color is resolved through that view's context.
        Context context = loadListener.fragment.imageAbstract.getContext();
        ds.setColor(context.getResources().getColor(R.color.share_subject_color));
        ds.setUnderlineText(false);// 去掉下划线
    }
}
