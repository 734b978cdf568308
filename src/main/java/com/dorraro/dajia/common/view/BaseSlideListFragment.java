/*
 * A pull-to-refresh list fragment with a header of auto-scrolling slides above its rows.
 * createSlidesView inflates the slides layout, sizes the pager, and attaches an adapter and a page
 * listener that rebuild the description area and the dot indicator. It also wires click handlers
 * for two category areas. Subclasses supply three binders: one for the slide view, one for the
 * slide description and one for each list row. The slide methods feed the adapter and restart
 * auto-scroll, while the list methods pass straight to the parent. Auto-scroll waits 3 s after
 * resume and stops on pause, at refresh start and on touch down.
 */
package com.dorraro.dajia.common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.common.view.pager.AutoScrollViewPager;
import com.dorraro.dajia.common.view.pager.DotPageIndicator;
import com.dorraro.dajia.common.view.pager.ListPagerAdapter;
import com.dorraro.dajia.common.view.pager.PageIndicator;

import java.util.List;

public abstract class BaseSlideListFragment<SlideItemType, ListItemType> extends
        PullListFragment<ListItemType> implements View.OnTouchListener {

    protected View slidesView;
    /**
     * Package-private because AutoScrollTask reads it directly from its run method.
     */
    AutoScrollViewPager slidePager;
    private ListView listView2;
    private SlidePagerAdapter slideAdapter;
    private PageIndicator indicator;
    private ViewGroup slideDescContainer;
    private SlidePageListener slideChangeListener;

    public abstract ViewBinder<SlideItemType> createSlideHolder();

    public abstract ViewBinder<SlideItemType> createSlideDescHolder();

    public abstract ViewBinder<ListItemType> createListHolder();

    /**
     * A single shared instance, so removeCallbacks in onPause and onTouch can cancel the exact
     * task that onResume posted.
     */
    private Runnable autoScrollTask = new AutoScrollTask(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView2 = getListView();
        // This sets up the pager, adapter and indicator fields but adds no header;
        // attachSlidesHeader builds a fresh slides view and replaces those fields.
        createSlidesView();
    }

    public void attachSlidesHeader() {
        listView2 = getListView();
        // The slides are added only when exactly one header is already present. They become the
        // second header, and later calls add nothing because the count is then 2.
        if (listView2.getHeaderViewsCount() == 1) {
            listView2.addHeaderView(createSlidesView());
        }
    }

    public void prependSlides(List<SlideItemType> items) {
        slideAdapter.insertItems(0, items);
        // The indicator gets the number of data items, not the pager's page count; onPageSelected
        // maps positions back through getRealPosition.
        indicator.setNum(slideAdapter.getDataSize());
        slidePager.startAutoScroll();
    }

    public void appendSlides(List<SlideItemType> items) {
        slideAdapter.addItems(items);
        indicator.setNum(slideAdapter.getDataSize());
        slidePager.startAutoScroll();
    }

    public void replaceSlides(List<SlideItemType> items) {
        slideAdapter.setItems(items);
        // Starts at the middle page of the adapter's count; for example, a count of 10 starts at
        // page 5.
        slidePager.setCurrentItem(slideAdapter.getCount() / 2);
        indicator.setNum(slideAdapter.getDataSize());
        slidePager.startAutoScroll();
    }

    public void prependListItems(List<ListItemType> items) {
        prependItems(items);
    }

    public void appendListItems(List<ListItemType> items) {
        appendItems(items);
    }

    public void replaceListItems(List<ListItemType> items) {
        setItems(items);
    }

    @Override
    public ViewBinder<ListItemType> createBinder(Context context) {
        return createListHolder();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Position 0 is the header row, so auto-scroll is scheduled only while the slides are at
        // the top. The delay is 3000 ms.
        if (listView2.getFirstVisiblePosition() == 0) {
            slidePager.postDelayed(autoScrollTask, 3000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pending task is removed first; otherwise a task posted in onResume could restart
        // scrolling after the pause.
        slidePager.removeCallbacks(autoScrollTask);
        slidePager.stopAutoScroll();
    }

    @Override
    public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout lifecycle) {
        super.onRefreshBegin(lifecycle);
        slidePager.stopAutoScroll();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            slidePager.removeCallbacks(autoScrollTask);
            slidePager.stopAutoScroll();
            break;
        default:
            break;
        }
        // Returns true for every action, so each touch is reported as consumed.
        return true;
    }

    private View createSlidesView() {
        View slidesView = inflateLayout(R.layout.slides);
        slidePager = (AutoScrollViewPager) slidesView.findViewById(R.id.slides);
        // The height keeps a 720:320 ratio to the screen width, multiplied before dividing; a 1080
        // px width gives 1080*320/720 = 480 px.
        slidePager.getLayoutParams().height = ScreenUtils.getScreenWidth() * 320 / 720;
        slidePager.setSlideBorderMode(1);
        indicator = (DotPageIndicator) slidesView.findViewById(R.id.indicator);
        slideAdapter = new SlidePagerAdapter();
        slidePager.setAdapter(slideAdapter);
        slideChangeListener = new SlidePageListener();
        slidePager.setOnPageChangeListener(slideChangeListener);
        // Keeps up to four pages on each side of the current one alive.
        slidePager.setOffscreenPageLimit(4);
        slideDescContainer = ((ViewGroup) slidesView.findViewById(R.id.slide_des));

        this.slidesView = slidesView;

        View hotArticleContainer = slidesView.findViewById(R.id.hot_article_container);
        View gonglueContainer = slidesView.findViewById(R.id.gonglue_container);
        bindCategoryClicks(hotArticleContainer, gonglueContainer);
        return slidesView;
    }

    private void bindCategoryClicks(View hotArticleContainer, View gonglueContainer) {
        CategoryClickListener listener = new CategoryClickListener(this);
        hotArticleContainer.setOnClickListener(listener);
        gonglueContainer.setOnClickListener(listener);
    }

    private class SlidePageListener extends SimplePageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Positions at or beyond the adapter's count are ignored.
            if (position < slideAdapter.getCount()) {
                ViewBinder<SlideItemType> holder = createSlideDescHolder();
                holder.bind(slideAdapter.getItem(position));
                // The container is cleared so only the selected slide's description remains;
                // nothing is added when the binder yields no view.
                slideDescContainer.removeAllViews();
                if (holder.createView() != null) {
                    slideDescContainer.addView(holder.createView());
                }
                indicator.setSelected(slideAdapter.getRealPosition(position));
            }
        }
    }

    private class SlidePagerAdapter extends ListPagerAdapter<SlideItemType> {

        @Override
        public View createItemView(LayoutInflater inflater, SlideItemType item) {
            ViewBinder<SlideItemType> holder = createSlideHolder();
            // With no binder, the adapter receives a null view for this item.
            if (holder == null) {
                return null;
            } else {
                holder.bind(item);
                return holder.createView();
            }
        }
    }
}
