/*
 * Sends each forum tab selection as an analytics event tagged with the tab's title, and stores the
 * selected index in ForumMainFragment.currentTab.
 */
package com.dorraro.dajia.view.forum;

import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.common.view.SimpleTabsFragment;

import java.util.HashMap;

class ForumTabClickListener implements SimpleTabsFragment.OnTabSelectListener {

    final ForumMainFragment outer;

    ForumTabClickListener(ForumMainFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onTabSelected(int index) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Reads the title through contentFragment, which must already be set; ForumMainFragment
        // sets it before registering this listener.
        map.put("tab", outer.contentFragment.getTabItem(index).getTitle());
        MobclickAgent.onEvent(outer.getActivity(), "FORUM_TAB_CLICK", map);
        outer.currentTab = index;
    }
}
