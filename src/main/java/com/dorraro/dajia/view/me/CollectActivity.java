/*
 * Shows two pages in a ViewPager, with two text tabs above it. Tapping a tab moves the pager, and
 * every page change recolors the tabs, so the highlight follows the pager whether the change came
 * from a tap or a swipe. Pages come from a CollectPagerAdapter given this activity. createFragment
 * builds a CollectFragment that carries its type in the arguments bundle under TYPE_KEY.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

/**
 * 收藏Tab
 * 
 */
public class CollectActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
    
    
    // bundle key
    public static final String TYPE_KEY = "type";
    
    private ViewPager viewPager;
    private TextView collectTab;
    private TextView likeTab;
    
    /**
     * refreshFragments checks both fields for null before using them.
     */
    CollectFragment collectFragment;
    CollectFragment likeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        
        setTitle(getString(R.string.collect));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 2 keeps both pages attached while off-screen, so switching tabs does not
        // rebuild either fragment's view.
        viewPager.setOffscreenPageLimit(2);
        collectTab = (TextView) findViewById(R.id.bar_collect);
        likeTab = (TextView) findViewById(R.id.bar_like);
        collectTab.setOnClickListener(this);
        likeTab.setOnClickListener(this);
        
        // adapter
        CollectPagerAdapter adapter = new CollectPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
    }
    
    /**
     * Returns a new fragment on each call. The type goes into setArguments, which the fragment
     * framework keeps when it re-creates the fragment.
     */
    final CollectFragment createFragment(int type) {
        CollectFragment fg = new CollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        fg.setArguments(bundle);
        return fg;
    }
    
    /**
     * 刷新数据
     */
    public void refreshFragments() {
        if (collectFragment != null) {
            collectFragment.removeHeader();
        }
        if (likeFragment != null) {
            likeFragment.removeHeader();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        
    }

    @Override
    public void onPageSelected(int index) {
        
        // Index 0 is the collect page. Any other index highlights the like tab instead.
        if (index == 0) {
            collectTab.setTextColor(loadColor(R.color.new_red));
            likeTab.setTextColor(loadColor(R.color.dark_grey));
        } else {
            collectTab.setTextColor(loadColor(R.color.dark_grey));
            likeTab.setTextColor(loadColor(R.color.new_red));
        }
        
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        // This scrolls smoothly. The onPageSelected call that follows does the recoloring, so
        // onClick sets no colors itself.
        case R.id.bar_collect:
            viewPager.setCurrentItem(0, true);
            break;
        case R.id.bar_like:
            viewPager.setCurrentItem(1, true);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        collectFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    
}
