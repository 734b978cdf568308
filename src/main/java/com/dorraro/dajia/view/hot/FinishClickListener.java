/*
 * Click handler that closes the multi-picture article detail screen by calling finish() on the
 * activity held by the given image pager adapter.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final MultiPicArticleDetailActivity.ImagePagerAdapter fragment;

    FinishClickListener(MultiPicArticleDetailActivity.ImagePagerAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.finish();
    }
}
