package com.dorraro.dajia.view.indicator;

/**
 * Calls postInvalidate about every 150 ms, so the dot animates at about 6-7 frames a second.
 */
class InvalidateThread extends Thread {

    final StepIndicatorView view;

    InvalidateThread(StepIndicatorView view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {
        // Ends when interrupted, as when the view leaves its window.
        while (true) {
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                return;
            }
            view.postInvalidate();
        }
    }

}
