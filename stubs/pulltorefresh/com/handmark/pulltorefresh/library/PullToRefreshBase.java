package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for handmark's PullToRefreshBase (Android-PullToRefresh, not served here): holds the
 * refreshable view; a pull down from its top, longer than the refresh distance and then released,
 * calls the OnRefreshListener and leaves the view refreshing until onRefreshComplete. While
 * pulled, the content follows the finger at half its distance.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub's Mode has only PULL_FROM_START, unlike the library's Mode, which also offers
     * DISABLED, PULL_FROM_END, BOTH and MANUAL_REFRESH_ONLY, so setMode here can never turn
     * pulling off or switch it to the end of the list.
     */
    public enum Mode {
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final int touchSlop;
    private final int refreshDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;
    private int pullDistance;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = Math.round(64 * context.getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Ends the refreshing state, so that the next pull can refresh again.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        pullDistance = 0;
        scrollTo(0, 0);
    }

    private boolean isReadyForPull() {
        return mode == Mode.PULL_FROM_START && !refreshing && !refreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && event.getY() - initialY > touchSlop && isReadyForPull()) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && event.getY() - initialY > touchSlop && isReadyForPull()) {
                    beingDragged = true;
                }
                if (beingDragged) {
                    pullDistance = Math.max(0, Math.round((event.getY() - initialY) / FRICTION));
                    scrollTo(0, -pullDistance);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    boolean refresh = event.getActionMasked() == MotionEvent.ACTION_UP && pullDistance >= refreshDistance;
                    pullDistance = 0;
                    // On a release that starts a refresh, this stub scrolls the content straight
                    // back to the top, whereas the library keeps its loading header scrolled into
                    // view until onRefreshComplete is called.
                    scrollTo(0, 0);
                    if (refresh) {
                        refreshing = true;
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh(this);
                        }
                    }
                    return true;
                }
                break;
        }
        return false;
    }
}
