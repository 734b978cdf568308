package com.alibaba.sdk.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;

/**
 * Stand-in for the Alibaba trade SDK's TradeService (not served here). Taobao can't be reached
 * from here, so no item page opens and nothing is bought: the callback hears of a failure, later
 * on the main thread. Only a test's own call to setPaidForTest makes it report a payment.
 */
public class TradeService {
    private static final int FAILURE_CODE = -1;
    private static volatile boolean paidForTest;

    /**
     * For tests only: whether the next trades report success.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * uiSettings: the SDK's page settings; the app passes none.
     */
    public void show(ItemDetailPage page, TaokeParams taokeParams, Activity activity, Object uiSettings,
                     final TradeProcessCallback callback) {
        final boolean paid = paidForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onPaySuccess(new TradeResult());
                } else {
                    callback.onFailure(FAILURE_CODE, "Taobao can't be reached");
                }
            }
        });
    }
}
