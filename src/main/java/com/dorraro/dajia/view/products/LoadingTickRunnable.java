/*
 * Sends an empty message to the fragment's handler, so the next quarter turn of the loading icon
 * starts from the handler's queue.
 */
package com.dorraro.dajia.view.products;

class LoadingTickRunnable implements Runnable {
    final ProductCategoryFragment.LoadingAnimationListener listener;
    LoadingTickRunnable(ProductCategoryFragment.LoadingAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.handler
                .sendEmptyMessage(0);

    }
}
