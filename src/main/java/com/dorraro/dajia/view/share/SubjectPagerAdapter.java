/*
 * Pager adapter whose pages are the SubjectFragment2 objects in fragment.banners, in tab order.
 */
package com.dorraro.dajia.view.share;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class SubjectPagerAdapter extends FragmentPagerAdapter {
    final SubjectListListener listener;

    SubjectPagerAdapter(SubjectListListener subjectListListener, FragmentManager manager) {
        super(manager);
        this.listener = subjectListListener;
    }

    /**
     * FragmentPagerAdapter calls getItem only when it holds no fragment for a position; each call
     * first makes the parent fragment the page's ScrollListener.
     */
    @Override
    public Fragment getItem(int position) {
        ((SubjectFragment2) this.listener.fragment.banners.get(position)).setScrollListener(this.listener.fragment);
        return (Fragment) this.listener.fragment.banners.get(position);
    }

    @Override
    public int getCount() {
        return this.listener.fragment.banners.size();
    }
}
