/*
 * Shows a product's detail screen as a pull-to-refresh list. The list header carries the image
 * pager, name, price, score, property rows and a row of comment filter buttons, with comments
 * listed below. onViewCreated builds the header from the product passed in the arguments and
 * starts loadProperties, whose listener fills the header from the server detail. loadComments
 * fetches comments for the current commentType; CommentsResponseListener fills the list and
 * advances page, while this fragment handles failed comment requests. Filter buttons change
 * commentType and reload from page 1, and row taps open article or rating screens through the host
 * activity.
 */
package com.dorraro.dajia.view.products;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.ProductDetail;
import com.dorraro.dajia.common.view.HalfScoreView;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

public class ProductDetailFragment extends PullListFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, Response.ErrorListener {
    /**
     * Starts as the product from the arguments and is replaced by the server's product when a
     * detail response arrives.
     */
    Article2 product;
    View headerView;
    private RadioGroup commentGroup;

    ViewPager picPager;
    TextView picIndicator;
    TextView productName;
    TextView description;
    TextView price;
    LinearLayout propertyContainer;
    HalfScoreView scoreView;
    TextView commentCount;
    TextView pingceCount;
    TextView sourceView;
    /**
     * Parsed detail from the latest detail response, null until one arrives; the property screen
     * receives it as an extra.
     */
    ProductDetail detail;

    /**
     * Host activity, set in onAttach; the response listeners write the product to it and update
     * its buy button and bottom container.
     */
    ProductDetailActivity2 activity;
    private RadioButton allCommentButton;
    RadioButton goodButton;
    RadioButton middleButton;
    RadioButton badButton;
    RadioButton articleButton;

    /**
     * Last comment page received, written by CommentsResponseListener; onLoadMore requests page +
     * 1.
     */
    int page = 1;

    /**
     * Server filter code for comments: "0" all, "1" bad, "2" middle, "3" good, "4" article,
     * matching the buttons handled in onCheckedChanged and onClick.
     */
    private String commentType = "0";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a ProductDetailActivity2; any other activity throws
        // ClassCastException here.
        this.activity = (ProductDetailActivity2) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "EXTRA_PRODUCT" argument must hold an Article2, because the view setup and every
        // request read its id and title.
        product = (Article2) getArguments().getSerializable("EXTRA_PRODUCT");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bails out if the fragment is no longer attached, before any resources or layouts are
        // touched.
        if (!isAdded()) {
            return;
        }

        // The header is inflated without a parent, so the list supplies its layout parameters when
        // it is added as a header below.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.product_detail_header, null);
        commentGroup = (RadioGroup) headerView.findViewById(R.id.choose_comment);
        commentGroup.setOnCheckedChangeListener(this);
        picPager = (ViewPager) headerView.findViewById(R.id.pic_pager);
        picIndicator = (TextView) headerView.findViewById(R.id.pic_indicator);
        productName = (TextView) headerView.findViewById(R.id.name);
        description = (TextView) headerView.findViewById(R.id.des);
        price = (TextView) headerView.findViewById(R.id.price);
        propertyContainer = (LinearLayout) headerView.findViewById(R.id.property_container);
        scoreView = (HalfScoreView) headerView.findViewById(R.id.score);
        commentCount = (TextView) headerView.findViewById(R.id.num_comment);
        pingceCount = (TextView) headerView.findViewById(R.id.num_pingce);
        sourceView = (TextView) headerView.findViewById(R.id.source);
        allCommentButton = (RadioButton) headerView.findViewById(R.id.all_comment);
        goodButton = (RadioButton) headerView.findViewById(R.id.good);
        middleButton = (RadioButton) headerView.findViewById(R.id.middle);
        badButton = (RadioButton) headerView.findViewById(R.id.bad);
        articleButton = (RadioButton) headerView.findViewById(R.id.article);

        // The article button gets its own click listener because onCheckedChanged has no case for
        // it.
        articleButton.setOnClickListener(this);

        // bind basic information
        scoreView.setScore(0.0);
        // Counts start at zero and the title comes from the passed-in product, so the header is
        // readable before the detail response arrives.
        commentCount.setText(getString(R.string.pro_cmt, 0));
        pingceCount.setText(getString(R.string.pro_pingce, 0));
        productName.setText(product.getTitle());
        description.setText(product.getSubtitle());

        getListView().addHeaderView(headerView);

        headerView.findViewById(R.id.all_properties).setOnClickListener(this);
        headerView.findViewById(R.id.name).setOnClickListener(this);

        // Only the properties request is sent from here; loadDetail makes the same
        // getProductDetail call but routes the answer to DetailResponseListener.
        loadProperties();

        getListView().setOnItemClickListener(this);
        // Clearing the empty view and hiding loadingView lets the header show even while the
        // comment list is empty.
        getListView().setEmptyView(null);
        loadingView.setVisibility(View.GONE);
    }

    public void loadDetail() {
        DjService.getInstance().getProductDetail(product.getId(), new DetailResponseListener(this), new DetailErrorListener(this));
    }

    public void loadProperties() {
        DjService.getInstance().getProductDetail(product.getId(), new PropertiesResponseListener(this), new PropertiesErrorListener(this));
    }

    @Override
    public void onLoadMore() {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String userToken = AppSettings.getString("SETTING_USER_TOKEN");
        // Requests the page after the last one CommentsResponseListener recorded; page only moves
        // forward once that page arrives.
        loadComments(page + 1);
    }

    @Override
    public void onRefresh() {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String userToken = AppSettings.getString("SETTING_USER_TOKEN");
        // A refresh always restarts at page 1 with the current commentType.
        loadComments(1);
    }

    @Override
    public ViewBinder createBinder(Context context) {
        return new CommentItemViewHolder(this);
    }

    /**
     * Error callback for comment requests from loadComments: it shows a network error toast, marks
     * the load as failed and ends any refresh in progress.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
        showLoadFailed();
        finishRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name:
            case R.id.all_properties:
                Intent intent = new Intent("com.dorraro.dajia.action.product_property");
                // detail is still null here if the properties response has not arrived yet.
                intent.putExtra("EXTRA_PRODUCT_PROPERTIES", detail);
                startActivity(intent);
                break;
            case R.id.article:
                // The guard skips reloading when the article filter is already active.
                if (!"4".equals(commentType)) {
                    // clearCheck runs first because it notifies onCheckedChanged, whose last line
                    // unchecks articleButton; checking the button afterwards keeps it shown as
                    // selected.
                    commentGroup.clearCheck();
                    articleButton.setChecked(true);
                    commentType = "4";
                    loadComments(1);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case reloads page 1 only when the filter code actually changes, so re-selecting the
        // current button sends no request.
        switch (checkedId) {
            case R.id.all_comment:
                if (!"0".equals(commentType)) {
                    commentType = "0";
                    loadComments(1);
                }
                break;
            case R.id.bad:
                if (!"1".equals(commentType)) {
                    commentType = "1";
                    loadComments(1);
                }
                break;
            case R.id.good:
                if (!"3".equals(commentType)) {
                    commentType = "3";
                    loadComments(1);
                }
                break;
            case R.id.middle:
                if (!"2".equals(commentType)) {
                    commentType = "2";
                    loadComments(1);
                }
                break;
        }
        // Any change in the group, including the clear made in onClick, unchecks the article
        // button, which is handled apart from the group.
        articleButton.setChecked(false);
    }

    public void loadComments(int page) {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String userToken = AppSettings.getString("SETTING_USER_TOKEN");
        // The request carries the stored user id and token, the filter code, the product id and
        // the requested page. Successes go to CommentsResponseListener and failures go to this
        // fragment.
        DjService.getInstance().getProductScoreComments(userId, userToken, commentType, null, product.getId(), "product",
                null, page, new CommentsResponseListener(this), this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Subtracting 2 assumes the list has two header rows ahead of the first comment. If the
        // header count changes, this offset must change with it. Taps outside the items are ignored.
        if (i < 2 || i - 2 >= getAdapter().getItems().size()) {
            return;
        }
        Comment comment = (Comment) getAdapter().getItems().get(i - 2);

        if (comment == null) {
            return;
        }
        String type = comment.getType();
        if (!TextUtils.isEmpty(type) && "article".equals(type)) {
            Intent intent = new Intent("com.dorraro.dajia.action.pic_text_detail");
            intent.putExtra("EXTRA_ARTICLE_ID", comment.getId());
            // Both screens are started through the host activity with request codes 14 and 6, so
            // their results come back to the activity rather than to this fragment.
            activity.startActivityForResult(intent, 14);
        } else if (TextUtils.isEmpty(type) || !"0".equals(type)) {
            Intent intent = new Intent("com.dorraro.dajia.action.single_rating_detail");
            intent.putExtra("EXTRA_RATING_DETAIL", comment);
            activity.startActivityForResult(intent, 6);
        }

    }

    @Override
    public void onResume() {
        // onPageStart here pairs with onPageEnd in onPause under the same page name, so analytics
        // times the screen while it is resumed.
        com.umeng.analytics.MobclickAgent.onPageStart("产品详情页");
        super.onResume();
    }

    @Override
    public void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("产品详情页");
        super.onPause();
    }
}
