/*
 * Shows decoration stages in an expandable list beside an article list, with a recommend header
 * row above the stages. onCreateView builds everything once and caches rootView; the header starts
 * selected, so refresh asks for the fixed recommend category until a stage child is tapped. A tap
 * in onChildClick or on the header (DecorateRecommendClickListener) records the choice in
 * recommendSelected, selectedGroup and selectedChild and restarts the article list. refresh and
 * loadMore then request that source's page through DjService with this fragment as both listeners,
 * and onResponse fills the list and advances currentPage; the adapter reads the same fields to
 * draw its dividers.
 */
package com.dorraro.dajia.view.hot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.ResponseParser.FlowCategory;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.bean.ArticleListPage;
import com.dorraro.dajia.common.view.BaseFragment;
import com.dorraro.dajia.common.view.CategoryExpandableAdapter;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.HeaderListView;
import com.dorraro.dajia.common.view.ItemViewProvider;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class DecorateFlowFragment extends BaseFragment implements ExpandableListView.OnChildClickListener, ErrorListener,
        Listener<JSONObject>, GeneralListFragment.GeneralListListener, ItemViewProvider {

    private View rootView;

    HeaderListView flowList;
    GeneralListFragment articleListFragment;
    View headerView;
    LinearLayout headerLayout;
    ImageView recommendIcon;
    TextView recommendText;

    /**
     * Stage tree loaded in onCreateView; the adapter and the request methods index it with
     * selectedGroup and selectedChild.
     */
    List<FlowCategory> decorateGroups;
    private CategoryExpandableAdapter flowAdapter = new DecorateFlowAdapter(this);

    /**
     * Position of the chosen stage child; both start at 0 and steer requests only while
     * recommendSelected is false, but applyStageToItems reads them on every response.
     */
    int selectedGroup;
    int selectedChild;

    /**
     * Last page number received, taken from each successful response; loadMore requests the one
     * after it.
     */
    private int currentPage = 1;
    boolean recommendSelected = false;

    private FragmentManager fragmentManager;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached rootView is returned unchanged, so the views and selection built the first time
        // are kept when the view is requested again.
        if (rootView != null) {
            // returning to this fragment
        } else {
            fragmentManager = getFragmentManager();
            rootView = inflateLayout(R.layout.fragment_decorate_flow);

            flowList = (HeaderListView)rootView.findViewById(R.id.flow_list);

            headerView = inflateLayout(R.layout.headerview_flowlist);
            headerLayout = (LinearLayout)headerView.findViewById(R.id.layout);
            recommendIcon = (ImageView)headerView.findViewById(R.id.recommend_image);
            recommendText = (TextView)headerView.findViewById(R.id.recommend);
            headerView.findViewById(R.id.right_divider).setActivated(true);
            // The header goes in before setAdapter, which ListView on older Android releases
            // requires.
            flowList.addHeaderView(headerView);

            articleListFragment = (GeneralListFragment)fragmentManager.findFragmentById(R.id.article_list);

            decorateGroups = ResponseParser.loadFlowCategories(getActivity());

            flowList.setAdapter(flowAdapter);
            flowList.setOnChildClickListener(this);

            articleListFragment.setListener(this);
            View articleListView = inflateLayout(R.layout.list_decorate_footer);
            articleListFragment.getListView().setFooterDividersEnabled(false);
            if (articleListView != null) {
                articleListFragment.getListView().addFooterView(articleListView);
            }
            articleListFragment.getListView().setDivider(loadDrawable(R.drawable.divider_no_start_end));
            articleListFragment.getListView().setBackgroundResource(R.color.white);
            // The recommend header is the initial selection, so refresh builds its first request
            // from the fixed category rather than a stage.
            recommendSelected = true;
            headerView.setOnClickListener(new DecorateRecommendClickListener(this));
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("攻略TAB");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("攻略TAB");

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Runs unless the tapped child is already selected while a stage is shown; e.g. with group
        // 1 child 0 selected, tapping it again does nothing, but tapping it while the header is
        // selected reloads. The click counts as handled either way.
        if (!(groupPosition == selectedGroup & childPosition == selectedChild & !recommendSelected)) {
            FlowCategory flowCategory = decorateGroups.get(groupPosition).subs.get(childPosition);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("stage", flowCategory.id);
            MobclickAgent.onEvent(v.getContext(), "DECORATE_STRATEGY_STAGE_CLICK", map);
            recommendIcon.setImageResource(R.drawable.icon_recommend);
            headerLayout.setBackgroundResource(R.color.choose_eara_item_press_color);
            recommendText.setTextColor(loadColor(R.color.dark_grey));
            // The new selection is stored before the list is restarted, so any refresh() call the
            // list makes builds its request from this stage.
            recommendSelected = false;
            selectedGroup = groupPosition;
            selectedChild = childPosition;

            articleListFragment.clearItems();
            articleListFragment.refreshAdapter();
            articleListFragment.showLoading();
            articleListFragment.startRefresh();

            currentPage = 1;
            // The packed group/child position becomes a flat row index, which also counts the
            // header row, so the tapped child gets the checked state.
            long pos = HeaderListView.getPackedPositionForChild(groupPosition, childPosition);
            int flatPosition = flowList.getFlatListPosition(pos);
            flowList.setItemChecked(flatPosition, true);
        }
        return true;
    }

    /**
     * Every article is forced to NORMAL_SIMP before the type test, so a recycled row's holder is
     * rebound only when it was made for that type; otherwise a new holder and view replace it and
     * are tagged for the next reuse.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object item) {
        Article article = (Article)item;
        article.setType(Article.ArticleType.NORMAL_SIMP);
        ArticleItemView holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = ((ArticleItemView)convertView.getTag());
            if (holder.getType() != article.getType()) {
                holder = ArticleItemViewFactory.create(getActivity(), article);
                convertView = holder.getView();
                convertView.setTag(holder);
            } else {
                holder.bind(article);
            }
        } else {
            holder = ArticleItemViewFactory.create(getActivity(), article);
            convertView = holder.getView();
            convertView.setTag(holder);
        }
        return convertView;
    }

    @Override
    public void refresh() {
        // Starts over at page 1 from the current source: the fixed category key when the header is
        // selected, else the selected child's id. An exception while issuing the request is caught
        // and ignored, so neither listener runs for it.
        try {
            currentPage = 1;
            if (recommendSelected) {
                DjService.getInstance().getArticleList(
                        "zhuangxiuliucheng",
                        1,
                        "1", DecorateFlowFragment.this, DecorateFlowFragment.this);
            } else {
                FlowCategory category = decorateGroups.get(selectedGroup).subs.get(selectedChild);
                DjService.getInstance().getArticleList(category.id, 1, "1", DecorateFlowFragment.this,
                        DecorateFlowFragment.this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadMore() {
        // Asks for currentPage + 1 of the same source as refresh; currentPage moves only in
        // onResponse, so after page 2 arrived the next call asks for 3, and a second call before
        // that reply asks for 3 again.
        try {
            if (recommendSelected) {
                DjService.getInstance().getArticleList(
                        "zhuangxiuliucheng",
                        currentPage + 1,
                        "1", DecorateFlowFragment.this, DecorateFlowFragment.this);
            } else {
                FlowCategory category = decorateGroups.get(selectedGroup).subs.get(selectedChild);
                DjService.getInstance().getArticleList(category.id, currentPage + 1, "1", DecorateFlowFragment.this,
                        DecorateFlowFragment.this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // Any code other than 10000 counts as failure: the server's msg is toasted and the list
        // shows its failed state.
        if (code != 10000) {
            String error = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(error);
            articleListFragment.showLoadFailed();
        } else {
            final ArticleListPage page = ResponseParser.parseArticleListData(response);
            // This runs before the null check below; applyStageToItems checks for a null page
            // itself.
            applyStageToItems(page);
            if (page != null) {
                articleListFragment.updateFooter(page.getCurrentPage(), page.getTotalPages());
                markItemsSimple(page);
                // Page 1 replaces the list, or shows the empty state when the total count is 0;
                // later pages are appended only when they hold articles.
                if (page.getCurrentPage() == 1) {
                    if (page.getTotalCount() == 0) {
                        articleListFragment.showNoData();
                    } else {
                        articleListFragment.setItems(page.getArticles().toArray());
                    }
                } else {
                    currentPage = page.getCurrentPage();
                    if (!page.getArticles().isEmpty()) {
                        articleListFragment.appendItems(page.getArticles().toArray());
                    }
                }
                // currentPage follows the page number the server reports, so loadMore always asks
                // for the page after the last one received.
                currentPage = page.getCurrentPage();
                articleListFragment.retryLoad(true);
            }
        }
    }

    private void applyStageToItems(ArticleListPage page) {
        // Tags every article with the selected child's id; while the header is selected this is
        // still the last chosen child, or group 0 child 0 before any tap.
        if (page != null) {
            for (int i = 0; i < page.getArticles().size(); i++) {
                page.getArticles().get(i)
                        .setCategory(decorateGroups.get(selectedGroup).subs.get(selectedChild).id);
            }
        }
    }

    private void markItemsSimple(ArticleListPage page) {
        for (int i = 0; i < page.getArticles().size(); i++) {
            page.getArticles().get(i).setType(Article.ArticleType.NORMAL_SIMP);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A network failure ends the list's refresh as well as showing the failed view.
        ToastUtil.getInstance().showShort(R.string.network_error);
        articleListFragment.finishRefresh();
        articleListFragment.showLoadFailed();
    }

    /**
     * Each call returns a new DecorateItemHolderFactory tied to this fragment.
     */
    @Override
    public ViewBinder<Object> createHolder(Context activity) {
        return new DecorateItemHolderFactory(this);
    }
}
