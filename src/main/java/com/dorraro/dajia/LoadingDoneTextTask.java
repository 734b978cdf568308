/*
 * Posted by showDoneTextAfterDelay: stops the spin animation, puts the given text in the label,
 * and shows the done icon.
 */
package com.dorraro.dajia;

class LoadingDoneTextTask implements Runnable
{
   final LoadingPopup owner;
   final String text;
   
   LoadingDoneTextTask(LoadingPopup loadingpopup, String s)
   {
      owner = loadingpopup;
      text = s;
   }

    @Override
    public void run()
    {
        owner.loadingImage.clearAnimation();
        owner.loadingText.setText(text);
        owner.loadingImage.setImageResource(R.drawable.icon_loading_done);

    }
}
