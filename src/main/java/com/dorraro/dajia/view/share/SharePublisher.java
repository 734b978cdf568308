/*
 * Publishes a share as a chain of asynchronous requests and keeps every input in static fields, so
 * the listeners in this package can take the next step. A new share first uploads its labels, then
 * sends the image's PNG bytes with the Qiniu upload manager, and finally submits the returned
 * image id; an edit sends the labels with editShaibeiLabels and then submits. Progress and
 * failures reach the UI as local broadcasts on the publish_share action. A second publish started
 * before the first ends overwrites the shared state. The class also builds and posts Weibo status
 * text.
 */
package com.dorraro.dajia.view.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Label;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.ShopProduct;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.hot.ShareTabFragment;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SharePublisher {
	/**
	 * Kept as a Bitmap as well as PNG bytes, because WeiboAuthListener posts this Bitmap as the
	 * pic.
	 */
	static Bitmap image;
	static String text;
	private static List<Label> labels;
	static String title;
	private static int type;
	private static List<ShopProduct> products;
	private static List<String> imageTags;
	private static List<String> tags;
	/**
	 * Defaults to true until a publish call sets it.
	 */
	static boolean isPublic = true;
	/**
	 * When non-empty, submitShaibei edits instead of adding; publishAdd clears it and publishEdit
	 * sets it to the image id.
	 */
	static String localPicId;
	/**
	 * Set by each publish call and read by the listeners to send broadcasts, so it must be
	 * non-null before any callback fires.
	 */
	static Context context;
	/**
	 * PNG encoding of image, or null when no Bitmap was given; this is what uploadImage sends.
	 */
	private static byte[] imageBytes = null;
	/**
	 * Null before the first publish call, and publish() then takes the add branch.
	 */
	private static PublishMode mode;
	private static String shaibeiId;
	
	public enum PublishMode {
		ADD, EDIT
	}
	
	/**
	 * Repeats a publish from the stored fields: EDIT mode calls publishEdit, and in add mode a
	 * stored localPicId chooses the local-picture variant.
	 */
	public static void publish() {
		if (mode == PublishMode.EDIT) {
			publishEdit(context, image, text, labels, products, tags, title, type, isPublic, localPicId, shaibeiId);
		} else {
			if (localPicId == null) {
				publishAdd(context, image, text, labels, products, imageTags, tags, title, type, isPublic);
			} else {
				publishAddWithLocalPic(context, image, text, labels, products, imageTags, tags, title, type, isPublic, localPicId);
			}
		}
	}
	
	/**
	 * Stores every input, broadcasts PROGRESS_START with a pending ProductInfo, then sends the
	 * labels; ShareCreateListener continues with the image upload.
	 */
	public static void publishAdd(Context cxt, final Bitmap image,
			String text, List<Label> labels, List<ShopProduct> products,
			List<String> imageTags, List<String> tags, String title, int type, final boolean isPublic) {
		mode = PublishMode.ADD;
		// Cleared so that the final submit uses addShaibei, unless publishAddWithLocalPic sets it
		// afterwards.
		SharePublisher.localPicId = null;
		SharePublisher.isPublic = isPublic;
		SharePublisher.context = cxt;
		SharePublisher.image = image;
		SharePublisher.text = text;
		SharePublisher.labels = labels;
		SharePublisher.title = title;
		// Encoded here so that uploadImage can later send bytes directly.
		SharePublisher.imageBytes = toPngBytes(image);
		SharePublisher.type = type;
		SharePublisher.products = products;
		SharePublisher.imageTags = imageTags;
		SharePublisher.tags = tags;
		
		Intent intent = new Intent("com.dorraro.dajia.action.publish_share");
		intent.putExtra("EXTRA_PROGRESS_TYPE", ShareTabFragment.PROGRESS_START);
		ProductInfo pending = new ProductInfo();
		// Empty because the real share id is known only after the server replies.
		pending.setShareId("");
		pending.setImage(image);
		pending.setBrand(title);
		// Counts labels that carry a product and adds the separate products; for example, 3 labels
		// of which 2 have a product plus 1 extra product give 3.
		int productCount = 0;
		if (labels != null) {
			for (Label label : labels) {
				if (label.getProduct() != null)
					productCount++;
			}
		}
		pending.setPinned(true);
		pending.setRatingCount(productCount + (products == null ? 0 : products.size()));
		intent.putExtra("EXTRA_SHARE", pending);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		// Errors go to PublishErrorListener with the context passed in.
		DjService.getInstance().uploadShaibeiLabelsToken(
				UserSession.getInstance().getUserId(),
				UserSession.getInstance().getToken(), text, labels,
				new ShareCreateListener(), new PublishErrorListener(context));
	}
	
	/**
	 * publishAdd clears localPicId, so it is set afterwards; submitShaibei reads it only after the
	 * asynchronous label and upload steps, so these two lines must stay in this order.
	 */
	public static void publishAddWithLocalPic(Context cxt, final Bitmap image,
			String text, List<Label> labels, List<ShopProduct> products,
			List<String> imageTags, List<String> tags, String title, int type, final boolean isPublic, String localPicId) {
		publishAdd(cxt, image, text, labels, products, imageTags, tags, title, type, isPublic);
		SharePublisher.localPicId = localPicId;
	}
	
	/**
	 * Stores the inputs and sends the edited labels without a PROGRESS_START broadcast; imageTags
	 * is left as it was, and errors go to EmptyErrorListener2.
	 */
	public static void publishEdit(Context cxt, final Bitmap image,
			String text, List<Label> labels, List<ShopProduct> products,
			List<String> tags, String title, int type, final boolean isPublic, String imageId, String shaibeiId) {
		mode = PublishMode.EDIT;
		SharePublisher.isPublic = isPublic;
		SharePublisher.context = cxt;
		SharePublisher.image = image;
		SharePublisher.text = text;
		SharePublisher.labels = labels;
		SharePublisher.title = title;
		SharePublisher.imageBytes = toPngBytes(image);
		SharePublisher.type = type;
		// The image id becomes localPicId, so submitShaibei calls editShaibei when it is
		// non-empty.
		SharePublisher.localPicId = imageId;
		SharePublisher.products = products;
		SharePublisher.shaibeiId = shaibeiId;
		SharePublisher.tags = tags;
		DjService.getInstance().editShaibeiLabels(
				UserSession.getInstance().getUserId(),
				UserSession.getInstance().getToken(), shaibeiId, imageId, labels,
				new EditShareListener(shaibeiId),
				new EmptyErrorListener2());
	}
	
	/**
	 * Puts imageBytes under the key with the upload token from the label reply; progress goes to
	 * UploadProgressListener and completion to ImageUploadListener.
	 */
	static void uploadImage(JSONObject response) {
		JSONObject data = JsonUtils.getJsonObject(response, "data");
		JSONObject imageObject = JsonUtils.getJsonObject(data, "IMAGE_1");
		String token = JsonUtils.getString(imageObject, "token");
		String key = JsonUtils.getString(imageObject, "key");
		com.qiniu.android.storage.UploadManager um = new com.qiniu.android.storage.UploadManager();
		HashMap<String, String> params = new HashMap<>();
		com.qiniu.android.storage.UploadOptions options = new com.qiniu.android.storage.UploadOptions(params, null, false,
				new UploadProgressListener(), null);
		um.put(imageBytes, key, token, new ImageUploadListener(), options);
	}

	/**
	 * Final step: picId comes from the upload reply or the edited share id; a non-empty localPicId
	 * edits with editShaibei, otherwise addShaibei creates the share, and only the add path sends
	 * imageTags.
	 */
	static void submitShaibei(String picId) {
		if (!TextUtils.isEmpty(localPicId)) {
			DjService.getInstance()
					.editShaibei(
							UserSession.getInstance().getUserId(),
							UserSession.getInstance().getToken(),
							picId, title, type, localPicId,
							products,
							tags,
							new PublishShareSuccessListener(),
							new PublishShareErrorListener());
		} else {
			DjService.getInstance()
					.addShaibei(
							UserSession.getInstance().getUserId(),
							UserSession.getInstance().getToken(),
							picId, title, type,
							products,
							imageTags,
							tags,
							new PublishShareResultListener(),
							new PublishFailListener());
		}
	}
	
	/**
	 * Casts context to Activity, so callers must pass an Activity; after Sina platform info is
	 * fetched, WeiboAuthListener posts the status.
	 */
	static void shareToWeibo(Context context, final String productName,
			final String id, final String remark) {
		UMShareAPI umShareAPI = UMShareAPI.get(context);
		umShareAPI.getPlatformInfo((Activity) context, SHARE_MEDIA.SINA, new WeiboAuthListener(context, productName, id, remark));
	}
	
	/**
	 * Builds the status from the product name and the share's page link, with remark put in front
	 * when it is not empty.
	 */
	static String buildWeiboStatus(Context context, final String productName,
			final String id, final String remark) {
		String text = productName;
		// Long texts are cut to 100 characters
		if (productName.length() >= 100) {
			// A name of exactly 100 characters also gets the "...", so any name of 100 or more
			// characters becomes 103 characters.
			String s = productName.substring(0, 100);
			text = new String(s + "...");
		}

		String url = "http://m.sharehub.example/shaibei/" + id + ".html";

		// The string resource takes the shortened text and the link as its two format arguments.
		String content = context.getString(R.string.share_wb_content, text, url);
		if (!TextUtils.isEmpty(remark)) {
			content = remark + content;
		}
		return content;
	}
	
	/**
	 * Returns null for a null bitmap; otherwise it returns the bitmap compressed to PNG at quality
	 * 100.
	 */
	private static byte[] toPngBytes(Bitmap bitmap) {
		byte[] bytes = null;
		if (bitmap != null) {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
			bytes = output.toByteArray();
		}
		return bytes;
	}
}
