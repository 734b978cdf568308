/*
 * Runs a pull-to-refresh list of Area items loaded page by page for one category from the
 * collocation-specials service, with the fragment itself as both the success and the error
 * callback. Refresh asks for page 1 and load-more for the next page. onResponse replaces or
 * appends the list, advances the page counter and updates the footer from the page numbers the
 * server returns. The same response also feeds a set of list decorations built once each: an
 * auto-scrolling banner header made from the recommended slides, a flash-sale header and a footer
 * grid sized to show all its cells. Rows are drawn by BuyItemHolderFactory, and banner pages by
 * BannerHolder.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.Area;
import com.dorraro.dajia.bean.ArticleSlide;
import com.dorraro.dajia.bean.Venue;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.common.view.SimplePageChangeListener;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.common.view.pager.AutoScrollViewPager;
import com.dorraro.dajia.common.view.pager.DotPageIndicator;
import com.dorraro.dajia.common.view.pager.ListPagerAdapter;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuyItemListFragment extends PullListFragment<Area> implements Listener<JSONObject>, ErrorListener {

    private View headerBanner;
    private View flashSaleHeader;
    private View footerView;

    private AutoScrollViewPager bannerPager;
    private DotPageIndicator pageIndicator;

    private BannerAdapter bannerAdapter;
    private BannerPageListener pageChangeListener;

    private String category = "";

    /**
     * Next page to request; onResponse sets it to the page after the one the server reports.
     */
    private int page = 1;

    @Override
    public void onLoadMore() {
        // Sends the current page and then increments it; the response then overwrites the counter.
        // For example, page 2 is sent, the field becomes 3, and the reply for page 2 sets it to 3
        // again.
        DjService.getInstance().getCollocationSpecialsByCategory(page++, category, this, this);
    }

    @Override
    public void onRefresh() {
        // Always asks for page 1 without touching the counter; the reply for page 1 then sets it
        // to 2.
        DjService.getInstance().getCollocationSpecialsByCategory(1, category, this, this);
    }

    @Override
    public ViewBinder<Area> createBinder(Context context) {
        return new BuyItemHolderFactory(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // Only code 10000 is read as data; any other code shows the server's msg text as a toast.
        if (code == 10000) {
            Venue venue = ResponseParser.parseActivityPage(response);
            if (venue != null) {
                // Page 1 replaces the list, or shows the empty state when there are no areas. Later
                // pages append and skip empty results.
                if (venue.getCurrentPage() == 1) {
                    if (venue.getTotalCount() == 0) {
                        showNoData();
                    } else {
                        setItems(venue.getAreas());
                    }
                } else {
                    if (!venue.getAreas().isEmpty()) {
                        appendItems(venue.getAreas());
                    }
                }
                // For example, a reply for page 3 makes the next load-more request page 4.
                page = venue.getCurrentPage() + 1;
                // The footer state is driven by the page number and page count sent with every page.
                updateFooter(venue.getCurrentPage(), venue.getPageCount());

                JSONObject data = JsonUtils.getJsonObject(response, "data");
                if (data != null) {

                    JSONObject bannerList = JsonUtils.getJsonObject(data, "recommend_banner");
                    // Slides are rebuilt from scratch on every successful response, and entries
                    // that are not JSON objects are skipped.
                    List<ArticleSlide> slides = new ArrayList<ArticleSlide>();
                    JSONArray recommendList = JsonUtils.getJsonArray(bannerList, "recommended_list");
                    if (recommendList != null && recommendList.length() > 0) {
                        for (int i = 0; i < recommendList.length(); i++) {
                            JSONObject recommendObj = recommendList.optJSONObject(i);
                            if (recommendObj != null) {
                                ArticleSlide slide = new ArticleSlide();
                                slide.setTitle(JsonUtils.getString(recommendObj, "title"));
                                slide.setCover(JsonUtils.getString(recommendObj, "cover"));
                                slide.setUrl(JsonUtils.getString(recommendObj, "url"));
                                slide.setImgHeight(JsonUtils.getInt(recommendObj, "img_height"));
                                slide.setImgWidth(JsonUtils.getInt(recommendObj, "img_width"));
                                slides.add(slide);
                            }
                        }

                        if (slides.size() > 0) {
                            // The banner header is inflated and added to the list once; later
                            // responses reuse the pager and adapter and only swap in the new
                            // slides.
                            if (headerBanner == null) {
                                headerBanner = inflateLayout(R.layout.buy_item_header_banner);
                                getListView().addHeaderView(headerBanner);
                                bannerPager = (AutoScrollViewPager)headerBanner.findViewById(R.id.slides);
                                pageIndicator = (DotPageIndicator)headerBanner.findViewById(R.id.indicator);
                                bannerPager.setSlideBorderMode(1);

                                bannerAdapter = new BannerAdapter();
                                bannerPager.setAdapter(bannerAdapter);
                                pageChangeListener = new BannerPageListener();
                                bannerPager.setOnPageChangeListener(pageChangeListener);
                            }
                            ArticleSlide articleSlide = slides.get(0);
                            // The pager keeps the first slide's aspect ratio at full screen width.
                            // For example, an 800x400 image on a 1080-pixel-wide screen gives 400
                            // / 800 * 1080 = 540 pixels; the 1.0 factor keeps the division in
                            // floating point, where integer division would give 0.
                            int heightPixels = (int)(1.0 * articleSlide.getImgHeight() / articleSlide.getImgWidth() * ScreenUtils.getScreenWidth());
                            bannerPager.getLayoutParams().height = heightPixels;
                            bannerPager.setVisibility(View.VISIBLE);
                            bannerPager.setOffscreenPageLimit(slides.size());
                            // page indicator
                            pageIndicator.setVisibility(slides.size() > 1 ? View.VISIBLE : View.GONE);
                            bannerAdapter.setItems(slides);
                            bannerPager.setOffscreenPageLimit(slides.size());
                            // The pager starts at the middle of the adapter's count rather than at
                            // 0, while the indicator is sized by the data size; BannerPageListener
                            // maps pager positions back with getRealPosition.
                            bannerPager.setCurrentItem(bannerAdapter.getCount() / 2);
                            pageIndicator.setNum(bannerAdapter.getDataSize());
                            // A single slide stays still, matching the indicator hidden above.
                            if (slides.size() > 1) {
                                bannerPager.startAutoScroll();
                            }
                        }
                        // Added once; when the banner header was added in the same pass, this
                        // header follows it in the list.
                        if (flashSaleHeader == null) {
                            flashSaleHeader = inflateLayout(R.layout.buy_item_header_flash_sale);
                            getListView().addHeaderView(flashSaleHeader);
                        }

                        //Footer
                        if (footerView == null) {
                            footerView = inflateLayout(R.layout.buy_item_footer);
                            GridView gridView = (GridView)footerView.findViewById(R.id.buy_item_footer_grid);
                            gridView.setAdapter(new BuyItemGridAdapter(this));

                            // One cell is measured with 0 for both specs, which is MeasureSpec
                            // UNSPECIFIED, so it reports its natural height.
                            View item = gridView.getAdapter().getView(0, null, gridView);
                            item.measure(0, 0);
                            int height;
                            if (Build.VERSION.SDK_INT >= 16) {
                                // Rows are counted at two cells each, rounding up, and each row
                                // takes a cell height plus the vertical spacing. For example, 5
                                // cells of 120 pixels with 10 spacing give (2 + 1) * (120 + 10) =
                                // 390.
                                height = (gridView.getAdapter().getCount() / 2 + (gridView.getAdapter().getCount() % 2 != 0 ? 1 : 0))
                                         * (item.getMeasuredHeight() + gridView.getVerticalSpacing());
                            } else {
                                // getVerticalSpacing exists only from API 16, so older versions
                                // use the element_margin_small dimension as the spacing.
                                height = (gridView.getAdapter().getCount() / 2 + (gridView.getAdapter().getCount() % 2 != 0 ? 1 : 0))
                                         * (item.getMeasuredHeight() + loadDimensionSize(R.dimen.element_margin_small));
                            }
                            // The fixed height makes the grid as tall as all of its rows.
                            gridView.getLayoutParams().height = height;
                            getListView().addFooterView(footerView);
                        }
                    }
                }
            }
        } else {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }

    /**
     * Keeps the dot indicator in step with the pager by translating pager positions into data
     * positions; positions at or past the adapter count are ignored.
     */
    private class BannerPageListener extends SimplePageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (position < bannerAdapter.getCount()) {
                pageIndicator.setSelected(bannerAdapter.getRealPosition(position));
            }
        }

    }

    /**
     * Builds each banner page by binding a new BannerHolder before asking it for its view.
     */
    public class BannerAdapter extends ListPagerAdapter<ArticleSlide> {
        @Override
        public View createItemView(LayoutInflater inflater, ArticleSlide item) {
            ViewBinder viewBinder = new BannerHolder();
            View view = null;
            if (viewBinder != null) {
                viewBinder.bind(item);
                view = viewBinder.createView();
            }
            return view;
        }
    }

    /**
     * One banner page: a center-cropped network image that opens the slide's URL with ACTION_VIEW
     * when tapped.
     */
    private class BannerHolder implements ViewBinder, View.OnClickListener {

        private DjNetworkImageView imageView;

        private ArticleSlide item;

        public BannerHolder() {
            // The image view is created only while the fragment is attached, since it needs the
            // activity as its context.
            if (isAdded()) {
                this.imageView = new DjNetworkImageView(getActivity());
                this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.imageView.setBackgroundResource(R.drawable.article_default_pic);
                this.imageView.setOnClickListener(this);
            }
        }

        @Override
        public void bind(Object data) {
            bindItem((ArticleSlide)data);
        }

        @Override
        public View createView() {
            return imageView;
        }

        public void bindItem(ArticleSlide item) {
            this.item = item;
            // With no cover URL, the default article picture set as the background stays visible.
            if (!TextUtils.isEmpty(item.getCover())) {
                this.imageView.setImageUrl(item.getCover());
            }
        }

        @Override
        public void onClick(View view) {
            // Slides without a URL ignore taps.
            if (!TextUtils.isEmpty(item.getUrl())) {
                Uri uri = Uri.parse(item.getUrl());
                Intent in = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(in);
            }

        }
    }

}
