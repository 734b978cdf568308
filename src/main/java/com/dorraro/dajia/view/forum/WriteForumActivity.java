/*
 * Lets the user compose and publish a new forum thread with a title, body text, one tag from the
 * cached category list, and up to nine pictures. Pictures are inserted ahead of a fixed "add"
 * placeholder that stays last in the grid adapter. Each new picture is marked for upload and
 * starts uploading when getView first renders it, by requesting an upload token. The publish menu
 * item sends the thread only when no picture is still uploading, title and content are both
 * present, and a tag is chosen. A success reply returns RESULT_OK with the forum id. Leaving with
 * unsaved input goes through a confirm popup whose confirm action finishes the activity.
 */
package com.dorraro.dajia.view.forum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.CategoryTree;
import com.dorraro.dajia.bean.ForumCategory;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.common.view.ItemViewProvider;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;
import com.dorraro.dajia.view.AddPicBar;
import com.dorraro.dajia.view.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class WriteForumActivity extends BaseActionBarActivity implements
		View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
		Response.ErrorListener, Response.Listener<JSONObject>, ItemViewProvider,
		LeaveConfirmPopup.PopupActionListener {

	private TextView catLabel;
	private ListView tagList;
	private TextView tagText;
	private LinearLayout tagLayout;
	private View mask;
	private EditText titleInput;
	private EditText contentInput;
	private GridView picGrid;

	/**
	 * Holds picture items in display order, with the add placeholder always last. So getCount() is
	 * the number of pictures plus one.
	 */
	ItemAdapter picAdapter;
	String forumId;
	String selectedTag;

	private String categoryName;
	AddPicBar picBar;
	View buttonContainer;
	/**
	 * These flags are set by the text watchers created in onCreate. Together they gate both
	 * publishing and the leave confirmation.
	 */
	boolean hasTitle;
	boolean hasContent;
	private LeaveConfirmPopup progressDialog;

	/**
	 * A set, so each picture id is sent with the thread at most once.
	 */
	Set<Integer> picIds = new HashSet<Integer>();
	private List<ForumCategory> tags = null;
	private ItemAdapter tagAdapter;
	TextView picToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_forum);
		progressDialog = new LeaveConfirmPopup(activityContext);
		progressDialog.setActionListener(this);
		buttonContainer = findViewById(R.id.buttom_container);
		picBar = (AddPicBar) findViewById(R.id.add_pic_bar);
		tagText = (TextView) findViewById(R.id.text_tag);
		tagText.setOnClickListener(this);
		tagLayout = (LinearLayout) findViewById(R.id.tag_layout);
		tagLayout.setOnClickListener(this);
		tagList = (ListView) findViewById(R.id.tag_list);
		mask = findViewById(R.id.mask);
		mask.setOnTouchListener(this);
		initTags();
		catLabel = (TextView) findViewById(R.id.cat_label);
	
		catLabel.setText(categoryName);
		menuText.setVisibility(View.VISIBLE);
		menuText.setText(getString(R.string.new_forum_publish));
		menuText.setTextColor(Color.parseColor("#66FFFFFF"));
		menuText.setOnClickListener(this);
		setTitle(getString(R.string.new_forum_title));
		titleInput = (EditText) findViewById(R.id.input_title);
		contentInput = (EditText) findViewById(R.id.input_content);
	
		picGrid = (GridView) findViewById(R.id.pics);
		picToast = (TextView) findViewById(R.id.pics_toast);
		picGrid.setAdapter(picAdapter = new ItemAdapter(this));
		picGrid.setOnItemClickListener(this);
		contentInput = (EditText) findViewById(R.id.input_content);
		titleInput.addTextChangedListener(new TitleTextWatcher(this));
		contentInput.addTextChangedListener(new ContentTextWatcher(this));

		// The first item added is the non-removable add placeholder. Every later picture is
		// inserted before it.
		Bitmap b = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.icon_add_pic);
		AddPicBar.PicItem pic = new AddPicBar.PicItem(b);
		addPicture(pic);

		View rootView = findViewById(R.id.container);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this ,rootView));
	}

	@Override
	public void onBackPressed() {
		// A count above one means at least one real picture besides the placeholder, so any input
		// at all triggers the confirm popup instead of leaving.
		if (hasContent || hasTitle || picAdapter.getCount() > 1) {
			progressDialog.showWithTitle(R.layout.activity_write_forum, null);
		} else {
			super.onBackPressed();
		}

	}

	private void initTags() {
		CategoryTree ctree = ResponseParser.loadCategoryList(this);

		if (ctree != null) {
			// When the category list is not empty, its first entry is left out of the tag choices.
			// A missing category tree gives an empty list, so no tag can be chosen.
			if (ctree.getCategories().size() > 0) {
				tags = ctree.getCategories().subList(1,
						ctree.getCategories().size());
			} else {
				tags = ctree.getCategories();
			}
		} else {
			tags = new ArrayList<ForumCategory>();
		}

		tagAdapter = new ItemAdapter(tags, new ForumItemViewFactory(this));
		tagList.setAdapter(tagAdapter);
		tagList.setOnItemClickListener(new ForumItemClickListener(this));
	}

	final void selectCurrentTag() {
		// Checks the row whose name matches selectedTag and shows that name. With a null tag or no
		// match, the list and label are left unchanged.
		for (int i = 0; i < tags.size(); i++) {
			if (selectedTag != null
					&& selectedTag.equals(tags.get(i).getName())) {

				tagList.setItemChecked(i, true);
				tagText.setText(selectedTag);
				break;
			}
		}
	}

	/**
	 * The list, the selected state of the tag label and the touch mask always switch together.
	 * This lets onTouch use the mask's visibility to tell whether the list is open.
	 */
	final void toggleTagList() {
		if (tagList.getVisibility() == View.GONE) {
			tagList.setVisibility(View.VISIBLE);
			tagText.setSelected(true);
			mask.setVisibility(View.VISIBLE);
		} else {
			tagList.setVisibility(View.GONE);
			tagText.setSelected(false);
			mask.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode==RESULT_OK) {
			// The picture bar handles the returned intent first. If it yields nothing, the raw
			// bytes in the intent are decoded instead.
			AddPicBar.PicItem pic = picBar.handleActivityResult(requestCode, resultCode, intent);

			// The count is checked before the new picture is added. A count of 9 here means eight
			// pictures plus the placeholder, so the bar is hidden once the ninth picture arrives.
			if(picAdapter.getCount()==9){
				picBar.setVisibility(View.GONE);
			}
			if (pic != null) {
				pic.pendingUpload = true;
				pic.removable = true;
				addPicture(pic);
			} else {
				final byte[] bytes = intent.getByteArrayExtra("EXTRA_PICKED_PICTURE");
				 Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				 AddPicBar.PicItem picItem = new AddPicBar.PicItem(picture);
				 picItem.pendingUpload = true;
				 picItem.removable = true;
				addPicture(picItem);
			}
			// For example, after a third picture is added the count is 4. The string is formatted
			// with 3 and then followed by 10 - 4 = 6.
			picToast.setText(getString(R.string.loadpictoast,picAdapter.getCount()-1 )+(10-picAdapter.getCount())+"张");
		}

	}

	private void addPicture(AddPicBar.PicItem picItem) {
		// Only the very first item is appended. Later items go just before the last position so
		// the placeholder stays at the end.
		if (picAdapter.getCount() == 0) {
			picAdapter.addItem(picItem);
		} else {
			picAdapter.insertItem(picAdapter.getCount() - 1, picItem);
		}

		picAdapter.notifyDataSetChanged();
		// The grid has five columns, so the row count is the item count divided by five, rounded
		// up. For example, 5 items give 1 row and 6 items give 2 rows.
		int num = picAdapter.getCount() / 5 + 1;
		if (picAdapter.getCount() % 5 == 0) {
			num--;
		}
		int cellSize = loadDimensionSize(R.dimen.write_forum_pic_size);
		int spaceSize = loadDimensionSize(R.dimen.element_margin_micro);
		int gap = spaceSize + cellSize;
		// The height covers all rows with gaps between them but not after the last row, plus
		// padding at top and bottom. For example, cell 100, gap 6, padding 10 and 2 rows give 212
		// - 6 + 20 = 226.
		int height = gap * num - spaceSize
				+ loadDimensionSize(R.dimen.element_margin_small) * 2;

		ViewGroup.LayoutParams lp = picGrid.getLayoutParams();
		lp.height = height;
	}

	public void refreshUi() {
		runOnUiThread(new AdapterRefreshTask(this));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent,
			Object data) {
		// A fresh view is inflated on every call; convertView is not reused.
		View view = inflateLayout(R.layout.forum_image_uploading_layout);
		ImageView pic = (ImageView) view.findViewById(R.id.pic);
		ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressbar);
		pb.setIndeterminate(false);
		pb.setMax(100);
		final AddPicBar.PicItem picItem = (AddPicBar.PicItem) data;

		if (picItem.uploading) {
			view.findViewById(R.id.progress_container).setVisibility(
					View.VISIBLE);
		} else {
			view.findViewById(R.id.progress_container).setVisibility(View.GONE);
		}

		pb.setProgress(picItem.progress);

		if (picItem.removable) {
			view.findViewById(R.id.remove).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.remove).setVisibility(View.GONE);
		}
		view.findViewById(R.id.remove).setOnClickListener(
				new RemovePicClickListener(this,picItem));

		// pendingUpload is cleared before the adapter is refreshed. The refresh calls getView
		// again, and without clearing the flag each call would start another upload of the same
		// picture.
		if (picItem.pendingUpload) {
			picItem.pendingUpload = false;
			picItem.uploading = true;
			pb.setVisibility(View.VISIBLE);
			picAdapter.notifyDataSetChanged();

			String userId = AppSettings.getString("SETTING_USER_ID");
			String token = AppSettings
					.getString("SETTING_USER_TOKEN");

			byte[] bytes = toPngBytes(picItem.bitmap);

			// The content hash plus ".png" names the upload. The byte count is sent along with the
			// token request.
			String key = md5(bytes) + ".png";
			DjService.getInstance().getBbsUploadToken(userId, token, forumId,
					key, bytes.length, new UploadTokenListener(this,bytes,picItem),
					new WriteForumErrorListener(this));
		}

		pic.setImageBitmap(picItem.bitmap);

		return view;
	}

	public byte[] toPngBytes(Bitmap picture) {
		ByteArrayOutputStream s = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		picture.compress(Bitmap.CompressFormat.PNG, 100, s);
		return s.toByteArray();
	}

	private static String md5(byte[] bytes) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			StringBuffer result = new StringBuffer();
			byte[] temp;
			temp = md5.digest(bytes);
			// OR-ing in 0x100 always gives three hex digits, and dropping the first digit keeps a
			// leading zero. For example, byte 0x0a becomes "10a" and then "0a".
			for (int i = 0; i < temp.length; i++) {
				// two lowercase hex digits per byte
				result.append(Integer.toHexString(
						(0x000000ff & temp[i]) | 0x100).substring(1, 3));
			}
			return result.toString();
		} catch (NoSuchAlgorithmException e) {
			// ignore
		}

		// Reached only when the platform has no MD5 digest.
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Only the last cell, the placeholder, reacts to taps. Position 9 means nine pictures
		// already precede it, so a limit toast is shown. Otherwise the picture chooser opens with
		// request code 7 and no transition animation.
		if (position == picAdapter.getCount() - 1) {
			if (position==9) {
				ToastUtil.getInstance().showCentered(R.string.picturenum_forum_toast);
			}else {
				Intent intent = new Intent("com.dorraro.dajia.action.choose_picture");
				startActivityForResult(intent, 7);
				overridePendingTransition(0, 0);
			}
			
		}

	}

	@Override
	@SuppressWarnings("unchecked")
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tag_layout:
		case R.id.text_tag:

			toggleTagList();
			break;
		case R.id.text_menu:
			// Publishing is blocked while any picture item is still uploading.
			boolean hasPicNoLoaded = false;
			for (AddPicBar.PicItem picItem : (ArrayList<AddPicBar.PicItem>) (ArrayList) picAdapter.getItems()) {
				if (picItem.uploading) {
					hasPicNoLoaded = true;
					break;
				}
			}
			if (hasPicNoLoaded) {
				ToastUtil.getInstance().showCentered(getString(R.string.picnoloaded));
				break;
			}
			// With a missing title or content, the tap does nothing and shows no message. This
			// activity handles both the reply and the error of the thread request.
			if (hasTitle && hasContent) {
				if (TextUtils.isEmpty(selectedTag)) {
					ToastUtil.getInstance().showCentered(getString(R.string.nochoosetab));
					break;
				}
				String userId = UserSession.getInstance().getUserId();
				String token = UserSession.getInstance().getToken();
				DjService
						.getInstance()
						.addForumThread(
								userId,
								token,
								forumId,
								titleInput.getText().toString(),
								contentInput.getText().toString(),
								forumId,
								picIds,
								this,
								this
								);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showShort(R.string.network_error);
	}

	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		// Any code other than 10000 shows the server's own message and keeps the editor open.
		if (code != 10000) {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showCentered(msg);
		} else {
			com.umeng.analytics.MobclickAgent.onEvent(activityContext,
					"FORUM_POST_SUCCESS");
			ToastUtil.getInstance().showShort(
					getString(R.string.write_forum_success));
			Intent intent = new Intent();
			intent.putExtra("EXTRA_FORUM_ID", forumId);
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	@Override
	public void onConfirm() {
		progressDialog.hide();
		finish();
	}

	@Override
	public void onCancel() {
		progressDialog.hide();
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		// While the tag list is open, any touch on the mask closes it and is consumed. When the
		// mask is hidden, the touch is passed on.
		if (mask.getVisibility() == View.GONE) {
			return false;
		} else {
			toggleTagList();
		}
		return true;
	}
	
	@Override
	public void onResume() {
		// Page tracking starts here and is ended in onPause, so each visible period is recorded as
		// a pair.
		com.umeng.analytics.MobclickAgent.onPageStart("发帖页");
		super.onResume();
	}

	@Override
	public void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd("发帖页");
		super.onPause();
	}
}
