/*
 * Shows recommended products for one category as a tabbed pager, with one list tab per name in the
 * server reply. onCreateView reads the category id and name from the arguments, starts a flipping
 * loading icon and requests recommendations with the fragment as both success and error listener.
 * onResponse either shows the failure views or builds one GeneralListFragment per name, each
 * driven by a BrandListCallback, and then hides the loading container. The loading icon loops: a
 * quarter turn in, an icon swap and a quarter turn back, then a 150 ms pause through
 * LoadingTickRunnable and LoadingHandler before the next turn.
 */
package com.dorraro.dajia.view.products;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.Rotate3dAnimation;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.bean.ProductRecommendResult;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.HalfScoreView;
import com.dorraro.dajia.common.view.StatsTabPagerFragment;
import com.dorraro.dajia.view.ToastUtil;

import java.util.List;

import org.json.JSONObject;

public class ProductCategoryFragment extends StatsTabPagerFragment
        implements AdapterView.OnItemClickListener, Response.ErrorListener, Response.Listener<JSONObject> {

    /**
     * Category id and name come from the fragment arguments; BrandListCallback and
     * BrandMoreClickListener read them, and the id also becomes the stats category.
     */
    String categoryId, categoryName;
    /**
     * Failure views, shown together by onResponse and onErrorResponse and hidden together by
     * RetryClickListener.
     */
    View loadFailedLayout, loadFailedView, loadFailedTextView;
    private View loadingContainer;
    private ImageView loadingIcon;
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        categoryId = getArguments().getString("EXTRA_PRODUCT_CAT_ID");
        categoryName = getArguments().getString("EXTRA_PRODUCT_CAT_NAME");
        statsEventId = "RECOMMENDED_PRODUCT_CLICK";
        statsCategory = categoryId;
        // Loading and failure views are looked up only until a response or error has set loaded; a
        // view recreated after that keeps the earlier references.
        if (!loaded) {
            loadingContainer = view.findViewById(R.id.loading_container);
            loadingContainer.setVisibility(View.VISIBLE);
            loadingIcon = (ImageView) view.findViewById(R.id.loading_icon);
            startLoadingAnimation(0, 90.0f, 300);
            loadFailedLayout = view.findViewById(R.id.load_failed_layout);
            loadFailedView = view.findViewById(R.id.load_failed);
            loadFailedTextView = view.findViewById(R.id.load_failed_text);
            loadFailedLayout.setOnClickListener(new RetryClickListener(this));
        }
        // The request goes out on every onCreateView, with this fragment as both success and error
        // listener.
        DjService.getInstance().getRecommendProducts(categoryId, this, this);
        return view;
    }

    final void startLoadingAnimation(float fromDegrees, float toDegrees, int duration) {
        // Each step of the loading loop checks isAdded, so the loop stops once the fragment is
        // detached.
        if (!isAdded()) {
            return;
        }
        int centerX = loadDimensionSize(R.dimen.icon_loading_size);
        Rotate3dAnimation rotateAnim;
        // The pivot is the icon's centre: a 48 px icon size gives 24.0 on both axes.
        rotateAnim = new Rotate3dAnimation(fromDegrees, toDegrees,
                centerX / 2.0f,
                centerX / 2.0f,
                0.0f, true);
        rotateAnim.setDuration(duration);
        // Fill-after holds the icon at 90 degrees until IconFocusRunnable turns it back.
        rotateAnim.setFillAfter(true);
        rotateAnim.setInterpolator(new AccelerateInterpolator());
        rotateAnim.setAnimationListener(new LoadingAnimationListener());
        loadingIcon.startAnimation(rotateAnim);

    }

    /**
     * Picks the drawable named icon_loading plus the index, such as icon_loading3, by reflection
     * on R.drawable; if no such field exists the exception is swallowed and the current image
     * stays.
     */
    private void setLoadingIcon(ImageView loadingIcon2, int iconIndex) {
        try {
            loadingIcon2.setImageResource(
                    R.drawable.class.getField("icon_loading" + iconIndex).getInt(null));
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Counts finished loading animations; odd counts mark the end of an inward turn and even
     * counts the end of the return turn.
     */
    private int animationCount = 0;
    Handler handler = new LoadingHandler(this);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Set by onResponse or onErrorResponse; once true, onCreateView skips the loading and failure
     * view setup.
     */
    private boolean loaded = false;

    /**
     * Builds one recommended-product row and opens the product detail screen when the row is
     * tapped; BrandListItemHolder creates it lazily as an inner instance of this fragment.
     */
    class RecommendedItemHolder implements View.OnClickListener {
        private Context context;
        private View itemView;
        private TextView nameView;
        private TextView desView;
        private TextView priceView;
        private NetworkImageView imageView;
        private View dividerView;
        private Article2 product;
        private HalfScoreView scoreView;
        private TextView topMarkView;

        @SuppressLint("InflateParams")
        public RecommendedItemHolder(Context context) {
            this.context = context;
            itemView = LayoutInflater.from(this.context).inflate(
                    R.layout.list_item_reco_product, null);
            nameView = (TextView) itemView.findViewById(R.id.name);
            desView = (TextView) itemView.findViewById(R.id.des);
            priceView = (TextView) itemView.findViewById(R.id.price);
            imageView = (NetworkImageView) itemView
                    .findViewById(R.id.image);
            dividerView = itemView.findViewById(R.id.divider);
            scoreView = (HalfScoreView) itemView.findViewById(R.id.score);
            topMarkView = (TextView) itemView.findViewById(R.id.top_mark);
            itemView.setOnClickListener(this);
        }

        public void bindData(Object data) {
            product = (Article2) data;
            nameView.setText(((Article2) data).getTitle());
            desView.setText(((Article2) data).getSubtitle());
            int price = (int) Float.parseFloat(((Article2) data).getUrl());
            priceView.setText("￥" + price);
            scoreView.setScore(((Article2) data).getPrice());
            int logoSize = (itemView.getResources()
                    .getDimensionPixelOffset(
                    R.dimen.list_item_product_brand_logo_size));
            // Two thirds of the logo dimension, with integer division first: 90 px gives 60 and
            // 100 px gives 66.
            logoSize = logoSize / 3 * 2;
            // An empty image list or an empty first URL skips loading.
            if (!((Article2) data).getImages().isEmpty()
                    && !TextUtils.isEmpty(((Article2) data).getImages().get(0))) {
                imageView.setImageUrl(
                        ((Article2) data).getImages().get(0)
                        + String.format("?imageView2/0/w/%d/h/%d", logoSize, logoSize),
                        DjService.getImageLoader());
            }
        }

        public View getItemView() {
            return itemView;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View v) {
            Intent intent = new Intent("com.dorraro.dajia.action.product_detail");
            intent.putExtra("EXTRA_PRODUCT", product);
            // The detail screen is started before the isAdded check; only the analytics event
            // depends on the fragment still being attached.
            startActivity(intent);
            if (ProductCategoryFragment.this.isAdded()) {
                com.umeng.analytics.MobclickAgent.onEvent(ProductCategoryFragment.this.getActivity(),
                // UMENG:
                        "PRODUCT_DETAIL_IN_RECOMMENDED_CLICK");
            }

        }

        public void setRank(int i) {
            // Index 0, 1 and 2 show badges 1, 2 and 3; any other index, including -1 when the item
            // is not in the adapter, hides the mark.
            switch (i) {
                case 0:
                    topMarkView.setBackgroundResource(R.drawable.top1);
                    topMarkView.setText("1");
                    topMarkView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    topMarkView.setBackgroundResource(R.drawable.top2);
                    topMarkView.setText("2");
                    topMarkView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    topMarkView.setBackgroundResource(R.drawable.top3);
                    topMarkView.setText("3");
                    topMarkView.setVisibility(View.VISIBLE);
                    break;
                default:
                    topMarkView.setVisibility(View.GONE);
                    break;
            }
        }

        public void setDividerVisible(boolean isLast) {
            if (isLast) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Tab titles from the last successful response; null until then, and getTabTitles returns the
     * array as it is.
     */
    private String[] brandNames;

    @Override
    public void onResponse(JSONObject response) {
        loaded = true;
        // Any code other than 10000 counts as a server-side failure: the reply's msg is toasted
        // and the failure views replace the loading container.
        if (JsonUtils.getInt(response, "code") != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
            loadingContainer.setVisibility(View.GONE);
            loadFailedLayout.setVisibility(View.VISIBLE);
            loadFailedView.setVisibility(View.VISIBLE);
            loadFailedTextView.setVisibility(View.VISIBLE);
        } else {
            ProductRecommendResult holder = ResponseParser.parseProductRecommend(response);
            List<ResponseParser.ProductRecommendName> names = holder
                    .getNames();
            if (names != null) {
                // Titles are filled before setupTabs runs, so getTabTitles already returns them by
                // then.
                brandNames = new String[names.size()];
                int brandDataSize = names.size();
                for (int i = 0; i < brandDataSize; i++) {
                    brandNames[i] = names.get(i).name;
                }
                getTabTitles();
                setupTabs();
                int n = names.size();
                for (int i = 0; i < n; i++) {
                    // Each name's type selects that tab's product list from the parsed map, and
                    // showOrder decides whether rows get rank badges.
                    final int brandId = names.get(i).type;
                    final boolean showMore = names.get(i).showOrder;
                    final List<Article2> brands = holder
                            .getProductsByType().get(brandId);
                    // One list fragment per name, in reply order, is appended to the pager's
                    // fragment list before the adapter is notified.
                    GeneralListFragment fragment = new GeneralListFragment();
                    fragment.setListener(new BrandListCallback(this, brands, showMore, fragment));
                    fragments.add(fragment);
                }
                pagerAdapter.notifyDataSetChanged();
                // The container is looked up in the current view, which is null once the view is
                // gone; when names is null the container is left as it was.
                if (getView() != null) {
                    getView().findViewById(R.id.loading_container)
                            .setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A transport failure shows the generic network error instead of a server message, then
        // the same failure views as a bad code.
        ToastUtil.getInstance().showShort(R.string.network_error);
        loadingContainer.setVisibility(View.GONE);
        loadFailedLayout.setVisibility(View.VISIBLE);
        loadFailedView.setVisibility(View.VISIBLE);
        loadFailedTextView.setVisibility(View.VISIBLE);
        loaded = true;
    }

    @Override
    public String[] getTabTitles() {
        return brandNames;
    }

    @Override
    public int getTabCount() {
        return 0;
    }

    /**
     * Second half of a flip: turns the icon back from 90 to 0 degrees over 100 ms, decelerating,
     * after setLoadingIcon has swapped the image.
     */
    private final class IconFocusRunnable implements Runnable {

        @Override
        public void run() {
            if (!isAdded()) {
                return;
            }
            int centerX = loadDimensionSize(R.dimen.icon_loading_size);
            Rotate3dAnimation rotateAnim;
            loadingIcon.requestFocus();
            rotateAnim = new Rotate3dAnimation(90.0f, 0,
                    centerX / 2.0f,
                    centerX / 2.0f,
                    0.0f, true);
            rotateAnim.setDuration(100L);
            rotateAnim.setFillAfter(true);
            rotateAnim.setAnimationListener(
                    new LoadingAnimationListener());
            rotateAnim.setInterpolator(new DecelerateInterpolator());
            loadingIcon.startAnimation(rotateAnim);
        }

    }

    final class LoadingAnimationListener implements Animation.AnimationListener {
        // outer fragment, reached from LoadingTickRunnable
        final ProductCategoryFragment owner = ProductCategoryFragment.this;

        private LoadingAnimationListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Each end advances the cycle: the inward turn ends on odd counts and the return turn
            // on even counts.
            animationCount++;
            // Worked cycle: count 1 shows icon_loading1, 3 shows icon_loading3, 5 shows
            // icon_loading0, 7 shows 2 and 9 shows 4, so the five icons repeat every ten ends.
            if (animationCount % 2 == 1) {
                setLoadingIcon(loadingIcon, animationCount % 5);
                loadingIcon.post(new IconFocusRunnable());
            } else {
                // After the return turn, waits 150 ms before the tick message starts the next
                // inward turn.
                handler.postDelayed(new LoadingTickRunnable(this), 150);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
