/*
 * A pull-to-refresh header that shows an action text, a wave progress view and a last-updated
 * time, driven by PtrFrameLayout through the PtrUIHandler callbacks. Reset puts the wave at 0 and
 * shows the pull text. Prepare shows the release text and starts a one-second timer that refreshes
 * the time text. Begin animates the wave through ProgressRunnable. Complete fills the wave, stores
 * the current time under the update key, and stops the timer. The last-update time is kept in
 * SharedPreferences per key, and the time text is hidden while that time is 0.
 */
package com.dorraro.dajia.common.view.refresh;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.waveview.WaveView;
import com.dorraro.dajia.TimeFormatter;

import java.util.Date;

public class RefreshHeaderView extends FrameLayout implements PtrUIHandler {
    private View headerBackground;
    private TextView actionText;
    private TextView timeText;
    private String updateKey;
    private long lastUpdateMillis;
    private LastUpdateTimer updateTimer = new LastUpdateTimer();

    private static final int COMPLETE_PROGRESS = 100;
    private Runnable progressRunnable = new ProgressRunnable(this);
    WaveView waveView;
    /**
     * This is the ceiling ProgressRunnable climbs toward in steps of 3. Starting from the 0 set on
     * reset, reaching 60 takes 20 steps of 100 ms.
     */
    int targetProgress;

    private static final int PROGRESS_STEP = 3;
    private static final int REFRESHING_PROGRESS = 60;
    private static final int DEFAULT_MAX_PROGRESS = 100;
    private static final int MIN_PROGRESS = 0;


    public RefreshHeaderView(Context context) {
        super(context);
        initViews();
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        View header = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header, this);
        actionText = (TextView) header.findViewById(R.id.action);
        timeText = (TextView) header.findViewById(R.id.time);
        waveView = (WaveView) header.findViewById(R.id.wave_view);
        headerBackground = header.findViewById(R.id.headerbg);
    }

    /**
     * Loads the stored time for the key right away, so the next updateTimeText shows it. An empty
     * key leaves the previous time in place.
     */
    public void setLastUpdateTimeKey(String flag) {
        this.updateKey = flag;
        loadLastUpdateTime();
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrame) {
        waveView.setProgress(MIN_PROGRESS);
        actionText.setText(R.string.refresh_header_pull_refresh);
        updateTimeText();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrame) {
        actionText.setText(R.string.refresh_header_release_refresh);
        updateTimer.start();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrame) {
        actionText.setText(R.string.refresh_header_refreshing);
        // Animates the wave up to 60 during refresh, and onUIRefreshComplete later jumps it to 100 on completion.
        startProgressAnimation(REFRESHING_PROGRESS);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrame) {
        actionText.setText(R.string.refresh_header_refresh_complete);
        waveView.setProgress(COMPLETE_PROGRESS);
        saveLastUpdateTime();
        updateTimeText();
        updateTimer.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, in.srain.cube.views.ptr.indicator.PtrIndicator indicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = indicator.getCurrentPosY();
        final int lastPos = indicator.getLastPosY();

        // Reacts only when the position crosses the refresh offset, not on every move. Dropping
        // below the offset while touched shows the pull text, and rising above it shows the
        // release text. Both cases also require the status to equal 2.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                showPullText(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                showReleaseText(frame);
            }
        }
    }

    private void showReleaseText(PtrFrameLayout frame) {
        actionText.setText(R.string.cube_ptr_release_to_refresh);
    }

    private void showPullText(PtrFrameLayout frame) {
        actionText.setText(R.string.refresh_header_pull_refresh);
    }

    private void startProgressAnimation(int progress) {
        this.targetProgress = progress;
        // Posting instead of calling run directly puts the first step on a later pass of the
        // message loop.
        post(progressRunnable);
    }

    private class LastUpdateTimer implements Runnable {
        private boolean running = false;

        /**
         * Starts only when a key is set. run updates the text at once, then re-posts itself every
         * 1000 ms for as long as running stays true.
         */
        private void start() {
            if (!TextUtils.isEmpty(updateKey)) {
                running = true;
                run();
            }
        }

        /**
         * Clears the flag and also removes any pending post, so a queued run cannot reschedule the
         * timer.
         */
        private void stop() {
            running = false;
            removeCallbacks(this);
        }

        @Override
        public void run() {
            updateTimeText();
            if (running) {
                postDelayed(this, 1000);
            }
        }
    }

    private String getLastUpdateTime() {
        return TimeFormatter.formatShortRelativeTime(getContext(), lastUpdateMillis);
    }

    private final static String PREFS_NAME = "refresh_last_update";

    private void saveLastUpdateTime() {
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(updateKey)) {
            // With no key nothing is saved and lastUpdateMillis keeps its old value. commit writes
            // the value synchronously.
            lastUpdateMillis = new Date().getTime();
            prefs.edit().putLong(updateKey, lastUpdateMillis).commit();
        }
    }

    private void updateTimeText() {
        // Zero means no time was ever loaded or saved, because loadLastUpdateTime falls back to 0
        // when the key is absent.
        if (lastUpdateMillis == 0) {
            timeText.setVisibility(GONE);
        } else {
            timeText.setVisibility(VISIBLE);
            timeText.setText(getContext().getString(R.string.refresh_header_last_update, getLastUpdateTime()));
        }
    }

    private void loadLastUpdateTime() {
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(updateKey)) {
            lastUpdateMillis = prefs.getLong(updateKey, 0);
        }
    }

    public void resetBackground() {
        headerBackground.setBackgroundResource(R.drawable.icon_refresh_header_white);
    }

}
