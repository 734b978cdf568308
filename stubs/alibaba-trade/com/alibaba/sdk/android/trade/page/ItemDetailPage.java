package com.alibaba.sdk.android.trade.page;

import java.util.Map;

/**
 * Stand-in for the Alibaba trade SDK's ItemDetailPage (not served here): the Taobao item page to
 * open, with its extra parameters.
 */
public class ItemDetailPage {
    private final String itemId;
    private final Map<String, String> exParams;

    public ItemDetailPage(String itemId, Map<String, String> exParams) {
        this.itemId = itemId;
        this.exParams = exParams;
    }
}
