/*
 * Shows a two-column grid of category tiles followed by brand tiles, loaded page by page through
 * DjService. loadData empties both lists and requests page 1. onResponse appends the page's
 * categories (brands only from page 1), updates the paging state and footerCount, and refreshes
 * the adapter. LabelAdapter, ItemSpacingDecoration and LabelSpanSizeLookup each work out a row's
 * kind from the same arithmetic on categories.size(), headerCount and footerCount, so they must
 * change together. A load-more footer between the two sections exists only while pages remain;
 * tapping it fetches the next page.
 */
package com.dorraro.dajia.view.share;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.LabelListResult;
import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.common.view.DjRoundedNetworkImageView;
import com.dorraro.dajia.common.view.PullBaseFragment;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class LabelListFragment  extends PullBaseFragment implements Response.Listener<JSONObject>, Response.ErrorListener{

    /**
     * Rows before the first category tile: only the category title at 0, so category i sits at
     * position i + headerCount.
     */
    private int headerCount = 1;
    /**
     * Rows between the last category and the first brand. It is 1 for the brand title alone, and 2
     * when a load-more footer comes before that title because more pages remain. Only onResponse
     * sets it.
     */
    int footerCount = 1;

    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private LabelAdapter adapter;
    private int itemWidth;
    private int itemHeight;

    /**
     * Page last received; LoadMoreClickListener asks for currentPage + 1, and the footer is
     * clickable only while currentPage < pageCount.
     */
    int currentPage;
    private int pageCount;

    /**
     * Categories accumulate across pages; brands come only from page 1.
     */
    List<SortableCategory> categories;
    private List<SortableCategory> brands;

    GridLayoutManager layoutManager;

    private String loadMoreText;
    /**
     * LoadMoreClickListener clears this while a page request is pending, and onResponse sets it
     * again, so one tap sends one request.
     */
    boolean canLoadMore = true;

    /**
     * View types returned by getItemViewType; both title types share LabelTitleViewHolder.
     */
    private static final int TYPE_TITLE_CATEGORY = 1;
    private static final int TYPE_ITEM_CATEGORY = 2;
    private static final int TYPE_TITLE_BRAND = 3;
    private static final int TYPE_ITEM_BRAND = 4;
    private static final int TYPE_FOOTER = 5;
    private View rootView2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        categories = new ArrayList<>();
        brands = new ArrayList<>();
        loadMoreText = getString(R.string.click_loadmore);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState
    ) {
        rootView2 = super.onCreateView(inflater, container, savedInstanceState);

        initViews();
        setupRecycler();

        return rootView2;
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView2.findViewById(R.id.recyclerView);
    }

    private void setupRecycler() {
        // Two columns with three gaps (both edges and the middle). Tiles keep a 345:210 shape.
        // Example: a 1080 px screen and a 30 px margin give (1080 - 90) / 2 = 495 px wide and 495
        // / 345 * 210 = 301 px tall.
        itemWidth = (ScreenUtils.getScreenWidth() - 3 * loadDimensionSize(R.dimen.element_margin_small)) / 2;
        itemHeight = (int) (itemWidth / 345d * 210);

        inflater = LayoutInflater.from(getActivity());
        layoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(loadDimensionSize(R.dimen.element_margin_small)));
        recyclerView.addOnScrollListener(new LabelScrollListener(this));
        layoutManager.setSpanSizeLookup(new LabelSpanSizeLookup(this));

        adapter = new LabelAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_label;
    }

    @Override
    protected void onRetry() {
        loadData();
    }

    @Override
    protected void loadData() {
        // A reload starts from empty lists and page 1, so rows are dropped before the request.
        // adapter is still null if this runs before setupRecycler.
        categories.clear();
        brands.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        DjService.getInstance().getFaxianTopicTags(1, this, this);
    }

    @Override
    public void onResponse(JSONObject response) {
        refresh();
        hideLoading();
        // Re-enables load-more taps on any response, including one with an error code.
        canLoadMore = true;

        int code = JsonUtils.getInt(response, "code");
        // For any code other than 10000, the message is only shown as a toast, and the lists stay
        // as they are.
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        } else {
            JSONObject data = JsonUtils.getJsonObject(response, "data");
            // The paging state is stored before parsing, so a null parse result still updates
            // currentPage and pageCount.
            currentPage = JsonUtils.getInt(data, "current_page");
            pageCount = JsonUtils.getInt(data, "page_count");

            LabelListResult result = ResponseParser.parseLabelList(response);
            if (result != null) {
                categories.addAll(result.getCategories());
                // A footer row is counted only while more pages remain.
                if (currentPage < pageCount) {
                    footerCount = 2;
                } else {
                    footerCount = 1;
                }

                if (currentPage == 1) {
                    brands.addAll(result.getBrands());
                }
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        showLoadFailed();
    }


    class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Gives listeners such as LoadMoreClickListener access to the fragment's paging state.
         */
        final LabelListFragment fragment = LabelListFragment.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case TYPE_TITLE_CATEGORY:
                case TYPE_TITLE_BRAND:
                    View titleView = inflater.inflate(R.layout.label_common_title, parent, false);
                    holder = new LabelTitleViewHolder(titleView);
                    break;
                case TYPE_ITEM_CATEGORY:
                    View categoryView = inflater.inflate(R.layout.best_category_item, parent, false);
                    holder = new CategoryViewHolder(categoryView);
                    break;
                case TYPE_ITEM_BRAND:
                    // if item is brand
                    View brandView = inflater.inflate(R.layout.best_brand_item, parent, false);
                    holder = new BrandViewHolder(brandView);
                    break;
                case TYPE_FOOTER:
                    View footerView = inflater.inflate(R.layout.discovery_footer_view, parent, false);
                    holder = new FooterViewHolder(footerView);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The lists are indexed by the holder's layout position, not by the position argument.
            int viewType = holder.getItemViewType();
            int layoutPosition = holder.getLayoutPosition();
            switch (viewType) {
                case TYPE_TITLE_CATEGORY:
                    LabelTitleViewHolder categoryViewHolder = (LabelTitleViewHolder) holder;
                    categoryViewHolder.titleText.setText(R.string.best_category);
                    break;
                case TYPE_TITLE_BRAND:
                    LabelTitleViewHolder brandHolder = (LabelTitleViewHolder) holder;
                    brandHolder.titleText.setText(R.string.best_brand);
                    holder.itemView.postInvalidate();
                    break;
                case TYPE_ITEM_CATEGORY:
                    CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
                    final SortableCategory categoryLabel = categories.get(layoutPosition - headerCount);
                    // The image is requested at 4/5 of the tile size using integer math: 495 * 4 /
                    // 5 = 396 wide and 301 * 4 / 5 = 240 high.
                    categoryHolder.image.setImageUrl(categoryLabel.getCode()
                            + String.format(Locale.CHINA,"?imageView2/0/w/%d/h/%d", itemWidth * 4/5, itemHeight * 4/5));

                    categoryHolder.itemView.setOnClickListener(new CategoryClickListener(this, categoryLabel));
                    break;
                case TYPE_ITEM_BRAND:
                    BrandViewHolder bHolder = (BrandViewHolder) holder;
                    // Skips the categories, the category title and the footerCount rows. With 4
                    // categories and footerCount 2, position 7 gives 7 - 4 - 3 = brands[0].
                    final SortableCategory brand = brands.get(layoutPosition - categories.size() - (headerCount + footerCount));
                    bHolder.image.setImageUrl(brand.getCode()
                            + String.format(Locale.CHINA,"?imageView2/0/w/%d/h/%d", itemWidth * 4/5, itemHeight * 4/5));
                    bHolder.itemView.setOnClickListener(new BrandClickListener(this, brand));
                    break;
                case TYPE_FOOTER:
                    FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                    if (currentPage < pageCount) {
                        footerViewHolder.itemView.setOnClickListener(new LoadMoreClickListener(this));
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // The count is both tile lists plus the category title plus footerCount rows (the
            // brand title and an optional footer).
            return categories.size() + brands.size() + (headerCount + footerCount);
        }

        @Override
        public int getItemViewType(int position) {
            // With 4 categories and footerCount 2: 0 is the category title, 1 to 4 are categories,
            // 5 is the footer, 6 is the brand title and 7 onward are brands. With footerCount 1,
            // the brand title moves to 5 and brands start at 6.
            int difference = categories.size();
            if (position == 0) {
                return TYPE_TITLE_CATEGORY;
            } else if (footerCount == 2 && position == difference + 1) {
                return TYPE_FOOTER;
            } else if ((footerCount == 2 && position == difference + 2)
                    || (footerCount == 1 && position == difference + 1)) {
                return TYPE_TITLE_BRAND;
            } else {
                if (position <= difference) {
                    return TYPE_ITEM_CATEGORY;
                } else {
                    return TYPE_ITEM_BRAND;
                }
            }

        }
    }

    class LabelTitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public LabelTitleViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.label_title);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView footerText;
        public FooterViewHolder(View itemView) {
            super(itemView);

            footerText = (TextView) itemView.findViewById(R.id.footer_text);
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        DjRoundedNetworkImageView image;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // Forces the row height to itemHeight, so each tile keeps the 345:210 shape.
            itemView.getLayoutParams().height = itemHeight;
            image = (DjRoundedNetworkImageView) itemView.findViewById(R.id.image);
        }
    }

    class BrandViewHolder extends RecyclerView.ViewHolder {
        DjRoundedNetworkImageView image;

        public BrandViewHolder(View itemView) {
            super(itemView);
            itemView.getLayoutParams().height = itemHeight;
            image = (DjRoundedNetworkImageView) itemView.findViewById(R.id.image);
        }
    }

    class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            // Titles and the footer get no offsets; these are the same positions
            // LabelSpanSizeLookup makes full-span.
            if (position == 0 || position == categories.size() + 1 || (footerCount == 2 && position == categories.size() + 2)) {
                // do nothing
            } else {
                outRect.bottom = spacing;

                // A tile's index within its section picks its column. An even index is in the left
                // column and gets full spacing on the left and half in the middle; an odd index is
                // the mirror. The two half gaps meet in the middle, which gives the three gaps
                // that itemWidth allows for.
                if ((position <= categories.size() && (position - headerCount) % 2 == 1)
                        || (position > (categories.size() + footerCount) && (position - categories.size() - headerCount - footerCount) % 2 == 1)
                        ) {
                    outRect.right = spacing;
                    outRect.left = spacing / 2;
                } else if ((position <= categories.size() && (position - headerCount) % 2 == 0)
                        || (position > (categories.size() + footerCount) && (position - categories.size() - headerCount - footerCount) % 2 == 0)) {
                    outRect.right = spacing / 2;
                    outRect.left = spacing;
                }
            }
        }
    }

}
