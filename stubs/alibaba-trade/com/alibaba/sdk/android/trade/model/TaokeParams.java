package com.alibaba.sdk.android.trade.model;

/**
 * Stand-in for the Alibaba trade SDK's TaokeParams (not served here): the Taobao affiliate's pid
 * a trade is credited to.
 */
public class TaokeParams {
    public String pid;
}
