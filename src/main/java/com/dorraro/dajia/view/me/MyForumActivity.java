/*
 * Hosts a two-tab pager in which each tab is a generic list. Loading for each list is handled by a
 * MyForumListLoader given the tab index. The activity itself only installs the tab fragment and
 * shows a toast on network errors.
 */
package com.dorraro.dajia.view.me;

import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.GeneralTabPagerFragment;
import com.dorraro.dajia.view.ToastUtil;

public class MyForumActivity extends BaseActionBarActivity implements Response.ErrorListener {

    private ForumTabs tabsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.my_forum_title);

        tabsFragment = new ForumTabs();
        // The tabs fragment goes straight into the content root, so the activity needs no layout
        // of its own. It replaces one the manager restored, whose tab lists lost their loaders.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, tabsFragment)
                .commit();
    }

    /**
     * Static with an implicit no-arg constructor, so the fragment manager can recreate it.
     */
    public static class ForumTabs extends GeneralTabPagerFragment {

        @Override
        public String[] getTabTitles() {
            return loadStringArray(R.array.my_forum_tabs);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Tabs are added before the base onCreate runs, so the fragments list is already
            // filled at that point.
            addTabs();
            super.onCreate(savedInstanceState);
        }

        private void addTabs() {
            // getTabCount returns 2, so the loaders get indices 0 and 1, each bound to its own
            // list fragment.
            for (int i = 0; i < getTabCount(); i++) {
                GeneralListFragment listFragment = new GeneralListFragment();
                listFragment.setListener(new MyForumListLoader(this, i, listFragment));
                fragments.add(listFragment);
            }
        }

        @Override
        public int getTabCount() {
            return 2;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
}
