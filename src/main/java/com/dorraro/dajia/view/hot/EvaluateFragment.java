/*
 * Tab host whose tabs are the article categories loaded by ResponseParser; each tab shows a
 * HotFragment for its category, created with true as its second argument.
 */
package com.dorraro.dajia.view.hot;

import android.support.v4.app.Fragment;

import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.CategoryTree;
import com.dorraro.dajia.bean.ForumCategory;
import com.dorraro.dajia.common.view.IndicatorTabsFragment;

/**
 * 商品评价列表
 */
public class EvaluateFragment extends IndicatorTabsFragment {
	private CategoryTree categoryList;

	@Override
	protected CategoryTree provideTabs() {
		ForumCategory allCategory = new ForumCategory();
		allCategory.setId("");
		allCategory.setName("全部");
		categoryList = ResponseParser.loadArticleCategories(getActivity());
		return categoryList;
	}

	@Override
	protected Fragment createTabFragment(int position) {
		// categoryList is set only in provideTabs, so that call must come before any tab is
		// created.
		return new HotFragment((ForumCategory) categoryList.getCategories().get(position), true);
	}

}
