/*
 * Runnable that tells the write screen's picture adapter its data changed, so the picture list
 * redraws when this is posted.
 */
package com.dorraro.dajia.view.forum;

class AdapterRefreshTask implements Runnable {
    final WriteForumActivity activity;

    AdapterRefreshTask(WriteForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.picAdapter.notifyDataSetChanged();
    }
}
