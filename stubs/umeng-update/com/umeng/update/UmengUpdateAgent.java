package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Umeng's update SDK entry UmengUpdateAgent (not served here; its update service
 * can't be had). A check answers, on the main thread as the SDK does, that there is no update:
 * the update listener gets UpdateStatus.No and no response. So no dialog is shown and nothing is
 * downloaded.
 */
public class UmengUpdateAgent {
    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;
    private static UmengDownloadListener downloadListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        // Which network a check may use does not matter: no check goes out.
    }

    public static void setUpdateCheckConfig(boolean check) {
        // There is no SDK configuration to check.
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * The automatic check: answers that there is no update.
     */
    public static void update(Context context) {
        // The SDK asks its server; this always answers No without a request.
        answerNoUpdate();
    }

    /**
     * The check the user asks for: answers that there is no update.
     */
    public static void forceUpdate(Context context) {
        answerNoUpdate();
    }

    /**
     * Never reached with a response from here, as no check finds an update; shows nothing.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    /**
     * Never reached with a response from here, as no check finds an update; downloads nothing.
     */
    public static void startDownload(Context context, UpdateResponse response) {
    }

    /**
     * Delivered later on the main thread, so a listener set right after the check call gets it.
     */
    private static void answerNoUpdate() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (updateListener != null) {
                    updateListener.onUpdateReturned(UpdateStatus.No, null);
                }
            }
        });
    }
}
