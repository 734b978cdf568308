package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.trade.TradeService;
import com.taobao.tae.sdk.callback.InitResultCallback;

/**
 * Stand-in for the Alibaba (Baichuan) SDK entry AlibabaSDK (not served here). There is nothing
 * to set up, so initializing succeeds, later on the main thread; the one service is the
 * TradeService stand-in.
 */
public class AlibabaSDK {
    private static final TradeService tradeService = new TradeService();

    public static void asyncInit(Context context, final InitResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /**
     * The TradeService for TradeService.class; null for any other service, as none is there.
     */
    public static <T> T getService(Class<T> type) {
        return type == TradeService.class ? type.cast(tradeService) : null;
    }
}
