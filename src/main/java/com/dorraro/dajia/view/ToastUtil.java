/*
 * Shows toasts through one shared Toast object held by a singleton, so a new message replaces the
 * text of the one on screen instead of queueing. setContext must run before the first show,
 * because the Toast is built from the static context. The duration is fixed when that first Toast
 * is made: the obtain methods only change the text, so later long calls keep a short duration and
 * vice versa.
 */
package com.dorraro.dajia.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Static and set once; every Toast is created from it, so it should outlive the callers, as an
     * application context does.
     */
    private static Context context;

    public static void setContext(Context context) {
        ToastUtil.context = context;
    }

    public static ToastUtil instance = new ToastUtil();

    /**
     * Created lazily by whichever obtain method runs first, then reused for every later message.
     */
    private Toast toast;

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        return instance;
    }

    /**
     * makeText fixes LENGTH_SHORT only on first creation; after that, setText just swaps the
     * message.
     */
    private Toast obtainShortToast(int resId) {
        if (toast == null) {
            toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
        }
        return toast;
    }

    private Toast obtainShortToastText(String string) {
        if (toast == null) {
            toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
        } else {
            toast.setText(string);
        }
        return toast;
    }

    private Toast obtainLongToast(int resId) {
        if (toast == null) {
            toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
        } else {
            toast.setText(resId);
        }
        return toast;
    }

    private Toast obtainLongToastText(String string) {
        if (toast == null) {
            toast = Toast.makeText(context, string, Toast.LENGTH_LONG);
        } else {
            toast.setText(string);
        }
        return toast;
    }

    /**
     * Behaves the same as obtainLongToastText.
     */
    private Toast obtainLongToastAlt(String string) {
        if (toast == null) {
            toast = Toast.makeText(context, string, Toast.LENGTH_LONG);
        } else {
            toast.setText(string);
        }
        return toast;
    }

    public void showShort(int resId) {
        obtainShortToast(resId).show();
    }

    public void showShort(String string) {
        obtainShortToastText(string).show();
    }

    public void showCentered(int resId) {
        Toast toast = obtainShortToast(resId);
        // Gravity is set on the shared Toast and stays for later showShort and showLong calls.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showCentered(String string) {
        Toast toast = obtainShortToastText(string);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showCenteredLong(String string) {
        Toast toast = obtainLongToastText(string);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showLong(int resId) {
        obtainLongToast(resId).show();
    }

    public void showLong(String string) {
        obtainLongToastAlt(string).show();
    }

}
