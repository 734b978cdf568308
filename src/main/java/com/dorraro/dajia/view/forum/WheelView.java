/*
 * Builds a ScrollView holding a vertical LinearLayout of one-line TextViews, all as tall as the
 * first one measured. Scroll offsets map to rows through itemHeight: onScrollChanged recolours the
 * row under the middle, and on finger up a delayed snap task is posted so the wheel comes to rest
 * on a row, after which onScrollSettled reports selectedIndex. selectedIndex, like the position
 * given to the listener, counts the padding rows, so with baseIndex 1 the first real item is 1.
 */
package com.dorraro.dajia.view.forum;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直滚动的一列文字，松手后停在最近的一行，中间一行为选中项。
 * baseIndex 行空白补在列表前后，使第一项和最后一项也能滚到中间。
 */
public class WheelView extends ScrollView {

    /**
     * Told of the item that the wheel stopped on.
     */
    public static class OnWheelViewListener {
        /**
         * Empty by default, so a subclass overrides only what it needs.
         */
        public void onItemSelected(int position, String item) {
        }
    }

    private LinearLayout itemsLayout;
    private List<String> items = new ArrayList<String>();
    private OnWheelViewListener listener;

    /** 选中行上下各显示的行数，也是前后补白的行数 */
    int baseIndex = 1;
    /** items 中的下标（含前面的补白） */
    int selectedIndex = 1;
    /**
     * Set once from the first row created and reused for all later rows; 0 means no row has been
     * made yet.
     */
    int itemHeight = 0;
    /** 上一次检测时的滚动位置 */
    int lastScrollY;
    /** 最近一次滚动后的位置 */
    int scrollY;
    /**
     * Milliseconds between finger up and the first snap check.
     */
    int snapDelay = 50;
    Runnable snapTask;

    int width;
    int height;
    Paint backgroundPaint;
    Paint selectionPaint;
    private int[] selectionBounds;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
        snapTask = new SnapRunnable(this);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        selectionPaint = new Paint();
        selectionPaint.setColor(Color.parseColor("#f2f2f2"));
    }

    /**
     * Must be called before setItems, since the padding rows, the wheel height and the selection
     * bounds are all derived from baseIndex.
     */
    public void setOffset(int offset) {
        this.baseIndex = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the rows; baseIndex blank rows are added before and after the given items.
     */
    public void setItems(List<String> list) {
        // Padding goes into this copy, so the caller's list is unchanged; items then holds the
        // given count plus 2 * baseIndex entries, for example 7 rows for 5 items with baseIndex 1.
        items.clear();
        items.addAll(list);
        for (int i = 0; i < baseIndex; i++) {
            items.add(0, "");
            items.add("");
        }
        itemsLayout.removeAllViews();
        for (String item : items) {
            itemsLayout.addView(createItemView(item));
        }
        // Colours the rows as if scrolled to the top, which highlights row baseIndex, the first
        // real item.
        refreshItemColors(0);
    }

    private TextView createItemView(String item) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setText(item);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        // The height is applied only if the wheel already has layout params, for example from
        // inflation; with baseIndex 1 and 48 px rows the wheel becomes 144 px tall.
        if (itemHeight == 0) {
            // 用第一行的高度决定每行高度和整个控件的高度（显示 baseIndex * 2 + 1 行）
            textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = textView.getMeasuredHeight();
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.height = itemHeight * (baseIndex * 2 + 1);
                setLayoutParams(params);
            }
        }
        return textView;
    }

    /**
     * Selects the item at position (0 is the first given item) and scrolls it to the middle.
     */
    public void setSeletion(int position) {
        // The scroll is posted to the view's message queue instead of run at once, so it happens
        // after this call returns.
        selectedIndex = position + baseIndex;
        post(new WheelScrollToItemTask(this, position));
    }

    /**
     * Top and bottom of the middle row, in the wheel's own coordinates.
     */
    int[] getSelectionBounds() {
        // Computed once, so later changes to itemHeight or baseIndex do not update it.
        if (selectionBounds == null) {
            selectionBounds = new int[2];
            selectionBounds[0] = itemHeight * baseIndex;
            selectionBounds[1] = itemHeight * (baseIndex + 1);
        }
        return selectionBounds;
    }

    /**
     * Called when the wheel has come to rest exactly on a row.
     */
    void onScrollSettled() {
        updateSelection();
    }

    /**
     * Reports the item at selectedIndex to the listener.
     */
    void updateSelection() {
        // Out-of-range indexes are ignored; the index passed on includes the leading padding, and
        // a padding row reports an empty string.
        if (listener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            listener.onItemSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private void refreshItemColors(int y) {
        if (itemHeight == 0) {
            return;
        }
        // y / itemHeight is the top visible row and baseIndex rows lie above the middle one; if
        // more than half a row has been scrolled past, the next row is taken. With 60 px rows,
        // baseIndex 1 and y 100: 1 + 1 = 2, and 40 > 30, so row 3.
        int position = y / itemHeight + baseIndex;
        if (y % itemHeight > itemHeight / 2) {
            position++;
        }
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            TextView itemView = (TextView) itemsLayout.getChildAt(i);
            itemView.setTextColor(i == position ? Color.parseColor("#333333") : Color.parseColor("#bbbbbb"));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Stores the latest offset and recolours on every scroll step, flings included.
        scrollY = t;
        refreshItemColors(t);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // A new background drawable is made on each size change, with width and height already
        // updated before it is built.
        setBackgroundDrawable(new WheelSelectionDrawable(this));
    }

    /**
     * The velocity is divided by 3, so a flick at 3000 px/s scrolls as if flung at 1000 px/s.
     */
    @Override
    public void fling(int velocityY) {
        // 减慢惯性滚动
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The check runs snapDelay ms later, when getScrollY can be compared with the lastScrollY
        // recorded here; the event still goes on to ScrollView so that dragging and flinging keep
        // working.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 松手后开始检测滚动是否停止，停止后对齐到最近的一行
            lastScrollY = getScrollY();
            postDelayed(snapTask, snapDelay);
        }
        return super.onTouchEvent(ev);
    }
}
