/*
 * Draws a centred horizontal row of equal round dots, one per page, with one dot marked selected.
 * setNum rebuilds every child DotView and selects the first, and setSelected then flips each
 * child's selected state. Each DotView reads that state when it draws to pick its colour. Radius,
 * gap and both colours are fixed in the constructor, either from density-based defaults or from
 * layout attributes.
 */
package com.dorraro.dajia.common.view.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dorraro.dajia.R;

/**
 * A row of round dots, one a page, the current page's dot in the selected colour. Radius, gap and
 * colours come from the DotPageIndicator attributes.
 */
public class DotPageIndicator extends LinearLayout implements PageIndicator {

    /**
     * Told which dot was tapped.
     */
    public interface OnDotClickListener {
        void onDotClick(int index);
    }

    /**
     * Package-visible and null until setOnDotClickListener is called.
     */
    OnDotClickListener listener;

    private int dotRadius;
    private int dotSpan;
    private int selectedColor;
    private int unselectedColor;
    private int total;
    private int currentIndex;
    /**
     * A single instance, built with this indicator, is shared as the click listener of every dot.
     */
    private final DotClickListener dotClickListener = new DotClickListener(this);

    public DotPageIndicator(Context context) {
        this(context, null);
    }

    public DotPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The defaults are 3dp for the radius and 6dp for the gap, so at density 2.0 they are 6
        // and 12 pixels.
        dotRadius = (int) (3 * density);
        dotSpan = (int) (6 * density);
        // These are ARGB colours: opaque white when selected, white at about half alpha otherwise.
        selectedColor = 0xffffffff;
        unselectedColor = 0x80ffffff;
        if (attrs != null) {
            TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.DotPageIndicator);
            dotRadius = types.getDimensionPixelSize(R.styleable.DotPageIndicator_dot_radius, dotRadius);
            dotSpan = types.getDimensionPixelSize(R.styleable.DotPageIndicator_dot_span, dotSpan);
            selectedColor = types.getColor(R.styleable.DotPageIndicator_dot_selected_color, selectedColor);
            unselectedColor = types.getColor(R.styleable.DotPageIndicator_dot_unselected_color, unselectedColor);
            types.recycle();
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setOnDotClickListener(OnDotClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the dots; the first one is selected.
     */
    @Override
    public void setNum(int num) {
        removeAllViews();
        // A negative num is treated as zero, so no dots are built.
        total = Math.max(num, 0);
        currentIndex = 0;
        for (int i = 0; i < total; i++) {
            DotView dot = new DotView(getContext(), i);
            // Each dot's box is one diameter square, so a 6 px radius gives a 12 by 12 box.
            LayoutParams params = new LayoutParams(dotRadius * 2, dotRadius * 2);
            // The gap goes between dots only.
            if (i > 0) {
                params.leftMargin = dotSpan;
            }
            dot.setOnClickListener(dotClickListener);
            addView(dot, params);
        }
        // With zero dots this returns early because 0 >= total, and currentIndex stays 0.
        setSelected(0);
    }

    /**
     * An index outside 0..total-1 changes nothing.
     */
    @Override
    public void setSelected(int index) {
        if (index < 0 || index >= total) {
            return;
        }
        currentIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            // DotView.onDraw reads this selected state to choose between the two colours.
            getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public int getTotal() {
        return total;
    }

    /**
     * One dot, drawn as a filled circle in the selected or unselected colour.
     */
    public class DotView extends View {
        private final int index;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public DotView(Context context, int index) {
            super(context);
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setColor(isSelected() ? selectedColor : unselectedColor);
            // The circle uses dotRadius, not half the view size, so it fills the box only as sized
            // in setNum.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, dotRadius, paint);
        }
    }
}
