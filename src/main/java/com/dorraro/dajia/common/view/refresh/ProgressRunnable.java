/*
 * Raises the header's wave progress by 3 every 100 ms until it reaches or passes the header's
 * targetProgress, re-posting itself on the header after each step.
 */
package com.dorraro.dajia.common.view.refresh;

import com.dorraro.dajia.common.view.waveview.WaveView;

class ProgressRunnable implements Runnable {
    final RefreshHeaderView header;

    ProgressRunnable(RefreshHeaderView header) {
        this.header = header;
    }

    @Override
    public void run() {
        int progress = header.waveView.getProgress();
        if (progress < header.targetProgress) {
            WaveView view = header.waveView;
            progress += 3;
            view.setProgress(progress);
            header.postDelayed(this, 100);
        }
    }
}
