/*
 * Opens the product list for one top-level category: the category id and name from the intent go
 * to a ProductCategoryFragment, and the title becomes "全部" plus the name. Back either just
 * finishes or, when ActivityTracker reports this as the top activity, finishes and launches the
 * splash action.
 */
package com.dorraro.dajia.view.products;

import android.content.Intent;
import android.os.Bundle;

import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

/**
 * Shows everything under one top-level product category.
 */
public class ProductLibActivity extends BaseActionBarActivity {
    private boolean finishOnBack;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        String topCatId = getIntent().getStringExtra("EXTRA_PRODUCT_CAT_ID");
        String topCatName = getIntent().getStringExtra("EXTRA_PRODUCT_CAT_NAME");
        finishOnBack = getIntent().getBooleanExtra("EXTRA_BACK_FINISH", false);
        setTitle("全部" + topCatName);
        ProductCategoryFragment listFragment = new ProductCategoryFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_PRODUCT_CAT_ID", topCatId);
        args.putString("EXTRA_PRODUCT_CAT_NAME", topCatName);
        listFragment.setArguments(args);
        // The fragment is added only on a first launch; after recreation the fragment manager
        // restores the existing one, so adding it again would stack a duplicate.
        if (arg0 == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, listFragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (finishOnBack) {
            finish();
        } else {
            if (ActivityTracker.isTopActivity(this)) {
                finish();
                Intent intent = new Intent("com.dorraro.dajia.action.splash");
                startActivity(intent);
            } else {
                super.onBackPressed();
            }
        }
    }
}
