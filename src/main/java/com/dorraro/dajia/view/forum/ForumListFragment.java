/*
 * Lists the threads of one ForumCategory, fetching pages through DjService and passing them to the
 * slide-list base class. onRefresh asks for page 1 and onLoadMore asks for pageIndex + 1. Both
 * answers arrive in onResponse, which fills the list and pins top threads as header rows on page
 * 1, or appends items on later pages, then stores the page number. Refresh errors go to
 * ForumListErrorListener and load-more errors go to this class's onErrorResponse. The category
 * must be set, by constructor or setCategory, before onLoadMore runs.
 */
package com.dorraro.dajia.view.forum;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ArticleSlide;
import com.dorraro.dajia.bean.Forum;
import com.dorraro.dajia.bean.ForumCategory;
import com.dorraro.dajia.bean.ThreadListResult;
import com.dorraro.dajia.common.view.BaseSlideListFragment;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import java.util.List;

import org.json.JSONObject;

public class ForumListFragment extends
        BaseSlideListFragment<ArticleSlide, Forum> implements
        Response.ErrorListener, Response.Listener<JSONObject> {

    /**
     * Last page number returned by the server, starting at 1 and overwritten after each parsed
     * response; for example, after page 3 loads it holds 3, so the next load asks for page 4.
     */
    int pageIndex = 1;

    /**
     * Category whose threads are listed; while it is null onRefresh sends nothing.
     */
    private ForumCategory category;

    public ForumListFragment() {
    }

    public ForumListFragment(ForumCategory category) {
        this.category = category;
    }

    public ForumCategory getCategory() {
        return category;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setCategory(ForumCategory category) {
        this.category = category;
    }
    

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("\u5e16\u5b50\u5217\u8868Fragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("\u5e16\u5b50\u5217\u8868Fragment");
        super.onPause();
    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh there is no null check, so category must already be set; this fragment
        // serves as both the success and the error listener.
        DjService.getInstance().getForumThreads(category.getId(), null,
                pageIndex + 1, this, this);

    }

    @SuppressLint("InflateParams")
    public void addHeaderViews(List<Forum> top) {
        if (isAdded()) {
            LinearLayout header = new LinearLayout(getActivity());
            header.setOrientation(LinearLayout.VERTICAL);

            for (int i = 0, size = top.size(); i < size; i++) {
                View itemView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_forum_header, null);
                itemView.setOnClickListener(new ForumHeaderClickListener(this,top,i));

                // The leading "0" is a placeholder character that the span over range 0..1 draws
                // as the pinned icon, and the space separates the icon from the title.
                SpannableString iconSpan = new SpannableString("0 "
                        + top.get(i).getTitle());
                Drawable drawable = getActivity().getResources().getDrawable(
                        R.drawable.icon_top);
                // An ImageSpan drawable needs bounds; the intrinsic size keeps the icon unscaled,
                // and TopIconSpan uses bounds.bottom to position it.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                iconSpan.setSpan(new TopIconSpan(this,drawable,ImageSpan.ALIGN_BOTTOM), 0, 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                ((TextView) itemView.findViewById(R.id.title))
                        .setText(iconSpan);
                header.addView(itemView);
            }
            getListView().addHeaderView(header);
        }
    }


    @Override
    public void onRefresh() {
        // Always asks for page 1 whatever pageIndex holds; onResponse then resets pageIndex from
        // the result.
        if (category != null) {
            DjService.getInstance().getForumThreads(category.getId(), null, 1,
                    this, new ForumListErrorListener(this));

            // Divider styling reads resources, so it is applied only while the fragment is added.
            if (isAdded()) {
                getListView().setDivider(
                        new ColorDrawable(getResources().getColor(
                                R.color.list_view_bg)));
                getListView().setDividerHeight(
                        getActivity().getResources().getDimensionPixelOffset(
                                R.dimen.element_margin_small));
            }
        }
    }

   

    @Override
    public ViewBinder<ArticleSlide> createSlideHolder() {
        // No slide image holder is supplied; only the description holder below is.
        return null;
    }

    @Override
    public ViewBinder<ArticleSlide> createSlideDescHolder() {
        return new ForumSlideHolder(this);
    }

    @Override
    public ViewBinder<Forum> createListHolder() {
        return new ForumItemHolder(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Reached for load-more failures, because onLoadMore passes this fragment as the error
        // listener: a toast is shown first, then the failed state.
        ToastUtil.getInstance().showShort(R.string.network_error);
        this.showLoadFailed();
        finishRefresh();

    }

    @Override
    public void onResponse(JSONObject json) {
        // Any code other than 10000 counts as failure, and the server's msg text is shown as a
        // toast.
        if (JsonUtils.getInt(json, "code") != 10000) {
            String errMsg = JsonUtils
                    .getString(json, "msg");

            ToastUtil.getInstance().showShort(errMsg);

            showLoadFailed();
        } else {
            ThreadListResult result = ResponseParser
                    .parseTopicPage(json);
            // A null parse result leaves the list, the footer and pageIndex unchanged.
            if (result != null) {
                updateFooter(result.getPage(), result.getTotalPages());
                if (result.getPage() == 1) {
                    // After addHeaderViews adds its block the header count is above 1, so repeated
                    // page-1 loads do not add the pinned rows again.
                    if (getListView().getHeaderViewsCount() == 1) {
                        addHeaderViews(result.getTopThreads());
                    }

                    // With a total of zero the empty state is shown and setItems is skipped.
                    if (result.getTotalCount() == 0) {
                        this.showNoData();
                    } else {
                        setItems(result.getItems());
                    }

                } else {
                    // An empty later page is not appended.
                    if (!result.getItems().isEmpty()) {
                        appendItems(result.getItems());
                    }
                }
                pageIndex = result.getPage();
                retryLoad(true);
            }
        }
    }
}
