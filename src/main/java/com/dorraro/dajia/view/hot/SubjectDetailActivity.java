/*
 * Shows one subject article passed in the intent: a header with its title, summary and first cover
 * image, followed by an expandable list of groups whose children are articles. onCreate builds the
 * header and adapter, then requests the subject's articles; onResponse stores the parsed
 * OrderGroup in subjectDetail, which the adapter reads for every count and item, and expands the
 * groups again. Until that response arrives, subjectDetail is null and the adapter reports no
 * groups.
 */
package com.dorraro.dajia.view.hot;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.bean.OrderGroup;
import com.dorraro.dajia.common.view.BaseExpandableListActivity;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

/**
 * 专题详情页
 */
public class SubjectDetailActivity extends BaseExpandableListActivity implements View.OnClickListener,
        Response.ErrorListener, Response.Listener<JSONObject> {

    /**
     * Intent extra key under which callers pass the serializable Article describing the subject.
     */
    public static final String SUBJECT_EXTRA = "EXTRA_SUBJECT";
    public static final String ACTION_SUBJECT_DETAIL = "com.dorraro.dajia.action.subject_detail";


    private Article subject;
    private SubjectAdapter adapter;
    private OrderGroup subjectDetail;
    private ExpandableListView listView;
    /**
     * Page number sent with the subject request; nothing in this class changes it, so only page 1
     * is requested.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.subject_detail);
        // Precondition: the intent must carry this extra, since subject is used below without a
        // check.
        subject = (Article) getIntent().getSerializableExtra(SUBJECT_EXTRA);

        View header = inflateLayout(R.layout.subject_top_section);
        TextView title = (TextView) header.findViewById(R.id.title);
        TextView description = (TextView) header.findViewById(R.id.des);
        NetworkImageView image = (NetworkImageView) header.findViewById(R.id.pic);
        // An empty title leaves the layout's default text, while the summary is set even when
        // empty.
        if (!TextUtils.isEmpty(subject.getTitle())) {
            title.setText(subject.getTitle());
        }
        description.setText(subject.getSummary());
        // Only the first cover is shown, loaded through the shared Volley image loader.
        if (subject.getCovers().size() > 0) {
            image.setImageUrl(subject.getCovers().get(0).getUrl(), DjService.getImageLoader());
        }

        listView = getExpandableListView();
        // The header is added before the adapter is set, which ListView requires on older platform
        // versions.
        listView.addHeaderView(header);
        adapter = new SubjectAdapter();
        setListAdapter(adapter);

        // No groups exist yet at this point, so onResponse expands them again once data arrives.
        expandAllGroups();
        setGroupClickEnabled(false);

        DjService.getInstance().getSpecialArticle(subject, page, this, this);
    }

    @Override
    public View createHeaderView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // A non-10000 code shows the server's msg and leaves the current list unchanged.
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        } else {
            // notifyDataSetChanged must follow the assignment so the adapter re-reads its counts
            // from the new subjectDetail.
            subjectDetail = ResponseParser.parseMerchandiseGroup(response);
            adapter.notifyDataSetChanged();
            expandAllGroups();
        }
    }

    /**
     * Maps subjectDetail onto the expandable list: each OrderItem is a group and each of its spec
     * options, typed as Article, is a child.
     */
    private class SubjectAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildItem(groupPosition, childPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupItem(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // Zero groups while no response has been parsed or the parsed group has no items.
            if (subjectDetail == null || subjectDetail.getItems() == null) {
                return 0;
            } else {
                return subjectDetail.getItems().size();
            }
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (subjectDetail == null) {
                return 0;
            } else {
                return subjectDetail.getItems().get(groupPosition).getSpecOptions().size();
            }
        }

        public OrderGroup.OrderItem getGroupItem(int groupPosition) {
            return subjectDetail.getItems().get(groupPosition);
        }

        public Article getChildItem(int groupPosition, int childPosition) {
            OrderGroup.OrderItem orderItem = subjectDetail.getItems().get(groupPosition);

            return orderItem.getSpecOptions().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflateLayout(R.layout.subject_article_group);
                // The title TextView is cached in the tag so reused group views skip findViewById.
                convertView.setTag(convertView.findViewById(R.id.group_title));
            }

            final OrderGroup.OrderItem orderItem = getGroupItem(groupPosition);
            final TextView title = (TextView) convertView.getTag();
            // The format string receives the 1-based group number, the total group count and the
            // product name, e.g. 2, 5 and the name for the second of five groups, and its HTML is
            // rendered through Html.fromHtml.
            title.setText(Html.fromHtml(getString(R.string.subject_article_group, groupPosition + 1, getGroupCount(),
                    orderItem.getProductName())));

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            Article article = getChildItem(groupPosition, childPosition);
            // A recycled view is reused only if its tagged ArticleItemView has the same type as
            // this article; otherwise a new view is built for it.
            if (convertView == null || convertView.getTag() == null) {
                ArticleItemView itemView = ArticleItemViewFactory.create(SubjectDetailActivity.this, article);
                convertView = itemView.getView();
                convertView.setTag(itemView);
            } else {
                ArticleItemView itemView = (ArticleItemView) convertView.getTag();
                if (itemView.getType() != article.getType()) {
                    itemView = ArticleItemViewFactory.create(SubjectDetailActivity.this, article);
                    convertView = itemView.getView();
                    convertView.setTag(itemView);
                } else {
                    itemView.bind(article);
                }
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are not selectable, so taps on article rows do not fire the list's child
            // click callbacks.
            return false;
        }

    }

}
