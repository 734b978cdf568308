/*
 * Routes an incoming deep-link URI to the screen it names and then closes itself. onCreate reads
 * the URI's host, its path segments, its query string and a read_status parameter. The host picks
 * a branch, and the path segments fill in the target action and its extras. A few branches pass no
 * extras and instead store the target on the DjApplication singleton before starting the splash
 * action. When the EXTRA_NOTI flag is set, several branches also log an analytics event first. The
 * activity calls finish() at the end whether or not anything was started.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.page.ItemDetailPage;
import com.dorraro.dajia.DesCipher;
import com.dorraro.dajia.DjApplication;
import com.dorraro.dajia.bean.Area;
import com.dorraro.dajia.bean.UserSession;

import java.util.HashMap;
import java.util.Map;

public class HrefActivity extends com.dorraro.dajia.common.view.BaseActionBarActivity {

    /**
     * URI taken from the launching intent's data; it stays null when there is no intent or no
     * data, which leaves host empty and skips every branch.
     */
    private Uri uri;
    private String host;
    /**
     * Raw query string of the URI. In many branches any non-empty query, whatever its keys, adds
     * EXTRA_BACK_FINISH = true to the outgoing intent.
     */
    private String query;
    /**
     * Value of the read_status query parameter; only the shaibei/detail branch reads it.
     */
    private String readStatus;

    /**
     * Works in one pass: parse the URI into fields, switch on the host to build and start at most
     * one intent, then finish. Branches that need path segments check the count first, and a URI
     * with too few segments starts nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same local variable is reused for the outgoing intent in each branch, so it no
        // longer points to the launching intent; later reads of extras call getIntent() again.
        Intent intent = this.getIntent();
        if (intent != null) {
            this.uri = intent.getData();
            if (this.uri != null) {
                this.host = this.uri.getHost();
                this.query = this.uri.getQuery();
                this.readStatus = uri.getQueryParameter("read_status");
            }
        }

        // An empty or missing host skips routing, so the activity only finishes and nothing is
        // shown.
        if (!TextUtils.isEmpty(this.host)) {
            switch (this.host) {
                case "article":
                    // Host article: the first path segment is passed as the article id, as a
                    // String.
                    if (this.uri.getPathSegments().size() != 0) {
                        // EXTRA_NOTI marks a launch from a push notification; it controls only the
                        // analytics event, not where the link goes.
                        if (getIntent().getBooleanExtra("EXTRA_NOTI", false)) {
                            com.umeng.analytics.MobclickAgent.onEvent(activityContext, "PUSH_ARTICLE_CLICK");
                        }
                        intent = new Intent("com.dorraro.dajia.action.pic_text_detail");
                        intent.putExtra("EXTRA_ARTICLE_ID",
                                this.uri.getPathSegments().get(0));
                        // Any query on the link asks the target to finish on back rather than
                        // return here.
                        if (!TextUtils.isEmpty(this.query)) {
                            intent.putExtra("EXTRA_BACK_FINISH", true);
                        }
                        startActivity(intent);
                    }
                    break;
                case "product":
                    // Host product works like article: segment 0 becomes EXTRA_PRODUCT_ID.
                    if (this.uri.getPathSegments().size() != 0) {
                        if (getIntent().getBooleanExtra("EXTRA_NOTI", false)) {
                            com.umeng.analytics.MobclickAgent.onEvent(activityContext, "PUSH_PRODUCT_CLICK");
                        }
                        intent = new Intent(
                                "com.dorraro.dajia.action.product_detail");
                        intent.putExtra("EXTRA_PRODUCT_ID",
                                this.uri.getPathSegments().get(0));
                        if (!TextUtils.isEmpty(this.query)) {
                            intent.putExtra("EXTRA_BACK_FINISH", true);
                        }
                        startActivity(intent);
                    }
                    break;
                case "shaibei":
                    // Host shaibei branches on segment 0. An empty path starts nothing, while an
                    // unknown non-empty segment falls to the splash default below.
                    if (this.uri.getPathSegments().size() != 0) {
                        switch (this.uri.getPathSegments().get(0)) {
                            case "list":
                                // The list target is carried only through these application
                                // fields, not through the splash intent. Segment 1 is stored as
                                // shareTab and segment 2 as shareSubTab, each only when present.
                                DjApplication.getInstance().pendingTabTag = "TAB_SHAI";
                                if (uri.getPathSegments().size() > 1) {
                                    DjApplication.getInstance().shareTab = uri.getPathSegments().get(1);
                                }
                                intent = new Intent("com.dorraro.dajia.action.splash");
                                if (uri.getPathSegments().size() > 2) {
                                    DjApplication.getInstance().shareSubTab = uri.getPathSegments().get(2);
                                }
                                startActivity(intent);
                                break;
                            case "detail":
                                intent = new Intent(
                                        "com.dorraro.dajia.action.share_detail");
                                if (uri.getPathSegments().size() > 1) {
                                    intent.putExtra("EXTRA_SHARE_ID", this.uri.getPathSegments().get(1));
                                }
                                // Both values default to 0 when the launching intent lacks them
                                // and are always forwarded to the share detail screen.
                                int msg_log_id = getIntent().getIntExtra("EXTRA_MSG_LOG_ID", 0);
                                int push_type = getIntent().getIntExtra("EXTRA_PUSH_TYPE", 0);
                                if (!TextUtils.isEmpty(this.query)) {
                                    intent.putExtra("EXTRA_BACK_FINISH", true);
                                }
                                // read_status 为 1 时，晒呗详情页不会被标记为已读
                                if (!TextUtils.isEmpty(this.readStatus) && "1".equals(this.readStatus)) {
                                    intent.putExtra("EXTRA_NOT_MARK_READ", true);
                                }
                                intent.putExtra("EXTRA_MSG_LOG_ID", msg_log_id);
                                intent.putExtra("EXTRA_PUSH_TYPE", push_type);
                                startActivity(intent);
                                break;
                            case "publish":
                                // An empty user id in the session counts as logged out, and the
                                // login screen opens instead of the publish flow.
                                if (TextUtils.isEmpty(UserSession
                                        .getInstance().getUserId())) {
                                    startActivity(new Intent(
                                            "com.dorraro.dajia.action.login"));
                                } else {
                                    intent = new Intent(
                                            "com.dorraro.dajia.action.choose_share_pic");
                                    // Optional segments 1 and 2 carry the campaign id and tag;
                                    // either may be missing and the picker still opens.
                                    if (uri.getPathSegments().size() > 1) {
                                        intent.putExtra("EXTRA_SHARE_HUODONG_ID", uri.getPathSegments().get(1));
                                    }
                                    if (uri.getPathSegments().size() > 2) {
                                        intent.putExtra("EXTRA_SHARE_HUODONG_TAG", uri.getPathSegments().get(2));
                                    }
                                    startActivity(intent);
                                }
                                break;
                            case "subject":
                                intent = new Intent(
                                        "com.dorraro.dajia.action.me_share");
                                if (uri.getPathSegments().size() > 1) {
                                    // The subject screen opens only when segment 1 exists. The id
                                    // is parsed without a guard, so a non-numeric segment throws
                                    // NumberFormatException out of onCreate.
                                    intent.putExtra("EXTRA_ACTIVITY_ID", Integer.parseInt(uri.getPathSegments().get(1)));
                                    startActivity(intent);
                                }
                                break;
                            case "topic_tag":
                                intent = new Intent(
                                        "com.dorraro.dajia.action.share_tag_detail");
                                if (uri.getPathSegments().size() > 1) {
                                    // Segment 1 is parsed as the integer label id with no guard.
                                    // The screen opens even when neither segment 1 nor segment 2
                                    // is present.
                                    intent.putExtra("EXTRA_SHARE_LABEL_ID",Integer.parseInt(uri.getPathSegments().get(1)));
                                }
                                if (uri.getPathSegments().size() > 2) {
                                    intent.putExtra("EXTRA_SHARE_LABEL_NAME", uri.getPathSegments().get(2));
                                }
                                startActivity(intent);
                                break;
                            default:
                                // Unknown shaibei sub-paths fall back to the splash action.
                                startActivity(new Intent("com.dorraro.dajia.action.splash"));
                                break;
                        }

                    }

                    break;
                case "article_category":
                    // Host article_category: segment 0 picks the target. The intent starts as
                    // splash, so any value other than steps or jingyan opens splash.
                    if (this.uri.getPathSegments().size() != 0) {
                        if (getIntent().getBooleanExtra("EXTRA_NOTI", false)) {
                            // The analytics event carries the raw segment 0 under key tab.
                            Map<String, String> params = new HashMap<>();
                            params.put("tab", this.uri.getPathSegments().get(0));
                            com.umeng.analytics.MobclickAgent.onEvent(activityContext, "ARTICLE_TAB_CLICK", params);
                        }
                        intent = new Intent("com.dorraro.dajia.action.splash");
                        switch (this.uri.getPathSegments().get(0)) {
                            case "steps":
                                intent = new Intent("com.dorraro.dajia.action.decorate_flow");
                                break;
                            case "jingyan":
                                intent = new Intent("com.dorraro.dajia.action.article_list");
                                // jingyan maps to the list category jingyanxinde with a fixed
                                // title and the search icon turned off.
                                intent.putExtra("EXTRA_ARTICLE_CATEGORY", "jingyanxinde");
                                intent.putExtra("EXTRA_ARTICLE_TITLE", "装修经验");
                                intent.putExtra("EXTRA_DISABLE_SEARCH_ICON", true);
                                break;
                        }
                        if (!TextUtils.isEmpty(this.query)) {
                            intent.putExtra("EXTRA_BACK_FINISH", true);
                        }
                        startActivity(intent);
                    }

                    break;
                case "home_decor":
                    if (this.uri.getPathSegments().size() != 0) {
                        intent = new Intent("com.dorraro.dajia.action.home_subject_detail");
                        int subjectId = 0;
                        // A non-numeric subject id is swallowed and leaves subjectId at 0, so the
                        // detail screen still opens with index 0.
                        try {
                            subjectId = Integer.parseInt(this.uri.getPathSegments().get(0));
                        } catch (Exception e) {
                        }
                        // The id is not passed as a plain extra but wrapped in an Area with only
                        // its index set, under EXTRA_MATCH_ENTITY.
                        Area entity = new Area();
                        entity.setIndex(subjectId);
                        intent.putExtra("EXTRA_MATCH_ENTITY", entity);
                        startActivity(intent);
                    }
                    break;
                case "story":
                    if (this.uri.getPathSegments().size() != 0) {
                        intent = new Intent("com.dorraro.dajia.action.mj_story_detail");
                        // Story and experience both pass segment 0 under EXTRA_MJ_STORY_ID and
                        // differ only in the target action.
                        intent.putExtra("EXTRA_MJ_STORY_ID", this.uri.getPathSegments().get(0));
                        startActivity(intent);
                    }
                    break;
                case "experience":
                    if (this.uri.getPathSegments().size() != 0) {
                        intent = new Intent("com.dorraro.dajia.action.mj_exp_detail");
                        intent.putExtra("EXTRA_MJ_STORY_ID", this.uri.getPathSegments().get(0));
                        startActivity(intent);
                    }
                    break;
                case "product_category":
                    if (this.uri.getPathSegments().size() != 0) {
                        // Needs at least three segments: category id, category name, and the kind
                        // of page. For example, segments 12, Lamps, brand open product_brands with
                        // EXTRA_PRODUCT_CAT_ID "12", and the name is not passed.
                        if (this.uri.getPathSegments().size() > 2) {
                            switch (this.uri.getPathSegments().get(2)) {
                                case "article":
                                    intent = new Intent("com.dorraro.dajia.action.category");
                                    intent.putExtra("EXTRA_PRODUCT_CAT_ID", this.uri.getPathSegments().get(0));
                                    intent.putExtra("EXTRA_PRODUCT_CAT_NAME", this.uri.getPathSegments().get(1));
                                    break;
                                case "product":
                                    intent = new Intent("com.dorraro.dajia.action.productlib");
                                    intent.putExtra("EXTRA_PRODUCT_CAT_ID", this.uri.getPathSegments().get(0));
                                    intent.putExtra("EXTRA_PRODUCT_CAT_NAME", this.uri.getPathSegments().get(1));
                                    break;
                                case "brand":
                                    intent = new Intent("com.dorraro.dajia.action.product_brands");
                                    intent.putExtra("EXTRA_PRODUCT_CAT_ID", this.uri.getPathSegments().get(0));
                                    break;
                                default:
                                    // An unknown kind sets the intent to null, so the two null
                                    // checks below skip both the extra and the launch.
                                    intent = null;
                                    break;
                            }
                            if (intent != null && !TextUtils.isEmpty(this.query)) {
                                intent.putExtra("EXTRA_BACK_FINISH", true);
                            }
                            if (intent != null) {
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                case "forum":
                    if (this.uri.getPathSegments().size() != 0) {
                        // Host forum: tab goes to the main flow through application fields, and
                        // detail opens one post; any other sub-path starts nothing.
                        switch (this.uri.getPathSegments().get(0)) {
                            case "tab":
                                if (getIntent().getBooleanExtra("EXTRA_NOTI", false)) {
                                    Map<String, String> params = new HashMap<>();
                                    // With no segment 1 the analytics event is still logged, with
                                    // an empty parameter map.
                                    if (uri.getPathSegments().size() > 1) {
                                        params.put("tab", this.uri.getPathSegments().get(1));
                                    }

                                    com.umeng.analytics.MobclickAgent.onEvent(activityContext, "PUSH_FORUM_TAB_CLICK", params);
                                }

                                intent = new Intent(
                                        "com.dorraro.dajia.action.splash");
                                // Like shaibei/list, the tab and optional forum id travel through
                                // DjApplication fields while the splash intent itself carries no
                                // extras.
                                DjApplication.getInstance().pendingTabTag = "TAB_FORUM";
                                if (uri.getPathSegments().size() > 1) {
                                    DjApplication.getInstance().pendingForumId = uri.getPathSegments()
                                            .get(1);
                                }
                                break;
                            case "detail":
                                if (getIntent().getBooleanExtra("EXTRA_NOTI", false)) {
                                    com.umeng.analytics.MobclickAgent.onEvent(activityContext, "PUSH_FORUM_DETAIL_CLICK");
                                }
                                intent = new Intent(
                                        "com.dorraro.dajia.action.forum_detail");
                                if (uri.getPathSegments().size() > 1) {
                                    // The detail screen opens even without segment 1, in which
                                    // case no forum id extra is set.
                                    intent.putExtra("EXTRA_FORUM_ID", uri.getPathSegments().get(1));
                                }
                                break;
                            default:
                                intent = null;
                                break;
                        }

                        if (intent != null && !TextUtils.isEmpty(this.query)) {
                            intent.putExtra("EXTRA_BACK_FINISH", true);
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }

                    break;
                case "h5":
                    if (this.uri.getPathSegments().size() != 0) {
                        if (getIntent().getBooleanExtra("EXTRA_NOTI", false)) {
                            com.umeng.analytics.MobclickAgent.onEvent(activityContext, "PUSH_H5_CLICK");
                        }
                        int msg_log_id = getIntent().getIntExtra("EXTRA_MSG_LOG_ID", 0);
                        int push_type = getIntent().getIntExtra("EXTRA_PUSH_TYPE", 0);
                        intent = new Intent("com.dorraro.dajia.action.web");
                        // FLAG_ACTIVITY_SINGLE_TOP reuses an existing web screen at the top of the
                        // stack instead of stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        try {
                            intent.putExtra("EXTRA_MSG_LOG_ID", msg_log_id);
                            intent.putExtra("EXTRA_PUSH_TYPE", push_type);
                            // Segment 0 holds an encrypted URL that DesCipher decrypts into
                            // EXTRA_WEBURL. The log id and push type extras are put before
                            // decrypting, so they survive a failure.
                            DesCipher des = new DesCipher();
                            intent.putExtra("EXTRA_WEBURL", des.decrypt(this.uri.getPathSegments().get(0)));
                            startActivity(intent);
                        } catch (Exception ex) {
                            startActivity(intent);
                        }
                    }
                    break;
                case "user":
                    if (this.uri.getPathSegments().size() != 0) {
                        // Host user handles only profile, and only with a user id in segment 1;
                        // anything else starts nothing.
                        switch (this.uri.getPathSegments().get(0)) {
                            case "profile":
                                if (uri.getPathSegments().size() > 1) {
                                    intent = new Intent(
                                            "com.dorraro.dajia.action.user_center");
                                    intent.putExtra("EXTRA_ATTENTION_USERID", uri.getPathSegments().get(1));
                                    startActivity(intent);
                                }
                                break;
                        }
                    }
                    break;
                case "collocation":
                    if (this.uri.getPathSegments().size() != 0) {
                        intent = new Intent("com.dorraro.dajia.action.match_detail");
                        int collocation_id = 0;
                        try {
                            // As in home_decor, a bad id is swallowed and the match detail opens
                            // with id 0.
                            collocation_id = Integer.parseInt(this.uri.getPathSegments().get(0));
                        } catch (Exception e) {
                        }
                        intent.putExtra("EXTRA_MATCH_ID", collocation_id);
                        startActivity(intent);
                    }
                    break;
                case "taobao":
                    // Host taobao needs two segments: segment 0 is the item id and segment 1 the
                    // pid put into TaokeParams.
                    if (this.uri.getPathSegments().size() > 1) {
                        String itemId = this.uri.getPathSegments().get(0);
                        String pid = this.uri.getPathSegments().get(1);
                        TradeService tradeService = AlibabaSDK.getService(TradeService.class);
                        Map<String, String> exParams = new HashMap<>();
                        // This extra parameter asks the trade SDK for its native item-detail view
                        // type.
                        exParams.put("itemDetailViewType", "taobaoNative");
                        ItemDetailPage page = new ItemDetailPage(itemId, exParams);
                        TaokeParams taokeParams = new TaokeParams();
                        taokeParams.pid = pid;
                        // The trade service shows the page from this activity, and a PayCallback
                        // built with this activity receives the result. finish() still runs right
                        // after this call returns.
                        tradeService.show(page, taokeParams, this, null, new PayCallback(this));
                    }
                    break;
                case "brand":
                    if (this.uri.getPathSegments().size() != 0) {
                        // The analytics event fires with one or more segments, but the screen
                        // opens only with three or more.
                        if (getIntent().getBooleanExtra("EXTRA_NOTI", false)) {
                            com.umeng.analytics.MobclickAgent.onEvent(activityContext, "PUSH_BRAND_CLICK");
                        }
                        if (uri.getPathSegments().size() > 2) {
                            // Segment 2 equal to product opens the brand's product list, and any
                            // other value opens the brand detail. Segment 0 always goes as
                            // category id and segment 1 as brand id.
                            if ("product".equals(this.uri.getPathSegments().get(2))) {
                                intent = new Intent("com.dorraro.dajia.action.brand_products");
                                intent.putExtra("EXTRA_PRODUCT_CAT_ID", this.uri.getPathSegments().get(0));
                            } else {
                                intent = new Intent("com.dorraro.dajia.action.brand_detail");
                                intent.putExtra("EXTRA_PRODUCT_CAT_ID", this.uri.getPathSegments().get(0));
                            }

                            if (!TextUtils.isEmpty(this.query)) {
                                intent.putExtra("EXTRA_BACK_FINISH", true);
                            }
                            intent.putExtra("EXTRA_BRAND_ID", this.uri.getPathSegments().get(1));
                            startActivity(intent);
                        }
                    }
                    break;
                case "tab":
                    // Host tab stores segment 0 as the pending tab when it is non-empty and always
                    // starts splash, even with no path.
                    if (this.uri.getPathSegments().size() != 0
                            && !TextUtils.isEmpty(this.uri.getPathSegments().get(0))) {
                        DjApplication.getInstance().pendingTabTag = this.uri.getPathSegments().get(0);
                    }
                    startActivity(new Intent("com.dorraro.dajia.action.splash"));
                    break;
                case "homepage":
                    // Host homepage needs no path: it only logs the optional event and starts
                    // splash.
                    if (getIntent().getBooleanExtra("EXTRA_NOTI", false)) {
                        com.umeng.analytics.MobclickAgent.onEvent(activityContext, "PUSH_OPEN_APP_CLICK");
                    }
                    startActivity(new Intent("com.dorraro.dajia.action.splash"));
                    break;
                case "merchandise":
                    if (this.uri.getPathSegments().size() > 0) {
                        switch (this.uri.getPathSegments().get(0)) {
                            case "detail":
                                if (uri.getPathSegments().size() > 1) {
                                    intent = new Intent("com.dorraro.dajia.action.shop_details");
                                    // Only merchandise/detail with a second segment opens a
                                    // screen, and that segment is parsed as an int without a
                                    // guard.
                                    intent.putExtra("EXTRA_SHOP_DETAIL_ID", Integer.parseInt(uri.getPathSegments().get(1)));
                                    startActivity(intent);
                                }
                                break;
                        }
                    }
                    break;
                default:
                    // Any unrecognised host falls back to the splash action.
                    startActivity(new Intent("com.dorraro.dajia.action.splash"));
                    break;
            }
        }

        // Runs for every path, including those that started nothing, so this activity never stays
        // on the back stack.
        this.finish();
    }
}
