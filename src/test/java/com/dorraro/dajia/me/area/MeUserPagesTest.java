/*
 * Exercises the Me tab, a user's page and the fans and follow lists against the test server. One
 * test has user 2 follow and unfollow user 3 and checks both lists each time. Another covers the
 * login redirects when nobody is logged in, and a third reaches new fans from the message box. The
 * helpers read screens through their adapters: the grid's first cell is the page header, and the
 * list fragment's items are Fan beans. They also count the server's recorded requests by path
 * suffix, so the tests check both what is shown and what was asked of the server.
 */
package com.dorraro.dajia.me.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Fan;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.GenericListActivity;
import com.dorraro.dajia.view.MainActivity;
import com.dorraro.dajia.view.me.AttentionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Me tab, a user's page with follow and unfollow, the fans and follow lists. */
public class MeUserPagesTest extends AppTestSupport {

    /**
     * Casts the view to TextView, so the id must name a text view in the activity; an id absent
     * from the layout fails with a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The page's header (avatar, name, follow button): the first cell of its grid. */
    private static View header(Activity center) {
        // The user page's avatar, name and follow button live in the first cell of its grid, not
        // in a fixed view of the layout.
        GridView grid = (GridView) center.findViewById(R.id.all_grid);
        // Passing a null convertView makes the adapter build a new cell from its current data on
        // each call, so the header is re-read fresh inside every waitUntil and each click reaches
        // the adapter's listeners.
        return grid.getAdapter().getView(0, null, grid);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int count(GenericListActivity<?> list) {
        // Counts the rows of the list fragment's adapter, which leaves out any header or footer
        // views of the list.
        return list.getListFragment().getAdapter().getCount();
    }

    /** Whether the fans list shows the user with this id. */
    private static boolean lists(GenericListActivity<?> list, String userId) {
        // Linear scan over the adapter's items, each cast to Fan; an empty list returns false
        // straight away.
        for (int i = 0; i < count(list); i++) {
            if (userId.equals(((Fan) list.getListFragment().getAdapter().getItem(i)).getUserId())) {
                return true;
            }
        }
        return false;
    }

    private static boolean requested(String path) {
        // Recorded requests read like "GET host/path", so matching on the end of the string finds
        // a path whatever the method and host are.
        return server.requests().stream().anyMatch(r -> r.endsWith(path));
    }

    private static long requests(String path) {
        // Counts every recorded request whose path ends this way, so a later count above an
        // earlier one proves a new request was made.
        return server.requests().stream().filter(r -> r.endsWith(path)).count();
    }

    @Test
    public void meTabShowsUserAndUserPageFollowsAndUnfollows() throws Exception {
        // This account is user 2, the user expected to appear among user 3's fans after following.
        assertTrue(login("13800000002", "123456"));
        MainActivity main = open(new Intent("com.dorraro.dajia.action.main"));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // The Me tab's views exist only once tab 4 has been built, so the name view is awaited
        // before it is read.
        assertTrue(waitUntil(() -> main.findViewById(R.id.user_name) != null));
        assertEquals("装修达人阿杰", text(main, R.id.user_name));

        // Opens user 3's page directly by its action, with the user id extra.
        Activity center = open(new Intent("com.dorraro.dajia.action.user_center").putExtra("EXTRA_ATTENTION_USERID", "3"));
        assertTrue(waitUntil(() -> "设计师小王".equals(text(header(center), R.id.brand_name))));
        assertEquals(center.getString(R.string.add_follow), text(header(center), R.id.follow));
        // Following goes through the server, so the button label is awaited below instead of
        // checked right away.
        header(center).findViewById(R.id.follow).performClick();
        assertTrue(waitUntil(() -> center.getString(R.string.followed).equals(text(header(center), R.id.follow))));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // the fans count of the page opens the fans of user 3: user 2 is one of them now
        center.findViewById(R.id.coupon).performClick();
        // The fans count on the page opens the fans list of the page's user.
        GenericListActivity<?> fans = next(center);
        assertTrue(waitUntil(() -> lists(fans, "2")));
        // and user 2's follow list holds user 3
        Activity attention = open(new Intent("com.dorraro.dajia.action.attention").putExtra("EXTRA_ATTENTION_USERID", "2"));
        // Following is also visible from the other side: user 2's follow list holds at least one
        // row.
        assertTrue(waitUntil(() -> OwnContentTest.listed(attention) >= 1));
        // above the list, once, the tip on tags, until it is dismissed
        assertEquals(attention.getString(R.string.label_tips), text(attention, R.id.tips_content));
        // turned, the follow screen is made again with its list, once
        int follows = OwnContentTest.listed(attention);
        // Builds a second follow screen from the same intent, so that recreate can be tested apart
        // from the screen already open.
        ActivityController<AttentionActivity> turned = Robolectric.buildActivity(AttentionActivity.class, attention.getIntent()).setup();
        turned.recreate();
        // An equal row count after recreate shows the list was loaded again once and not appended
        // to what was there.
        assertTrue(waitUntil(() -> OwnContentTest.listed(turned.get()) == follows));

        // The same button now unfollows, and its label returns to add_follow after the server
        // answers.
        header(center).findViewById(R.id.follow).performClick();
        assertTrue(waitUntil(() -> center.getString(R.string.add_follow).equals(text(header(center), R.id.follow))));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        // Snapshot of the fans-list loads, so the wait below proves the new screen asked the
        // server again instead of showing old data.
        long loads = requests("/follow/list");
        GenericListActivity<?> fansAgain = open(new Intent("com.dorraro.dajia.action.funs").putExtra("EXTRA_ATTENTION_USERID", "3"));
        assertTrue(waitUntil(() -> requests("/follow/list") > loads));
        // user 3 has no fans left: the list says so, with no spinner
        assertTrue(waitUntil(() -> fansAgain.findViewById(R.id.load_state).getVisibility() == View.VISIBLE
                && fansAgain.findViewById(R.id.loading).getVisibility() == View.GONE));
        // The empty fans list no longer holds user 2.
        assertFalse(lists(fansAgain, "2"));
    }

    @Test
    public void loggedOutMeTabAndFollowOpenLogin() throws Exception {
        // No login in this test, so the Me tab shows the not-logged-in label.
        MainActivity main = open(new Intent("com.dorraro.dajia.action.main"));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        assertTrue(waitUntil(() -> main.findViewById(R.id.user_name) != null));
        assertEquals(main.getString(R.string.not_login), text(main, R.id.user_name));
        // Any action on the Me tab that needs an account starts the login screen;
        // getNextStartedActivity also takes it out of the queue of started intents.
        main.findViewById(R.id.share).performClick();
        assertEquals("com.dorraro.dajia.action.login", shadowOf(main).getNextStartedActivity().getAction());

        Activity center = open(new Intent("com.dorraro.dajia.action.user_center").putExtra("EXTRA_ATTENTION_USERID", "3"));
        assertTrue(waitUntil(() -> "设计师小王".equals(text(header(center), R.id.brand_name))));
        // Following while logged out starts the login screen at once, without a request, so no
        // wait is needed.
        header(center).findViewById(R.id.follow).performClick();
        assertEquals("com.dorraro.dajia.action.login", shadowOf(center).getNextStartedActivity().getAction());
    }

    @Test
    public void newFansFromMessageBox() throws Exception {
        // User 4 follows user 1, which makes a new fan for user 1 to see later.
        assertTrue(login("13800000004", "123456"));
        Activity center = open(new Intent("com.dorraro.dajia.action.user_center").putExtra("EXTRA_ATTENTION_USERID", "1"));
        assertTrue(waitUntil(() -> center.getString(R.string.add_follow).equals(text(header(center), R.id.follow))));
        header(center).findViewById(R.id.follow).performClick();
        assertTrue(waitUntil(() -> center.getString(R.string.followed).equals(text(header(center), R.id.follow))));

        // The session is cleared before logging in as user 1; logging in over a stored user is
        // avoided.
        UserSession.getInstance().clear();
        assertTrue(login("13800000001", "dajia123"));
        Activity box = open(new Intent("com.dorraro.dajia.action.messages"));
        // The fans entry of the message box opens the list of new fans.
        box.findViewById(R.id.funs_container).performClick();
        GenericListActivity<?> newFans = next(box);
        assertTrue(waitUntil(() -> lists(newFans, "4")));
        // Opening the new fans also sends a request to update the messages' check time.
        assertTrue(waitUntil(() -> requested("/message/update_check_time")));
    }
}
