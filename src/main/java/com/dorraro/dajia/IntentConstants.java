/*
 * Holds compile-time constants shared between screens: action names that implicit intents and
 * broadcasts are matched on, key names for intent extras, and small numbered ints. There is no
 * state and there are no methods, so a sender and a receiver agree only when both refer to the
 * same constant. Each field is a static final literal, so javac copies its value into every class
 * that reads it. A changed value therefore takes effect only in callers that are recompiled.
 */
package com.dorraro.dajia;

/**
 * Every field is public static final and no method is declared, so the class serves only as a
 * namespace for the values.
 */
public class IntentConstants {

    //---------------<Activities' Action>-----------------------
    public static final String ACTION_SPLASH = "com.dorraro.dajia.action.splash";
    /**
     * Action values are the package name, then ".action.", then a lowercase suffix. An implicit
     * Intent resolves only to a component whose intent filter lists the identical string, compared
     * exactly and case-sensitively.
     */
    public static final String ACTION_GUIDE = "com.dorraro.dajia.action.guide";

    /**
     * startActivity with an action that no installed component declares throws
     * ActivityNotFoundException, so a value here and its intent-filter declaration must change
     * together.
     */
    public static final String ACTION_MAIN = "com.dorraro.dajia.action.main";


    /**
     * Action values must stay distinct. If two components declared the same string, an implicit
     * intent would match both and Android would show a chooser instead of opening one screen.
     */
    public static final String ACTION_PIC_TEXT_DETAIL = "com.dorraro.dajia.action.pic_text_detail";
    public static final String ACTION_MULTI_PIC_DETAIL = "com.dorraro.dajia.action.multi_pic_detail";
    public static final String ACTION_CATEGORY = "com.dorraro.dajia.action.category";
    public static final String ACTION_WEB = "com.dorraro.dajia.action.web";
    public static final String ACTION_HREF = "com.dorraro.dajia.action.href";
    public static final String ACTION_ALL_COMMENTS = "com.dorraro.dajia.action.all_comments";
    public static final String ACTION_REPLY_ARTICLE = "com.dorraro.dajia.action.reply_article";

    //productlib
    public static final String ACTION_PRODUCT_CATEGORY_DETAIL = "com.dorraro.dajia.action.product_category_detail";
    public static final String ACTION_BRAND_DETAIL = "com.dorraro.dajia.action.brand_detail";
    public static final String ACTION_PRODUCT_DETAIL = "com.dorraro.dajia.action.product_detail";
    public static final String ACTION_PRODUCT_PROPERTY = "com.dorraro.dajia.action.product_property";
    public static final String ACTION_BRAND_COMMENT_DETAIL = "com.dorraro.dajia.action.brand_comment_detail";
    public static final String ACTION_BRAND_PRODUCTS = "com.dorraro.dajia.action.brand_products";
    public static final String ACTION_PRODUCTLIB = "com.dorraro.dajia.action.productlib";
    public static final String ACTION_MORE_VIEW_CONTAINER = "com.dorraro.dajia.action.more_view_container";
    public static final String ACTION_PRODUCT_BRANDS = "com.dorraro.dajia.action.product_brands";
    public static final String ACTION_BRAND_ARTICLES = "com.dorraro.dajia.action.brand_articles";
    public static final String ACTION_PRODUCT_COMMENT_DETAIL = "com.dorraro.dajia.action.product_comment_detail";
    public static final String ACTION_PRODUCT_CATEGORY_LIST = "com.dorraro.dajia.action.product_category_list";
    public static final String ACTION_WRITE_BRAND_COMMENT = "com.dorraro.dajia.action.write_brand_comment";
    public static final String ACTION_WRITE_COMMENT = "com.dorraro.dajia.action.write_comment";
    public static final String ACTION_WRITE_PRODUCT_COMMENT = "com.dorraro.dajia.action.write_product_comment";

    /**
     * Because the package-qualified prefix is part of the value, this action cannot collide with
     * the platform's own settings action or with another app's settings action.
     */
    public static final String ACTION_SETTINGS = "com.dorraro.dajia.action.settings";

    //user
    public static final String ACTION_LOGIN = "com.dorraro.dajia.action.login";
    public static final String ACTION_MY_COMMENTS = "com.dorraro.dajia.action.my_comments";
    public static final String ACTION_MY_RATINGS = "com.dorraro.dajia.action.my_ratings";
    public static final String ACTION_MESSAGES = "com.dorraro.dajia.action.messages";
    public static final String ACTION_FAVORITES = "com.dorraro.dajia.action.favorites";
    public static final String ACTION_DRAFTS = "com.dorraro.dajia.action.drafts";
    public static final String ACTION_REGISTER = "com.dorraro.dajia.action.register";
    public static final String ACTION_REGISTER_INPUT_INFO = "com.dorraro.dajia.action.register_input_info";
    public static final String ACTION_ACCOUNTS = "com.dorraro.dajia.action.accounts";

    public static final String ACTION_CHANGE_PASSWORD = "com.dorraro.dajia.action.change_password";
    public static final String ACTION_EDIT_AVATAR = "com.dorraro.dajia.action.edit_avatar";
    public static final String ACTION_EDIT_SHARE_PIC = "com.dorraro.dajia.action.edit_share_pic";
    public static final String ACTION_EDIT_USER_NAME = "com.dorraro.dajia.action.edit_user_name";
    public static final String ACTION_SINGLE_RATING_DETAIL = "com.dorraro.dajia.action.single_rating_detail";

    public static final String ACTION_FEEDBACK = "com.dorraro.dajia.action.feedback";
    public static final String ACTION_ABOUT = "com.dorraro.dajia.action.about";
    public static final String ACTION_CHOOSE_PICTURE = "com.dorraro.dajia.action.choose_picture";


    public static final String ACTION_MESSAGE_REPLY_LIST = "com.dorraro.dajia.action.message_reply_list";
    public static final String ACTION_SYSTEM_MSG_DETAIL = "com.dorraro.dajia.action.system_msg_detail";

    //分享
    public static final String ACTION_WRITE_FORUM = "com.dorraro.dajia.action.write_forum";
    /**
     * ACTION_FORUM and ACTION_FORUM_DETAIL differ only in their suffix. Action matching compares
     * whole strings, so a shared prefix never makes one filter catch the other.
     */
    public static final String ACTION_FORUM = "com.dorraro.dajia.action.forum";
    public static final String ACTION_FORUM_DETAIL = "com.dorraro.dajia.action.forum_detail";
    public static final String ACTION_FORUM_REPLY = "com.dorraro.dajia.action.forum_reply";

    //我的家
    public static final String ACTION_MY_FORUM = "com.dorraro.dajia.action.my_forum";
    public static final String ACTION_MY_SHARE = "com.dorraro.dajia.action.my_share";

    //Company
    public static final String ACTION_LOOKUP_BIZ = "com.dorraro.dajia.action.lookup_biz";
    public static final String ACTION_DECORATE_FLOW = "com.dorraro.dajia.action.decorate_flow";
    public static final String ACTION_ARTICLE_LIST = "com.dorraro.dajia.action.article_list";

    //分享
    public static final String ACTION_SHARE_DETAIL = "com.dorraro.dajia.action.share_detail";
    public static final String ACTION_SHARE_TAG_DETAIL = "com.dorraro.dajia.action.share_tag_detail";
    public static final String ACTION_SHARE_REPLY = "com.dorraro.dajia.action.share_reply";

    public static final String ACTION_CHOOSE_SHARE_PIC = "com.dorraro.dajia.action.choose_share_pic";
    public static final String ACTION_CROP_SHARE_PIC = "com.dorraro.dajia.action.crop_share_pic";
    public static final String ACTION_MARK_PICTURE = "com.dorraro.dajia.action.mark_picture";
    public static final String ACTION_PUBLISH_SHARE = "com.dorraro.dajia.action.publish_share";
    public static final String ACTION_CHOOSE_TAG = "com.dorraro.dajia.action.choose_tag";

    public static final String ACTION_CHOOSE_SINGLE_TAG = "com.dorraro.dajia.action.choose_single_tag";

    public static final String ACTION_SUBJECT_DETAIL = "com.dorraro.dajia.action.subject_detail";

    public static final String ACTION_ME_SHARE = "com.dorraro.dajia.action.me_share";
    public static final String ACTION_SHARE_LIST = "com.dorraro.dajia.action.share_list";
    public static final String ACTION_ME_INFO = "com.dorraro.dajia.action.me_info";
    public static final String ACTION_ME_ABSTRACT = "com.dorraro.dajia.action.me_abstract";
    public static final String ACTION_ME_SEX = "com.dorraro.dajia.action.me_sex";
    public static final String ACTION_ME_MORE = "com.dorraro.dajia.action.me_more";
    public static final String ACTION_ATTENTION = "com.dorraro.dajia.action.attention";
    public static final String ACTION_FUNS = "com.dorraro.dajia.action.funs";
    public static final String ACTION_NEW_FUNS = "com.dorraro.dajia.action.new_funs";
    public static final String ACTION_USER_CENTER = "com.dorraro.dajia.action.user_center";
    public static final String ACTION_INPUT_PASSWORD = "com.dorraro.dajia.action.input_password";
    public static final String ACTION_BIG_AVATAR = "com.dorraro.dajia.action.big_avatar";
    public static final String ACTION_ALL_TAGS = "com.dorraro.dajia.action.all_tags";
    public static final String ACTION_SHARE_SEARCH = "com.dorraro.dajia.action.share_search";
    public static final String ACTION_SEARCH_SHARE_RES = "com.dorraro.dajia.action.search_share_res";

    public static final String ACTION_SEARCH_SHARE_PERSON = "com.dorraro.dajia.action.search_share_person";
    public static final String ACTION_MATCH_DETAIL = "com.dorraro.dajia.action.match_detail";


    //接收PUSH广播
    public static final String ACTION_BROADCAST_PUSH_MSG = "com.dorraro.dajia.action.broadcast_push_msg";
    /**
     * A registered receiver gets one of these broadcasts only if its IntentFilter holds exactly
     * this string, so the sending code and the registering code must both read it from here.
     */
    public static final String ACTION_BROADCAST_ME_PUSH_MSG = "com.dorraro.dajia.action.broadcast_me_push_msg";
    public static final String ACTION_BROADCAST_SHARE_LIST_NOTI = "com.dorraro.dajia.action.broadcast_share_list_noti";
    public static final String ACTION_BROADCAST_SHARE_PUBLISH_FINISH = "com.dorraro.dajia.action.broadcast_share_publish_finish";
    /**
     * A broadcast sent with an action that no receiver has registered for is simply dropped.
     * sendBroadcast does not throw the way startActivity does when nothing matches.
     */
    public static final String ACTION_BROADCAST_ATTENTION_LIST_NOTI = "com.dorraro.dajia.action.broadcast_attention_list_noti";

    //微信支付广播
    public static final String ACTION_BROADCAST_WEICHAT_PAY_RES = "com.dorraro.dajia.action.broadcast_weichat_pay_res";

    //发布进度广播
    public static final String ACTION_BROADCAST_SHARE_SEND_PROGRESS = "com.dorraro.dajia.action.broadcast_share_send_progress";

    // 首页和我的家中的话题
    public static final String ACTION_HOME_SUBJECT_DETAIL = "com.dorraro.dajia.action.home_subject_detail";
    public static final String ACTION_MJ_STORY_DETAIL = "com.dorraro.dajia.action.mj_story_detail";
    public static final String ACTION_MJ_STORY_REPLY = "com.dorraro.dajia.action.mj_story_reply";
    public static final String ACTION_MJ_EXP_REPLY = "com.dorraro.dajia.action.mj_exp_reply";
    public static final String ACTION_MJ_EXP_DETAIL = "com.dorraro.dajia.action.mj_exp_detail";
    public static final String ACTION_COLLECT = "com.dorraro.dajia.action.collect";

    //导入店铺
    public static final String ACTION_IMPORT_SHOP_WITH_LINK = "com.dorraro.dajia.action.import_shop_with_link";
    /**
     * Unlike the other actions, this value joins "action" to the package with an underscore
     * instead of a dot. Any filter declaring it must copy this exact spelling.
     */
    public static final String ACTION_IMPORT_IMPORT_LINK = "com.dorraro.dajia.action_import_import_link";
    /**
     * The value ends in "_broadcast" like the broadcast actions above. Filters compare the string,
     * not the constant's name, so whichever call sends it decides whether activities or receivers
     * are searched.
     */
    public static final String ACTION_SHARE_DETAIL_BROADCAST = "com.dorraro.dajia.action.share_detail_broadcast";

    public static final String ACTION_RECOMMOND_FRIENDS = "com.dorraro.dajia.action.recommond_friends";

    //购物车
    public static final String ACTION_IMPORT_SHOP_LIST = "com.dorraro.dajia.action.import_shop_list";
    /**
     * This block mixes activity actions with broadcast actions. Android does not tell the two
     * kinds apart by value; startActivity searches activities and sendBroadcast searches
     * receivers, whatever string is passed.
     */
    public static final String ACTION_SHOP_CART = "com.dorraro.dajia.action.shop_cart";
    public static final String ACTION_SHOP_CART_BROADCAST = "com.dorraro.dajia.action.shop_cart_broadcast";
    public static final String ACTION_CHAT = "com.dorraro.dajia.action.chat";
    public static final String ACTION_CHAT_CONVERSITION = "com.dorraro.dajia.action.chat_conversition";
    /**
     * A chat receiver registered for this string gets nothing sent under ACTION_CHAT or
     * ACTION_CHAT_CONVERSITION, since each is a separate whole-string match.
     */
    public static final String ACTION_CHAT_BROADCAST = "com.dorraro.dajia.action.chat_broadcast";
    public static final String ACTION_SHOP_DETAILS = "com.dorraro.dajia.action.shop_details";
    public static final String ACTION_REGISTERDONE2 = "com.dorraro.dajia.action.registerdone2";
    //---------------<Intent's Extras>-----------------------
    public static final String PRODUCT_CATEGORY_TYPE = "PRODUCT_CATEGORY_TYPE";
    /**
     * Extra keys are Bundle keys. putExtra with a key already present replaces the earlier value,
     * and reading a key that was never put gives null or the default passed to the getter. Sender
     * and reader must therefore name the same constant.
     */
    public static final String EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID";
    /**
     * Unlike the action values, these keys carry no package prefix. They only need to be unique
     * within one Intent, not across apps, because a key is looked up only in the Intent that
     * carries it.
     */
    public static final String EXTRA_PRODUCT_CAT_ID = "EXTRA_PRODUCT_CAT_ID";
    public static final String EXTRA_PRODUCT_CAT_NAME = "EXTRA_PRODUCT_CAT_NAME";
    public static final String EXTRA_BRAND_ID = "EXTRA_BRAND_ID";
    public static final String EXTRA_ARTICLE_ID = "EXTRA_ARTICLE_ID";
    /**
     * EXTRA_ARTICLE_ID and EXTRA_ARTICLE are separate keys, so one Intent can carry both. Each
     * value must be read back with the getter for the type it was put with.
     */
    public static final String EXTRA_ARTICLE = "EXTRA_ARTICLE";
    public static final String EXTRA_ARTICLE_CAT_ID = "EXTRA_ARTICLE_CAT_ID";
    /**
     * Values put under keys like this one cross Binder when the activity starts. A large list or
     * object can exceed the transaction limit, which makes the launch fail with
     * TransactionTooLargeException.
     */
    public static final String EXTRA_IMAGES = "EXTRA_IMAGES";
    public static final String EXTRA_CURRENT_IMAGES = "EXTRA_CURRENT_IMAGES";
    public static final String EXTRA_COMMENT = "EXTRA_COMMENT";
    public static final String EXTRA_PRODUCT_CATEGORY = "EXTRA_PRODUCT_CATEGORY";
    public static final String EXTRA_BRAND = "EXTRA_BRAND";
    /**
     * An object passed under a key such as this must be Parcelable or Serializable, because
     * putExtra has no overload for other object types.
     */
    public static final String EXTRA_PRODUCT = "EXTRA_PRODUCT";

    public static final String EXTRA_PRICE = "EXTRA_PRICE";
    public static final String EXTRA_PLACE = "EXTRA_PLACE";
    public static final String EXTRA_PRODUCT_PROPERTIES = "EXTRA_PRODUCT_PROPERTIES";
    public static final String EXTRA_PHONE = "EXTRA_PHONE";
    public static final String EXTRA_CODE = "EXTRA_CODE";
    public static final String EXTRA_BIND = "EXTRA_BIND";
    /**
     * The key is matched character for character, so a reader must use this constant rather than
     * retyping the string.
     */
    public static final String EXTRA_THRID_FRIST_REGSTER = "EXTRA_THRID_FRIST_REGSTER";
    public static final String EXTRA_THRID_REGSTER_TYPE = "EXTRA_THRID_REGSTER_TYPE";
    public static final String EXTRA_RESET_PWD = "EXTRA_RESET_PWD";
    public static final String EXTRA_EDIT_USER_INFO = "EXTRA_EDIT_USER_INFO";
    public static final String EXTRA_NICK_NAME = "EXTRA_NICK_NAME";

    public static final String EXTRA_COMMENT_TITLE = "EXTRA_COMMENT_TITLE";
    public static final String EXTRA_RATING_DETAIL = "EXTRA_RATING_DETAIL";

    public static final String EXTRA_COMMENT_FORM = "EXTRA_COMMENT_FORM";
    public static final String EXTRA_COMMENT_CONTENT = "EXTRA_COMMENT_CONTENT";
    public static final String EXTRA_COMMENT_COUNT = "EXTRA_COMMENT_COUNT";

    public static final String EXTRA_LOGIN_BACK = "EXTRA_LOGIN_BACK";

    //评论时候只保留评论按钮，去掉外面的Tab，也就是像是显示评论页只保留评论按钮，点左Tab返回品牌页
    public static final String EXTRA_WRITE_COMMENT = "EXTRA_WRITE_COMMENT";

    /**
     * Keeping each key string equal to its constant's name, as this block does, means two
     * constants can only share a key if they share a name, which Java forbids within one class.
     */
    public static final String EXTRA_PRODUCT_ALL_CATEGROY = "EXTRA_PRODUCT_ALL_CATEGROY";

    public static final String EXTRA_PICKED_PICTURE = "EXTRA_PICKED_PICTURE";
    public static final String EXTRA_IN_MY = "EXTRA_IN_MY";

    public static final String EXTRA_IN_BRAND_DETAIL = "EXTRA_IN_BRAND_DETAIL";
    public static final String EXTRA_NEED_FECH_COMMENT = "EXTRA_NEED_FECH_COMMENT";

    public static final String EXTRA_MSG_LOG_ID = "EXTRA_MSG_LOG_ID";
    public static final String EXTRA_MSG_TITLE = "EXTRA_MSG_TITLE";
    public static final String EXTRA_MSG_CONTENT = "EXTRA_MSG_CONTENT";

    public static final String EXTRA_MSG_TYPE = "EXTRA_MSG_TYPE";
    public static final String EXTRA_FORUM_ID = "EXTRA_FORUM_ID";
    public static final String EXTRA_WEBURL = "EXTRA_WEBURL";
    public static final String EXTRA_SHARE_ID = "EXTRA_SHARE_ID";
    public static final String EXTRA_SHARE_IMAGE_ID = "EXTRA_SHARE_IMAGE_ID";
    public static final String EXTRA_SHARE_IS_MY_PUBLISH = "EXTRA_SHARE_IS_MY_PUBLISH";

    public static final String EXTRA_SHARE_REPLY = "EXTRA_SHARE_REPLY";
    public static final String EXTRA_SHARE_CALL_REPLY = "EXTRA_SHARE_CALL_REPLY";
    public static final String EXTRA_SHARE_REPLY_COMMENT = "EXTRA_SHARE_REPLY_COMMENT";
    public static final String EXTRA_SHARE_REPLY_IN_COMMENT = "EXTRA_SHARE_REPLY_IN_COMMENT";

    public static final String EXTRA_CHANGE_PIC = "EXTRA_CHANGE_PIC";

    public static final String EXTRA_ACTIVITY_ID = "EXTRA_ACTIVITY_ID";

    public static final String EXTRA_SHARE_PAGE = "EXTRA_SHARE_PAGE";
    public static final String EXTRA_SHARE_POSITION = "EXTRA_SHARE_POSITION";
    public static final String EXTRA_SHARE_LIST_TITLE = "EXTRA_SHARE_LIST_TITLE";
    public static final String EXTRA_PUSH_TYPE = "EXTRA_PUSH_TYPE";

    public static final String EXTRA_ATTENTION_USERID = "EXTRA_ATTENTION_USERID";
    public static final String EXTRA_ATTENTION_TITLE = "EXTRA_ATTENTION_TITLE";
    public static final String EXTRA_FUNS_TITLE = "EXTRA_FUNS_TITLE";

    public static final String EXTRA_USER_SEX = "EXTRA_USER_SEX";
    public static final String EXTRA_USER_NAME = "EXTRA_USER_NAME";
    public static final String EXTRA_IS_ATTENTION = "EXTRA_IS_ATTENTION";

    public static final String EXTRA_PROGRESS_TYPE = "EXTRA_PROGRESS_TYPE";
    public static final String EXTRA_PUBLISH_PROGRESS = "EXTRA_PUBLISH_PROGRESS";

    public static final String EXTRA_CONTAINER_IS_VISIBLE = "EXTRA_CONTAINER_IS_VISIBLE";
    public static final String EXTRA_SCROLL_TO_COMMENT = "EXTRA_SCROLL_TO_COMMENT";

    public static final String EXTRA_NOT_MARK_READ = "EXTRA_NOT_MARK_READ";
    public static final String EXTRA_AVATAR_URL = "EXTRA_AVATAR_URL";
    public static final String EXTRA_OPEN_ID = "EXTRA_OPEN_ID";

    public static final String EXTRA_LOGIN_TYPE = "EXTRA_LOGIN_TYPE";
    public static final String EXTRA_ATTACH_SUCCESS = "EXTRA_ATTACH_SUCCESS";


    public static final String EXTRA_SHARE_LABEL_ID = "EXTRA_SHARE_LABEL_ID";
    public static final String EXTRA_SHARE_LABEL_NAME = "EXTRA_SHARE_LABEL_NAME";

    public static final String EXTRA_IS_NEED_PUBLISH = "EXTRA_IS_NEED_PUBLISH";

    public static final String EXTRA_SHARE_ALL_LABEL = "EXTRA_SHARE_ALL_LABEL";
    public static final String EXTRA_SHARE_SEARCH_KEY = "EXTRA_SHARE_SEARCH_KEY";

    //刚开始点击回复的那个人
    public static final String EXTRA_SHARE_REPLY_USER_NAME = "EXTRA_SHARE_REPLY_USER_NAME";

    //FORUM_REPLY 是 完全分享回复
    public static final String EXTRA_FORUM_REPLY = "EXTRA_FORUM_REPLY";
    public static final String EXTRA_FORUM_RESPONSE = "EXTRA_FORUM_RESPONSE";

    //是否是H5那边转换过来
    public static final String EXTRA_FORUM_IS_FORM_H5 = "EXTRA_FORUM_IS_FORM_H5";

    public static final String EXTRA_FORUM_FID = "EXTRA_FORUM_FID";
    public static final String EXTRA_FORUM_FNAME = "EXTRA_FORUM_FNAME";

    public static final String EXTRA_NOTI = "EXTRA_NOTI";

    public static final String EXTRA_ARTICLE_CATEGORY = "EXTRA_ARTICLE_CATEGORY";
    public static final String EXTRA_ARTICLE_CATEGORY_NAME = "EXTRA_ARTICLE_CATEGORY_NAME";
    public static final String EXTRA_ARTICLE_TITLE = "EXTRA_ARTICLE_TITLE";
    public static final String EXTRA_DISABLE_SEARCH_ICON = "EXTRA_DISABLE_SEARCH_ICON";
    public static final String EXTRA_ARTICLE_PRODUCT_CATEGORY = "EXTRA_ARTICLE_PRODUCT_CATEGORY";
    public static final String EXTRA_ARTICLE_PRODUCT_PARENT_CATEGORY = "EXTRA_ARTICLE_PRODUCT_PARENT_CATEGORY";

    public static final String EXTRA_SHARE_PIC_PATH = "EXTRA_SHARE_PIC_PATH";
    public static final String EXTRA_SHARE_CROP_PIC_NAME = "EXTRA_SHARE_CROP_PIC_NAME";
    public static final String EXTRA_SHARE_CROP_PIC_URL = "EXTRA_SHARE_CROP_PIC_URL";

    public static final String EXTRA_CHOOSE_TAG = "EXTRA_CHOOSE_TAG";
    public static final String EXTRA_CHOOSE_TEXT = "EXTRA_CHOOSE_TEXT";
    public static final String EXTRA_CHOOSE_TEXT2 = "EXTRA_CHOOSE_TEXT2";

    //用于点击搜索标签详情页文字或图片而结束当前页的标记
    public static final String EXTRA_BACK_FINISH = "EXTRA_BACK_FINISH";
    public static final String EXTRA_SHARE_LABLES = "EXTRA_SHARE_LABLES";
    public static final String EXTRA_SHARE_HUODONG_ID = "EXTRA_SHARE_HUODONG_ID";
    public static final String EXTRA_SHARE_HUODONG_TAG = "EXTRA_SHARE_HUODONG_TAG";

    public static final String EXTRA_SHARE_EDIT_CONTENT = "EXTRA_SHARE_EDIT_CONTENT";

    //全部分享实体
    public static final String EXTRA_SHARE = "EXTRA_SHARE";
    public static final String EXTRA_CHANGE_TAG = "EXTRA_CHANGE_TAG";
    /**
     * Together with VALUE_1 to VALUE_4 and VALUE_31 further down, the VALUE_ ints cover 1 through
     * 31 without a gap, each equal to its own name suffix. As compile-time constants they can
     * serve as switch case labels, but once passed along as a plain int, nothing distinguishes
     * them from any other int with the same number.
     */
    public static final int VALUE_5 = 5;

    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    public static final int VALUE_8 = 8;
    public static final int VALUE_9 = 9;
    public static final int VALUE_10 = 10;
    public static final int VALUE_11 = 11;
    public static final int VALUE_12 = 12;
    public static final int VALUE_13 = 13;
    public static final int VALUE_14 = 14;
    public static final int VALUE_15 = 15;
    public static final int VALUE_16 = 16;
    public static final int VALUE_17 = 17;
    public static final int VALUE_18 = 18;
    public static final int VALUE_19 = 19;
    public static final int VALUE_20 = 20;
    public static final int VALUE_21 = 21;
    public static final int VALUE_22 = 22;
    public static final int VALUE_23 = 23;
    public static final int VALUE_24 = 24;
    public static final int VALUE_25 = 25;
    public static final int VALUE_26 = 26;
    public static final int VALUE_27 = 27;
    public static final int VALUE_28 = 28;
    public static final int VALUE_29 = 29;
    public static final int VALUE_30 = 30;

    public static final String EXTRA_MATCH_ENTITY = "EXTRA_MATCH_ENTITY";
    public static final String EXTRA_MATCH_ID = "EXTRA_MATCH_ID";
    public static final String EXTRA_SHARE_ORDER = "EXTRA_SHARE_ORDER";

    public static final String EXTRA_MJ_STORY_ID = "EXTRA_MJ_STORY_ID";
    public static final String EXTRA_MJ_STORY_REPLY = "EXTRA_MJ_STORY_REPLY";
    public static final String EXTRA_MJ_STORY_REPLY_IN_COMMENT = "EXTRA_MJ_STORY_REPLY_IN_COMMENT";

    //标识打开界面顶部情况，1：顶部显示都处于透明状态 2：一直显示白色板，舞台页除外
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;
    public static final int VALUE_31 = 31;

    public static final String EXTRA_MJ_HEADER_TYPE = "EXTRA_MJ_HEADER_TYPE";

    public static final String EXTRA_SHOP_LINK_INFO = "EXTRA_SHOP_LINK_INFO";
    public static final String EXTRA_SHOP_INFO = "EXTRA_SHOP_INFO";
    public static final String EXTRA_TAG_INFO_LIST = "EXTRA_TAG_INFO_LIST";
    public static final String EXTRA_PIC_STICK_INFO_LIST = "EXTRA_PIC_STICK_INFO_LIST";
    public static final String EXTRA_LABEL_INFO = "EXTRA_LABEL_INFO";
    public static final String EXTRA_UNBIND_PRODUCT_LIST = "EXTRA_UNBIND_PRODUCT_LIST";

    public static final String EXTRA_SUBJECT_CATEGORY = "EXTRA_SUBJECT_CATEGORY";
    public static final String EXTRA_MATCH_BANNER_HEIGHT = "EXTRA_MATCH_BANNER_HEIGHT";
    public static final String EXTRA_SUBJECT_POSITION = "EXTRA_SUBJECT_POSITION";
    public static final String EXTRA_SUBJECT_ID = "EXTRA_SUBJECT_ID";
    public static final String EXTRA_USER_TAGS = "EXTRA_USER_TAGS";


    public static final String EXTRA_CART_INFO = "EXTRA_CART_INFO";
    public static final String EXTRA_CART_SHOWBACK = "EXTRA_CART_SHOWBACK";
    public static final String EXTRA_SHOP_DETAIL_ID = "EXTRA_SHOP_DETAIL_ID";
    public static final String EXTRA_REQUEST_PARAMS = "EXTRA_REQUEST_PARAMS";


    /**
     * TYPE_1 to TYPE_3 hold the same numbers as VALUE_1 to VALUE_3. Code receiving a bare int
     * cannot tell which group it came from; only the key or parameter it travels under separates
     * them.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;

}
