/*
 * Displays the recommended-friends screen: onCreate sets the title from a string resource and
 * inflates its layout, with no other logic.
 */
package com.dorraro.dajia.view.hot;

import android.os.Bundle;

import com.dorraro.dajia.R;

public class RecommondFriendsActivity extends com.dorraro.dajia.common.view.BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.recommond_friend));
        setContentView(R.layout.activity_recommond_friends);
    }
}
