/*
 * Runs the forum tab screen inside ForumActivity. It inflates its layout once, wires the back and
 * write buttons, and drives the embedded ForumContentFragment. A tab can be preselected from
 * DjApplication's pendingForumId, which is used up once. A finished write screen returns a forum
 * id whose tab is then selected and refreshed, and ForumTabClickListener records tab changes in
 * currentTab.
 */
package com.dorraro.dajia.view.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjApplication;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseFragment;

public class ForumMainFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    private ForumActivity activity;

    private View writeButton;

    ForumContentFragment contentFragment;

    private FragmentManager fragmentManager;

    int currentTab=0;

    @Override
    public void onAttach(Activity host) {
        super.onAttach(host);
        // The cast allows only a ForumActivity as host; any other activity throws
        // ClassCastException here.
        this.activity = (ForumActivity) host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The inflated view is kept and returned on later calls, so the setup below runs only once
        // for each fragment instance.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflateLayout(R.layout.fragment_forum);

        writeButton = rootView.findViewById(R.id.write_forum);
        writeButton.setOnClickListener(this);
        rootView.findViewById(R.id.back).setOnClickListener(this);

        fragmentManager = getFragmentManager();

        // The content fragment is looked up rather than created, so the layout must declare it
        // with this id; if it is missing the result is null and the next line throws.
        contentFragment = (ForumContentFragment) fragmentManager
                .findFragmentById(R.id.forum_frament);

        contentFragment.setTabSelectListener(new ForumTabClickListener(this));

        // Clearing the pending id after use means the preselection happens only once.
        if (!TextUtils.isEmpty(DjApplication.getInstance().pendingForumId)) {
            contentFragment.selectTabByName(DjApplication.getInstance().pendingForumId);
            DjApplication.getInstance().pendingForumId = "";
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        // request code of the write-forum screen
        case 13:
            // A null intent or an empty id leaves the tabs unchanged; the result code itself is
            // not checked.
            if (data != null) {
                String forumId = data.getStringExtra("EXTRA_FORUM_ID");
                if (!TextUtils.isEmpty(forumId)) {
                    contentFragment.selectTabByName(forumId);
                    contentFragment.refreshContent();
                }
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.back:
            this.activity.onBackPressed();
            break;
        case R.id.write_forum:

            // An empty stored user id opens the login screen instead of the write screen.
            if (TextUtils.isEmpty(AppSettings
                    .getString("SETTING_USER_ID"))) {
                v.getContext().startActivity(
                        new Intent("com.dorraro.dajia.action.login"));
            } else {
                MobclickAgent.onEvent(getActivity(), "WRITE_THREAD_BUTTON_CLICK");
                // Started for a result so that onActivityResult receives the forum id under
                // request code 13.
                startActivityForResult(new Intent(
                        "com.dorraro.dajia.action.write_forum"),
                        13);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("\u8bba\u575bTAB");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("\u8bba\u575bTAB");
        super.onPause();
    }


}
