/*
 * Builds a three-tab category screen from the Category in the intent. The three fragments share
 * one argument bundle and are stacked in one container, and a tab switch hides all three and then
 * shows the chosen one. onCreate reuses fragments that the fragment manager restored by the tags
 * lib, brand and guide, and the tab state restarts at the library tab each time. Checking a radio
 * button and calling onTabChanged lead into each other, and the currentTab guard ends that loop.
 */
package com.dorraro.dajia.view.products;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioGroup;

import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Category;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

/**
 * Category screen with product library, brand and buying guide tabs, switched by tag. The brand tab
 * lists the category's sibling brands, which ProductBrandListFragment reads from category.
 */
public class ProductCategoryDetailActivity extends BaseActionBarActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Tab tags compared in onTabChanged; they are separate from the fragment manager tags lib,
     * brand and guide.
     */
    static final String TAB_LIB = "TAB_LIB";
    static final String TAB_BRAND = "TAB_BRAND";
    static final String TAB_GUIDE = "TAB_GUIDE";

    Category category;

    private RadioGroup tabGroup;
    private FragmentManager fragmentManager;
    private Fragment libFragment;
    private Fragment brandFragment;
    private Fragment guideFragment;
    /**
     * Tag of the tab now shown; onTabChanged ignores a request for it.
     */
    private String currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_category_detail);
        findViewById(R.id.back).setOnClickListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.actionbar_products_category);
        category = (Category) getIntent().getSerializableExtra("EXTRA_PRODUCT_CATEGORY");

        // The category url is passed as the category id and the category id as its name.
        Bundle args = new Bundle();
        args.putString("EXTRA_PRODUCT_CAT_ID", category.getUrl());
        args.putString("EXTRA_PRODUCT_CAT_NAME", category.getId());
        libFragment = new ProductCategoryFragment();
        brandFragment = new ProductBrandListFragment();
        guideFragment = new ProductListFragment();
        libFragment.setArguments(args);
        brandFragment.setArguments(args);
        guideFragment.setArguments(args);

        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragments added before.
        if (fragmentManager.findFragmentByTag("lib") != null) {
            // Restored fragments replace the fresh ones built above, so the new instances and
            // their arguments go unused in this case.
            libFragment = (ProductCategoryFragment) fragmentManager.findFragmentByTag("lib");
            brandFragment = (ProductBrandListFragment) fragmentManager.findFragmentByTag("brand");
            guideFragment = (ProductListFragment) fragmentManager.findFragmentByTag("guide");
        } else {
            fragmentManager.beginTransaction()
                    .add(R.id.container, libFragment, "lib")
                    .add(R.id.container, brandFragment, "brand")
                    .add(R.id.container, guideFragment, "guide")
                    .hide(brandFragment)
                    .hide(guideFragment)
                    .commit();
        }
        currentTab = TAB_LIB;
        // Checked before the listener is attached at the next line, so this check starts no tab
        // change.
        tabGroup.check(R.id.product_lib);
        tabGroup.setOnCheckedChangeListener(this);

        // top-level categories open on the brand tab, once the fragments are in place
        if (category.getDepth() == 0) {
            tabGroup.post(new TabChangeRunnable(this));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves the shown fragment as it is.
        switch (checkedId) {
            case R.id.product_lib:
                onTabChanged(TAB_LIB);
                break;
            case R.id.product_brand:
                onTabChanged(TAB_BRAND);
                break;
            case R.id.buying_guide:
                onTabChanged(TAB_GUIDE);
                break;
        }
    }

    /**
     * Shows the fragment of the tab with the given tag and checks its button.
     */
    public void onTabChanged(String tabId) {
        // Besides skipping needless work, this return ends the re-entry from tabGroup.check below,
        // which comes back through onCheckedChanged with the same tag.
        if (tabId.equals(currentTab)) {
            return;
        }
        currentTab = tabId;
        Fragment shown;
        int buttonId;
        // Any tag other than the brand and guide tags falls back to the library tab; for example,
        // onTabChanged("x") shows libFragment.
        if (TAB_BRAND.equals(tabId)) {
            shown = brandFragment;
            buttonId = R.id.product_brand;
        } else if (TAB_GUIDE.equals(tabId)) {
            shown = guideFragment;
            buttonId = R.id.buying_guide;
        } else {
            shown = libFragment;
            buttonId = R.id.product_lib;
        }
        // Hiding all three before showing one leaves exactly one fragment visible, whatever was
        // shown before.
        fragmentManager.beginTransaction().hide(libFragment).hide(brandFragment).hide(guideFragment)
                .show(shown).commit();
        // Keeps the buttons in step when the change came from code such as TabChangeRunnable; the
        // onCheckedChanged call this causes stops at the guard.
        tabGroup.check(buttonId);
    }

    @Override
    public void onBackPressed() {
        // When ActivityTracker reports this activity as top, it finishes and starts the splash
        // action instead of the default back handling.
        if (ActivityTracker.isTopActivity(this)) {
            finish();
            startActivity(new Intent("com.dorraro.dajia.action.splash"));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The layout's back view takes the same path as the system back key.
        if (v.getId() == R.id.back) {
            onBackPressed();
        }
    }
}
