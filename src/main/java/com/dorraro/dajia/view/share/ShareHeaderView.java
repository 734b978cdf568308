/*
 * Builds the list header, which holds an auto-scrolling slide pager with a dot indicator and a row
 * of picture-wall items. The constructor only inflates the layout. createSlideView then sizes the
 * pager, wires its adapter and page listener and caches the other child views, so it must run
 * before setSlides, setPicWall or setTopMarginHeight. The header stays hidden until setSlides or a
 * non-empty setPicWall shows it. Each slide page is an ImageItemHolder whose image opens the
 * slide's link when tapped.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.ArticleSlide;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.SimplePageChangeListener;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.common.view.pager.AutoScrollViewPager;
import com.dorraro.dajia.common.view.pager.DotPageIndicator;
import com.dorraro.dajia.common.view.pager.ListPagerAdapter;

import java.util.List;

public class ShareHeaderView<T> {

    private View rootView;
    private Context context;
    /**
     * Pager height in pixels, scaled from the slide's aspect ratio to the screen width.
     */
    private int slideHeight;
    private AutoScrollViewPager slidePager;
    private SlideAdapter slideAdapter;
    private SlidePageChangeListener pageListener;
    private DotPageIndicator indicator;
    private View topMarginView;

    private LinearLayout picWallContainer;
    private View horizontalView;

    public ShareHeaderView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.share_list_header, null);
    }

    public View createSlideView(ArticleSlide articleSlide) {
        if (rootView == null) {
            return null;
        }

        // The 1.0f forces float division. Example: a slide 640 wide and 320 high on a screen 1080
        // pixels wide gives 320 / 640 * 1080 = 540.
        slideHeight = (int) (1.0f * articleSlide.getHeight() / articleSlide.getWidth() * ScreenUtils.getScreenWidth());
        // Hidden until content arrives through setSlides or setPicWall.
        rootView.setVisibility(View.GONE);
        slidePager = (AutoScrollViewPager) rootView.findViewById(R.id.slides);
        slidePager.getLayoutParams().height = slideHeight;
        slidePager.setSlideBorderMode(1);
        indicator = ((DotPageIndicator) rootView.findViewById(R.id.indicator));
        slideAdapter = new SlideAdapter();
        slidePager.setAdapter(slideAdapter);
        pageListener = new SlidePageChangeListener();
        slidePager.addOnPageChangeListener(pageListener);
        topMarginView = rootView.findViewById(R.id.top_margin);
        picWallContainer = (LinearLayout) rootView.findViewById(R.id.pic_wall_container);
        horizontalView = rootView.findViewById(R.id.horizontal_view);
        return rootView;
    }

    public void setSlides(List<ArticleSlide> slides) {
        rootView.setVisibility(View.VISIBLE);
        slidePager.setVisibility(View.VISIBLE);
        topMarginView.setVisibility(View.VISIBLE);
        // An offscreen limit equal to the slide count keeps every slide page alive once it has
        // been created.
        slidePager.setOffscreenPageLimit(slides.size());
        indicator.setVisibility(slides.size() <= 1 ? View.GONE : View.VISIBLE);
        slideAdapter.setItems(slides);
        // The pager starts at half of getCount, while the indicator is sized by getDataSize;
        // SlidePageChangeListener maps pager positions back with getRealPosition.
        slidePager.setCurrentItem(slideAdapter.getCount() / 2);
        indicator.setNum(slideAdapter.getDataSize());
        // Auto scrolling runs only with more than one slide, matching the indicator rule above.
        if (slides.size() > 1) {
            slidePager.startAutoScroll();
        }
    }

    public void setPicWall(List<T> items, ItemViewProvider<T> provider) {
        // Null or empty input returns early and leaves both the header and any existing wall
        // untouched.
        if (items == null || items.size() <= 0) {
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        horizontalView.setVisibility(View.VISIBLE);
        // Old items are removed first, so a repeated call replaces the wall instead of adding to
        // it.
        if (picWallContainer.getChildCount() != 0) {
            picWallContainer.removeAllViews();
        }
        for (int i = 0; i < items.size(); i++) {
            // The provider supplies each view and its layout params by index, in list order.
            View itemView = provider.createView(i, items.get(i));
            LayoutParams lp = provider.getItemLayoutParams(i);
            picWallContainer.addView(itemView, lp);
        }
    }

    public void setTopMarginHeight(int topMargin) {

        ViewGroup.LayoutParams layoutParams = topMarginView.getLayoutParams();
        // Edits the existing params in place; topMarginView is set only after createSlideView has
        // run.
        layoutParams.height = topMargin;
    }

    /**
     * Supplies picture-wall item views; for each item, createView and getItemLayoutParams are
     * called with the same index.
     */
    public interface ItemViewProvider<T> {
        View createView(int index, T model);

        LayoutParams getItemLayoutParams(int index);
    }

    public class SlideAdapter extends ListPagerAdapter<ArticleSlide> {

        @Override
        public View createItemView(LayoutInflater inflater, ArticleSlide Model) {
            // Each slide gets a fresh holder: bind stores the slide and loads its image, then
            // createView returns that image view.
            ViewBinder<ArticleSlide> slideHolder = new ImageItemHolder();
            slideHolder.bind(Model);
            return slideHolder.createView();
        }
    }

    private class SlidePageChangeListener extends SimplePageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Positions at or past the adapter's count are ignored; other positions map to a slide
            // index for the dot indicator.
            if (position < slideAdapter.getCount()) {
                indicator.setSelected(slideAdapter.getRealPosition(position));
            }
        }
    }

    private class ImageItemHolder implements ViewBinder<ArticleSlide>, OnClickListener {
        private DjNetworkImageView image;
        private ArticleSlide item;

        public ImageItemHolder() {
            image = new DjNetworkImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundResource(R.drawable.article_default_pic);
            image.setOnClickListener(this);
        }

        @Override
        public View createView() {
            return image;
        }

        public void bindItem(ArticleSlide item) {
            this.item = item;
            // An empty image URL leaves the default background picture showing.
            if (image != null && !TextUtils.isEmpty(item.getImageUrl())) {
                image.setImageUrl(item.getImageUrl());
            }
        }

        @Override
        public void onClick(View v) {
            // Slides without a link ignore taps; the others open their link with ACTION_VIEW.
            if (!TextUtils.isEmpty(item.getLinkUrl())) {
                Uri uri = Uri.parse(item.getLinkUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                ShareHeaderView.this.context.startActivity(intent);
            }
        }

        @Override
        public void bind(ArticleSlide arg0) {
            // ViewBinder entry point; it delegates to bindItem.
            this.bindItem(arg0);
        }

    }
}
