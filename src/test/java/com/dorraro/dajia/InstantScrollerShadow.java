/*
 * Makes every Scroller scroll finish at once by handing the real startScroll a zero duration. The
 * scroll's start point and distance are kept, but its first step already finds it done.
 */
package com.dorraro.dajia;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's paused looper holds its clock still while it runs the queue, so a view that posts its
 * Scroller's next step again and again until the scroll's time has passed (the pull-to-refresh frame's
 * ScrollChecker) would post forever there. Here each scroll takes no time: its first step finds it done,
 * as a phone would once the scroll's time had passed.
 */
@Implements(Scroller.class)
public class InstantScrollerShadow {
    /**
     * The Scroller this shadow stands in for, which the reflector calls into.
     */
    @RealObject
    private Scroller scroller;

    @Implementation
    protected void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The given duration is dropped. @Direct calls the framework's own startScroll, so this
        // shadow is not entered a second time.
        reflector(ScrollerReflector.class, scroller).startScroll(startX, startY, dx, dy, 0);
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        void startScroll(int startX, int startY, int dx, int dy, int duration);
    }
}
