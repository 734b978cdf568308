/*
 * Reacts to main tab switches by logging an analytics event named for the newly selected tab and
 * hiding ShareTabFragment's popup. The case labels repeat MainActivity's private tag strings, so
 * renaming a tag there needs the same change here. A tag without a case logs nothing and leaves
 * the popup alone.
 */
package com.dorraro.dajia.view;

import android.widget.TabHost;

import com.dorraro.dajia.view.hot.ShareTabFragment;

// 监听tabChanged
class TabChangeListener implements TabHost.OnTabChangeListener {
    final com.dorraro.dajia.view.MainActivity activity;

    TabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Every listed tab hides the popup, including the share tab itself.
        switch (tabId) {
            case "TAB_SHAI":
                com.umeng.analytics.MobclickAgent.onEvent(activity.activityContext, "MAIN_TAB_HOME");
                ShareTabFragment.hidePopup();
                break;
            case "TAB_FAXIAN_TAG":
                com.umeng.analytics.MobclickAgent.onEvent(activity.activityContext, "MAIN_TAB_CHOOSE_PRO");
                ShareTabFragment.hidePopup();
                break;
            case "TAB_LOOK_UP_BIZ":
                com.umeng.analytics.MobclickAgent.onEvent(activity.activityContext, "MAIN_TAB_LOOKUP_BIZ");
                ShareTabFragment.hidePopup();
                break;
            case "TAB_BUY_BY_PIC":
                com.umeng.analytics.MobclickAgent.onEvent(activity.activityContext, "MAIN_TAB_ARTICLE");
                ShareTabFragment.hidePopup();
                break;
            case "TAB_ME":
                com.umeng.analytics.MobclickAgent.onEvent(activity.activityContext, "MAIN_TAB_ME");
                ShareTabFragment.hidePopup();
                break;
            case "TAB_SHOPCART":
                com.umeng.analytics.MobclickAgent.onEvent(activity.activityContext, "MAIN_TAB_SHOPCART");
                ShareTabFragment.hidePopup();
                break;
        }
    }
}
