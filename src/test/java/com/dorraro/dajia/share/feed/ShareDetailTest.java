/*
 * Tests a share's detail screen by acting as a user would: each test opens a share by its intent
 * action, clicks its controls, and uses waitUntil to poll until the server's answer shows in
 * views, toasts or started intents. Comments go through a separate reply screen started for a
 * result. sendReply opens that screen, sends the text and hands its result back to the detail
 * screen by hand. Comment rows are found through the container fragment's list, with header views
 * counted before the first comment. All tests share the server's data, so the collect and follow
 * steps are each undone before the test ends.
 */
package com.dorraro.dajia.share.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.me.CollectFragment;
import com.dorraro.dajia.view.share.ShareDetailActivity;
import com.dorraro.dajia.view.share.ShareReplyActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11 and 8: a share's detail screen: like, follow, collect, comment, reply, copy, and deleting one's own share. */
public class ShareDetailTest extends AppTestSupport {

    /** Each test starts logged out: the app's settings outlive a test, and login() stops early on any stored user. */
    @Before
    public void logOut() {
        UserSession.getInstance().clear();
    }

    @Test
    public void likeFollowCommentReplyAndCopy() throws Exception {
        assertTrue(login("13800000003", "123456"));
        ShareDetailActivity detail = openShare("3");
        assertEquals("装修达人阿杰", ((TextView) detail.findViewById(R.id.author)).getText().toString());

        // The count is read before the click, so the check below is relative: a share showing 12
        // must show 13 once the like is selected.
        int likes = Integer.parseInt(detail.upCountView.getText().toString());
        detail.findViewById(R.id.uplayout).performClick();
        // The like goes through the server, so the selected state is polled rather than read at
        // once.
        assertTrue(waitUntil(() -> detail.upCountView.isSelected()));
        assertEquals(likes + 1, Integer.parseInt(detail.upCountView.getText().toString()));

        TextView follow = detail.findViewById(R.id.follow);
        // The same layout toggles the follow state. The second click below undoes it, so the next
        // run starts unfollowed again.
        detail.findViewById(R.id.follow_layout).performClick();
        assertTrue(waitUntil(() -> "已关注".equals(follow.getText().toString())));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.follow_layout).performClick();
        assertTrue(waitUntil(() -> "+ 关注".equals(follow.getText().toString())));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());

        // The star collects the share: the collect page lists it, and the share opens collected.
        detail.findViewById(R.id.action_favorite).performClick();
        assertTrue(waitUntil(() -> detail.findViewById(R.id.action_favorite).isSelected()));
        // The collect screen loads its list asynchronously, and collected returns 0 until its
        // fragment and grid exist, so the count is polled.
        FragmentActivity collect = open(new Intent("com.dorraro.dajia.action.collect"));
        assertTrue(waitUntil(() -> collected(collect) > 0));
        // A second detail screen is opened to show that the collected state comes from the server,
        // not from the first screen's views. The first screen, detail, is still used below.
        ShareDetailActivity again = openShare("3");
        assertTrue(again.findViewById(R.id.action_favorite).isSelected());
        // Uncollecting restores the server's data for later tests and runs.
        again.findViewById(R.id.action_favorite).performClick();
        assertTrue(waitUntil(() -> !again.findViewById(R.id.action_favorite).isSelected()));

        // A comment, written on the reply screen, comes back to the top of the list.
        detail.findViewById(R.id.input_comment).performClick();
        sendReply(detail, "这个抱枕哪里买的？");
        ListView comments = commentList(detail);
        // comment() skips header views, so index 0 is the newest comment, at the top.
        assertEquals("这个抱枕哪里买的？", comment(comments, 0).getContent());

        // Its reply button answers it; the answer quotes it.
        row(comments, 0).findViewById(R.id.reply).performClick();
        ShareReplyActivity reply = sendReply(detail, "宜家的");
        assertEquals("写回复", ((TextView) reply.findViewById(R.id.title)).getText().toString());
        assertEquals("宜家的", comment(comments, 0).getContent());
        View answer = row(comments, 0);
        // The quoted line is the parent comment's author and its text, joined by a full-width
        // colon.
        assertEquals("设计师小王：这个抱枕哪里买的？", ((TextView) answer.findViewById(R.id.reply_comment)).getText().toString());

        // A long press on the text copies it.
        answer.findViewById(R.id.comment).performLongClick();
        // The clipboard is read from the application context, the same service the screen copies
        // into.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("宜家的", clipboard.getText().toString());
    }

    @Test
    public void ownShareIsDeletedFromTheShareMenu() throws Exception {
        // One share, id 9100, is added for user id 3 so this test has a share it may delete. The
        // logged-in account below is expected to own it, so the menu offers delete.
        List<Object> seeded = StandInShares.seed(server, 9100, 1, 3);
        try {
            assertTrue(login("13800000003", "123456"));
            ShareDetailActivity detail = openShare("9100");
            detail.findViewById(R.id.action_share).performClick();
            // After action_share the newest popup is the share menu. Clicking delete opens a
            // second popup, so latestPopup is called again for the confirmation.
            latestPopup().getContentView().findViewById(R.id.share_delete).performClick();
            PopupWindow confirm = latestPopup();
            assertEquals("确定删除这条晒贝吗？", ((TextView) confirm.getContentView().findViewById(R.id.title)).getText().toString());
            assertEquals("确定", ((TextView) confirm.getContentView().findViewById(R.id.btn_ok)).getText().toString());
            assertEquals("取消", ((TextView) confirm.getContentView().findViewById(R.id.btn_cancel)).getText().toString());
            confirm.getContentView().findViewById(R.id.btn_ok).performClick();
            // The screen finishes only after the delete has been answered, which is why this waits
            // rather than checking once.
            assertTrue(waitUntil(detail::isFinishing));
            // The check reads the server's data directly instead of trusting the screen.
            assertFalse(StandInShares.exists(server, 9100));
        } finally {
            // This runs even when an assertion fails. If the delete succeeded, removeAll finds
            // nothing to remove.
            StandInShares.remove(server, seeded);
        }
    }

    @Test
    public void loggedOutLikeAsksForLoginAndOverlongCommentIsNotSent() throws Exception {
        // The session was cleared in logOut, so this like must not reach the server.
        ShareDetailActivity detail = openShare("3");
        detail.findViewById(R.id.uplayout).performClick();
        // getNextStartedActivity takes the login intent off the queue. A later read would not
        // return it again.
        assertEquals("com.dorraro.dajia.action.login", shadowOf(detail).getNextStartedActivity().getAction());
        assertFalse(detail.upCountView.isSelected());

        // Logging in after the screen is open: the comment click below reads the session at the
        // time of the click.
        assertTrue(login("13800000004", "123456"));
        detail.findViewById(R.id.input_comment).performClick();
        // The screen is opened without sendReply, because sendReply waits for a finish that must
        // not happen here.
        ShareReplyActivity reply = open(shadowOf(detail).getNextStartedActivityForResult().intent);
        StringBuilder text = new StringBuilder();
        // 141 characters, one more than the 140 that the send button accepts.
        for (int i = 0; i < 141; i++) {
            text.append('好');
        }
        ((EditText) reply.findViewById(R.id.input_comment)).setText(text);
        reply.findViewById(R.id.send).performClick();
        // Over 140 characters the send button comes back at once and nothing is sent.
        assertTrue(reply.findViewById(R.id.send).isSelected());
        // The screen stays open because nothing was sent.
        assertFalse(reply.isFinishing());
    }

    /**
     * Waits for the loading view to be gone and the comment adapter to hold more than one entry.
     * The adapter's count includes header views, as comment() and row() also assume.
     */
    private ShareDetailActivity openShare(String id) throws Exception {
        ShareDetailActivity detail = open(new Intent("com.dorraro.dajia.action.share_detail")
                .putExtra("EXTRA_SHARE_ID", id));
        assertTrue("share loaded", waitUntil(() -> detail.findViewById(R.id.loading).getVisibility() == View.GONE
                && commentList(detail).getAdapter().getCount() > 1));
        return detail;
    }

    /** Writes the text on the reply screen that the detail started, sends it and hands its result back. */
    private ShareReplyActivity sendReply(ShareDetailActivity detail, String text) throws Exception {
        // The shadow's queue must hold a for-result intent from an earlier click. Without one this
        // is null and the next line fails.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        ShareReplyActivity reply = open(started.intent);
        ((EditText) reply.findViewById(R.id.input_comment)).setText(text);
        reply.findViewById(R.id.send).performClick();
        assertTrue("reply sent", waitUntil(reply::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        // Robolectric does not deliver results between activities by itself. The reply's result is
        // handed to the detail screen under the request code it started with, so the detail screen
        // can add the comment.
        shadowOf(detail).callOnActivityResult(started.requestCode, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
        return reply;
    }

    /** The shares on the first page of the collect screen. */
    private static int collected(FragmentActivity collect) {
        // Only the first CollectFragment whose "type" argument is 0 is counted. A fragment without
        // arguments would throw here.
        for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectFragment && f.getArguments().getInt("type") == 0) {
                GridView grid = f.getView().findViewById(R.id.gridView);
                // The grid's adapter wraps the real one, and the wrapped adapter's count is the
                // number of shares alone.
                return ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount();
            }
        }
        // 0 while the fragment is not yet added, so the caller's waitUntil keeps polling.
        return 0;
    }

    private static ListView commentList(ShareDetailActivity detail) {
        // The comment list is taken to be the first child of the container fragment's root view.
        // Any other layout would fail the cast.
        ViewGroup root = (ViewGroup) detail.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        return (ListView) root.getChildAt(0);
    }

    private static Comment comment(ListView list, int index) {
        return (Comment) list.getAdapter().getItem(list.getHeaderViewsCount() + index);
    }

    private static View row(ListView list, int index) {
        // A null convertView makes the adapter build a fresh row. That row is not attached to the
        // list, but its click listeners still run.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static PopupWindow latestPopup() {
        // This is the newest popup shown anywhere in the application, not only on one screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
