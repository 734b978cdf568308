package com.dorraro.dajia;

public final class R {
    public static final class color {
        public static final int about_text=0x7f090000;
        /** 关于页面版本号字体颜色
         */
        public static final int about_version_text=0x7f090001;
        public static final int account_info_text=0x7f0900fe;
        public static final int action_bar_bg=0x7f090002;
        /** action bar 上标题字体颜色
         */
        public static final int action_bar_title=0x7f090003;
        public static final int addcart=0x7f0900ff;
        /** 文章png跟作者和日期行的字体颜色
         */
        public static final int article_author_date=0x7f090004;
        /** 文章底部点赞,点赞数颜色
         */
        public static final int article_foot=0x7f090005;
        /** 文章内容的文本颜色
         */
        public static final int article_text=0x7f090006;
        /** 文章内容开头 阴影字体颜色
         */
        public static final int articledown=0x7f090007;
        /** 头像边框的颜色
         */
        public static final int avatar_border=0x7f090008;
        public static final int black=0x7f090009;
        public static final int black_deep=0x7f09000a;
        public static final int black_translate=0x7f09000b;
        public static final int blue_text=0x7f09000c;
        public static final int bottom_bar_normal_bg=0x7f09000d;
        public static final int bottom_text_color_normal=0x7f09000e;
        /** 品牌茶底部品牌描述字体颜色
         */
        public static final int brand_intro_text=0x7f090100;
        /** 裙子，口红等产品中 ￥的颜色
         */
        public static final int brand_red=0x7f09000f;
        /** 全场大牌产品那一行的金额字体颜色
         */
        public static final int brand_text_color=0x7f090010;
        public static final int btn_answer_normal=0x7f090011;
        public static final int btn_answer_pressed=0x7f090012;
        public static final int btn_blue_normal=0x7f090013;
        public static final int btn_blue_pressed=0x7f090014;
        public static final int btn_gray_normal=0x7f090015;
        public static final int btn_gray_pressed=0x7f090016;
        public static final int btn_gray_pressed_status=0x7f090017;
        public static final int btn_green_noraml=0x7f090018;
        public static final int btn_green_pressed=0x7f090019;
        public static final int btn_login_normal=0x7f09001a;
        public static final int btn_login_pressed=0x7f09001b;
        public static final int btn_logout_normal=0x7f09001c;
        public static final int btn_logout_pressed=0x7f09001d;
        public static final int btn_pressed_green_solid=0x7f09001e;
        public static final int btn_register_normal=0x7f09001f;
        public static final int btn_register_pressed=0x7f090020;
        public static final int btn_white_normal=0x7f090021;
        public static final int btn_white_pressed=0x7f090022;
        public static final int buynow=0x7f090101;
        public static final int cancel_text_red=0x7f090023;
        public static final int cardview_dark_background=0x7f090024;
        public static final int cardview_light_background=0x7f090025;
        public static final int cardview_shadow_end_color=0x7f090026;
        public static final int cardview_shadow_start_color=0x7f090027;
        /** 选择小区，选择区域中 子项点击底色
         */
        public static final int choose_eara_item_press_color=0x7f090028;
        /** 选择照片中专辑遮罩颜色
         */
        public static final int choose_pic_album_mask=0x7f090029;
        /** 选择照片中专辑弹出部分颜色
         */
        public static final int choose_pic_pop=0x7f09002a;
        /** 意见反馈界面中编辑框中的hint的字体颜色
         */
        public static final int choose_tag__hint_color=0x7f09002b;
        /** 意见反馈界面中编辑框中划线的颜色
         */
        public static final int choose_tag_line_color=0x7f09002c;
        /** 意见反馈界面中编辑框中字体颜色
         */
        public static final int choose_tag_text_color=0x7f09002d;
        public static final int circle_blue=0x7f09002e;
        public static final int circle_blue_pre=0x7f09002f;
        public static final int circle_gray=0x7f090030;
        public static final int circle_gray_pre=0x7f090031;
        public static final int circle_green=0x7f090032;
        public static final int circle_green_pre=0x7f090033;
        public static final int circle_orange=0x7f090034;
        public static final int circle_orange_pre=0x7f090035;
        public static final int circle_purple=0x7f090036;
        public static final int circle_purple_pre=0x7f090037;
        public static final int circle_red=0x7f090038;
        public static final int circle_red_pre=0x7f090039;
        public static final int circle_yellow=0x7f09003a;
        public static final int circle_yellow_pre=0x7f09003b;
        /** 评论区中评论作者字体颜色
         */
        public static final int comment_author_name=0x7f09003c;
        /** 评论区中全部评论行的字体颜色
         */
        public static final int comment_bar_all_text=0x7f090102;
        /** 评论区中下部评论按的背景颜色
         */
        public static final int comment_bar_bg=0x7f09003d;
        /** 评论区中下部评论按的字体颜色
         */
        public static final int comment_bar_input_text=0x7f090103;
        /** 评论区中评论楼层底部颜色
         */
        public static final int comment_floor_solid=0x7f09003e;
        /** 评论区中评论楼层边框颜色
         */
        public static final int comment_floor_stroke=0x7f09003f;
        /** 评论区中回复两个字 字体颜色
         */
        public static final int comment_lebal=0x7f090040;
        public static final int comment_num_text=0x7f090041;
        /** 评论区中评论回复的字体颜色
         */
        public static final int comment_reply=0x7f090042;
        /** 评论区中评论文本的字体颜色
         */
        public static final int comment_text=0x7f090043;
        /** 评论区中点赞数的字体颜色
         */
        public static final int comment_up_num=0x7f090044;
        /** 正常情况下的背景色
         */
        public static final int common_bg=0x7f090045;
        public static final int common_bottom_bar_normal_bg=0x7f090046;
        public static final int common_bottom_bar_selected_bg=0x7f090047;
        public static final int common_botton_bar_blue=0x7f090048;
        public static final int common_top_bar_blue=0x7f090049;
        /** 截图界面的边框的颜色
         */
        public static final int crop__button_bar=0x7f09004a;
        public static final int crop__button_text=0x7f09004b;
        public static final int crop__selector_focused=0x7f09004c;
        public static final int crop__selector_pressed=0x7f09004d;
        public static final int dark_grey=0x7f09004e;
        /** default 图片的背景底色
         */
        public static final int default_pic_bg=0x7f09004f;
        /** 文章行中提到文字的字体颜色
         */
        public static final int des_text=0x7f090050;
        public static final int divider=0x7f090051;
        public static final int divider2=0x7f090052;
        public static final int divider_dark=0x7f090053;
        public static final int divider_light=0x7f090054;
        public static final int divider_list=0x7f090055;
        public static final int dot_indicator_unselect=0x7f090056;
        public static final int drop_menu_bg=0x7f090057;
        public static final int easeui_divide=0x7f090058;
        public static final int easeui_grey=0x7f090059;
        public static final int easeui_grey1=0x7f09005a;
        public static final int emojicon_tab_nomal=0x7f09005b;
        public static final int emojicon_tab_selected=0x7f09005c;
        public static final int error_item_color=0x7f09005d;
        /** 评测第一行标题的字体颜色
         */
        public static final int evaluate_title=0x7f09005e;
        public static final int filter_btn_text=0x7f090104;
        public static final int find_password=0x7f09005f;
        /** 拼衣服中默认颜色
         */
        public static final int flow_child_normal=0x7f090060;
        /**拼衣服中拼好的子项字体颜色
         */
        public static final int flow_child_text=0x7f090105;
        /** 正常情况下，但没有点击时颜色
         */
        public static final int gray_normal=0x7f090061;
        /** 正常情况下，点击时颜色
         */
        public static final int gray_pressed=0x7f090062;
        /** 头像旁边的描述字体颜色
         */
        public static final int grey=0x7f090063;
        /**
         * 着呗上面类别勾选项 背景底色
         */
        public static final int grey5=0x7f090064;
        public static final int grid_state_focused=0x7f090065;
        public static final int grid_state_pressed=0x7f090066;
        public static final int half_white=0x7f090067;
        /**文章上班部左边提示的字体颜色
         */
        public static final int hint_text=0x7f090068;
        public static final int holo_blue_bright=0x7f090069;
        public static final int holo_green_light=0x7f09006a;
        public static final int holo_orange_light=0x7f09006b;
        public static final int holo_red_light=0x7f09006c;
        /** alphabet 字母颜色
         */
        public static final int index_textcolor=0x7f09006d;
        public static final int label_shadow=0x7f09006e;
        public static final int large_divider=0x7f09006f;
        public static final int light_grey=0x7f090070;
        public static final int list_itease_primary_color=0x7f090071;
        public static final int list_itease_secondary_color=0x7f090072;
        public static final int list_item_blue=0x7f090073;
        /** ListView中Item的分割线颜色
         */
        public static final int list_item_divider=0x7f090074;
        /** ListView中Item默认的颜色
         */
        public static final int list_item_normal=0x7f090075;
        /** ListView中Item高亮（点击时候的）颜色
         */
        public static final int list_item_press=0x7f090076;
        public static final int list_item_press_light=0x7f090077;
        /** ListView中晒北中 每个Item默认的颜色
         */
        public static final int list_item_shaibei_normal=0x7f090078;
        public static final int list_view_bg=0x7f090079;
        public static final int lsq_actionsheet_boutton_bg=0x7f09007a;
        public static final int lsq_actionsheet_boutton_bg_selected=0x7f09007b;
        public static final int lsq_actionsheet_mask_bg=0x7f09007c;
        public static final int lsq_actionsheet_text_color=0x7f09007d;
        public static final int lsq_actionsheet_text_stress=0x7f09007e;
        public static final int lsq_actionsheet_title_color=0x7f09007f;
        public static final int lsq_alpha_black_66=0x7f090080;
        public static final int lsq_alpha_black_B4=0x7f090081;
        /** 透明的黑色(black 75%)
         */
        public static final int lsq_alpha_black_CO=0x7f090082;
        public static final int lsq_background_album=0x7f090083;
        /** 相册的背景颜色
         */
        public static final int lsq_background_album_cell=0x7f090084;
        /** 相机的背景颜色
         */
        public static final int lsq_background_camera=0x7f090085;
        /** 相机头的背景颜色
         */
        public static final int lsq_background_camera_bar_alpha=0x7f090086;
        /** 默认的Activity背景颜色
         */
        public static final int lsq_background_default=0x7f090087;
        /** 默认的Cell背景颜色
         */
        public static final int lsq_background_default_cell=0x7f090088;
        /** 默认的Header背景颜色
         */
        public static final int lsq_background_default_header=0x7f090089;
        /** 编辑区的背景颜色
         */
        public static final int lsq_background_editor=0x7f09008a;
        /** 编辑区的背景颜色
         */
        public static final int lsq_background_editor_bottom_bar=0x7f09008b;
        /** 多张图片的背景颜色
         */
        public static final int lsq_background_multi_album=0x7f09008c;
        /** 工具区的背景颜色
         */
        public static final int lsq_background_option_bar=0x7f09008d;
        /**图片cell的背景颜色
         */
        public static final int lsq_background_photo_cell=0x7f09008e;
        public static final int lsq_brush_cell_selected_color=0x7f09008f;
        public static final int lsq_color_black=0x7f090090;
        public static final int lsq_color_gray=0x7f090091;
        public static final int lsq_color_orange=0x7f090092;
        public static final int lsq_color_red=0x7f090093;
        /** 透明色
         */
        public static final int lsq_color_transparent=0x7f090094;
        public static final int lsq_color_white=0x7f090095;
        public static final int lsq_filter_cell_selected_color=0x7f090096;
        public static final int lsq_filter_config_highlight=0x7f090097;
        public static final int lsq_filter_group_cell_selected_color=0x7f090098;
        public static final int lsq_filter_group_remove_bg=0x7f090099;
        public static final int lsq_focus_face=0x7f09009a;
        public static final int lsq_focus_failed=0x7f09009b;
        public static final int lsq_focus_normal=0x7f09009c;
        public static final int lsq_focus_succeed=0x7f09009d;
        public static final int lsq_link_action=0x7f09009e;
        public static final int lsq_navigator_bg=0x7f09009f;
        public static final int lsq_navigator_button_right_title=0x7f0900a0;
        public static final int lsq_navigator_button_title=0x7f0900a1;
        public static final int lsq_navigator_split=0x7f0900a2;
        public static final int lsq_navigator_title=0x7f0900a3;
        public static final int lsq_seekbar_drag_color=0x7f0900a4;
        public static final int lsq_seekbar_view_color=0x7f0900a5;
        public static final int lsq_split_alpha=0x7f0900a6;
        public static final int lsq_split_bg=0x7f0900a7;
        public static final int lsq_split_cell=0x7f0900a8;
        public static final int lsq_sticker_title_color=0x7f0900a9;
        public static final int lsq_sticker_title_selected_color=0x7f0900aa;
        public static final int lsq_text_group_header=0x7f0900ab;
        /** tab背景色
         */
        public static final int main_tab_bg=0x7f0900ac;
        /** tab字体颜色
         */
        public static final int main_tab_text=0x7f090106;
        /** 我的投放那些条目中那个圈圈里的颜色
         */
        public static final int match_circle_white=0x7f0900ad;
        /** 图片上的前一组遮罩颜色
         */
        public static final int match_headview_mask=0x7f0900ae;
        public static final int me_info_bar_color=0x7f0900af;
        /** 我的投放界面中，每个图片上的描述行背景颜色
         */
        public static final int me_share_bottom_bar=0x7f0900b0;
        /** 我的投放界面中，每个图片上的每个正方形中的背景颜色
         */
        public static final int me_share_color_bg=0x7f090107;
        /** 图片详情页面的底部
         */
        public static final int mult_pic_detail_action_bar=0x7f0900b1;
        public static final int mult_pic_detail_bg=0x7f0900b2;
        /** 图片详情页面的底部文本的浅色
         */
        public static final int mult_pic_detail_des=0x7f0900b3;
        public static final int mult_pic_detail_status_bar=0x7f0900b4;
        /** 图片详情页面的底部文本
         */
        public static final int mult_pic_detail_title=0x7f0900b5;
        public static final int mycomment_article_title=0x7f0900b6;
        public static final int new_red=0x7f0900b7;
        public static final int new_red1=0x7f0900b8;
        public static final int new_red2=0x7f0900b9;
        public static final int next_text=0x7f090108;
        /** 透明的背景色
         */
        public static final int no_color=0x7f0900ba;
        public static final int orange=0x7f0900bb;
        /** 背景颜色灰白色
         */
        public static final int page_bg=0x7f0900bc;
        /** 进度背景条的底色
         */
        public static final int percentage_bar_bg=0x7f0900bd;
        /** 进度背景条中进度条颜色
         */
        public static final int percentage_bar_progress=0x7f0900be;
        public static final int popup_main_background=0x7f0900bf;
        public static final int popup_text_bg=0x7f0900c0;
        /** ￥ 250,用的这字体颜色
         */
        public static final int price_text=0x7f0900c1;
        public static final int product_card_detail_color=0x7f0900c2;
        public static final int product_page_bottom_bg=0x7f0900c3;
        public static final int product_top_bar_bg=0x7f0900c4;
        /** 注册时头像边框的颜色
         */
        public static final int register_avatar_border=0x7f0900c5;
        /** 评论区中回复者字体颜色
         */
        public static final int replyer_text_color=0x7f0900c6;
        /** 评分星星旁的点评文字颜色
         */
        public static final int score_text=0x7f0900c7;
        /** 到达发送页面，发送按钮字体颜色
         */
        public static final int send_text=0x7f090109;
        /** 对图片进行分享的界面中描述行背景色
         */
        public static final int share_pic_bg=0x7f0900c8;
        /** 对图片进行分享的界面中描述行灰色
         */
        public static final int share_subject_color=0x7f0900c9;
        /** 拼好衣服发送之前 上面需要选择标签，它默认的灰色背景
         */
        public static final int share_tag_solid=0x7f0900ca;
        /** 拼好衣服发送之前 上面需要选择标签，文字的颜色
         */
        public static final int share_text=0x7f09010a;
        public static final int share_view_bottom_mask=0x7f0900cb;
        /** 分享界面中图片上方的黑色遮罩
         */
        public static final int share_view_mask=0x7f0900cc;
        public static final int share_white=0x7f0900cd;
        /** 声明的颜色
         */
        public static final int statement_color=0x7f0900ce;
        public static final int status_bar_bg=0x7f0900cf;
        public static final int store=0x7f09010b;
        /** 专题中文章行的底色
         */
        public static final int subject_article_group_bg=0x7f0900d0;
        /** 专题详情文章内容部分的字的颜色
         */
        public static final int subject_detail_content=0x7f0900d1;
        public static final int subject_detail_footer=0x7f0900d2;
        /** 专题详情文章产品区域xxx元购买那行 原价￥字体颜色
         */
        public static final int subject_detail_old_price=0x7f0900d3;
        /** 专题详情文章产品区域xxx元购买那行字体颜色
         */
        public static final int subject_detail_price=0x7f0900d4;
        /** 专题详情中图片的遮罩背景
         */
        public static final int subject_pic_mask=0x7f0900d5;
        public static final int tae_sdk_login_qr_colors_highlight=0x7f0900d6;
        public static final int tag_text=0x7f0900d7;
        public static final int tb_munion_item_force=0x7f0900d8;
        public static final int text_selected_red=0x7f0900d9;
        /** 专题页面上面产品的￥的颜色
         */
        public static final int text_story_price=0x7f0900da;
        /**所有title的字体颜色
         */
        public static final int title_text=0x7f0900db;
        public static final int title_text2=0x7f0900dc;
        /** 我的投放界面中每个tab表头正常文字描述的颜色
         */
        public static final int title_text_tab=0x7f09010c;
        /** top bar 的背景色
         */
        public static final int top_bar_normal_bg=0x7f0900dd;
        /** tab选中状态颜色
         */
        public static final int top_tab_selected_indicator=0x7f0900de;
        /** tab关注等文字颜色
         */
        public static final int top_tab_text=0x7f09010d;
        public static final int top_tab_text2=0x7f09010e;
        public static final int umeng_socialize_color_group=0x7f0900df;
        public static final int umeng_socialize_comments_bg=0x7f0900e0;
        public static final int umeng_socialize_divider=0x7f0900e1;
        public static final int umeng_socialize_edit_bg=0x7f0900e2;
        public static final int umeng_socialize_grid_divider_line=0x7f0900e3;
        public static final int umeng_socialize_list_item_bgcolor=0x7f0900e4;
        public static final int umeng_socialize_list_item_textcolor=0x7f0900e5;
        public static final int umeng_socialize_text_friends_list=0x7f0900e6;
        public static final int umeng_socialize_text_share_content=0x7f0900e7;
        public static final int umeng_socialize_text_time=0x7f0900e8;
        public static final int umeng_socialize_text_title=0x7f0900e9;
        public static final int umeng_socialize_text_ucenter=0x7f0900ea;
        public static final int umeng_socialize_ucenter_bg=0x7f0900eb;
        public static final int upload_pic_mask=0x7f0900ec;
        public static final int up_text=0x7f09010f;
        /** 点击获取验证码时按钮的颜色
         */
        public static final int verify_code_btn_normal=0x7f0900ed;
        /** 点击获取验证码btn按下去的颜色
         */
        public static final int verify_code_btn_press=0x7f0900ee;
        /** 点击获取验证码时按钮上字体的颜色
         */
        public static final int verify_code_text=0x7f090110;
        /** 音视频通话界面中文字颜色
         */
        public static final int voip_interface_text_color=0x7f0900ef;
        public static final int white=0x7f0900f0;
        public static final int white_80=0x7f0900f1;
        public static final int white_light=0x7f0900f2;
        public static final int white_light2=0x7f0900f3;
        public static final int window_bg=0x7f0900f4;
        /** 底部评论那行的字体颜色
         */
        public static final int write_comment=0x7f0900f5;
        public static final int yellow=0x7f0900f6;
        public static final int yellow1=0x7f0900f7;
        public static final int yellow2=0x7f0900f8;
        public static final int yellow3=0x7f0900f9;
        public static final int yellow4=0x7f0900fa;
        public static final int yellow5=0x7f0900fb;
        public static final int yellow6=0x7f0900fc;
        public static final int youhui_header_text_red=0x7f0900fd;
    }

    public static final class attr {
        public static final int above_wave_color=0x7f010078;
        public static final int animationVelocity=0x7f010070;
        public static final int backgroundColorValue=0x7f010011;
        public static final int bigEmojiconRows=0x7f01002a;
        public static final int blow_wave_color=0x7f010079;
        public static final int border_color=0x7f01000d;
        public static final int border_width=0x7f01000c;
        public static final int cardBackgroundColor=0x7f010001;
        public static final int cardCornerRadius=0x7f010002;
        public static final int cardElevation=0x7f010003;
        public static final int cardMaxElevation=0x7f010004;
        public static final int cardPreventCornerOverlap=0x7f010006;
        public static final int cardUseCompatPadding=0x7f010005;
        /** 标签是否可以点击事件 */
        public static final int clickable=0x7f01005d;
        public static final int contentPadding=0x7f010007;
        public static final int contentPaddingBottom=0x7f01000b;
        public static final int contentPaddingLeft=0x7f010008;
        public static final int contentPaddingRight=0x7f010009;
        public static final int contentPaddingTop=0x7f01000a;
        public static final int cropImageStyle=0x7f010000;
        /**列表首字母背景色
        */
        public static final int ctsListInitialLetterBg=0x7f010022;
        /**列表首字母颜色
        */
        public static final int ctsListInitialLetterColor=0x7f010023;
        public static final int ctsListPrimaryTextColor=0x7f01001f;
        public static final int ctsListPrimaryTextSize=0x7f010020;
        public static final int ctsListShowSiderBar=0x7f010021;
        /**会话列表主要描述字段显示颜色（名称）
        */
        public static final int cvsListPrimaryTextColor=0x7f010024;
        public static final int cvsListPrimaryTextSize=0x7f010027;
        /**会话列表次要描述字段显示颜色（在线、离线、正在输入、）
        */
        public static final int cvsListSecondaryTextColor=0x7f010025;
        public static final int cvsListSecondaryTextSize=0x7f010028;
        /** 会话列表时间字段显示颜色
         */
        public static final int cvsListTimeTextColor=0x7f010026;
        public static final int cvsListTimeTextSize=0x7f010029;
        public static final int dividerWidth=0x7f010039;
        public static final int dot_radius=0x7f010016;
        public static final int dot_selected_color=0x7f010019;
        public static final int dot_span=0x7f010017;
        public static final int dot_unselected_color=0x7f010018;
        public static final int ease_border_color=0x7f01002c;
        public static final int ease_border_width=0x7f01002d;
        public static final int ease_press_alpha=0x7f01002e;
        public static final int ease_press_color=0x7f01002f;
        public static final int ease_radius=0x7f010030;
        public static final int ease_shape_type=0x7f010031;
        public static final int emojiconColumns=0x7f01002b;
        public static final int fillColor=0x7f010010;
        public static final int fillRadius=0x7f01000f;
        public static final int highlightColor=0x7f010012;
        public static final int insetBottom=0x7f010076;
        public static final int insetLeft=0x7f010073;
        public static final int insetRight=0x7f010074;
        public static final int insetTop=0x7f010075;
        public static final int layout=0x7f01005c;
        public static final int layoutManager=0x7f010056;
        public static final int line_space=0x7f01005e;
        public static final int measureFactor=0x7f010072;
        public static final int msgListMyBubbleBackground=0x7f01001b;
        public static final int msgListOtherBubbleBackground=0x7f01001c;
        public static final int msgListShowUserAvatar=0x7f01001d;
        public static final int msgListShowUserNick=0x7f01001e;
        public static final int numColumns=0x7f01001a;
        public static final int offColor=0x7f01006d;
        public static final int offDrawable=0x7f010063;
        public static final int onColor=0x7f01006c;
        public static final int onDrawable=0x7f010062;
        public static final int progress=0x7f01007a;
        public static final int ptrAdapterViewBackground=0x7f010053;
        public static final int ptrAnimationStyle=0x7f01004f;
        /**
        * Drawable to use as Loading Indicator. Maps to both Start and End.
        */
        public static final int ptrDrawable=0x7f010049;
        public static final int ptrDrawableBottom=0x7f010055;
        public static final int ptrDrawableEnd=0x7f01004b;
        public static final int ptrDrawableStart=0x7f01004a;
        public static final int ptrDrawableTop=0x7f010054;
        public static final int ptrHeaderBackground=0x7f010044;
        /**
        * Text Color for sub header.
        */
        public static final int ptrHeaderSubTextColor=0x7f010046;
        public static final int ptrHeaderTextAppearance=0x7f01004d;
        /**
        * Text Color for header.
        */
        public static final int ptrHeaderTextColor=0x7f010045;
        public static final int ptrListViewExtrasEnabled=0x7f010051;
        public static final int ptrMode=0x7f010047;
        /**
        * Whether Android's built-in Over Scroll should be utilised for this View.
        */
        public static final int ptrOverScroll=0x7f01004c;
        /**
        * A drawable to use as the background for the Refreshable View.
        */
        public static final int ptrRefreshableViewBackground=0x7f010043;
        /**
        * Whether the Drawable should be continually rotated as you pull.
        */
        public static final int ptrRotateDrawableWhilePulling=0x7f010052;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f010050;
        /**
        * Whether the indicator overlay(s) should be used
        */
        public static final int ptrShowIndicator=0x7f010048;
        public static final int ptrSubHeaderTextAppearance=0x7f01004e;
        public static final int ptr_content=0x7f01003c;
        public static final int ptr_duration_to_close=0x7f01003f;
        public static final int ptr_duration_to_close_header=0x7f010040;
        public static final int ptr_header=0x7f01003b;
        public static final int ptr_keep_header_when_refresh=0x7f010042;
        public static final int ptr_pull_to_fresh=0x7f010041;
        public static final int ptr_ratio_of_header_height_to_refresh=0x7f01003e;
        public static final int ptr_resistance=0x7f01003d;
        public static final int ptr_rotate_ani_time=0x7f01003a;
        public static final int radius=0x7f010071;
        public static final int reverseLayout=0x7f010058;
        public static final int showCircle=0x7f010014;
        public static final int showHandles=0x7f010015;
        public static final int showThirds=0x7f010013;
        public static final int show_score=0x7f01005a;
        public static final int slider_banner_indicator=0x7f01005f;
        public static final int slider_banner_pager=0x7f010060;
        public static final int slider_banner_time_interval=0x7f010061;
        public static final int spanCount=0x7f010057;
        public static final int stackFromEnd=0x7f010059;
        public static final int star=0x7f01005b;
        public static final int strokeWidthSize=0x7f01000e;
        public static final int switchCloseImage=0x7f010033;
        public static final int switchOpenImage=0x7f010032;
        public static final int switchStatus=0x7f010034;
        public static final int thumbColor=0x7f01006e;
        public static final int thumbDrawable=0x7f010064;
        public static final int thumbPressedColor=0x7f01006f;
        public static final int thumb_height=0x7f01006b;
        public static final int thumb_margin=0x7f010065;
        public static final int thumb_marginBottom=0x7f010067;
        public static final int thumb_marginLeft=0x7f010068;
        public static final int thumb_marginRight=0x7f010069;
        public static final int thumb_marginTop=0x7f010066;
        public static final int thumb_width=0x7f01006a;
        public static final int titleBarBackground=0x7f010038;
        public static final int titleBarLeftImage=0x7f010036;
        public static final int titleBarRightImage=0x7f010037;
        public static final int titleBarTitle=0x7f010035;
        public static final int waveViewStyle=0x7f010077;
        public static final int wave_height=0x7f01007c;
        public static final int wave_hz=0x7f01007d;
        public static final int wave_length=0x7f01007b;
    }

    public static final class array {
        public static final int community_tabs=0x7f080001;
        public static final int my_messages_tabs=0x7f080006;
        public static final int my_attention_tabs=0x7f080002;
        public static final int my_comments_tabs=0x7f080003;
        public static final int my_share_tabs=0x7f080007;
        public static final int my_fav_tabs=0x7f080004;
        public static final int my_forum_tabs=0x7f080005;
        public static final int products_tabs=0x7f08000b;
        public static final int articles_tabs=0x7f080000;
        public static final int product_top_cat=0x7f08000a;
        public static final int product_second_cat0=0x7f080008;
        public static final int product_second_cat1=0x7f080009;
    }
}
