/*
 * Shows a product's comments filtered by score in a paged GeneralListFragment, and three radio
 * tabs choose the score filter. onCreate starts two requests: the product detail for the tab
 * counts and, for a logged-in user, the check whether they have commented already. The list
 * fragment drives paging through refresh and loadMore; both go through loadPage with the current
 * scoreFilter. onResponse replaces the list for page 1 and appends later pages. The menu text
 * opens the comment form, and onActivityResult patches or reloads the list when the screens it
 * started come back.
 */
package com.dorraro.dajia.view.products;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.CommentForm;
import com.dorraro.dajia.bean.CommentPage;
import com.dorraro.dajia.bean.ShopBase;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 商品的全部点评：好评、中评、差评三个标签，分页列表，右上角写点评
 */
public class ProductCommentDetailActivity extends BaseActionBarActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, Response.Listener<JSONObject>, Response.ErrorListener,
        GeneralListFragment.GeneralListListener {

    /**
     * Read from the intent; onCreate finishes at once when it is missing, before any layout is
     * set.
     */
    Article2 product;
    GeneralListFragment listFragment;
    RadioButton goodButton;
    RadioButton okButton;
    RadioButton badButton;
    /**
     * Set when the server reports that the user has already commented on this product.
     */
    boolean commented;

    private RadioGroup tabGroup;
    /**
     * "3" is the good tab, "2" the neutral and "1" the bad one.
     */
    private String scoreFilter = "3";
    /**
     * Number of the last page received; loadMore asks for the one after it.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        product = (Article2) getIntent().getSerializableExtra("EXTRA_PRODUCT");
        if (product == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_product_comment_detail);
        setTitle(R.string.all_comment);
        // menuText comes from BaseActionBarActivity and serves as the write-comment button;
        // onClick reacts only to the view with id text_menu.
        menuText.setVisibility(View.VISIBLE);
        menuText.setText(getString(R.string.rate));
        menuText.setOnClickListener(this);

        listFragment = (GeneralListFragment) getSupportFragmentManager().findFragmentById(R.id.list);
        tabGroup = (RadioGroup) findViewById(R.id.tabs);
        goodButton = (RadioButton) findViewById(R.id.good);
        okButton = (RadioButton) findViewById(R.id.ok);
        badButton = (RadioButton) findViewById(R.id.bad);
        tabGroup.setOnCheckedChangeListener(this);

        // Registers this activity as the list's GeneralListListener, which supplies createHolder,
        // refresh and loadMore.
        listFragment.setListener(this);
        listFragment.setOnItemClickListener2(new ProductCommentItemClickListener(this));

        loadCounts();
        checkCommented();
    }

    private void loadCounts() {
        DjService.getInstance().getProductDetail(product.getId(), new ProductCommentCountListener(this),
                new ProductCommentCountErrorListener(this));
    }

    private void checkCommented() {
        String userId = AppSettings.getString("SETTING_USER_ID");
        // Without a user id no check is sent and commented stays false.
        if (!TextUtils.isEmpty(userId)) {
            DjService.getInstance().checkCommentExists(userId, AppSettings.getString("SETTING_USER_TOKEN"),
                    product.getId(), new ProductCommentExistListener(this),
                    new ProductCommentExistErrorListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.text_menu) {
            return;
        }
        String userId = AppSettings.getString("SETTING_USER_ID");
        // Login is checked before the commented flag, so a guest is sent to login and never shown
        // the already-commented toast.
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent("com.dorraro.dajia.action.login"));
        } else if (commented) {
            ToastUtil.getInstance().showShort(R.string.is_commened);
        } else {
            CommentForm commentForm = new CommentForm();
            commentForm.setUserId(userId);
            commentForm.setToken(AppSettings.getString("SETTING_USER_TOKEN"));
            commentForm.setProductId(product.getId());
            commentForm.setType("product");
            Intent intent = new Intent("com.dorraro.dajia.action.write_product_comment");
            intent.putExtra("EXTRA_COMMENT_FORM", commentForm);
            // Request code 4 marks the write screen in onActivityResult.
            startActivityForResult(intent, 4);
        }
    }

    /**
     * 4: a comment was written; 5: a reply was added to a listed comment; 6: a listed comment
     * changed in its detail page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen that did not return RESULT_OK changes nothing, and data is read below only
        // after this check.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 4) {
            // Set locally, so a second write is refused without waiting for another check; the
            // counts reload because the new comment changes them.
            commented = true;
            loadCounts();
            // Ends on the good tab either way: if that tab is already checked a direct refresh is
            // needed, otherwise checking it fires onCheckedChanged, which refreshes.
            if (tabGroup.getCheckedRadioButtonId() == R.id.good) {
                refresh();
            } else {
                tabGroup.check(R.id.good);
            }
        } else if (requestCode == 5) {
            ShopBase reply = (ShopBase) data.getSerializableExtra("EXTRA_COMMENT_CONTENT");
            if (reply != null) {
                // Finds the comment that the reply belongs to by id and puts the reply first among
                // its replies; the loop stops at the first match, and with no match only the
                // redraw happens.
                for (Object item : listFragment.getAdapter().getItems()) {
                    Comment comment = (Comment) item;
                    if (comment.getId().equals(reply.getCommentId())) {
                        comment.getReplies().add(0, reply);
                        break;
                    }
                }
                listFragment.getAdapter().notifyDataSetChanged();
            }
        } else if (requestCode == 6) {
            Comment changed = (Comment) data.getSerializableExtra("EXTRA_COMMENT_CONTENT");
            if (changed != null) {
                ArrayList<Object> items = listFragment.getAdapter().getItems();
                for (int i = 0; i < items.size(); i++) {
                    // The changed comment takes the listed one's index, so it keeps its place in
                    // the list.
                    if (changed.getId().equals(((Comment) items.get(i)).getId())) {
                        items.set(i, changed);
                        break;
                    }
                }
                listFragment.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab sets its score value and reloads from page 1; any other id returns without
        // reloading.
        switch (checkedId) {
            case R.id.good:
                scoreFilter = "3";
                break;
            case R.id.ok:
                scoreFilter = "2";
                break;
            case R.id.bad:
                scoreFilter = "1";
                break;
            default:
                return;
        }
        refresh();
        // Moves back to the top so the new tab's rows start at the first one.
        listFragment.getListView().setSelection(0);
    }

    @Override
    public ViewBinder<Object> createHolder(Context context) {
        return new ProductCommentHolder(this);
    }

    @Override
    public void refresh() {
        // Page 1 makes onResponse replace the rows instead of appending.
        loadPage(1);
    }

    @Override
    public void loadMore() {
        loadPage(currentPage + 1);
    }

    /**
     * Sends the stored user id and token, which may be empty for a guest, with the score filter,
     * product id and page; this activity handles both the reply and the error.
     */
    private void loadPage(int page) {
        DjService.getInstance().getProductScoreComments(AppSettings.getString("SETTING_USER_ID"),
                AppSettings.getString("SETTING_USER_TOKEN"), scoreFilter, null, product.getId(),
                "product", null, page, this, this);
    }

    @Override
    public void onResponse(JSONObject response) {
        // A code other than 10000 only shows the server message; the rows and currentPage stay as
        // they were.
        if (JsonUtils.getInt(response, "code") != 10000) {
            ToastUtil.getInstance().showShort(JsonUtils.getString(response, "msg"));
            return;
        }
        CommentPage commentPage = ResponseParser.parseArticleComments(JsonUtils.getJsonObject(response, "data"));
        if (commentPage == null) {
            return;
        }
        // The footer gets the page and the page count, for example page 2 of 5, before the rows
        // change.
        listFragment.updateFooter(commentPage.getCurrentPage(), commentPage.getPageCount());
        // Page 1 replaces the rows, so an empty first page also clears the rows of the previous
        // tab and shows the no-data view; an empty later page adds nothing.
        if (commentPage.getCurrentPage() == 1) {
            if (commentPage.getComments().isEmpty()) {
                listFragment.setItems(new Object[0]);
                listFragment.showNoData();
            } else {
                listFragment.setItems(commentPage.getComments().toArray());
            }
        } else if (!commentPage.getComments().isEmpty()) {
            listFragment.appendItems(commentPage.getComments().toArray());
        }
        // Taken from the reply, not from the request, so loadMore continues from the page actually
        // received.
        currentPage = commentPage.getCurrentPage();
        listFragment.retryLoad(true);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed request keeps the rows, shows the failed state and calls finishRefresh so the
        // list leaves its refreshing state.
        ToastUtil.getInstance().showShort(R.string.network_error);
        listFragment.showLoadFailed();
        listFragment.finishRefresh();
    }
}
