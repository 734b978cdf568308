/*
 * Builds a category page's list under a spacer header, fetches pages of areas from DjService and
 * reports list scrolling to the parent. onCreateView runs findViews and then setupListView, which
 * adds the header, sets the adapter and scroll listener, and requests page 1.
 * SubjectResponseListener fills ItemAdapter and calls updateFooter; SubjectScrollListener reads
 * hasMore and footerView to call loadNextPage when the footer is fully in view. The fragment
 * expects a SubjectFragment parent and the arguments set by SubjectListListener.
 */
package com.dorraro.dajia.view.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Area;
import com.dorraro.dajia.common.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One category page: a list of subject areas under a spacer header the height of the parent
 * banner, paged by page number.
 */
public class SubjectFragment2 extends BaseFragment {
    ItemAdapter<Area> adapter;
    private int bannerHeight;
    private String category;
    private boolean initialized;
    SubjectFragment parentFragment;
    /**
     * Index of this page in the parent's pager, passed with every forwarded scroll event.
     */
    public int position;
    private View rootView;
    private int subjectId;
    SubjectFragment subjectFragment;
    private int page;
    /**
     * Set by updateFooter; true only while the last loaded page is below the page count.
     */
    boolean hasMore = false;
    View footerView;
    /**
     * Spacer at position 0 that reserves room for the parent's banner and action bar.
     */
    View headerView;
    ListView listView;
    Animation loadingAnimation;
    ImageView loadingImage;
    ScrollListener scrollListener;

    /**
     * Lets the parent follow each page's list scrolling; the last argument tells which page
     * scrolled.
     */
    public interface ScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int position);
    }

    class ItemAdapter<ListType> extends BaseAdapter {
        private List<ListType> items = new ArrayList();

        public void replaceAll(List<ListType> newItems) {
            this.items.clear();
            this.items.addAll(newItems);
            notifyDataSetChanged();
        }

        public void appendAll(List<ListType> newItems) {
            this.items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MatchSubjectHolder subjectHolder;
            // New rows get a MatchSubjectHolder stored as the view's tag; recycled rows reuse it.
            if (convertView == null) {
                subjectHolder = new MatchSubjectHolder(SubjectFragment2.this.getActivity());
                convertView = subjectHolder.getView();
                convertView.setTag(subjectHolder);
            } else {
                subjectHolder = (MatchSubjectHolder) convertView.getTag();
            }
            subjectHolder.bind((Area) this.items.get(position));
            return convertView;
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the Bundle set by SubjectListListener; a missing Bundle makes getArguments null
        // and these calls throw.
        this.category = getArguments().getString("EXTRA_SUBJECT_CATEGORY");
        this.subjectFragment = (SubjectFragment) getParentFragment();
        this.position = getArguments().getInt("EXTRA_SUBJECT_POSITION");
        this.subjectId = getArguments().getInt("EXTRA_SUBJECT_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_subject_item, container, false);
        // findViews must run before setupListView, which uses listView, footerView and
        // loadingImage.
        findViews();
        setupListView();
        return this.rootView;
    }

    final void updateFooter(int seat, int capacity) {
        // For example, page 2 of 3 keeps the footer and stops the spinner started by the scroll
        // listener; page 3 of 3 removes the footer.
        if (seat < capacity) {
            this.hasMore = true;
            // The count checks keep the footer from being added twice or removed when absent.
            if (this.listView.getFooterViewsCount() == 0) {
                this.listView.addFooterView(this.footerView);
            }
            this.loadingImage.clearAnimation();
        } else {
            this.hasMore = false;
            if (this.listView.getFooterViewsCount() == 1) {
                this.listView.removeFooterView(this.footerView);
            }
        }
    }

    private void setupListView() {
        this.loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_rotate);
        this.loadingAnimation.setDuration(1000);
        this.parentFragment = (SubjectFragment) getParentFragment();
        this.adapter = new ItemAdapter();
        this.headerView = new View(getActivity());
        // Header height is the banner height plus twice the text margin plus the action bar: a 648
        // banner, a 10 margin and a 96 action bar give 648 + 20 + 96 = 764.
        int productTitleHeight = loadDimensionSize(R.dimen.text_element_margin_middle) * 2;
        this.bannerHeight = getArguments().getInt("EXTRA_MATCH_BANNER_HEIGHT") + productTitleHeight;
        int height = this.bannerHeight + loadDimensionSize(R.dimen.action_bar_height);
        this.headerView.setLayoutParams(new AbsListView.LayoutParams(-1, height));
        // The header is added before setAdapter; older platforms reject addHeaderView once an
        // adapter is set. Each new view then requests page 1 again.
        this.listView.addHeaderView(this.headerView);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new SubjectScrollListener(this));
        loadFirstPage();
    }

    private void findViews() {
        this.listView = (ListView) this.rootView.findViewById(R.id.listView);
        this.footerView = inflateLayout(R.layout.loading);
        this.loadingImage = (ImageView) this.footerView.findViewById(R.id.imageview_loading);
    }

    /**
     * page is reset here and advanced by loadNextPage for each further page.
     */
    public void loadFirstPage() {
        this.page = 1;
        DjService.getInstance().getCollocationSpecialsByCategoryId(1, this.subjectId, this.responseListener, this.errorListener);
    }

    final void loadNextPage() {
        // The page is raised before the request, so a failed request leaves it one ahead.
        this.page++;
        DjService.getInstance().getCollocationSpecialsByCategoryId(this.page, this.subjectId, this.responseListener, this.errorListener);
    }

    Response.Listener<JSONObject> responseListener = new SubjectResponseListener(this);
    Response.ErrorListener errorListener = new SubjectErrorListener(this);

    public void scrollToOffset(int offset) {
        // With offset 0 the list moves only while the header is still the first visible item, so a
        // page scrolled into its rows is not pulled back; a nonzero offset always moves it.
        if (offset != 0 || this.listView.getFirstVisiblePosition() < 1) {
            // Row 1, the first area below the spacer, is placed the action bar height plus 1 plus
            // offset pixels from the top, e.g. 96 + 1 + 0 = 97.
            this.listView.setSelectionFromTop(1, (loadDimensionSize(R.dimen.action_bar_height) + 1) + offset);
        }
    }
}
