/*
 * Inflates the placeholder shown in a share list when it has no items. The placeholder is given a
 * height that fills the screen minus fixed top and bottom allowances.
 */
package com.dorraro.dajia.view.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;

public class EmptyShareView {
    private View emptyView;

    @SuppressLint({"InflateParams"})
    public EmptyShareView(Context context) {
        this.emptyView = LayoutInflater.from(context).inflate(R.layout.list_item_share_empty, null);
        // Width -1 is MATCH_PARENT. Height is the screen height minus twice element_margin_45dp
        // minus element_margin_170dp. If those resolve to 135 and 510 px on a 1920 px screen, the
        // height is 1920 − 270 − 510 = 1140.
        this.emptyView.setLayoutParams(new AbsListView.LayoutParams(-1, (ScreenUtils.getScreenHeight() - (context.getResources().getDimensionPixelSize(R.dimen.element_margin_45dp) * 2)) - context.getResources().getDimensionPixelSize(R.dimen.element_margin_170dp)));
    }

    public View getView() {
        return this.emptyView;
    }
}
