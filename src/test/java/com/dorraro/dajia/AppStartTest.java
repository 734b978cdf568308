/*
 * Starts from the launcher intent, follows each started intent with next, taps the guide's enter
 * button, and checks that the main screen has five tabs. It then finds the visible
 * ShareListFragment4 among the share tab's child fragments and waits for its adapter to fill from
 * the server. It prints the title, the tab labels and up to three rows, then switches tabs round
 * and back to check the list still shows.
 */
package com.dorraro.dajia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.view.GuideActivity;
import com.dorraro.dajia.view.MainActivity;
import com.dorraro.dajia.view.SplashActivity;
import com.dorraro.dajia.view.hot.ShareTabFragment;
import com.dorraro.dajia.view.share.ShareListFragment4;

import org.junit.Test;

/**
 * The launcher intent opens the splash, the guide on first install, then the main screen,
 * whose first tab loads its share list.
 */
public class AppStartTest extends AppTestSupport {

    @Test
    public void launcherReachesMainScreenThroughGuide() throws Exception {
        SplashActivity splash = open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The splash starts its next screen only after looper work, so the test waits until an
        // intent is queued; peek leaves that intent for next to open.
        assertTrue(waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        GuideActivity guide = next(splash);
        guide.findViewById(R.id.enter).performClick();
        MainActivity main = next(guide);
        TabWidget tabs = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        assertEquals(5, tabs.getTabCount());
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels.append(((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText()).append(' ');
        }
        ShareTabFragment shareTab = (ShareTabFragment) main.getSupportFragmentManager().findFragmentByTag("TAB_SHAI");
        ShareListFragment4 home = null;
        // The last visible list fragment wins; if none is visible, home stays null and the adapter
        // call throws.
        for (Fragment f : shareTab.getChildFragmentManager().getFragments()) {
            if (f instanceof ShareListFragment4 && !f.isHidden()) {
                home = (ShareListFragment4) f;
            }
        }
        ItemAdapter list = home.getAdapter();
        assertTrue("share list loaded", waitUntil(() -> list.getCount() > 0));
        System.out.println("title: " + ((TextView) shareTab.getView().findViewById(R.id.tab1)).getText());
        System.out.println("tabs: " + labels.toString().trim());
        for (int i = 0; i < Math.min(3, list.getCount()); i++) {
            View row = list.getView(i, null, home.getListView());
            TextView user = row.findViewById(R.id.uname);
            // A row shows its user name in either uname or uname1, whichever is visible.
            if (user.getVisibility() != View.VISIBLE) {
                user = row.findViewById(R.id.uname1);
            }
            System.out.println("share " + (i + 1) + ": " + user.getText() + " | "
                    + ((TextView) row.findViewById(R.id.content)).getText());
        }

        // each tab can be left and come back to, the share tab with its lists
        TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
        // Every tab is visited and tab 0 is re-entered twice. Idling after each switch runs the
        // pending fragment transactions before the next one.
        for (int tab : new int[] {1, 0, 2, 3, 4, 0}) {
            host.setCurrentTab(tab);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(home.getView().isShown());
    }
}
