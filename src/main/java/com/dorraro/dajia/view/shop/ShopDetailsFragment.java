/*
 * Product details screen. loadData requests the merchandise detail, and onResponse parses it into
 * product and fills the carousel, price, shipping, shop and preferential views. It then builds
 * either a spec-selection sheet or an inline quantity selector. The carousel is driven by
 * autoScrollHandler, whose message is first posted in onResponse, re-posted by AutoScrollCallback
 * and TouchPauseListener, removed in onPause and restored in onResume. The spec sheet
 * (propertyPopup) is shown over a full-screen backdrop (mainPopup). refreshSelectText closes both
 * popups and rebuilds the summary from the tags on attributeLayouts, while updateSkuSelection also
 * resolves the price and skuCode. onActivityResult continues a buy-now or add-to-cart action when
 * the result code is 3.
 */
package com.dorraro.dajia.view.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.NetworkErrorListener;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ShopDetail;
import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.DjRoundedNetworkImageView;
import com.dorraro.dajia.common.view.OptionAdapter;
import com.dorraro.dajia.common.view.PullBaseFragment;
import com.dorraro.dajia.common.view.ShufflingLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ShopDetailsFragment extends PullBaseFragment implements View.OnClickListener,
        Response.Listener<JSONObject>, ShopDetailsLinearLayout.StatusChangeListener {

    /**
     * Message code for auto scroll; AutoScrollCallback and TouchPauseListener post and remove the
     * literal 1, so this value must stay equal to theirs.
     */
    private static final int MSG_AUTO_SCROLL = 1;
    /**
     * Delay between automatic page advances; the helper classes pass their own 3000L literal.
     */
    private static final int AUTO_SCROLL_DELAY_MS = 3000;

    /**
     * Root returned by the base class; every view lookup, ViewStub inflation and popup anchor goes
     * through it, so it is usable only after onCreateView.
     */
    View rootView5;
    WebView webView;
    ViewPager viewPager;
    private ShopDetailsLinearLayout container;
    ScrollView scrollView;
    private TextView tipsText;
    private View selectPropertyView; // 选择商品规格的 view
    private TextView selectPropertyText;
    private TextView shopDetailText;
    private TextView priceText;
    private TextView priceOldText;
    private TextView logisticFeeText;
    private TextView soldNumberText;
    private TextView addressText;
    private DjRoundedNetworkImageView shopImage;
    private TextView shopNameText;
    private TextView shopAddressText;
    private Button allProductsButton;
    private Button enterStoreButton;
    private View customerView;
    TextView imageSizeText;
    /**
     * Detail parsed from the last successful response; it stays null until then, which the store
     * buttons and AutoScrollCallback check before using it.
     */
    ShopDetail product;
    TextView cartDesc;
    private DjNetworkImageView cartImage;
    private TextView cartPrice;
    PopupWindow propertyPopup;
    /**
     * Product id from the fragment arguments; 0 means none was given, and loadData then shows the
     * not-exist message instead of sending a request.
     */
    private int shopDetailId = 0;
    /**
     * Chosen SKU code, or -1 for none, in which case buildOrderUrl leaves sku_code out. It is set
     * from the matched attribute's sortOrder once every spec is chosen.
     */
    int skuCode = -1;
    /**
     * One ShufflingLayout per spec section, in section order; each layout's plain tag holds the
     * chosen CartCategory or null, and its categoty_name tag holds the section title.
     */
    private List<ShufflingLayout> attributeLayouts; // 存储多个规格的选择项
    /**
     * Recomputed by each updateSkuSelection call; it also ends up true when there are no layouts,
     * because the loop never clears it.
     */
    boolean mustSelectAll; // 是否已选中全部规格
    private View.OnClickListener cartActionListener = new BuyButtonListener(this);
    private View.OnClickListener quantityListener = new QuantityClickListener(this);
    /**
     * Set by onPause so that onResume restarts scrolling only after a real pause and not on the
     * first resume.
     */
    private boolean wasPaused = false;
    /**
     * Handler bound to the thread that constructs the fragment; each of its messages runs
     * AutoScrollCallback.
     */
    Handler autoScrollHandler = new Handler(new AutoScrollCallback(this));
    /**
     * Quantity text of whichever controls were bound last; its tag carries the quantity as an
     * Integer, and buildOrderUrl reads that tag.
     */
    TextView number;
    int quantity = 1;
    private ShopDetailsActivity activity;
    String ownerUserId;
    PreferencePopup preferencePopup;
    Response.Listener<JSONObject> orderResponseListener = new CartResponseListener(this);
    /**
     * True when the product has spec sections and the sheet flow is used; false for the inline
     * number selector.
     */
    boolean isSelectBuy;
    /**
     * Prompt naming the first unchosen section, or null when every section is chosen; it is
     * rebuilt by updateSkuSelection.
     */
    String noticeTip;
    private String url;
    /**
     * 会在加载完内容之后，将webview高度设置为scroll view的高度，最后不会再做重设
     */
    boolean needsHeightSync;
    /**
     * Translucent full-screen backdrop shown behind the spec sheet; taps on it go to
     * DismissClickListener. It is created in setupWebView, so it exists once the view is built.
     */
    private PopupWindow mainPopup;

    /**
     * Looks up the fixed layout views and hands the scroll view and web view to the container. The
     * shop button is wired here, but the customer and two store buttons get listeners only in
     * onResponse, once an owner id exists.
     */
    private void bindViews() {
        webView = (WebView) rootView5.findViewById(R.id.webView);
        container = (ShopDetailsLinearLayout) rootView5.findViewById(R.id.container);
        scrollView = (ScrollView) rootView5.findViewById(R.id.scrollview);
        container.setScrollViews(scrollView, webView);
        tipsText = (TextView) rootView5.findViewById(R.id.tips);
        selectPropertyView = rootView5.findViewById(R.id.select_property);
        shopDetailText = (TextView) rootView5.findViewById(R.id.shop_detail);
        viewPager = (ViewPager) rootView5.findViewById(R.id.viewPager);
        imageSizeText = (TextView) rootView5.findViewById(R.id.imageSize);
        priceText = (TextView) rootView5.findViewById(R.id.price);
        priceOldText = (TextView) rootView5.findViewById(R.id.price_old);
        logisticFeeText = (TextView) rootView5.findViewById(R.id.logistic_fee);
        soldNumberText = (TextView) rootView5.findViewById(R.id.sold_number);
        addressText = (TextView) rootView5.findViewById(R.id.address);
        shopImage = (DjRoundedNetworkImageView) rootView5.findViewById(R.id.shop_image);
        shopNameText = (TextView) rootView5.findViewById(R.id.shop_name);
        shopAddressText = (TextView) rootView5.findViewById(R.id.shop_address);
        allProductsButton = (Button) rootView5.findViewById(R.id.all_products);
        enterStoreButton = (Button) rootView5.findViewById(R.id.enter_the_store);
        customerView = rootView5.findViewById(R.id.customer);
        rootView5.findViewById(R.id.add_cart).setOnClickListener(cartActionListener);
        rootView5.findViewById(R.id.buy_now).setOnClickListener(cartActionListener);
        rootView5.findViewById(R.id.shop).setOnClickListener(this);
    }

    /**
     * 用于立即购买
     */
    final String buildOrderUrl() {
        // Builds a one-item JSON array by hand from json_format pairs. For example, with skuCode
        // -1 only the id and quantity pairs appear inside [{...}], and the result is appended to
        // the order-confirm page address.
        StringBuilder sb = new StringBuilder();
        sb.append("[{");
        sb.append(getString(R.string.json_format, "id", "" + shopDetailId));
        sb.append(",");
        // Quantity is read from the number view's tag, so that tag must hold an Integer, as
        // bindQuantityControls sets it.
        sb.append(getString(R.string.json_format, "quantity", "" + ((Integer) number.getTag()).intValue()));
        if (skuCode != -1) {
            sb.append(",");
            sb.append(getString(R.string.json_format, "sku_code", "" + skuCode));
        }
        sb.append("}]");
        return "http://h5.mall.example/index.html#mall/order_confirm?items=" + sb.toString();
    }

    /**
     * Walks the spec layouts in section order. Unchosen sections are collected for the
     * please-select text, and the first of them becomes noticeTip. Chosen ones build the display
     * text and a lookup key such as "Color:Red;Size:M;" for getAttributeMap.
     */
    public void updateSkuSelection(TextView skuView) {
        mustSelectAll = true;
        StringBuilder mustSelectText = new StringBuilder();
        StringBuilder allSelectText = new StringBuilder();
        StringBuilder attrsBuilder = new StringBuilder();
        allSelectText.append("已选：");
        // Cleared first so that a stale prompt does not survive once everything is chosen.
        noticeTip = null;
        for (ShufflingLayout layout : attributeLayouts) {
            CartCategory option = (CartCategory) layout.getTag();
            String categoryName = (String) layout.getTag(R.id.categoty_name);
            if (null == option) {
                mustSelectAll = false;
                mustSelectText.append(categoryName).append(" ");
                if (null == noticeTip) {
                    noticeTip = getString(R.string.select_standard, categoryName);
                }
            } else {
                allSelectText.append("\"").append(option.getLabel()).append("\" ");
                // The key is title:label; per section in order, so it has to match the keys of
                // getAttributeMap exactly.
                attrsBuilder.append(categoryName).append(":").append(option.getLabel()).append(";");
            }
        }
        if (mustSelectAll) {
            ShopDetail.Attribute attribute = product.getAttributeMap().get(attrsBuilder.toString());
            cartPrice.setText(getString(R.string.price_model, attribute.label));
            // The matched attribute's label becomes the sheet price and its sortOrder becomes the
            // SKU code.
            skuCode = attribute.sortOrder;
            skuView.setText(allSelectText.toString());
        } else {
            skuView.setText(getString(R.string.please_select, mustSelectText.toString()));
        }
    }

    /**
     * Stores the page that onActivityResult opens for request 30.
     */
    void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Height sync happens once per fragment instance; ImageHeightSyncListener clears this flag
        // after the first non-zero measurement.
        needsHeightSync = true;
        // Bundle.getInt returns 0 when the key is absent, which loadData treats as no product.
        shopDetailId = getArguments().getInt("EXTRA_SHOP_DETAIL_ID");
        activity = (ShopDetailsActivity) getActivity();
        attributeLayouts = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView5 = super.onCreateView(inflater, container, savedInstanceState);
        // Load-more is turned off in the base class before the views are bound.
        loadMoreEnabled = false;
        bindViews();
        // setupWebView also creates mainPopup and preferencePopup, which refreshSelectText and
        // consumeBackPress use directly, so it must run here before any response or click.
        setupWebView();
        return rootView5;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 3 continues a pending action; any other result is ignored.
        if (resultCode != 3) {
            return;
        }
        switch (requestCode) {
            // Request 30 closes the popups, then opens url in the web activity.
            case 30:
                refreshSelectText();
                Intent buyNowIntent = new Intent("com.dorraro.dajia.action.web");
                buyNowIntent.putExtra("EXTRA_WEBURL", url);
                startActivity(buyNowIntent);
                break;
            // Request 29 closes the popups, then adds quantity items of the chosen skuCode to the
            // cart with the session's user id and token; orderResponseListener handles the reply.
            case 29:
                refreshSelectText();
                DjService.getInstance().addToCart(
                        UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getToken(),
                        product.getShopId(),
                        this.quantity,
                        skuCode,
                        orderResponseListener,
                        new NetworkErrorListener()
                );
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_details;
    }

    @Override
    protected void onRetry() {
        // Retrying repeats the detail request.
        loadData();
    }

    @Override
    protected void loadData() {
        if (shopDetailId != 0) {
            // This fragment receives the successful response; errors go to a new
            // NetworkErrorListener.
            DjService.getInstance().getMerchandiseDetail(shopDetailId, this,
                    new NetworkErrorListener());
        } else {
            showNoData(activity.getString(R.string.shop_not_exist));
        }
    }

    /**
     * 商品有规格时，显示规格选择入口并创建规格弹出框
     */
    private void showPropertySelector() {
        // Marks the spec flow and inflates the select-property stub. The view is looked up again
        // because it exists only after inflation.
        isSelectBuy = true;
        ((ViewStub) rootView5.findViewById(R.id.select_property_stub)).setVisibility(View.VISIBLE);
        selectPropertyView = rootView5.findViewById(R.id.select_property);
        selectPropertyView.setOnClickListener(this);
        selectPropertyText = (TextView) selectPropertyView.findViewById(R.id.select_property_text);
        // The first product image, if any, becomes the sheet thumbnail; otherwise the URL stays
        // null.
        List<String> pictureUrls = product.getShopImages();
        String cartImageUrl = null;
        if (null != pictureUrls && pictureUrls.size() > 0) {
            cartImageUrl = pictureUrls.get(0);
        }
        List<ShopDetail.Section> sections = product.getSections();
        // The initial summary lists every section title; for example, titles Color and Size give
        // the please_selected text followed by "Color Size ".
        StringBuilder buff = new StringBuilder(getString(R.string.please_selected));
        for (ShopDetail.Section section : sections) {
            buff.append(section.title + " ");
        }
        setSelectText(buff.toString());
        // The sheet is built now, but it is shown only later from onClick.
        showCartPopup(cartImageUrl, product.getSections());
    }

    /**
     * Inflates the preferential area. The coupon row appears when hasDiscount is true, and the
     * discount row appears when there are preferences and getVisitCount is 1.
     */
    private void showPreferential(List<String> preferences, boolean hasDiscount) {
        ((ViewStub) rootView5.findViewById(R.id.preferential_stub)).setVisibility(View.VISIBLE);
        View preferential = rootView5.findViewById(R.id.preferential);
        // 显示优惠券信息，有的话
        if (hasDiscount) {
            View discountTicketLayout = preferential.findViewById(R.id.discount_ticket_layout);
            TextView discountTicketView = (TextView) preferential.findViewById(R.id.discount_ticket_info);
            discountTicketView.setText(product.getLatitude());
            discountTicketLayout.setVisibility(View.VISIBLE);
            discountTicketLayout.setOnClickListener(new CouponClickListener(this));
        }
        // 显示优惠信息，有的话
        if (null != preferences && preferences.size() > 0 && product.getVisitCount() == 1) {
            // The whole list goes to preferencePopup, while the row shows only the first entry
            // prefixed with "1.".
            preferencePopup.showServicePopup(getString(R.string.shop_preference), preferences);
            View discountLayout = preferential.findViewById(R.id.discount_info_layout);
            discountLayout.setVisibility(View.VISIBLE);
            ((TextView) preferential.findViewById(R.id.discount_info_txt)).setText("1." + preferences.get(0));
            // Tapping the discount row is handled by PopupClickListener.
            discountLayout.setOnClickListener(new PopupClickListener(this));
        }
    }

    /**
     * selectPropertyText exists only after the select-property stub is inflated, so this is valid
     * only in the spec flow.
     */
    private void setSelectText(String text) {
        selectPropertyText.setText(text);
    }

    /**
     * 当商品无规格模式时使用
     */
    private void showNumberSelector() {
        // In the non-spec flow no sheet is built and propertyPopup stays null, which is why
        // refreshSelectText and consumeBackPress check it.
        isSelectBuy = false;
        ViewStub stub = (ViewStub) rootView5.findViewById(R.id.set_number_stub);
        stub.setVisibility(View.VISIBLE);
        bindQuantityControls(rootView5.findViewById(R.id.set_number));
    }

    /**
     * 绑定数量加减按钮
     */
    private void bindQuantityControls(View numberView) {
        View sub = numberView.findViewById(R.id.sub);
        View add = numberView.findViewById(R.id.add);
        // Called for either the inline selector or the sheet, so number refers to whichever was
        // bound last.
        number = (TextView) numberView.findViewById(R.id.number);
        number.setText(String.valueOf(quantity));
        // The tag mirrors quantity as an Integer; buildOrderUrl reads the tag, not the text.
        number.setTag(quantity);
        sub.setOnClickListener(quantityListener);
        add.setOnClickListener(quantityListener);
    }

    /**
     * 主弹出菜单，点击关闭弹出菜单
     */
    private void createMainPopup() {
        // A frame filling a black-translucent popup acts as the backdrop, and any tap on the frame
        // goes to DismissClickListener.
        mainPopup = new PopupWindow(getContext());
        mainPopup.setBackgroundDrawable(new ColorDrawable(loadColor(R.color.black_translate)));
        FrameLayout frame = new FrameLayout(getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainPopup.setContentView(frame);
        mainPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mainPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mainPopup.setAnimationStyle(R.style.cart_popupwindow_alpha_anim);
        frame.setOnClickListener(new DismissClickListener(this));
    }

    private void showCartPopup(String cartImageUrl, List<ShopDetail.Section> attributes) {
        // Bottom sheet with height details_pop_height; it is neither focusable nor closed by
        // outside touches, and is closed through refreshSelectText from the close view, back key
        // and activity results.
        propertyPopup = new PopupWindow(getContext());
        propertyPopup.setBackgroundDrawable(null);
        View popupView = inflateLayout(R.layout.shop_details_popup);
        propertyPopup.setContentView(popupView);
        propertyPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        propertyPopup.setHeight(loadDimensionSize(R.dimen.details_pop_height));
        propertyPopup.setFocusable(false);
        propertyPopup.setOutsideTouchable(false);
        propertyPopup.setAnimationStyle(R.style.cart_popupwindow_anim);
        cartImage = (DjNetworkImageView) popupView.findViewById(R.id.cart_image);
        cartImage.setImageUrl(cartImageUrl, DjService.getImageLoader());
        cartPrice = (TextView) popupView.findViewById(R.id.cart_price);
        // The price starts as the product-level value, and updateSkuSelection replaces it once all
        // specs are chosen.
        cartPrice.setText(getString(R.string.price_model, product.getCloseTime()));
        View closeView = popupView.findViewById(R.id.cart_close);
        // 添加数量的选择按钮数据
        bindQuantityControls(popupView);
        // 添加多个规格信息，有的话
        if (null != attributes && attributes.size() > 0) {
            LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.attributes_layout);
            for (int i = 0; i < attributes.size(); i++) {
                ShopDetail.Section section = attributes.get(i);
                View item = inflateLayout(R.layout.shop_details_popup_item);
                ShufflingLayout cartProperty = (ShufflingLayout) item.findViewById(R.id.cart_property_layout);
                cartProperty.setTag(null); // 没有选择此项规格时，必须将对应的tag设为null，不能为空字符串""
                // The section title travels as a keyed tag so the selection code can rebuild
                // labels and the attribute key.
                cartProperty.setTag(R.id.categoty_name, section.title);
                TextView cartPropertyName = (TextView) item.findViewById(R.id.cart_property_name);
                cartPropertyName.setText(section.title);
                // A section without items gets no adapter or listener, so its tag stays null and
                // mustSelectAll can never become true.
                if (null != section.shopItems && section.shopItems.size() > 0) {
                    OptionAdapter adapter = new OptionAdapter(new ItemViewFactory(this));
                    adapter.setItems(section.shopItems);
                    cartProperty.setAdapter(adapter);
                    cartProperty.setOnItemClickListener(new SpecSelectListener(
                            this, cartProperty, adapter, section));
                }
                layout.addView(item);
                // attributeLayouts keeps section order, which fixes the order of both the summary
                // text and the attribute key.
                attributeLayouts.add(cartProperty);
            }
        }
        cartDesc = (TextView) popupView.findViewById(R.id.cart_desc);
        // Runs once with nothing chosen, so the sheet shows the initial prompt.
        updateSkuSelection(cartDesc);
        closeView.setOnClickListener(new DetailsCloseListener(this));
        popupView.findViewById(R.id.add_cart).setOnClickListener(cartActionListener);
        // The sheet buttons share cartActionListener with the page's own add_cart and buy_now
        // buttons.
        popupView.findViewById(R.id.buy_now).setOnClickListener(cartActionListener);
    }

    /**
     * The backdrop is shown first and the sheet second, so the sheet lies over the backdrop.
     */
    final void showPopups() {
        mainPopup.showAtLocation(rootView5, Gravity.TOP, 0, 0);
        propertyPopup.showAtLocation(rootView5, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Dismisses both popups and, only if the sheet was open, rebuilds the summary from the layout
     * tags. Unlike updateSkuSelection, it leaves skuCode, the price and noticeTip unchanged.
     */
    final void refreshSelectText() {
        if (mainPopup.isShowing()) {
            mainPopup.dismiss();
        }
        if (propertyPopup != null && propertyPopup.isShowing()) {
            propertyPopup.dismiss();

            // 更新已选条件
            StringBuilder mustSelectText = new StringBuilder();
            StringBuilder allSelectText = new StringBuilder();
            allSelectText.append("已选：");
            // This local shadows the field, so closing the sheet does not change mustSelectAll.
            boolean mustSelectAll = true;
            for (ShufflingLayout layout : attributeLayouts) {
                CartCategory option = (CartCategory) layout.getTag();
                String categoryName = (String) layout.getTag(R.id.categoty_name);
                if (null == option) {
                    mustSelectAll = false;
                    mustSelectText.append(categoryName).append(" ");
                } else {
                    allSelectText.append("\"").append(option.getLabel()).append("\" ");
                }
            }
            if (mustSelectAll) {
                setSelectText(allSelectText.toString());
            } else {
                // For example, Color chosen as Red with Size unchosen gives please_select filled
                // with "Size ".
                setSelectText(getString(R.string.please_select, mustSelectText.toString()));
            }
        }
    }

    /**
     * 设置需要显示的商品图
     */
    private void setCartImage(View popupView, String imageUrl) {
        // Replaces the sheet thumbnail through the shared image loader.
        cartImage.setImageUrl(imageUrl, DjService.getImageLoader());
    }

    /**
     * 设置图文详情的 WebView
     */
    private void setupWebView() {
        // Strikes through the old price text.
        priceOldText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Loads the image-text detail page for this product id into the lower web view.
        webView.loadUrl(
                String.format(Locale.CHINA, "http://h5.mall.example/index.html#mall/product_detail_component?id=%d", shopDetailId));
        WebViewClient mWebViewClient = new WebViewClient();
        webView.setWebViewClient(mWebViewClient);
        WebChromeClient mWebChromeClient = new WebChromeClient();
        webView.setWebChromeClient(mWebChromeClient);
        WebSettings webSettings = webView.getSettings();
        // The H5 page gets file access, JavaScript, DOM storage and an app cache under the
        // activity's cache directory.
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(39);
        webView.requestFocusFromTouch();
        // A global layout listener fires on every layout pass; the needsHeightSync flag makes it
        // act only once.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ImageHeightSyncListener(this));
        container.setOnStatueChangeListener(this);
        viewPager.setOnTouchListener(new TouchPauseListener(this));
        // Order matters here: mainPopup must exist before PreferencePopup, which receives it.
        createMainPopup();
        preferencePopup = new PreferencePopup(getContext(), mainPopup);
    }

    /**
     * Container callbacks swap the tip between the close-details and see-details strings.
     */
    @Override
    public void onExpanded() {
        tipsText.setText(R.string.close_details);
    }

    @Override
    public void onCollapsed() {
        tipsText.setText(getString(R.string.see_details));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop:
            case R.id.all_products:
            case R.id.enter_the_store:
                // The store buttons do nothing until the detail has loaded.
                if (product == null) {
                    break;
                }
                // The store id is taken from getFollowCount on the detail.
                String url = String.format("http://h5.mall.example/index.html#mall/store?id=%d", product.getFollowCount());
                Intent goToShopIntent = new Intent("com.dorraro.dajia.action.web");
                goToShopIntent.putExtra("EXTRA_WEBURL", url);
                startActivity(goToShopIntent);
                break;
            case R.id.customer:
                // Chat proceeds only after checkLogin succeeds; ChatClickListener then blocks
                // chatting with one's own shop.
                UserSession.getInstance().checkLogin(getActivity(), new ChatClickListener(this));
                break;
            case R.id.select_property:
                // Guards against showing the sheet twice. propertyPopup exists here because
                // select_property is wired only in the spec flow.
                if (!propertyPopup.isShowing()) {
                    showPopups();
                }
                break;
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        // Responses that arrive after the fragment is detached are dropped, since getString and
        // the views need an attached fragment.
        if (isAdded()) {
            // Code 10000 means success; any other code shows the server's msg as the empty state.
            if (JsonUtils.getInt(response, "code") == 10000) {
                product = ResponseParser.parseShopDetail(JsonUtils.getJsonObject(response, "data"));
                List<String> imageUrls = product.getShopImages();
                String shareUrl = String.format("http://h5.mall.example/index.html#mall/product_detail?id=%d", shopDetailId);
                activity.initShareHelper(product.getShopName(),
                        getString(R.string.shop_detail_share_description),
                        imageUrls != null && imageUrls.size() > 0 ? imageUrls.get(0) : null,
                        shareUrl,
                        getString(R.string.shop_detail_share_weibo,
                                TextUtils.isEmpty(product.getLongitude()) ? "" : product.getLongitude(),
                                product.getShopName(), shareUrl)
                );
                if (null != imageUrls && imageUrls.size() > 0) {
                    InfinitePagerAdapter imagePagerAdapter = new InfinitePagerAdapter(new ImageItemFactory(this, imageUrls));
                    viewPager.setAdapter(imagePagerAdapter);
                    // Starts near Integer.MAX_VALUE / 2 at a multiple of the image count, so the
                    // user can swipe both ways from image 0. For example, 4 images give 1073741823
                    // / 4 * 4 = 1073741820.
                    viewPager.setCurrentItem((Integer.MAX_VALUE >> 1) / imageUrls.size() * imageUrls.size());
                    imageSizeText.setText(getString(R.string.imageview_position, 1, imageUrls.size()));
                    // Starts the carousel; the first advance happens 3000 ms later.
                    autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY_MS);
                    viewPager.addOnPageChangeListener(new ImagePageChangeListener(this, imageUrls));
                }
                shopDetailText.setText(product.getShopName());
                priceText.setText(getString(R.string.price_model, product.getCloseTime()));
                String hyPrice = product.getOpenTime();
                // The old price is shown only when it is present and not "0".
                if (!TextUtils.isEmpty(hyPrice) && !hyPrice.equals("0")) {
                    priceOldText.setText(getString(R.string.price_model, product.getOpenTime()));
                }
                // A getContactPhone value of "0" shows free shipping; any other value is formatted
                // into the shipping string.
                if (product.getContactPhone().equals("0")) {
                    logisticFeeText.setText(R.string.free_shipping);
                } else {
                    logisticFeeText.setText(getString(R.string.shipping, product.getContactPhone()));
                }
                soldNumberText.setText(getString(R.string.sold_number, product.getCity()));
                addressText.setText(getString(R.string.format_address, product.getShopIntro(), product.getShopWebsite()));
                // ownerUserId comes from getCoverUrl; when it is empty, the customer and store
                // buttons get no listeners.
                ownerUserId = product.getCoverUrl();
                if (!TextUtils.isEmpty(ownerUserId)) {
                    customerView.setOnClickListener(this);
                    allProductsButton.setOnClickListener(this);
                    enterStoreButton.setOnClickListener(this);
                }
                // The shop logo request is built from getCategory with a 60dp square size.
                String sizeParam = getString(R.string.load_image, product.getCategory(),
                        loadDimensionSize(R.dimen.element_margin_60dp),
                        loadDimensionSize(R.dimen.element_margin_60dp));
                shopImage.setImageUrl(sizeParam);
                shopNameText.setText(product.getShopType());
                shopAddressText.setText(getString(R.string.format_address, product.getSubCategory(), product.getLogoUrl()));
                List<ShopDetail.Section> sections = product.getSections();
                // Products with spec sections use the sheet flow, and the rest use the inline
                // number selector.
                if (null != sections && sections.size() > 0) {
                    showPropertySelector();
                } else {
                    showNumberSelector();
                }
                // 优惠信息
                if (null != product.getTagNames() && product.getTagNames().size() > 0 ||
                        product.isVerified()) {
                    // Shown when there are tag names or the product is verified; isVerified also
                    // serves as the coupon flag.
                    showPreferential(product.getTagNames(), product.isVerified());
                }
                hideLoading();
            } else {
                showNoData(JsonUtils.getString(response, "msg"));
            }

        }
    }

    /**
     * Handles the back key by closing an open popup.
     *
     * @return true if a popup was closed.
     */
    public boolean consumeBackPress() {
        // The preference popup is checked first, then the spec sheet; an open sheet is closed
        // through refreshSelectText so the summary is updated too.
        if (preferencePopup.isShowing()) {
            preferencePopup.dismiss();
            return true;
        }

        if (propertyPopup != null && propertyPopup.isShowing()) {
            refreshSelectText();
            return true;
        }
        // Returning false lets the activity handle the back key normally.
        return false;
    }

    private void showImageCarousel(List<SortableCategory> urlList) {
        new AboutNoteView<SortableCategory>(rootView5, new SharePicAdapter(this, urlList));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only after a pause and only if no message is pending, so resuming never doubles
        // the scroll rate. AutoScrollCallback still checks for more than one image.
        if (wasPaused && !autoScrollHandler.hasMessages(MSG_AUTO_SCROLL)) {
            autoScrollHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, AUTO_SCROLL_DELAY_MS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending messages are removed so the carousel stops while hidden, and wasPaused lets
        // onResume restart it.
        wasPaused = true;
        if (autoScrollHandler.hasMessages(MSG_AUTO_SCROLL)) {
            autoScrollHandler.removeMessages(MSG_AUTO_SCROLL);
        }
    }

}
