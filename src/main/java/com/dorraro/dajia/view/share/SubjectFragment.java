/*
 * Shows a subject screen made of three parts: an auto-scrolling banner pager, a horizontal row of
 * category tabs with a sliding indicator bar, and a ViewPager of SubjectFragment2 pages that share
 * a collapsing header. onCreateView binds the views, wires the banner adapter and listeners, and
 * requests banners and categories from DjService, with RecommendBannerListener and
 * SubjectListListener receiving the replies. As pages swipe, the indicator bar is interpolated
 * between tab bounds and the incoming page is scrolled to match the header. When the current
 * page's list scrolls, the header moves up by the list's offset, capped at headerHeight.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.ArticleSlide;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.PullBaseFragment;
import com.dorraro.dajia.common.view.SimplePageChangeListener;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.common.view.pager.AutoScrollViewPager;
import com.dorraro.dajia.common.view.pager.DotPageIndicator;
import com.dorraro.dajia.common.view.pager.ListPagerAdapter;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题
 */
public class SubjectFragment extends PullBaseFragment implements ViewPager.OnPageChangeListener, SubjectFragment2.ScrollListener {
    int currentPage;
    LinearLayout tableLayout;
    View indicatorBar;
    /**
     * Index of the highlighted tab. onPageSelected copies it from viewPager, and onPageScrolled
     * animates the bar away from it.
     */
    private int selectedTab = 0;
    private LinearLayout headLayout;
    /**
     * Last list offset computed for the page currently shown.
     */
    private int scrollOffset;
    /**
     * Largest upward translation of headLayout. It is also added to the offset of any list
     * scrolled past its first item.
     */
    int headerHeight;
    AutoScrollViewPager slides;
    BannerPagerAdapter bannerAdapter;
    DotPageIndicator indicator;
    View rootView3;
    ViewPager viewPager;
    /**
     * One SubjectFragment2 per tab. It must be indexed like the viewPager pages and the
     * tableLayout children, because every page callback uses one index into all three.
     */
    List<SubjectFragment2> banners;
    boolean visible = true;
    private SubjectPageChangeListener pageChangeListener;
    HorizontalScrollView categoryScroll;
    /**
     * Gap kept at the right edge when the tab strip scrolls to reveal a selected tab; it is 0
     * unless changed.
     */
    int tabPadding = 0;

    private ErrorListener errorListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subject;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates getLayoutId(). bindViews must run before setupViews, which uses
        // the views it finds.
        rootView3 = super.onCreateView(inflater, container, savedInstanceState);

        bindViews();
        setupViews();

        return rootView3;
    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected void loadData() {
        // Loads the first page of whichever SubjectFragment2 is showing. Before setupViews,
        // banners is null and nothing loads.
        if (banners != null) {
            SubjectFragment2 bannerFragment = banners.get(viewPager.getCurrentItem());
            if (bannerFragment != null) {
                bannerFragment.loadFirstPage();
            }
        }
    }

    private void bindViews() {
        tableLayout = (LinearLayout) rootView3.findViewById(R.id.subject_table_layout);
        slides = (AutoScrollViewPager) rootView3.findViewById(R.id.slides);
        indicator = (DotPageIndicator) rootView3.findViewById(R.id.indicator);
        viewPager = (ViewPager) rootView3.findViewById(R.id.subject_viewpager);
        headLayout = (LinearLayout) rootView3.findViewById(R.id.head_layout);
        categoryScroll = (HorizontalScrollView) rootView3.findViewById(R.id.item_scroll_layout);
        indicatorBar = rootView3.findViewById(R.id.item_bar);
    }

    private void setupViews() {
        slides.setSlideBorderMode(1);
        bannerAdapter = new BannerPagerAdapter();
        slides.setAdapter(bannerAdapter);

        pageChangeListener = new SubjectPageChangeListener();
        slides.setOnPageChangeListener(pageChangeListener);

        errorListener = new ErrorListener();

        banners = new ArrayList<>();

        // Both requests are asynchronous, so the banner adapter and tab strip start out empty.
        loadBanners();
        loadCategories();

        loadMoreEnabled = false;
    }


    final void loadBanners() {
        DjService service = DjService.getInstance();
        service.getCollocationRecommendBanner(new RecommendBannerListener(this), errorListener);
    }


    final void loadCategories() {
        DjService service = DjService.getInstance();
        // Category failures go to BannerErrorListener, not to the shared errorListener used for
        // banners.
        service.getCollocationSiftCategories(new SubjectListListener(this), new BannerErrorListener(this));
    }


    /**
     * Builds one category tab. The plain tag holds its index i, the category_position tag holds
     * the category id, and clicks go to CategoryClickListener2.
     */
    TextView createTab(int i, String label, int id) {
        TextView textView = new TextView(getActivity());
        textView.setTextAppearance(getActivity(), R.style.buy_category_style);
        textView.setTag(i);
        textView.setText(label);
        textView.setTag(R.id.category_position, id);
        textView.setOnClickListener(new CategoryClickListener2(this));
        return textView;
    }

    private void setTabColor(LinearLayout tableLayout2, int position, boolean select) {
        // position must index an existing child, or tv is null. Selected tabs turn new_red1 and
        // others turn title_text.
        TextView tv = (TextView) tableLayout2.getChildAt(position);
        if (select) {
            tv.setTextColor(getResources().getColor(R.color.new_red1));
        } else {
            tv.setTextColor(getResources().getColor(R.color.title_text));
        }
    }

    final void updateTabColor(LinearLayout tableLayout2, boolean visible) {
        // Recolors the currently selected tab: true highlights it and false resets it.
        setTabColor(tableLayout2, selectedTab, visible);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While a swipe is in progress, the page coming in is scrolled so its list matches the
        // header's collapse. For example, headerHeight 300 with the header translated by -120
        // gives an offset of 180.
        if (positionOffsetPixels > 0) {
            SubjectFragment2 bannerFragment;
            // position is the left page of the visible pair. Below the current item, the swipe
            // goes back and the left page is coming in; otherwise the right page, position + 1,
            // is.
            if (position < viewPager.getCurrentItem()) {
                bannerFragment = banners.get(position);
            } else {
                bannerFragment = banners.get(position + 1);
            }
            bannerFragment.scrollToOffset((int) (headerHeight + headLayout.getTranslationY()));
        }
        View tabToLeft;
        View tabToRight;
        boolean flag = false;
        // Picks the two tabs the bar moves between. Swiping forward from the selected tab goes to
        // the next one. When position is one less, the swipe goes back from the selected tab to
        // position, with flag set. Any other position pins both ends to one tab.
        if (position == selectedTab) {
            tabToLeft = tableLayout.getChildAt(position);
            if (position < tableLayout.getChildCount()) {
                tabToRight = tableLayout.getChildAt(position + 1);
            } else {
                tabToRight = tableLayout.getChildAt(position);
            }
        } else if (position == selectedTab - 1) {
            flag = true;
            tabToLeft = tableLayout.getChildAt(selectedTab);
            tabToRight = tableLayout.getChildAt(position);
        } else {
            tabToLeft = tableLayout.getChildAt(position);
            tabToRight = tableLayout.getChildAt(position);
        }
        // A null right tab, past the last child, leaves the bar where it was.
        if (tabToRight != null) {
            int left1 = tabToLeft.getLeft();
            int right1 = tabToLeft.getRight();
            int left2 = tabToRight.getLeft();
            int right2 = tabToRight.getRight();
            int distanceLeft = left2 - left1;
            int distanceRight = right2 - right1;
            // This is the swipe fraction, 0 to 1, measured against the screen width.
            float dx0 = positionOffsetPixels * 1.0f / ScreenUtils.getScreenWidth();
            float dx;
            // When swiping back, the offset falls from 1 towards 0, so it is inverted. For
            // example, selected left 200, previous left 100 and offset 0.25 give dx 0.75 and
            // newLeft 200 - 100 * 0.75 = 125.
            if (flag) {
                dx = 1 - dx0;
            } else {
                dx = dx0;
            }
            int newLeft = (int) (tabToLeft.getLeft() + distanceLeft * dx);
            int newRight = (int) (tabToLeft.getRight() + distanceRight * dx);
            // setLeft and setRight move the bar without a layout pass. The next layout puts it
            // back from its layout params, whose leftMargin onPageSelected sets.
            indicatorBar.setLeft(newLeft);
            indicatorBar.setRight(newRight);
        }
    }

    @Override
    public void onPageSelected(int position) {
        SubjectFragment2 bannerFragment = banners.get(position);
        // Snaps the newly selected page to the header's current collapse before the tabs are
        // updated.
        bannerFragment.scrollToOffset((int) (headerHeight + headLayout.getTranslationY()));
        View tab = tableLayout.getChildAt(position);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorBar.getLayoutParams();
        lp.leftMargin = tab.getLeft();

        // The old tab is reset before selectedTab changes. This method uses dark_grey and new_red,
        // separate from setTabColor's colors.
        TextView tv = (TextView) tableLayout.getChildAt(selectedTab);
        tv.setTextColor(loadColor(R.color.dark_grey));

        selectedTab = viewPager.getCurrentItem();
        tv = (TextView) tableLayout.getChildAt(selectedTab);
        tv.setTextColor(loadColor(R.color.new_red));

        // 额外滚动
        int right = tv.getRight();
        int left = tv.getLeft();
        int scrollDx = categoryScroll.getScrollX();
        // If the tab's right edge is beyond the visible strip, the strip scrolls so the tab ends
        // tabPadding short of the edge; if its left edge is hidden, it scrolls to that edge. For
        // example, screen 1080, scrollX 0, padding 40 and tab right 1100 give a scroll to 60.
        if (ScreenUtils.getScreenWidth() + scrollDx - tabPadding < right) {
            int lastDx = right - ScreenUtils.getScreenWidth() + tabPadding;
            categoryScroll.smoothScrollTo(lastDx, 0);
        } else if (left < scrollDx) {
            categoryScroll.smoothScrollTo(left, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int scrollPosition) {
        // Only the page being shown drives the header; scroll events from other pages are ignored.
        if (viewPager.getCurrentItem() == scrollPosition) {
            scrollOffset = computeHeaderOffset(view);
            // The offset is negated and clamped: offset 120 gives -120, while offset 500 with
            // headerHeight 300 gives -300.
            headLayout.setTranslationY(Math.max(-scrollOffset, -headerHeight));
        }
    }

    // 获取listView滚动距离
    public int computeHeaderOffset(AbsListView listView) {
        // Estimates scrolled pixels from the first visible child. Past item 0 it adds
        // headerHeight, then the rows above times the child's height, plus the hidden part of the
        // child. For example, position 2, height 400, top -50 and headerHeight 300 give 1150. An
        // empty list gives 0.
        int offset = 0;
        View c = listView.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int top = c.getTop();
            if (firstVisiblePosition >= 1) {
                offset = headerHeight;
            }
            offset += c.getHeight() * firstVisiblePosition + (-top);
        }
        return offset;
    }

    private class SubjectPageChangeListener extends SimplePageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Positions beyond the adapter count are skipped; the rest go through getRealPosition
            // before reaching the dot indicator.
            if (position < bannerAdapter.getCount()) {
                indicator.setSelected(bannerAdapter.getRealPosition(position));
            }
        }
    }

    public class BannerPagerAdapter extends ListPagerAdapter<ArticleSlide> {
        @Override
        public View createItemView(LayoutInflater inflater, ArticleSlide slide) {
            ViewBinder binder = new ArticleBannerHolder();
            if (binder == null) {
                return null;
            }
            binder.bind(slide);
            return binder.createView();
        }
    }

    private class ArticleBannerHolder implements View.OnClickListener, ViewBinder {

        private DjNetworkImageView image;
        private ArticleSlide item;

        @Override
        public void bind(Object o) {
            bindSlide((ArticleSlide) o);
        }

        public ArticleBannerHolder() {
            // The image is created only while the fragment is attached; otherwise image stays
            // null.
            if (isAdded()) {
                image = new DjNetworkImageView(getActivity());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundResource(R.drawable.article_default_pic);
                image.setOnClickListener(this);
            }
        }

        @Override
        public View createView() {
            return image;
        }

        public void bindSlide(ArticleSlide item) {
            this.item = item;
            // An empty URL leaves only the default background drawable showing.
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                image.setImageUrl(item.getImageUrl());
            }
        }

        @Override
        public void onClick(View v) {
            // Slides without a link ignore clicks; otherwise the link opens through the fragment's
            // startActivity.
            if (TextUtils.isEmpty(item.getLinkUrl())) {
                return;
            }
            Uri uri = Uri.parse(item.getLinkUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    class ErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastUtil.getInstance().showShort(R.string.network_error);
        }
    }


}
