/*
 * Marks the splash minimum delay as elapsed, then lets SplashActivity.jumpToNext decide whether to
 * leave the screen.
 */
package com.dorraro.dajia.view;

class SplashJumpTask implements Runnable {
    final com.dorraro.dajia.view.SplashActivity activity;

    SplashJumpTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.minDelayElapsed = true;
        activity.jumpToNext();
    }
}
