/*
 * Lists drafts through GenericListActivity. A refresh does not fetch at once: it posts a
 * DraftsRefreshTask to run three seconds later. Each row binder is a DraftItemView given the
 * current session for its avatar.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;
import android.os.Bundle;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Draft;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.GenericListActivity;
import com.dorraro.dajia.common.view.ViewBinder;

public class DraftsActivity extends GenericListActivity<Draft> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_drafts_title);
        // The avatar is copied from settings into the session here, before any binder exists, so
        // bindAvatar in createBinder sees the stored value.
        UserSession.getInstance().setAvatar(AppSettings.getString("SETTING_USER_AVATAR"));
    }

    @Override
    public void onRefresh() {
        // The delay is in milliseconds, and the task is handed this activity.
        postToDecorDelayed(new DraftsRefreshTask(this), 3000L);
    }

    @Override
    public void onLoadMore() {
        // Loading more passes the drafts from ResponseParser.mockSearchResults to removeItems.
        removeItems(ResponseParser.mockSearchResults().getDrafts());
    }

    @Override
    public ViewBinder<Draft> createBinder(Context cxt) {
        DraftItemView view = new DraftItemView(this);
        view.bindAvatar(UserSession.getInstance());
        return view;
    }
}
