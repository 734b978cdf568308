/*
 * Delayed task that asks the products fragment's hot-comment list to reload with retryLoad(true).
 */
package com.dorraro.dajia.view.products;

class FragmentRefreshTask implements Runnable {
    final ProductsFragment fragment;

    FragmentRefreshTask(ProductsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void run() {
        fragment.hotCommentList.retryLoad(true);
    }
}
