/*
 * Builds one tab per forum category from ResponseParser, each backed by a ForumListFragment for
 * that category. The loaded tree is kept in a field, so provideTabs must run before
 * createTabFragment or selectTabByName. Page selection and refreshContent both refresh the current
 * tab's list.
 */
package com.dorraro.dajia.view.forum;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.CategoryTree;
import com.dorraro.dajia.bean.ForumCategory;
import com.dorraro.dajia.common.view.SimpleTabsFragment;

public class ForumContentFragment extends SimpleTabsFragment {

    private CategoryTree tabs;

    @Override
    protected CategoryTree provideTabs() {
        this.tabs = ResponseParser.loadCategoryList(getActivity());
        return tabs;
    }

    @Override
    protected Fragment createTabFragment(int tabResIndex) {
        // The tab index is the category's position in the list, so tab i shows category i.
        return new ForumListFragment((ForumCategory) this.tabs.getCategories().get(tabResIndex));
    }

    public void onPageSelected2(int position) {
        ((ForumListFragment) pagerAdapter.getCurrentFragment()).onRefresh();
    }

    public void refreshContent() {
        ((ForumListFragment) pagerAdapter.getCurrentFragment()).onRefresh();
    }

    public void selectTabByName(String name) {
        // Before provideTabs has run nothing can be matched.
        if (tabs == null) {
            return;
        }
        for (int i = 0; i < tabs.getCategories().size(); i++) {
            // Both callers pass a forum id (the written thread's, a link's); a null or empty one
            // never matches.
            if (!TextUtils.isEmpty(name)
                    && name.equals(((ForumCategory) tabs.getCategories().get(i)).getId())) {
                // The first match wins, and an id that matches no category leaves the current tab
                // unchanged.
                getTabHost().setCurrentTab(i);
                break;
            }
        }
    }

}
