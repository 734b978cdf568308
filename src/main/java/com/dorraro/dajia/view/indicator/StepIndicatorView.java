/*
 * Custom view showing the loading indicator at its top left and one, two or three labels stacked
 * below and to the right. StepType records how many labels the chosen constructor built; onDraw
 * and updateSize read the second and third labels only when the type calls for them. Redraws are
 * driven by InvalidateThread, run on an executor: it calls postInvalidate every 150 ms until the
 * executor is shut down on detach, and a fresh executor restarts it on reattach. Size is computed
 * once in the constructor, and onMeasure returns it unchanged.
 */
package com.dorraro.dajia.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.dorraro.dajia.ScreenUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StepIndicatorView extends View {
    public enum StepType {
        ONE, TWO, THREE
    }

    private LoadingDotsDrawer dotsDrawer;
    private Paint paint;
    /**
     * Holds only the invalidate task; the Thread object is used as a Runnable, so its loop runs on
     * a pool thread, not as its own thread.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(10);
    private Thread invalidateThread = new InvalidateThread(this);
    private LabelDrawer firstLabel, secondLabel, thirdLabel;
    private StepType stepType;

    private int measuredWidth;
    private int measuredHeight;
    /**
     * Label origin and vertical step; each label sits itemHeight + itemSpacing below the one above
     * it.
     */
    float startX, startY, itemHeight, itemSpacing;

    public StepType getType() {
        return stepType;
    }

    /**
     * Used only by the public constructors, each of which must call init before building labels,
     * because init creates the paint they share.
     */
    private StepIndicatorView(Context context) {
        super(context);
    }

    public StepIndicatorView(Context context, String first) {
        this(context);
        init();
        firstLabel = new LabelDrawer(getContext(), paint, first);
        stepType = StepType.ONE;
        updateSize();
    }

    public StepIndicatorView(Context context, String first, String second) {
        this(context);
        init();
        firstLabel = new LabelDrawer(getContext(), paint, first);
        secondLabel = new LabelDrawer(getContext(), paint, second);
        stepType = StepType.TWO;
        updateSize();
    }

    public StepIndicatorView(Context context, String first, String second, String third) {
        this(context);
        init();
        firstLabel = new LabelDrawer(getContext(), paint, first);
        secondLabel = new LabelDrawer(getContext(), paint, second);
        thirdLabel = new LabelDrawer(getContext(), paint, third);
        stepType = StepType.THREE;
        updateSize();
    }

    private void init() {
        dotsDrawer = new LoadingDotsDrawer(getContext());
        paint = new Paint();
        itemHeight = ScreenUtils.dpToPx(23, getContext());
        itemSpacing = ScreenUtils.dpToPx(4, getContext());
        // The 4 is raw pixels, not dp; at one pixel per dp, centre 11 gives startX = 2 * 11 - 4 =
        // 18.
        startX = 2 * dotsDrawer.getCenterX() - 4;
        // Indicator centre plus halo radius, so the first label starts just below the halo: 11 + 5
        // = 16 at one pixel per dp.
        startY = dotsDrawer.getCenterX() + dotsDrawer.getMidRadius();
        executor.execute(invalidateThread);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dotsDrawer.draw(canvas, paint);
        firstLabel.draw(canvas, startX, startY);
        if (stepType != StepType.ONE) {
            secondLabel.draw(canvas, startX, startY + itemHeight + itemSpacing);
            if (stepType != StepType.TWO) {
                thirdLabel.draw(canvas, startX, startY + (itemHeight + itemSpacing) * 2);
            }
        }
    }

    /**
     * Width is the widest of startX plus each label's width. Height is the indicator centre plus
     * halo radius, plus label heights and gaps; at one pixel per dp, three 23-px labels give 16 +
     * 69 + 8 = 93.
     */
    protected void updateSize() {
        float centerX = dotsDrawer.getCenterX();
        centerX = centerX + dotsDrawer.getMidRadius();
        float spacing = ScreenUtils.dpToPx(4, getContext());
        // measuredWidth starts at 0, so the first comparison always takes the first label's right
        // edge.
        measuredWidth = measuredWidth < startX + firstLabel.getWidth() ? (int) (startX + firstLabel.getWidth())
                : measuredWidth;
        measuredHeight = (int) (centerX + firstLabel.getHeight());

        if (stepType != StepType.ONE) {
            measuredWidth = measuredWidth < startX + secondLabel.getWidth() ? (int) (startX + secondLabel.getWidth())
                    : measuredWidth;
            measuredHeight = (int) (centerX + secondLabel.getHeight() * 2 + spacing);
            if (stepType != StepType.TWO) {
                measuredWidth = measuredWidth < startX + thirdLabel.getWidth() ? (int) (startX + thirdLabel.getWidth())
                        : measuredWidth;
                measuredHeight = (int) (centerX + thirdLabel.getHeight() * 3 + spacing * 2);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so parent constraints do not change the size computed in
        // updateSize.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a shut-down executor is replaced; on first attach the one made at construction is
        // already running the task.
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(10);
            executor.execute(invalidateThread);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // shutdownNow interrupts the pool thread, so InvalidateThread's sleep throws and its loop
        // returns.
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    public int getMeasuredViewWidth() {
        return measuredWidth;
    }

    public int getMeasuredViewHeight() {
        return measuredHeight;
    }

}
