/*
 * Hosts a MerchantFragment in R.id.container with the action bar hidden.
 */
package com.dorraro.dajia.view.me;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.hot.MerchantFragment;

public class LookUpBizActivity extends BaseActionBarActivity {

    private FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookup_biz);
        getActionBar().hide();
        // A new fragment object is built on every create, but it is only added when there is no
        // saved state.
        MerchantFragment merchantFragment = new MerchantFragment();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Runs only on first create; on recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.container, merchantFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Defers entirely to the default back behaviour.
        super.onBackPressed();
    }
}
