package com.dorraro.dajia.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.dorraro.dajia.AppTestSupport;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.MainActivity;
import com.dorraro.dajia.view.chat.ChatActivity;
import com.dorraro.dajia.view.chat.ChatConversitionActivity;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The chat conversations, a chat with one peer, and the main screen's unread bubble. */
public class ChatTest extends AppTestSupport {

    @Test
    public void conversationOpensChatAndBubbleFollowsUnread() throws Exception {
        // This is the count before the log-in. The wait below then sees a request made by this
        // log-in, not one made by an earlier test on the shared server.
        long counts = server.requests().stream().filter(r -> r.endsWith("/message/count")).count();
        assertTrue(login("13800000003", "123456"));
        // the log-in asks for the unread counts; once they are in, the user's other messages are
        // read: only chat counts here
        assertTrue(waitUntil(() -> server.requests().stream().filter(r -> r.endsWith("/message/count")).count() > counts));
        // Real time and one looper round let the remaining log-in answers arrive. Clearing the
        // counters afterwards starts the bubble from zero.
        Thread.sleep(300);
        waitUntil(() -> true);
        UserSession.getInstance().clearCounters();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.dorraro.dajia.action.main")).setup();
        TabWidget tabs = ((TabHost) main.get().findViewById(android.R.id.tabhost)).getTabWidget();
        // The unread bubble sits on the last tab.
        View bubble = tabs.getChildTabViewAt(tabs.getTabCount() - 1).findViewById(R.id.bubble);
        assertEquals(View.GONE, bubble.getVisibility());

        // the merchant user (id 4) writes: the bubble shows
        EMClient.getInstance().chatManager().receiveMessageForTest("4");
        waitUntil(() -> true);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        // The main screen is paused here. The resume below then brings the bubble back in line
        // with the unread state after the chat is read.
        main.pause();

        ChatConversitionActivity conversations = open(new Intent("com.dorraro.dajia.action.chat_conversition"));
        ListView list = (ListView) conversations.findViewById(android.R.id.list);
        assertEquals(1, list.getCount());
        // Row 0 is the only conversation, the one that user 4's message made.
        list.performItemClick(null, 0, 0);
        ChatActivity chat = next(conversations);
        assertEquals("4", chat.getIntent().getStringExtra("userId"));
        // the merchant's shop link comes with the chat
        assertTrue(waitUntil(() -> chat.menuText.hasOnClickListeners()));
        chat.menuText.performClick();
        assertEquals("http://h5.mall.example/index.html#mall/merchant?id=1",
                shadowOf(chat).getNextStartedActivity().getDataString());

        // the chat read, the bubble goes again
        main.resume();
        assertEquals(View.GONE, bubble.getVisibility());
    }
}
