/*
 * Forwards clicks on DotPageIndicator.DotView children to the indicator's listener as onDotClick
 * with that dot's index. Clicks on any other view, or made while no listener is set, are ignored.
 */
package com.dorraro.dajia.common.view.pager;

import android.view.View;

class DotClickListener implements View.OnClickListener {

    final DotPageIndicator dotPageIndicator;


    DotClickListener(DotPageIndicator dotPageIndicator) {
        this.dotPageIndicator = dotPageIndicator;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof DotPageIndicator.DotView) {
            if (dotPageIndicator.listener != null) {
                DotPageIndicator.DotView d = (DotPageIndicator.DotView) v;
                dotPageIndicator.listener.onDotClick(d.getIndex());
            }
        }
    }
}
