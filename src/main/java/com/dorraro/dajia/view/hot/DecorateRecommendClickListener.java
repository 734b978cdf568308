/*
 * Handles taps on DecorateFlowFragment's recommend header: if a stage child is shown, it clears
 * the stage highlight, styles the header as selected, sets recommendSelected and restarts the
 * article list so refresh uses the recommend category; a tap while the header is already selected
 * does nothing.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

import com.dorraro.dajia.R;

class DecorateRecommendClickListener implements View.OnClickListener {
    final DecorateFlowFragment fragment;

    DecorateRecommendClickListener(final DecorateFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (!fragment.recommendSelected) {
            fragment.flowList.clearChoices();
            fragment.recommendIcon.setImageResource(R.drawable.icon_recommendpressed);
            fragment.headerLayout.setBackgroundResource(R.color.white);
            fragment.recommendText.setTextColor(fragment.loadColor(R.color.about_version_text));
            fragment.recommendSelected = true;
            fragment.articleListFragment.clearItems();
            fragment.articleListFragment.refreshAdapter();
            fragment.articleListFragment.showLoading();
            fragment.articleListFragment.startRefresh();
            // Flat position 0 is the header row.
            fragment.flowList.setItemChecked(0, true);
        }
    }
}
