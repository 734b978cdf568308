/*
 * Fallback for a failed category-list request: parses the category JSON stored under
 * SETTING_PRODUCT_CAT_LIST in AppSettings. If parsing yields data, it replaces the fragment's
 * top-level categories with the related ones and installs a fresh adapter.
 */
package com.dorraro.dajia.view.products;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.ResponseParser;

class CategoryListErrorListener implements Response.ErrorListener {
    final CategoryListFragment fragment;

    CategoryListErrorListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String content = AppSettings.getString("SETTING_PRODUCT_CAT_LIST");
        try {
            JSONObject json = new JSONObject(content);
            fragment.productData = ResponseParser.parseProductCategories(json);
            if(fragment.productData != null) {
                fragment.categoryList.getCategories().clear();
                fragment.categoryList.getCategories().addAll(fragment.productData.getRelated());
                fragment.adapter = fragment.new CategoryListAdapter();
                fragment.listView.setAdapter(fragment.adapter);
            }
        } catch (JSONException e1) {
        }
    }
}
