/*
 * Shows a list of shares. It passes the launching intent's activity ID, page, share ID, order and
 * followed-user ID to a ShareSearchResFragment in the container, and uses the list title as the
 * screen title.
 */
package com.dorraro.dajia.view.share;

import android.os.Bundle;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

public class ShareListActivity extends BaseActionBarActivity {
    private String shareOrder;
    private String shareId;
    private int sharePage;
    private int activityId;
    private String listTitle;
    private String attentionUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        // Missing extras default to 0 for the activity ID and to 1 for the page; the string extras
        // stay null.
        activityId = getIntent().getIntExtra("EXTRA_ACTIVITY_ID", 0);
        sharePage = getIntent().getIntExtra("EXTRA_SHARE_PAGE", 1);
        shareId = getIntent().getStringExtra("EXTRA_SHARE_ID");
        shareOrder = getIntent().getStringExtra("EXTRA_SHARE_ORDER");
        // The title only feeds setTitle and is not passed to the fragment.
        listTitle = getIntent().getStringExtra("EXTRA_SHARE_LIST_TITLE");
        attentionUserId = getIntent().getStringExtra("EXTRA_ATTENTION_USERID");
        setTitle(listTitle);
        ShareSearchResFragment shareFragment = new ShareSearchResFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_ACTIVITY_ID", activityId);
        bundle.putInt("EXTRA_SHARE_PAGE", sharePage);
        bundle.putString("EXTRA_SHARE_ID", shareId);
        bundle.putString("EXTRA_SHARE_ORDER", shareOrder);
        bundle.putString("EXTRA_ATTENTION_USERID", attentionUserId);
        shareFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, shareFragment).commit();
    }
}
