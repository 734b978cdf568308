/*
 * Robolectric UI tests that log in, drive the app's share screens by clicking their views, and
 * check what each screen shows or starts next. The first walks the main screen's discovery tab
 * into the experiences list, opens an experience, likes it and posts a comment. The second covers
 * an activity page with its follow and publish buttons, then a story screen re-used for a second
 * story, then the big-avatar screen. In both, a reply screen is not launched by Robolectric, so
 * the test opens it from the recorded intent and hands its result back to the story screen by
 * hand.
 */
package com.dorraro.dajia.share.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.view.MainActivity;
import com.dorraro.dajia.view.share.ExperienceListFragment;
import com.dorraro.dajia.view.share.MJStoryDetailActivity;
import com.dorraro.dajia.view.share.SearchFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The experiences page of the discovery tab, an experience's detail with its like and a
 * comment written on the reply screen.
 */
public class StoriesTest extends AppTestSupport {

    /** Each test starts and ends logged out: the app's settings outlive a test, and login() stops early on a stored user. */
    @Before
    @After
    public void logOut() {
        UserSession.getInstance().clear();
    }

    @Test
    public void experienceLikeAndComment() throws Exception {
        assertTrue(login("13800000003", "123456"));
        MainActivity main = open(new Intent("com.dorraro.dajia.action.main"));
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The discovery fragment is added after the tab switch, so the test waits for its tag
        // before casting it.
        assertTrue(waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("TAB_FAXIAN_TAG") != null));
        SearchFragment discovery = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("TAB_FAXIAN_TAG");
        ((LinearLayout) discovery.getView().findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        // The fourth child of the tab strip, index 3, switches to the experiences page. The loop
        // keeps the last ExperienceListFragment among the child fragments; if there is none,
        // experiences stays null and the adapter call below throws.
        ExperienceListFragment experiences = null;
        for (Fragment f : discovery.getChildFragmentManager().getFragments()) {
            if (f instanceof ExperienceListFragment) {
                experiences = (ExperienceListFragment) f;
            }
        }
        ItemAdapter list = experiences.getAdapter();
        // The adapter fills only after the list loads, so the test waits for a first row.
        assertTrue(waitUntil(() -> list.getCount() > 0));
        // Row 0 is built with the list view as parent and clicked directly; next(main) then yields
        // the screen that click started.
        View row = list.getView(0, null, experiences.getListView());
        String rowTitle = ((TextView) row.findViewById(R.id.mjstory_item_title)).getText().toString();
        row.performClick();
        Activity detail = next(main);

        TextView title = (TextView) detail.findViewById(R.id.story_title);
        assertTrue(waitUntil(() -> title.getText().length() > 0));
        // the row reads the experience's title, as its page does
        assertEquals(title.getText().toString(), rowTitle);
        TextView up = (TextView) detail.findViewById(R.id.up);
        // The counter is parsed so one like can be checked as exactly one more: for example 7 must
        // become "8".
        int likes = Integer.parseInt(up.getText().toString());
        detail.findViewById(R.id.uplayout).performClick();
        assertTrue(waitUntil(() -> up.getText().toString().equals("" + (likes + 1))));

        detail.findViewById(R.id.input_comment).performClick();
        // The comment button starts the reply screen for a result. Robolectric records that start
        // in its plain started-activity queue too, so the next line drains that entry.
        Intent replyIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).getNextStartedActivity();
        // The reply screen is opened from a copy of the recorded intent.
        Activity reply = open(new Intent(replyIntent));
        // over 140 characters the reply is refused as too long
        ((EditText) reply.findViewById(R.id.input_comment)).setText(new String(new char[141]).replace('\0', '好'));
        // Here the text is 141 copies of one character, made by replacing the NULs of a fresh char
        // array, one more than the limit.
        reply.findViewById(R.id.send).performClick();
        assertEquals("回复内容不能超过140字", ShadowToast.getTextOfLatestToast());
        ((EditText) reply.findViewById(R.id.input_comment)).setText("学到了，谢谢");
        reply.findViewById(R.id.send).performClick();
        // Valid text makes the reply screen finish.
        assertTrue(waitUntil(reply::isFinishing));
        // The reply's result code and data go back to the story screen under the original request
        // intent, which is how the new comment reaches it.
        shadowOf(detail).receiveResult(replyIntent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        LinearLayout comments = (LinearLayout) detail.findViewById(R.id.comments);
        assertTrue(((TextView) comments.getChildAt(0).findViewById(R.id.comment)).getText().toString().contains("学到了"));
    }

    @Test
    public void activityPageStoryAndAvatar() throws Exception {
        // A different account from the first test logs in here.
        assertTrue(login("13800000004", "123456"));
        // an activity's page: its title, follow, then publishing into it
        Activity page = open(new Intent("com.dorraro.dajia.action.me_share").putExtra("EXTRA_ACTIVITY_ID", 2));
        // The title view is checked for null before reading it, since it may not exist until the
        // page loads.
        assertTrue(waitUntil(() -> page.findViewById(R.id.brand_name) != null
                && ((TextView) page.findViewById(R.id.brand_name)).getText().toString().equals("我家的厨房")));
        TextView follow = (TextView) page.findViewById(R.id.follow);
        assertEquals(page.getString(R.string.add_follow), follow.getText().toString());
        follow.performClick();
        assertTrue(waitUntil(() -> follow.getText().toString().equals(page.getString(R.string.followed))));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.to_share).performClick();
        // Publishing starts the picture chooser, which gets the activity's id 2 and its name from
        // the page.
        Intent choose = shadowOf(page).getNextStartedActivity();
        assertEquals("com.dorraro.dajia.action.choose_share_pic", choose.getAction());
        assertEquals(2, choose.getIntExtra("EXTRA_SHARE_HUODONG_ID", 0));
        assertEquals("我家的厨房", choose.getStringExtra("EXTRA_SHARE_HUODONG_TAG"));

        // a story opened from its list cell, liked
        Intent storyIntent = new Intent("com.dorraro.dajia.action.mj_story_detail").putExtra("EXTRA_MJ_STORY_ID", "1");
        // The screen is built through a controller, kept so that a new intent can be sent to the
        // same screen later.
        ActivityController<MJStoryDetailActivity> storyScreen = Robolectric.buildActivity(MJStoryDetailActivity.class, storyIntent).setup();
        Activity story = storyScreen.get();
        TextView title = (TextView) story.findViewById(R.id.story_title);
        assertTrue(waitUntil(() -> title.getText().toString().equals("一家三口的60平小窝")));
        TextView up = (TextView) story.findViewById(R.id.up);
        int likes = Integer.parseInt(up.getText().toString());
        story.findViewById(R.id.uplayout).performClick();
        assertTrue(waitUntil(() -> up.getText().toString().equals("" + (likes + 1))));
        story.findViewById(R.id.input_comment).performClick();
        Intent replyIntent = shadowOf(story).getNextStartedActivityForResult().intent;
        shadowOf(story).getNextStartedActivity();
        Activity reply = open(new Intent(replyIntent));
        ((EditText) reply.findViewById(R.id.input_comment)).setText("收纳做得真好");
        reply.findViewById(R.id.send).performClick();
        assertTrue(waitUntil(reply::isFinishing));
        shadowOf(story).receiveResult(replyIntent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        LinearLayout comments = (LinearLayout) story.findViewById(R.id.comments);
        assertEquals("收纳做得真好", ((TextView) comments.getChildAt(0).findViewById(R.id.comment)).getText().toString());
        // a second story sent to the open screen replaces the first: its two blocks, no comments
        storyScreen.newIntent(new Intent(storyIntent).putExtra("EXTRA_MJ_STORY_ID", "2"));
        // The same title view is polled, since the screen is reused for the second story.
        assertTrue(waitUntil(() -> title.getText().toString().equals("设计师的家：原木与白")));
        // The list's adapter is wrapped because footers were added. The wrapped adapter holds the
        // story's two blocks, two footers follow, and the comments layout has been emptied.
        HeaderViewListAdapter rows = (HeaderViewListAdapter) ((ListView) story.findViewById(R.id.list)).getAdapter();
        assertEquals(2, rows.getWrappedAdapter().getCount());
        assertEquals(2, rows.getFootersCount());
        assertEquals(0, comments.getChildCount());

        // the author's avatar, big
        Activity avatar = open(new Intent("com.dorraro.dajia.action.big_avatar")
                .putExtra("EXTRA_AVATAR_URL", "http://static.api.shop.example/img/avatar_2.jpg"));
        // Tapping anywhere on the avatar screen closes it, checked at once with no waiting.
        avatar.findViewById(R.id.container).performClick();
        assertTrue(avatar.isFinishing());
    }
}
