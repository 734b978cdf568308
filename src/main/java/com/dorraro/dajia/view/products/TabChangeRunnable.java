/*
 * When run, switches a ProductCategoryDetailActivity to its brand tab by calling onTabChanged with
 * TAB_BRAND.
 */
package com.dorraro.dajia.view.products;

class TabChangeRunnable implements Runnable {
    final ProductCategoryDetailActivity activity;

    TabChangeRunnable(ProductCategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onTabChanged("TAB_BRAND");
    }
}
