/*
 * Switches DecorateFlowFragment2 back to its flow view when a stage was shown: it clears the stage
 * list's checked rows, styles the recommend header as selected, sets showingFlow, empties
 * articleList and shows its loading state. This method starts no request itself and does nothing
 * while showingFlow is already true.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

import com.dorraro.dajia.R;

class RecommendTabClickListener implements View.OnClickListener {
    final DecorateFlowFragment2 fragment;

    RecommendTabClickListener(final DecorateFlowFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        if (!fragment.showingFlow) {
            fragment.flowList.clearChoices();
            fragment.recommendImage.setImageResource(R.drawable.icon_recommendpressed);
            fragment.recommendLayout.setBackgroundResource(R.color.white);
            fragment.recommendText.setTextColor(fragment.loadColor(R.color.about_version_text));
            fragment.showingFlow = true;
            fragment.articleList.clearItems();
            fragment.articleList.refreshAdapter();
            fragment.articleList.showLoading();
            fragment.flowList.setItemChecked(0, true);
        }
    }
}
