/*
 * Click handler for SearchFragment's tabs. It reads the TabPosition tag that addTab set on each
 * tab and switches the fragment's ViewPager to that page.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.widget.TextView;

class TabClickListener implements View.OnClickListener {
    final SearchFragment fragment;

    TabClickListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            // The tag always holds a TabPosition from addTab, e.g. TabPosition.THREE gives page 2.
            SearchFragment.TabPosition tab = (SearchFragment.TabPosition) ((TextView) v).getTag();
            this.fragment.viewPager.setCurrentItem(tab.getPosition());
        }
    }
}
