/*
 * Posted by showDoneResAfterDelay: stops the spin animation, sets the label from string resource
 * textResId through the shared appContext, and shows the done icon.
 */
package com.dorraro.dajia;

class LoadingDoneResTask implements Runnable
{
   final LoadingPopup owner;
   final int textResId;
   
   LoadingDoneResTask(LoadingPopup loadingpopup, int i)
   {
      owner = loadingpopup;
      textResId = i;
   }

    @Override
    public void run()
    {
        owner.loadingImage.clearAnimation();
        owner.loadingText.setText(LoadingPopup.appContext.getString(textResId));
        owner.loadingImage.setImageResource(R.drawable.icon_loading_done);

    }
}
