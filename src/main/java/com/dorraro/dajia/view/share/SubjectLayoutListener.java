/*
 * Spreads the category tabs across the screen width and lines the indicator bar up with the first
 * tab. It runs on every global layout of the tab row but does work only while the parent's visible
 * flag is true, which SubjectScrollListener sets when a page list sits at its very top. It then
 * clears the flag, so the margin changes it makes, which cause another layout, do not repeat the
 * work.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorraro.dajia.ScreenUtils;

class SubjectLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SubjectListListener listener;

    SubjectLayoutListener(SubjectListListener subjectListListener) {
        this.listener = subjectListListener;
    }

    @Override
    public void onGlobalLayout() {
        View view;
        // Horizontal padding of the tab scroll view, taken off the screen width below.
        this.listener.fragment.tabPadding = this.listener.fragment.categoryScroll.getPaddingLeft() + this.listener.fragment.categoryScroll.getPaddingRight();
        if (this.listener.fragment.visible) {
            int tabCount = this.listener.fragment.tableLayout.getChildCount();
            if (tabCount > 0) {
                if (tabCount < 5) {
                    // With fewer than five tabs all of them fit, and the free width is split
                    // equally between the gaps: screen 1080, padding 40 and three 200-wide tabs
                    // give (1080 − 40 − 600) / 2 = 220 per gap, with integer division dropping any
                    // remainder.
                    int totalWidth = 0;
                    for (int i = 0; i < tabCount; i++) {
                        totalWidth += this.listener.fragment.tableLayout.getChildAt(i).getMeasuredWidth();
                    }
                    // A single tab has no gaps to spread the remaining width over
                    int margin = tabCount > 1 ? ((ScreenUtils.getScreenWidth() - this.listener.fragment.tabPadding) - totalWidth) / (tabCount - 1) : 0;
                    for (int j = 0; j < tabCount; j++) {
                        view = this.listener.fragment.tableLayout.getChildAt(j);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                        // The last tab gets fresh wrap-content parameters with no right margin,
                        // replacing its old parameters.
                        if (j == tabCount - 1) {
                            params = new LinearLayout.LayoutParams(-2, -2);
                            params.rightMargin = 0;
                        } else {
                            params.rightMargin = margin;
                        }
                        view.setLayoutParams(params);
                    }
                } else {
                    // With five or more tabs, the first four full widths and half of the fifth are
                    // summed, and a quarter of what is left becomes each gap, so four and a half
                    // tabs fill the screen. Five 200-wide tabs: 800 + 100 = 900, then (1080 − 40 −
                    // 900) × 0.25 = 35.
                    int total = 0;
                    for (int k = 0; k < 5; k++) {
                        if (k == 4) {
                            total += this.listener.fragment.tableLayout.getChildAt(k).getMeasuredWidth() / 2;
                        } else {
                            total += this.listener.fragment.tableLayout.getChildAt(k).getMeasuredWidth();
                        }
                    }
                    int margin2 = (int) (((float) ((ScreenUtils.getScreenWidth() - this.listener.fragment.tabPadding) - total)) * 0.25f);
                    for (int l = 0; l < tabCount; l++) {
                        view = this.listener.fragment.tableLayout.getChildAt(l);
                        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) view.getLayoutParams();
                        if (l == tabCount - 1) {
                            params2 = new LinearLayout.LayoutParams(-2, -2);
                            params2.rightMargin = 0;
                        } else {
                            params2.rightMargin = margin2;
                        }
                        view.setLayoutParams(params2);
                    }
                }
                // The indicator bar takes the first tab's measured width and its left and right
                // edges.
                FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) this.listener.fragment.indicatorBar.getLayoutParams();
                View child = this.listener.fragment.tableLayout.getChildAt(0);
                params3.width = child.getMeasuredWidth();
                this.listener.fragment.indicatorBar.setLeft(child.getLeft());
                this.listener.fragment.indicatorBar.setRight(child.getRight());
                this.listener.fragment.indicatorBar.postInvalidate();
            }
            this.listener.fragment.visible = false;
        }
    }
}
