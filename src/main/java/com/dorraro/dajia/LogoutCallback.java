/*
 * Logs the result of a Hyphenate callback under the "easemob" tag, either a success line or a
 * failure line with the reason text; progress updates are ignored.
 */
package com.dorraro.dajia;

import android.util.Log;

import com.hyphenate.EMCallBack;

class LogoutCallback implements EMCallBack {
    final ChatManager chatManager;

    LogoutCallback(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public void onSuccess() {
        Log.d("easemob", "退出聊天成功");
    }

    @Override
    public void onError(int i, String s) {
        Log.d("easemob", "退出聊天失败！reason:" + s);
    }

    @Override
    public void onProgress(int i, String s) {

    }
}
