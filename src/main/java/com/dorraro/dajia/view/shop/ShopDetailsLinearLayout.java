/*
 * Stacks two full-height panes and moves between them by scrolling this layout itself: scrollY 0
 * shows the summary, and scrollY equal to the ScrollView's height shows the web view.
 * onInterceptTouchEvent takes over a vertical drag once it passes the touch slop and the inner
 * pane sits at its edge. onTouchEvent then moves the layout with the finger. On release, settle
 * animates to one end through the Scroller, which computeScroll drives frame by frame, and tells
 * the listener when the state changes. setScrollViews must be called first; until then touches
 * pass through unchanged.
 */
package com.dorraro.dajia.view.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * Holds the summary ScrollView above the description WebView, each as tall as this layout. Pulling
 * up past the end of the summary slides the web view in (expanded); pulling down at the top of the
 * web view slides the summary back (collapsed).
 */
public class ShopDetailsLinearLayout extends LinearLayout {

    /**
     * Told when the web view has slid in or out.
     */
    public interface StatusChangeListener {
        void onExpanded();

        void onCollapsed();
    }

    private ScrollView scrollView;
    private WebView webView;
    private StatusChangeListener listener;
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * The settled state, changed only in settle.
     */
    private boolean expanded;
    /**
     * Y position at ACTION_DOWN; the slop is measured against it.
     */
    private float downY;
    /**
     * Y position last applied to a drag; each move scrolls by the difference from it.
     */
    private float lastY;
    /**
     * Set by onInterceptTouchEvent, cleared on up or cancel; decides whether onTouchEvent handles
     * the event itself.
     */
    private boolean dragging;

    public ShopDetailsLinearLayout(Context context) {
        this(context, null);
    }

    public ShopDetailsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollViews(ScrollView scrollView, WebView webView) {
        this.scrollView = scrollView;
        this.webView = webView;
    }

    public void setOnStatueChangeListener(StatusChangeListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    private boolean summaryAtEnd() {
        View child = scrollView.getChildAt(0);
        // True when the bottom of the content is visible, or when there is no content. Example:
        // with content 1500 high in a view 800 high, it turns true from scrollY 700.
        return child == null || scrollView.getScrollY() + scrollView.getHeight() >= child.getMeasuredHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollView == null || webView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears dragging, so an earlier drag never carries over.
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative dy is an upward finger move. Example: with a slop of 16, a finger
                // going from y 500 to 480 gives -20, so the drag starts if the summary is at its
                // end.
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    if (!expanded && dy < 0 && summaryAtEnd()) {
                        dragging = true;
                    } else if (expanded && dy > 0 && webView.getScrollY() == 0) {
                        dragging = true;
                    }
                    // Resetting lastY at the slop point makes the first drag move relative to
                    // here, so the pane does not jump by the slop distance.
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the children and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        // The scroll range equals the summary pane's height, the distance between the two ends.
        int range = scrollView.getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - event.getY());
                lastY = event.getY();
                // Moving the finger up makes dy positive and brings the web view in. The result is
                // clamped to 0..range: with range 1000, scrollY 990 and dy 30, the target is 1000.
                int target = Math.max(0, Math.min(range, getScrollY() + dy));
                scrollTo(0, target);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A pull of more than a quarter of the height switches; a shorter one springs back.
                int threshold = range / 4;
                if (!expanded) {
                    // Example with range 1000 and threshold 250: collapsed at scrollY 300 expands;
                    // expanded and pulled down to 700 collapses, since 700 is not above 750.
                    settle(getScrollY() > threshold);
                } else {
                    settle(getScrollY() > range - threshold);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void settle(boolean expand) {
        int target = expand ? scrollView.getHeight() : 0;
        // Animates from the current offset to the chosen end. invalidate makes the next draw call
        // computeScroll.
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY());
        invalidate();
        // The listener fires only on a real change, so a spring-back reports nothing. expanded
        // flips as soon as the animation starts.
        if (expand != expanded) {
            expanded = expand;
            if (listener != null) {
                if (expand) {
                    listener.onExpanded();
                } else {
                    listener.onCollapsed();
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset turns false once the animation ends; until then each frame schedules
        // the next with postInvalidate.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
