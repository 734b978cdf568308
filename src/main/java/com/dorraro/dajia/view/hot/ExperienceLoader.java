/*
 * Drives the experience list fragment: it supplies ExperienceAdapterDelegate row binders and
 * issues the article requests for refresh and paging, reading the page counter kept on the owning
 * DecorateFlowFragment2.
 */
package com.dorraro.dajia.view.hot;

import android.content.Context;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.ViewBinder;

class ExperienceLoader implements  GeneralListFragment.GeneralListListener {
    final DecorateFlowFragment2 fragment;

    ExperienceLoader(DecorateFlowFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public ViewBinder<Object> createHolder(Context context) {
        return new ExperienceAdapterDelegate(this);
    }

    @Override
    public void loadMore() {
        // Asks for the page after fragment.experiencePage with flag "0", where
        // DecorateFlowFragment2 passes "1". Replies go to ExperienceResponseListener, which
        // advances that counter.
        DjService.getInstance().getArticleList("zhuangxiujingyan", fragment.experiencePage + 1, "0",
                new ExperienceResponseListener(this),
                new PrimaryErrorListener(this));
    }

    @Override
    public void refresh() {
        // Always requests page 1; replies go to different listener objects than those used by
        // loadMore.
        DjService.getInstance().getArticleList("zhuangxiujingyan", 1, "0",
                new ListResponseListener(this), new SecondaryErrorListener(this));
    }

}
