package com.dorraro.dajia;

public final class R {

	public static final class string {
		public static final int umeng_common_start_download_notification = 2131034656;

		public static final int umeng_common_start_patch_notification = 2131034657;

		public static final int umeng_example_home_btn_plus = 2131035492;

		public static final int umeng_socialize_back = 2131035493;

		public static final int umeng_socialize_cancel_btn_str = 2131035494;

		public static final int umeng_socialize_comment = 2131035495;

		public static final int umeng_socialize_comment_detail = 2131035496;

		public static final int umeng_socialize_content_hint = 2131035497;

		public static final int umeng_socialize_friends = 2131035498;

		public static final int umeng_socialize_img_des = 2131035499;

		public static final int umeng_socialize_login = 2131035500;

		public static final int umeng_socialize_login_qq = 2131035501;

		public static final int umeng_socialize_msg_hor = 2131035502;

		public static final int umeng_socialize_msg_min = 2131035503;

		public static final int umeng_socialize_msg_sec = 2131035504;

		public static final int umeng_socialize_near_At = 2131035505;

		public static final int umeng_socialize_network_break_alert = 2131035506;

		public static final int umeng_socialize_send = 2131035507;

		public static final int umeng_socialize_send_btn_str = 2131035508;

		public static final int umeng_socialize_share = 2131035509;

		public static final int umeng_socialize_share_content = 2131035510;

		public static final int umeng_socialize_text_add_custom_platform = 2131035511;

		public static final int umeng_socialize_text_authorize = 2131035512;

		public static final int umeng_socialize_text_choose_account = 2131035513;

		public static final int umeng_socialize_text_comment_hint = 2131035514;

		public static final int umeng_socialize_text_douban_key = 2131035515;

		public static final int umeng_socialize_text_friend_list = 2131035516;

		public static final int umeng_socialize_text_loading_message = 2131035517;

		public static final int umeng_socialize_text_login_fail = 2131035518;

		public static final int umeng_socialize_text_qq_key = 2131035519;

		public static final int umeng_socialize_text_qq_zone_key = 2131035520;

		public static final int umeng_socialize_text_renren_key = 2131035521;

		public static final int umeng_socialize_text_sina_key = 2131035522;

		public static final int umeng_socialize_text_tencent_key = 2131035523;

		public static final int umeng_socialize_text_tencent_no_connection = 2131035524;

		public static final int umeng_socialize_text_tencent_no_install = 2131035525;

		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131035526;

		public static final int umeng_socialize_text_tencent_version_no_match = 2131035527;

		public static final int umeng_socialize_text_ucenter = 2131035528;

		public static final int umeng_socialize_text_unauthorize = 2131035529;

		public static final int umeng_socialize_text_visitor = 2131035530;

		public static final int umeng_socialize_text_waitting = 2131035531;

		public static final int umeng_socialize_text_waitting_message = 2131035532;

		public static final int umeng_socialize_text_waitting_qq = 2131035533;

		public static final int umeng_socialize_text_waitting_qzone = 2131035534;

		public static final int umeng_socialize_text_waitting_redirect = 2131035535;

		public static final int umeng_socialize_text_waitting_share = 2131035536;

		public static final int umeng_socialize_text_waitting_weixin = 2131035537;

		public static final int umeng_socialize_text_waitting_weixin_circle = 2131035538;

		public static final int umeng_socialize_text_waitting_yixin = 2131035539;

		public static final int umeng_socialize_text_waitting_yixin_circle = 2131035540;

		public static final int umeng_socialize_text_weixin_circle_key = 2131035541;

		public static final int umeng_socialize_text_weixin_key = 2131035542;

		public static final int umeng_socialize_tip_blacklist = 2131035543;

		public static final int umeng_socialize_tip_loginfailed = 2131035544;

		public static final int umeng_socialize_ucenter_login_title_guide = 2131035545;

		public static final int umeng_socialize_ucenter_login_title_platform = 2131035546;

		public static final int unable_to_connect = 2131034434;

		public static final int unable_to_get_loaction = 2131034620;

		public static final int unload = 2131035547;

		public static final int up = 2131035548;

		public static final int up_rate = 2131035549;

		public static final int update_black_list = 2131034621;

		public static final int update_black_list_failed = 2131034622;

		public static final int update_contact_list = 2131034623;

		public static final int update_contact_list_failed = 2131034624;

		public static final int update_groups = 2131034625;

		public static final int update_groups_failed = 2131034626;

		public static final int update_time = 2131035550;

		public static final int uploaddone = 2131035551;

		public static final int user_card = 2131034435;

		public static final int user_center_share_title = 2131035552;

		public static final int user_center_wbcontent = 2131035553;

		public static final int user_name = 2131034436;

		public static final int user_name_error_tip = 2131035554;

		public static final int user_name_exist = 2131035555;

		public static final int user_name_val = 2131035556;

		public static final int user_protocol = 2131034330;

		public static final int verify_code = 2131035557;

		public static final int video = 2131034437;

		public static final int video_call = 2131034627;

		public static final int voice = 2131034438;

		public static final int voice_call = 2131034439;

		public static final int voice_prefix = 2131034628;

		public static final int wait_delivery = 2131035558;

		public static final int wait_more_area = 2131035559;

		public static final int wait_pay = 2131035560;

		public static final int wait_receiver = 2131035561;

		public static final int wechat = 2131035562;

		public static final int weibo = 2131035563;

		public static final int weibo_share_succ = 2131035564;

		public static final int were_mentioned = 2131034629;

		public static final int women = 2131035565;

		public static final int write_article_success = 2131035566;

		public static final int write_brand_comment = 2131035567;

		public static final int write_comment = 2131035568;

		public static final int write_comment2 = 2131035569;

		public static final int write_correct_contact = 2131035570;

		public static final int write_forum_success = 2131035571;

		public static final int write_hint_des = 2131035572;

		public static final int write_hint_title = 2131035573;

		public static final int write_product_comment = 2131035574;

		public static final int write_your_feedback = 2131035575;

		public static final int write_yours_words = 2131035576;

		public static final int yangshengqi = 2131034440;

		public static final int you_are_group = 2131034630;

		public static final int youhui_text1 = 2131035577;

		public static final int youhui_text2 = 2131035578;

		public static final int youhui_title = 2131035579;
	}

	public static final class layout {
		public static final int action_bar_layout = 0x7f030000;

		public static final int action_bar_shopcart = 0x7f030001;

		public static final int activity_about = 0x7f030002;

		public static final int activity_accounts = 0x7f030003;

		public static final int activity_all_tags = 0x7f030004;

		public static final int activity_article_list = 0x7f030005;

		public static final int activity_base = 0x7f030006;

		public static final int activity_base_refreash = 0x7f030007;

		public static final int activity_big_avatar = 0x7f030008;

		public static final int activity_brand_comment_detail = 0x7f030009;

		public static final int activity_brand_comment_detail_head = 0x7f03000a;

		public static final int activity_brand_detail = 0x7f03000b;

		public static final int activity_brand_detail2 = 0x7f03000c;

		public static final int activity_brandproducts = 0x7f03000d;

		public static final int activity_category = 0x7f03000e;

		public static final int activity_change_pwd = 0x7f03000f;

		public static final int activity_chatconversition = 0x7f030010;

		public static final int activity_choose_share_pic = 0x7f030011;

		public static final int activity_choose_single_tag = 0x7f030012;

		public static final int activity_choose_tag = 0x7f030013;

		public static final int activity_collect = 0x7f030014;

		public static final int activity_crop_sharepic = 0x7f030015;

		public static final int activity_decorateflow = 0x7f030016;

		public static final int activity_edit_avatar = 0x7f030017;

		public static final int activity_edit_share_pic = 0x7f030018;

		public static final int activity_edit_user_name = 0x7f030019;

		public static final int activity_feedback = 0x7f03001a;

		public static final int activity_forum = 0x7f03001b;

		public static final int activity_forum_detail = 0x7f03001c;

		public static final int activity_guide = 0x7f03001d;

		public static final int activity_import_link = 0x7f03001e;

		public static final int activity_import_shop_list = 0x7f03001f;

		public static final int activity_import_shop_with_link = 0x7f030020;

		public static final int activity_input_pwd = 0x7f030021;

		public static final int activity_login = 0x7f030022;

		public static final int activity_lookup_biz = 0x7f030023;

		public static final int activity_main = 0x7f030024;

		public static final int activity_mark_picture = 0x7f030025;

		public static final int activity_match_detail = 0x7f030026;

		public static final int activity_me_abstract = 0x7f030027;

		public static final int activity_me_info = 0x7f030028;

		public static final int activity_me_sex = 0x7f030029;

		public static final int activity_me_share = 0x7f03002a;

		public static final int activity_message = 0x7f03002b;

		public static final int activity_more = 0x7f03002c;

		public static final int activity_product_brands = 0x7f03002d;

		public static final int activity_product_category_list = 0x7f03002e;

		public static final int activity_product_comment_detail = 0x7f03002f;

		public static final int activity_product_detail = 0x7f030030;

		public static final int activity_product_detail2 = 0x7f030031;

		public static final int activity_product_property = 0x7f030032;

		public static final int activity_products_category_detail = 0x7f030033;

		public static final int activity_products_category_detail2 = 0x7f030034;

		public static final int activity_publish_share = 0x7f030035;

		public static final int activity_recommond_friends = 0x7f030036;

		public static final int activity_register = 0x7f030037;

		public static final int activity_register_done = 0x7f030038;

		public static final int activity_reply_article = 0x7f030039;

		public static final int activity_setting = 0x7f03003a;

		public static final int activity_share_detail = 0x7f03003b;

		public static final int activity_share_list = 0x7f03003c;

		public static final int activity_share_search = 0x7f03003d;

		public static final int activity_share_write = 0x7f03003e;

		public static final int activity_shop_cart = 0x7f03003f;

		public static final int activity_shop_details = 0x7f030040;

		public static final int activity_single_rating_detail = 0x7f030041;

		public static final int activity_splash = 0x7f030042;

		public static final int activity_subject_detail = 0x7f030043;

		public static final int activity_system_msg_detail = 0x7f030044;

		public static final int activity_tag_detail = 0x7f030045;

		public static final int activity_user_center = 0x7f030046;

		public static final int activity_web = 0x7f030047;

		public static final int activity_write = 0x7f030048;

		public static final int activity_write_brand_comment = 0x7f030049;

		public static final int activity_write_forum = 0x7f03004a;

		public static final int add_pic_bar = 0x7f03004b;

		public static final int ali_sdk_login_web_view_widget = 0x7f03004c;

		public static final int all_tags_child_item = 0x7f03004d;

		public static final int ariticlecategory_evaluate = 0x7f03004e;

		public static final int article_action_btn = 0x7f03004f;

		public static final int article_detail_foot = 0x7f030050;

		public static final int article_detail_footer_item_comments = 0x7f030051;

		public static final int article_foot = 0x7f030052;

		public static final int article_head = 0x7f030053;

		public static final int article_part = 0x7f030054;

		public static final int article_slide_des_item = 0x7f030055;

		public static final int articledetail_lv_image_item = 0x7f030056;

		public static final int articledetail_lv_text_item = 0x7f030057;

		public static final int articledetail_lv_title_item = 0x7f030058;

		public static final int articledetail_lv_ul_item = 0x7f030059;

		public static final int best_brand_item = 0x7f03005a;

		public static final int best_category_item = 0x7f03005b;

		public static final int blank_comment = 0x7f03005c;

		public static final int brand_card = 0x7f03005d;

		public static final int brand_detail_header = 0x7f03005e;

		public static final int buy_item_footer = 0x7f03005f;

		public static final int buy_item_footer_item = 0x7f030060;

		public static final int buy_item_header_banner = 0x7f030061;

		public static final int buy_item_header_flash_sale = 0x7f030062;

		public static final int choose_item = 0x7f030063;

		public static final int choose_pic_action_bar_layout = 0x7f030064;

		public static final int collect_headview = 0x7f030065;

		public static final int com_taobao_tae_sdk_progress_dialog = 0x7f030066;

		public static final int com_taobao_tae_sdk_web_view_activity = 0x7f030067;

		public static final int com_taobao_tae_sdk_web_view_activity_feedback = 0x7f030068;

		public static final int com_taobao_tae_sdk_web_view_activity_feedback_titlebar = 0x7f030069;

		public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback = 0x7f03006a;

		public static final int com_taobao_tae_sdk_web_view_activity_sendfeedback_newimagewithdelete = 0x7f03006b;

		public static final int com_taobao_tae_sdk_web_view_menu = 0x7f03006c;

		public static final int com_taobao_tae_sdk_web_view_menu_item = 0x7f03006d;

		public static final int com_taobao_tae_sdk_web_view_title_bar = 0x7f03006e;

		public static final int com_taobao_tea_sdk_web_view_actvity_selectpicturepopwindows = 0x7f03006f;

		public static final int comment_bar = 0x7f030070;

		public static final int comment_bar_simple = 0x7f030071;

		public static final int comments_activity = 0x7f030072;

		public static final int crop__activity_crop = 0x7f030073;

		public static final int crop__layout_done_cancel = 0x7f030074;

		public static final int cube_ptr_classic_default_header = 0x7f030075;

		public static final int cube_ptr_simple_loading = 0x7f030076;

		public static final int decorate_flow_child = 0x7f030077;

		public static final int decorate_flow_group = 0x7f030078;

		public static final int discovery_brand_tag_item = 0x7f030079;

		public static final int discovery_footer_view = 0x7f03007a;

		public static final int discovery_hot_tag_item = 0x7f03007b;

		public static final int discovery_list_item = 0x7f03007c;

		public static final int discovery_top_tag_item = 0x7f03007d;

		public static final int dj_tusdk_impl_component_edit_multiple_fragment = 0x7f03007e;

		public static final int ease_activity_baidumap = 0x7f03007f;

		public static final int ease_activity_show_big_image = 0x7f030080;

		public static final int ease_activity_show_file = 0x7f030081;

		public static final int ease_alert_dialog = 0x7f030082;

		public static final int ease_chat_menu_item = 0x7f030083;

		public static final int ease_chat_message_list = 0x7f030084;

		public static final int ease_commom_back_btn = 0x7f030085;

		public static final int ease_conversation_item = 0x7f030086;

		public static final int ease_emojicon = 0x7f030087;

		public static final int ease_expression_gridview = 0x7f030088;

		public static final int ease_fragment_chat = 0x7f030089;

		public static final int ease_fragment_contact_list = 0x7f03008a;

		public static final int ease_fragment_conversation_list = 0x7f03008b;

		public static final int ease_layout_chat_primary_menu = 0x7f03008c;

		public static final int ease_layout_emojicon_menu = 0x7f03008d;

		public static final int ease_row_big_expression = 0x7f03008e;

		public static final int ease_row_chat_history = 0x7f03008f;

		public static final int ease_row_contact = 0x7f030090;

		public static final int ease_row_expression = 0x7f030091;

		public static final int ease_row_received_bigexpression = 0x7f030092;

		public static final int ease_row_received_file = 0x7f030093;

		public static final int ease_row_received_location = 0x7f030094;

		public static final int ease_row_received_message = 0x7f030095;

		public static final int ease_row_received_picture = 0x7f030096;

		public static final int ease_row_received_video = 0x7f030097;

		public static final int ease_row_received_video_call = 0x7f030098;

		public static final int ease_row_received_voice = 0x7f030099;

		public static final int ease_row_received_voice_call = 0x7f03009a;

		public static final int ease_row_sent_bigexpression = 0x7f03009b;

		public static final int ease_row_sent_file = 0x7f03009c;

		public static final int ease_row_sent_location = 0x7f03009d;

		public static final int ease_row_sent_message = 0x7f03009e;

		public static final int ease_row_sent_picture = 0x7f03009f;

		public static final int ease_row_sent_video = 0x7f0300a0;

		public static final int ease_row_sent_video_call = 0x7f0300a1;

		public static final int ease_row_sent_voice = 0x7f0300a2;

		public static final int ease_row_sent_voice_call = 0x7f0300a3;

		public static final int ease_scroll_tab_item = 0x7f0300a4;

		public static final int ease_search_bar = 0x7f0300a5;

		public static final int ease_search_bar_with_padding = 0x7f0300a6;

		public static final int ease_showvideo_activity = 0x7f0300a7;

		public static final int ease_widget_chat_input_menu = 0x7f0300a8;

		public static final int ease_widget_chat_primary_menu = 0x7f0300a9;

		public static final int ease_widget_contact_list = 0x7f0300aa;

		public static final int ease_widget_emojicon = 0x7f0300ab;

		public static final int ease_widget_emojicon_tab_bar = 0x7f0300ac;

		public static final int ease_widget_switch_button = 0x7f0300ad;

		public static final int ease_widget_title_bar = 0x7f0300ae;

		public static final int ease_widget_voice_recorder = 0x7f0300af;

		public static final int empty_view = 0x7f0300b0;

		public static final int footer_gridview = 0x7f0300b1;

		public static final int footer_share_search = 0x7f0300b2;

		public static final int footer_user_center = 0x7f0300b3;

		public static final int forum_image_uploading_layout = 0x7f0300b4;

		public static final int fragment_buy = 0x7f0300b5;

		public static final int fragment_collect = 0x7f0300b6;

		public static final int fragment_decorate_flow = 0x7f0300b7;

		public static final int fragment_discovery = 0x7f0300b8;

		public static final int fragment_filter = 0x7f0300b9;

		public static final int fragment_filter_side_bar = 0x7f0300ba;

		public static final int fragment_filter_side_bar_next = 0x7f0300bb;

		public static final int fragment_forum = 0x7f0300bc;

		public static final int fragment_forum_detail = 0x7f0300bd;

		public static final int fragment_grid = 0x7f0300be;

		public static final int fragment_label = 0x7f0300bf;

		public static final int fragment_list = 0x7f0300c0;

		public static final int fragment_lookup_biz = 0x7f0300c1;

		public static final int fragment_match = 0x7f0300c2;

		public static final int fragment_product_brands = 0x7f0300c3;

		public static final int fragment_product_lib = 0x7f0300c4;

		public static final int fragment_rcd_people = 0x7f0300c5;

		public static final int fragment_search = 0x7f0300c6;

		public static final int fragment_set_password = 0x7f0300c7;

		public static final int fragment_shop_cart = 0x7f0300c8;

		public static final int fragment_shop_details = 0x7f0300c9;

		public static final int fragment_shopcart_parent = 0x7f0300ca;

		public static final int fragment_subject = 0x7f0300cb;

		public static final int fragment_subject_item = 0x7f0300cc;

		public static final int fragment_tab_list = 0x7f0300cd;

		public static final int fragment_tab_list_tab_item = 0x7f0300ce;

		public static final int fragment_tab_pager_list = 0x7f0300cf;

		public static final int getui_notification = 0x7f0300d0;

		public static final int gv_item_evaluate = 0x7f0300d1;

		public static final int header2_gridview = 0x7f0300d2;

		public static final int header2_user_center = 0x7f0300d3;

		public static final int header_discovery = 0x7f0300d4;

		public static final int header_gridview = 0x7f0300d5;

		public static final int header_user_center = 0x7f0300d6;

		public static final int header_youhui_list = 0x7f0300d7;

		public static final int headerview_flowlist = 0x7f0300d8;

		public static final int home_page_fragment = 0x7f0300d9;

		public static final int image_uploading_layout = 0x7f0300da;

		public static final int import_shop_footer = 0x7f0300db;

		public static final int import_shop_item = 0x7f0300dc;

		public static final int increment_popup_dialog = 0x7f0300dd;

		public static final int item_all_tags = 0x7f0300de;

		public static final int item_child_category = 0x7f0300df;

		public static final int item_choose_pic_album = 0x7f0300e0;

		public static final int item_forum_header = 0x7f0300e1;

		public static final int item_home_down = 0x7f0300e2;

		public static final int item_listview_choose = 0x7f0300e3;

		public static final int item_share_search = 0x7f0300e4;

		public static final int item_uploadpic = 0x7f0300e5;

		public static final int label_common_title = 0x7f0300e6;

		public static final int list_decorate_footer = 0x7f0300e7;

		public static final int list_footer_show_more = 0x7f0300e8;

		public static final int list_header_hot_comment_view = 0x7f0300e9;

		public static final int list_header_item_hot_commentpro = 0x7f0300ea;

		public static final int list_item_article = 0x7f0300eb;

		public static final int list_item_article_info_page = 0x7f0300ec;

		public static final int list_item_article_info_page2 = 0x7f0300ed;

		public static final int list_item_article_one_pic = 0x7f0300ee;

		public static final int list_item_big_pic = 0x7f0300ef;

		public static final int list_item_big_pic_bk = 0x7f0300f0;

		public static final int list_item_brand_comment = 0x7f0300f1;

		public static final int list_item_brand_comment_article = 0x7f0300f2;

		public static final int list_item_brand_comment_simple = 0x7f0300f3;

		public static final int list_item_brand_mycomment_simple = 0x7f0300f4;

		public static final int list_item_comment = 0x7f0300f5;

		public static final int list_item_comment_floor = 0x7f0300f6;

		public static final int list_item_comment_floor_expand = 0x7f0300f7;

		public static final int list_item_comment_floor_more = 0x7f0300f8;

		public static final int list_item_comment_rich_floor = 0x7f0300f9;

		public static final int list_item_draft = 0x7f0300fa;

		public static final int list_item_evaluate = 0x7f0300fb;

		public static final int list_item_favorite = 0x7f0300fc;

		public static final int list_item_filter_left = 0x7f0300fd;

		public static final int list_item_filter_right = 0x7f0300fe;

		public static final int list_item_filter_side_bar = 0x7f0300ff;

		public static final int list_item_filter_side_bar_footer = 0x7f030100;

		public static final int list_item_filter_side_bar_header = 0x7f030101;

		public static final int list_item_filter_side_bar_next = 0x7f030102;

		public static final int list_item_filter_side_bar_next_header = 0x7f030103;

		public static final int list_item_forum = 0x7f030104;

		public static final int list_item_hot_comment_pro = 0x7f030105;

		public static final int list_item_hot_product = 0x7f030106;

		public static final int list_item_match = 0x7f030107;

		public static final int list_item_match_related_pic_wall = 0x7f030108;

		public static final int list_item_match_subject = 0x7f030109;

		public static final int list_item_mult_pic = 0x7f03010a;

		public static final int list_item_mult_pic2 = 0x7f03010b;

		public static final int list_item_mycomment = 0x7f03010c;

		public static final int list_item_myshare = 0x7f03010d;

		public static final int list_item_myshare2 = 0x7f03010e;

		public static final int list_item_product = 0x7f03010f;

		public static final int list_item_product_brand = 0x7f030110;

		public static final int list_item_product_comment = 0x7f030111;

		public static final int list_item_product_property = 0x7f030112;

		public static final int list_item_qingdan = 0x7f030113;

		public static final int list_item_reco_product = 0x7f030114;

		public static final int list_item_share_big_pic = 0x7f030115;

		public static final int list_item_share_big_sub_pic = 0x7f030116;

		public static final int list_item_share_comment = 0x7f030117;

		public static final int list_item_share_empty = 0x7f030118;
	}

	public static final class menu {
		public static final int main = 0x7f0c0000;

		public static final int products = 0x7f0c0001;

		public static final int write = 0x7f0c0002;

		public static final int write_comment = 0x7f0c0003;
	}

}
