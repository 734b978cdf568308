/*
 * Smoothly scrolls the wheel to index times itemHeight; for example, index 3 with itemHeight 40
 * scrolls to y 120.
 */
package com.dorraro.dajia.view.forum;

class WheelScrollToItemTask implements Runnable {
    final WheelView wheel;
    final int index;

    WheelScrollToItemTask(WheelView wheel, int index) {
        this.wheel = wheel;
        this.index = index;
    }

    @Override
    public void run() {
        wheel.smoothScrollTo(0, index * wheel.itemHeight);
    }
}
