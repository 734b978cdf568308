/*
 * Holds the event-name strings used for tracking, grouped under headings for product, login and
 * registration, push, forum, article, bottom-tab, buying and brand events. Every constant's value
 * is identical to its own name, and no two values repeat.
 */
package com.dorraro.dajia;

/**
 * All members are public static final String constants initialised from literals, so they are
 * compile-time constants usable as switch case labels; the class holds no state.
 */
public class TrackingEvents {

    /**
     * The four constants before the login heading sit under no section marker; three end in _CLICK
     * and COMMENT_PRODUCT_SUCCESS ends in _SUCCESS.
     */
    public static final String WANT_COMMENT_PRODUCT_CLICK = "WANT_COMMENT_PRODUCT_CLICK";

    public static final String COMMENT_PRODUCT_CLICK = "COMMENT_PRODUCT_CLICK";

    public static final String BUY_PRODUCT_CLICK = "BUY_PRODUCT_CLICK";

    public static final String COMMENT_PRODUCT_SUCCESS = "COMMENT_PRODUCT_SUCCESS";

    /**
     * 登录独立事件------------------------------------------------------
     */
    public static final String LOGIN_PAGE_CLICK = "LOGIN_PAGE_CLICK";
    /**
     * LOGINED and the three provider-specific click constants that follow belong to the login
     * heading above, with the registration events after them.
     */
    public static final String LOGINED = "LOGINED";
    public static final String QQ_LOGIN_CLICK = "QQ_LOGIN_CLICK";
    public static final String WEIBO_LOGIN_CLICK = "WEIBO_LOGIN_CLICK";
    public static final String WECHAT_LOGIN_CLICK = "WECHAT_LOGIN_CLICK";
    // 注册页面
    public static final String REGISTER_PAGE_CLICK = "REGISTER_PAGE_CLICK";

    /**
     * Pairs a _SUCCESS event with REGISTER_PAGE_CLICK just above, the same click-then-success
     * naming used in the forum, article and brand groups.
     */
    public static final String REGISTER_SUCCESS = "REGISTER_SUCCESS";

    /**
     * App推送事件------------------------------------------------------
     */

    public static final String PUSH_ARTICLE_CLICK = "PUSH_ARTICLE_CLICK";
    /**
     * Every push event name starts with PUSH_ and ends with _CLICK; there are nine in all,
     * counting PUSH_ARTICLE_CLICK above.
     */
    public static final String PUSH_PRODUCT_CLICK = "PUSH_PRODUCT_CLICK";
    public static final String PUSH_BRAND_CLICK = "PUSH_BRAND_CLICK";

    public static final String PUSH_OPEN_APP_CLICK = "PUSH_OPEN_APP_CLICK";
    public static final String PUSH_ARTICLE_CAT_CLICK = "PUSH_ARTICLE_CAT_CLICK";

    public static final String PUSH_H5_CLICK = "PUSH_H5_CLICK";
    public static final String PUSH_SYSMSG_CLICK = "PUSH_SYSMSG_CLICK";
    public static final String PUSH_FORUM_DETAIL_CLICK = "PUSH_FORUM_DETAIL_CLICK";

    public static final String PUSH_FORUM_TAB_CLICK = "PUSH_FORUM_TAB_CLICK";

    /*论坛专区--------------------------------------------------------------*/

    //　进入论坛页面
    public static final String FORUM_TAB_CLICK = "FORUM_TAB_CLICK";

    // 点击论坛写帖按钮
    public static final String WRITE_THREAD_BUTTON_CLICK = "WRITE_THREAD_BUTTON_CLICK";

    // 论坛发帖成功
    public static final String FORUM_POST_SUCCESS = "FORUM_POST_SUCCESS";

    /**
     * With FORUM_POST_SUCCESS above and FORUM_COLLECT_SUCCESS below, one of three forum events
     * ending in _SUCCESS.
     */
    public static final String FORUM_REPLY_POST_SUCCESS = "FORUM_REPLY_POST_SUCCESS";

    // 论坛顶贴
    public static final String FORUM_UP_THREAD = "FORUM_UP_THREAD";

    // 论坛收藏成功
    public static final String FORUM_COLLECT_SUCCESS = "FORUM_COLLECT_SUCCESS";

    /*文章专区--------------------------------------------------------------*/
    public static final String ARTICLE_CLICK = "ARTICLE_CLICK";


    /*底部Tab--------------------------------------------------------------*/
    public static final String MAIN_TAB_HOME = "MAIN_TAB_HOME";
    /**
     * With MAIN_TAB_HOME above, the group has seven MAIN_TAB_ constants whose values share that
     * prefix. ARTICLE_CLICK stands alone under an article heading before this group, and the other
     * article events follow it under a second heading of the same name.
     */
    public static final String MAIN_TAB_ARTICLE = "MAIN_TAB_ARTICLE";
    public static final String MAIN_TAB_CHOOSE_PRO = "MAIN_TAB_CHOOSE_PRO";
    public static final String MAIN_TAB_LOOKUP_BIZ = "MAIN_TAB_LOOKUP_BIZ";
    public static final String MAIN_TAB_FORUM = "MAIN_TAB_FORUM";

    public static final String MAIN_TAB_ME = "MAIN_TAB_ME";
    public static final String MAIN_TAB_SHOPCART = "MAIN_TAB_SHOPCART";

    /*文章专区--------------------------------------------------------------*/
    // Banner点击
    public static final String ARTICLE_BANNER_CLICK = "ARTICLE_BANNER_CLICK";

    // 文章类别点击 Tab栏标识
    public static final String ARTICLE_TAB_CLICK = "ARTICLE_TAB_CLICK";

    // 文章收藏按钮点击
    public static final String ARTICLE_COLLECT_CLICK = "ARTICLE_COLLECT_CLICK";

    // 文章收藏成功
    public static final String ARTICLE_COLLECT_SUCCESS = "ARTICLE_COLLECT_SUCCESS";

    // 转发按钮点击
    public static final String ARTICLE_SHARE_CLICK = "ARTICLE_SHARE_CLICK";

    // 文章评论成功
    public static final String COMMENT_ARTICLE_SUCCESS = "COMMENT_ARTICLE_SUCCESS";

    // 文章详情下评论输入框点击
    public static final String ARTICLE_COMMENT_INPUT_BAR_CLICK = "ARTICLE_COMMENT_INPUT_BAR_CLICK";

    // 文章详情下评论按钮点击
    public static final String ARTICLE_COMMENT_INPUT_BUTTON_CLICK = "ARTICLE_COMMENT_INPUT_BUTTON_CLICK";

    // 文章查看全部评论点击
    public static final String ARTICLE_ALL_COMMENT_PAEG_CLICK = "ARTICLE_ALL_COMMENT_PAEG_CLICK";

    // 文章评论详情页点击
    public static final String ARTICLE_COMMENT_DETAIL_PAGE_CLICK = "ARTICLE_COMMENT_DETAIL_PAGE_CLICK";

    // 装修攻略stage点击
    public static final String DECORATE_STRATEGY_STAGE_CLICK = "DECORATE_STRATEGY_STAGE_CLICK";

    // 装修攻略文章点击
    public static final String DECORATE_STRATEGY_ARTICLE_CLICK = "DECORATE_STRATEGY_ARTICLE_CLICK";

    /*BUY专区--------------------------------------------------------------*/
    // 点击顶部按钮
    public static final String CHOOSE_PRODUCT_TOP_BUTTON_CLICK = "CHOOSE_PRODUCT_TOP_BUTTON_CLICK";

    // 热门点评商品点击
    public static final String HOT_COMMENTED_PRODUCT_CLICK = "HOT_COMMENTED_PRODUCT_CLICK";

    // 商品目录点击
    public static final String PRODUCT_CATEGORY_CLICK = "PRODUCT_CATEGORY_CLICK";

    // 品牌推荐商品中品牌导航栏点击
    public static final String BRAND_RECOPRO_BRAND_GUIDE = "BRAND_RECOPRO_BRAND_GUIDE";

    // 品牌分类点击
    public static final String BRAND_CATEGORY_CLICK = "BRAND_CATEGORY_CLICK";

    // 分类中品牌详情点击
    public static final String BRAND_DETAIL_IN_CATEGORY_CLICK = "BRAND_DETAIL_IN_CATEGORY_CLICK";

    // 我猜你喜欢中商品点击
    public static final String PRODUCT_DETAIL_IN_RECOMMENDED_CLICK = "PRODUCT_DETAIL_IN_RECOMMENDED_CLICK";

    // 我猜你喜欢点击
    public static final String RECOMMENDED_PRODUCT_CLICK = "RECOMMENDED_PRODUCT_CLICK";

    /*Brand专区---------------------------------------------------------*/
    // 品牌点评成功
    public static final String COMMENT_BRAND_SUCCESS = "COMMENT_BRAND_SUCCESS";
    /**
     * Besides COMMENT_BRAND_SUCCESS above, the brand group holds four click constants, two of them
     * starting with CHECK_ALL_PRODUCT.
     */
    public static final String CHECK_ALL_BRAND_COMMENT_CLICK = "CHECK_ALL_BRAND_COMMENT_CLICK";
    public static final String CHECK_ALL_PRODUCT_CLICK = "CHECK_ALL_PRODUCT_CLICK";
    public static final String WANT_COMMENT_BRNAD_CLICK = "WANT_COMMENT_BRNAD_CLICK";
    public static final String CHECK_ALL_PRODUCT_COMMENT_CLICK = "CHECK_ALL_PRODUCT_COMMENT_CLICK";
}
