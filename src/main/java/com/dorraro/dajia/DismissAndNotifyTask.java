/*
 * Posted by LoadingPopup.showDoneAndNotify: closes the popup window, then sends an empty message
 * with what 0 to the caller's Handler.
 */
package com.dorraro.dajia;

import android.os.Handler;

class DismissAndNotifyTask
    implements Runnable
{

    final LoadingPopup owner;
    final Handler handler;

    DismissAndNotifyTask(LoadingPopup loadingpopup, Handler handler1)
    {
        owner = loadingpopup;
        handler = handler1;
    }

    @Override
    public void run()
    {
        owner.popupWindow.dismiss();
        handler.sendEmptyMessage(0);
    }
}
