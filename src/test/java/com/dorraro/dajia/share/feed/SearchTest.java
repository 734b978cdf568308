/*
 * Covers the discovery tab of the main screen and its search: the tab's pages, the share
 * activities page, keyword suggestions, the shares found for a suggestion, and the people found
 * from the suggestion footer. A second test checks that an empty keyword starts nothing and that a
 * keyword with no match shows the no-data state. The third logs in and follows, then unfollows, a
 * recommended person. Every test starts logged out through the @Before method.
 */
package com.dorraro.dajia.share.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.MainActivity;
import com.dorraro.dajia.view.hot.RecommondFriendsActivity;
import com.dorraro.dajia.view.share.RcdPeopleFragment;
import com.dorraro.dajia.view.share.SearchFragment;
import com.dorraro.dajia.view.share.SearchResPersonActivity;
import com.dorraro.dajia.view.share.ShareListFragment;
import com.dorraro.dajia.view.share.ShareSearchActivity;
import com.dorraro.dajia.view.share.ShareSearchResActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The discovery tab and its search: suggestions, shares found, people found. */
public class SearchTest extends AppTestSupport {

    /** Each test starts logged out: the app's settings outlive a test, and login() stops early on any stored user. */
    @Before
    public void logOut() {
        UserSession.getInstance().clear();
    }

    @Test
    public void discoveryTabSearchesSharesAndPeople() throws Exception {
        MainActivity main = open(new Intent("com.dorraro.dajia.action.main"));
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(1).performClick();
        assertTrue(waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("TAB_FAXIAN_TAG") != null));
        SearchFragment discovery = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("TAB_FAXIAN_TAG");
        // The discovery fragment builds one page tab per child of this layout; there are four, the
        // first labelled 标签.
        LinearLayout pages = discovery.getView().findViewById(R.id.tab_layout);
        assertEquals(4, pages.getChildCount());
        assertEquals("标签", ((TextView) pages.getChildAt(0)).getText().toString());
        // The second page lists the share activities.
        pages.getChildAt(1).performClick();
        ViewPager pager = discovery.getView().findViewById(R.id.viewPager);
        // Clicking the second page tab moves the pager to index 1.
        assertEquals(1, pager.getCurrentItem());
        // The page's fragment is taken from the pager's adapter at position 1, the share
        // activities page.
        ShareListFragment albums = (ShareListFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertTrue("activities", waitUntil(() -> albums.getAdapter().getCount() == 2));

        discovery.getView().findViewById(R.id.search_bar).performClick();
        ShareSearchActivity search = next(main);
        ((EditText) search.findViewById(R.id.keyword)).setText("北欧");
        ListView suggestions = search.findViewById(R.id.listView);
        // The adapter's last position is the footer row, so more than one item means at least one
        // real suggestion.
        assertTrue("suggestions", waitUntil(() -> suggestions.getAdapter().getCount() > 1));
        ListAdapter adapter = suggestions.getAdapter();
        assertEquals("北欧风", adapter.getItem(0));
        // The footer view is built now and clicked later, after the share results have been
        // checked.
        View footer = adapter.getView(adapter.getCount() - 1, null, suggestions);

        // A suggestion opens the shares found for it.
        suggestions.performItemClick(null, 0, 0);
        ShareSearchResActivity shares = next(search);
        assertEquals("搜索：北欧风", shares.titleView.getText().toString());
        GridView grid = shares.findViewById(R.id.gridView);
        assertTrue("shares found", waitUntil(() -> grid.getAdapter().getCount() > 0));
        // Every share found carries the chosen tag, 北欧风, among its tags.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            assertTrue(((ProductInfo) grid.getAdapter().getItem(i)).getTags().stream()
                    .anyMatch(tag -> "北欧风".equals(tag.getName())));
        }

        // The footer's first line looks for people.
        footer.findViewById(R.id.footer_text).performClick();
        SearchResPersonActivity people = next(search);
        ListView found = people.getListFragment().getListView();
        assertTrue("people found", waitUntil(() -> people.getListFragment().getAdapter().getCount() > 0));
        // The first data row comes after any header rows.
        View row = found.getAdapter().getView(found.getHeaderViewsCount(), null, found);
        assertTrue(containsText(row, "北欧家居店长"));
    }

    @Test
    public void emptyKeywordSearchesNothingAndNoMatchShowsNoData() throws Exception {
        ShareSearchActivity search = open(new Intent("com.dorraro.dajia.action.share_search"));
        EditText keyword = search.findViewById(R.id.keyword);
        // With an empty keyword the done action starts no result screen and adds no footer to the
        // suggestion list.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(0, ((ListView) search.findViewById(R.id.listView)).getFooterViewsCount());

        // A keyword with no match still opens the result screen, which then shows the no-data
        // state.
        keyword.setText("没有这个词");
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShareSearchResActivity shares = next(search);
        TextView state = shares.findViewById(R.id.state);
        assertTrue(waitUntil(() -> state.isShown()));
        assertEquals(shares.getString(R.string.load_state_no_data), state.getText().toString());
        assertEquals(0, ((GridView) shares.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void recommendedPeopleCanBeFollowed() throws Exception {
        // Following needs a logged-in user.
        assertTrue(login("13800000004", "123456"));
        // What the share tab's "top_man" button starts.
        Intent intent = new Intent("com.dorraro.dajia.action.recommond_friends");
        // setup() runs the activity through create, start and resume before its fragment is looked
        // up by tag.
        RecommondFriendsActivity activity = Robolectric.buildActivity(RecommondFriendsActivity.class, intent).setup().get();
        RcdPeopleFragment people = (RcdPeopleFragment) activity.getSupportFragmentManager().findFragmentByTag("rcd_people");
        // Three recommended people are expected, with 大家小编 in the first data row.
        assertTrue("people", waitUntil(() -> people.getAdapter().getCount() == 3));
        ListView list = people.getListView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("大家小编", ((TextView) row.findViewById(R.id.uname)).getText().toString());
        TextView follow = row.findViewById(R.id.follow);
        assertEquals("+ 关注", follow.getText().toString());
        // Each click on the follow layout toggles the state: the label turns to 已关注, and a second
        // click turns it back to + 关注.
        row.findViewById(R.id.follow_layout).performClick();
        assertTrue(waitUntil(() -> "已关注".equals(follow.getText().toString())));
        row.findViewById(R.id.follow_layout).performClick();
        assertTrue(waitUntil(() -> "+ 关注".equals(follow.getText().toString())));
    }

    /**
     * Depth-first search: true when this view or any view under it is a TextView whose whole text
     * equals the given text.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
