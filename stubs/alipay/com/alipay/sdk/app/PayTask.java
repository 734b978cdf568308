package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's PayTask (not served here). Alipay can't be reached from here, so every
 * payment fails: pay answers resultStatus 4000. Only a test's own call to
 * setResultStatusForTest makes it answer another status (9000 paid, 6001 cancelled …).
 */
public class PayTask {
    private static volatile String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the resultStatus that the next payments answer.
     */
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    /**
     * Answers in Alipay's result form, resultStatus={…};memo={…};result={…}.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Ignores orderInfo; Alipay's PayTask pays that order.
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
