package com.dorraro.dajia.view.shop;

import android.content.Intent;

import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.ToastUtil;

/**
 * Opens the chat with the shop owner after login.
 */
class ChatClickListener implements UserSession.LoginCallback {

    final ShopDetailsFragment owner;

    ChatClickListener(ShopDetailsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onLoggedIn() {
        // A user cannot chat with their own shop; the owner id is compared with the session's
        // user id.
        if (owner.ownerUserId.equals(UserSession.getInstance().getUserId())) {
            ToastUtil.getInstance().showLong("不能跟自己聊天哦~");
        } else {
            Intent intent = new Intent("com.dorraro.dajia.action.chat");
            intent.putExtra("userId", owner.ownerUserId);
            owner.startActivity(intent);
        }
    }
}
