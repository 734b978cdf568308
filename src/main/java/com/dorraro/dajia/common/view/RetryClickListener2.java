/*
 * Retries after a load failure: shows loading first, so a result reloadData reports at once is not
 * then hidden.
 */
package com.dorraro.dajia.common.view;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {

    final LoadingStateActivity owner;

    RetryClickListener2(final LoadingStateActivity activity) {
        super();
        this.owner = activity;
    }

    public void onClick(final View view) {
        LoadingStateActivity.showLoadingFor(this.owner);
        this.owner.reloadData();
    }
}
