/*
 * Shows two tabbed user lists, attention and fans, for the user id passed in the intent. The list
 * fragments are built by the nested tab fragment, which stores them on the activity and gives each
 * its own loader.
 */
package com.dorraro.dajia.view.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.GeneralTabPagerFragment;
import com.dorraro.dajia.view.ToastUtil;

public class AttentionActivity extends BaseActionBarActivity implements Response.ErrorListener {

    String userId;
    View headView;
    GeneralListFragment attentionList, fansList;
    private AttentionTabsFragment tabsFragment;
    boolean showLabelTips = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no title extra, the default my_attention string is used.
        String attentionTitle = getIntent().getStringExtra("EXTRA_ATTENTION_TITLE");
        if (TextUtils.isEmpty(attentionTitle)) {
            setTitle(getString(R.string.my_attention));
        } else {
            setTitle(attentionTitle);
        }
        // Null when the extra is absent, as getStringExtra returns null for a missing key.
        userId = getIntent().getStringExtra("EXTRA_ATTENTION_USERID");
        // The fragment replaces the window's content view, so this activity sets no layout of its
        // own.
        tabsFragment = new AttentionTabsFragment(this);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, tabsFragment).commit();
        headView = LayoutInflater.from(this).inflate(R.layout.collect_headview, null);
        // Defaults to true when the setting has never been stored.
        showLabelTips = AppSettings.getBooleanWithDefault("SETTING_LABEL_TIPS", true);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }

    /**
     * Static, as the fragment manager requires; it writes the activity's attentionList and fansList
     * fields through activity.
     */
    public static class AttentionTabsFragment extends GeneralTabPagerFragment {

        // Read by the list listeners, which live outside this class.
        AttentionActivity activity;

        /**
         * Public no-argument constructor that Android uses when it recreates the fragment.
         */
        public AttentionTabsFragment() {
        }

        private AttentionTabsFragment(AttentionActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getTabCount() {
            // Fixed at two, matching the two fragments that createFragments adds.
            return 2;
        }

        @Override
        public String[] getTabTitles() {
            return loadStringArray(R.array.my_attention_tabs);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reassigned from the host, so an instance recreated through the no-argument
            // constructor still has its activity.
            activity = (AttentionActivity) getActivity();
            createFragments();
        }

        /**
         * Attention is added before fans, so tab order follows this order. Each onCreate replaces
         * the activity's two list fields with new fragments.
         */
        private void createFragments() {
            activity.attentionList = new GeneralListFragment();
            activity.attentionList.setListener(new AttentionPageLoader(this));
            activity.fansList = new GeneralListFragment();
            activity.fansList.setListener(new AttentionListListener(this));
            fragments.add(activity.attentionList);
            fragments.add(activity.fansList);
        }
    }
}
