/*
 * Checks the message box and push handling. The first test has one user like a share and then, as
 * the share's owner, opens the like list, the system message list and a system message detail. It
 * checks the rows shown and the requests the test server logged. The second test feeds JSON
 * payloads to the app's push receiver and inspects the notification it posts: the bubble on the
 * main screen's tab lights up, and each message type maps to its own screen action and extras.
 */
package com.dorraro.dajia.me.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.Response;
import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.PushReceiver;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.common.view.GenericListActivity;
import com.dorraro.dajia.view.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The message box, its lists (likes, system messages), a system message, and a push that lights the bubble. */
public class MessagesTest extends AppTestSupport {

    /** Hands a Getui pass-through message to the app's receiver, as the push SDK does. */
    private static Notification push(String payload) {
        // The notification manager is read from the same application context the receiver was
        // given, so the posted notification can be found there.
        Context app = RuntimeEnvironment.getApplication();
        // The JSON goes in as bytes in the payload extra, next to the integer action extra.
        Intent intent = new Intent().putExtra("action", 10001).putExtra("payload", payload.getBytes());
        new PushReceiver().onReceive(app, intent);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The last entry in the manager's list is taken as the notification this push posted.
        return shadowOf(manager).getAllNotifications().get(shadowOf(manager).size() - 1);
    }

    private static Intent opens(Notification notification) {
        // The content PendingIntent is unwrapped to the Intent it would start, so a test can check
        // where a tap leads without tapping.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void likeAndSystemMessagesListFromMessageBox() throws Exception {
        // another user likes a share of user 2
        assertTrue(login("13800000004", "123456"));
        JSONObject[] answer = new JSONObject[1];
        // The like is sent directly through the service as the other user, with that user's id and
        // token taken from the session.
        DjService.getInstance().likeShaibei(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(),
                "add", "1", (Response.Listener<JSONObject>) r -> answer[0] = r, null);
        assertTrue(waitUntil(() -> answer[0] != null));
        // The session is cleared so the next login, as the share's owner, starts fresh.
        UserSession.getInstance().clear();

        assertTrue(login("13800000002", "123456"));
        Activity box = open(new Intent("com.dorraro.dajia.action.messages"));
        box.findViewById(R.id.like_container).performClick();
        GenericListActivity<?> likes = next(box);
        // The list fills only after its request returns, so the test waits for a row before
        // reading any.
        assertTrue(waitUntil(() -> likes.getListFragment().getAdapter().getCount() > 0));
        // each row shows what was liked
        List<String> liked = new ArrayList<>();
        for (int i = 0; i < likes.getListFragment().getAdapter().getCount(); i++) {
            // Each row is built through the adapter's getView with the fragment's ListView as
            // parent, so every row's text is read without scrolling.
            View row = likes.getListFragment().getAdapter().getView(i, null, likes.getListFragment().getListView());
            liked.add(((TextView) row.findViewById(R.id.content)).getText().toString());
        }
        assertTrue(liked.toString(), liked.contains("终于装好了，北欧风客厅！"));

        box.findViewById(R.id.sysmsg_container).performClick();
        GenericListActivity<?> list = next(box);
        assertEquals(box.getString(R.string.sys_message), list.titleView.getText().toString());
        // The system list is expected to hold exactly two messages, and opening it also posts the
        // check-time update.
        assertTrue(waitUntil(() -> list.getListFragment().getAdapter().getCount() == 2));
        assertTrue(server.requests().contains("POST api.shop.example/message/update_check_time"));

        Activity detail = open(new Intent("com.dorraro.dajia.action.system_msg_detail")
                .putExtra("EXTRA_MSG_TITLE", "欢迎来到大家").putExtra("EXTRA_MSG_CONTENT", "在这里晒出你的家")
                .putExtra("EXTRA_MSG_LOG_ID", "1"));
        assertEquals("在这里晒出你的家", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        // Opening a detail that carries a log id makes the screen send the mark-as-read request.
        assertTrue(waitUntil(() -> server.requests().stream().anyMatch(r -> r.endsWith("/message/mark_as_read"))));
    }

    @Test
    public void pushLightsBubbleAndOpensItsScreen() throws Exception {
        assertTrue(login("13800000002", "123456"));
        // other tests may have left the user unread messages: only this push counts here
        UserSession.getInstance().clearCounters();
        MainActivity main = open(new Intent("com.dorraro.dajia.action.main"));
        // The bubble sits in the fifth tab's indicator and starts hidden once the counters are
        // cleared.
        View bubble = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(4)
                .findViewById(R.id.bubble);
        assertEquals(View.GONE, bubble.getVisibility());

        // a reply to the user's share opens that share
        Intent reply = opens(push("{\"id\":7,\"msg_type\":265,\"title\":\"新回复\",\"content\":\"好看\",\"shaibei_id\":\"1\"}"));
        // The wait's result is not checked, so the separate assert below is what fails if the
        // bubble never shows.
        waitUntil(() -> bubble.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("com.dorraro.dajia.action.share_detail", reply.getAction());
        // The share id comes from the payload's shaibei_id field.
        assertEquals("1", reply.getStringExtra("EXTRA_SHARE_ID"));
        assertEquals(1, reply.getIntExtra("EXTRA_PUSH_TYPE", 0));

        // a reply to the user's product rating opens that rating, to be fetched by its id
        Intent rating = opens(push("{\"id\":9,\"msg_type\":264,\"title\":\"新回复\",\"content\":\"同感\","
                + "\"comment_id\":\"31\",\"parent_id\":\"30\"}"));
        assertEquals("com.dorraro.dajia.action.single_rating_detail", rating.getAction());
        // Only the comment id goes into the intent, flagged for fetching, so opening the rating
        // screen requests the comment info.
        assertTrue(rating.getBooleanExtra("EXTRA_NEED_FECH_COMMENT", false));
        assertEquals("31", ((Comment) rating.getSerializableExtra("EXTRA_RATING_DETAIL")).getId());
        open(rating);
        assertTrue(waitUntil(() -> server.requests().stream().anyMatch(r -> r.endsWith("/comment/info"))));

        // a system notice without a link opens the system message list
        Intent notice = opens(push("{\"id\":8,\"msg_type\":4096,\"title\":\"通知\",\"content\":\"活动开始\"}"));
        assertEquals("com.dorraro.dajia.action.message_reply_list", notice.getAction());
        // The payload's msg_type is passed through unchanged as the list's message type.
        assertEquals(4096, notice.getIntExtra("EXTRA_MSG_TYPE", 0));
        GenericListActivity<?> list = open(notice);
        // The list opened from the notice shows the same two system messages as in the first test.
        assertTrue(waitUntil(() -> list.getListFragment().getAdapter().getCount() == 2));
    }
}
