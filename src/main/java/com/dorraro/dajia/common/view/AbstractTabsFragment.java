/*
 * Builds a screen of tabs over swipeable pages: a subclass supplies the CategoryTree through
 * provideTabs and each page fragment through createTabFragment. onCreateView inflates the layout
 * once. TabPagerAdapter adds one TabHost tab per category and serves the pages.
 * TabIndicatorListener is wired to both the TabHost and the ViewPager, so picking a tab turns the
 * page, turning a page picks the tab, and an underline slides under the chosen tab. Tab positions
 * are only known after layout, so the first underline placement and the mask state are deferred to
 * runnables posted to the content view, while onHorizontalScroll toggles the edge masks as the tab
 * strip scrolls.
 */
package com.dorraro.dajia.common.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.CategoryTree;
import com.dorraro.dajia.bean.ForumCategory;

/**
 * A fragment that encapsulates a sliding tab bar and a view pager.
 */
public abstract class AbstractTabsFragment extends BaseFragment implements
		HorizontalScrollListener {

	private TabHost tabHost;
	private TabPagerAdapter pagerAdapter;
	private ViewPager pager;
	private View contentView;
	private CategoryTree tabData;
	/**
	 * Package-private so TabsInitRunnable, TabsLayoutRunnable and TabsRefreshRunnable can replay a
	 * tab change through it; a new instance replaces it on each setTabData.
	 */
	TabIndicatorListener tabListener;
	private View tabIndicator;
	private DjHorizontalScrollView tabsScrollView;

	/**
	 * The flags start as left hidden, right shown, matching a strip resting at its leftmost
	 * offset; onHorizontalScroll uses them so a show animation starts only on a hidden-to-shown
	 * change.
	 */
	private boolean leftMaskShown = false;

	private boolean rightMaskShown = true;

	private View maskLeft;

	private View maskRight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A later onCreateView call reuses the cached view and all its wiring; only the underline
		// and masks are re-synced, after the next layout pass.
		if (contentView != null) {
			// post init task
			contentView.post(new TabsInitRunnable(this));
			return contentView;
		}
		contentView = inflater.inflate(R.layout.tabs_view_pager, container,
				false);

		// Read before the adapter is built, because the adapter constructor adds the tabs from
		// this tree.
		tabData = provideTabs();

		tabHost = (TabHost) contentView.findViewById(android.R.id.tabhost);
		tabIndicator = contentView.findViewById(R.id.tab_select_indicator);
		tabsScrollView = (DjHorizontalScrollView) contentView
				.findViewById(R.id.tabs_scroll_view);

		pager = (ViewPager) contentView.findViewById(R.id.pager);
		maskLeft = contentView.findViewById(R.id.mask_left);
		maskRight = contentView.findViewById(R.id.mask_right);

		// Order matters: the adapter adds the tabs to tabHost first, then the listener is attached
		// to both widgets, then the pager receives its adapter.
		pagerAdapter = new TabPagerAdapter(this, tabHost, tabData);
		tabListener = new TabIndicatorListener(tabHost, tabIndicator, pager);
		tabHost.setOnTabChangedListener(tabListener);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(tabListener);
		// Keeps up to 8 pages on each side of the current one alive, so with 17 or fewer
		// categories no created page is destroyed while swiping.
		pager.setOffscreenPageLimit(8);

		tabsScrollView.setOnScrollListener(this);

		// Posted so it runs after layout, when tab widths and left edges are real; run now, it
		// would size the underline from zero widths.
		contentView.post(new TabsLayoutRunnable(this));

		return contentView;
	}

	public void setTabData(CategoryTree tabData) {
		// The fragment's own tree comes from provideTabs, not from the argument; the argument only
		// reaches the adapter in the last line, so getCount then follows it while
		// getCurrentTabItem and getTabItem read the provideTabs result.
		this.tabData = provideTabs();
		// Cleared here because the TabPagerAdapter constructor only appends tabs.
		tabHost.clearAllTabs();
		pagerAdapter = new TabPagerAdapter(this, tabHost, this.tabData);
		tabListener = new TabIndicatorListener(tabHost, tabIndicator, pager);
		tabHost.setOnTabChangedListener(tabListener);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(tabListener);
		tabsScrollView.setOnScrollListener(this);
		// Posted before the adapter receives the argument tree, but runs after layout, so it sees
		// the finished state.
		contentView.post(new TabsRefreshRunnable(this));
		pagerAdapter.setTabData(tabData);
	}

	public ForumCategory getCurrentTabItem() {
		// Indexes the category list by the TabHost's current tab, which mirrors the pager
		// position.
		return tabData.getCategories().get(tabHost.getCurrentTab());
	}

	public ForumCategory getTabItem(int index) {
		return tabData.getCategories().get(index);
	}

	public void setScrollBackgroundColor(int color) {
		tabsScrollView.setBackgroundColor(color);
	}

	/**
	 * Provide data for tabs which will be used to display
	 * 
	 * @return data for tabs which will be used to display
	 */
	protected abstract CategoryTree provideTabs();

	/**
	 * Create sub fragment of indexed page.
	 * 
	 * @param index
	 *            position of fragment to create
	 */
	protected abstract Fragment createTabFragment(int index);

	/**
	 * Serves one page per category and also acts as the TabContentFactory, so one pass over the
	 * categories builds both the tabs and the page count.
	 */
	private static class TabPagerAdapter extends FragmentPagerAdapter implements
			TabHost.TabContentFactory {

		private TabHost tabHost;

		private CategoryTree tabData;

		private AbstractTabsFragment host;

		public TabPagerAdapter(AbstractTabsFragment activity, TabHost tabHost,
				CategoryTree data) {
			super(activity.getFragmentManager());
			this.host = activity;
			this.tabHost = tabHost;
			this.tabData = data;
			// setup must run before addTab on a TabHost found by id; each tab's tag is its
			// category name, but this class addresses tabs only by index.
			this.tabHost.setup();

			// add tabs
			if (this.tabData != null) {
				// A null tree adds no tabs, and getCount then reports 0.
				for (int i = 0, j = tabData.getCategories().size(); i < j; i++) {
					String title = tabData.getCategories().get(i).getName();
					this.tabHost.addTab(this.tabHost
							.newTabSpec(title)
							.setIndicator(createIndicatorView(title))
							.setContent(this));
				}
			}
		}

		@Override
		public Fragment getItem(int index) {
			// FragmentPagerAdapter asks for a page only when its fragment manager holds none for
			// that position, so createTabFragment is called once per position while that fragment
			// is kept.
			return host.createTabFragment(index);
		}

		@Override
		public int getCount() {
			return tabData == null ? 0 : tabData.getCategories().size();
		}

		/**
		 * notifyDataSetChanged makes the pager re-read getCount; the TabHost tabs are not rebuilt
		 * here.
		 */
		public void setTabData(CategoryTree tabData) {
			this.tabData = tabData;
			notifyDataSetChanged();
		}

		@Override
		public View createTabContent(String tag) {
			// Each tab gets an empty placeholder as its TabHost content; what shows under the tabs
			// comes from the ViewPager.
			return new View(host.getActivity());
		}

		private View createIndicatorView(String title) {
			View tabIndicator = host.inflateLayout(R.layout.top_tab_indicator);
			TextView tabTitle = (TextView) tabIndicator.findViewById(
					android.R.id.title);
			tabTitle.setText(title);
			return tabIndicator;
		}
	}

	/**
	 * Keeps TabHost and ViewPager in step both ways: a page change selects the tab, and a tab
	 * change sets the page and slides the underline. The loop stops because setting either one to
	 * the index it already holds does nothing further.
	 */
	class TabIndicatorListener implements ViewPager.OnPageChangeListener,
			TabHost.OnTabChangeListener {

		private TabHost tabHost;

		/**
		 * Tab the underline last moved to; null until the first placement, which therefore slides
		 * in from x 0.
		 */
		private View lastTab;

		private int indicatorMargin;

		private int indicatorFullOffset;

		private ViewPager pager;

		private View indicator;

		public TabIndicatorListener(TabHost host, View indicatorView,
				ViewPager tabPager) {
			this.tabHost = host;
			this.pager = tabPager;
			this.indicator = indicatorView;
			this.indicatorMargin = loadDimensionSize(R.dimen.top_tab_indicator_margin);
			// The underline is narrower than its tab by one margin on each side; e.g. margin 10
			// gives width = tab width minus 20.
			this.indicatorFullOffset = indicatorMargin * 2;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			tabHost.setCurrentTab(position);
		}

		@Override
		public void onTabChanged(String tabId) {

			// tabId is ignored, so the posted runnables can pass an empty string; the index is
			// read from the TabHost instead.
			pager.setCurrentItem(this.tabHost.getCurrentTab(), true);
			// change indicator position
			ViewGroup.MarginLayoutParams indicatorParas = (ViewGroup.MarginLayoutParams) indicator
					.getLayoutParams();
			// Null when no tab has that index, e.g. with an empty category list; the underline is
			// then left untouched.
			View currentTab = tabHost.getTabWidget().getChildAt(
					tabHost.getCurrentTab());

			if (currentTab != null) {
				indicatorParas.width = currentTab.getWidth()
						- indicatorFullOffset;
				indicator.setLayoutParams(indicatorParas);
				// Example: margin 10, tabs 120 wide at lefts 0, 120, 240; moving from the first to
				// the third tab gives width 100, fromX 10 and toX 250.
				float fromX = lastTab == null ? 0 : lastTab.getLeft()
						+ indicatorMargin;

				float toX = currentTab.getLeft() + indicatorMargin;

				TranslateAnimation anim = new TranslateAnimation(fromX, toX, 0,
						0);
				anim.setDuration(200);
				// Fill-after keeps the underline at toX once the 200 ms slide ends, and the next
				// slide starts from that spot.
				anim.setFillAfter(true);
				indicator.startAnimation(anim);

				lastTab = currentTab;
			}

		}

	}

	@Override
	public void onHorizontalScroll(int l, int t) {
		// Largest scroll offset of the strip; e.g. tabs 1500 wide in a 1080-wide strip give 420,
		// and tabs that fit give a negative value.
		int maxScroll = tabsScrollView.getChildAt(0).getWidth()
				- tabsScrollView.getWidth();
		// No mask work while the fragment is not added, since the animations are loaded through
		// getActivity.
		if (!isAdded()) {
			return;
		}
		if (l == 0) {
			leftMaskShown = false;
			maskLeft.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					R.anim.top_tab_mask_hide));
		}
		// Only an offset strictly past maxScroll starts the right hide here; with tabs that fit,
		// maxScroll is negative, so the offset-0 call hides both masks.
		if (l > maxScroll) {
			rightMaskShown = false;
			maskRight.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					R.anim.top_tab_mask_hide));
		}
		// In the middle range each mask gets its show animation once, only while its flag marks it
		// hidden.
		if (l > 0 && l < maxScroll) {
			if (!leftMaskShown) {
				leftMaskShown = true;
				maskLeft.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), R.anim.top_tab_mask_show));
			}
			if (!rightMaskShown) {
				rightMaskShown = true;
				maskRight.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), R.anim.top_tab_mask_show));
			}
		}

	}
}
