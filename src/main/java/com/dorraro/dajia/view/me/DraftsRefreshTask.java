/*
 * Runnable that, when run, appends the items from ResponseParser.mockSearchResults() to the
 * DraftsActivity list.
 */
package com.dorraro.dajia.view.me;

import com.dorraro.dajia.ResponseParser;

class DraftsRefreshTask implements Runnable {

    final DraftsActivity activity;

    DraftsRefreshTask(final DraftsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.appendItems(ResponseParser.mockSearchResults().getItems());
    }

}
