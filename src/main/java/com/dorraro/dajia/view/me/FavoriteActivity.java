/*
 * Shows favourites in a tab-pager fragment that fills the content view and has a single tab. That
 * tab is a GeneralListFragment whose callbacks come from FavoriteListCallback. The tabs fragment
 * builds the list in its own onCreate and stores it in the activity's listFragment, so
 * listFragment stays null until the fragment has been created. onResume and onPause report page
 * start and end to the analytics agent.
 */
package com.dorraro.dajia.view.me;

import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.GeneralTabPagerFragment;
import com.dorraro.dajia.view.ToastUtil;

public class FavoriteActivity extends BaseActionBarActivity implements
        Response.ErrorListener {

    /**
     * Static, as the fragment manager requires; it sets the activity's listFragment through activity.
     */
    public static class FavoriteTabs extends GeneralTabPagerFragment {
        // Read by the list callbacks, which live outside this class.
        FavoriteActivity activity;

        /**
         * The fragment manager uses this no-arg constructor when it re-creates the fragment.
         * activity is then filled from getActivity in onCreate.
         */
        public FavoriteTabs() {
        }

        FavoriteTabs(FavoriteActivity activity) {
            this.activity = activity;
        }


        @Override
        public String[] getTabTitles() {
            return loadStringArray(R.array.my_fav_tabs);
        }

        @Override
        public void onCreate(Bundle arg0) {
            super.onCreate(arg0);
            // This replaces any constructor value, so both ways of constructing end up holding the
            // hosting activity.
            activity = (FavoriteActivity) getActivity();
            initList();
        }

        private void initList() {
            activity.listFragment = new GeneralListFragment();
            activity.listFragment.setListener(new FavoriteListCallback(this));
            // fragments is the inherited page list. Exactly one page is added here, which matches
            // getTabCount.
            fragments.add(activity.listFragment);
        }

        @Override
        public int getTabCount() {
            // This stays 1 to match the single fragment added in initList, even though
            // getTabTitles loads the whole title array.
            return 1;
        }
    }

    private FavoriteTabs tabs;
    GeneralListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.my_fav_title);

        tabs = new FavoriteTabs(this);
        // replace puts the tabs into the platform content container. No setContentView is called
        // here.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, tabs).commit();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(
                R.string.network_error);
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("我的收藏页");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("我的收藏页");
        super.onPause();
    }
}
