/*
 * A strip of radio-button tabs over a ViewPager of GeneralListFragment pages. Unlike the
 * divider-based strips, tabs here are always wrap-content and sit side by side. onCreateView wires
 * the adapter, the listeners and two edge masks, then builds one tab per title with its index as
 * id. A checked tab moves the pager and, when a stats event id is set and the fragment is
 * attached, sends a Umeng event with the category and tab title. A selected page checks its tab
 * and scrolls the strip to it.
 */
package com.dorraro.dajia.common.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorraro.dajia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tab pager over {@link GeneralListFragment}s that also reports tab switches to the stats
 * collector.
 */
public abstract class StatsTabPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener, HorizontalScrollListener {

    /**
     * Pages read live by the adapter; tab i selects fragments.get(i).
     */
    protected List<GeneralListFragment> fragments = new ArrayList<GeneralListFragment>();
    protected RadioGroup tabGroup;
    protected TabFragmentAdapter pagerAdapter;
    /**
     * When null or empty, onCheckedChanged sends no stats event.
     */
    protected String statsEventId = null;
    protected String statsCategory = null;
    private List<RadioButton> tabButtons;
    private View tabsArea;
    private DjHorizontalScrollView tabScrollView;
    private ViewPager tabPager;
    private View maskLeft;
    private View maskRight;

    public abstract String[] getTabTitles();

    public abstract int getTabCount();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflateLayout(R.layout.fragment_tab_pager_list);
        tabGroup = (RadioGroup) view.findViewById(R.id.tabs);
        tabPager = (ViewPager) view.findViewById(R.id.pager);
        tabsArea = view.findViewById(R.id.tabs_area);
        tabScrollView = (DjHorizontalScrollView) view.findViewById(R.id.tabs_scroll_view);
        // Keeps up to four neighbouring pages alive on each side.
        tabPager.setOffscreenPageLimit(4);

        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        tabPager.setAdapter(pagerAdapter);
        tabPager.setOnPageChangeListener(this);
        tabGroup.setOnCheckedChangeListener(this);
        maskLeft = view.findViewById(R.id.mask_left);
        maskRight = view.findViewById(R.id.mask_right);
        // setupTabs runs after both listeners are set, so its check(0) logs the first tab and
        // shows page 0.
        setupTabs();
        tabScrollView.setOnScrollListener(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        tabGroup.check(position);
        // There are no dividers here, so the child index equals the page position.
        tabScrollView.smoothScrollTo(tabGroup.getChildAt(position).getLeft(), 0);
    }

    @Override
    public void onHorizontalScroll(int arg0, int arg1) {

    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener, int i) {
        // An out-of-range i still throws from get; only null entries are skipped.
        if (fragments != null && fragments.get(i) != null) {
            fragments.get(i).setOnItemClickListener2(listener);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // isEmpty covers both null and empty ids; isAdded ensures getActivity has an activity for
        // the event.
        if (!TextUtils.isEmpty(statsEventId) && isAdded()) {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("category", statsCategory);
            // The tab id is its title index. For example, checking tab 2 logs getTabTitles()[2].
            param.put("tab", getTabTitles()[checkedId]);
            com.umeng.analytics.MobclickAgent.onEvent(getActivity(), statsEventId, param);
        }

        // The event is sent before the page changes, and the pager moves whether or not an event
        // is sent.
        tabPager.setCurrentItem(checkedId);
    }

    public int getCheckedTabId() {
        // Returns -1 when nothing is checked; otherwise returns the tab index.
        return tabGroup.getCheckedRadioButtonId();
    }

    /**
     * Setup radio tabs based on {@link #getTabTitles()}. It will give up at very early stage if
     * really getTabTitles return null
     */
    protected void setupTabs() {
        String[] titles = getTabTitles();
        if (titles == null) {
            return;
        }
        tabButtons = new ArrayList<RadioButton>(titles.length);

        // Here equalWidth only makes the scroll view fill its viewport, because every tab still
        // wraps its text.
        final boolean equalWidth = titles.length < 4;
        if (titles.length == 1) {
            // With a single tab, both the strip and the right mask are hidden.
            tabsArea.setVisibility(View.GONE);
            maskRight.setVisibility(View.GONE);
        }
        if (equalWidth && tabScrollView != null) {
            tabScrollView.setFillViewport(true);
        }

        final int lastIndex = titles.length - 1;
        for (int i = 0; i <= lastIndex; i++) {
            RadioButton tab = (RadioButton) inflateLayout(R.layout.fragment_tab_list_tab_item);
            if (tab == null) {
                // On a failed inflation, the remaining tabs are skipped and none is checked.
                return;
            }
            tab.setText(titles[i]);
            tab.setId(i);
            tabButtons.add(tab);
            RadioGroup.LayoutParams params;
            params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Every tab gets the same right margin, even the last one.
            params.rightMargin = loadDimensionSize(R.dimen.product_tab_text_margin);

            tabGroup.addView(tab, params);
        }
        // Checking tab 0 runs onCheckedChanged, which logs the tab and shows page 0.
        if (tabGroup.getChildCount() > 0) {
            tabGroup.check(0);
        }
    }

    public class TabFragmentAdapter extends FragmentPagerAdapter {

        public TabFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

    }

}
