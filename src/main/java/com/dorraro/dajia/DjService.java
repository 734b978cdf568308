/*
 * Wraps a backend HTTP API as a process-wide singleton built on Volley, with one method per server
 * call. init(Context) must run before getInstance or getImageLoader; until then both throw. It
 * creates one RequestQueue and an ImageLoader backed by the nested BitmapLruCache, and every
 * request method goes through that queue. Most methods take the base endpoint, pass it through
 * ApiUrls.signUrl, and then either append query parameters for a GET or fill a form map for a
 * POST. They wrap the result in a HeaderJsonRequest and enqueue it, and the caller's listeners
 * receive the result asynchronously. Methods that send tags, products or cart items flatten the
 * lists into indexed bracket keys.
 */
package com.dorraro.dajia;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.bean.CartItem.CartSku;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.CommentForm;
import com.dorraro.dajia.bean.ForumActionRequest;
import com.dorraro.dajia.bean.ForumReply;
import com.dorraro.dajia.bean.Label;
import com.dorraro.dajia.bean.ReceiverInfo;
import com.dorraro.dajia.bean.ShopProduct;
import com.dorraro.dajia.bean.UserInfo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The class-wide unchecked suppression covers BitmapLruCache, which extends the raw LruCache type;
 * its get and put calls on the untyped cache would otherwise raise unchecked warnings, and the
 * casts in that class enforce the String-to-Bitmap typing instead.
 */
@SuppressWarnings("unchecked")
public class DjService {

	/**
	 * The shared instance is written only by init and read through getInstance. Both are static
	 * synchronized methods, so they lock the same class monitor, and a reader on another thread
	 * sees the object that init published.
	 */
	private static DjService instance;
	public static boolean enabled = false;

    /**
     * The Volley queue is built once in the constructor. Every request method here and the image
     * loader feed into it, so all traffic from this service shares its dispatcher threads and its
     * response delivery.
     */
    private com.android.volley.RequestQueue requestQueue;

    /**
     * The cache is kept as a field so the service holds the same cache object it gave to the
     * ImageLoader; both are created together in the constructor and replaced together on each
     * init.
     */
    private com.android.volley.toolbox.ImageLoader.ImageCache imageCache;
    /**
     * The image loader looks up bitmaps in imageCache before it issues a network request on the
     * shared requestQueue, and it stores decoded results back into that cache.
     */
    private com.android.volley.toolbox.ImageLoader imageLoader;

    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";
    public static final String TYPE_4 = "4";
    public static final String METHOD_RESET_PASSWORD = "reset_password";
    public static final String ACTION_ADD = "add";
    public static final String ACTION_DELETE = "delete";

    /**
     * Each call builds a new service with a new queue and an empty bitmap cache, and replaces any
     * earlier instance. The application context is taken because it lives as long as the process,
     * so this long-lived singleton does not hold on to a shorter-lived context such as the
     * caller's Activity.
     */
    public static synchronized void init(Context context) {
		instance = new DjService(context.getApplicationContext());
	}

	/**
	 * Fails fast with IllegalStateException rather than returning null, so a call made before init
	 * surfaces at the call site and not later as a NullPointerException inside a request method.
	 */
	public static synchronized DjService getInstance() {
		if (instance == null)
			throw new IllegalStateException("DjService has not been initialized!");
		return instance;
	}

    /**
     * Goes through getInstance, so it throws the same IllegalStateException before init. It
     * returns the loader that shares the service's queue and bitmap cache.
     */
    public static synchronized com.android.volley.toolbox.ImageLoader getImageLoader() {
		return getInstance().imageLoader;
	}

	private synchronized com.android.volley.toolbox.ImageLoader.ImageCache getImageCache() {
		return getInstance().imageCache;
	}
	
	/**
	 * Volley's add does not block. Parsing happens on a network dispatcher thread, and Volley's
	 * default delivery posts the listener or error listener to the main thread. Every public
	 * request method below ends here.
	 */
	public <T> void addToRequestQueue(Request<T> req) {
		requestQueue.add(req);
	}

	/**
	 * The constructor is private, so init is the only way an instance is created.
	 * Volley.newRequestQueue also starts the dispatchers, which means requests enqueued right
	 * after init run without any further setup. The cache is built first because the loader needs
	 * it at construction.
	 */
	private DjService(Context context) {
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);

		imageCache = new BitmapLruCache();
		imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, imageCache);
	}
	
	/**
	 * Posts only the phone number. sendResetPasswordCaptcha uses the same captcha endpoint and
	 * adds a method field; without that field this is the plain variant.
	 */
	public void sendCaptcha(String phone, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/captcha"), map,
				listener, errorListener);
		addToRequestQueue(request);
	}
	
	/**
	 * Posts phone and code to the verify endpoint with no method field, which distinguishes it
	 * from verifyResetPasswordCaptcha on the same endpoint.
	 */
	public void verifyCaptcha(String phone, String code, Listener<JSONObject> listener, ErrorListener errorListener) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("code", code);
		HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/verify"), map, listener, errorListener);
		addToRequestQueue(request);
	}
	
	/**
	 * Sends a multipart request because the avatar is a File. Java overload resolution picks the
	 * MultipartUploadRequest constructor from the argument types: three Strings followed by a File
	 * select this registration form.
	 */
	public void register(String phone,  String password, String code, File avatarPath, 
			Listener<JSONObject> listener, ErrorListener errorListener) {
		MultipartUploadRequest request = new MultipartUploadRequest(ApiUrls.signUrl("http://api.shop.example/user/register"),
				phone, password, code, avatarPath, listener, errorListener);
		addToRequestQueue(request);
	}
	
	/**
	 * Also multipart, but here the File comes third, before the nickname. That order selects the
	 * MultipartUploadRequest overload taking String, String, File, String, so swapping the
	 * argument order would change which constructor runs. updateNickname posts to the same
	 * endpoint as a plain form with no file.
	 */
	public void editUserInfo(String uid, String token, String nickname, File avatarPath, Listener<JSONObject> listener, ErrorListener errorListener) {
		MultipartUploadRequest request = new MultipartUploadRequest(ApiUrls.signUrl("http://api.shop.example/user/edit_user_info"),
				uid, token, avatarPath, nickname, listener, errorListener);
		// The first attempt gets 15 s and there is one retry. With a backoff multiplier of 1.0,
		// Volley adds timeout × 1.0 before retrying, so the second attempt waits 30 s, and the
		// error listener can fire up to about 45 s after enqueueing.
		request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 1, 1.0f));
		addToRequestQueue(request);
	}
	
	public void editShaibei(String uid, String token, String imageUrl, String content, int activityId, String ShaibeiId,
			List<ShopProduct> products, List<String> tags, Listener<JSONObject> listener, ErrorListener errorListener) {
		// A HashMap is enough because every list entry carries its index inside the key. The
		// server reads order from keys such as products[1][name], not from iteration order, so the
		// unordered map loses nothing.
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		// Only one image is sent, at fixed index 0. addShaibei sends its image under images[]
		// instead.
		params.put("images[0]", imageUrl);
		params.put("content", content);
		params.put("shaibei_id", ShaibeiId);
		// An activityId of 0 means "no activity", so the key is left out rather than sent as "0".
		if (activityId != 0) {
			params.put("activity_id", "" + activityId);
		}
		// Each product's non-empty fields become products[i][field], where i is the list position.
		// Example: product 0 with name and price and product 1 with only a URL give
		// products[0][name], products[0][price] and products[1][link]. The URL travels under the
		// link key.
		if (products != null && products.size() > 0) {
			for (int i = 0; i < products.size(); i++) {
				ShopProduct product = products.get(i);
				if (!TextUtils.isEmpty(product.getName())) {
					params.put("products[" + i + "][name]", product.getName());
				}
				if (!TextUtils.isEmpty(product.getStoreName())) {
					params.put("products[" + i + "][store_name]", product.getStoreName());
				}
				if (!TextUtils.isEmpty(product.getSource())) {
					params.put("products[" + i + "][source]", product.getSource());
				}
				if (!TextUtils.isEmpty(product.getUrl())) {
					params.put("products[" + i + "][link]", product.getUrl());
				}
				if (!TextUtils.isEmpty(product.getPrice())) {
					params.put("products[" + i + "][price]", product.getPrice());
				}
				if (!TextUtils.isEmpty(product.getImage())) {
					params.put("products[" + i + "][image]", product.getImage());
				}
			}
		}
		// Tags go out as user_tags[0], user_tags[1] and so on, in list order. A null or empty list
		// adds no tag keys.
		if (tags != null && tags.size() > 0) {
			for (int i = 0; i < tags.size(); i++) {
				params.put("user_tags[" + i + "]", tags.get(i));
			}
		}
		addToRequestQueue(new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/shaibei/edit"),
				params, listener, errorListener));
	}

	/**
	 * Each non-empty tag string must hold at least three comma-separated parts: name, x and y.
	 * Fewer parts throw ArrayIndexOutOfBoundsException on the values index, and a name containing
	 * a comma shifts the coordinates.
	 */
	public void editShaibeiImageTags(String uid, String token, String imagePath, String ShaibeiId,
			String[] tags, Listener<JSONObject> listener, ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		params.put("image_ids[IMAGE_1]", imagePath);
		params.put("shaibei_id", ShaibeiId);
		if (tags != null && tags.length > 0) {
			// index counts only the tags actually sent, so the keys stay contiguous from 0 even
			// when empty strings in the array are skipped.
			int index = 0;
			for (int i = 0; i < tags.length; i++) {
				String tag = tags[i];
				if (TextUtils.isEmpty(tag)) {
					continue;
				}
				// split drops trailing empty strings. A tag such as "name,0.5," therefore yields
				// only two parts and fails on values[2].
				String[] values = tag.split(",");
				params.put("tags[IMAGE_1][" + index + "][name]", values[0]);
				// The type comes from the original array position i, not from index. Example:
				// ["a,0.1,0.2", "", "b,0.3,0.4"] sends entry 0 with type 1 and entry 1 with type
				// 3, because i=2 gives 2 % 6 + 1 = 3. Positions 6 and above wrap back to type 1.
				params.put("tags[IMAGE_1][" + index + "][type]", "" + (i % 6 + 1));
				params.put("tags[IMAGE_1][" + index + "][position_x]", values[1]);
				params.put("tags[IMAGE_1][" + index + "][position_y]", values[2]);
				index++;
			}
		}
		HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST,
				ApiUrls.signUrl("http://api.shop.example/shaibei/edit_image"), params, listener,
				errorListener);
		addToRequestQueue(request);
	}
	
	/**
	 * Flattens each label into up to six tag entries on one image, one for each non-empty field.
	 * Each entry carries its type code and the label's position and angle.
	 */
	public void editShaibeiLabels(String uid, String token, String imagePath, 
			String ShaibeiId, List<Label> labels, Listener<JSONObject> listener, ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		params.put("image_ids[IMAGE_1]", imagePath);
		params.put("shaibei_id", ShaibeiId);
		if (labels != null && labels.size() > 0) {
			// tagIndex is shared across all labels, so the entries of every label are numbered in
			// one contiguous run. Example: label A gives 0 and 1, and label B then starts at 2.
			int tagIndex = 0;
			for (int i = 0; i < labels.size(); i++) {
				Label label = labels.get(i);
				// Null labels in the list are skipped without using an index.
				if (label == null) {
					continue;
				}
				// 每个标签最多按六种类型分别提交，空的类型跳过
				for (int tagType = 0; tagType < 6; tagType++) {
					// The title becomes type 1. An empty title skips to the next field without
					// consuming an index.
					if (tagType == 0) {
						if (TextUtils.isEmpty(label.getTitle())) {
							continue;
						}
						params.put("tags[IMAGE_1][" + tagIndex + "][name]", label.getTitle());
					} else if (tagType == 1) {
						// The product's non-empty fields are written under the current tagIndex as
						// nested [product][...] keys, next to the subtitle name sent for this same
						// index.
						ShopProduct product = label.getProduct();
						if (product != null) {
							if (!TextUtils.isEmpty(product.getName())) {
								params.put("tags[IMAGE_1][" + tagIndex + "][product][name]", product.getName());
							}
							if (!TextUtils.isEmpty(product.getStoreName())) {
								params.put("tags[IMAGE_1][" + tagIndex + "][product][store_name]", product.getStoreName());
							}
							if (!TextUtils.isEmpty(product.getSource())) {
								params.put("tags[IMAGE_1][" + tagIndex + "][product][source]", product.getSource());
							}
							if (!TextUtils.isEmpty(product.getUrl())) {
								params.put("tags[IMAGE_1][" + tagIndex + "][product][link]", product.getUrl());
							}
							if (!TextUtils.isEmpty(product.getPrice())) {
								params.put("tags[IMAGE_1][" + tagIndex + "][product][price]", product.getPrice());
							}
							if (!TextUtils.isEmpty(product.getImage())) {
								params.put("tags[IMAGE_1][" + tagIndex + "][product][image]", product.getImage());
							}
						}
						// The subtitle is the name of the type 2 entry.
						if (TextUtils.isEmpty(label.getSubtitle())) {
							continue;
						}
						params.put("tags[IMAGE_1][" + tagIndex + "][name]", label.getSubtitle());
					} else if (tagType == 2) {
						// The color goes out as the name of a type 3 entry.
						if (TextUtils.isEmpty(label.getColor())) {
							continue;
						}
						params.put("tags[IMAGE_1][" + tagIndex + "][name]", label.getColor());
					} else if (tagType == 3) {
						// The icon URL is concatenated with "" so the value is always a String. It
						// is the name of type 4.
						if (TextUtils.isEmpty(label.getIconUrl())) {
							continue;
						}
						params.put("tags[IMAGE_1][" + tagIndex + "][name]", "" + label.getIconUrl());
					} else if (tagType == 4) {
						// Free text is type 5 and the link is type 6, following the same
						// skip-when-empty rule.
						if (TextUtils.isEmpty(label.getText())) {
							continue;
						}
						params.put("tags[IMAGE_1][" + tagIndex + "][name]", label.getText());
					} else if (tagType == 5) {
						if (TextUtils.isEmpty(label.getLink())) {
							continue;
						}
						params.put("tags[IMAGE_1][" + tagIndex + "][name]", label.getLink());
					}
					// Type is tagType + 1, so title=1, subtitle=2, color=3, icon=4, text=5,
					// link=6. getPosition() is read for every emitted entry and must be non-null.
					// Example: a label with title "A" and text "B" at (0.3, 0.6, angle 0) gives
					// entry 0 with type 1 and name A, and entry 1 with type 5 and name B, both at
					// the same coordinates.
					params.put("tags[IMAGE_1][" + tagIndex + "][type]", "" + (tagType + 1));
					params.put("tags[IMAGE_1][" + tagIndex + "][position_x]", "" + label.getPosition().positionX);
					params.put("tags[IMAGE_1][" + tagIndex + "][position_y]", "" + label.getPosition().positionY);
					params.put("tags[IMAGE_1][" + tagIndex + "][angle]", "" + label.getPosition().angle);
					// The index advances only after all the keys for one entry are written. Every
					// `continue` above skips this line, so skipped fields leave no gap.
					tagIndex++;
				}
			}
		}
		HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST,
				ApiUrls.signUrl("http://api.shop.example/shaibei/edit_image"), params, listener,
				errorListener);
		addToRequestQueue(request);
	}
	
	public void updateUserProfile(String uid, String token, String nickName,
			String profile, Listener<JSONObject> listener, ErrorListener errorListener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		// The nickname value is added only when it is non-empty. The profile value is always put,
		// whatever it holds.
		if (!TextUtils.isEmpty(nickName)) {
			params.put("gender", nickName);
		}
		params.put("profile", profile);
		HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/update_data"), params, listener, errorListener);
		addToRequestQueue(request);
	}

	public void checkUsername(String nickname, Listener<JSONObject> listener, ErrorListener errorListener) {
		// Signs the base URL first and then appends the query. Every GET method here follows the
		// same order.
		String url = ApiUrls.signUrl("http://api.shop.example/user/check_username");
		try {
			// The nickname is percent-encoded as UTF-8 before it is appended. A null nickname
			// makes URLEncoder throw NullPointerException, which the catch below does not handle.
			String encodedNickname = URLEncoder.encode(nickname, "utf-8");
			url = ApiUrls.appendStringParam(url, "username", encodedNickname);
		} catch (UnsupportedEncodingException e) {
		}
		// Every Java platform must support UTF-8, so the catch above does not run in practice. If
		// it did, the request would still go out, only without the username parameter.
		HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
		addToRequestQueue(request);
	}


    /**
     * 获取--选购指南
     * @param category --分类id
     * @param page --页码
     * @param listener
     * @param errorListener
     */
    public void getGuideListByProductCategory(String category, int page,
                                              Listener<JSONObject> listener, ErrorListener errorListener) {
        // Plain GET: the category and the page number, as a decimal string, go in the query
        // string.
        String url = ApiUrls.signUrl("http://api.shop.example/article/guide_list_by_product_category");
        url = ApiUrls.appendStringParam(url, "product_category", category);
        url = ApiUrls.appendStringParam(url, "page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 用户登录--(手机登录)
     * @param phone  --手机
     * @param password --密码
     * @param listener
     * @param errorListener
     */
    public void login(String phone, String password, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Login uses a POST form, so the phone and password travel in the request body. The GET
        // methods in this class put uid and token in the query string instead.
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("password", password);
        String url = ApiUrls.signUrl("http://api.shop.example/user/login");
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, url, params,
                listener, errorListener);
        addToRequestQueue(request);
    }

    public void bindThirdAccount(String uid, String token, String thirdId, String thirdType,
                                 Listener<JSONObject> listener, ErrorListener errorListener) {
        // Links an external account to the logged-in user. thirdType goes under type and thirdId
        // under open_id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("type", thirdType);
        params.put("open_id", thirdId);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/binding"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void bindPhone(String uid, String token, String phone, String password,
                          Listener<JSONObject> listener, ErrorListener errorListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("phone", phone);
        params.put("code", password);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/binding_phone"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void thirdLogin(String name, String avatarUrl, String openId, String type,
                           Listener<JSONObject> listener, ErrorListener errorListener) {
        // Login through an external account sends nickname, avatar URL, open_id and type, with no
        // local password.
        Map<String, String> params = new HashMap<String, String>();
        params.put("nickname", name);
        params.put("avatar", avatarUrl);
        params.put("open_id", openId);
        params.put("type", type);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/third_login"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void thirdRegister(String name, String avatarUrl, String openId, String type,
                              String phone, String password, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Registration through an external account. Phone and password are optional and are added
        // only when non-empty, so an account can be created from the external identity alone.
        Map<String, String> params = new HashMap<String, String>();
        params.put("nickname", name);
        params.put("avatar", avatarUrl);
        params.put("open_id", openId);
        params.put("type", type);
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/third_register"),
                params, listener, errorListener);
        // The first attempt gets 30 s and there is one retry. With multiplier 1.0 the retry waits
        // 60 s, so the error listener can fire up to about 90 s after enqueueing.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 1, 1.0f));
        addToRequestQueue(request);
    }

    public void sendBindPhoneCaptcha(String phone, String uid, String token,
                                     Listener<JSONObject> listener, ErrorListener errorListener) {
        // Unlike sendCaptcha, this carries uid and token so the code is tied to the logged-in
        // account. It uses its own endpoint.
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("uid", uid);
        params.put("token", token);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/binding_phone_captcha"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void checkPhoneAvailable(String phone, String password,
                                    Listener<JSONObject> listener, ErrorListener errorListener) {
        // A GET with both values in the query string. No uid or token is sent.
        String url = ApiUrls.signUrl("http://api.shop.example/user/check_phone_available");
        url = ApiUrls.appendStringParam(url, "phone", phone);
        url = ApiUrls.appendStringParam(url, "code", password);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void sendResetPasswordCaptcha(String phone, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same endpoint as sendCaptcha. The METHOD_RESET_PASSWORD value in the method field is the
        // only difference in the form.
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("method", METHOD_RESET_PASSWORD);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/captcha"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void verifyResetPasswordCaptcha(String phone, String captcha,
                                           Listener<JSONObject> listener, ErrorListener errorListener) {
        // Mirrors verifyCaptcha and adds the same method marker, so the verify endpoint can tell
        // the two flows apart.
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("code", captcha);
        params.put("method", METHOD_RESET_PASSWORD);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST,
                ApiUrls.signUrl("http://api.shop.example/user/verify"), params, listener, errorListener);
        addToRequestQueue(request);
    }
    public void changeOldPassword(String uid, String token, String oldPassword, String newPassword,
                                  Listener<JSONObject> listener, ErrorListener errorListener) {
        // Needs both the current and the new password, along with uid and token.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/change_old_password"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void bindPhoneWithPassword(String uid, String token, String phone, String password, String code,
                                      Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same binding_phone endpoint as bindPhone, but this form also carries a password.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("code", code);
        params.put("phone", phone);
        params.put("password", password);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/binding_phone"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void resetPassword(String phone, String newPassword,
                              Listener<JSONObject> listener, ErrorListener errorListener) {
        // Posts only phone and new password, with no uid or token.
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("password", newPassword);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/reset_password"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--品牌评论列表
     * @param uid
     * @param token
     * @param page
     * @param listener
     * @param errorListener
     */
    public void getBrandReviewList(String uid, String token, int page,
                                   Listener<JSONObject> listener, ErrorListener errorListener) {
        //HashMap是一个基于散列表(继承于AbstractMap，实现了Map接口)的数据结构(散列表是数组和链表的结合)
        Map<String, String> params = new HashMap<String, String>();
        //参数cn（键）与后面参数（值）对应
        params.put("uid", uid);
        // The page number is converted with "" + page, so 1 becomes "1". The same pattern is used
        // throughout this class.
        params.put("token", token);
        params.put("page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/get_brand_review_list"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--我的晒呗列表
     * @param uid
     * @param token
     * @param page
     * @param listener
     * @param errorListener
     */
    public void getShaibeiMyList(String uid, String token, int page,
                                 Listener<JSONObject> listener, ErrorListener errorListener) {
        // uid, token and page all go in the query string of the GET.
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/my");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        url = ApiUrls.appendStringParam(url, "page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--关注列表(用户)
     * @param uid --用户id
     * @param token -- token
     * @param accessUid --用户
     * @param type --关注类型
     * @param page --页码
     * @param listener
     * @param errorListener
     */
    public void getFollowList(String uid, String token, String accessUid, String type,
                              int page, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Query parameters are appended in order: uid, token, type, then the optional user_id,
        // then page.
        String url = ApiUrls.signUrl("http://api.shop.example/follow/list");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        url = ApiUrls.appendStringParam(url, "type", type);
        // user_id is left out when accessUid is null or empty.
        if (!TextUtils.isEmpty(accessUid)) {
            url = ApiUrls.appendStringParam(url, "user_id", accessUid);
        }
        url = ApiUrls.appendStringParam(url, "page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void searchUsers(String uid, String token, String searchContent,
                            int page, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Login is optional here: token is added only when uid is non-empty, and token itself is
        // not checked.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
            params.put("token", token);
        }
        params.put("keyword", searchContent);
        params.put("page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/search"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getNewFansList(String uid, String token, int page, Listener<JSONObject> listener, ErrorListener errorListener) {
        // GET with uid, token and page in the query.
        String url = ApiUrls.signUrl("http://api.shop.example/follow/new_fans_list");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        url = ApiUrls.appendStringParam(url, "page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 关注用户
     * @param uid --用户id
     * @param token
     * @param followTid --活动id
     * @param followUid --关注用户id
     * @param listener
     * @param errorListener
     */
    public void addFollow(String uid, String token, String followTid, String followUid,
                          Listener<JSONObject> listener, ErrorListener errorListener) {
        // Either id, or both, may be supplied, and each key is added only when non-empty. With
        // both empty the form holds only uid and token.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        if (!TextUtils.isEmpty(followUid)) {
            params.put("user_id", followUid);
        }
        if (!TextUtils.isEmpty(followTid)) {
            params.put("activity_id", followTid);
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/follow/add"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 关注话题标签
     * @param uid --用户id
     * @param token
     * @param userId --关注用户id
     * @param topicTagId --话题id
     * @param listener
     * @param errorListener
     */
    public void addFollowTopicTag(String uid, String token, String userId, String topicTagId,
                                  Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same follow/add endpoint as addFollow. The entity is picked by sending topic_tag_id
        // instead of activity_id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(topicTagId)) {
            params.put("topic_tag_id", topicTagId);
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/follow/add"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 取消关注(用户，活动)
     * @param uid
     * @param token
     * @param followTid --活动id
     * @param followUid --用户id
     * @param listener
     * @param errorListener
     */
    public void deleteFollow(String uid, String token, String followTid, String followUid,
                             Listener<JSONObject> listener, ErrorListener errorListener) {
        // The mirror of addFollow on follow/delete, with the same optional keys.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        if (!TextUtils.isEmpty(followUid)) {
            params.put("user_id", followUid);
        }
        if (!TextUtils.isEmpty(followTid)) {
            params.put("activity_id", followTid);
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/follow/delete"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void deleteFollowTopicTag(String uid, String token, String userId, String topicTagId,
                                     Listener<JSONObject> listener, ErrorListener errorListener) {
        // The mirror of addFollowTopicTag on follow/delete.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(topicTagId)) {
            params.put("topic_tag_id", topicTagId);
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/follow/delete"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--(用户)点赞晒呗
     * @param uid
     * @param token
     * @param page
     * @param listener
     * @param errorListener
     */
    public void getMyLikedShaibei(String uid, String token, int page,
                                  Listener<JSONObject> listener, ErrorListener errorListener) {
        // GET for the user's liked posts, one page at a time.
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/my_like");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        url = ApiUrls.appendStringParam(url, "page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--评论文章列表
     * @param uid
     * @param token
     * @param page
     * @param listener
     * @param errorListener
     */
    public void getArticleCommentList(String uid, String token, int page,
                                      Listener<JSONObject> listener, ErrorListener errorListener) {
        // POST form carrying uid, token and page.
        Map<String, String> params = new HashMap<String, String>();
        //参数cn（键）与后面参数（值）对应
        params.put("uid", uid);
        params.put("token", token);
        params.put("page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/get_article_comment_list"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void submitFeedback(String uid, String token, String feedback, String contactInfo,
                               Listener<JSONObject> listener, ErrorListener errorListener) {
        // The feedback text goes under content and the contact information under contact. Both are
        // put even if empty.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("content", feedback);
        params.put("contact", contactInfo);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/feedback/add"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }


    /**
     * 获取--评论回复列表
     * @param id
     * @param type
     * @param page
     * @param listener
     * @param errorListener
     */
    public void getCommentReplyList(String id, Comment.CommentTarget type, int page,
                                    Listener<JSONObject> listener, ErrorListener errorListener) {
        //HashMap是一个基于散列表(继承于AbstractMap，实现了Map接口)的数据结构(散列表是数组和链表的结合)
        Map<String, String> params = new HashMap<String, String>();
        //参数cn（键）与后面参数（值）对应
        params.put("page", "" + page);
        // Maps the enum to the server's type string. A null type throws NullPointerException at
        // the switch, and ARTICLE or any other constant falls to "article".
        String typeString;
        switch (type) {
            case BRAND:
                typeString = "brand";
                break;
            case PRODUCT:
                typeString = "product";
                break;
            case ARTICLE:
            default:
                typeString = "article";
                break;
        }
        // This form carries no uid or token, only page, type and parent_id.
        params.put("type", typeString);
        params.put("parent_id", id);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/comment/get_comment_reply_list"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--评论详情(动态)
     * @param id
     * @param type
     * @param listener
     * @param errorListener
     */
    public void getCommentInfo(String id, Comment.CommentTarget type,
                               Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same enum-to-string mapping as getCommentReplyList, but sent as GET query parameters.
        String url = ApiUrls.signUrl("http://api.shop.example/comment/info");
        url = ApiUrls.appendStringParam(url, "id", id);
        String typeString;
        switch (type) {
            case BRAND:
                typeString = "brand";
                break;
            case PRODUCT:
                typeString = "product";
                break;
            case ARTICLE:
            default:
                typeString = "article";
                break;
        }
        url = ApiUrls.appendStringParam(url, "type", typeString);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--收藏的文章列表
     * @param uid
     * @param token
     * @param page
     * @param listener
     * @param errorListener
     */
    public void getFavArticleList(String uid, String token, int page,
                                  Listener<JSONObject> listener, ErrorListener errorListener) {
        // POST form with uid, token and page.
        Map<String, String> params = new HashMap<String, String>();
        //参数cn（键）与后面参数（值）对应
        params.put("uid", uid);
        params.put("token", token);
        params.put("page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/get_fav_article_list"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--产品评论列表
     * @param uid
     * @param token
     * @param page
     * @param listener
     * @param errorListener
     */
    public void getProductReviewList(String uid, String token, int page,
                                     Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same shape as getFavArticleList, on the product review list endpoint.
        Map<String, String> params = new HashMap<String, String>();
        //参数cn（键）与后面参数（值）对应
        params.put("uid", uid);
        params.put("token", token);
        params.put("page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/get_product_review_list"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--回复列表
     * @param uid
     * @param token
     * @param page
     * @param listener
     * @param errorListener
     */
    public void getReplyList(String uid, String token, int page,
                             Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same shape as getFavArticleList, plus a fixed version field.
        Map<String, String> params = new HashMap<String, String>();
        //参数cn（键）与后面参数（值）对应
        params.put("uid", uid);
        params.put("token", token);
        params.put("page", "" + page);
        // The version is the literal 18, the same value getLikeList and getFavList send.
        params.put("version", "" + 18);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/get_reply_list"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--赞过列表
     * @param uid
     * @param token
     * @param page
     * @param listener
     * @param errorListener
     */
    public void getLikeList(String uid, String token, int page,
                            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same form as getReplyList, sent to the like-list endpoint.
        Map<String, String> params = new HashMap<String, String>();
        //参数cn（键）与后面参数（值）对应
        params.put("uid", uid);
        params.put("token", token);
        params.put("page", "" + page);
        params.put("version", "" + 18);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/get_like_list"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--收藏列表
     * @param uid
     * @param token
     * @param page
     * @param listener
     * @param errorListener
     */
    public void getFavList(String uid, String token, int page,
                           Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same form as getReplyList, sent to the general favorites endpoint.
        Map<String, String> params = new HashMap<String, String>();
        //参数cn（键）与后面参数（值）对应
        params.put("uid", uid);
        params.put("token", token);
        params.put("page", "" + page);
        params.put("version", "" + 18);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/get_fav_list"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--文章列表
     * @param category  --文章分类
     * @param page      --页数
     * @param sort      --排序
     * @param listener
     * @param errorListener
     */
    public void getArticleList(String category, int page, String sort,
                               Listener<JSONObject> listener, ErrorListener errorListener) {
        // The sort string goes under order, followed by category and page.
        String url = ApiUrls.signUrl("http://api.shop.example/article/list");
		url = ApiUrls.appendStringParam(url, "order", sort);
        url = ApiUrls.appendStringParam(url, "category", category);
        url = ApiUrls.appendStringParam(url, "page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--产品文章列表
     * @param category
     * @param productCategory
     * @param productCategoryParent
     * @param page
     * @param listener
     * @param errorListener
     */
    public void getArticleListByCategory(String category, String productCategory, String productCategoryParent,
                                         int page, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Uses the same article/list endpoint as getArticleList, with product category filters.
        String url = ApiUrls.signUrl("http://api.shop.example/article/list");
        // Only null triggers the fixed default category. An empty string is appended as an empty
        // category value.
        if (category == null) {
            url = ApiUrls.appendStringParam(url, "category", "pingcexuangou");
        } else {
            url = ApiUrls.appendStringParam(url, "category", category);
        }
        // Both product filters use isEmpty, so null and "" both leave the key out.
        if (!TextUtils.isEmpty(productCategory)) {
            url = ApiUrls.appendStringParam(url, "product_category", productCategory);
        }
        if (!TextUtils.isEmpty(productCategoryParent)) {
            url = ApiUrls.appendStringParam(url, "product_category_parent", productCategoryParent);
        }
        url = ApiUrls.appendStringParam(url, "page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--推荐文章列表
     * @param recommendType
     * @param listener
     * @param errorListener
     */
    public void getRecommendedArticles(String recommendType,Listener<JSONObject> listener, ErrorListener errorListener) {
        // Sends the recommendation type under the category key.
        String url = ApiUrls.signUrl("http://api.shop.example/article/get_recommended_article_list_new");
        url = ApiUrls.appendStringParam(url, "category", recommendType);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--论坛版面列表
     * @param listener
     * @param errorListener
     */
    public void getForumList(Listener<JSONObject> listener, ErrorListener errorListener) {
        // The forum calls go to a separate host but still pass through ApiUrls.signUrl.
        String url = ApiUrls.signUrl("http://bbs.shop.example/native-forum-list");
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--论坛帖子列表
     * @param fid
     * @param tab
     * @param page
     * @param listener
     * @param errorListener
     */
    public void getForumThreads(String fid, String tab, int page,
                                Listener<JSONObject> listener, ErrorListener errorListener) {
        // Uses appendIntParam for page instead of string concatenation.
        String url = ApiUrls.signUrl("http://bbs.shop.example/native-thread-run");
        url = ApiUrls.appendStringParam(url, "fid", fid);
        url = ApiUrls.appendIntParam(url, "page", page);
        // Only null omits the tab. An empty string is still appended.
        if (tab != null) {
            url = ApiUrls.appendStringParam(url, "tab", tab);
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--选购攻略
     * @param listener
     * @param errorListener
     */
    public void getStrategyList(Listener<JSONObject> listener, ErrorListener errorListener) {
        // GET with no parameters beyond what signUrl adds.
        String url = ApiUrls.signUrl("http://api.shop.example/article_category/strategy_list");
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--文章详情
     * @param article
     * @param uid --用户
     * @param token -- token
     * @param listener
     * @param errorListener
     */
    public void getArticleDetail(Article article, String uid, String token,
                                 Listener<JSONObject> listener, ErrorListener errorListener) {
        // POST form for an article's details.
        Map<String, String> params = new HashMap<String, String>();
        //登录
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
            params.put("uid", uid);
            params.put("token", token);
        }
        //文章id
        params.put("article_id", article.getId());
        //文章详细
        String url = ApiUrls.signUrl("http://api.shop.example/article/info");
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, url, params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--商品分类
     * @param categoryIndex
     * @param listener
     * @param errorListener
     */
    public void getProductCategoryList(int categoryIndex,
                                       Listener<JSONObject> listener, ErrorListener errorListener) {
        // GET on the category list endpoint with no query parameters.
        String url = ApiUrls.signUrl("http://api.shop.example/product_category/list");
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--消息数量
     * @param uid
     * @param token
     * @param listener
     * @param errorListener
     */
    public void getMessageCount(String uid, String token,
                                Listener<JSONObject> listener, ErrorListener errorListener) {
        // GET with uid and token in the query.
        String url = ApiUrls.signUrl("http://api.shop.example/message/count");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }
    
    public void getBrandProductCategories(String brandId,
            Listener<JSONObject> listener, ErrorListener errorListener) {
    	// Lists the product categories for one brand id.
    	String url = ApiUrls.signUrl("http://api.shop.example/product_category/list_by_brand_id");
    	url = ApiUrls.appendStringParam(url, "brand_id", brandId);
		HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
				errorListener);
		addToRequestQueue(request);
	}

    /**
     * 收藏
     * @param uid
     * @param token
     * @param article
     * @param isFavorite
     * @param listener
     * @param errorListener
     */
    public void favoriteArticle(String uid, String token, Article article,
                                boolean isFavorite, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Toggles an article favorite through one endpoint.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("article_id", article.getId());
        // The caller passes the desired new state: true sends ACTION_ADD and false sends
        // ACTION_DELETE.
        params.put("action", isFavorite ? ACTION_ADD : ACTION_DELETE);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/article/favorite"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 评论--点赞
     * @param uid
     * @param token
     * @param comment
     * @param listener
     * @param errorListener
     */
    public void likeComment(String uid, String token, Comment comment, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Toggles a like on a brand, product or article comment.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("item_id", comment.getItemId());
        String typeString;
        // Same target mapping as getCommentReplyList. A null target throws NullPointerException.
        switch (comment.getTarget()) {
            case BRAND:
                typeString = "brand";
                break;
            case PRODUCT:
                typeString = "product";
                break;
            case ARTICLE:
            default:
                typeString = "article";
                break;
        }
        params.put("type", typeString);
        // The action is derived from the comment's current state, so the comment must be passed
        // before its liked flag is flipped. Example: isLiked() true sends "delete"; false sends
        // "add".
        params.put("action", comment.isLiked() ? ACTION_DELETE : ACTION_ADD);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/comment/like"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 论坛---点赞
     * @param uid
     * @param token
     * @param request
     * @param listener
     * @param errorListener
     */
    public void likeForumPost(String uid, String token, ForumActionRequest request,
                              Listener<JSONObject> listener, ErrorListener errorListener) {
        // Posts typeid and fromid from the ForumActionRequest to the forum like endpoint.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("typeid", request.getTypeId());
        params.put("fromid", request.getFromId());
        HeaderJsonRequest jsonRequest = new HeaderJsonRequest(Request.Method.POST,
                ApiUrls.signUrl("http://bbs.shop.example/native-post-dolike"), params, listener, errorListener);
        addToRequestQueue(jsonRequest);
    }

    /**
     * 论坛---取消赞
     * @param uid
     * @param token
     * @param request
     * @param listener
     * @param errorListener
     */
    public void unlikeForumPost(String uid, String token, ForumActionRequest request,
                                Listener<JSONObject> listener, ErrorListener errorListener) {
        // The same form as likeForumPost, sent to the dellike endpoint to undo the like.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("typeid", request.getTypeId());
        params.put("fromid", request.getFromId());
        HeaderJsonRequest jsonRequest = new HeaderJsonRequest(Request.Method.POST,
                ApiUrls.signUrl("http://bbs.shop.example/native-post-dellike"), params, listener, errorListener);
        addToRequestQueue(jsonRequest);
    }

    /**
     * 论坛---回复
     * @param uid
     * @param token
     * @param forumReply
     * @param listener
     * @param errorListener
     */
    public void replyForumPost(String uid, String token, ForumReply forumReply,
                               Listener<JSONObject> listener, ErrorListener errorListener) {
        // Thread id and content are always sent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tid", forumReply.getThreadId());
        params.put("atc_content", forumReply.getContent());
        // pid is added only when the post id is non-null, which ties the reply to a specific post.
        // An empty string still passes this check.
        if (forumReply.getPostId() != null) {
            params.put("pid", forumReply.getPostId());
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST,
                ApiUrls.signUrl("http://bbs.shop.example/native-post-doreply"), params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 论坛---新建帖子
     * @param uid
     * @param token
     * @param fid
     * @param title
     * @param content
     * @param subtype
     * @param attachmentIds
     * @param listener
     * @param errorListener
     */
    public void addForumThread(String uid, String token, String fid, String title,
                               String content, String subtype, Set<Integer> attachmentIds, Listener<JSONObject> listener, ErrorListener errorListener) {
        // The title and content use the forum's atc_ field names.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("fid", fid);
        params.put("atc_title", title);
        params.put("atc_content", content);
        params.put("subforumtype", subtype);
        // attachmentIds must be non-null, or the loop throws NullPointerException. Each id becomes
        // its own key with an empty value; for example, {12, 15} gives flashatt[12]="" and
        // flashatt[15]="". A Set cannot hold the same id twice.
        for (Integer attachmentId : attachmentIds) {
            params.put("flashatt[" + attachmentId + "]", "");
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST,
                ApiUrls.signUrl("http://bbs.shop.example/native-post-doadd"), params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 点赞用户评论
     * @param uid -- 用户id
     * @param token -- token
     * @param isLike --点赞/取消点赞
     * @param commentId --评论id
     * @param listener
     * @param errorListener
     */
    public void likeShaibeiComment(String uid, String token, String isLike, String commentId,
                                   Listener<JSONObject> listener, ErrorListener errorListener) {
        // The action string is passed through unchanged. ACTION_ADD and ACTION_DELETE are the
        // action values used elsewhere in this class.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("action", isLike);
        params.put("comment_id", commentId);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/shaibei_comment/like"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 点赞用户（晒呗）
     * @param uid
     * @param token
     * @param isLike --点赞/取消点赞
     * @param ShaibeiId
     * @param listener
     * @param errorListener
     */
    public void likeShaibei(String uid, String token, String isLike, String ShaibeiId,
                            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same pass-through action pattern, aimed at a whole post instead of a comment.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("action", isLike);
        params.put("shaibei_id", ShaibeiId);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/shaibei/like"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 晒呗--增加评论
     * @param uid --用户id
     * @param token --token
     * @param receiverInfo
     * @param listener
     * @param errorListener
     */
    public void addShaibeiComment(String uid, String token, ReceiverInfo receiverInfo,
                                  Listener<JSONObject> listener, ErrorListener errorListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("shaibei_id", receiverInfo.getReceiverName());
        params.put("comment", receiverInfo.getZipCode());
        if (!TextUtils.isEmpty(receiverInfo.getAddress()) && !TextUtils.isEmpty(receiverInfo.getPhone())) {
            params.put("reply_user_id", receiverInfo.getPhone());
            params.put("reply_comment_id", receiverInfo.getAddress());
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/shaibei_comment/add"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 添加晒呗
     * @param uid
     * @param token
     * @param imageUrl
     * @param comment
     * @param products
     * @param listener
     * @param errorListener
     * @param tags
     */
    public void addShaibei(String uid, String token, String imageUrl, String comment,
                           int taskId, List<ShopProduct> products, List<String> TusdkIds,
                           List<String> tags, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Creates a post. Compared with editShaibei it has no shaibei_id, and it adds the
        // tusdk_ids list.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        // The single image goes under images[], with empty brackets, unlike the images[0] key in
        // editShaibei.
        params.put("images[]", imageUrl);
        params.put("content", comment);
        if (taskId != 0) {
            params.put("activity_id", "" + taskId);
        }
        // The null check sits inside the loop condition, so a null list runs zero iterations and
        // adds no tusdk keys.
        for (int i = 0; TusdkIds != null && i < TusdkIds.size(); i++) {
            params.put(String.format("tusdk_ids[%d]", i), TusdkIds.get(i));
        }

        // Unlike editShaibei, every product field is put whether or not it is empty.
        if (products != null && products.size() > 0) {
            for (int i = 0; i < products.size(); i++) {
                ShopProduct product = products.get(i);
                params.put("products[" + i + "][name]", product.getName());
                params.put("products[" + i + "][store_name]", product.getStoreName());
                params.put("products[" + i + "][source]", product.getSource());
                params.put("products[" + i + "][link]", product.getUrl());
                params.put("products[" + i + "][price]", product.getPrice());
                params.put("products[" + i + "][image]", product.getImage());
            }
        }
        // Same user_tags[i] flattening as editShaibei.
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                params.put("user_tags[" + i + "]", tags.get(i));
            }
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/shaibei/add"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * The same comma-split tag flattening as editShaibeiImageTags, including the "name,x,y" rule
     * and types drawn from the array position. The image is keyed images[IMAGE_1], there is no
     * shaibei_id, and the target is the image_token endpoint.
     */
    public void uploadShaibeiImageTags(String uid, String token, String imagePath,
                                       String[] tags, Listener<JSONObject> listener, ErrorListener errorListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("images[IMAGE_1]", imagePath);
        if (tags != null && tags.length > 0) {
            int index = 0;
            for (int i = 0; i < tags.length; i++) {
                String tag = tags[i];
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                String[] values = tag.split(",");
                params.put("tags[IMAGE_1][" + index + "][name]", values[0]);
                params.put("tags[IMAGE_1][" + index + "][type]", "" + (i % 6 + 1));
                params.put("tags[IMAGE_1][" + index + "][position_x]", values[1]);
                params.put("tags[IMAGE_1][" + index + "][position_y]", values[2]);
                index++;
            }
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST,
                ApiUrls.signUrl("http://api.shop.example/shaibei/image_token"), params, listener,
                errorListener);
        addToRequestQueue(request);
    }

    /**
     * The same six-field label flattening as editShaibeiLabels: one contiguous tagIndex across
     * labels, types 1 to 6, and a non-null position required. The image is keyed images[IMAGE_1]
     * and the form goes to the image_token endpoint with no shaibei_id.
     */
    public void uploadShaibeiLabelsToken(String uid, String token, String imagePath,
                                         List<Label> labels, Listener<JSONObject> listener, ErrorListener errorListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("images[IMAGE_1]", imagePath);
        if (labels != null && labels.size() > 0) {
            int tagIndex = 0;
            for (int i = 0; i < labels.size(); i++) {
                Label label = labels.get(i);
                if (label == null) {
                    continue;
                }
                for (int tagType = 0; tagType < 6; tagType++) {
                    if (tagType == 0) {
                        if (TextUtils.isEmpty(label.getTitle())) {
                            continue;
                        }
                        params.put("tags[IMAGE_1][" + tagIndex + "][name]", label.getTitle());
                    } else if (tagType == 1) {
                        ShopProduct product = label.getProduct();
                        if (product != null) {
                            if (!TextUtils.isEmpty(product.getName())) {
                                params.put("tags[IMAGE_1][" + tagIndex + "][product][name]",
                                        product.getName());
                            }
                            if (!TextUtils.isEmpty(product.getStoreName())) {
                                params.put("tags[IMAGE_1][" + tagIndex + "][product][store_name]",
                                        product.getStoreName());
                            }
                            if (!TextUtils.isEmpty(product.getSource())) {
                                params.put("tags[IMAGE_1][" + tagIndex + "][product][source]",
                                        product.getSource());
                            }
                            if (!TextUtils.isEmpty(product.getUrl())) {
                                params.put("tags[IMAGE_1][" + tagIndex + "][product][link]",
                                        product.getUrl());
                            }
                            if (!TextUtils.isEmpty(product.getPrice())) {
                                params.put("tags[IMAGE_1][" + tagIndex + "][product][price]",
                                        product.getPrice());
                            }
                            if (!TextUtils.isEmpty(product.getImage())) {
                                params.put("tags[IMAGE_1][" + tagIndex + "][product][image]",
                                        product.getImage());
                            }
                        }
                        if (TextUtils.isEmpty(label.getSubtitle())) {
                            continue;
                        }
                        params.put("tags[IMAGE_1][" + tagIndex + "][name]", label.getSubtitle());
                    } else if (tagType == 2) {
                        if (TextUtils.isEmpty(label.getColor())) {
                            continue;
                        }
                        params.put("tags[IMAGE_1][" + tagIndex + "][name]", label.getColor());
                    } else if (tagType == 3) {
                        if (TextUtils.isEmpty(label.getIconUrl())) {
                            continue;
                        }
                        params.put("tags[IMAGE_1][" + tagIndex + "][name]", "" + label.getIconUrl());
                    } else if (tagType == 4) {
                        if (TextUtils.isEmpty(label.getText())) {
                            continue;
                        }
                        params.put("tags[IMAGE_1][" + tagIndex + "][name]", label.getText());
                    } else if (tagType == 5) {
                        if (TextUtils.isEmpty(label.getLink())) {
                            continue;
                        }
                        params.put("tags[IMAGE_1][" + tagIndex + "][name]", label.getLink());
                    }
                    params.put("tags[IMAGE_1][" + tagIndex + "][type]", "" + (tagType + 1));
                    params.put("tags[IMAGE_1][" + tagIndex + "][position_x]", ""
                            + label.getPosition().positionX);
                    params.put("tags[IMAGE_1][" + tagIndex + "][position_y]", ""
                            + label.getPosition().positionY);
                    params.put("tags[IMAGE_1][" + tagIndex + "][angle]", ""
                            + label.getPosition().angle);
                    tagIndex++;
                }
            }
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST,
                ApiUrls.signUrl("http://api.shop.example/shaibei/image_token"), params, listener,
                errorListener);
        addToRequestQueue(request);
    }

    /**
     * 删除晒呗
     * @param uid
     * @param token
     * @param ShaibeiId
     * @param listener
     * @param errorListener
     */
    public void deleteShaibei(String uid, String token, String ShaibeiId,Listener<JSONObject> listener, ErrorListener errorListener) {
        // POST form with uid, token and the post id.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("shaibei_id", ShaibeiId);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/shaibei/delete"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 商品评论--是否存在
     * @param uid
     * @param token
     * @param productId --商品id
     * @param listener
     * @param errorListener
     */
    public void checkCommentExists(String uid, String token, String productId,
                                   Listener<JSONObject> listener, ErrorListener errorListener) {
        // The type is fixed to "product", so this only asks about comments on products.
        String url = ApiUrls.signUrl("http://api.shop.example/comment/exist");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        url = ApiUrls.appendStringParam(url, "type", "product");
        url = ApiUrls.appendStringParam(url, "item_id", productId);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 添加商品评论
     * @param commentForm
     * @param listener
     * @param errorListener
     */
    public void addProductComment(CommentForm commentForm, Listener<JSONObject> listener, ErrorListener errorListener) {
        // uid, token, item id, content and type are always sent. The later fields are added only
        // when non-empty.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", commentForm.getUid());
        params.put("token", commentForm.getToken());
        params.put("item_id", commentForm.getItemId());
        params.put("content", commentForm.getContent());
        params.put("type", commentForm.getType());
        if (!TextUtils.isEmpty(commentForm.getReplyUserId())) {
            params.put("reply_user_id", commentForm.getReplyUserId());
        }
        if (!TextUtils.isEmpty(commentForm.getReplyCommentId())) {
            params.put("reply_comment_id", commentForm.getReplyCommentId());
        }
        if (!TextUtils.isEmpty(commentForm.getScore())) {
            params.put("score", commentForm.getScore());
        }
        if (!TextUtils.isEmpty(commentForm.getParentId())) {
            params.put("parent_id", commentForm.getParentId());
        }
        if (!TextUtils.isEmpty(commentForm.getProductCategory())) {
            params.put("product_category", commentForm.getProductCategory());
        }
        // Images arrive already combined into one String and are sent as a single value.
        if (!TextUtils.isEmpty(commentForm.getImages())) {
            params.put("images", commentForm.getImages());
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/comment/add_comment"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--用户总体计数
     * @param uid
     * @param token
     * @param listener
     * @param errorListener
     */
    public void getOverallCounts(String uid, String token,
                                 Listener<JSONObject> listener, ErrorListener errorListener) {
        // POST form with uid and token only.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/user/get_overall_counts"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getShaibeiUserProfile(String uid, String token, String userId,
                                      Listener<JSONObject> listener, ErrorListener errorListener) {
        // Each of the three parameters is optional on its own, so the profile can be requested
        // with no login.
        String url = ApiUrls.signUrl("http://api.shop.example/user/get_shaibei_user_profile");
        if (!TextUtils.isEmpty(uid)) {
            url = ApiUrls.appendStringParam(url, "uid", uid);
        }
        if (!TextUtils.isEmpty(token)) {
            url = ApiUrls.appendStringParam(url, "token", token);
        }
        if (!TextUtils.isEmpty(userId)) {
            url = ApiUrls.appendStringParam(url, "user_id", userId);
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void doNothing(String url, String method, Listener<JSONObject> listener,
                          ErrorListener errorListener) {

    }

    public void getForumMyCounts(String uid, String token,
                                 Listener<JSONObject> listener, ErrorListener errorListener) {
        // Forum counters for the logged-in user, GET on the bbs host.
        String url = ApiUrls.signUrl("http://bbs.shop.example/native-my-counts");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getForumMyThreads(String uid, String token, int page,
                                  Listener<JSONObject> listener, ErrorListener errorListener) {
        // The logged-in user's own threads, paged with appendIntParam.
        String url = ApiUrls.signUrl("http://bbs.shop.example/native-my-thread");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        url = ApiUrls.appendIntParam(url, "page", page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getForumMyLikes(String uid, String token, int page,
                                Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same query shape as getForumMyThreads, for the user's liked posts.
        String url = ApiUrls.signUrl("http://bbs.shop.example/native-my-like");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        url = ApiUrls.appendIntParam(url, "page", page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getForumMyReplies(String uid, String token, int page,
                                  Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same query shape as getForumMyThreads, for the user's replies.
        String url = ApiUrls.signUrl("http://bbs.shop.example/native-my-reply");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        url = ApiUrls.appendIntParam(url, "page", page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getForumReplyMessages(String uid, String token, int page,
                                      Listener<JSONObject> listener, ErrorListener errorListener) {
        // The page size is fixed at 10, so page n covers items 10(n-1)+1 to 10n when numbering
        // starts at 1.
        int perpage = 10;
        String url = ApiUrls.signUrl("http://bbs.shop.example/native-message-replyList");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        url = ApiUrls.appendIntParam(url, "page", page);
        url = ApiUrls.appendIntParam(url, "perpage", perpage);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getForumLikeMessages(String uid, String token, String likeType,
                                     int page, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same fixed page size of 10 as getForumReplyMessages, plus the like type.
        int perpage = 10;
        String url = ApiUrls.signUrl("http://bbs.shop.example/native-message-likeList");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        url = ApiUrls.appendStringParam(url, "liketype", likeType);
        url = ApiUrls.appendIntParam(url, "page", page);
        url = ApiUrls.appendIntParam(url, "perpage", perpage);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getProductScoreComments(String uid, String token, String score, String sort,
                                        String productId, String source, String productCategory,
                                        int page, Listener<JSONObject> listener, ErrorListener errorListener) {
        //HashMap是一个基于散列表(继承于AbstractMap，实现了Map接口)的数据结构(散列表是数组和链表的结合)
        Map<String, String> params = new HashMap<String, String>();
        // token is added only when uid is non-empty; token itself is not checked.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
            params.put("token", token);
        }
        params.put("item_id", productId);
        params.put("score", score);
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }
        // The source argument is sent under the type key.
        params.put("type", source);
        //参数cn（键）与后面参数（值）对应
        params.put("page", "" + page);
        if (!TextUtils.isEmpty(productCategory)) {
            params.put("product_category", productCategory);
        }
        params.put("page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/comment/list_by_score"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getShaibeiComments(String uid, String token, String ShaibeiId, int page,
                                   Listener<JSONObject> listener, ErrorListener errorListener) {
        //HashMap是一个基于散列表(继承于AbstractMap，实现了Map接口)的数据结构(散列表是数组和链表的结合)
        Map<String, String> params = new HashMap<String, String>();
        // Login is optional, following the same uid-gated pattern.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
            params.put("token", token);
        }
        //参数cn（键）与后面参数（值）对应
        params.put("shaibei_id", ShaibeiId);
        params.put("page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/shaibei_comment/list"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getShaibeiInfo(String uid, String token, String ShaibeiId,
                               Listener<JSONObject> listener, ErrorListener errorListener) {
        Map<String, String> params = new HashMap<String, String>();
        // Same optional-login pattern; the post id is always sent.
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
            params.put("token", token);
        }
        params.put("shaibei_id", ShaibeiId);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/shaibei/info"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void searchShaibeiTags(String key, String type,
                                  Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/tag_list");
        // The key is optional and percent-encoded as UTF-8 before it is appended.
        if (!TextUtils.isEmpty(key)) {
            try {
                String encodedKey = URLEncoder.encode(key, "utf-8");
                url = ApiUrls.appendStringParam(url, "key", encodedKey);
            } catch (UnsupportedEncodingException e) {
            }
        }
        // "" + type turns a null type into the four-character string "null" rather than leaving
        // the parameter out.
        url = ApiUrls.appendStringParam(url, "type", "" + type);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void getShaibeiList(String uid, String token, String order, int page, int activityId,
                               Listener<JSONObject> listener, ErrorListener errorListener) {
        // GET on shaibei/list. getShaibeiListByUser and getShaibeiListByTopicTag use the same
        // endpoint with different filters.
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/list");
        if (!TextUtils.isEmpty(uid)) {
            url = ApiUrls.appendStringParam(url, "uid", uid);
            url = ApiUrls.appendStringParam(url, "token", token);
        }
        url = ApiUrls.appendStringParam(url, "order", order);
        url = ApiUrls.appendStringParam(url, "page", "" + page);
        // An activityId of 0 means unfiltered, so the parameter is left out.
        if (activityId != 0) {
            url = ApiUrls.appendStringParam(url, "activity_id", "" + activityId);
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }


    public void getShaibeiListByUser(String uid, String token, String userId, String order,
                                     int page, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same list endpoint, filtered by author user_id when that id is non-empty.
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/list");
        if (!TextUtils.isEmpty(uid)) {
            url = ApiUrls.appendStringParam(url, "uid", uid);
            url = ApiUrls.appendStringParam(url, "token", token);
        }
        if (!TextUtils.isEmpty(userId)) {
            url = ApiUrls.appendStringParam(url, "user_id", userId);
        }
        url = ApiUrls.appendStringParam(url, "order", order);
        url = ApiUrls.appendStringParam(url, "page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getShaibeiListPage(String uid, String token, int topicTagId, int taskId,
                                   Listener<JSONObject> listener, ErrorListener errorListener) {
        // Delegates with the order fixed at 1.
        getShaibeiListByTopicTag(uid, token, topicTagId, 1, taskId, listener, errorListener);
    }

    public void getShaibeiListByTopicTag(String uid, String token, int topicTagId, int order, int taskId,
                                         Listener<JSONObject> listener, ErrorListener errorListener) {
        // The third caller of shaibei/list, filtering by topic tag.
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/list");
        if (!TextUtils.isEmpty(uid)) {
            url = ApiUrls.appendStringParam(url, "uid", uid);
            url = ApiUrls.appendStringParam(url, "token", token);
        }
        // A topicTagId of 0 leaves the filter out.
        if (topicTagId != 0) {
            url = ApiUrls.appendIntParam(url, "topic_tag_id", topicTagId);
        }
        url = ApiUrls.appendStringParam(url, "order", order + "");
        url = ApiUrls.appendStringParam(url, "page", "" + taskId);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void getRecommendedShaibei(Listener<JSONObject> listener, ErrorListener errorListener) {
        // GET with no parameters.
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/recommend");
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getActivityInfo(String uid, String token, int taskId,
                                Listener<JSONObject> listener, ErrorListener errorListener) {
        // uid and token are each checked on their own, unlike the uid-gated pattern elsewhere.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("activity_id", "" + taskId);
        HeaderJsonRequest requestl = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/shaibei/activity_info"),
                params, listener, errorListener);
        addToRequestQueue(requestl);
    }

    public void searchShaibei(String uid, String token, String key, int page,
                              Listener<JSONObject> listener, ErrorListener errorListener) {
        // The search field is fixed to "shaibeiinfo", and keyword and page are always sent.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
            params.put("token", token);
        }
        params.put("keyword", key);
        params.put("field", "shaibeiinfo");
        params.put("page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/shaibei/search"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getTopicTagInfo(String uid, String token, String id,
                                Listener<JSONObject> listener, ErrorListener errorListener) {
        // Optional login; the topic tag id is always sent under id.
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
            params.put("token", token);
        }
        params.put("id", id);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST,
                ApiUrls.signUrl("http://api.shop.example/shaibei/topic_tag_info"), params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getFaxianList(int page, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Discovery feed, paged, with no login parameters.
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/faxian");
        url = ApiUrls.appendIntParam(url, "page", page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getFaxianUsers(String uid, String token, int page,
                               Listener<JSONObject> listener, ErrorListener errorListener) {
        // Optional login, the same uid-gated pattern as getShaibeiList.
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/faxian_user");
        if (!TextUtils.isEmpty(uid)) {
            url = ApiUrls.appendStringParam(url, "uid", uid);
            url = ApiUrls.appendStringParam(url, "token", token);
        }
        url = ApiUrls.appendIntParam(url, "page", page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void suggestShaibei(String key, Listener<JSONObject> listener, ErrorListener errorListener) {
        // The word is percent-encoded. A null key throws NullPointerException from URLEncoder,
        // which the catch below does not handle.
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/suggest");
        try {
            String encodedWord = URLEncoder.encode(key, "utf-8");
            url = ApiUrls.appendStringParam(url, "word", encodedWord);
        } catch (UnsupportedEncodingException e) {
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void getBrandProducts(String category, String brandId, int page,
                                 Listener<JSONObject> listener, ErrorListener errorListener) {
        // Category, brand and page are all appended even when empty.
        String url = ApiUrls.signUrl("http://api.shop.example/product/get_brand_product_list");
        url = ApiUrls.appendStringParam(url, "product_category", category);
        url = ApiUrls.appendStringParam(url, "brand_id", brandId);
        url = ApiUrls.appendStringParam(url, "page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getSpecialArticle(Article article, int page,
                                  Listener<JSONObject> listener, ErrorListener errorListener) {
        // The article must be non-null, since its id is read.
        String url = ApiUrls.signUrl("http://api.shop.example/article/special");
        url = ApiUrls.appendStringParam(url, "id", article.getId());
        url = ApiUrls.appendStringParam(url, "page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getBrandIndex(String category,Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = ApiUrls.signUrl("http://api.shop.example/product/get_brand_index_list");
        // A null category is sent as an empty value rather than being left out.
        url = ApiUrls.appendStringParam(url, "product_category", category == null ? "" : category);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void sortCategories(Listener<JSONObject> listener, ErrorListener errorListener) {
        // GET with no parameters.
        String url = ApiUrls.signUrl("http://api.shop.example/product/sort_category");
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getProductDetail(String productId, Listener<JSONObject> listener,
                                 ErrorListener errorListener) {
        // GET for one product's details.
        String url = ApiUrls.signUrl("http://api.shop.example/product/get_product_detail_info");
        url = ApiUrls.appendStringParam(url, "product_id", productId);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void searchProducts(String brandId, String categoryId, String brandCategoryId, String sort,
                               int page, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Every filter is optional. categoryId goes out under attributes and brandCategoryId under
        // product_category.
        String url = ApiUrls.signUrl("http://api.shop.example/product/search");
        if (!TextUtils.isEmpty(brandId)) {
            url = ApiUrls.appendStringParam(url, "brand_id", brandId);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            url = ApiUrls.appendStringParam(url, "attributes", categoryId);
        }
        if (!TextUtils.isEmpty(brandCategoryId)) {
            url = ApiUrls.appendStringParam(url, "product_category", brandCategoryId);
        }
        if (!TextUtils.isEmpty(sort)) {
            url = ApiUrls.appendStringParam(url, "sort", sort);
        }
        url = ApiUrls.appendIntParam(url, "page", page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
		// Same 15 s timeout, one retry and 1.0 multiplier as editUserInfo, so the second attempt
		// gets 30 s.
		request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, 1, 1.0f));
        addToRequestQueue(request);
    }

    public void getAttributeList(String category, Listener<JSONObject> listener, ErrorListener errorListener) {
        // GET for the attribute list of one product category.
        String url = ApiUrls.signUrl("http://api.shop.example/product/attribute_list");
        url = ApiUrls.appendStringParam(url, "product_category", category);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getBrandArticles(String productCategory, String brandId, int page,
                                 Listener<JSONObject> listener, ErrorListener errorListener) {
        // Uses appendIntParam for page, unlike getBrandProducts, which concatenates the page into
        // a string.
        String url = ApiUrls.signUrl("http://api.shop.example/product/get_brand_article_list");
        url = ApiUrls.appendStringParam(url, "product_category", productCategory);
        url = ApiUrls.appendStringParam(url, "brand_id", brandId);
        url = ApiUrls.appendIntParam(url, "page", page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }


    public void getArticleComments(String uid, String token, String title, int page,
                                   Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = ApiUrls.signUrl("http://api.shop.example/article_comment/list");
        // Login is optional and gated on uid.
        if (!TextUtils.isEmpty(uid)) {
            url = ApiUrls.appendStringParam(url, "uid", uid);
            url = ApiUrls.appendStringParam(url, "token", token);
        }
        url = ApiUrls.appendStringParam(url, "article_id", title);
        url = ApiUrls.appendStringParam(url, "page", "" + page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getRecommendedBrands(String productId, String category, int page,
                                     Listener<JSONObject> listener, ErrorListener errorListener) {
        // All three parameters are appended whether or not they are empty.
        String url = ApiUrls.signUrl("http://api.shop.example/product/get_recommended_brand_list");
        url = ApiUrls.appendStringParam(url, "type", productId);
        url = ApiUrls.appendStringParam(url, "page", "" + page);
        url = ApiUrls.appendStringParam(url, "product_category", category);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getBrandCommentStatistic(String productId, String category,
                                         Listener<JSONObject> listener, ErrorListener errorListener) {
        // Both parameters are appended whether or not they are empty.
        String url = ApiUrls.signUrl("http://api.shop.example/product/get_brand_comment_statistic");
        url = ApiUrls.appendStringParam(url, "brand_id", productId);
        url = ApiUrls.appendStringParam(url, "product_category", category);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getQiniuToken(String uid, String token, Listener<JSONObject> listener, ErrorListener errorListener) {
        // POST form with uid and token to the qiniu/token endpoint.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/qiniu/token"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getBbsUploadToken(String uid, String token, String fid, String fileName,
                                  int fileSize, Listener<JSONObject> listener, ErrorListener errorListener) {
        // The bracketed upload_files[token_info][...] names are passed to appendStringParam as
        // literal keys. The file size is an int, so it tops out at 2147483647 bytes.
        String url = ApiUrls.signUrl("http://bbs.shop.example/native-post-getUploadToken");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        url = ApiUrls.appendStringParam(url, "fid", fid);
        url = ApiUrls.appendStringParam(url, "upload_files[token_info][name]", fileName);
        url = ApiUrls.appendStringParam(url, "upload_files[token_info][size]", "" + fileSize);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getRecommendProducts(String category, Listener<JSONObject> listener,
                                     ErrorListener errorListener) {
        // GET with the category as the only parameter.
        String url = ApiUrls.signUrl("http://api.shop.example/product_category/recommend_products");
        url = ApiUrls.appendStringParam(url, "product_category", category);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getMessages(String uid, String token, int page, int messageType,
                            Listener<JSONObject> listener, ErrorListener errorListener) {
        // Both page and message type go through appendIntParam.
        String url = ApiUrls.signUrl("http://api.shop.example/message/list");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        url = ApiUrls.appendIntParam(url, "page", page);
        url = ApiUrls.appendIntParam(url, "msg_type", messageType);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void markMessagesAsRead(String uid, String token, int messageType, String type,
                                   Listener<JSONObject> listener, ErrorListener errorListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        // A messageType of 0 leaves msg_type out.
        if (messageType != 0) {
            params.put("msg_type", "" + messageType);
        }
        if (!TextUtils.isEmpty(type)) {
            // The type argument is sent under log_id and only when non-empty.
            params.put("log_id", type);
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/message/mark_as_read"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void updateCheckTime(String uid, String token, String category, int messageType,
                                Listener<JSONObject> listener, ErrorListener errorListener) {
        // The category string is always sent under type.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("type", category);
        // msg_type is sent only for the "msg" category. Calling equals on the literal means a null
        // category does not throw.
        if ("msg".equals(category)) {
            params.put("msg_type", "" + messageType);
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://api.shop.example/message/update_check_time"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getCollocationList(int page, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Paged GET with no login parameters.
        String url = ApiUrls.signUrl("http://api.shop.example/collocation/list");
        url = ApiUrls.appendIntParam(url, "page", page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getCollocationSpecialList(int page, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same pattern as getCollocationList, on the special-topic list endpoint.
        String url = ApiUrls.signUrl("http://api.shop.example/collocation_special/list");
        url = ApiUrls.appendIntParam(url, "page", page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getCollocationSpecialsByCategory(int page, String category,
                                                 Listener<JSONObject> listener, ErrorListener errorListener) {
        // Filters by category name, with the order fixed at 3.
        siftCollocationSpecials(page, category, 3, listener, errorListener);
    }

    public void getCollocationSpecialsByCategoryId(int page, int category,
                                                   Listener<JSONObject> listener, ErrorListener errorListener) {
        // Filters by numeric category id, with the same fixed order of 3.
        getCollocationSpecialsSorted(page, category, 3, listener, errorListener);
    }

    public void getCollocationSiftCategories(Listener<JSONObject> listener, ErrorListener errorListener) {
        // GET with no parameters.
        String url = ApiUrls.signUrl("http://api.shop.example/collocation_special/sift_category");
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void siftCollocationSpecials(int page, String categoryName, int order, Listener<JSONObject> listener,
                                        ErrorListener errorListener) {
        // Same sift endpoint as getCollocationSpecialsSorted. This variant filters by the
        // percent-encoded category name instead of category_id.
        String url = ApiUrls.signUrl("http://api.shop.example/collocation_special/sift");
        url = ApiUrls.appendIntParam(url, "page", page);
        // A null name leaves the filter out. If encoding fails, the stack trace is printed and the
        // request still goes out without the category.
        if (categoryName != null) {
            try {
                String encodedCategory = URLEncoder.encode(categoryName, "UTF-8");
                url = ApiUrls.appendStringParam(url, "category", encodedCategory);
            } catch (Exception e) {
				e.printStackTrace();
			}
        }
        url = ApiUrls.appendIntParam(url, "order", order);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void getCollocationSpecialsSorted(int page, int category, int order, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Sends the numeric category_id and order, both through appendIntParam.
        String url = ApiUrls.signUrl("http://api.shop.example/collocation_special/sift");
        url = ApiUrls.appendIntParam(url, "page", page);
        url = ApiUrls.appendIntParam(url, "category_id", category);
        url = ApiUrls.appendIntParam(url, "order", order);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void getCollocationInfo(int id, Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = ApiUrls.signUrl("http://api.shop.example/collocation/info");
        // Sends the id in a POST form rather than in the URL.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "" + id);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, url, params, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void getCollocationSpecialInfo(int id, Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = ApiUrls.signUrl("http://api.shop.example/collocation_special/info");
        // Same POST-with-id shape as getCollocationInfo.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", "" + id);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, url, params, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void getForceUpdateVersion(Listener<JSONObject> listener, ErrorListener errorListener) {
        // GET with no parameters.
        String url = ApiUrls.signUrl("http://api.shop.example/site_config/force_update_version");
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void loadImage(String url, Listener<Bitmap> listener, ErrorListener errorListener) {
        // Goes straight to the queue instead of through imageLoader, so the result is neither read
        // from nor stored in BitmapLruCache. Max width and height of 0 mean Volley decodes the
        // bitmap at full size.
        com.android.volley.toolbox.ImageRequest request = new com.android.volley.toolbox.ImageRequest(url, listener, 0, 0, null,
                errorListener);
        addToRequestQueue(request);
    }

    public void getStoryList(String uid, String token, int page,
                             Listener<JSONObject> listener, ErrorListener errorListener) {
        // uid and token are appended every time here, unlike getStoryComments, which adds them
        // only when uid is non-empty.
        String url = ApiUrls.signUrl("http://api.shop.example/story/list");
        url = ApiUrls.appendIntParam(url, "page", page);
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void getStoryInfo(String uid, String token, String storyId,
                             Listener<JSONObject> listener, ErrorListener errorListener) {
        // uid, token and story id are all appended every time.
        String url = ApiUrls.signUrl("http://api.shop.example/story/info");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        url = ApiUrls.appendStringParam(url, "story_id", storyId);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void likeStoryComment(String uid, String token, String isLike, String commentId,
                                 Listener<JSONObject> listener, ErrorListener errorListener) {
        // The action string is passed through unchanged.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("action", isLike);
        params.put("comment_id", commentId);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST,
                ApiUrls.signUrl("http://api.shop.example/story_comment/like"), params, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void likeStory(String uid, String token, String isLike, String storyId,
                          Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same pass-through action, applied to the story itself.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("action", isLike);
        params.put("story_id", storyId);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST,
                ApiUrls.signUrl("http://api.shop.example/story/like"), params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getStoryComments(String uid, String token, String storyId, int page,
                                 Listener<JSONObject> listener, ErrorListener errorListener) {
        // Login is optional; the story id and page are always sent.
        String url = ApiUrls.signUrl("http://api.shop.example/story_comment/list");
        if (!TextUtils.isEmpty(uid)) {
            url = ApiUrls.appendStringParam(url, "uid", uid);
            url = ApiUrls.appendStringParam(url, "token", token);
        }
        url = ApiUrls.appendStringParam(url, "story_id", storyId);
        url = ApiUrls.appendIntParam(url, "page", page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void addStoryComment(String uid, String token, UserInfo userInfo,
                                Listener<JSONObject> listener, ErrorListener errorListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("story_id", userInfo.getAvatarUrl());
        params.put("content", userInfo.getGender());
        if (!TextUtils.isEmpty(userInfo.getEmail()) && !TextUtils.isEmpty(userInfo.getPhone())) {
            params.put("reply_user_id", userInfo.getPhone());
            params.put("reply_comment_id", userInfo.getEmail());
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST,
                ApiUrls.signUrl("http://api.shop.example/story_comment/add"), params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getExperienceList(String uid, String token, int page,
                                  Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same unconditional uid and token as getStoryList.
        String url = ApiUrls.signUrl("http://api.shop.example/experience/list");
        url = ApiUrls.appendIntParam(url, "page", page);
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void getExperienceInfo(String uid, String token, String experienceId,
                                  Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same shape as getStoryInfo, keyed by experience_id.
        String url = ApiUrls.signUrl("http://api.shop.example/experience/info");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        url = ApiUrls.appendStringParam(url, "experience_id", experienceId);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void likeExperienceComment(String uid, String token, String isLike, String commentId,
                                      Listener<JSONObject> listener, ErrorListener errorListener) {
        // The action is passed through, as in likeStoryComment.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("action", isLike);
        params.put("comment_id", commentId);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST,
                ApiUrls.signUrl("http://api.shop.example/experience_comment/like"), params, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void likeExperience(String uid, String token, String isLike, String experienceId,
                               Listener<JSONObject> listener, ErrorListener errorListener) {
        // The action is passed through, as in likeStory.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("action", isLike);
        params.put("experience_id", experienceId);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST,
                ApiUrls.signUrl("http://api.shop.example/experience/like"), params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getExperienceComments(String uid, String token, String experienceId, int page,
                                      Listener<JSONObject> listener, ErrorListener errorListener) {
        // Optional login, the same pattern as getStoryComments.
        String url = ApiUrls.signUrl("http://api.shop.example/experience_comment/list");
        if (!TextUtils.isEmpty(uid)) {
            url = ApiUrls.appendStringParam(url, "uid", uid);
            url = ApiUrls.appendStringParam(url, "token", token);
        }
        url = ApiUrls.appendStringParam(url, "experience_id", experienceId);
        url = ApiUrls.appendIntParam(url, "page", page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void addExperienceComment(String uid, String token, UserInfo userInfo,
                                     Listener<JSONObject> listener, ErrorListener errorListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("experience_id", userInfo.getAvatarUrl());
        params.put("content", userInfo.getGender());
        if (!TextUtils.isEmpty(userInfo.getEmail()) && !TextUtils.isEmpty(userInfo.getPhone())) {
            params.put("reply_user_id", userInfo.getPhone());
            params.put("reply_comment_id", userInfo.getEmail());
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST,
                ApiUrls.signUrl("http://api.shop.example/experience_comment/add"), params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void updateNickname(String uid, String token, String userName,
                               Listener<JSONObject> listener, ErrorListener errorListener) {
        // Same endpoint as editUserInfo, sent as a plain form with no avatar file and no custom
        // retry policy.
        String url = ApiUrls.signUrl("http://api.shop.example/user/edit_user_info");
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("nickname", userName);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, url, params,
                listener, errorListener);
        addToRequestQueue(request);
    }

    public void getCollocationRecommendBanner(Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = ApiUrls.signUrl("http://api.shop.example/collocation_special/recommend_banner");
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getMyFavoriteShaibei(String uid, String token, int page,
                                     Listener<JSONObject> listener, ErrorListener errorListener) {
        // Paged GET of the user's favorited posts.
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/my_favorite");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        url = ApiUrls.appendIntParam(url, "page", page);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void favoriteShaibei(String uid, String token, String ShaibeiId, String action,
                                Listener<JSONObject> listener, ErrorListener errorListener) {
        // The action is passed through. favoriteArticle instead derives its action from a boolean.
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/favorite");
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("shaibei_id", ShaibeiId);
        params.put("action", action);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, url, params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void crawlProductInfo(String shareLink, Listener<JSONObject> listener, ErrorListener errorListener) {
        // The share link is percent-encoded and sent under code.
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/crawl_product_info");
        try {
            // The request is built and enqueued inside the try. If encoding fails, nothing is sent
            // and neither listener is ever called.
            url = ApiUrls.appendStringParam(url, "code", URLEncoder.encode(shareLink, "UTF-8"));
            HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                    errorListener);
            addToRequestQueue(request);
        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
        }
    }

    /**
     * 获取--话题标签列表
     * @param page
     * @param type
     * @param listener
     * @param errorListener
     */
    public void getTopicTagList(int page, int type, Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/topic_tag_list");
        // String.valueOf gives the same result as "" + page for an int.
        url = ApiUrls.appendStringParam(url, "page", String.valueOf(page));
        url = ApiUrls.appendStringParam(url, "type", String.valueOf(type));

        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    /**
     * 发现--活动
     * @param page
     * @param listener
     * @param errorListener
     */
    public void getFaxianActivities(int page, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Paged GET of discovery activities.
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/faxian_activity");
        url = ApiUrls.appendStringParam(url, "page", String.valueOf(page));

        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--发现---标签
     * @param page
     * @param listener
     * @param errorListener
     */
    public void getFaxianTopicTags(int page, Listener<JSONObject> listener, ErrorListener errorListener) {
        // Paged GET of discovery topic tags.
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/faxian_topic_tag");
        url = ApiUrls.appendStringParam(url, "page", String.valueOf(page));

        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--精选标签
     * @param listener
     * @param errorListener
     */
    public void getSelectedTopicTags(Listener<JSONObject> listener, ErrorListener errorListener) {
        // GET with no parameters.
        String url = ApiUrls.signUrl("http://api.shop.example/shaibei/selected_topic_tag_list");

        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    // 支付相关api

    /**
     * 支付
     * @param uid --用户
     * @param token
     * @param seqNo
     * @param method
     * @param listener
     * @param errorListener
     */
    public void payBill(String uid, String token, String seqNo, int method,
                        Listener<JSONObject> listener, ErrorListener errorListener) {
        // Payment calls go to a third host, also through signUrl.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("bill_seq_no", seqNo);
        // The int payment method is sent as its decimal string in pay_type.
        params.put("pay_type", "" + method);

        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, ApiUrls.signUrl("http://payservice.shop.example/bill/pay"),
                params, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 获取--购物车信息
     * @param uid
     * @param token
     * @param listener
     * @param errorListener
     */
    public void getCartInfo(String uid, String token, Listener<JSONObject> listener, ErrorListener errorListener) {
        // GET with uid and token in the query.
        String url = ApiUrls.signUrl("http://payservice.shop.example/cart/info");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * 添加到购物车
     * @param uid
     * @param token
     * @param productId
     * @param count
     * @param productAttributeId
     * @param listener
     * @param errorListener
     */
    public void addToCart(String uid, String token, int productId, int count, int productAttributeId,
                          Listener<JSONObject> listener, ErrorListener errorListener) {
        // Product id and quantity are sent as strings.
        String url = ApiUrls.signUrl("http://payservice.shop.example/cart/add");
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("quantity", String.valueOf(count));
        params.put("merchandise_id", String.valueOf(productId));
        // A variant code is sent only for ids above 0, so 0 or a negative value means "no
        // variant".
        if (productAttributeId > 0) {
            params.put("sku_code", String.valueOf(productAttributeId));
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, url, params, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void changeCartItem(String uid, String token, CartSku sku,
                               Listener<JSONObject> listener, ErrorListener errorListener) {
        // Sends exactly one item, at index 0. The same items[i][...] layout is used by the
        // list-based cart methods.
        String url = ApiUrls.signUrl("http://payservice.shop.example/cart/change");
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("items[0][id]", "" + sku.id);
        // The sku code is optional and is added only when non-empty.
        if (!TextUtils.isEmpty(sku.skuCode)) {
            params.put("items[0][sku_code]", "" + sku.skuCode);
        }
        params.put("items[0][quantity]", "" + sku.quantity);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, url, params, listener,
                errorListener);
        addToRequestQueue(request);
    }

    /**
     * 购物车--勾选/取消勾选
     * @param uid
     * @param token
     * @param isCheck  --勾选
     * @param skus
     * @param listener
     * @param errorListener
     */
    public void checkCartItems(String uid, String token, boolean isCheck, List<CartSku> skus,
                               Listener<JSONObject> listener, ErrorListener errorListener) {
        // A null list returns without enqueueing anything, so neither listener fires. An empty
        // list still sends a request carrying only uid and token.
        if (skus == null) {
            return;
        }
        // One method serves both directions: isCheck picks the check or uncheck endpoint, and the
        // form body is the same for both.
        String url = isCheck ?
                ApiUrls.signUrl("http://payservice.shop.example/cart/check") :
                ApiUrls.signUrl("http://payservice.shop.example/cart/uncheck");
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        // Each sku becomes items[i][id], plus items[i][sku_code] when a code is present. Example:
        // two skus, only the second with a code, give items[0][id], items[1][id] and
        // items[1][sku_code].
        for (int i = 0; i < skus.size(); i++) {
            CartSku sku = skus.get(i);
            params.put("items[" + i + "][id]", "" + sku.id);
            if (!TextUtils.isEmpty(sku.skuCode)) {
                params.put("items[" + i + "][sku_code]", "" + sku.skuCode);
            }
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, url, params, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void checkCartItem(String uid, String token, boolean isCheck, CartSku sku,
                              Listener<JSONObject> listener, ErrorListener errorListener) {
        // A null sku returns silently, with no callback.
        if (sku == null) {
            return;
        }
        // Same endpoint choice as checkCartItems, for a single item at index 0.
        String url = isCheck ?
                ApiUrls.signUrl("http://payservice.shop.example/cart/check") :
                ApiUrls.signUrl("http://payservice.shop.example/cart/uncheck");
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("items[0][id]", "" + sku.id);
        if (!TextUtils.isEmpty(sku.skuCode)) {
            params.put("items[0][sku_code]", "" + sku.skuCode);
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, url, params, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void deleteCartItems(String uid, String token, List<CartSku> skus,
                                Listener<JSONObject> listener) {
        // Both null and empty lists return with no request and no callback.
        if (skus == null || skus.size() == 0) {
            return;
        }
        String url = ApiUrls.signUrl("http://payservice.shop.example/cart/delete");
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        for (int i = 0; i < skus.size(); i++) {
            CartSku sku = skus.get(i);
            params.put("items[" + i + "][id]", "" + sku.id);
            if (!TextUtils.isEmpty(sku.skuCode)) {
                params.put("items[" + i + "][sku_code]", "" + sku.skuCode);
            }
        }
        // The method takes no error listener, so failures go to a new NetworkErrorListener instead
        // of the caller.
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, url, params, listener, new NetworkErrorListener());
        addToRequestQueue(request);
    }

    /**
     * The POST form lists user ids in the order the collection iterates.
     */
    public void getUsersByIds(String uid, String token, Collection<String> ids,
                              Listener<JSONObject> listener, ErrorListener errorListener) {
        String url = ApiUrls.signUrl("http://api.shop.example/user/list");
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        int i = 0;
        // Post-increment numbers the keys from 0, for example user_id_list[0] and user_id_list[1].
        // A null ids collection throws NullPointerException.
        for (String id : ids) {
            params.put("user_id_list[" + (i++) + "]", id);
        }
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.POST, url, params, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getHuanxinLoginInfo(String uid, String token, Listener<JSONObject> listener, ErrorListener errorListener) {
        // GET with uid and token in the query.
        String url = ApiUrls.signUrl("http://api.shop.example/user/huanxin_login_info");
        url = ApiUrls.appendStringParam(url, "uid", uid);
        url = ApiUrls.appendStringParam(url, "token", token);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener,
                errorListener);
        addToRequestQueue(request);
    }

    public void getMerchandiseDetail(int id, Listener<JSONObject> listener, ErrorListener errorListener) {
        // An id of 0 returns silently: nothing is enqueued and no listener is called.
        if (id == 0) {
            return;
        }
        String url = ApiUrls.signUrl("http://payservice.shop.example/merchandise/detail");
        url = ApiUrls.appendStringParam(url, "merchandise_id", "" + id);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    public void getMerchantByUser(String uid, Listener<JSONObject> listener, ErrorListener errorListener) {
        // The uid is sent as user_id and no token is sent.
        String url = ApiUrls.signUrl("http://payservice.shop.example/merchant/get_merchant_by_user");
        url = ApiUrls.appendStringParam(url, "user_id", uid);
        HeaderJsonRequest request = new HeaderJsonRequest(Request.Method.GET, url, null, listener, errorListener);
        addToRequestQueue(request);
    }

    /**
     * An in-memory bitmap cache keyed by URL. Its size budget is counted in kilobytes, and the
     * least recently used entries are evicted once the total exceeds the budget.
     */
    public static class BitmapLruCache extends LruCache
            implements com.android.volley.toolbox.ImageLoader.ImageCache {

        /**
         * The budget set here has to be in the same unit that sizeOf returns, which is kilobytes.
         */
        public BitmapLruCache() {
            super(defaultCacheSize());
        }

        /**
         * Returns each entry's size in kilobytes. The casts hold because putBitmap is the only
         * place entries are added, and it always stores a String key with a Bitmap value.
         */
        @Override
        protected int sizeOf(Object key, Object value) {
            return getBitmapSize((String) key, (Bitmap) value);
        }

        /**
         * A miss returns null, which ImageLoader takes as a signal to fetch the image over the
         * network.
         */
        @Override
        public Bitmap getBitmap(String url) {
            return (Bitmap) get(url);
        }

        /**
         * Storing an entry can evict older ones until the total is back within the kilobyte
         * budget.
         */
        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }

        /**
         * Computes bytes per row times rows, divided by 1024. Example: a 1080×1920 bitmap at 4
         * bytes per pixel has 4320 row bytes; 4320 × 1920 = 8294400 bytes, which is 8100 KB.
         * Integer division makes any bitmap under 1 KB count as 0.
         */
        protected int getBitmapSize(String url, Bitmap bitmap) {
            return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
        }

        // 可用最大内存（KB）的 1/32 作为缓存大小
        private static int defaultCacheSize() {
            // Converts the heap limit from bytes to kilobytes before narrowing to int. Example: a
            // 256 MB limit is 268435456 bytes, which is 262144 KB, so the budget is 8192 KB. One
            // 1080×1920 bitmap (8100 KB) nearly fills it.
            int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024L);
            return maxSize / 32;
        }
    }
}
