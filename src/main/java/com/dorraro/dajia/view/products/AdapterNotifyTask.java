/*
 * Runnable that, when run, makes the write-comment activity's picture adapter redraw from its
 * current data.
 */
package com.dorraro.dajia.view.products;

class AdapterNotifyTask implements Runnable {
    final WriteBrandCommentActivity activity;

    AdapterNotifyTask(WriteBrandCommentActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        activity.picAdapter.notifyDataSetChanged();
    }
}
