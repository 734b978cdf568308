/*
 * Builds the category tabs and pages from a successful filter-list response: for each category it
 * adds a tab and a SubjectFragment2 carrying its name, position, id and banner height. It then
 * installs SubjectPagerAdapter over fragment.banners, colours the tabs and adds
 * SubjectLayoutListener to space them.
 */
package com.dorraro.dajia.view.share;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.bean.FilterTag;

import java.util.List;

import org.json.JSONObject;

class SubjectListListener implements Response.Listener<JSONObject> {
    final SubjectFragment fragment;

    SubjectListListener(SubjectFragment subjectFragment) {
        this.fragment = subjectFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (JsonUtils.getInt(response, "code") != 10000) {
            return;
        }
        // A null category list, like a non-10000 code, leaves the tabs and pager empty.
        List<FilterTag> categories = ResponseParser.parseFilterList(response);
        if (categories != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            for (int i = 0; i < categories.size(); i++) {
                FilterTag category = (FilterTag) categories.get(i);
                this.fragment.tableLayout.addView(this.fragment.createTab(category.getId(), category.getName(), i), params);
                SubjectFragment2 subjectFragment = new SubjectFragment2();
                Bundle args = new Bundle();
                args.putString("EXTRA_SUBJECT_CATEGORY", category.getName());
                // The banner height passed is whatever currentPage holds when this response
                // arrives; RecommendBannerListener sets it.
                args.putInt("EXTRA_MATCH_BANNER_HEIGHT", this.fragment.currentPage);
                args.putInt("EXTRA_SUBJECT_POSITION", i);
                args.putInt("EXTRA_SUBJECT_ID", category.getId());
                subjectFragment.setArguments(args);
                this.fragment.banners.add(subjectFragment);
            }
            this.fragment.viewPager.setAdapter(new SubjectPagerAdapter(this, this.fragment.getChildFragmentManager()));
            // An offscreen limit equal to the category count keeps every page's fragment alive
            // once created.
            this.fragment.viewPager.setOffscreenPageLimit(categories.size());
            this.fragment.viewPager.addOnPageChangeListener(this.fragment);
            this.fragment.updateTabColor(this.fragment.tableLayout, true);
            this.fragment.tableLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SubjectLayoutListener(this));
        }
    }
}
