/*
 * Flow layout: children go left to right and wrap onto a new row when the next one would pass the
 * width inside the padding, with verticalSpacing between rows. onMeasure walks the visible
 * children to size the group, and onLayout walks all children to position them; both cast each
 * child's params to MarginLayoutParams. setAdapter fills the layout with one view per
 * OptionAdapter item and reports clicks, with that item, through ItemClickListener.
 */
package com.dorraro.dajia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.dajia.R;

public class ShufflingLayout extends ViewGroup {

    /**
     * Gap added between rows when measuring and when laying out. Only the AttributeSet constructor
     * reads it from the styleable; otherwise it stays 0.
     */
    private int verticalSpacing;
    ItemClickListener itemClickListener;
    private OptionAdapter adapter;
    /**
     * One params object shared by every item view that setAdapter adds: wrap-content size,
     * element_margin_small on the left and bottom, and zero top and right.
     */
    private MarginLayoutParams childLayoutParams;

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public ShufflingLayout(Context context) {
        super(context);
        initMargins();
    }

    public ShufflingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.ShufflingLayout);
        this.verticalSpacing = types.getDimensionPixelOffset(0, 0);
        types.recycle();
        initMargins();
    }

    private void initMargins() {
        childLayoutParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        childLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.element_margin_small);
        childLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.element_margin_small);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int currentWidth = 0;
        int currentHeight = 0;
        int currentLeft = getPaddingLeft();
        int currentTop = getPaddingTop();
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childFullWidth = lp.leftMargin + childWidth + lp.rightMargin;
            int childFullHeight = lp.topMargin + childHeight + lp.bottomMargin;

            currentWidth += childFullWidth;
            // currentHeight is never reset in this loop, so it is the tallest full child height
            // seen so far, and each wrap moves down by that plus verticalSpacing.
            currentHeight = Math.max(currentHeight, childFullHeight);

            // Wrap to a new row when the child no longer fits.
            boolean newLine = false;
            int childLeft;
            if (currentWidth > maxWidth) {
                newLine = true;
                // The new row's width counts only this child and its right margin, because the
                // row's first child sits at the left padding without its left margin.
                currentWidth = childWidth + lp.rightMargin;
                currentLeft = getPaddingLeft();
                childLeft = currentLeft;
                currentTop += verticalSpacing + currentHeight;
            } else {
                childLeft = currentLeft + lp.leftMargin;
            }

            // The first child always starts a row flush with the left padding, even though no wrap
            // was detected.
            if (i == 0) {
                childLeft = getPaddingLeft();
                newLine = true;
            }
            int childTop = currentTop + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            // The left margin counts only after a row start. Example with no padding, width 100,
            // children 30 wide and left margin 10: lefts are 0 and 40, then the third child's
            // running width of 120 exceeds 100, so it wraps to left 0.
            currentLeft += (newLine ? 0 : lp.leftMargin) + childWidth + lp.rightMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int maxWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int totalWidth = 0;
        int totalHeight = 0;

        int currentWidth = 0;
        int childTotalWidth = 0;
        int childTotalHeight = 0;
        int currentHeight = 0;
        int childState = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            childTotalWidth = childWidth + lp.leftMargin + lp.rightMargin;
            childTotalHeight = childHeight + lp.topMargin + lp.bottomMargin;
            childState = combineMeasuredStates(childState, child.getMeasuredState());
            currentHeight = Math.max(currentHeight, childTotalHeight);

            // Example with maxWidth 100, three children 40 wide and 30 tall including margins, and
            // spacing 10: widths run 40, then 80, then 120 overflows. totalHeight becomes 40, and
            // the last child adds 30, giving 80 by 70 before padding.
            if (currentWidth + childTotalWidth > maxWidth) {
                totalWidth = Math.max(currentWidth, childTotalWidth);
                currentWidth = childTotalWidth;
                totalHeight += currentHeight + verticalSpacing;
                currentHeight = 0;
            } else {
                currentWidth += childTotalWidth;
            }

            if (i == childCount - 1) {
                totalHeight += childTotalHeight;
                totalWidth = Math.max(totalWidth, currentWidth);
            }
        }

        totalWidth = totalWidth + getPaddingLeft() + getPaddingRight();
        totalHeight = totalHeight + getPaddingTop() + getPaddingBottom();

        // resolveSizeAndState fits the wanted size to the parent's spec and carries the children's
        // too-small flags, with the height flags shifted into the height position.
        setMeasuredDimension(resolveSizeAndState(totalWidth, widthMeasureSpec, childState), resolveSizeAndState(totalHeight, heightMeasureSpec, childState << View.MEASURED_HEIGHT_STATE_SHIFT));
    }

    public void setAdapter(OptionAdapter adapter) {
        this.adapter = adapter;
        // An empty adapter hides the layout and a non-empty one shows it. A null adapter leaves
        // visibility unchanged and only removes the children.
        if (adapter != null) setVisibility(adapter.getCount() == 0 ? GONE : VISIBLE);
        if (this.adapter != null) {
            removeAllViews();
            for (int position = 0; position < adapter.getCount(); position++) {
                View item = adapter.getView(this, position);
                item.setTag(position);
                addView(item, childLayoutParams);
                // The item is captured when its view is added. itemClickListener is read at click
                // time, so the listener can be set before or after setAdapter.
                final Object option = this.adapter.getItem(position);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) itemClickListener.onItemClick(v, option);
                    }
                });
            }
        } else {
            removeAllViews();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children get MarginLayoutParams, which onMeasure and onLayout cast to.
        return new MarginLayoutParams(getContext(), attrs);
    }
    
    public interface ItemClickListener{
        /**
         * Receives the clicked item view and the adapter item at that view's position.
         */
        public void onItemClick(View view, Object option);
    }
}
