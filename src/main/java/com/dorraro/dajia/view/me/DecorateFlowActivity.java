/*
 * Hosts one DecorateFlowFragment in the container view and decides what Back does. If the intent's
 * EXTRA_BACK_FINISH flag is set, Back only finishes. Otherwise, when ActivityTracker reports this
 * as the top activity, it finishes and starts the splash action; in every other case the default
 * back handling runs.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.hot.DecorateFlowFragment;

public class DecorateFlowActivity extends BaseActionBarActivity{
    private FragmentManager fragmentManager;
    private boolean finishOnBack;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorateflow);
        setTitle(this.getString(R.string.decorateflow));
        
        // back action
        finishOnBack = getIntent().getBooleanExtra("EXTRA_BACK_FINISH", false);
        
        DecorateFlowFragment fg = new DecorateFlowFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.container, fg).commit();
    }
    
    @Override
    public void onBackPressed() {
        if(finishOnBack) {
            finish();
        } else {
            // The splash intent is started only on this branch; the other two paths start nothing.
            if (ActivityTracker.isTopActivity(this)) {
                finish();
                // nothing below this page: start again from the splash screen
                Intent intent = new Intent("com.dorraro.dajia.action.splash");
                startActivity(intent);
            } else {
                super.onBackPressed();
            }
        }
    }
}
