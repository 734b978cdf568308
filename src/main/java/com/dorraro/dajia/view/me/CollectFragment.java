/*
 * Shows the user's collected or liked items in a two-column grid and pages through them as the
 * user scrolls. The type argument picks which list DjService is asked for. onCreateView builds the
 * grid, an optional tips header and the adapter, then requests page 1. The fragment supplies item
 * views to ItemAdapter and watches scrolling. Reaching the last row asks for the next page, and
 * the loading flag keeps requests from overlapping.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.common.view.BaseFragment;
import com.dorraro.dajia.common.view.GridViewWithHeaderAndFooter;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.common.view.ItemViewProvider;
import com.dorraro.dajia.common.view.ReusableView;
import com.dorraro.dajia.common.view.ViewBinder;

import org.json.JSONObject;

public class CollectFragment extends BaseFragment implements AbsListView.OnScrollListener, ItemViewProvider {

    /**
     * Shared by all instances; onActivityResult removes it from the adapter and onDestroy clears
     * it.
     */
    public static ProductInfo pendingItem;
    int currentPage = 1;
    /**
     * Stays 0 unless set elsewhere. onScroll only pages while currentPage < totalPages, so page 2
     * is never requested until this holds a larger count.
     */
    int totalPages;
    ItemAdapter listAdapter;
    /**
     * Set before each request and cleared by CollectErrorListener on failure; while it is true,
     * onScroll sends nothing.
     */
    boolean loading = false;
    private View rootView;
    private GridViewWithHeaderAndFooter gridView;
    private LayoutInflater inflater;
    private View headView;
    private Response.ErrorListener errorListener;
    private Response.Listener<JSONObject> firstPageListener;
    private Response.Listener<JSONObject> nextPageListener;
    private String userId;

    private String userToken;
    private int collectType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created, otherwise getArguments() returns
        // null here; a missing type means 0.
        collectType = getArguments().getInt("type", 0);
        userId = AppSettings.getString("SETTING_USER_ID");
        userToken = AppSettings.getString("SETTING_USER_TOKEN");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_collect, container, false);
        gridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.gridView);
        initViews();
        return rootView;
    }

    private void initViews() {
        errorListener = new CollectErrorListener(this);
        // The tips header is shown unless the setting has been stored as false; a missing setting
        // counts as true.
        if (Boolean.valueOf(AppSettings.getBooleanWithDefault("SETTING_COLLECTION_TIPS", true))) {
            headView = inflater.inflate(R.layout.collect_headview, null);
            View card = headView.findViewById(R.id.cardView);
            // The card spans the screen width less one margin dimension.
            card.getLayoutParams().width = ScreenUtils.getScreenWidth() - loadDimensionSize(R.dimen.popup_window_image_margin_top);
            // Added as a non-selectable header, so it sits ahead of the items but does not react
            // as an item.
            gridView.addHeaderView(headView, null, false);
            TextView tipsContent = (TextView) headView.findViewById(R.id.tips_content);
            tipsContent.setText(R.string.collect_tips);
            TextView tipsShown = (TextView) headView.findViewById(R.id.tips_shown);
            tipsShown.setOnClickListener(new CollectTipsClickListener(this));
        }
        listAdapter = new ItemAdapter(this);
        gridView.setAdapter(listAdapter);
        gridView.setNumColumns(2);
        gridView.setOnScrollListener(this);
        nextPageListener = new DataResponseListener(this);
        firstPageListener = new RefreshResponseListener(this);
        // Must come after both response listeners are created, since the first request is handed
        // one of them.
        loadFirstPage();
    }

    public View getView(int position, View convertView, ViewGroup container, Object info) {
        ViewBinder<ProductInfo> holder;
        if (convertView == null) {
            holder = createItemView(getActivity());
        } else {
            // A recycled view carries its binder as its tag, which is set at the end of this
            // method.
            holder = (ViewBinder) convertView.getTag();
            if (holder instanceof ReusableView) {
                ReusableView<ProductInfo> reusable = (ReusableView) holder;
                // A reusable binder may reject the new item; in that case a fresh binder is made
                // instead of rebinding the old one.
                if (reusable.needsNewBinder((ProductInfo) info)) {
                    holder = createItemView(getActivity());
                }
            }
        }
        holder.bind((ProductInfo) info);
        View view = holder.createView();
        view.setTag(holder);
        return view;
    }

    private ViewBinder<ProductInfo> createItemView(Context context) {
        return new ItemViewHolder(this);
    }

    public void removeHeader() {
        // headView is null when tips were turned off, so the null check keeps removal from running
        // on a header that was never added.
        if (headView != null && gridView.getHeaderViewCount() > 0) {
            gridView.removeHeaderView(headView);
        }
    }

    private void loadFirstPage() {
        // Without a stored user id and token, no request is sent and loading stays false.
        if (userId == null || userToken == null) {
            return;
        }
        loading = true;
        if (collectType == 0) {
            DjService.getInstance().getMyFavoriteShaibei(userId
                    , userToken
                    , 1
                    , firstPageListener
                    , errorListener);
        } else if (collectType == 1) {
            DjService.getInstance().getMyLikedShaibei(userId
                    , userToken
                    , 1
                    , nextPageListener
                    , errorListener);
        }
    }

    private void loadNextPage() {
        if (userToken == null || userId == null) {
            return;
        }
        loading = true;
        if (collectType == 0) {
            // The pre-increment advances currentPage before the request, so after page 1 the first
            // call asks for page 2.
            DjService.getInstance().getMyFavoriteShaibei(userId
                    , userToken
                    , ++this.currentPage
                    , firstPageListener
                    , errorListener);
        } else {
            DjService.getInstance().getMyLikedShaibei(userId
                    , userToken
                    , ++this.currentPage
                    , nextPageListener
                    , errorListener);
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This fires when the last visible row is the last item and more pages exist. For example,
        // first 10 + visible 6 == total 16.
        if (firstVisibleItem + visibleItemCount == totalItemCount && currentPage < totalPages) {
            if (!loading) {
                loadNextPage();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pendingItem = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code together with result 1 removes pendingItem from the list.
        if (requestCode == 24 && resultCode == 1 && pendingItem != null) {
            listAdapter.removeItem(pendingItem);
            listAdapter.notifyDataSetChanged();
        }
    }
}
