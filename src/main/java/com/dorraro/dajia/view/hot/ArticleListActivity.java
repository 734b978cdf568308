/*
 * Shows an article list for a category taken from the launching intent, with a category panel that
 * can switch the list to a product category. onCreate reads the category ids, name, title and two
 * flags from the intent. It wires the panel back to this activity and hands paging of the list
 * fragment to an ArticleListPager built on this activity. Picking a category replaces the ids and
 * refreshes the list. Back either finishes or, when this is the top activity, reopens the splash
 * screen.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.bean.ForumCategory;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.GeneralListFragment;

/**
 * 文章列表页
 */
public class ArticleListActivity extends BaseActionBarActivity implements EvaluateCategoryPanel.OnCategorySelectListener {
	/**
	 * Article category from the intent; it is cleared once a product category is picked in the
	 * panel.
	 */
	String categoryId;
	String productCategoryId;
	String productParentCategoryId;
	GeneralListFragment articleListFragment;
	EvaluateCategoryPanel categoryPresenter;

	private String categoryName;
	private boolean backFinish;

	int currentPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_list);
		categoryId = getIntent().getStringExtra("EXTRA_ARTICLE_CATEGORY");
		categoryName = getIntent().getStringExtra("EXTRA_ARTICLE_CATEGORY_NAME");
		productCategoryId = getIntent().getStringExtra("EXTRA_ARTICLE_PRODUCT_CATEGORY");
		productParentCategoryId = getIntent().getStringExtra("EXTRA_ARTICLE_PRODUCT_PARENT_CATEGORY");
		backFinish = getIntent().getBooleanExtra("EXTRA_BACK_FINISH", false);
		boolean disableSearchIcon = getIntent().getBooleanExtra("EXTRA_DISABLE_SEARCH_ICON", false);

		// Created with false as its second argument; registering this activity as listener is what
		// routes picks to onCategorySelected.
		categoryPresenter = new EvaluateCategoryPanel(activityContext, false);
		categoryPresenter.setListener(this);
		articleListFragment = (GeneralListFragment) getSupportFragmentManager().findFragmentById(R.id.article_list);
		// The filter popup goes on the right icon unless the intent disables it; it is enabled by
		// default.
		if (!disableSearchIcon) {
			this.setRightIconListener(new FilterPopupClickListener(this));
		}
		// The back label is set only for a non-empty category name.
		if (!TextUtils.isEmpty(this.categoryName)) {
			this.setBackListener(this.categoryName, null);
		}
		String mainTitleStr = getIntent().getStringExtra("EXTRA_ARTICLE_TITLE");
		setTitle(mainTitleStr);
		articleListFragment.setListener(new ArticleListPager(this));
	}

	@Override
	public void onCategorySelected(ForumCategory category, String parent) {
		// categoryId is cleared so that only the picked product category and its parent are set
		// when onRefresh reloads the list.
		this.categoryId = null;
		this.productCategoryId = category.getId();
		this.productParentCategoryId = parent;
		setTitle(category.getName());
		articleListFragment.onRefresh();
	}

	@Override
	public void onBackPressed() {
		// EXTRA_BACK_FINISH (default false) makes back close the screen directly, skipping the
		// top-activity check below.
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
