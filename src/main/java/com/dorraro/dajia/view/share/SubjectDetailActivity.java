/*
 * Subject (collocation) detail screen: a grid of GeoPoint items below a header with image, title
 * and text for the Area passed in the intent. onCreate reads that Area, then builds the grid,
 * header, footer and scroll listener; loadData and reloadData both fetch the details by the area's
 * index. The reply goes to SubjectDetailResponseListener, which holds this activity and can reach
 * its package-visible fields, and a failure shows the load-failed state. The action bar has a
 * share button that sends the subject's link, title and first picture to the share manager.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Area;
import com.dorraro.dajia.bean.GeoPoint;
import com.dorraro.dajia.bean.SubjectPicture;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.GridViewWithHeaderAndFooter;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.common.view.ItemViewProvider;
import com.dorraro.dajia.common.view.LoadingStateActivity;
import com.dorraro.dajia.common.view.ReusableView;

public class SubjectDetailActivity extends LoadingStateActivity implements View.OnClickListener,
        Response.ErrorListener, ItemViewProvider {

    /**
     * Area taken from the EXTRA_MATCH_ENTITY extra; it supplies the title, the index used to load
     * details and every share field, so it must be set before showLoading runs.
     */
    Area match;
    DjNetworkImageView headerImage;
    TextView headerTitle;
    TextView headerContent;

    GridViewWithHeaderAndFooter gridView;
    ItemAdapter adapter;
    private View headerView;
    private View footerView;
    boolean isLoading = false;
    /**
     * Set from the subject's display type: true shows one big item a row, false two small ones.
     */
    boolean isBig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        match = (Area) getIntent().getSerializableExtra("EXTRA_MATCH_ENTITY");
        super.onCreate(savedInstanceState);
        showLoading();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_subject_detail;
    }

    @Override
    protected void reloadData() {
        loadDetail();
    }

    @Override
    protected void loadData() {
        loadDetail();
    }

    /**
     * Builds the screen rather than only showing a spinner: sets the title from match, creates the
     * adapter, adds the header and footer to the grid, keeps the header's views in fields, and
     * attaches the scroll listener.
     */
    private void showLoading() {
        setTitle(match.getName());
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.subject_detail_gridview);
        adapter = new ItemAdapter(this);

        headerView = inflateLayout(R.layout.subject_detail_header);
        gridView.addHeaderView(headerView);
        headerImage = (DjNetworkImageView) headerView
                .findViewById(R.id.subject_detail2_headview_img);
        headerContent = (TextView) headerView.findViewById(R.id.subject_detail2_headview_content);
        headerTitle = (TextView) headerView.findViewById(R.id.subject_detail2_headview_title);

        footerView = inflateLayout(R.layout.subject_detail_footer);
        // The footer is added with null data and isSelectable false, so taps on it are not item
        // clicks.
        gridView.addFooterView(footerView, null, false);
        gridView.setOnScrollListener(new SubjectDetailScrollListener(this));
    }

    /**
     * Success goes to a SubjectDetailResponseListener that holds this activity; failure goes to
     * onErrorResponse here.
     */
    private void loadDetail() {
        DjService.getInstance().getCollocationSpecialInfo(match.getIndex(), new SubjectDetailResponseListener(this), this);
    }

    /**
     * The action layout is shared with other screens; here the favorite icon is hidden and only
     * the share icon is shown, with its clicks sent to onClick.
     */
    @Override
    public View createCustomView() {
        View actionLayout = inflateLayout(R.layout.article_action_btn);

        View collectIcon = actionLayout.findViewById(R.id.action_favorite);
        collectIcon.setVisibility(View.GONE);

        View shareIcon = actionLayout.findViewById(R.id.action_share);
        shareIcon.setOnClickListener(this);
        shareIcon.setVisibility(View.VISIBLE);
        return actionLayout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_share:
                // Sharing needs match and a non-empty short name, because the short name is the
                // path segment of the shared page URL; otherwise the click does nothing.
                if(null !=match && !TextUtils.isEmpty(match.getShortName())){
                    String url = String.format("http://m.sample.example/collocation_special/%s.html", match.getShortName());
                    String qqTitle = String.format("我在「示例应用」发现了“%s”，好想买买买！", match.getName());
                    String wechatTitle = String.format("我在「示例应用」发现了“%s”，好想买买买！", match.getName());
                    // When the description is empty, a fixed hashtag phrase takes its place at the
                    // front of the Weibo text.
                    String weiboContent = String.format("%s在@示例应用 看到这个合辑“%s”后，深深被种草了，不能只有我一个人买买买！分享给你们也看看%s",
                            TextUtils.isEmpty(match.getDescription())? "#和喜欢的一切住在一起#" : match.getDescription(),
                            match.getName(),
                            url
                            );
                    // A match without pictures is shared without a picture.
                    String shareImage = match.getPictures().isEmpty() ? "" : ((SubjectPicture) match.getPictures().get(0)).getUrl();
                    // Each target is set up on its own init call with the same image and URL, and
                    // showPopup comes last with that URL.
                    SocialShareManager.init(activityContext).shareQq(this, qqTitle, match.getCode(), shareImage, url);
                    SocialShareManager.init(activityContext).shareWeixinCircle(this, wechatTitle, shareImage, url);
                    SocialShareManager.init(activityContext).shareQzone(this, qqTitle, match.getCode(), shareImage, url);
                    SocialShareManager.init(activityContext).shareWeixin(this, qqTitle , match.getCode(), shareImage, url);
                    SocialShareManager.init(activityContext).shareSina(this, weiboContent, shareImage);
                    SocialShareManager.init(activityContext).showPopup(this, url);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A recycled row reuses the holder stored in its tag, but when that holder is a ReusableView
     * whose accepts returns true for this item, a fresh holder is made instead.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object itemObj) {
        ItemHolder<GeoPoint> holder;
        if (convertView == null) {
            holder = createViewHolder(this);
        } else {
            holder = (ItemHolder) convertView.getTag();
            if (holder instanceof ReusableView) {
                if (holder.accepts((GeoPoint) itemObj)) {
                    holder = createViewHolder(this);
                }
            }
        }

        holder.bind((GeoPoint) itemObj, position);
        View view = holder.getItemView();
        // The holder is stored on the view so the next getView call for this row can get it back
        // from convertView.
        view.setTag(holder);
        return view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        showLoadFailed();
    }

    /**
     * Row holder contract used by getView: getItemView gives the row view, bind fills it for an
     * item and position, and accepts is asked when a row is recycled.
     */
    public interface ItemHolder<T> {
        public View getItemView();

        public void bind(T item, int position);

        public boolean accepts(T item);
    }

    /**
     * Each call makes a new SubjectItemViewFactory holding this activity, so no holder is shared
     * between rows.
     */
    public ItemHolder<GeoPoint> createViewHolder(Context context) {
        return new SubjectItemViewFactory(this, context);
    }

}
