/*
 * A BigPicShareView that turns on its bottom divider right after the base constructor runs, and
 * changes nothing else.
 */
package com.dorraro.dajia.view.share;

import android.annotation.SuppressLint;
import android.content.Context;

public class BigPicShareDefaultView extends BigPicShareView {
    @SuppressLint({"InflateParams"})
    public BigPicShareDefaultView(Context context) {
        super(context);
        showBottomDivider();
    }
}
