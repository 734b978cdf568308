/*
 * A strip of radio-button tabs above a ViewPager whose pages come from the fragments list that
 * subclasses fill. onCreateView inflates the layout and attaches an adapter that reads that list.
 * It then registers this object as the page, checked-change and scroll listener before building
 * the tabs from getTabTitles. Tab ids equal page indexes, and a divider view sits between
 * neighbouring tabs. Checking a tab moves the pager, and selecting a page checks the tab and
 * scrolls the strip to it. The round trip ends because RadioGroup.check does nothing for the id
 * already checked.
 */
package com.dorraro.dajia.common.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorraro.dajia.R;

import java.util.ArrayList;
import java.util.List;

public abstract class GeneralTabPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener, HorizontalScrollListener {

    /**
     * Page list read live by the adapter; tab i selects page i, so it needs an entry for each tab.
     */
    protected List<GeneralListFragment> fragments = new ArrayList<GeneralListFragment>();
    protected RadioGroup tabGroup;
    protected TabFragmentAdapter pagerAdapter;
    protected String eventId = null;
    protected String eventCategory = null;
    /**
     * Updated only in onPageSelected; nothing resets it when tabs are rebuilt.
     */
    public int selectedPosition;
    private List<RadioButton> tabButtons;
    private View tabsArea;
    private DjHorizontalScrollView tabScrollView;
    private ViewPager tabPager;


    public abstract String[] getTabTitles();

    public abstract int getTabCount();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflateLayout(R.layout.fragment_tab_pager_list);
        tabGroup = (RadioGroup) fragmentView.findViewById(R.id.tabs);
        tabPager = (ViewPager) fragmentView.findViewById(R.id.pager);
        tabsArea = fragmentView.findViewById(R.id.tabs_area);
        tabScrollView = (DjHorizontalScrollView) fragmentView.findViewById(R.id.tabs_scroll_view);
        // Keeps up to four pages on each side of the current one alive.
        tabPager.setOffscreenPageLimit(4);

        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        tabPager.setAdapter(pagerAdapter);
        tabPager.setOnPageChangeListener(this);
        tabGroup.setOnCheckedChangeListener(this);
        // The checked-change listener is already set, so the check(0) at the end of setupTabs runs
        // onCheckedChanged and shows page 0.
        setupTabs();
        tabScrollView.setOnScrollListener(this);
        return fragmentView;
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
        selectedPosition = position;
        // Tab ids were set to their index in setupTabs, so the page position is also the id to
        // check.
        tabGroup.check(position);
        // Child indexes include dividers. For example, page 1 scrolls to child 2, which is tab 1
        // after the divider that follows tab 0.
        tabScrollView.smoothScrollTo(tabGroup.getChildAt(position * 2).getLeft(), 0);
    }

    @Override
    public void onHorizontalScroll(int arg0, int arg1) {

    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener, int i) {
        // Only null is guarded; an index outside the list still throws IndexOutOfBoundsException
        // from get.
        if (fragments != null && fragments.get(i) != null)
            fragments.get(i).setOnItemClickListener2(listener);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the tab index, because setupTabs assigns ids 0 to n-1.
        tabPager.setCurrentItem(checkedId);
    }

    public int getCheckedTabId() {
        // Returns -1 when no tab is checked; otherwise returns the tab index.
        return tabGroup.getCheckedRadioButtonId();
    }

    public void setTabCount(int tabIndex, int count) {
        // Silently ignores calls made before setupTabs or with an index past the last tab.
        if (tabButtons != null && tabButtons.size() > tabIndex) {
            RadioButton tabView = tabButtons.get(tabIndex);
            String text = tabView.getText().toString();

            // The text is cut at the first '(' and a fresh count is appended. "Hot(3)" with count
            // 5 becomes "Hot(5)", and "Hot" becomes "Hot(5)".
            int lastLeftParenIndex = text.indexOf('(');

            // if no count yet
            if (lastLeftParenIndex == -1) {
                tabView.setText(text + "(" + count + ")");
            } else {
                tabView.setText(text.substring(0, lastLeftParenIndex) + "(" + count + ")");
            }
        }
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

        // With one to three titles, tabs share the width equally by weight; with four or more,
        // each tab wraps its text with a right margin and the strip can scroll.
        final boolean equalWidth = titles.length < 4;
        if (titles.length == 1) {
            // A single tab needs no strip, so the whole tab area is hidden.
            tabsArea.setVisibility(View.GONE);
        }
        if (equalWidth && tabScrollView != null) {
            // Filling the viewport lets the weighted tabs stretch across the full width.
            tabScrollView.setFillViewport(true);
        }

        final int lastIndex = titles.length - 1;
        for (int i = 0; i <= lastIndex; i++) {
            RadioButton tab = (RadioButton) inflateLayout(R.layout.fragment_tab_list_tab_item);
            if (tab == null) {
                // Stops at the first failed inflation, leaving the remaining tabs out and none
                // checked.
                return;
            }
            tab.setText(titles[i]);
            tab.setId(i);
            tabButtons.add(tab);
            RadioGroup.LayoutParams params;
            if (equalWidth) {
                params = new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            } else {
                params = new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.rightMargin = loadDimensionSize(R.dimen.product_tab_text_margin);
            }
            tabGroup.addView(tab, params);

            // new divider
            if (i != lastIndex) {
                // Dividers go only between tabs, so n tabs give 2n-1 children and tab i is child
                // 2i.
                View divider = new View(getActivity());
                int width = loadDimensionSize(R.dimen.star_margin);
                int height = loadDimensionSize(R.dimen.filter_btn_divider_height);

                divider.setBackgroundColor(loadColor(R.color.divider));
                RadioGroup.LayoutParams dividerParams = new RadioGroup.LayoutParams(width, height);
                dividerParams.gravity = Gravity.CENTER_VERTICAL;
                tabGroup.addView(divider, dividerParams);
            }
        }
        // Checks the first tab, which also moves the pager to page 0.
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
