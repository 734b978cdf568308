/*
 * Lists a brand's comments, filtered by a score tab and by star and sort popups. It lets the user
 * write a comment, and it folds replies and edits returned by other screens back into the list.
 * onCreate needs the brand extra, builds the filter lists before their adapters, wires the views
 * and registers itself with GeneralListFragment. refresh requests page 1 and loadMore the page
 * after currentPage. Both send scoreFilter and selectedTag with the brand's url. Their replies
 * come to onResponse, which replaces or appends items based on the page number the server returns.
 */
package com.dorraro.dajia.view.products;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.CommentForm;
import com.dorraro.dajia.bean.CommentPage;
import com.dorraro.dajia.bean.ContactInfo;
import com.dorraro.dajia.bean.Post;
import com.dorraro.dajia.bean.ShopBase;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.common.view.ScoreView;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BrandCommentDetailActivity extends BaseActionBarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, Response.ErrorListener, Response.Listener<JSONObject>, GeneralListFragment.GeneralListListener {

    Post brand;
    GeneralListFragment listFragment;
    RadioButton goodRadio;
    RadioButton okRadio;
    RadioButton badRadio;
    /**
     * Each entry carries its request value in its email field and its shown label in its address
     * field.
     */
    List<ContactInfo> sortFilters = new ArrayList<>();
    String selectedTag;
    private View headView;
    private View starButton;
    private View sortButton;
    private View maskView;
    private ScoreView scoreView;
    private TextView commentNumView;
    private ListView leftSortList;
    private ListView rightSortList;
    /**
     * The last page the server reported, not the last page asked for; loadMore adds one to it.
     */
    private int currentPage = 1;
    private List<ContactInfo> starFilters = new ArrayList<>();
    private RadioGroup tabGroup;
    /**
     * Sent as the score filter. The tabs map good, ok and bad to 3, 2 and 1, and 3 matches the
     * starting tab.
     */
    private String scoreFilter = "3";
    private String productCatId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brand = (Post) getIntent().getSerializableExtra("EXTRA_BRAND");
        productCatId = getIntent().getStringExtra("EXTRA_PRODUCT_CAT_ID");
        // Without the brand there is nothing to show, so the activity closes before any layout is
        // set.
        if (brand == null) {
            finish();
            return;
        }
        // Must run before setupStarList and setupSortList, which hand these lists to their
        // adapters.
        initFilters();
        setContentView(R.layout.activity_brand_comment_detail);
        setTitle(R.string.all_comment);
        menuText.setVisibility(View.VISIBLE);
        menuText.setText(getString(R.string.rate));
        menuText.setOnClickListener(this);
        // The list fragment is declared in the layout, so it can only be found after
        // setContentView.
        listFragment = (GeneralListFragment) getSupportFragmentManager().findFragmentById(R.id.list);
        headView = inflateLayout(R.layout.activity_brand_comment_detail_head);
        scoreView = (ScoreView) headView.findViewById(R.id.score);
        commentNumView = (TextView) headView.findViewById(R.id.comment_num);
        tabGroup = (RadioGroup) findViewById(R.id.tabs);
        goodRadio = (RadioButton) findViewById(R.id.good);
        okRadio = (RadioButton) findViewById(R.id.ok);
        badRadio = (RadioButton) findViewById(R.id.bad);
        maskView = findViewById(R.id.mask);
        leftSortList = (ListView) findViewById(R.id.sort_list_left);
        rightSortList = (ListView) findViewById(R.id.sort_list_right);
        starButton = findViewById(R.id.star);
        sortButton = findViewById(R.id.sort);
        setupStarList(starFilters);
        setupSortList(sortFilters);
        listFragment.setListener((GeneralListFragment.GeneralListListener) this);
        scoreView.setScore(brand.getScore());
        // The score is placed into a string resource and rendered through Html.fromHtml, so markup
        // in the resource is applied.
        commentNumView.setText(Html.fromHtml(getString(R.string.brand_detail_score_num, brand.getScore())));
        updateTabLabels();
        starButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        maskView.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(this);
        listFragment.setOnItemClickListener2(new RatingItemClickListener(this));
    }

    private void initFilters() {
        ContactInfo filter1 = new ContactInfo();
        filter1.setEmail("1");
        filter1.setAddress("一星");
        starFilters.add(filter1);
        ContactInfo filter2 = new ContactInfo();
        filter2.setEmail("2");
        filter2.setAddress("二星");
        starFilters.add(filter2);
        ContactInfo filter3 = new ContactInfo();
        filter3.setEmail("3");
        filter3.setAddress("三星");
        starFilters.add(filter3);
        ContactInfo filter4 = new ContactInfo();
        filter4.setEmail("4");
        filter4.setAddress("四星");
        starFilters.add(filter4);
        ContactInfo filter5 = new ContactInfo();
        filter5.setEmail("5");
        filter5.setAddress("五星");
        starFilters.add(filter5);
        ContactInfo filter6 = new ContactInfo();
        // Sort entries send a field name instead of a star count.
        filter6.setEmail("like_count");
        filter6.setAddress("最有用");
        sortFilters.add(filter6);
        ContactInfo filter7 = new ContactInfo();
        filter7.setEmail("insert_time");
        filter7.setAddress("最新");
        sortFilters.add(filter7);
    }

    public void setupStarList(List<ContactInfo> filterList) {
        // Star choices appear in the left popup list and sort choices in the right one.
        leftSortList.setAdapter(new ItemAdapter(filterList, new FilterRightAdapter(this)));
        leftSortList.setOnItemClickListener(new BrandCommentItemClickListener(this));
    }

    public void setupSortList(List<ContactInfo> filterList) {
        rightSortList.setAdapter(new ItemAdapter(filterList, new BrandFilterViewFactory(this)));
        rightSortList.setOnItemClickListener(new BrandCommentItemClickListener2(this));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Any other result code, or any other request code, leaves the list untouched.
            if (requestCode == 4) {
                // a new comment was written
                scoreFilter = "3";
                // Writing a comment resets the score filter to 3 and clears the tag before
                // reloading page 1.
                selectedTag = null;
                refresh();
                // Also refetches the score summary and moves the tab back to good, to match
                // scoreFilter.
                loadComments();
            } else if (requestCode == 5) {
                // a reply was added to one of the listed comments
                ShopBase shopBase = (ShopBase) data.getSerializableExtra("EXTRA_COMMENT_CONTENT");
                if (shopBase != null) {
                    // Every item is cast to Comment, so the adapter must hold only comments here.
                    ArrayList<Object> comments = listFragment.getAdapter().getItems();
                    int i = 0;
                    while (true) {
                        if (i >= comments.size()) {
                            break;
                        }
                        Comment info = (Comment) comments.get(i);
                        // The reply is added at the head of the replies of the first comment whose
                        // id matches. The list is redrawn even when no comment matched.
                        if (info.getId().equals(shopBase.getCommentId())) {
                            info.getReplies().add(0, shopBase);
                            break;
                        }
                        ++i;
                    }
                    listFragment.getAdapter().notifyDataSetChanged();
                }
            } else if (requestCode == 6) {
                // a listed comment was changed; replace it in place
                Comment comment = (Comment) data.getSerializableExtra("EXTRA_COMMENT_CONTENT");
                // The returned comment must not be null, since its id is read for each item. A
                // match is replaced at the same index.
                int i = 0;
                while (true) {
                    if (i >= listFragment.getAdapter().getItems().size()) {
                        break;
                    }
                    Comment info = (Comment) listFragment.getAdapter().getItems().get(i);
                    if (comment.getId().equals(info.getId())) {
                        listFragment.getAdapter().getItems().remove(i);
                        listFragment.getAdapter().getItems().add(i, comment);
                        listFragment.getAdapter().notifyDataSetChanged();
                        break;
                    }
                    ++i;
                }
            }
        }
    }

    private void updateTabLabels() {
        // The good, ok and bad counts are taken from the brand's reply, like and view counts, in
        // that order.
        goodRadio.setText(String.format("好评(%s)", brand.getReplyCount()));
        okRadio.setText(String.format("中评(%s)", brand.getLikeCount()));
        badRadio.setText(String.format("差评(%s)", brand.getViewCount()));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_menu:
                CommentForm form = new CommentForm();
                String userId = AppSettings.getString("SETTING_USER_ID");
                String userToken = AppSettings.getString("SETTING_USER_TOKEN");
                // With no stored user id, the login screen opens and no form is sent.
                if (TextUtils.isEmpty(userId)) {
                    v.getContext().startActivity(new Intent("com.dorraro.dajia.action.login"));
                    return;
                }
                form.setUserId(userId);
                form.setUserToken(userToken);
                // The brand's url is used as the comment target id.
                form.setTargetId(brand.getUrl());
                form.setTargetType("brand");
                form.setProductCatId(productCatId);
                Intent intent = new Intent("com.dorraro.dajia.action.write_product_comment");
                intent.putExtra("EXTRA_COMMENT_FORM", form);
                // Request code 4 brings the result back to the first branch of onActivityResult.
                startActivityForResult(intent, 4);
                break;

            case R.id.mask:
                hideAllPopups();
                break;
            case R.id.star:
                toggleStarList();
                break;
            case R.id.sort:
                toggleSortList();
                break;
        }
    }

    public void loadComments() {
        DjService.getInstance().getBrandCommentStatistic(brand.getUrl()
                , productCatId
                , new BrandCommentSummaryListener(this)
                , new BrandCommentDetailErrorListener(this));
        // Checking the good tab sets scoreFilter to 3 through onCheckedChanged whenever the tab
        // was on another choice.
        tabGroup.check(R.id.good);
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.good:
                scoreFilter = "3";
                refresh();
                break;
            case R.id.ok:
                scoreFilter = "2";
                refresh();
                break;
            case R.id.bad:
                scoreFilter = "1";
                refresh();
                break;
        }
        // Runs for every checked id, so each tab change also scrolls the list back to the top.
        listFragment.getListView().setSelection(0);
    }

    private void toggleStarList() {
        // Opening one popup closes the other and shows the mask; closing it hides the mask as
        // well.
        if (leftSortList.getVisibility() == View.GONE) {
            leftSortList.setVisibility(View.VISIBLE);
            rightSortList.setVisibility(View.GONE);
            starButton.setSelected(true);
            sortButton.setSelected(false);
            maskView.setVisibility(View.VISIBLE);
        } else {
            leftSortList.setVisibility(View.GONE);
            starButton.setSelected(false);
            maskView.setVisibility(View.GONE);
        }
    }

    private void toggleSortList() {
        if (rightSortList.getVisibility() == View.GONE) {
            rightSortList.setVisibility(View.VISIBLE);
            leftSortList.setVisibility(View.GONE);
            sortButton.setSelected(true);
            starButton.setSelected(false);
            maskView.setVisibility(View.VISIBLE);
        } else {
            rightSortList.setVisibility(View.GONE);
            sortButton.setSelected(false);
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * A tap on the mask uses this to close whichever popup is open, in one touch.
     */
    final void hideAllPopups() {
        leftSortList.setVisibility(View.GONE);
        rightSortList.setVisibility(View.GONE);
        sortButton.setSelected(false);
        starButton.setSelected(false);
        maskView.setVisibility(View.GONE);
    }

    public ViewBinder<Object> createHolder(Context context) {
        return new BrandCommentBinder(this);
    }

    public void loadMore() {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String userToken = AppSettings.getString("SETTING_USER_TOKEN");
        // Asks for the page after the last one the server reported; for example, currentPage 3
        // requests 4. A second call before the reply arrives asks for 4 again.
        DjService.getInstance().getProductScoreComments(userId
                , userToken
                , scoreFilter
                , selectedTag
                , brand.getUrl()
                , "brand"
                , productCatId
                , currentPage + 1
                , this
                , this);
    }

    public void refresh() {
        String userId = AppSettings.getString("SETTING_USER_ID");
        String userToken = AppSettings.getString("SETTING_USER_TOKEN");
        // Always asks for page 1 with the current score filter and tag; currentPage only changes
        // once the reply arrives.
        DjService.getInstance()
                .getProductScoreComments(userId, userToken, scoreFilter, selectedTag, brand
                        .getUrl(), "brand", productCatId, 1, this, this);
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        } else {
            JSONObject dataJson = JsonUtils.getJsonObject(response, "data");
            CommentPage commentPage = ResponseParser.parseArticleComments(dataJson);
            if (commentPage != null) {
                // The footer gets the page count from every reply, whether items are replaced or
                // appended.
                listFragment.updateFooter(commentPage.getCurrentPage(), commentPage.getPageCount());
                // A total of zero empties the item list and shows the empty state.
                if (commentPage.getTotalCount() == 0) {
                    listFragment.setItems(new ArrayList().toArray());
                    listFragment.showNoData();
                } else {
                    // Page 1 replaces the list, and a later page is appended. For example, page 3
                    // of 5 with 10 comments adds them after the ones already shown.
                    if (commentPage.getCurrentPage() == 1) {
                        if (!commentPage.getComments()
                                .isEmpty()) {
                            listFragment.setItems(commentPage.getComments().toArray());
                        } else {
                            // An empty first page shows the empty state without replacing the
                            // items already set.
                            listFragment.showNoData();
                        }
                    } else if (!commentPage.getComments()
                            .isEmpty()) {
                        listFragment.appendItems(commentPage.getComments().toArray());
                    }
                }
                // Taken from the reply, so the next loadMore asks for the page after it.
                currentPage = commentPage.getCurrentPage();
                listFragment.retryLoad(true);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
        // currentPage is left as it was, so a retry asks for the same page again.
        listFragment.showLoadFailed();
        listFragment.finishRefresh();
    }

}
