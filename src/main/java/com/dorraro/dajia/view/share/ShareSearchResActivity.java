/*
 * Shows, in a grid of ProductInfo rows, the search results for the keyword passed as
 * EXTRA_SHARE_SEARCH_KEY. loadData, also used by reloadData, requests page 1 with the refresh
 * listeners. showLoading requests page pageIndex + 1 with the page listeners. setItems replaces
 * the adapter's items and appendItems extends them. getView builds each row through a ViewBinder
 * from ShareActivityItemHolder.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.GridViewWithHeaderAndFooter;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.common.view.ItemViewProvider;
import com.dorraro.dajia.common.view.LoadingStateActivity;
import com.dorraro.dajia.common.view.ReusableView;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.common.view.ViewBinderFactory;

import java.util.List;

public class ShareSearchResActivity extends LoadingStateActivity implements ItemViewProvider,
        ViewBinderFactory<ProductInfo> {
    ItemAdapter adapter;

    /**
     * Last loaded page; showLoading asks for the next one, so pageIndex 1 requests page 2, and the
     * starting 0 requests page 1.
     */
    int pageIndex;
    private GridViewWithHeaderAndFooter gridView;
    boolean isRefreshing = false;
    boolean isLoadingMore = false;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so keyword is set before any base-class work; an intent
        // without extras makes getExtras() null and this line throw.
        keyword = getIntent().getExtras().getString("EXTRA_SHARE_SEARCH_KEY");
        super.onCreate(savedInstanceState);
        setTitle("搜索：" + keyword);
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridView);
        adapter = new ItemAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new ShareSearchScrollListener(this));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tag_detail;
    }

    @Override
    protected void reloadData() {
        loadData();
    }

    final void showLoading() {
        DjService.getInstance().searchShaibei(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(),
                keyword, pageIndex + 1,
                new ShareSearchPageListener(this),
                new ShareSearchErrorListener(this));
    }

    @Override
    protected void loadData() {
        DjService.getInstance().searchShaibei(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(),
                keyword, 1,
                new ShareSearchRefreshListener(this),
                new ShareSearchRefreshErrorListener(this));
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object itemData) {
        View rowView = null;
        ViewBinder<ProductInfo> binder = null;
        if (convertView == null) {
            binder = this.createBinder(this);
        } else {
            binder = (ViewBinder<ProductInfo>) convertView.getTag();
            // A tagged binder is dropped and a new one created when needsNewBinder returns true for
            // this item.
            if (binder instanceof ReusableView<?>
                    && ((ReusableView<ProductInfo>) binder).needsNewBinder((ProductInfo) itemData)) {
                binder = this.createBinder(this);
            }
        }
        binder.bind((ProductInfo) itemData);
        // createView runs after bind for new and reused binders alike, so the returned row always
        // comes from the binder.
        rowView = binder.createView();
        rowView.setTag(binder);
        return rowView;
    }

    @Override
    public ViewBinder<ProductInfo> createBinder(Context context) {
        return new ShareActivityItemHolder(this);
    }

    public void setItems(List<ProductInfo> items) {
        adapter.setItems(items);
    }

    public void setItems(Object[] products) {
        adapter.setItems(products);
    }

    /**
     * Unlike the setItems variants, this calls notifyDataSetChanged itself.
     */
    public void appendItems(List<ProductInfo> arrayList) {
        adapter.addAll(arrayList);
        adapter.notifyDataSetChanged();
    }
}
