/*
 * Shows the products of one category. The id and name come from the intent: the name becomes the
 * title, and the id is passed as an argument to a ProductListFragment placed in the activity's
 * content area. Page start and end are reported to analytics in onResume and onPause. Back
 * finishes when flagged, reopens the splash screen when this is the top activity, and otherwise
 * falls back to the default.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.products.ProductListFragment;

/**
 * 查看某个分类的商品
 */
public class CategoryActivity extends BaseActionBarActivity {

  private boolean backFinish;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String mainProductCatId = getIntent().getStringExtra("EXTRA_PRODUCT_CAT_ID");
    String productCatName = getIntent().getStringExtra("EXTRA_PRODUCT_CAT_NAME");
    backFinish = getIntent().getBooleanExtra("EXTRA_BACK_FINISH", false);

    this.setTitle(productCatName);

    ProductListFragment fragment = new ProductListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("EXTRA_PRODUCT_CAT_ID", mainProductCatId);
    fragment.setArguments(bundle);
    // Added only on a fresh start; a recreated activity keeps the fragment the manager restored.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
  }

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("相关文章页");
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("相关文章页");
		super.onPause();
	}
  
	@Override
	public void onBackPressed() {
		if (backFinish) {
			finish();
		} else {
			if (ActivityTracker.isTopActivity(this)) {
				// 处于栈顶，重新打开启动页
				finish();
				startActivity(new Intent("com.dorraro.dajia.action.splash"));
			} else {
				super.onBackPressed();
			}
		}
	}
}
