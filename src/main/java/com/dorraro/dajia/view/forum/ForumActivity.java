/*
 * Shows the forum screen by loading its layout, hiding the framework action bar and adding
 * ForumMainFragment to the container view.
 */
package com.dorraro.dajia.view.forum;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

public class ForumActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum);

        ActionBar bar = getActionBar();
        bar.hide();
        Fragment mainFragment = new ForumMainFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, mainFragment).commit();
    }

}
