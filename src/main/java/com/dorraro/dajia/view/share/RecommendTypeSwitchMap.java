/*
 * Builds a lookup from each RecommendType ordinal to a fixed case number from 1 to 3, so a switch
 * can branch on stable numbers. A constant that is missing at run time is skipped through
 * NoSuchFieldError, and unlisted constants stay 0.
 */
package com.dorraro.dajia.view.share;

import com.dorraro.dajia.bean.ProductInfo;

class RecommendTypeSwitchMap {
    static final int[] map = new int[ProductInfo.RecommendType.values().length];

    static {
        try {
            map[ProductInfo.RecommendType.GLOBLE_RECOMMEND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ProductInfo.RecommendType.GROUP_RECOMMEND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ProductInfo.RecommendType.LABEL_RECOMMEND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
