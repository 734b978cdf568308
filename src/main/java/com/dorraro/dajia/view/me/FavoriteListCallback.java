/*
 * Drives the favorite articles list. refresh always requests page 1, and loadMore requests page +
 * 1; both send the stored user id and token. The two calls share one FavoriteResponseListener,
 * which writes the received page index back into page. Each call gets its own kind of error
 * listener. createHolder supplies a new FavoriteItemHolder for each row.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.ViewBinder;

import org.json.JSONObject;

/**
 * 收藏文章列表逻辑
 * 
 */
class FavoriteListCallback implements GeneralListFragment.GeneralListListener {
    final FavoriteActivity.FavoriteTabs callback;
    /**
     * Last page index received. It starts at 1 and only the response listener advances it. For
     * example, after page 3 arrives, loadMore asks for page 4.
     */
    int page = 1;
    private Response.Listener<JSONObject> responseListener;

    FavoriteListCallback(final FavoriteActivity.FavoriteTabs callback) {
        this.callback = callback;
        page = 1;
        responseListener = new FavoriteResponseListener(this);
    }

    @Override
    public void refresh() {
        // Read from AppSettings on every call instead of being cached in a field.
        final String userId = AppSettings.getString("SETTING_USER_ID");
        final String sessionId = AppSettings.getString("SETTING_USER_TOKEN");
        DjService.getInstance().getFavArticleList(userId, sessionId, 1, responseListener,
                new FavoriteRefreshErrorListener(this));
    }

    @Override
    public void loadMore() {
        final String userId = AppSettings.getString("SETTING_USER_ID");
        final String sessionId = AppSettings.getString("SETTING_USER_TOKEN");
        DjService.getInstance().getFavArticleList(userId, sessionId, page + 1, responseListener,
                new FavoriteLoadMoreErrorListener(this));
    }

    @Override
    public ViewBinder<Object> createHolder(Context context) {
        return new FavoriteItemHolder(this);
    }

}
