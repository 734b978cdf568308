/*
 * Hosts two share tabs and shows a pending counter on the first tab. Each list fragment gets a
 * presenter built around the tabs fragment. Both list fragments are stored on the activity's
 * fields, so onLoadFinished can reach the first one. Every onLoadFinished call lowers pendingCount
 * by one, writes it to tab 0's count and, when asked, refreshes the first list.
 */
package com.dorraro.dajia.view.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.ItemListFragment;
import com.dorraro.dajia.common.view.ItemTabPagerFragment;

public class MyShareActivity extends BaseActionBarActivity {

    private ShareTabs tabsFragment;
    int pendingCount;
    ItemListFragment firstShareFragment, secondShareFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.my_share_title);

        tabsFragment = new ShareTabs(this);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, tabsFragment)
                .commit();
    }

    /**
     * For example, with pendingCount at 3, one call with true leaves 2 on tab 0 and refreshes the
     * first list.
     */
    public void onLoadFinished(boolean updateTitle) {
        pendingCount--;
        tabsFragment.setTabCount(0, pendingCount);
        if (updateTitle) {
            firstShareFragment.refresh();
        }
    }

    public static class ShareTabs extends ItemTabPagerFragment {

        // Read by the list presenters, which live outside this class.
        MyShareActivity activity;

        public ShareTabs() {
        }

        ShareTabs(MyShareActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAttach(Activity a) {
            super.onAttach(a);
            // Reset from the attached activity, so a fragment made through the no-arg constructor
            // has it before onCreate calls addTabs.
            activity = (MyShareActivity) a;
        }

        @Override
        public String[] getTabTitles() {
            return loadStringArray(R.array.my_share_tabs);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addTabs();
        }

        private void addTabs() {
            activity.firstShareFragment = new ItemListFragment();
            // onLoadMore here receives the presenter that serves this list.
            activity.firstShareFragment.onLoadMore(new ShareListPresenter(this));

            activity.secondShareFragment = new ItemListFragment();
            activity.secondShareFragment.onLoadMore(new ShareAltListPresenter(this));

            items.add(activity.firstShareFragment);
            items.add(activity.secondShareFragment);
        }

        @Override
        public int getTabCount() {
            return 2;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
