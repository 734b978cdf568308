/*
 * Builds a full-screen message popup once from popup_alert and shows it centred on demand, with
 * the caller's message as its title text. The OK button's AlertDismissListener is given this
 * popup, and dismiss closes the window.
 */
package com.dorraro.dajia.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorraro.dajia.R;

@SuppressLint("InflateParams")
public class AlertPopup {

    private View contentView;
    private Context context;
    private PopupWindow popupWindow;
    private TextView titleView;

    public AlertPopup(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.popup_alert, null);
        titleView = (TextView) contentView.findViewById(R.id.title);
        // Placeholder title; showAlert overwrites it with its message before every show.
        titleView.setText(R.string.current_lasted_version);
        // Fills the screen, and false is passed for focusable, so the popup does not take focus.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setAnimationStyle(R.style.alert_popupwindow_anim);
        contentView.findViewById(R.id.btn_ok).setOnClickListener(new AlertDismissListener(this));
    }

    public void showAlert(int viewId, String message) {
        titleView.setText(message);
        try {
            // The layout is inflated only to give showAtLocation the anchor view it requires; the
            // popup still displays contentView.
            View rootView = LayoutInflater.from(context).inflate(viewId, null);
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
        }
    }
    public void dismiss(){
        popupWindow.dismiss();
    }

    public View getContentView() {
        return contentView;
    }
}
