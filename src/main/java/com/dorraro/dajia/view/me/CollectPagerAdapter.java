/*
 * Supplies the two pages of the collection screen. Each fragment is built on its first request and
 * cached in the activity's fields, so later calls return the same instance.
 */
package com.dorraro.dajia.view.me;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CollectPagerAdapter extends FragmentPagerAdapter {
    final CollectActivity activity;

    CollectPagerAdapter(CollectActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gets the type-0 fragment; any other position gets the type-1 fragment.
        return position == 0 ? (activity.collectFragment == null ? (activity.collectFragment = activity.createFragment(0)) : activity.collectFragment) : (activity.likeFragment == null ? (activity.likeFragment = activity.createFragment(1)) : activity.likeFragment);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
