/*
 * Supplies the general list fragment with row binders and network loads for the "sheji" article
 * list. refresh always asks for page 1, while loadMore asks for the page after
 * fragment.strategyPage, which HotPageResponseListener updates after each parsed page.
 */
package com.dorraro.dajia.view.hot;

import android.content.Context;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.ViewBinder;

class HotListLoader implements GeneralListFragment.GeneralListListener {

    final DecorateFlowFragment2 fragment;

    HotListLoader(DecorateFlowFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public ViewBinder<Object> createHolder(Context context) {
        return new HotItemBinder(this);
    }

    @Override
    public void refresh() {
        DjService.getInstance().getArticleList("sheji", 1, "0",
                new HotLoadSuccessListener(this), new HotLoadErrorListener(this));
    }

    @Override
    public void loadMore() {
        // Example: after page 2 has loaded, strategyPage is 2 and this requests page 3.
        DjService.getInstance().getArticleList("sheji",
                fragment.strategyPage + 1, "0",
                new HotPageResponseListener(this),
                new HotPageErrorListener(this));
    }

}
