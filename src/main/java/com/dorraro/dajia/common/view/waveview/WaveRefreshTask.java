package com.dorraro.dajia.common.view.waveview;

/**
 * Moves the waves of its view one step every 16 ms, for as long as the view keeps posting it.
 */
class WaveRefreshTask implements Runnable {
    final WaveView waveView;

    WaveRefreshTask(WaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void run() {
        waveView.step();
        // Posts itself again about 60 times a second until the view removes its callbacks.
        waveView.postDelayed(this, 16);
    }
}
