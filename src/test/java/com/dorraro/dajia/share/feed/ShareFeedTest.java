package com.dorraro.dajia.share.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.MainActivity;
import com.dorraro.dajia.view.hot.ShareTabFragment;
import com.dorraro.dajia.view.share.ShareListActivity;
import com.dorraro.dajia.view.share.ShareListFragment4;
import com.dorraro.dajia.view.share.ShareSearchResFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

/** The share feeds of the first tab (paging, refresh, the list switch) and ShareListActivity. */
public class ShareFeedTest extends AppTestSupport {

    /** Each test starts logged out: the app's settings outlive a test, and login() stops early on any stored user. */
    @Before
    public void logOut() {
        UserSession.getInstance().clear();
    }

    @Test
    public void shareTabPagesRefreshesAndSwitchesLists() throws Exception {
        List<Object> seeded = StandInShares.seed(server, 9000, 12, 3);
        try {
            // a user's finger on the screen: the list scrolls to its own header row, as on a phone
            ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
            MainActivity main = open(new Intent("com.dorraro.dajia.action.main"));
            ShareTabFragment tab = (ShareTabFragment) main.getSupportFragmentManager().findFragmentByTag("TAB_SHAI");
            ShareListFragment4 home = shownList(tab);
            assertTrue("first page", waitUntil(() -> home.getAdapter().getCount() == 10));
            assertEquals(1, home.getFooterCount());

            // Scrolling to the last row loads the second page behind the first.
            home.getListView().setSelection(home.getListView().getCount() - 1);
            // other tests of the run may have published shares too: the second page adds at least the seeded ones
            assertTrue("second page", waitUntil(() -> home.getAdapter().getCount() > 10));

            // Back at the top, a tap on the share tab refreshes: the first page replaces the list.
            home.getListView().setSelection(0);
            assertTrue(waitUntil(() -> home.getListView().getFirstVisiblePosition() == 0));
            ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(0).performClick();
            assertTrue("refreshed", waitUntil(() -> home.getAdapter().getCount() == 10));

            // The title opens the list popup; "recommend" shows the recommended shares.
            TextView title = tab.getView().findViewById(R.id.tab1);
            title.performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(R.id.recommened).performClick();
            assertEquals("推荐", title.getText().toString());
            assertTrue(waitUntil(() -> shownList(tab) != home));
            ShareListFragment4 recommended = shownList(tab);
            assertTrue(waitUntil(() -> recommended.getAdapter().getCount() > 0));
            assertTrue(recommended.getAdapter().getCount() < 16);

            // The followed users' list needs a login.
            title.performClick();
            popup.getContentView().findViewById(R.id.my_attention).performClick();
            assertEquals("com.dorraro.dajia.action.login", shadowOf(main).getNextStartedActivity().getAction());
            assertEquals("推荐", title.getText().toString());
        } finally {
            StandInShares.remove(server, seeded);
        }
    }

    @Test
    public void shareListActivityShowsOneUsersShares() throws Exception {
        Intent intent = new Intent("com.dorraro.dajia.action.share_list");
        intent.putExtra("EXTRA_ATTENTION_USERID", "2");
        intent.putExtra("EXTRA_SHARE_PAGE", 1);
        intent.putExtra("EXTRA_SHARE_ID", "3");
        intent.putExtra("EXTRA_SHARE_ORDER", "1");
        intent.putExtra("EXTRA_SHARE_LIST_TITLE", "装修达人阿杰");
        ShareListActivity activity = open(intent);
        assertEquals("装修达人阿杰", activity.titleView.getText().toString());
        ShareSearchResFragment list = (ShareSearchResFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        assertTrue(waitUntil(() -> list.getAdapter().getCount() > 0));
        for (Object item : list.getAdapter().getItems()) {
            assertEquals("2", ((ProductInfo) item).getDefaultSku().getUserId());
        }
        // a row's banner opens its share's topic tag (topic_tag_id, which getActivityId reads)
        View row = list.getAdapter().getView(0, null, list.getListView());
        row.findViewById(R.id.banner_layout).performClick();
        Intent tag = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dorraro.dajia.action.share_tag_detail", tag.getAction());
        assertEquals(((ProductInfo) list.getAdapter().getItem(0)).getActivityId(), tag.getIntExtra("EXTRA_SHARE_LABEL_ID", 0));
    }

    private static ShareListFragment4 shownList(ShareTabFragment tab) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof ShareListFragment4 && !f.isHidden()) {
                return (ShareListFragment4) f;
            }
        }
        return null;
    }
}
