/*
 * Shows a tab strip over swipeable pages, with the tabs sharing the strip width equally and an
 * underline sliding under the chosen tab; a subclass supplies the CategoryTree via provideTabs and
 * each page via createTabFragment. IndicatorPagerAdapter rebuilds the TabHost tabs and serves page
 * fragments from the child fragment manager, and IndicatorTabListener links the TabHost and
 * ViewPager both ways. Selecting a page scrolls the strip to center its tab and reports the
 * position to an optional OnTabSelectListener. Underline and mask state need laid-out views, so
 * they are set in runnables posted to the content view, and onHorizontalScroll shows or hides the
 * edge masks by visibility.
 */
package com.dorraro.dajia.common.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.CategoryTree;
import com.dorraro.dajia.bean.ForumCategory;

/**
 * A fragment that encapsulates a sliding tab bar and a view pager.
 */
public abstract class IndicatorTabsFragment extends BaseFragment implements
		HorizontalScrollListener {

	private TabHost tabHost;
	/**
	 * Protected so subclasses can reach the adapter, e.g. getCurrentFragment for the visible page;
	 * setTabData replaces it.
	 */
	protected IndicatorPagerAdapter pagerAdapter;
	private ViewPager pager;
	private View contentView;
	private CategoryTree tabData;
	/**
	 * Package-private so the three posted Indicator runnables can replay a tab change through it.
	 */
	IndicatorTabListener tabListener;
	private View tabIndicator;
	private DjHorizontalScrollView tabsScrollView;

	/**
	 * The flags start as left hidden, right shown, matching a strip at offset 0; they only gate
	 * the show branches of onHorizontalScroll.
	 */
	private boolean leftMaskShown = false;

	private boolean rightMaskShown = true;

	private View maskLeft;

	private View maskRight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A repeat call returns the cached, already wired view and only re-syncs the underline and
		// masks after the next layout.
		if (contentView != null) {
			// post init task
			contentView.post(new IndicatorTabsInitRunnable(this));
			return contentView;
		}
		contentView = inflater.inflate(R.layout.tabs_view_pager_with_indicator,
				container, false);

		tabIndicator = contentView.findViewById(R.id.tab_select_indicator);
		tabData = provideTabs();

		tabHost = (TabHost) contentView.findViewById(android.R.id.tabhost);
		tabsScrollView = (DjHorizontalScrollView) contentView
				.findViewById(R.id.tabs_scroll_view);
		// Fill-viewport stretches the tab row to at least the strip's width, which lets the
		// weight-1 tabs split it evenly.
		tabsScrollView.setFillViewport(true);
		pager = (ViewPager) contentView.findViewById(R.id.pager);
		maskLeft = contentView.findViewById(R.id.mask_left);
		maskRight = contentView.findViewById(R.id.mask_right);

		// The constructor clears and re-adds every tab, so the tabs exist before the listener
		// looks them up.
		pagerAdapter = new IndicatorPagerAdapter(this, tabHost, tabData);

		tabListener = new IndicatorTabListener(tabHost, tabIndicator, pager);
		tabHost.setOnTabChangedListener(tabListener);

		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(tabListener);

		tabsScrollView.setOnScrollListener(this);

		// Deferred until after layout so the underline can read real tab left edges.
		contentView.post(new IndicatorTabsLayoutRunnable(this));
		return contentView;
	}

	public void setTabData(CategoryTree tabData) {
		// No clearAllTabs is needed here because the adapter constructor clears the TabHost
		// itself; the fragment's tree comes from provideTabs, not the argument.
		this.tabData = provideTabs();
		pagerAdapter = new IndicatorPagerAdapter(this, tabHost, this.tabData);
		tabListener = new IndicatorTabListener(tabHost, tabIndicator, pager);
		tabHost.setOnTabChangedListener(tabListener);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(tabListener);
		tabsScrollView.setOnScrollListener(this);
		// Runs after layout, so it acts on the adapter that the next line has already updated.
		contentView.post(new IndicatorTabsRefreshRunnable(this));
		pagerAdapter.setTabData(tabData);
	}

	public TabHost getTabHost() {
		return tabHost;
	}

	public ForumCategory getCurrentTabItem() {
		// Uses the TabHost's current index, which follows the pager position.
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
	 * Public and static so subclasses can use its type; it builds the tabs and pages and records
	 * which page is primary.
	 */
	public static class IndicatorPagerAdapter extends FragmentPagerAdapter
			implements
				TabHost.TabContentFactory {

		private TabHost tabHost;

		private CategoryTree tabData;

		private IndicatorTabsFragment host;

		/**
		 * Fragment the pager last marked primary; null until the first setPrimaryItem call.
		 */
		private Fragment mCurrentFragment;

		public IndicatorPagerAdapter(IndicatorTabsFragment activity,
				TabHost tabHost, CategoryTree data) {
			// The child fragment manager scopes the page fragments to this fragment rather than to
			// its activity.
			super(activity.getChildFragmentManager());
			this.host = activity;
			this.tabHost = tabHost;
			this.tabData = data;
			this.tabHost.setup();
			// Clearing first makes each construction from setTabData replace the tabs instead of
			// appending to them.
			this.tabHost.clearAllTabs();

			// add tabs
			if (this.tabData != null) {
				for (int i = 0, j = tabData.getCategories().size(); i < j; i++) {
					String title = tabData.getCategories().get(i).getName();
					this.tabHost.addTab(this.tabHost
							.newTabSpec(title)
							.setIndicator(createIndicatorView(i, title))
							.setContent(this));
				}
			}
		}

		@Override
		public Fragment getItem(int index) {
			return host.createTabFragment(index);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {

			// The pager passes the current page's fragment here, so caching it lets
			// getCurrentFragment return the visible page without a lookup.
			if (getCurrentFragment() != object) {
				mCurrentFragment = ((Fragment) object);
			}
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public int getCount() {
			return tabData == null ? 0 : tabData.getCategories().size();
		}

		public void setTabData(CategoryTree tabData) {
			this.tabData = tabData;
			notifyDataSetChanged();
		}

		public Fragment getCurrentFragment() {
			return mCurrentFragment;
		}

		@Override
		public View createTabContent(String tag) {
			return new View(host.getActivity());
		}

		private View createIndicatorView(int index, String title) {
			View tabIndicator;
			tabIndicator = host
					.inflateLayout(R.layout.top_tab_indicator_simple);
			// Width 0 and height MATCH_PARENT (-1) with weight 1 split the row evenly; e.g. four
			// tabs in a 1080-pixel row get 270 each.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					0, -1);
			layoutParams.weight = 1;

			TextView tabTitle = (TextView) tabIndicator
					.findViewById(android.R.id.title);
			tabTitle.setText(title);
			tabIndicator.setLayoutParams(layoutParams);
			return tabIndicator;
		}
	}

	/**
	 * Two-way TabHost and ViewPager sync; as an inner class it also reaches the fragment's
	 * tabsScrollView and tabSelectListener.
	 */
	class IndicatorTabListener
			implements
				ViewPager.OnPageChangeListener,
				TabHost.OnTabChangeListener {

		private TabHost tabHost;

		private View lastTab;

		private int indicatorMargin;

		private int indicatorOffset;

		private ViewPager pager;

		private View tabIndicator;

		public IndicatorTabListener(TabHost host, View indicator,
				ViewPager tabPager) {
			this.tabHost = host;
			this.pager = tabPager;
			// With the margin fixed at 0, the underline moves to the tab's exact left edge and
			// keeps its layout width.
			this.indicatorMargin = 0;
			this.indicatorOffset = indicatorMargin * 2;
			tabIndicator = indicator;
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
			// Centers the tab, assuming the strip starts at screen x 0: screen 1080 and tab width
			// 270 give left 405, so a tab at x 810 scrolls the strip to 405.
			int left = ScreenUtils.getScreenWidth() / 2
					- ScreenUtils.getMeasuredWidth(tabHost.getTabWidget()
							.getChildAt(position)) / 2;
			tabsScrollView.smoothScrollTo(tabHost.getTabWidget()
					.getChildAt(position).getLeft()
					- left, 0);
			// Runs after the tab and scroll updates, so the listener sees the new current tab.
			if (tabSelectListener != null) {
				tabSelectListener.onTabSelected(position);
			}
		}

		@Override
		public void onTabChanged(String tabId) {

			// tabId is ignored, so the runnables can pass an empty string; the index comes from
			// the TabHost.
			pager.setCurrentItem(this.tabHost.getCurrentTab(), true);
			// change indicator position
			ViewGroup.MarginLayoutParams indicatorParas = (ViewGroup.MarginLayoutParams) tabIndicator
					.getLayoutParams();

			View currentTab = tabHost.getTabWidget().getChildAt(
					tabHost.getCurrentTab());

			if (currentTab != null) {
				// Example: with tabs 270 wide, moving from the second to the fourth tab slides the
				// underline from x 270 to 810; the first placement starts at 0.
				float fromX = lastTab == null ? 0 : lastTab.getLeft()
						+ indicatorMargin;

				float toX = currentTab.getLeft() + indicatorMargin;

				TranslateAnimation anim = new TranslateAnimation(fromX, toX, 0,
						0);
				anim.setDuration(200);
				// Keeps the underline at toX after the 200 ms slide, and the next slide starts
				// from there.
				anim.setFillAfter(true);
				tabIndicator.startAnimation(anim);

				lastTab = currentTab;
			}

		}

	}

	@Override
	public void onHorizontalScroll(int l, int t) {
		// Content width minus strip width; negative when the tabs fit, so an offset-0 call then
		// hides both masks.
		int maxScroll = tabsScrollView.getChildAt(0).getWidth()
				- tabsScrollView.getWidth();
		if (!isAdded()) {
			return;
		}
		// Setting GONE is repeatable without effect, so the hide branches need no flag check.
		if (l == 0) {
			leftMaskShown = false;
			maskLeft.setVisibility(View.GONE);
		}
		// Uses >=, so the right mask hides exactly at the end: with maxScroll 420, offset 420
		// hides it and 419 keeps it.
		if (l >= maxScroll) {
			rightMaskShown = false;
			maskRight.setVisibility(View.GONE);
		}
		if (l > 0 && l < maxScroll) {
			if (!leftMaskShown) {
				leftMaskShown = true;
				maskLeft.setVisibility(View.VISIBLE);
			}
			if (!rightMaskShown) {
				rightMaskShown = true;
				maskRight.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Optional; while null, page selections notify no one. Read from
	 * IndicatorTabListener.onPageSelected.
	 */
	private OnTabSelectListener tabSelectListener;

	public void setTabSelectListener(OnTabSelectListener listener) {
		this.tabSelectListener = listener;
	}

	public interface OnTabSelectListener {
		void onTabSelected(int position);
	}

}
