/*
 * Lists a brand's products page by page and lets a FilterFragment change the query. The query
 * fields start from the intent's brand and category and are replaced when the filter's result
 * button fires. refresh, loadMore and onResultClick all read them, and every search calls back
 * into this activity's onResponse or onErrorResponse. Each successful response sets currentPage to
 * the page it carried, and loadMore asks for the next one.
 */
package com.dorraro.dajia.view.products;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.bean.PageResult;
import com.dorraro.dajia.bean.Post;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

public class BrandProductsActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener,
        Response.ErrorListener, Response.Listener<JSONObject>, GeneralListFragment.GeneralListListener,
        FilterFragment.OnResultClickListener {

    FilterFragment filterFragment;
    Post brand;
    String categoryId;
    String categoryName;
    private int currentPage;
    private boolean finishOnBack;
    private GeneralListFragment list;
    /**
     * Current search terms; they start from the intent and are replaced only in onResultClick.
     */
    private String queryCategoryId;
    private String queryBrandId;
    private String querySort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brandproducts);
        setTitle(R.string.all_products);

        brand = (Post) getIntent().getSerializableExtra("EXTRA_BRAND");
        finishOnBack = getIntent().getBooleanExtra("EXTRA_BACK_FINISH", false);

        categoryId = getIntent().getStringExtra("EXTRA_PRODUCT_CAT_ID");
        categoryName = getIntent().getStringExtra("EXTRA_PRODUCT_CAT_NAME");

        if (brand == null) {
            brand = new Post();
            brand.setUrl(getIntent().getStringExtra("EXTRA_BRAND_ID"));
            brand.setTitle("");
            brand.setScore(0);
            brand.setHeight(0);
        }

        // The first search uses the intent's category and the brand's url field as brand ID;
        // querySort stays null until a filter is applied.
        queryCategoryId = categoryId;
        queryBrandId = brand.getUrl();

        FragmentManager fm = getSupportFragmentManager();
        // Both fragments are looked up by ID in the layout just set, so these lookups only work
        // after setContentView.
        this.filterFragment = (FilterFragment) fm.findFragmentById(R.id.filters);
        filterFragment.setResultListener(this);

        this.list = (GeneralListFragment) fm.findFragmentById(R.id.list);
        this.list.setListener(this);

        // Two service requests start together, each with its own listener pair built around this
        // activity.
        DjService.getInstance().sortCategories(new BrandProductsLoadListener(this), new BrandProductsErrorListener(this));
        DjService.getInstance().getBrandIndex(categoryId, new BrandInfoLoadListener(this), new BrandInfoErrorListener(this));

    }

    @Override
    public ViewBinder<Object> createHolder(Context ctx) {
        return new ProductItemView2(activityContext);
    }

    @Override
    public void refresh() {
        // The item click listener is set again on every refresh, and the search always asks for
        // page 1.
        this.list.setOnItemClickListener2(this);
        DjService.getInstance().searchProducts(queryBrandId,
                null, queryCategoryId, querySort, 1, this, this);
    }

    @Override
    public void loadMore() {
        DjService.getInstance().searchProducts(queryBrandId,
                null, queryCategoryId, querySort, currentPage + 1, this, this);
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // Any code other than 10000 shows the server's msg and ends the refresh, leaving the list
        // and currentPage unchanged.
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
            this.list.finishRefresh();

            return;
        }

        PageResult page = ResponseParser.parseProductPage(response);
        if (page != null) {
            this.list.updateFooter(page.getPageNo(), page.getPageSize());

            // Page 1 replaces the list, or shows the empty state when the total is 0; later pages
            // append, and an empty later page adds nothing.
            if (page.getPageNo() == 1) {

                if (page.getTotal() == 0) {
                    this.list.showNoData();
                } else {
                    this.list.setItems(page.getItems().toArray());
                }
            } else {
                if (!page.getItems().isEmpty()) {
                    this.list.appendItems(page.getItems().toArray());
                }
            }
            // After a page 3 response currentPage is 3, so the next loadMore asks for 4; a null
            // page leaves currentPage as it was.
            this.currentPage = page.getPageNo();
            this.list.retryLoad(true);
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // A failure ends any refresh, shows the failed state and a toast, and leaves currentPage
        // alone.
        this.list.finishRefresh();
        this.list.showLoadFailed();

        ToastUtil.getInstance().showShort(R.string.network_error);

    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
        Intent intent = new Intent("com.dorraro.dajia.action.product_detail");

        // Clicked positions run one ahead of the adapter's items, so position 1 reads item 0; a
        // null item still opens the detail screen, only without a product extra.
        if (this.list.getAdapter().getItems().get(position - 1) != null) {
            intent.putExtra("EXTRA_PRODUCT", (Article2) this.list.getAdapter().getItems().get(position - 1));
        }
        startActivity(intent);

    }

    @Override
    public void onResultClick() {
        // The list is cleared before the new filter values are read, and the search restarts at
        // page 1.
        this.list.getAdapter().clearAndRefresh();
        queryBrandId = this.filterFragment.getBrandId();
        queryCategoryId = this.filterFragment.getCatId();
        querySort = this.filterFragment.getSortValue();
        currentPage = 1;
        DjService.getInstance().searchProducts(queryBrandId,
                null, queryCategoryId, querySort, currentPage, this, this);

    }

    @Override
    public void onBackPressed() {
        if (finishOnBack) {
            finish();
        } else {
            if (ActivityTracker.isTopActivity(this)) {
                finish();
                startActivity(new Intent("com.dorraro.dajia.action.splash"));
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onResume() {
        com.umeng.analytics.MobclickAgent.onPageStart("全部产品页");
        super.onResume();
    }
    
    @Override
    public void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("全部产品页");
        super.onPause();
    }
}
