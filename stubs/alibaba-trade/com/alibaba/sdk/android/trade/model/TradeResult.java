package com.alibaba.sdk.android.trade.model;

/**
 * Stand-in for the Alibaba trade SDK's TradeResult (not served here): a paid trade.
 */
public class TradeResult {
}
