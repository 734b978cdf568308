/*
 * Hosts a four-page ViewPager of list fragments under a row of text tabs built in code, with an
 * indicator view that tracks the pager. onCreateView builds everything once and caches rootView.
 * Each tab carries a TabPosition tag that TabClickListener turns into a page switch. Page
 * callbacks and onResume place the indicator using tabWidth, which is the screen width divided by
 * the tab count. The static pendingPage lets a page be requested ahead of time; it is applied and
 * reset to -1 in onCreateView or onResume.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.common.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * -1 means no page is requested; any other value is a page index that is used once and then
     * reset.
     */
    public static int pendingPage = -1;
    private View indicator;
    /**
     * Read and written only by animateIndicator, to know where the last animation ended.
     */
    private int currentIndex = 0;
    private List<Fragment> fragments;
    private View rootView;
    ViewPager viewPager;
    private LinearLayout tabLayout;
    /**
     * Pixel width of one tab, set by updateIndicatorWidth; it stays 0 until onCreateView finishes.
     */
    private int tabWidth;

    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // fragments is null until onCreateView runs, so the adapter reports no pages before
            // then.
            return fragments == null ? null : (Fragment) fragments.get(index);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }
    }

    // Pager page index attached to each tab view as its tag
    enum TabPosition {
        ONE(0),
        TWO(1),
        THREE(2),
        Four(3);

        private int position;

        TabPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Shifts the indicator by the scroll offset divided by the tab count. For example, with
        // tabWidth 270, four tabs, page 1 and a 540 px offset, left is 270 + 135 = 405 and right
        // is 540 + 135 = 675.
        this.indicator.setLeft((arg0 * this.tabWidth) + (arg2 / this.tabLayout.getChildCount()));
        this.indicator.setRight(((arg0 + 1) * this.tabWidth) + (arg2 / this.tabLayout.getChildCount()));
    }

    @Override
    public void onPageSelected(int arg0) {
        ((LinearLayout.LayoutParams) this.indicator.getLayoutParams()).leftMargin = this.tabWidth * arg0;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached tree keeps the fragments, adapter and tabs from being built twice.
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = inflateLayout(R.layout.fragment_search);
        this.tabLayout = (LinearLayout) this.rootView.findViewById(R.id.tab_layout);
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.viewPager);
        this.indicator = this.rootView.findViewById(R.id.red_indicator);
        this.fragments = new ArrayList();
        // List order matches the TabPosition values 0 to 3 that the tabs carry.
        this.fragments.add(0, new LabelListFragment());
        this.fragments.add(1, new ShareListFragment());
        this.fragments.add(2, new ShareListFragment2());
        this.fragments.add(3, new ExperienceListFragment());
        // A limit of 4 covers all three other pages, so every list fragment stays alive while
        // switching.
        this.viewPager.setOffscreenPageLimit(4);
        this.viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        this.viewPager.setOnPageChangeListener(this);
        // Tabs are added in the same order as the fragments, so child index equals page index.
        addTab(getString(R.string.label), TabPosition.ONE);
        addTab(getString(R.string.albums), TabPosition.TWO);
        addTab(getString(R.string.mj_story), TabPosition.THREE);
        addTab(getString(R.string.mj_experience), TabPosition.Four);
        // Applies a page requested before the view existed, then clears the request.
        if (pendingPage != -1) {
            this.viewPager.setCurrentItem(pendingPage);
            pendingPage = -1;
        }
        this.rootView.findViewById(R.id.search_bar).setOnClickListener(this);
        // Runs after the four tabs are added, so the count is 4 and tabWidth becomes non-zero.
        updateIndicatorWidth(this.tabLayout.getChildCount());
        return this.rootView;
    }

    private void addTab(String title, TabPosition position) {
        TextView tab = new TextView(getActivity());
        // Width 0 with weight 1 splits the row equally among tabs, height -1 is MATCH_PARENT, and
        // gravity 17 is Gravity.CENTER.
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
        tab.setGravity(17);
        tab.setText(title);
        tab.setTextColor(getResources().getColor(R.color.dark_grey));
        tab.setTextSize(14.0f);
        // TabClickListener reads this tag back to pick the pager page.
        tab.setTag(position);
        tab.setOnClickListener(new TabClickListener(this));
        this.tabLayout.addView(tab);
    }

    private void updateIndicatorWidth(int count) {
        ((LinearLayout.LayoutParams) this.indicator.getLayoutParams()).width = ScreenUtils.getScreenWidth() / count;
        this.tabWidth = ScreenUtils.getScreenWidth() / count;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Snaps the indicator to the current page's slot, e.g. item 3 with tabWidth 270 spans 810
        // to 1080.
        this.indicator.setLeft(this.viewPager.getCurrentItem() * this.tabWidth);
        this.indicator.setRight((this.viewPager.getCurrentItem() + 1) * this.tabWidth);
        // onCreateView returns early once the view is cached, so a pendingPage set later is
        // applied here instead.
        if (pendingPage != -1) {
            this.viewPager.setCurrentItem(pendingPage);
            pendingPage = -1;
        }
    }

    /**
     * Slides the indicator from the slot of currentIndex to the slot of index over 200 ms. For
     * example, 0 to 2 with a 1080 px screen and four tabs moves from 0 to 540. fillAfter keeps it
     * at the end, and a call with the current index does nothing.
     */
    private void animateIndicator(int index) {
        if (this.currentIndex != index) {
            TranslateAnimation animation = new TranslateAnimation(((((float) this.currentIndex) * 1.0f) * ((float) ScreenUtils.getScreenWidth())) / ((float) this.tabLayout.getChildCount()), ((((float) index) * 1.0f) * ((float) ScreenUtils.getScreenWidth())) / ((float) this.tabLayout.getChildCount()), 0.0f, 0.0f);
            animation.setDuration(200);
            animation.setFillAfter(true);
            this.indicator.startAnimation(animation);
            this.currentIndex = index;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_bar:
                // Starts whichever activity handles this action string, using the clicked view's
                // context.
                v.getContext().startActivity(new Intent("com.dorraro.dajia.action.share_search"));
                return;
            default:
                return;
        }
    }
}
