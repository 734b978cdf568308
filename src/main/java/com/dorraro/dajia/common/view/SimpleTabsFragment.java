/*
 * Shows plain text tabs over swipeable pages, without an underline; a subclass supplies the
 * CategoryTree via provideTabs and each page via createTabFragment. SimplePagerAdapter adds one
 * tab per category and serves page fragments from the child fragment manager, while
 * SimpleTabListener keeps tab and page in step both ways. When a page is selected, the strip
 * scrolls to center its tab and any OnTabSelectListener is told the position. Mask state and
 * tab-to-page alignment run in runnables posted to the content view after layout, and
 * onHorizontalScroll hides or shows the edge masks by visibility.
 */
package com.dorraro.dajia.common.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.CategoryTree;
import com.dorraro.dajia.bean.ForumCategory;

/**
 * A fragment that encapsulates a sliding tab bar and a view pager.
 */
public abstract class SimpleTabsFragment extends BaseFragment implements
		HorizontalScrollListener {

	private TabHost tabHost;
	/**
	 * Protected so subclasses can reach the adapter, e.g. its getCurrentFragment; setTabData
	 * replaces it.
	 */
	protected SimplePagerAdapter pagerAdapter;
	private ViewPager pager;
	private View contentView;
	private CategoryTree tabData;
	/**
	 * Package-private so the posted Simple runnables can replay a tab change, which here only
	 * moves the pager.
	 */
	SimpleTabListener tabListener;
	private DjHorizontalScrollView tabsScrollView;

	/**
	 * The flags start as left hidden, right shown, matching offset 0; they gate only the show
	 * branches.
	 */
	private boolean leftMaskShown = false;

	private boolean rightMaskShown = true;

	private View maskLeft;

	private View maskRight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A repeat call returns the cached, wired view and only re-syncs the pager and masks after
		// the next layout.
		if (contentView != null) {
			// post init task
			contentView.post(new SimpleTabsInitRunnable(this));
			return contentView;
		}
		contentView = inflater
				.inflate(R.layout.tabs_view_pager_simple, container, false);

		// Read first because the adapter constructor adds a tab for each category.
		tabData = provideTabs();

		tabHost = (TabHost) contentView.findViewById(android.R.id.tabhost);
		tabsScrollView = (DjHorizontalScrollView) contentView
				.findViewById(R.id.tabs_scroll_view);
		pager = (ViewPager) contentView.findViewById(R.id.pager);
		maskLeft = contentView.findViewById(R.id.mask_left);
		maskRight = contentView.findViewById(R.id.mask_right);

		// Creating the adapter adds the tabs, so they exist before the listener and pager are
		// wired.
		pagerAdapter = new SimplePagerAdapter(this, tabHost, tabData);

		tabListener = new SimpleTabListener(tabHost, pager);
		tabHost.setOnTabChangedListener(tabListener);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(tabListener);

		tabsScrollView.setOnScrollListener(this);

		// Deferred until after layout, so onHorizontalScroll can read real widths.
		contentView.post(new SimpleTabsLayoutRunnable(this));
		return contentView;
	}

	public void setTabData(CategoryTree tabData) {
		// The fragment's tree comes from provideTabs, not the argument; the argument reaches only
		// the adapter's count in the last line.
		this.tabData = provideTabs();
		// Cleared first because the adapter constructor only appends tabs.
		tabHost.clearAllTabs();
		pagerAdapter = new SimplePagerAdapter(this, tabHost, this.tabData);
		tabListener = new SimpleTabListener(tabHost, pager);
		tabHost.setOnTabChangedListener(tabListener);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(tabListener);
		tabsScrollView.setOnScrollListener(this);
		contentView.post(new SimpleTabsRefreshRunnable(this));
		// The posted refresh runs after this, so it sees the updated adapter.
		pagerAdapter.setTabData(tabData);
	}

	public TabHost getTabHost() {
		return tabHost;
	}

	public ForumCategory getCurrentTabItem() {
		// Indexed by the TabHost's current tab, which follows the pager position.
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
	 * Public and static so subclasses can use its type; it doubles as the TabContentFactory, so
	 * each tab gets a blank placeholder while the pager shows the pages.
	 */
	public static class SimplePagerAdapter extends FragmentPagerAdapter
			implements
				TabHost.TabContentFactory {

		private TabHost tabHost;

		private CategoryTree tabData;

		private SimpleTabsFragment host;

		/**
		 * Fragment the pager last marked primary; null until the first setPrimaryItem call.
		 */
		private Fragment mCurrentFragment;

		public SimplePagerAdapter(SimpleTabsFragment activity, TabHost tabHost,
				CategoryTree data) {
			super(activity.getChildFragmentManager());
			this.host = activity;
			this.tabHost = tabHost;
			this.tabData = data;
			// setup must precede addTab on a TabHost found by id; a null tree adds no tabs and
			// getCount reports 0.
			this.tabHost.setup();

			// add tabs
			if (this.tabData != null) {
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
			// Called only for positions without a fragment already in the child fragment manager.
			return host.createTabFragment(index);
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {

			// Caches the fragment the pager reports as current, so getCurrentFragment can return
			// the visible page.
			if (getCurrentFragment() != object) {
				mCurrentFragment = ((Fragment) object);
			}
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public int getCount() {
			return tabData == null ? 0 : tabData.getCategories().size();
		}

		/**
		 * notifyDataSetChanged makes the pager re-read getCount; the tabs themselves stay as
		 * built.
		 */
		public void setTabData(CategoryTree tabData) {
			this.tabData = tabData;
			notifyDataSetChanged();
		}

		public Fragment getCurrentFragment() {
			return mCurrentFragment;
		}

		@Override
		public View createTabContent(String tag) {
			// Blank placeholder content for each tab; the visible page comes from the ViewPager.
			return new View(host.getActivity());
		}

		private View createIndicatorView(String title) {
			View tabIndicator;
			tabIndicator = host
					.inflateLayout(R.layout.top_tab_indicator_simple);

			TextView tabTitle = (TextView) tabIndicator
					.findViewById(android.R.id.title);
			tabTitle.setText(title);
			return tabIndicator;
		}
	}

	/**
	 * Two-way sync: page selection sets the tab and centers it, tab change sets the page. The loop
	 * stops because setting the index already held does nothing further.
	 */
	class SimpleTabListener
			implements
				ViewPager.OnPageChangeListener,
				TabHost.OnTabChangeListener {

		private TabHost tabHost;

		private int indicatorMargin;

		private int indicatorOffset;

		private ViewPager pager;

		public SimpleTabListener(TabHost host, ViewPager tabPager) {
			this.tabHost = host;
			this.pager = tabPager;
			this.indicatorMargin = loadDimensionSize(R.dimen.top_tab_indicator_margin);
			this.indicatorOffset = indicatorMargin * 2;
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
			// 200 give left 440, so a tab at x 1000 scrolls the strip to 560.
			int left = ScreenUtils.getScreenWidth() / 2
					- ScreenUtils.getMeasuredWidth(tabHost.getTabWidget()
							.getChildAt(position)) / 2;

			tabsScrollView.smoothScrollTo(tabHost.getTabWidget()
					.getChildAt(position).getLeft()
					- left, 0);
			// Runs after the tab and scroll updates; while null, nothing is notified.
			if (tabSelectListener != null) {
				tabSelectListener.onTabSelected(position);
			}
		}

		@Override
		public void onTabChanged(String tabId) {

			// tabId is ignored, so the runnables' empty string still aligns the pager with the
			// current tab.
			pager.setCurrentItem(this.tabHost.getCurrentTab(), true);
		}

	}

	@Override
	public void onHorizontalScroll(int l, int t) {
		// Content width minus strip width; e.g. 1500 in 1080 gives 420, and tabs that fit give a
		// negative value.
		int maxScroll = tabsScrollView.getChildAt(0).getWidth()
				- tabsScrollView.getWidth();
		if (!isAdded()) {
			return;
		}
		if (l == 0) {
			leftMaskShown = false;
			maskLeft.setVisibility(View.GONE);
		}
		// Uses >=, so the right mask hides at exactly maxScroll, and with a negative maxScroll the
		// offset-0 call hides both masks.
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
	 * Optional listener read by SimpleTabListener.onPageSelected; stays null until set.
	 */
	private OnTabSelectListener tabSelectListener;

	public void setTabSelectListener(OnTabSelectListener listener) {
		this.tabSelectListener = listener;
	}

	public interface OnTabSelectListener {
		void onTabSelected(int position);
	}

}
