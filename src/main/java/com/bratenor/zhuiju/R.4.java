package com.bratenor.zhuiju;

public final class R {
	/** drawable */
	public static final class drawable {
		public static final int sd_safe_remove_p=0x7f0201b6;
		/** 新版搜索相关 */
		public static final int search_bar_content_bg=0x7f0201b7;
		public static final int search_bar_content_bg_input=0x7f0201b8;
		public static final int search_class_btn_bg=0x7f0201b9;
		public static final int search_classify_hot_n=0x7f0201ba;
		public static final int search_classify_hot_p=0x7f0201bb;
		public static final int search_clear_n=0x7f0201bc;
		public static final int search_clear_p=0x7f0201bd;
		public static final int search_go=0x7f0201be;
		public static final int search_history_text_bg=0x7f0201bf;
		public static final int search_n=0x7f0201c0;
		public static final int search_n1=0x7f0201c1;
		public static final int search_p1=0x7f0201c2;
		public static final int search_view_bg=0x7f0201c3;

		/** 上传图片 */
		public static final int upload_qrcode_btn_bg=0x7f02022f;
		public static final int upload_tips_four=0x7f020230;
		public static final int upload_tips_one=0x7f020231;
		public static final int upload_tips_three=0x7f020232;
		public static final int upload_tips_two=0x7f020233;

		/** VPI */
		public static final int vpi__tab_indicator=0x7f020240;
		public static final int vpi__tab_selected_focused_holo=0x7f020241;
		public static final int vpi__tab_selected_holo=0x7f020242;
		public static final int vpi__tab_selected_pressed_holo=0x7f020243;
		public static final int vpi__tab_unselected_focused_holo=0x7f020244;
		public static final int vpi__tab_unselected_holo=0x7f020245;
		public static final int vpi__tab_unselected_pressed_holo=0x7f020246;
		public static final int vpi_tab_bg_new=0x7f020247;
		public static final int vpi_tab_selected_bg=0x7f020248;
		public static final int vpi_tab_unselected_bg=0x7f020249;

		public static final int seekbar_background=0x7f0201c4;
		public static final int seekbar_progress=0x7f0201c5;
		public static final int seekbar_progress_horizontal_new_ui=0x7f0201c6;
		public static final int seekbar_second_background=0x7f0201c7;
		public static final int seekbar_thumb=0x7f0201c8;

		public static final int select_icon=0x7f0201c9;
		public static final int selector_btn_add_app=0x7f0201ca;
		public static final int selector_btn_battery_close=0x7f0201cb;
		public static final int selector_btn_battery_more=0x7f0201cc;
		public static final int selector_btn_begin_experience=0x7f0201cd;
		public static final int selector_btn_blue=0x7f0201ce;
		public static final int selector_btn_clear=0x7f0201cf;
		public static final int selector_btn_click=0x7f0201d0;
		public static final int selector_btn_computer=0x7f0201d1;
		public static final int selector_btn_dialog_close=0x7f0201d2;
		public static final int selector_btn_download=0x7f0201d3;
		public static final int selector_btn_fill_transparency=0x7f0201d4;
		public static final int selector_btn_guide_start=0x7f0201d5;
		public static final int selector_btn_index_page_go_connect=0x7f0201d6;
		public static final int selector_btn_index_page_no_pwd_connect=0x7f0201d7;
		public static final int selector_btn_install=0x7f0201d8;
		public static final int selector_btn_ipad=0x7f0201d9;
		public static final int selector_btn_local_add=0x7f0201da;
		public static final int selector_btn_next_step=0x7f0201db;
		public static final int selector_btn_nv_item_press_bg=0x7f0201dc;
		public static final int selector_btn_nv_search=0x7f0201dd;
		public static final int selector_btn_nv_to_follow=0x7f0201de;
		public static final int selector_btn_nv_to_online=0x7f0201df;
		public static final int selector_btn_orange=0x7f0201e0;
		public static final int selector_btn_player_back=0x7f0201e1;
		public static final int selector_btn_player_goback=0x7f0201e2;
		public static final int selector_btn_player_goforward=0x7f0201e3;
		public static final int selector_btn_player_gonext=0x7f0201e4;
		public static final int selector_btn_player_goprevious=0x7f0201e5;
		public static final int selector_btn_player_pause=0x7f0201e6;
		public static final int selector_btn_player_play=0x7f0201e7;
		public static final int selector_btn_player_screen_size=0x7f0201e8;
		public static final int selector_btn_player_snapshot=0x7f0201e9;
		public static final int selector_btn_problem_item=0x7f0201ea;
		public static final int selector_btn_refresh_apps=0x7f0201eb;
		public static final int selector_btn_sd_format=0x7f0201ec;
		public static final int selector_btn_sd_install_reboot=0x7f0201ed;
		public static final int selector_btn_sd_saferemove=0x7f0201ee;
		public static final int selector_btn_side_menu=0x7f0201ef;
		public static final int selector_btn_skip_index=0x7f0201f0;
		public static final int selector_btn_subscribe=0x7f0201f1;
		public static final int selector_btn_tv=0x7f0201f2;
		public static final int selector_btn_unsubscribe=0x7f0201f3;
		public static final int selector_btn_user=0x7f0201f4;
		public static final int selector_btn_video_play=0x7f0201f5;
		public static final int selector_classify_arrow_back=0x7f0201f6;
		public static final int selector_classify_search_all=0x7f0201f7;
		public static final int selector_classify_search_bar=0x7f0201f8;
		public static final int selector_detection_state_exception=0x7f0201f9;
		public static final int selector_detection_state_noconnect=0x7f0201fa;
		public static final int selector_detection_state_normal=0x7f0201fb;
		public static final int selector_dot=0x7f0201fc;
		public static final int selector_griditem_bg=0x7f0201fd;
		public static final int selector_help_detail_btn=0x7f0201fe;
		public static final int selector_helpmore_btn=0x7f0201ff;
		public static final int selector_item_click_bg=0x7f020200;
		public static final int selector_item_corners_red_bg=0x7f020201;
		public static final int selector_item_gray_bg=0x7f020202;
		public static final int selector_item_red_bg=0x7f020203;
		public static final int selector_item_white_bg=0x7f020204;
		public static final int selector_iv_back=0x7f020205;
		public static final int selector_login_password_icon=0x7f020206;
		public static final int selector_mine_reboot=0x7f020207;
		public static final int selector_mine_shutdown=0x7f020208;
		public static final int selector_play_item_delete=0x7f020209;
		public static final int selector_playlist_filter=0x7f02020a;
		public static final int selector_rb_click=0x7f02020b;
		public static final int selector_search_clear=0x7f02020c;
		public static final int selector_search_clear_box=0x7f02020d;
		public static final int selector_search_submit_btn=0x7f02020e;
		public static final int selector_show_password=0x7f02020f;
		public static final int selector_subscribe_no=0x7f020210;
		public static final int selector_subscribe_yes=0x7f020211;
		public static final int setdiscovery=0x7f020212;
		public static final int setting_n=0x7f020213;
		public static final int setting_p=0x7f020214;
		public static final int shape_annulus=0x7f020215;
		public static final int shape_annulus_samall=0x7f020216;
		public static final int shape_black_dot=0x7f020217;
		public static final int show_password_nomal=0x7f020218;
		public static final int show_password_press=0x7f020219;
		public static final int showpwd=0x7f02021a;
		public static final int side_menu_n=0x7f02021b;
		public static final int side_menu_p=0x7f02021c;
		public static final int singal_box=0x7f02021d;
		public static final int start_logo=0x7f02021e;
		public static final int textview_backgroud=0x7f02021f;
		public static final int thailand_icon=0x7f020220;
		public static final int title_back_n=0x7f020221;
		public static final int title_back_p=0x7f020222;
		public static final int title_fource_no=0x7f020223;
		public static final int title_fource_yes=0x7f020224;
		public static final int toast_tips_bg=0x7f020225;
		public static final int today_circle_message=0x7f020226;
		public static final int umeng_fb_audio_play_01=0x7f020227;
		public static final int umeng_fb_audio_play_02=0x7f020228;
		public static final int umeng_fb_audio_play_03=0x7f020229;
		public static final int unsubscribe_btn_n=0x7f02022a;
		public static final int unsubscribe_btn_p=0x7f02022b;
		public static final int update_state_icon=0x7f02022c;
		public static final int upgrade_icon_no=0x7f02022d;
		public static final int upgrade_icon_yes=0x7f02022e;
		public static final int user_n=0x7f020234;
		public static final int user_p=0x7f020235;
		public static final int video_bottom=0x7f020236;
		public static final int video_download_rate=0x7f020237;
		public static final int video_more=0x7f020238;
		public static final int video_num_bg=0x7f020239;
		public static final int video_num_front=0x7f02023a;
		public static final int video_play_n=0x7f02023b;
		public static final int video_play_p=0x7f02023c;
		public static final int video_volumn_bg=0x7f02023d;
		public static final int volume_progress_back=0x7f02023e;
		public static final int volume_progress_front=0x7f02023f;

		public static final int vpi_title_textcolor=0x7f02024a;

		public static final int wechat=0x7f02024b;
		public static final int wifi_dialog_bg=0x7f02024c;
		public static final int wifi_dialog_bg_new=0x7f02024d;
		public static final int wifi_dialog_title_bg=0x7f02024e;
		public static final int wifi_has_pwd=0x7f02024f;
		public static final int wxb_backup=0x7f020250;
		public static final int wxb_cloud=0x7f020251;
		public static final int wxb_fg=0x7f020252;
		public static final int wxb_firewall=0x7f020253;
		public static final int wxb_key=0x7f020254;
		public static final int wxb_phone=0x7f020255;
		public static final int wxb_sharing_project=0x7f020256;
		public static final int wxb_user=0x7f020257;

		public static final int xpulltorefresh_down_arrow=0x7f020258;
		public static final int xpulltorefresh_up_arrow=0x7f020259;
		public static final int zongyi_icon=0x7f02025a;
		public static final int upgrade_textcolor=0x7f020264;
	}

	/** dimen */
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f060001;
		public static final int grid_item_width=0x7f060000;

		/** 底部导航栏图标高 */
		public static final int actionbar_icon_height=0x7f06000d;

		/** 底部导航栏高度 */
		public static final int actionbar_height=0x7f06000c;
		public static final int actionbar_left_margin=0x7f06000e;

		/** 底部导航文本尺寸 */
		public static final int actionbar_myfollow_title_font_size=0x7f06000f;
		public static final int actionbar_right_margin=0x7f060010;

		/** 底部导航栏title */
		public static final int actionbar_title_font_size=0x7f060011;

		/** 表示ActionBar的默认高度 */
		public static final int action_bar_default_height=0x7f06000a;
		public static final int activity_vertical_margin=0x7f060012;

		/** 应用管理导航栏标题 */
		public static final int actionbar_fornt_size=0x7f06000b;

		/** 文本基本大小 */
		public static final int BasicTextSize=0x7f060002;

		public static final int ChattingContentMinHeight=0x7f060003;
		public static final int ChuZhuangWH=0x7f060004;

		/** 大文本字号大小 */
		public static final int LargeTextSize=0x7f060005;
		/** 最大的文本大小 */
		public static final int LargestTextSize=0x7f060006;

		public static final int play_update_font =0x7f060093;
		public static final int battery_more_height =0x7f060015;
		public static final int battery_more_item_margin_left =0x7f060016;
		public static final int battery_more_item_margin_right =0x7f060017;
		public static final int battery_more_item_progress_height =0x7f060018;
		public static final int battery_more_item_progress_margin_left =0x7f060019;
		public static final int battery_more_item_progress_margin_right =0x7f06001a;
		public static final int battery_more_title_bottom_heigth =0x7f06001b;
		public static final int battery_more_title_hieght =0x7f06001c;
		public static final int battery_more_title_item_height =0x7f06001d;

		public static final int circle_play_font =0x7f06001e;
		
		/** 应用管理_圆角半径 */
		public static final int corner_radius =0x7f06001f;

		/** 缩略图的高 */
		public static final int cover_height =0x7f060020;
		/** 缩略图的宽 */
		public static final int cover_width =0x7f060021;

		/** ViewPagerIndicator_indicator的半径 */
		public static final int default_circle_indicator_radius =0x7f060022;

		/**
		 * ViewPagerIndicator_Indicator的外圈宽度
		 */
		public static final int default_circle_indicator_stroke_width =0x7f060023;

		/** ViewPagerIndicator_字体大小 */
		public static final int default_front_size =0x7f060024;

		/** ViewPagerIndicator_默认线条间的空格 */
		public static final int default_line_indicator_gap_width =0x7f060025;

		/** ViewPagerIndicator_线条的宽度 */
		public static final int default_line_indicator_line_width =0x7f060026;

		/** ViewPagerIndicator_线条的高度 */
		public static final int default_line_indicator_stroke_width =0x7f060027;

		public static final int default_title_indicator_clip_padding =0x7f060028;

		public static final int default_title_indicator_footer_indicator_height =0x7f060029;

		/**
		 * ViewPagerIndicator_选中的view下底部的padding值
		 */
		public static final int default_title_indicator_footer_indicator_underline_padding =0x7f06002a;

		public static final int default_title_indicator_footer_line_height =0x7f06002b;

		/** ViewPagerIndicator_默认左右预留的高度 */
		public static final int default_title_indicator_footer_padding =0x7f06002c;

		/** ViewPagerIndicator_默认字体大小 */
		public static final int default_title_indicator_text_size =0x7f06002d;

		/** ViewPagerIndicator_默认左右的padding */
		public static final int default_title_indicator_title_padding =0x7f06002e;

		/** ViewPagerIndicator_默认上下的padding */
		public static final int default_title_indicator_top_padding =0x7f06002f;

		/** 对话框item左右间距 */
		public static final int dialog_margin_lefe =0x7f06003b;
		public static final int dimen_10dp =0x7f06003c;
		public static final int dimen_15dp =0x7f06003d;
		public static final int dimen_20dp =0x7f06003e;
		public static final int dimen_30dp =0x7f06003f;
		public static final int dimen_40dp =0x7f060040;
		public static final int dimen_50dp =0x7f060041;
		public static final int dimen_5dp =0x7f060042;
		public static final int font_size_20sp =0x7f060043;
		public static final int font_size_22sp =0x7f060044;
		public static final int navigation_drawer_width=0x7f060085;

		/** Item之间的距离. */
		public static final int layer_padding =0x7f06004e;
		public static final int list_padding =0x7f060050;
		public static final int margin_bottom =0x7f060051;
		public static final int margin_doubleside =0x7f060052;
		public static final int margin_oneside =0x7f060053;
		
		public static final int margin_playlisttop =0x7f060054;
		public static final int margin_playtextitem =0x7f060055;
		public static final int margin_text_right =0x7f060056;
		public static final int margin_top =0x7f060057;
		public static final int mediacontroller_button_space =0x7f060058;
		public static final int mediacontroller_buttons_bottom_margin =0x7f060059;
		public static final int mediacontroller_buttons_top_margin =0x7f06005a;
		/** 标题. */
		public static final int TitleTextSize=0x7f060009;

		/** 小的字号大小 */
		public static final int SmallTextSize=0x7f060007;

		/** 改小点的字号大小 */
		public static final int SmallerTextSize=0x7f060008;

		/** 应用管理_应用间距 */
		public static final int app_other=0x7f060013;
		/** 应用管理_应用/表头/分割线 字体大小 */
		public static final int app_titlename_fornt_size=0x7f060014;

		public static final int internet_detection_btn_height=0x7f060046;
		public static final int internet_detection_btn_width=0x7f060047;
		public static final int internet_state_image_size=0x7f060048;

		/** 最顶部状态栏字号大小 */
		public static final int head_titlename_fornt_size=0x7f060045;

		public static final int detection_infos_text_textsize=0x7f060030;
		public static final int detection_opt_text_height=0x7f060031;
		public static final int detection_opt_text_textsize=0x7f060032;
		public static final int detection_opt_text_width=0x7f060033;

		public static final int detection_progress_circle_width=0x7f060034;
		public static final int detection_progress_text_textsize=0x7f060035;
		public static final int detection_repairing_text_textsize=0x7f060036;
		public static final int detection_result_text_textsize=0x7f060037;
		public static final int detection_state_text_margintop=0x7f060038;

		/** 网络检测 内部修复字体大小 */
		public static final int detection_state_text_textsize=0x7f060039;
		public static final int detection_tip_image_width=0x7f06003a;

		public static final int internet_state_item_height=0x7f060049;
		public static final int internet_state_item_info_height2=0x7f06004b;
		public static final int internet_state_item_info_height=0x7f06004a;
		public static final int internet_state_item_margin=0x7f06004c;
		public static final int internet_state_text_size=0x7f06004d;

		public static final int list_marginbottom =0x7f06004f;

		/** 云服务 */
		public static final int mine_sharinginfo_bottom =0x7f06006f;
		public static final int mine_sharinginfo_drawable =0x7f060070;
		public static final int mine_status_top =0x7f060072;
		public static final int mine_storage_text_top =0x7f060076;
		public static final int mine_storage_top =0x7f060077;
		public static final int mine_storage_top_2 =0x7f060078;

		public static final int play_font_size =0x7f06008f;
		public static final int play_item_height =0x7f060090;
		public static final int play_item_width =0x7f060091;
		public static final int play_padding_size =0x7f060092;

		public static final int playlistitem_font_size=0x7f060094;
		public static final int progress_bar=0x7f060095;

		/** 顶部bar上的tab文本字号大小 */
		public static final int radio_button_title_font_size=0x7f060096;
		/** 侧滑菜单阴影 */
		public static final int shadow_width=0x7f0600a6;
		public static final int sd_des_text_size=0x7f060097;

		public static final int sd_opt_btn_height=0x7f060098;
		public static final int sd_opt_btn_width=0x7f060099;
		public static final int sd_prb_size=0x7f06009a;

		public static final int sd_title_margin_bottom =0x7f06009b;
		public static final int sd_title_margin_top =0x7f06009c;
		public static final int sd_title_text_size =0x7f06009d;
		public static final int sd_vidoecount_margin_bottom =0x7f06009e;
		public static final int sd_vidoecount_margin_top =0x7f06009f;

		/** seekBar */
		public static final int seekbar_bottom_margin =0x7f0600a5;

		/** 底部搜索 **/
		public static final int search_item_hight_dp=0x7f0600a0;
		public static final int search_item_margin_dp=0x7f0600a1;
		public static final int search_item_stroke_width=0x7f0600a2;
		public static final int search_item_text_size=0x7f0600a3;
		public static final int search_page_padding_left=0x7f0600a4;

		public static final int slidingmenu_offset=0x7f0600a7;

		public static final int upload_qrcode_des_height=0x7f0600a8;

		/** 扫描二维码 */
		public static final int upload_qrcode_des_padding=0x7f0600a9;
		public static final int upload_qrcode_up_btn_height=0x7f0600aa;
		public static final int upload_qrcode_up_btn_width=0x7f0600ab;

		public static final int video_bottom_item_height =0x7f0600ac;
		public static final int video_bottom_item_marginright =0x7f0600ad;
		public static final int video_bottom_item_width =0x7f0600ae;
		public static final int video_bottom_ll_height =0x7f0600af;
		public static final int video_checkbox_width =0x7f0600b0;
		public static final int video_item_margins =0x7f0600b1;
		public static final int video_item_width =0x7f0600b2;

		public static final int wxb_fontsize_12 =0x7f0600b3;

		public static final int wxb_fontsize_14 =0x7f0600b4;

		public static final int wxb_fontsize_15 =0x7f0600b5;

		public static final int wxb_fontsize_16 =0x7f0600b6;

		public static final int wxb_fontsize_17 =0x7f0600b7;

		public static final int wxb_fontsize_18 =0x7f0600b8;

		public static final int wxb_fontsize_24 =0x7f0600ba;
		public static final int notify_btn_width=0x7f060087;
		public static final int notify_set_wxb_drawable=0x7f06008b;
		public static final int notify_btn_height=0x7f060086;
		public static final int wxb_fontsize_20 =0x7f0600b9;
		/** 我的设置页面通知栏 */
		public static final int notify_height=0x7f060088;
		/** 我的设置页面通知栏左边标题和最左边的间距 */
		public static final int notify_margin=0x7f06008a;
		/** 主界面底部三点距离底部的距离 */
		public static final int nv_toggle_margin_bottom=0x7f06008c;
		/** 主界面底部三点距离右边的距离 */
		public static final int nv_toggle_margin_right=0x7f06008d;
		public static final int online_textsize=0x7f06008e;
		public static final int notify_lin_height=0x7f060089;
		public static final int mine_status_left=0x7f060071;
		public static final int mine_user_head_portrait=0x7f060080;
		public static final int mine_drawable=0x7f06005f;
		public static final int mine_battery_top_2=0x7f06005e;
		public static final int mine_battery_top=0x7f06005d;
		public static final int mine_battery_round_width=0x7f06005c;
		public static final int mine_storage_round_width=0x7f060075;
		public static final int mine_battery_round_background_width=0x7f06005b;
		public static final int mine_user_head_height=0x7f06007f;
		public static final int mine_storage_round_background_width=0x7f060074;
		public static final int mine_title_height=0x7f06007d;
		public static final int mine_title_back_width=0x7f06007c;
		public static final int mine_title_imageview_right=0x7f06007e;
		public static final int mine_wifi_info_drawable_height=0x7f060084;
		public static final int mine_user_marginleft=0x7f060081;
		public static final int mine_user_margintop=0x7f060082;
		public static final int mine_storage_left=0x7f060073;
		public static final int mine_textview_height=0x7f06007a;
		public static final int mine_imageview_status=0x7f060061;
		public static final int mine_edittext_top=0x7f060060;
		public static final int mine_set_use_textview=0x7f06006d;
		public static final int mine_item_height_small=0x7f060064;
		public static final int mine_ip_textview_width=0x7f060062;
		public static final int mine_wifi_accounts_width=0x7f060083;
		public static final int mine_textview_confirm_height=0x7f060079;
		public static final int mine_textview_width=0x7f06007b;
		public static final int mine_set_use_imageview_height=0x7f060069;
		public static final int mine_setsharing_top=0x7f06006e;
		public static final int mine_item_height=0x7f060063;
		public static final int mine_margintop=0x7f060065;
		public static final int mine_scan=0x7f060067;
		public static final int mine_set_use_marginleft=0x7f06006b;
		public static final int mine_set_use_margintop=0x7f06006c;
		public static final int mine_set_ll_height=0x7f060068;
		public static final int mine_set_use_imageview_width=0x7f06006a;
		public static final int mine_padding_left=0x7f060066;
	}

}
