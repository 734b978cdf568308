/*
 * Lets the user compose a share: it shows the cropped picture, either from a local file or from a
 * URL, puts the text in the editor with its links restyled, and offers a sync toggle and a count
 * of linked products, then passes all of it to SharePublisher when the publish button fires.
 * Products come from two lists: importedProducts is rebuilt from the products attached to
 * tagInfoList, and unbindProducts holds links imported on their own. updateProductCount adds both
 * sizes and stores the total as the tag of linkNumberView, which onClick reads to pick the next
 * screen. The picture editor, link import and product list screens answer through onActivityResult
 * with request codes 21, 25 and 28. Publishing, confirming the leave popup and the cancel action
 * each finish every activity in activityStack and then this one.
 */
package com.dorraro.dajia.view.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dorraro.dajia.DjApplication;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Label;
import com.dorraro.dajia.bean.ShopProduct;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;
import com.dorraro.dajia.common.view.ShufflingLayout;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享编辑页面,标签的添加和图片的编辑
 */
public class PublishShareActivity extends BaseActionBarActivity implements
		View.OnClickListener, LeaveConfirmPopup.PopupActionListener {

	EditText contentEdit;
    /**
     * Sync flag handed to SharePublisher; it starts on, is switched off when the picture comes
     * from a URL or was changed, and is flipped by each tap on async_container.
     */
    boolean asyncSelected = true;

	private ImageView asyncStatusView;
	private TextView importShopView;
	/**
	 * Shows the product total; its view tag holds the same total as an Integer, written only by
	 * updateProductCount, and the import_shop click unboxes it, so the count must be set before
	 * that click.
	 */
	private TextView linkNumberView;


	/** 是否进入数据发布流程，以防多次点击发布按钮，导致多次流程处理和关闭页面的问题 */
	private boolean finishing;
	private FinishBroadcastReceiver finishReceiver;

	// 确认窗口
	LeaveConfirmPopup confirmDialog;

	// 分享的标签，图片编辑和更新标签页面的数据传递
	ShufflingLayout categoryLayout;
	/**
	 * Null when the intent lacks the extra; collectLabelProducts skips a null list.
	 */
	ArrayList<Label> tagInfoList;
	// 分享的标签下的商品信息列表
	ArrayList<ShopProduct> importedProducts;
    /**
     * Imported links not tied to a label; null unless passed in or created in onActivityResult,
     * and listed by the adapter after importedProducts.
     */
    ArrayList<ShopProduct> unbindProducts;

	private DjNetworkImageView coverImage;
	private ImageView localImageView;
	private TextView editPicView;

	// 裁剪后的图片路径
	private String cropPicUrl;
	/**
	 * Name of the cropped picture in app-private storage, read with openFileInput; in the URL case
	 * it becomes the URL's last path segment.
	 */
	String cropPicName;
	private String editContent;
	// 分享的id
	String shareId;
	// 活动的id，活动名称title
	int huodongId;
	/**
	 * Shown in the input hint wrapped as #tag#, or as an empty string when absent.
	 */
	String huodongTag;
	// 分享的图片id
	private String imageId;
	// 是否改变了标签
	private boolean tagChanged = false;
	// 图片是否改变
	private boolean picChanged = false;
	// 图片上贴的商品信息列表
	private ArrayList<String> picStickInfoList;

    /**
     * Made non-null in fetchUserTags and passed to every SharePublisher call.
     */
    ArrayList<String> userTags;

    UMShareAPI shareApi;

	// 第一次进入页面，创建分享，先从本地加载裁剪过的图片
	Bitmap localBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_share);

        // Must exist before collectLabelProducts and updateProductCount run below, since both call
        // it without a null check.
        importedProducts = new ArrayList<ShopProduct>();
        shareApi = UMShareAPI.get(activityContext);

        // 获取数据
        cropPicName = getIntent().getStringExtra(
                "EXTRA_SHARE_CROP_PIC_NAME");
        cropPicUrl = getIntent().getStringExtra(
                "EXTRA_SHARE_CROP_PIC_URL");
        editContent = getIntent().getStringExtra(
                "EXTRA_SHARE_EDIT_CONTENT");
        shareId = getIntent().getStringExtra("EXTRA_SHARE_ID");
        huodongId = getIntent().getIntExtra("EXTRA_SHARE_HUODONG_ID", 0);
        huodongTag = getIntent().getStringExtra("EXTRA_SHARE_HUODONG_TAG");
        imageId = getIntent().getStringExtra("EXTRA_SHARE_IMAGE_ID");
        picChanged = getIntent().getBooleanExtra("EXTRA_CHANGE_PIC", false);
        tagInfoList = getIntent().getParcelableArrayListExtra("EXTRA_TAG_INFO_LIST");
        picStickInfoList = getIntent().getStringArrayListExtra("EXTRA_PIC_STICK_INFO_LIST");
        unbindProducts = getIntent().getParcelableArrayListExtra("EXTRA_UNBIND_PRODUCT_LIST");
        userTags = getIntent().getStringArrayListExtra("EXTRA_USER_TAGS");

        // 初始化控件
        coverImage = (DjNetworkImageView) findViewById(R.id.net_image);
        localImageView = (ImageView) findViewById(R.id.image);
        contentEdit = (EditText) findViewById(R.id.content);
        editPicView = (TextView) findViewById(R.id.edit_pic);
        importShopView = (TextView) findViewById(R.id.import_shop);
        linkNumberView = (TextView) findViewById(R.id.link_number);
        categoryLayout = (ShufflingLayout) findViewById(R.id.category_layout);

        // 导入商品点击事件
        importShopView.setOnClickListener(this);

        // 汇总标签下的商品并更新数量
        collectLabelProducts();
        // Runs after collectLabelProducts so the total includes products attached to labels.
        updateProductCount();

        // 修改图片点击事件
        editPicView.setOnClickListener(this);

        // 大图点击事件
        coverImage.setOnClickListener(this);

        // 设置内容
        if (!TextUtils.isEmpty(editContent)) {
            // Each URLSpan in the parsed HTML keeps its range, and an UnderlineSpan over that same
            // range paints it in the subject colour with the underline turned off.
            Spannable sp = (Spannable) Html.fromHtml(editContent);
            URLSpan[] urls = sp.getSpans(0, sp.length(), URLSpan.class);
            for (URLSpan url : urls) {
                UnderlineSpan myURLSpan = new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.share_subject_color));
                        ds.setUnderlineText(false);
                    }
                };
                sp.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), 0);
            }
            contentEdit.setText(sp);
            // Puts the cursor after the last character so typing continues the text.
            contentEdit.setSelection(sp.length());
        }

        // 同步状态
        asyncStatusView = (ImageView) findViewById(R.id.async_status);
        findViewById(R.id.async_container).setOnClickListener(this);

        // 设置输入提示
        String defColor = TextUtils.isEmpty(huodongTag) ? "" : "#" + huodongTag + "#";
        // The string is formatted with the tag wrapped as #tag#; with no tag an empty string is
        // inserted.
        contentEdit.setHint(String.format(getString(R.string.input_share_content_hint), defColor));

        // 隐藏返回按钮，设置忽略处理
        backIcon.setVisibility(View.GONE);
        confirmDialog = new LeaveConfirmPopup(this);
        confirmDialog.setActionListener(this);

        setCloseButtonListener(new CancelClickListener(this));
        // The cast holds only while closeView sits in a FrameLayout; the zero margin moves it to
        // the left edge.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) closeView.getLayoutParams();
        lp.leftMargin = 0;
        setBackListener(getString(R.string.cancel), this);

        // 展示图片，有两种方式，落地就加载本地图片，更换图片就加载url
        if (!TextUtils.isEmpty(cropPicUrl)) {
            // URL case: the network image is shown and the local one hidden, the file is
            // downloaded, and sync starts off.
            coverImage.setImageUrl(cropPicUrl);
            coverImage.setVisibility(View.VISIBLE);
            localImageView.setVisibility(View.GONE);
            editPicView.setVisibility(View.VISIBLE);

            loadCropPicture();
            asyncSelected = false;
            asyncStatusView.setImageResource(R.drawable.icon_async_unselected);
            // Keeps the text after the last slash; with no slash lastIndexOf gives -1, so the
            // whole URL is kept.
            cropPicName = cropPicUrl.substring(cropPicUrl.lastIndexOf("/") + 1, cropPicUrl.length());
        } else{
            try {
                // Local case: any failure opening or decoding the file is caught and printed,
                // which leaves localBitmap unset and the screen still open.
                FileInputStream fis = openFileInput(cropPicName);
                localBitmap = BitmapFactory.decodeStream(fis);
                localImageView.setImageBitmap(localBitmap);
                localImageView.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.GONE);

                // Only a changed picture makes the local image clickable and shows the edit label.
                if (picChanged) {
                    localImageView.setOnClickListener(this);
                    editPicView.setVisibility(View.VISIBLE);
                    // 若修改了图片，同步状态默认为取消选择
                    asyncSelected = false;
                    asyncStatusView.setImageResource(R.drawable.icon_async_unselected);
                }

                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 设置发布按钮
        setMenuText(getString(R.string.publish), new PublishClickListener(this));

        // Registered in onResume and unregistered in onDestroy, so it only works after the first
        // resume.
        finishReceiver = new FinishBroadcastReceiver();

		// 获取标签列表
		fetchUserTags();

	}


    /**
	 * 调用接口，获取标签的列表
	 */
	private void fetchUserTags() {
		// Guarantees a non-null list for the publishers; the tag reply goes to
		// CategoryResponseListener, which is given this activity.
		if (userTags == null){
            userTags = new ArrayList<String>();
        }

		// 网络请求标签列表
		DjService.getInstance().getSelectedTopicTags(
				new CategoryResponseListener(this),
				new PublishTagErrorListener(this));

	}

	/**
	 * 异步加载图片
	 *
	 * @return 当前的本地图片
	 */
	public Bitmap loadCropPicture() {
		// Builds a new Volley queue on each call and sends a GET for cropPicUrl; the download
		// finishes later inside ShareImageRequest.
		RequestQueue queue = Volley.newRequestQueue(this);

		// 0 为 GET 请求
		ShareImageRequest request = new ShareImageRequest(
				this,
				0, cropPicUrl, new PublishCategoryErrorListener(
				this));

		queue.add(request);

		queue.start();

		// Returns the field as it is at call time, before the queued request has completed.
		return localBitmap;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

		// 导入商品链接后，加入未绑定商品列表
		if (requestCode == 25 && resultCode == 2) {
			ShopProduct productInfo = (ShopProduct) data.getParcelableExtra("EXTRA_SHOP_INFO");
            if(unbindProducts == null)
                unbindProducts = new ArrayList<ShopProduct>();
            if(productInfo != null) {
                unbindProducts.add(productInfo);
            }
			updateProductCount();
		}

		if (resultCode == RESULT_OK) {
            if (requestCode == 28) {
				// tag编辑商品页面完成后
				tagInfoList = data.getParcelableArrayListExtra("EXTRA_TAG_INFO_LIST");
                unbindProducts = data.getParcelableArrayListExtra("EXTRA_UNBIND_PRODUCT_LIST");
				collectLabelProducts();
				updateProductCount();
			}
			if (requestCode == 21) {
				// 编辑页面完成后
				// 判断是否进行了编辑
				tagChanged = data.getBooleanExtra("EXTRA_CHANGE_TAG", false);
				// 编辑页面传递过来的标签列表
				tagInfoList = data.getParcelableArrayListExtra("EXTRA_TAG_INFO_LIST");
				// 重新汇总所有标签下的商品
				collectLabelProducts();
				updateProductCount();
				// Ends true after any completed picture edit, and that value is sent back to the
				// editor on its next opening.
				tagChanged = true;
			} else {
                // Every RESULT_OK reply other than 21, including 28, is also forwarded to
                // UMShareAPI.
                shareApi.onActivityResult(requestCode, resultCode, data);
            }
		}
	}

    @Override
    protected void onResume() {
        super.onResume();

        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                new IntentFilter("com.dorraro.dajia.action.broadcast_share_publish_finish"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

	@Override
	public void onBackPressed() {
		// An empty shareId marks a new share, which gets a different leave prompt than editing an
		// existing one.
		if (TextUtils.isEmpty(shareId)) {
			confirmDialog.showWithTitle(R.layout.activity_publish_share, getString(R.string.is_cancel));
		} else {
			confirmDialog.showWithTitle(R.layout.activity_publish_share, getString(R.string.edit_is_cancel));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.async_container:
				asyncSelected = !asyncSelected;
				asyncStatusView.setImageResource(asyncSelected ? R.drawable.icon_async_selected : R.drawable.icon_async_unselected);
				break;
			case R.id.back:
				// Cancel path: every activity in activityStack is finished and the stack cleared
				// before this one closes.
				for (Activity a : activityStack) {
					a.finish();
				}
				activityStack.clear();
				finish();
				break;
			// 导入商品
			case R.id.import_shop:
				// 若没有商品信息则进入商品添加页面
                int productCount = (Integer) linkNumberView.getTag();
				if (productCount == 0) {
                    Intent intent = new Intent("com.dorraro.dajia.action_import_import_link");
                    startActivityForResult(intent, 25);
                }
                else {
                    Intent intent = new Intent("com.dorraro.dajia.action.import_shop_list");
                    intent.putParcelableArrayListExtra("EXTRA_UNBIND_PRODUCT_LIST", unbindProducts);
                    intent.putParcelableArrayListExtra("EXTRA_TAG_INFO_LIST", tagInfoList);
                    startActivityForResult(intent, 28);
                }

				break;
			// 图片进入编辑页面
			case R.id.edit_pic:
			case R.id.net_image:
			case R.id.image:
                // Sends the editor the whole current state, with EXTRA_CHANGE_PIC set to true; the
                // zero transition animations make the switch appear instant.
                Intent picIntent = new Intent("com.dorraro.dajia.action.edit_share_pic");
                picIntent.putExtra("EXTRA_SHARE_CROP_PIC_URL", cropPicUrl);
                picIntent.putExtra("EXTRA_SHARE_ID", shareId);
                picIntent.putExtra("EXTRA_SHARE_IMAGE_ID", imageId);
                picIntent.putExtra("EXTRA_CHANGE_PIC", true);  // 修改图片
                picIntent.putExtra("EXTRA_SHARE_EDIT_CONTENT", editContent);
                picIntent.putExtra("EXTRA_SHARE_CROP_PIC_NAME", cropPicName);
                picIntent.putExtra("EXTRA_CHANGE_TAG", tagChanged);
                picIntent.putParcelableArrayListExtra("EXTRA_TAG_INFO_LIST", tagInfoList);
                picIntent.putParcelableArrayListExtra("EXTRA_UNBIND_PRODUCT_LIST", unbindProducts);
                startActivityForResult(picIntent, 21);
				overridePendingTransition(0, 0);
				break;
		}
	}

	@Override
	public void onConfirm() {
		// Same closing path as the cancel action: hide the popup, finish the stacked activities,
		// then this one.
		confirmDialog.hide();
		// 若确定返回发布首页，则进入
		for (Activity a : activityStack) {
			a.finish();
		}
		activityStack.clear();
		finish();
	}

	@Override
	public void onCancel() {
		confirmDialog.hide();
	}

	/** 标签商品统计 */
	private void updateProductCount() {
        // Example: 2 unbound products plus 1 label product gives 3, which is stored as the tag and
        // shown as the text "3".
        int productSize = (unbindProducts == null ? 0 : unbindProducts.size()) +
                 importedProducts.size();
        linkNumberView.setTag(productSize);
        if (productSize == 0) {
            // 一个商品都没有
            linkNumberView.setVisibility(View.GONE);
        } else {
            // A count of 0 hides the badge; any later nonzero count makes it visible again.
            if (linkNumberView.getVisibility() == View.GONE) {
                linkNumberView.setVisibility(View.VISIBLE);
            }
            linkNumberView.setText(String.valueOf(productSize));
        }
	}

	/**
	 * 把所有标签的商品汇集到一起
	 */
	private void collectLabelProducts() {
		// 先清空，避免重复添加
		if (importedProducts.size() > 0) {
			// Rebuilding from empty keeps repeated calls from adding the same product twice.
			importedProducts.clear();
		}

		if (tagInfoList != null) {
			for (Label t : tagInfoList) {
				// Labels with no product are skipped, so importedProducts can be shorter than
				// tagInfoList.
				if (t.getProduct() != null)
					importedProducts.add(t.getProduct());
			}
		}
	}

	/** 发布分享，新建或编辑 */
	final void publish(
			Bitmap bitmap,
			String content,
			List<Label> labels,
			List<ShopProduct> products,
			String hTag,
			int huodongId
	) {
		// 防止发布按钮重复点击到
		if (finishing)
			return;
		// Set before any work and never reset, so only the first call does anything.
		finishing = true;
		for (Activity a : activityStack) {
			a.finish();
		}
		activityStack.clear();

		if (TextUtils.isEmpty(shareId)) {
			// 新建分享
			SharePublisher.publishAdd(activityContext, bitmap, content, labels, products, picStickInfoList, userTags, hTag, huodongId, asyncSelected);
			finish();

			DjApplication.getInstance().pendingTabTag = "TAB_SHAI";
			// 回到首页
			Intent intent = new Intent("com.dorraro.dajia.action.main");
			startActivity(intent);
		} else{
            // 编辑已有的分享
            if(picChanged) {
                // Editing with a changed picture also sends the sticker list; editing without a
                // picture change sends imageId instead and no sticker list.
                SharePublisher.publishAddWithLocalPic(activityContext, bitmap, content, labels, products, picStickInfoList, userTags, hTag, huodongId, asyncSelected, shareId);
            } else {
                SharePublisher.publishEdit(activityContext, bitmap, content, labels, products, userTags, hTag, huodongId, asyncSelected, imageId, shareId);
            }

			finish();
		}
	}

	/**
	 * 分享到新浪微博
	 */
	private void shareToSina(final Context context, final String content, final String subject, final String link) {
		// Casts context to Activity, so callers must pass an activity; WeiboShareAuthListener
		// receives the text, subject and link.
		UMShareAPI.get(context).getPlatformInfo((Activity) context, SHARE_MEDIA.SINA, new WeiboShareAuthListener(this, context, content, subject, link));
	}

	/**
	 * 拼接分享到微博上的内容
	 */
	static String buildWeiboShareText(Context context, String shareContent,
									  String shareId, String subject) {
		// 内容过长时截断
		if (shareContent.length() >= 100) {
			// Example: 120 characters become the first 100 plus "...", 103 in all; exactly 100
			// characters also gain the "...".
			String tempStr = shareContent.substring(0, 100);
			shareContent = new String(tempStr + "...");
		}
		// The share_wb_content format string combines the text with a page link built from
		// shareId.
		String shareStr = context.getString(R.string.share_wb_content,
				shareContent, "http://m.sharehub.example/shaibei/" + shareId
						+ ".html");

		if (!TextUtils.isEmpty(subject))
			shareStr = subject + shareStr;

		return shareStr;
	}

	/**
	 * Views of one product row, cached on the row view's tag so recycled rows skip findViewById.
	 */
	class ProductViewHolder {
		NetworkImageView image;
		TextView name;
		TextView price;
		ImageView deleteButton;
	}



	public class ProductListAdapter extends BaseAdapter {
		// The delete listeners of the product rows reach the screen's lists through this field.
		final PublishShareActivity activity = PublishShareActivity.this;

		@Override
		public int getCount() {
			// Positions run through importedProducts first, then unbindProducts; with 2 imported
			// and 3 unbound, position 3 is unbound index 1.
			return (importedProducts == null ? 0 : importedProducts.size()) +
					(unbindProducts == null ? 0 : unbindProducts.size());
		}

		@Override
		public Object getItem(int i) {
            // Assumes importedProducts is non-null, which onCreate ensures.
            return i < importedProducts.size() ?
                    importedProducts.get(i) :
                    unbindProducts.get(i - importedProducts.size());
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ProductViewHolder holder;
			// A row is inflated only when the list passes no view to reuse.
			if (view == null) {
				holder = new ProductViewHolder();
				view = LayoutInflater.from(PublishShareActivity.this).inflate(
						R.layout.story_product_card, viewGroup, false);
				holder.deleteButton = (ImageView) view.findViewById(R.id.product_card_delete);
				holder.image = (NetworkImageView) view.findViewById(R.id.product_card_image);
				holder.name = (TextView) view.findViewById(R.id.product_card_name);
				holder.price = (TextView) view.findViewById(R.id.product_card_price);

				view.setTag(holder);
			} else {
				holder = (ProductViewHolder) view.getTag();
			}

            ShopProduct product;

            // Same position split as getItem, with a separate path for a null importedProducts.
            if(importedProducts == null) { // 只有unbindProducts
                product = unbindProducts.get(i);
            } else {  // importedProducts可能为空,还可能unbindProducts不为空，先遍历importedProducts
                if(i < importedProducts.size()) {
                    product = importedProducts.get(i);
                } else {
                    product = unbindProducts.get(i - importedProducts.size());
                }
            }

			holder.image.setImageUrl(product.getImage(), DjService.getInstance().getImageLoader());
			holder.name.setText(product.getName());
			holder.price.setText(product.getPrice());
			holder.deleteButton.setVisibility(View.VISIBLE);
			// A new listener is bound each time, holding this adapter and the row's product.
			holder.deleteButton.setOnClickListener(new DeleteProductClickListener(this, product));

			return view;
		}

	}

	/**
	 * 收到发布完成的广播后关闭页面
	 */
	class FinishBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Closes this screen when the publish-finish local broadcast arrives.
			finish();
		}
	}
}
