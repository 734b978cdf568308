/*
 * Success handler for the category-list request: when the reply's code is 10000, it parses the
 * categories. On a non-null result it swaps the fragment's category list for the related
 * categories and attaches a new adapter so the list redraws.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;

import org.json.JSONObject;

class CategoryListSuccessListener implements Response.Listener<JSONObject> {
    final CategoryListFragment fragment;

    CategoryListSuccessListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Other codes are ignored, and the list keeps its current contents.
        if(JsonUtils.getInt(response, "code") == 10000) {
            fragment.productData = ResponseParser.parseProductCategories(response);
            if(fragment.productData != null) {
                fragment.categoryList.getCategories().clear();
                fragment.categoryList.getCategories().addAll(fragment.productData.getRelated());
                fragment.adapter = fragment.new CategoryListAdapter();
                fragment.listView.setAdapter(fragment.adapter);
            }
        }
    }
}
