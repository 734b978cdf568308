/*
 * Lists the user's chat conversations in the EaseUI conversation list fragment, inside a
 * loading-state layout. The no-data or content state is chosen once, in onCreate, from the chat
 * client's conversation count. Tapping a row goes through ConversationClickListener. While the
 * activity is started, a local broadcast receiver listens for the chat broadcast action and
 * refreshes the fragment, which it finds by tag.
 */
package com.dorraro.dajia.view.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.LoadingStateActivity;

public class ChatConversitionActivity extends LoadingStateActivity {

    /**
     * Shared by the add in onCreate and the lookup in the receiver, so the two must stay equal.
     */
    private final String conversationFragmentTag = "CONVERSITION_FRAGMENT_TAG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.refreshEnabled = false;
        setTitle(getString(R.string.chat_message));

        EaseConversationListFragment conversationFragment = new EaseConversationListFragment();
        conversationFragment.setConversationListItemClickListener(new ConversationClickListener(this));

        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, conversationFragment, conversationFragmentTag).commit();

        // A null list and an empty list both show the no-data state; later refreshes from the
        // receiver do not change this state.
        if (EMClient.getInstance().chatManager().getAllConversations() == null
                || EMClient.getInstance().chatManager().getAllConversations().size() == 0) {
            showNoData();
        } else {
            showContent();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chatconversition;
    }

    @Override
    protected void reloadData() {
        // do nothing
    }

    @Override
    protected void loadData() {
        // do nothing
    }

    @Override
    protected void onStart() {
        // Registered here and unregistered in onStop, so broadcasts are handled only while the
        // activity is started.
        LocalBroadcastManager.getInstance(activityContext).registerReceiver(chatReceiver,
                new IntentFilter("com.dorraro.dajia.action.chat_broadcast"));
        super.onStart();
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(activityContext).unregisterReceiver(chatReceiver);
        super.onStop();
    }

    /**
     * One instance is kept so that unregisterReceiver gets the same object that was registered.
     */
    ChatBroadcastReceiver chatReceiver = new ChatBroadcastReceiver();

    class ChatBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context contex, Intent intent) {
            EaseConversationListFragment fragment = (EaseConversationListFragment) getSupportFragmentManager()
                    .findFragmentByTag(conversationFragmentTag);
            // The fragment transaction commits asynchronously, so the tag lookup can return null.
            if (fragment != null) {
                fragment.refresh();
            }
        }
    };

}
