/*
 * Runnable that restarts auto-scrolling on the slide pager of the fragment it was built with.
 */
package com.dorraro.dajia.common.view;

class AutoScrollTask implements Runnable {

    final BaseSlideListFragment slidesFragment;

    AutoScrollTask(BaseSlideListFragment fragment) {
        this.slidesFragment = fragment;
    }

    @Override
    public void run() {
        slidesFragment.slidePager.startAutoScroll();
    }
}
