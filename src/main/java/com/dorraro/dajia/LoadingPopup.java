/*
 * Shows one shared loading popup: a spinning image and a label centred over a view, which can
 * later switch to a done icon and text and then close. setContext must be called before the first
 * getInstance, because the constructor inflates the layout and reads its size from appContext. The
 * show methods start the spin and cancel any pending done sequence. The showDone methods post
 * tasks that, at 1000 ms, swap in the done icon and text and, at 1500 ms, dismiss the window,
 * optionally notifying a caller's Handler.
 */
package com.dorraro.dajia;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

public class LoadingPopup {

    private static LoadingPopup instance;

    /**
     * Package-visible so the posted task classes can change the image, the label and the window.
     */
    ImageView loadingImage;
    TextView loadingText;
    PopupWindow popupWindow;
    private View popupView;
    private LayoutInflater inflater;
    /**
     * Holds the pending done and dismiss tasks; each showDone call replaces it.
     */
    private Handler doneHandler;

    static Context appContext;

    private LoadingPopup() {
        this.inflater = LayoutInflater.from(appContext);

        this.popupView = inflater.inflate(R.layout.popup_textview, null);

        this.loadingImage = (ImageView) popupView.findViewById(R.id.loading_image);
        this.loadingText = (TextView) popupView.findViewById(R.id.loading_text);

        this.popupWindow = new PopupWindow(popupView, appContext.getResources()
                .getDimensionPixelSize(R.dimen.popup_window_width), appContext
                .getResources().getDimensionPixelSize(R.dimen.popup_window_height), true);

    }

    public static void setContext(Context ctx) {
        appContext = ctx;
    }

    public static LoadingPopup getInstance() {

        if (instance == null) {
            instance = new LoadingPopup();
        }
        return instance;
    }

    /**
     * Clearing the last done sequence first stops its queued tasks from swapping in the done icon
     * or closing the popup that is being shown now.
     */
    public void showAtView(View containView, int textResId) {
        if (doneHandler != null) {
            doneHandler.removeCallbacksAndMessages(null);
        }

        Animation rotateAnim = AnimationUtils.loadAnimation(appContext, R.anim.loading_rotate);
        loadingImage.setImageResource(R.drawable.icon_loading_circle_big);
        loadingText.setText(appContext.getString(textResId));

        // Sets one rotation cycle to 1000 ms, whatever the animation resource says.
        rotateAnim.setDuration(1000);
        loadingImage.startAnimation(rotateAnim);

        // Any exception from showing the window is discarded, so the method returns normally even
        // when nothing appears.
        try {
            this.popupWindow.showAtLocation(containView, Gravity.CENTER, 0, 0);
        } catch (Exception ex) {

        }
    }

    /**
     * Unlike showAtView, loads the animation and the string from the given context instead of
     * appContext.
     */
    public void showAtViewWithContext(Context context, View containView, int textResId) {
        if (doneHandler != null) {
            doneHandler.removeCallbacksAndMessages(null);
        }

        Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
        loadingImage.setImageResource(R.drawable.icon_loading_circle_big);
        loadingText.setText(context.getString(textResId));

        rotateAnim.setDuration(1000);
        loadingImage.startAnimation(rotateAnim);

        try {
            this.popupWindow.showAtLocation(containView, Gravity.CENTER, 0, 0);
        } catch (Exception ex) {

        }
    }

    /**
     * The size is in raw pixels; returning this allows chaining, e.g.
     * getInstance().setTextSize(24f).showAtView(view, id).
     */
    public LoadingPopup setTextSize(float textSize) {
        this.loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        return this;
    }

    public void setText(String text) {
        this.loadingText.setText(text);
    }

    public void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    public void showDoneResAfterDelay(int textResId) {
        // new Handler() binds to the calling thread's Looper, so both tasks run on that thread;
        // until the first one runs, the image keeps spinning.
        doneHandler = new Handler();
        doneHandler.postDelayed(new LoadingDoneResTask(this, textResId), 1000);
        doneHandler.postDelayed(new DismissPopupTask(this), 1500);
    }

    public void showDoneTextAfterDelay(String text) {
        doneHandler = new Handler();
        doneHandler.postDelayed(new LoadingDoneTextTask(this, text), 1000);
        doneHandler.postDelayed(new DismissPopupLaterTask(this), 1500);
    }

    /**
     * Once the window closes at 1500 ms, handler receives an empty message with what 0, so the
     * caller can continue after the popup is gone.
     */
    public void showDoneAndNotify(int textResId, Handler handler) {
        doneHandler = new Handler();
        doneHandler.postDelayed(new LoadingDoneResDelayTask(this, textResId), 1000);
        doneHandler.postDelayed(new DismissAndNotifyTask(this, handler), 1500);
    }
}
