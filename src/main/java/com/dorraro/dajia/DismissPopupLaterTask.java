/*
 * Closes the LoadingPopup window when run; showDoneTextAfterDelay posts it 1500 ms after the call.
 */
package com.dorraro.dajia;

class DismissPopupLaterTask implements Runnable
{
   final LoadingPopup owner;
   
   DismissPopupLaterTask(LoadingPopup loadingpopup)
   {
      owner = loadingpopup;
   }

    @Override
    public void run()
    {
        owner.popupWindow.dismiss();

    }
}
