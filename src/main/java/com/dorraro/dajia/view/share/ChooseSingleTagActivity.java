/*
 * Lets the user pick one tag value of the kind given by EXTRA_CHOOSE_TAG ("1", "2", "3", "5" or
 * "6"). The value is either typed into the edit box or picked from a list that DjService search
 * results fill. It goes back to the caller through setResult as EXTRA_CHOOSE_TEXT and, for
 * products, EXTRA_CHOOSE_TEXT2. tagType is the shared state that every handler switches on.
 * Choosing a brand under "1" keeps the brand in brandText's tag and changes tagType to "2", so the
 * screen moves on to a product step instead of finishing. onResponse replaces items, which the
 * adapter reads directly.
 */
package com.dorraro.dajia.view.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.LengthInputFilter;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Address;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择一个标签类别
 */
public class ChooseSingleTagActivity extends BaseActionBarActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener,
		Response.Listener<JSONObject>, Response.ErrorListener {

	/**
	 * Type code from the intent. The intent must carry EXTRA_CHOOSE_TAG, because a switch on a
	 * null String throws NullPointerException. It is changed from "1" to "2" in place once a brand
	 * is chosen.
	 */
	String tagType;
	View chooseView;
	ListView listView;
	View deleteAllButton;
	private EditText inputEdit;
	TextView inputText;
	private TextView brandText;
	
	/**
	 * Rows from the latest successful search. The adapter reads this list directly, so every
	 * change must be followed by notifyDataSetChanged.
	 */
	List<Address> items = new ArrayList<Address>();
	private TagListAdapter adapter = new TagListAdapter();
	/**
	 * Caller's current values: the brand or place in initialText, and the product in initialText2.
	 */
	private String initialText;
	private String initialText2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_single_tag);

		// 根据传入的类型选定对应的视图
		tagType = getIntent().getStringExtra("EXTRA_CHOOSE_TAG");

		initialText = getIntent().getStringExtra("EXTRA_CHOOSE_TEXT");
		initialText2 = getIntent().getStringExtra("EXTRA_CHOOSE_TEXT2");
		inputEdit = (EditText) findViewById(R.id.edit_text);
		inputText = (TextView) findViewById(R.id.input_text);
		listView = (ListView) findViewById(R.id.listView);

		brandText = (TextView) findViewById(R.id.brand_text);
		deleteAllButton = findViewById(R.id.delete_all);
		deleteAllButton.setOnClickListener(this);
		chooseView = findViewById(R.id.choose_text);
		chooseView.setOnClickListener(this);
		findViewById(R.id.ok).setOnClickListener(this);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		inputEdit.setOnEditorActionListener(this);
		// Replaces any filters already set on inputEdit with a single LengthInputFilter built with
		// 20.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new LengthInputFilter(20);
		inputEdit.setFilters(FilterArray);
		inputEdit.addTextChangedListener(new SearchTextWatcher(this));
		
		// Must run after all views are found, because it sets hints, visibility and the initial
		// text on them.
		applyTagType();
		
	}

	/**
	 * 根据当前的标签类型设置输入框和列表
	 */
	public void applyTagType() {
		// Types "3", "5" and "6" load the full list at once with an empty keyword, while "1" and
		// "2" do not preload. Any other code matches no case and leaves the screen as laid out.
		switch (tagType) {
		case "3":
			// 货币
			inputEdit.setHint(R.string.choose_currecy_hint);
			chooseView.setVisibility(View.GONE);
			loadTags("");
			break;
		case "5":
			// 国家
			inputEdit.setHint(R.string.choose_country_hint);
			chooseView.setVisibility(View.GONE);
			loadTags("");
			break;
		case "6":
			// 地点
			inputEdit.setHint(R.string.choose_place);
			if (!TextUtils.isEmpty(initialText)) {
				inputEdit.setText(initialText);
				inputEdit.setSelection(inputEdit.getText().length());
			}
			loadTags("");
			break;
		case "1":
			// 品牌
			inputEdit.setHint(R.string.choose_brand_hint);
			brandText.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(initialText)) {
				inputEdit.setText(initialText);
				inputEdit.setSelection(inputEdit.getText().length());
			}
			break;
		case "2":
			// 产品
			inputEdit.setHint(R.string.choose_product);
			// The product step hides the list. A known brand is stored as the tag too, because the
			// finishing handlers read brandText.getTag(), not its text.
			listView.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(initialText)) {
				brandText.setVisibility(View.VISIBLE);
				brandText.setText(initialText);
				brandText.setTag(initialText);
			}
			if (!TextUtils.isEmpty(initialText2)) {
				inputEdit.setText(initialText2);
				inputEdit.setSelection(inputEdit.getText().length());
			}
			break;
		}

	}

	/**
	 * Results arrive asynchronously in onResponse or onErrorResponse of this activity, which is
	 * passed as both listeners.
	 */
	public void loadTags(String keyword) {
		DjService.getInstance().searchShaibeiTags(keyword, tagType, this, this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.delete_all:
			inputEdit.setText("");
			deleteAllButton.setVisibility(View.GONE);
			break;
		case R.id.ok:
		// The ok button and the choose_text view share one handler.
		case R.id.choose_text:
			switch (tagType) {
			// Brand step: the text of inputText becomes the brand and the product from
			// initialText2 is restored. The activity stays open in the product step. For example,
			// a brand typed under "1" sets the tag, tagType becomes "2", and the next tap finishes
			// with both values.
			case "1":
				// 品牌
				brandText.setText(inputText.getText().toString());
				brandText.setTag(inputText.getText().toString());
				inputEdit.setText("");
				
				if (!TextUtils.isEmpty(initialText2)) {
					inputEdit.setText(initialText2);
					inputEdit.setSelection(inputEdit.getText().length());
				}
				
				inputEdit.setHint(R.string.choose_product);
				chooseView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				tagType = "2";
				break;
			case "2":
				Intent intent = new Intent();
				// The tag is null only when no brand was ever set, such as "2" opened without
				// initialText. In that case the typed text is returned alone as EXTRA_CHOOSE_TEXT.
				if (brandText.getTag() != null) {
					intent.putExtra("EXTRA_CHOOSE_TEXT",
							(String) brandText.getTag());
					intent.putExtra("EXTRA_CHOOSE_TEXT2", inputText
							.getText().toString());
				} else {
					intent.putExtra("EXTRA_CHOOSE_TEXT", inputText
							.getText().toString());
				}
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			default:
				// Types "3", "5" and "6" return the text of inputText unchanged.
				Intent intent2 = new Intent();
				intent2.putExtra("EXTRA_CHOOSE_TEXT", inputText.getText()
						.toString());
				setResult(Activity.RESULT_OK, intent2);
				finish();
			}
			break;

		}
	}
	
	@Override
	public void onResponse(JSONObject result) {
		int code = JsonUtils.getInt(result, "code");
		// Any code other than 10000 shows the server message as a toast and leaves the current
		// list untouched.
		if (code != 10000) {
			String msg = JsonUtils.getString(result, "msg");
			ToastUtil.getInstance().showShort(msg);
		} else {
			List<Address> list = ResponseParser.parseSearchHints(result);
			// A null parse result also keeps the previous rows.
			if (list != null) {
				items.clear();
				items.addAll(list);
				adapter.notifyDataSetChanged();
			}
		}

		
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showShort(R.string.network_error);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		switch (tagType) {
		case "1":
			// 品牌
			brandText.setVisibility(View.VISIBLE);
			// The brand comes from the row's getProvince value, which is what the adapter shows
			// for that row.
			brandText.setText(items.get(position).getProvince());
			brandText.setTag(items.get(position).getProvince());
			inputEdit.setText("");
			inputEdit.setHint(R.string.choose_product);
			chooseView.setVisibility(View.GONE);
			// Clears the list so the product step starts with no brand rows left in it.
			items.clear();
			adapter.notifyDataSetChanged();
			tagType = "2";
			break;
		case "2":
			Intent intent = new Intent();
			if (brandText.getTag() != null) {
				intent.putExtra("EXTRA_CHOOSE_TEXT",
						(String) brandText.getTag());
			}
			// EXTRA_CHOOSE_TEXT is left out entirely when no brand tag exists, but the product is
			// always put as EXTRA_CHOOSE_TEXT2.
			intent.putExtra("EXTRA_CHOOSE_TEXT2", items.get(position)
					.getProvince());
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			// Types "3", "5" and "6" return the row's getCity value, although the row displays
			// getProvince.
			Intent intent2 = new Intent();
			intent2.putExtra("EXTRA_CHOOSE_TEXT",
					items.get(position).getCity());
			setResult(Activity.RESULT_OK, intent2);
			finish();
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only IME_ACTION_DONE is acted on. Every other action still returns true and is consumed.
		switch (actionId) {
		case EditorInfo.IME_ACTION_DONE:
			switch (tagType) {
			case "1":
				// 品牌
				brandText.setVisibility(View.VISIBLE);
				brandText.setText(inputText.getText().toString());
				brandText.setTag(inputText.getText().toString());
				inputEdit.setText("");
				inputEdit.setHint(R.string.choose_product);
				chooseView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				// Unlike the button path, this does not restore initialText2 into the edit box.
				tagType = "2";
				return true;
			case "2":
				Intent intent = new Intent();
				if (brandText.getTag() != null) {
					intent.putExtra("EXTRA_CHOOSE_TEXT",
							(String) brandText.getTag());
					intent.putExtra("EXTRA_CHOOSE_TEXT2", inputText
							.getText().toString());
				} else {
					intent.putExtra("EXTRA_CHOOSE_TEXT", inputText
							.getText().toString());
				}
				setResult(Activity.RESULT_OK, intent);
				finish();
				return true;
			default:
				Intent intent2 = new Intent();
				intent2.putExtra("EXTRA_CHOOSE_TEXT", inputText.getText()
						.toString());
				// Also puts an empty EXTRA_CHOOSE_TEXT2. ChooseTagActivity writes any non-null
				// text2 into its product field, so this empties that field and shows its delete
				// icon.
				intent2.putExtra("EXTRA_CHOOSE_TEXT2", "");
				setResult(Activity.RESULT_OK, intent2);
				finish();
				return true;
			}
		}

		return true;
	}
	
	/**
	 * Rows map one to one onto items, and the id of each row is its position.
	 */
	class TagListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ItemViewHolder {
			private TextView label;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder;
			// Inflates a row and caches its label in a holder only when no recycled view is given.
			// Recycled views reuse the holder stored in their tag.
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.item_listview_choose, null, true);
				holder.label = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			holder.label.setText(items.get(position).getProvince());

			return convertView;

		}
	}

}
