/*
 * Wraps any adapter given to the grid in HeaderViewGridAdapter, which maps one flat run of cells
 * onto three ranges: header rows, item cells padded out to whole rows, and footer rows. Each
 * header or footer row is exactly one row of cells. Fixed views are stored as FixedViewInfo
 * entries whose containers, FullWidthFixedViewLayout, widen to the grid's content width and shift
 * to its left padding, so they span the whole row. Adding or removing a fixed view calls
 * notifyWrapper so the grid recounts, and the click listener is wrapped so that it subtracts the
 * header cells.
 */
package com.dorraro.dajia.common.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * GridView with full-width header and footer rows, like ListView's addHeaderView and
 * addFooterView. Each header or footer takes a whole row: its first cell holds the view, stretched
 * to the grid's width, and the other cells of the row are invisible placeholders of the same
 * height. Item clicks report positions counted from the first item, not from the first header.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * A header or footer view with its data and whether it can be selected.
     */
    private static class FixedViewInfo {
        /**
         * The caller's own view, matched by identity in removeFixedView.
         */
        View view;
        /**
         * The FullWidthFixedViewLayout that getView returns for the first cell of this row.
         */
        ViewGroup viewContainer;
        /**
         * Returned by getItem for the row's first cell; the other cells of the row return null.
         */
        Object data;
        /**
         * Decides isEnabled for the row's first cell; the other cells of a fixed row are never
         * enabled.
         */
        boolean isSelectable;
    }

    /**
     * List order is row order, top to bottom. HeaderViewGridAdapter reads both lists directly on
     * each lookup, and the grid recounts once notifyWrapper runs.
     */
    private final ArrayList<FixedViewInfo> headerViewInfos = new ArrayList<FixedViewInfo>();
    private final ArrayList<FixedViewInfo> footerViewInfos = new ArrayList<FixedViewInfo>();
    /**
     * Holds the caller's listener; GridView itself holds a wrapper that shifts positions before
     * calling this one.
     */
    private OnItemClickListener itemClickListener;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View v) {
        // A header added this way carries null data and is selectable.
        addHeaderView(v, null, true);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        headerViewInfos.add(createInfo(v, data, isSelectable));
        // Before any adapter is set, nothing is notified, and the wrapper made later reads the
        // list anyway.
        notifyWrapper();
    }

    public void addFooterView(View v) {
        addFooterView(v, null, true);
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        footerViewInfos.add(createInfo(v, data, isSelectable));
        notifyWrapper();
    }

    public int getHeaderViewCount() {
        return headerViewInfos.size();
    }

    public int getFooterViewCount() {
        return footerViewInfos.size();
    }

    public boolean removeHeaderView(View v) {
        // Removes only the first entry whose view is this exact object.
        boolean removed = removeFixedView(v, headerViewInfos);
        if (removed) {
            notifyWrapper();
        }
        return removed;
    }

    public boolean removeFooterView(View v) {
        boolean removed = removeFixedView(v, footerViewInfos);
        if (removed) {
            notifyWrapper();
        }
        return removed;
    }

    /**
     * The adapter is always wrapped, so headers and footers can still be added afterwards;
     * getAdapter returns the wrapper.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter == null) {
            super.setAdapter(null);
        } else {
            // Each call makes a new wrapper, which reads the header and footer lists at every
            // lookup, so fixed views added before this call show up as well.
            super.setAdapter(new HeaderViewGridAdapter(adapter));
        }
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        // A null listener clears GridView's listener rather than wrapping null.
        super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks on header rows are dropped; footer cells report positions past the items.
                int itemPosition = position - getHeaderViewCount() * getColumnCount();
                // Example: with 2 headers and 3 columns, the headers fill cells 0 to 5, so grid
                // position 7 becomes item 1, and positions 0 to 5 go negative.
                if (itemPosition >= 0) {
                    // The id is passed through from GridView unchanged; it comes from the
                    // wrapper's getItemId.
                    itemClickListener.onItemClick(parent, view, itemPosition, id);
                }
            }
        });
    }

    private FixedViewInfo createInfo(View v, Object data, boolean isSelectable) {
        // If the view has layout params, their width and height are copied onto it as FrameLayout
        // params and onto the container as AbsListView params. Without params, both keep the
        // defaults their parents assign.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        FixedViewInfo info = new FixedViewInfo();
        FrameLayout container = new FullWidthFixedViewLayout(getContext());
        if (lp != null) {
            v.setLayoutParams(new FrameLayout.LayoutParams(lp.width, lp.height));
            container.setLayoutParams(new AbsListView.LayoutParams(lp.width, lp.height));
        }
        container.addView(v);
        info.view = v;
        info.viewContainer = container;
        info.data = data;
        info.isSelectable = isSelectable;
        return info;
    }

    private boolean removeFixedView(View v, ArrayList<FixedViewInfo> where) {
        for (int i = 0; i < where.size(); i++) {
            // Compares by identity, not by equals.
            if (where.get(i).view == v) {
                where.remove(i);
                return true;
            }
        }
        return false;
    }

    private void notifyWrapper() {
        // GridView returns the wrapper made in setAdapter. Before an adapter is set this is null,
        // and the instanceof check skips the call.
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * Columns in use; before the first layout an auto-fit grid counts as one column.
     */
    private int getColumnCount() {
        return Math.max(1, getNumColumns());
    }

    /**
     * Holds a header or footer and makes it as wide as the grid's content, starting at its left
     * edge.
     */
    private class FullWidthFixedViewLayout extends FrameLayout {

        FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Moves the container so its left edge lies at the grid's left padding plus the
            // container's own. With a grid padding of 10 and a cell placed at left 10, no shift is
            // needed.
            int realLeft = GridViewWithHeaderAndFooter.this.getPaddingLeft() + getPaddingLeft();
            if (realLeft != left) {
                offsetLeftAndRight(realLeft - left);
            }
            super.onLayout(changed, left, top, right, bottom);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The target is the grid's width minus its horizontal padding: a 720 px grid with 16
            // px on each side gives 688. The caller's measure mode is kept.
            int targetWidth = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.getMode(widthMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Lays out the header rows, the items (the last row filled up with empty cells) and the footer
     * rows as one list of cells.
     */
    private class HeaderViewGridAdapter implements WrapperListAdapter {

        /**
         * Observers registered here hear about fixed-view changes; registerDataSetObserver also
         * adds them to the wrapped adapter so item changes reach them too.
         */
        private final DataSetObservable dataSetObservable = new DataSetObservable();
        private final ListAdapter adapter;

        HeaderViewGridAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        void notifyDataSetChanged() {
            dataSetObservable.notifyChanged();
        }

        private int getHeadersCount() {
            return headerViewInfos.size();
        }

        private int getFootersCount() {
            return footerViewInfos.size();
        }

        /**
         * Empty cells after the items, so the footers start a new row.
         */
        private int getAdapterAndPlaceHolderCount() {
            int numColumns = getColumnCount();
            int count = adapter.getCount();
            // Rounds the item count up to a whole number of rows. With 7 items in 3 columns, (7 +
            // 2) / 3 * 3 = 9, giving 2 placeholders; 0 items give 0.
            return (count + numColumns - 1) / numColumns * numColumns;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            int numColumns = getColumnCount();
            // Example: 1 header, 1 footer, 3 columns and 7 items give (1 + 1) * 3 + 9 = 15 cells.
            return (getHeadersCount() + getFootersCount()) * numColumns + getAdapterAndPlaceHolderCount();
        }

        @Override
        public boolean isEmpty() {
            // True only when there are no items and no fixed views at all.
            return adapter.isEmpty() && getHeadersCount() == 0 && getFootersCount() == 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Placeholders and the later cells of fixed rows are disabled, so not every cell is
            // enabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int numColumns = getColumnCount();
            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            if (position < numHeadersAndPlaceholders) {
                // Only the first cell of a header row can be enabled, and only when that header is
                // selectable. With 3 columns, position 3 is header 1's view, while positions 4 and
                // 5 are its placeholders.
                return position % numColumns == 0 && headerViewInfos.get(position / numColumns).isSelectable;
            }
            int adjPosition = position - numHeadersAndPlaceholders;
            if (adjPosition < adapter.getCount()) {
                return adapter.isEnabled(adjPosition);
            }
            // These are the padding cells after the last item.
            if (adjPosition < getAdapterAndPlaceHolderCount()) {
                return false;
            }
            // Counts footer cells from the end of the padded item block. Example: 9 padded item
            // cells in 3 columns map adjPosition 12 to footer 1's first cell.
            int footerPosition = adjPosition - getAdapterAndPlaceHolderCount();
            return footerPosition % numColumns == 0 && footerViewInfos.get(footerPosition / numColumns).isSelectable;
        }

        @Override
        public Object getItem(int position) {
            int numColumns = getColumnCount();
            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            if (position < numHeadersAndPlaceholders) {
                return position % numColumns == 0 ? headerViewInfos.get(position / numColumns).data : null;
            }
            int adjPosition = position - numHeadersAndPlaceholders;
            if (adjPosition < adapter.getCount()) {
                return adapter.getItem(adjPosition);
            }
            if (adjPosition < getAdapterAndPlaceHolderCount()) {
                return null;
            }
            int footerPosition = adjPosition - getAdapterAndPlaceHolderCount();
            return footerPosition % numColumns == 0 ? footerViewInfos.get(footerPosition / numColumns).data : null;
        }

        @Override
        public long getItemId(int position) {
            // Header cells give negative values, and padding or footer cells give values past the
            // count; both of these return -1.
            int adjPosition = position - getHeadersCount() * getColumnCount();
            if (adjPosition >= 0 && adjPosition < adapter.getCount()) {
                return adapter.getItemId(adjPosition);
            }
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int numColumns = getColumnCount();
            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            if (position < numHeadersAndPlaceholders) {
                ViewGroup headerContainer = headerViewInfos.get(position / numColumns).viewContainer;
                if (position % numColumns == 0) {
                    return headerContainer;
                }
                // The other cells of a header row are invisible views as tall as the header, so
                // the row keeps the header's height.
                return placeholder(convertView, parent, headerContainer.getHeight());
            }
            int adjPosition = position - numHeadersAndPlaceholders;
            if (adjPosition < adapter.getCount()) {
                return adapter.getView(adjPosition, convertView, parent);
            }
            if (adjPosition < getAdapterAndPlaceHolderCount()) {
                // Fills the last item row; as high as the last item so the row does not shrink.
                View lastItem = parent.getChildAt(parent.getChildCount() - 1);
                // When the parent has no children yet, the placeholder gets a height of 0.
                return placeholder(convertView, parent, lastItem == null ? 0 : lastItem.getHeight());
            }
            int footerPosition = adjPosition - getAdapterAndPlaceHolderCount();
            ViewGroup footerContainer = footerViewInfos.get(footerPosition / numColumns).viewContainer;
            if (footerPosition % numColumns == 0) {
                return footerContainer;
            }
            return placeholder(convertView, parent, footerContainer.getHeight());
        }

        private View placeholder(View convertView, ViewGroup parent, int height) {
            View view = convertView;
            // Reuses convertView only when it is exactly a plain View, the class that placeholder
            // creates; otherwise a new one is made.
            if (view == null || view.getClass() != View.class) {
                view = new View(parent.getContext());
            }
            // INVISIBLE rather than GONE, so the cell still takes up its minimum height.
            view.setVisibility(View.INVISIBLE);
            view.setMinimumHeight(height);
            return view;
        }

        /**
         * Headers, footers and placeholders get the last view types, after the adapter's own.
         */
        @Override
        public int getItemViewType(int position) {
            int numColumns = getColumnCount();
            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            int adjPosition = position - numHeadersAndPlaceholders;
            if (adjPosition >= 0 && adjPosition < adapter.getCount()) {
                return adapter.getItemViewType(adjPosition);
            }
            // The type numbered just after the adapter's types is shared by every placeholder, and
            // getViewTypeCount counts exactly this one extra type.
            int fixedType = adapter.getViewTypeCount();
            if (position < numHeadersAndPlaceholders) {
                // Header views are never recycled into placeholders or the other way round.
                return position % numColumns == 0 ? AdapterView.ITEM_VIEW_TYPE_IGNORE : fixedType;
            }
            if (adjPosition < getAdapterAndPlaceHolderCount()) {
                return fixedType;
            }
            int footerPosition = adjPosition - getAdapterAndPlaceHolderCount();
            return footerPosition % numColumns == 0 ? AdapterView.ITEM_VIEW_TYPE_IGNORE : fixedType;
        }

        @Override
        public int getViewTypeCount() {
            // One more than the wrapped adapter's count, for the placeholder type.
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            dataSetObservable.registerObserver(observer);
            // Registering on both sources means either a fixed-view change or a change to the
            // wrapped adapter's data reaches the grid.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            dataSetObservable.unregisterObserver(observer);
            // Undoes both registrations so that neither source keeps the observer.
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
