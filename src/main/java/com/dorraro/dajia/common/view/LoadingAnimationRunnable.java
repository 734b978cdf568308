/*
 * Starts the next 300 ms forward turn, 0 to 90 degrees, via a static helper since the rotation
 * method is private.
 */
package com.dorraro.dajia.common.view;

class LoadingAnimationRunnable implements Runnable {

    final LoadingStateActivity.LoadingAnimationListener owner;

    LoadingAnimationRunnable(
            final LoadingStateActivity.LoadingAnimationListener loadingAnimationListener) {
        super();
        this.owner = loadingAnimationListener;
    }

    public void run() {
        LoadingStateActivity.rotateLoadingIconFor(this.owner.getActivity(), 0.0F, 90.0F,
                300);
    }
}
