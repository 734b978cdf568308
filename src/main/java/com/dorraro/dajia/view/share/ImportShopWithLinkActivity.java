/*
 * Edits a product imported from a link before returning it. The product comes from the launching
 * intent, and half a second after each onStart a ShopInfoUpdater bound to this activity is posted.
 * The brand and classify fields open a single-tag chooser with request code 17. pendingClickId
 * records which field was tapped so the chosen text is written back into it, and it survives
 * recreation through the saved state. Next copies the price, store, brand and classify text into
 * the product and returns it with result code 2.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.dajia.LengthInputFilter;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ShopProduct;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

/**
 * 编辑网址导入的链接页面
 */
public class ImportShopWithLinkActivity extends BaseActionBarActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView nextButton;
    private String shopLinkText;
    private View container;
    LinearLayout picContainer;
    TextView shopImage;
    EditText priceInput;

    private TextView classifyNameView;
    private TextView classifyView;
    private TextView brandView;

    EditText placeInput;

    ShopProduct shopProduct;
    int selectedIndex;

    /**
     * -1 means no chooser field has been tapped yet. It is restored in onCreate so that a result
     * arriving after recreation still finds its target view.
     */
    private int pendingClickId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pendingClickId = savedInstanceState.getInt("pendingClickId", -1);
        }
        setContentView(R.layout.activity_import_shop_with_link);
        initViews();
        initListeners();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        nextButton = (TextView) findViewById(R.id.next);

        shopImage = (TextView) findViewById(R.id.shop_image);
        picContainer = (LinearLayout) findViewById(R.id.shop_pic_container);

        priceInput = (EditText) findViewById(R.id.shop_price);

        classifyNameView = (TextView) findViewById(R.id.shop_classify_name);
        classifyView = (TextView) findViewById(R.id.shop_classify);
        brandView = (TextView) findViewById(R.id.shop_brand);

        placeInput = (EditText) findViewById(R.id.shop_place);


        // The store field gets a LengthInputFilter built with 20; that filter decides how the
        // length is counted.
        InputFilter[] filters1 = {new LengthInputFilter(20)};
        placeInput.setFilters(filters1);

        container = findViewById(R.id.continer);
    }

    private void initListeners() {
        this.selectedIndex = 0;
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        classifyView.setOnClickListener(this);

        brandView.setOnClickListener(this);

        // Null when no product extra was sent, and in that case Next does nothing.
        this.shopProduct = getIntent().getParcelableExtra("EXTRA_SHOP_LINK_INFO");
    }

    @Override
    protected void onStart() {
        // The Handler is created on the main thread, so the updater runs there after 500 ms.
        // onStart runs again on return from the chooser, so the update is posted again each time.
        super.onStart();
        //延时500毫秒后更新商品信息
        new Handler().postDelayed(new ShopInfoUpdater(this), 500);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.next:
                if (this.shopProduct != null) {
                    // An empty price field is stored as "0"; otherwise the trimmed text is kept as
                    // a string without parsing.
                    String price = TextUtils.isEmpty(priceInput.getText()) ? "0" : priceInput.getText().toString().trim();

                    shopProduct.setPrice(price);
                    shopProduct.setStoreName(placeInput.getText().toString().trim());

                    // The brand text is stored as the link URL and the classify text as the detail
                    // URL, so the receiver reads them from those fields.
                    shopProduct.setLinkUrl(this.brandView.getText().toString().trim());
                    shopProduct.setDetailUrl(this.classifyView.getText().toString().trim());

                    Intent data = new Intent();
                    data.putExtra("EXTRA_SHOP_INFO", shopProduct);
                    // Result code 2 is the value the import screens in this package check for
                    // before accepting a product.
                    setResult(2, data);
                    this.onBackPressed();

                }
                break;
            case R.id.shop_brand:
                this.pendingClickId = R.id.shop_brand;
                Intent intent = new Intent("com.dorraro.dajia.action.choose_single_tag");
                // "1" marks a brand choice and "2" a classify choice; both current texts are sent
                // in either case.
                intent.putExtra("EXTRA_CHOOSE_TAG", "1");
                intent.putExtra("EXTRA_CHOOSE_TEXT", brandView.getText().toString());//品牌
                intent.putExtra("EXTRA_CHOOSE_TEXT2", classifyView.getText().toString());//分类

                startActivityForResult(intent, 17);
                break;
            case R.id.shop_classify:
                this.pendingClickId = R.id.shop_classify;
                Intent intent2 = new Intent("com.dorraro.dajia.action.choose_single_tag");
                intent2.putExtra("EXTRA_CHOOSE_TAG", "2");
                intent2.putExtra("EXTRA_CHOOSE_TEXT", brandView.getText().toString());//品牌
                intent2.putExtra("EXTRA_CHOOSE_TEXT2", classifyView.getText().toString());//分类

                startActivityForResult(intent2, 17);
                break;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pendingClickId", pendingClickId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen text goes into whichever view pendingClickId names. A returned second text
        // also overwrites the classify field, so one choice can update both fields. Example: tap
        // brand, then pick X with classify Y, and brand shows X while classify shows Y.
        if (requestCode == 17) {
            if (resultCode == RESULT_OK) {
                String tagName = data.getStringExtra("EXTRA_CHOOSE_TEXT");
                String classifyName = data.getStringExtra("EXTRA_CHOOSE_TEXT2");
                TextView tview = (TextView) findViewById(pendingClickId);
                tview.setText(tagName);
                if(classifyName != null){
                    classifyView.setText(classifyName);
                }
            }


        }
    }


}
