/*
 * Edits six share tags (brand, product, currency, price, country and place) and returns them as a
 * String array in EXTRA_SHARE_LABLES, together with any ShopProduct. Fields are prefilled from the
 * Label passed in. Tapping a field starts the choose_single_tag action with a type code and
 * records which text and delete views should receive the answer. onActivityResult then writes the
 * answer there under request 17. An import link result under request 25 fills the fields from a
 * ShopProduct and submits at once.
 */
package com.dorraro.dajia.view.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Label;
import com.dorraro.dajia.bean.ShopProduct;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;

/**
 * 选择标签类别。包括品牌、产品、货币、价钱、国家和地点
 */
public class ChooseTagActivity extends BaseActionBarActivity implements
		View.OnClickListener {
	private TextView brandText;
	private TextView productText;
	private TextView currencyText;
	TextView priceText;
	private TextView countryText;
	private TextView placeText;

	private ImageView brandDelete;
	private ImageView productDelete;
	private ImageView currencyDelete;
	private ImageView priceDelete;
	private ImageView countryDelete;
	private ImageView placeDelete;

	/**
	 * May be null when the caller passes no EXTRA_LABEL_INFO.
	 */
	private Label labelInfo;
	/**
	 * Both ids stay -1 until a chooser is first opened. A request-17 result is ignored while
	 * chooseTextId is still -1.
	 */
	private int chooseTextId = -1; // 选择标签现在属于哪个项
	private int chooseDeleteId = -1; // 删除标签现在属于哪个项
	private View importShopLinkContainer;
	private ShopProduct shopProduct;

	/**
	 * Index order is 0 brand, 1 product, 2 currency, 3 price, 4 country, 5 place. The same array
	 * is refilled on every submit.
	 */
	private String[] labels = new String[6];
	View priceTextLayout;
	LeaveConfirmPopup pickerHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_tag);

		labelInfo = getIntent().getParcelableExtra("EXTRA_LABEL_INFO");

		brandText = (TextView) findViewById(R.id.choose_brand_text);
		productText = (TextView) findViewById(R.id.choose_product_text);
		currencyText = (TextView) findViewById(R.id.choose_currency_text);
		priceText = (TextView) findViewById(R.id.price_text);
		countryText = (TextView) findViewById(R.id.choose_country_text);
		placeText = (TextView) findViewById(R.id.choose_place_text);

		brandDelete = (ImageView) findViewById(R.id.choose_brand_delete);
		productDelete = (ImageView) findViewById(R.id.choose_product_delete);
		currencyDelete = (ImageView) findViewById(R.id.choose_currency_delete);
		priceDelete = (ImageView) findViewById(R.id.price_delete);
		countryDelete = (ImageView) findViewById(R.id.choose_country_delete);
		placeDelete = (ImageView) findViewById(R.id.choose_place_delete);

		importShopLinkContainer = findViewById(R.id.import_shoplink_container);

		String brandprice = null;
		String currentPrice = null;
		String price = null;
		String importPlace = null;

		if (labelInfo != null) {

			brandprice = labelInfo.getTitle();
			currentPrice = labelInfo.getSubtitle();
			price = labelInfo.getIconUrl();
			importPlace = labelInfo.getLink();

			// 商铺的标签
			if (labelInfo.getProduct() != null) {
				shopProduct = labelInfo.getProduct();
				importShopLinkContainer.setVisibility(View.GONE);
				findViewById(R.id.line1).setVisibility(View.GONE);
				findViewById(R.id.line2).setVisibility(View.GONE);
			} else {
				importShopLinkContainer.setOnClickListener(this);
			}

		} else {
			importShopLinkContainer.setOnClickListener(this);
		}

		priceTextLayout = findViewById(R.id.price_text_layout);

		brandDelete.setOnClickListener(this);
		productDelete.setOnClickListener(this);
		currencyDelete.setOnClickListener(this);
		priceDelete.setOnClickListener(this);
		countryDelete.setOnClickListener(this);
		placeDelete.setOnClickListener(this);

		findViewById(R.id.choose_brand).setOnClickListener(this);
		findViewById(R.id.choose_product).setOnClickListener(this);
		findViewById(R.id.choose_currency).setOnClickListener(this);
		findViewById(R.id.choose_country).setOnClickListener(this);
		findViewById(R.id.choose_place).setOnClickListener(this);

		// Only price gets a watcher. The other fields show or hide their delete icons by hand in
		// the handlers below.
		priceText.addTextChangedListener(new ClearButtonWatcher(priceDelete));

		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);

		// 弹出的框

		pickerHelper = new LeaveConfirmPopup(activityContext);
		pickerHelper.applyDefaultStyle();
		pickerHelper.setActionListener(new ChooseTagFocusListener(this));

		// 显示值
		brandText.setText(brandprice);
		if (!TextUtils.isEmpty(brandprice)) {
			brandDelete.setVisibility(View.VISIBLE);
		}
		productText.setText(currentPrice);
		if (!TextUtils.isEmpty(currentPrice)) {
			productDelete.setVisibility(View.VISIBLE);
		}

		priceText.setText(price);
		if (!TextUtils.isEmpty(price)) {
			priceDelete.setVisibility(View.VISIBLE);
		}

		placeText.setText(importPlace);
		if (!TextUtils.isEmpty(importPlace)) {
			placeDelete.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 导入链接返回的商品
		if (requestCode == 25
				&& resultCode == 2) {
			shopProduct = data
					.getParcelableExtra("EXTRA_SHOP_INFO");

			if (shopProduct != null) {
				// 显示值
				if (!TextUtils.isEmpty(shopProduct.getLinkUrl())) {
					brandText.setText(shopProduct.getLinkUrl());
					brandDelete.setVisibility(View.VISIBLE);
				} else {
					brandDelete.setVisibility(View.GONE);
				}
				productText.setText(shopProduct.getDetailUrl());
				productDelete.setVisibility(View.VISIBLE);

				priceText.setText(shopProduct.getPrice());
				priceDelete.setVisibility(View.VISIBLE);

				if (!TextUtils.isEmpty(shopProduct.getStoreName())) {
					placeText.setText(shopProduct.getStoreName());
					placeDelete.setVisibility(View.VISIBLE);
				} else {
					placeDelete.setVisibility(View.GONE);
				}
				// Submits and finishes right away, so an import ends the screen without waiting
				// for ok.
				submitLabels();
			}

		}
		// Example: after choose_brand returns "A" and "B", brandText shows "A" and productText
		// shows "B". A non-empty text2 also overwrites the product for any other chooser.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 17) {
			String text = data.getStringExtra("EXTRA_CHOOSE_TEXT");
			String text2 = data.getStringExtra("EXTRA_CHOOSE_TEXT2");
			if (text != null && chooseTextId != -1) {
				TextView textView = (TextView) findViewById(chooseTextId);
				textView.setText(text);
				// An empty result clears the text but does not hide the delete icon.
				if (!TextUtils.isEmpty(text)) {
					findViewById(chooseDeleteId).setVisibility(View.VISIBLE);
				}
				if (text2 != null) {
					productText.setText(text2);
					productDelete.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ok:
			submitLabels();
			break;
		case R.id.import_shoplink_container:// 导入链接，
			intent = new Intent("com.dorraro.dajia.action_import_import_link");
			startActivityForResult(intent,
					25);
			break;
		case R.id.choose_brand:// 品牌的选择
			// The target ids must be set before starting the chooser, because onActivityResult
			// only knows the request code 17 that every field shares.
			chooseTextId = R.id.choose_brand_text;
			chooseDeleteId = R.id.choose_brand_delete;
			intent = new Intent("com.dorraro.dajia.action.choose_single_tag");
			intent.putExtra("EXTRA_CHOOSE_TAG",
					"1");
			// Brand and product both send the current brand and product, so the chooser can
			// prefill and return both.
			intent.putExtra("EXTRA_CHOOSE_TEXT", brandText.getText()
					.toString());
			intent.putExtra("EXTRA_CHOOSE_TEXT2", productText.getText()
					.toString());
			startActivityForResult(intent, 17);
			break;
		case R.id.choose_brand_delete:
			// INVISIBLE keeps the icon's layout space, unlike GONE.
			brandText.setText("");
			brandDelete.setVisibility(View.INVISIBLE);
			break;
		case R.id.choose_product:// 产品的选择
			chooseTextId = R.id.choose_product_text;
			chooseDeleteId = R.id.choose_product_delete;
			intent = new Intent("com.dorraro.dajia.action.choose_single_tag");
			intent.putExtra("EXTRA_CHOOSE_TAG",
					"2");
			intent.putExtra("EXTRA_CHOOSE_TEXT", brandText.getText()
					.toString());
			intent.putExtra("EXTRA_CHOOSE_TEXT2", productText.getText()
					.toString());
			startActivityForResult(intent, 17);
			break;
		case R.id.choose_product_delete:
			productText.setText("");
			productDelete.setVisibility(View.INVISIBLE);
			break;
		case R.id.choose_currency:
			chooseTextId = R.id.choose_currency_text;
			chooseDeleteId = R.id.choose_currency_delete;
			// Currency and country send no text, so the chooser starts empty.
			intent = new Intent("com.dorraro.dajia.action.choose_single_tag");
			intent.putExtra("EXTRA_CHOOSE_TAG",
					"3");
			startActivityForResult(intent, 17);
			break;
		case R.id.choose_currency_delete:
			currencyText.setText("");
			currencyDelete.setVisibility(View.INVISIBLE);
			break;
		case R.id.choose_country:
			chooseTextId = R.id.choose_country_text;
			chooseDeleteId = R.id.choose_country_delete;
			intent = new Intent("com.dorraro.dajia.action.choose_single_tag");
			intent.putExtra("EXTRA_CHOOSE_TAG",
					"5");
			startActivityForResult(intent, 17);
			break;
		case R.id.choose_country_delete:
			countryText.setText("");
			countryDelete.setVisibility(View.INVISIBLE);
			break;
		case R.id.price_delete:
			priceText.setText("");
			priceDelete.setVisibility(View.INVISIBLE);
			break;
		case R.id.choose_place:
			chooseTextId = R.id.choose_place_text;
			chooseDeleteId = R.id.choose_place_delete;
			intent = new Intent("com.dorraro.dajia.action.choose_single_tag");
			intent.putExtra("EXTRA_CHOOSE_TAG",
					"6");
			// Place sends only its own current text.
			intent.putExtra("EXTRA_CHOOSE_TEXT", placeText.getText()
					.toString());
			startActivityForResult(intent, 17);
			break;
		case R.id.choose_place_delete:
			placeText.setText("");
			placeDelete.setVisibility(View.INVISIBLE);
			break;
		case R.id.cancel:
			// Finishes without labels, and passing 0, 0 turns off the transition animation.
			setResult(Activity.RESULT_CANCELED);
			finish();
			overridePendingTransition(0, 0);
			break;
		}
	}

	/**
	 * 提交标签的修改
	 */
	final void submitLabels() {
		String brand = brandText.getText().toString();
		String product = productText.getText().toString();
		String currency = currencyText.getText().toString();

		String price = priceText.getText().toString();
		// 去掉价钱末尾的小数点
		if (!TextUtils.isEmpty(price)
				&& ".".equals(price.substring(price.length() - 1,
						price.length()))) {
			price = price.substring(0, price.length() - 1);
		}
		String country = countryText.getText().toString();
		String place = placeText.getText().toString();

		labels[0] = brand.trim();
		labels[1] = product.trim();
		labels[2] = currency.trim();
		labels[3] = price.trim();
		labels[4] = country.trim();
		labels[5] = place.trim();
		Intent intent = new Intent();
		intent.putExtra("EXTRA_SHARE_LABLES", labels);
		// shopProduct is null unless a label product or an import supplied one.
		intent.putExtra("EXTRA_SHOP_INFO", shopProduct);

		setResult(Activity.RESULT_OK, intent);
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * 输入框有内容时，清除按钮才需要显示
	 */
	class ClearButtonWatcher implements TextWatcher {

		private View clearButton;

		public ClearButtonWatcher(View clearButton) {
			this.clearButton = clearButton;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() == 0) {
				clearButton.setVisibility(View.INVISIBLE);
			} else {
				clearButton.setVisibility(View.VISIBLE);
			}
		}

	}

}
