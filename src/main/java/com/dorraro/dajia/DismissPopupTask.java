/*
 * Closes the LoadingPopup window when run; showDoneResAfterDelay posts it 1500 ms after the call.
 */
package com.dorraro.dajia;

class DismissPopupTask implements Runnable
{

   final LoadingPopup owner;
   
   DismissPopupTask(LoadingPopup loadingpopup)
   {
      owner = loadingpopup;
   }

    @Override
    public void run()
    {
        owner.popupWindow.dismiss();

    }
}
