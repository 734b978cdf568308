/*
 * Discovery screen: a pull-to-refresh list of tag rows under a header of popular-tag cells and
 * brand tiles. onCreateView builds the list with a spacer header, the discovery header and a
 * load-more footer. loadData and onRetry request page 1. TagPageResponseListener fills the header
 * and the adapter from each response. The tag-click, item-click, scroll and load-more listeners
 * read the shared fields tagPage, headerView, footerView and tagAdapter.
 */
package com.dorraro.dajia.view.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.LabelListResult;
import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.common.view.PullBaseFragment;
import com.dorraro.dajia.common.view.ViewBinder;

import org.json.JSONObject;

public class ShareTagListFragment extends PullBaseFragment implements Response.ErrorListener {
    ListView listView;
    ItemAdapter tagAdapter;
    /**
     * Paging state. It is null until the first successful response, then holds the first page's
     * result with its page counters updated by each later page.
     */
    LabelListResult tagPage;
    private View spacerView;
    View headerView;
    TextView footerView;
    /**
     * Holds the popular-tag header cells by index; onCreateView sizes it to 12.
     */
    View[] tagViews;
    /**
     * Shared by every popular-tag cell and brand tile; the clicked view's tag says which category
     * to open.
     */
    final View.OnClickListener tagClickListener = new TagCellClickListener(this);
    /**
     * One listener serves both the first page and later pages; it branches on the returned page
     * number.
     */
    Response.Listener<JSONObject> pageListener = new TagPageResponseListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Recreated on each view creation, so cells stored for an earlier view are dropped.
        this.tagViews = new View[12];
        this.listView = (ListView) view.findViewById(R.id.listView);
        // The spacer header must be added before headerView so it sits above it; addFooterViews
        // also inflates headerView, which is needed before the addHeaderView call below.
        addHeaderSpacer();
        addFooterViews();
        // The header_discovery view is added as a header below the spacer, and the load-more text
        // as a footer.
        this.listView.addFooterView(this.footerView);
        this.listView.addHeaderView(this.headerView);
        this.listView.setOnItemClickListener(new TagItemClickListener(this));
        this.listView.setOnScrollListener(new TagListScrollListener(this));
        return view;
    }

    private void addHeaderSpacer() {
        this.spacerView = new View(getActivity());
        // Only a minimum height is set; the spacer is an empty View.
        this.spacerView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.element_margin_small));
        this.listView.addHeaderView(this.spacerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected void onRetry() {
        // Unlike loadData, a retry shows the loading state before requesting page 1 again.
        showLoading();
        DjService.getInstance().getFaxianList(1, this.pageListener, this);
    }

    @Override
    protected void loadData() {
        DjService.getInstance().getFaxianList(1, this.pageListener, this);
    }

    private void addFooterViews() {
        this.footerView = (TextView) inflateLayout(R.layout.discovery_footer_view);
        this.footerView.setOnClickListener(new TagLoadMoreClickListener(this));
        // headerView is inflated here along with the footer, not where the spacer is added.
        this.headerView = inflateLayout(R.layout.header_discovery);
    }

    /**
     * Used by TagCellViewFactory to make a holder for each new list row.
     */
    final ViewBinder<SortableCategory> createTagHolder() {
        return new TagCellHolder(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed request only calls refresh(); no message is shown to the user.
        refresh();
    }
}
