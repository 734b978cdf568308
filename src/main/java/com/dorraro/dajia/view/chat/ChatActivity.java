/*
 * Opens a one-to-one chat with the user whose id arrives as the "userId" extra, hosting the EaseUI
 * chat fragment and titling the screen with that user's nickname. It also asks DjService for a
 * merchant tied to that user, and MerchantResponseListener then wires or hides the "进店" menu. When
 * ActivityTracker reports this as the top activity, back finishes it and starts the splash action.
 */
package com.dorraro.dajia.view.chat;

import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.NetworkErrorListener;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

public class ChatActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String userId = getIntent().getStringExtra("userId");
        // Default title, kept when the nickname lookup throws for any reason.
        String title = "消息";
        try {
            title = com.hyphenate.easeui.controller.EaseUI.getInstance().getUserProfileProvider().getUser(userId).getNick();
        } catch (Exception e) {
        }
        setTitle(title);

        // create conversation fragment
        EaseChatFragment conversationFragment = new EaseChatFragment();
        //传入参数
        Bundle args = new Bundle();
        args.putInt("chatType", 1);
        args.putString("userId", userId);
        conversationFragment.setArguments(args);

        // On recreation the fragment manager restores the earlier fragment, so adding again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, conversationFragment).commit();
        }

        // The menu shows with no click listener until the merchant response arrives.
        setMenuText("进店", null);
        loadMerchantInfo(userId);
    }

    private void loadMerchantInfo(String userName) {

        DjService.getInstance().getMerchantByUser(userName, new MerchantResponseListener(this),
                new NetworkErrorListener());

    }

    @Override
    public void onBackPressed() {
        if (ActivityTracker.isTopActivity(this)) {
            finish();
            startActivity(new Intent("com.dorraro.dajia.action.splash"));
            overridePendingTransition(0, 0);
        } else {
            super.onBackPressed();
        }
    }
}
