package com.dorraro.dajia.common.view.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * ViewPager that turns to the next page by itself every {@link #interval} ms between
 * startAutoScroll and stopAutoScroll, wrapping round at the last page. A touch pauses it until the
 * finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final int DEFAULT_INTERVAL = 1500;

    /** Swipe past the first or last page as usual. */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    /** Swipe past the first or last page to jump to the other end. */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    /** Let the parent take a swipe past the first or last page. */
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    /**
     * sendScrollMessage removes pending ones, so at most one such message is queued.
     */
    static final int SCROLL_WHAT = 0;

    long interval = DEFAULT_INTERVAL;
    double autoScrollFactor = 1.0;
    double swipeScrollFactor = 1.0;
    DurationScaleScroller scroller;

    private boolean isAutoScroll = false;
    private boolean isStopByTouch = false;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private float touchX = 0f;
    private float downX = 0f;
    private AutoScrollHandler handler;

    public AutoScrollViewPager(Context context) {
        super(context);
        init();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        handler = new AutoScrollHandler(this);
        setViewPagerScroller();
    }

    /**
     * Start auto scroll, the first page turn comes after {@link #interval} ms.
     */
    public void startAutoScroll() {
        isAutoScroll = true;
        sendScrollMessage(interval + scroller.getDuration());
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeMessages(SCROLL_WHAT);
    }

    /**
     * One of {@link #SLIDE_BORDER_MODE_NONE}, {@link #SLIDE_BORDER_MODE_CYCLE},
     * {@link #SLIDE_BORDER_MODE_TO_PARENT}.
     */
    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    void sendScrollMessage(long delayTimeInMills) {
        // Removing first keeps a single message chain even if startAutoScroll is called again.
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
    }

    /**
     * The pager's own scroller is swapped for one whose duration can be scaled; without it the
     * pager keeps its default scroller.
     */
    private void setViewPagerScroller() {
        try {
            // ViewPager's own field names, reached by reflection; if either is missing, the catch
            // keeps a scroller not installed in the pager, and the scale factors then do not
            // change turn speed.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // A static field, so it is read with a null instance.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new DurationScaleScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            scroller = new DurationScaleScroller(getContext());
        }
    }

    /**
     * Turns one page forward; after the last page it goes back to the first.
     */
    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        int totalCount;
        // With no adapter or one page nothing turns, but the handler still schedules the next
        // message, so turning starts once pages are added.
        if (adapter == null || (totalCount = adapter.getCount()) <= 1) {
            return;
        }
        int nextItem = currentItem + 1;
        if (nextItem >= totalCount) {
            // The jump back to the first page is not animated.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A touch stops the auto scroll; lifting the finger starts it again.
        if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
            isStopByTouch = true;
            stopAutoScroll();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && isStopByTouch) {
            isStopByTouch = false;
            startAutoScroll();
        }

        // These modes must see every event to learn the swipe direction from the down position.
        if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT || slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
            touchX = ev.getX();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = touchX;
            }
            int currentItem = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            int pageCount = adapter == null ? 0 : adapter.getCount();
            // Only a swipe right on the first page or left on the last page is handled here.
            if ((currentItem == 0 && downX < touchX) || (currentItem == pageCount - 1 && downX > touchX)) {
                if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
                    // Lets the parent intercept, so it can take the swipe.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (pageCount > 1) {
                        // Jumps to the other end: with 5 pages, page 0 goes to 4 and page 4 to 0.
                        setCurrentItem(pageCount - currentItem - 1, false);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.dispatchTouchEvent(ev);
            }
        }
        // Any other swipe stays with the pager and is kept from the parent.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
