/*
 * Shows a decoration guide screen: an expandable list of stage categories, topped by a clickable
 * header row, beside an article list that pages through DjService results. The showingFlow flag
 * chooses between the fixed flow listing (the header) and one stage chosen by a child click.
 * refresh, loadMore and onResponse read that flag and the selectedGroup/selectedChild pair, and
 * they update currentPage. Two further list fragments are built here with their own loader
 * objects, which reach back into this fragment's page counters and lists.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.JsonUtils;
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

/**
 * One instance answers flowList child clicks, articleList refresh and paging calls, and the Volley
 * callbacks for those requests, so all of them share the selection fields below.
 */
public class DecorateFlowFragment2 extends BaseFragment implements ExpandableListView.OnChildClickListener,
        RadioGroup.OnCheckedChangeListener, Response.ErrorListener, Response.Listener<JSONObject>,
        GeneralListFragment.GeneralListListener, ItemViewProvider {


    private View rootView;
    HeaderListView flowList;
    GeneralListFragment articleList, experienceList, strategyList;
    private FragmentManager fragmentManager;
    /**
     * The last page number applied to articleList. loadMore asks for currentPage + 1, and refresh
     * and child clicks reset it to 1.
     */
    private int currentPage = 1;
    /**
     * Read by ExperienceLoader.loadMore and written by ExperienceResponseListener after each
     * successful page.
     */
    int experiencePage = 1;
    int strategyPage = 1;
    /**
     * Loaded once in onCreateView. A category id is found by indexing by selectedGroup, then its
     * subs by selectedChild.
     */
    List<ResponseParser.FlowCategory> stages;
    /**
     * Both start at 0, so until a child is clicked they point at the first group's first child.
     */
    int selectedGroup, selectedChild;
    View headerView;
    TextView recommendText;
    ImageView recommendImage;
    /**
     * True makes refresh and loadMore request the fixed flow listing; false makes them request the
     * stage at selectedGroup/selectedChild.
     */
    boolean showingFlow = false;
    LinearLayout recommendLayout;
    private CategoryExpandableAdapter flowAdapter = new FlowExpandableAdapter(this);

    /**
     * Forces every article in the page to NORMAL_SIMP before display; ExperienceResponseListener
     * calls it as well.
     */
    void setNormalSimpStyle(ArticleListPage page) {
        for (int i = 0; i < page.getArticles().size(); i++) {
            ((Article) page.getArticles().get(i)).setType(Article.ArticleType.NORMAL_SIMP);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view hierarchy built earlier is returned as is, so the header, footer and listeners
        // are not attached a second time.
        if (rootView != null) {
            return rootView;
        }
        fragmentManager = getFragmentManager();
        rootView = inflateLayout(R.layout.fragment_decorate_flow);
        flowList = (HeaderListView) rootView.findViewById(R.id.flow_list);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.headerview_flowlist, null);
        recommendLayout = (LinearLayout) headerView.findViewById(R.id.layout);
        recommendImage = (ImageView) headerView.findViewById(R.id.recommend_image);
        recommendText = (TextView) headerView.findViewById(R.id.recommend);
        headerView.findViewById(R.id.right_divider).setActivated(true);
        flowList.addHeaderView(headerView);
        // articleList comes from the layout through the fragment manager, so the layout must
        // declare a list fragment with id article_list; the other two lists are created here.
        articleList = (GeneralListFragment) fragmentManager.findFragmentById(R.id.article_list);
        experienceList = new GeneralListFragment();
        strategyList = new GeneralListFragment();
        experienceList.setListener(new ExperienceLoader(this));
        strategyList.setListener(new HotListLoader(this));

        // 装修攻略大分类列表
        stages = ResponseParser.loadFlowCategories(getActivity());
        flowList.setAdapter(flowAdapter);
        // 装修攻略大分类子列表
        flowList.setOnChildClickListener(this);
        // 文章列表
        articleList.setListener(this);

        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_decorate_footer, null);
        articleList.getListView().setFooterDividersEnabled(false);
        articleList.getListView().addFooterView(footerView);
        articleList.getListView().setDivider(loadDrawable(R.drawable.divider_no_start_end));
        articleList.getListView().setBackgroundResource(R.color.white);
        // Set before any load, so articleList's first refresh requests the flow listing.
        showingFlow = true;
        headerView.setOnClickListener(new RecommendTabClickListener(this));
        // The two created fragments are hidden, each in its own transaction.
        fragmentManager.beginTransaction().hide(experienceList).commit();
        fragmentManager.beginTransaction().hide(strategyList).commit();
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
        // The non-short-circuit | evaluates all three tests. A click reloads when it picks a
        // different child, or any child while the header listing is showing. Example: with (0,0)
        // selected and showingFlow false, clicking (0,0) again changes nothing but still returns
        // true.
        if (childPosition != selectedChild | groupPosition != selectedGroup | showingFlow) {
            ResponseParser.FlowCategory flow = stages.get(groupPosition).subs.get(childPosition);
            HashMap<String, String> event = new HashMap<String, String>();
            event.put("stage", flow.id);
            MobclickAgent.onEvent(v.getContext(), "DECORATE_STRATEGY_STAGE_CLICK", event);
            // Restyles the header row so it no longer looks selected.
            recommendImage.setImageResource(R.drawable.icon_recommend);
            recommendLayout.setBackgroundResource(R.color.choose_eara_item_press_color);
            recommendText.setTextColor(loadColor(R.color.dark_grey));
            showingFlow = false;
            // The selection is stored before articleList is cleared and restarted, so refresh
            // reads the new stage when it runs.
            selectedGroup = groupPosition;
            selectedChild = childPosition;
            articleList.clearItems();
            articleList.showLoading();
            articleList.startRefresh();
            currentPage = 1;
            // setItemChecked takes a flat index that counts the header and expanded children, so
            // the group/child pair is packed and then converted.
            long packedPosition = HeaderListView.getPackedPositionForChild(groupPosition, childPosition);
            flowList.setItemChecked(flowList.getFlatListPosition(packedPosition), true);
        }
        // Returning true marks every child click as handled, including ignored repeats.
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object item) {
        // Every article is forced to NORMAL_SIMP. A recycled row is reused only when it carries an
        // ArticleItemView tag of the same type; otherwise a new item view is built and tagged.
        Article article = (Article) item;
        article.setType(Article.ArticleType.NORMAL_SIMP);
        if (convertView == null || convertView.getTag() == null) {
            ArticleItemView itemView = ArticleItemViewFactory.create(getActivity(), article);
            convertView = itemView.getView();
            convertView.setTag(itemView);
            return convertView;
        } else {
            ArticleItemView itemView = (ArticleItemView) convertView.getTag();
            // 因样式不同 需要新创建的itemView
            if (itemView.getType() != article.getType()) {
                itemView = ArticleItemViewFactory.create(getActivity(), article);
                convertView = itemView.getView();
                convertView.setTag(itemView);
                return convertView;
            }
            itemView.bind(article);
        }
        return convertView;
    }

    @Override
    public void refresh() {
        // Always requests page 1. Any exception while building the request is caught with no
        // further action.
        try {
            currentPage = 1;
            if (showingFlow) {
                DjService.getInstance().getArticleList("zhuangxiuliucheng", 1, "1", this, this);
            } else {
                ResponseParser.FlowCategory flow = stages.get(selectedGroup).subs.get(selectedChild);
                DjService.getInstance().getArticleList(flow.id, 1, "1", this, this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void loadMore() {
        try {
            // Requests currentPage + 1. currentPage advances only in onResponse, so two loadMore
            // calls before a reply both ask for the same page; after page 2 has been applied, this
            // asks for 3.
            if (showingFlow) {
                DjService.getInstance().getArticleList("zhuangxiuliucheng", currentPage + 1, "1", this, this);
            } else {
                ResponseParser.FlowCategory flow = stages.get(selectedGroup).subs.get(selectedChild);
                DjService.getInstance().getArticleList(flow.id, currentPage + 1, "1", this, this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // Any code other than 10000 shows the server's msg and stops the refresh indicator,
        // leaving the current items in place.
        if (code != 10000) {
            String error = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(error);
            articleList.finishRefresh();
        } else {
            ArticleListPage page = ResponseParser.parseArticleListData(response);
            // Called before the null check, which it repeats itself.
            attachStage(page);
            if (page != null) {
                articleList.updateFooter(page.getPage(), page.getTotalPage());
                setNormalSimpStyle(page);
                // Page 1 replaces the items, or shows the empty state when totalCount is 0. Later
                // pages append only non-empty lists. Example: page 3 with no articles leaves the
                // list unchanged, but currentPage still becomes 3.
                if (page.getPage() == 1) {
                    if (page.getTotalCount() == 0) {
                        articleList.showNoData();
                    } else {
                        articleList.setItems(page.getArticles().toArray());
                    }
                } else {
                    currentPage = page.getPage();
                    if (!page.getArticles().isEmpty()) {
                        articleList.appendItems(page.getArticles().toArray());
                    }
                }
                // Taken from the response on every path, so the next loadMore continues after the
                // page the server actually returned.
                currentPage = page.getPage();
                articleList.retryLoad(true);
            }
        }
    }

    /**
     * Tags every article with the id of the stage at selectedGroup/selectedChild. This happens
     * even while the flow listing shows, when the indices still hold their last or initial values.
     */
    void attachStage(ArticleListPage page) {
        if (page != null) {
            for (int i = 0; i < page.getArticles().size(); i++) {
                ((Article) page.getArticles().get(i)).setCategory(stages.get(selectedGroup).subs.get(selectedChild).id);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
        articleList.showLoadFailed();
        articleList.finishRefresh();
    }


    @Override
    public ViewBinder<Object> createHolder(Context context) {
        return new FlowItemHolderFactory(this);
    }
}
