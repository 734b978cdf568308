/*
 * Hosts three fragments for one product category (brands, product library and buying guide),
 * stacked in one container and switched by showing one and hiding the other two. onCreate takes
 * the category from the intent, gives all three the same category arguments, adds them only when
 * the fragment manager has not restored them, and picks the starting tab by depth.
 * onCheckedChanged then swaps the visible fragment for each radio button. Back opens the splash
 * screen when ActivityTracker reports this as the top activity.
 */
package com.dorraro.dajia.view.products;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Category;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

public class ProductCategoryDetailV2Activity extends BaseActionBarActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabGroup;
    private RadioButton libLeftButton;
    private RadioButton libRightButton;

    /**
     * Taken from the EXTRA_PRODUCT_CATEGORY extra. Its url holds the category id and its id holds
     * the name passed to the fragments.
     */
    protected Category category;

    private FragmentManager fragmentManager;
    /**
     * Begun in onCreate and committed only on a first start; tab switches use fresh transactions.
     */
    private FragmentTransaction transaction;
    private ProductBrandListFragment brandFragment;
    private ProductCategoryFragment libFragment;
    private ProductListFragment guideFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_category_detail2);

        findViewById(R.id.back).setOnClickListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.actionbar_products_category);
        libLeftButton = (RadioButton) findViewById(R.id.product_lib_left);
        libRightButton = (RadioButton) findViewById(R.id.product_lib_right);
        category = (Category) getIntent().getSerializableExtra("EXTRA_PRODUCT_CATEGORY");
        // A link (action.product_brands) names only the category id, kept in the url field as the
        // product library does; such a category counts as top-level and opens on the brand tab.
        if (category == null) {
            category = new Category();
            category.setUrl(getIntent().getStringExtra("EXTRA_PRODUCT_CAT_ID"));
        }

        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        brandFragment = new ProductBrandListFragment();
        libFragment = new ProductCategoryFragment();
        guideFragment = new ProductListFragment();

        Bundle args = new Bundle();
        // All three fragments share one Bundle that carries the category url as id and the
        // category id as name.
        args.putString("EXTRA_PRODUCT_CAT_ID", category.getUrl());
        args.putString("EXTRA_PRODUCT_CAT_NAME", category.getId());
        brandFragment.setArguments(args);
        libFragment.setArguments(args);
        guideFragment.setArguments(args);

        // After recreation the fragment manager has already restored the fragments added before.
        boolean restored = fragmentManager.findFragmentByTag("brand") != null;
        // The restored instances replace the new ones, so later show and hide calls act on the
        // attached fragments; the freshly built ones and their arguments are dropped.
        if (restored) {
            brandFragment = (ProductBrandListFragment) fragmentManager.findFragmentByTag("brand");
            libFragment = (ProductCategoryFragment) fragmentManager.findFragmentByTag("lib");
            guideFragment = (ProductListFragment) fragmentManager.findFragmentByTag("guide");
        }

        // top-level categories open on the brand tab, deeper ones on the product library
        if (category.getDepth() == 0) {
            if (!restored) {
                // Added in this order with the brand fragment left visible; the other two are
                // hidden in the same commit.
                transaction.add(R.id.container, brandFragment, "brand");
                transaction.add(R.id.container, libFragment, "lib");
                transaction.add(R.id.container, guideFragment, "guide");
                transaction.hide(libFragment);
                transaction.hide(guideFragment);
                transaction.commit();
            }
            // The left library button is hidden here and the right one in the other branch, so one
            // library button remains in either case.
            libLeftButton.setVisibility(View.GONE);
            // The tab is checked before the listener is attached, so this first check triggers no
            // show/hide transaction.
            tabGroup.check(R.id.product_brand);
        } else {
            if (!restored) {
                transaction.add(R.id.container, libFragment, "lib");
                transaction.add(R.id.container, brandFragment, "brand");
                transaction.add(R.id.container, guideFragment, "guide");
                transaction.hide(brandFragment);
                transaction.hide(guideFragment);
                transaction.commit();
            }
            libRightButton.setVisibility(View.GONE);
            tabGroup.check(R.id.product_lib_left);
        }
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.product_lib_left:
            // Both library buttons select the same fragment; only one of them is visible at a
            // time.
            case R.id.product_lib_right:
                 fragmentManager.beginTransaction().show(libFragment).hide(brandFragment).hide(guideFragment).commit();
                break;
            case R.id.product_brand:
                fragmentManager.beginTransaction().show(brandFragment).hide(libFragment).hide(guideFragment).commit();
                break;
            case R.id.buying_guide:
                fragmentManager.beginTransaction().show(guideFragment).hide(libFragment).hide(brandFragment).commit();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When this is the top activity, back finishes it and starts the splash action instead of
        // the default back handling.
        if(ActivityTracker.isTopActivity(this)) {
            finish();
            startActivity(new Intent("com.dorraro.dajia.action.splash"));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The toolbar back view goes through the same logic as the system back key.
                onBackPressed();
                break;
        }
    }
}
