package com.dorraro.dajia.view.products;

import android.os.Bundle;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

/**
 * Only hosts a ProductListFragment in the content area. No arguments are passed to it.
 */
public class BrandArticlesActivity extends BaseActionBarActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.all_articles);
        ProductListFragment listFragment = new ProductListFragment();
        // The fragment is added on first creation only; after a restore it is re-created by the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, listFragment).commit();
        }
    }
}
