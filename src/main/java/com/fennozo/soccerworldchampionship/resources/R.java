package com.fennozo.soccerworldchampionship.resources;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int network_security_config_renlavel = 0x7f110001;
    }

    public static final class style {
        private style() {
        }

        public static final int mobvista_style_ratingbar = 0x7f0f017a;
        public static final int reward_warn_dialog = 0x7f0f017c;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f0e0028;
        public static final int default_web_client_id = 0x7f0e0052;
        public static final int facebook_app_id = 0x7f0e0053;
        public static final int fb_login_protocol_scheme = 0x7f0e0054;
        public static final int firebase_database_url = 0x7f0e0056;
        public static final int gcm_defaultSenderId = 0x7f0e0058;
        public static final int google_api_key = 0x7f0e0059;
        public static final int google_app_id = 0x7f0e005a;
        public static final int google_crash_reporting_api_key = 0x7f0e005b;
        public static final int google_storage_bucket = 0x7f0e005c;
        public static final int mobvista_offerwall_reward_exit_desc = 0x7f0e005e;
        public static final int mobvista_offerwall_reward_left_btn_text = 0x7f0e005f;
        public static final int mobvista_offerwall_reward_right_btn_text = 0x7f0e0060;
        public static final int mobvista_offerwall_title = 0x7f0e0061;
        public static final int project_id = 0x7f0e0062;
    }

    public static final class layout {
        private layout() {
        }

        public static final int mobvista_feeds_activity = 0x7f0b0035;
        public static final int mobvista_feeds_ad_view = 0x7f0b0036;
        public static final int mobvista_feeds_player_view = 0x7f0b0037;
        public static final int mobvista_interstitial_activity = 0x7f0b0038;
        public static final int mobvista_nativex_fullscreen = 0x7f0b0039;
        public static final int mobvista_nativex_mvmediaview = 0x7f0b003a;
        public static final int mobvista_nativex_playerview = 0x7f0b003b;
        public static final int mobvista_offerwall_activity = 0x7f0b003c;
        public static final int mobvista_offerwall_reward_activity = 0x7f0b003d;
        public static final int mobvista_offerwall_reward_exit_dialog = 0x7f0b003e;
        public static final int mobvista_playercommon_player_view = 0x7f0b003f;
        public static final int mobvista_reward_activity_ad_end_hor = 0x7f0b0040;
        public static final int mobvista_reward_activity_ad_end_land = 0x7f0b0041;
        public static final int mobvista_reward_activity_ad_vast_end = 0x7f0b0042;
        public static final int mobvista_reward_activity_mvrewardvideo = 0x7f0b0043;
        public static final int mobvista_wall = 0x7f0b0044;
        public static final int mobvista_wall_click_loading = 0x7f0b0045;
        public static final int mobvista_wall_fb_mediaview = 0x7f0b0046;
        public static final int mobvista_wall_fragment_tablist = 0x7f0b0047;
        public static final int mobvista_wall_layout_handler_entry = 0x7f0b0048;
        public static final int mobvista_wall_loading = 0x7f0b0049;
        public static final int mobvista_wall_ratingbar_wall = 0x7f0b004a;
        public static final int mobvista_wall_retry = 0x7f0b004b;
        public static final int mobvista_wall_shuffle_fm_main = 0x7f0b004c;
    }

    public static final class id {
        private id() {
        }

        public static final int iv_campaign_big = 0x7f0900ce;
        public static final int iv_campaign_icon = 0x7f0900cf;
        public static final int iv_close = 0x7f0900d0;
        public static final int ll_content = 0x7f0900e7;
        public static final int ll_level = 0x7f0900e8;
        public static final int mobista_wall_ratingbar = 0x7f09010a;
        public static final int mobvista_appwall_mediaview = 0x7f09010b;
        public static final int mobvista_appwall_tab_shape = 0x7f09010c;
        public static final int mobvista_btn_wall_retry = 0x7f09010d;
        public static final int mobvista_fb_mediaview_layout = 0x7f09010e;
        public static final int mobvista_feeds_fl = 0x7f09010f;
        public static final int mobvista_feeds_iv_icon = 0x7f090110;
        public static final int mobvista_feeds_iv_play = 0x7f090111;
        public static final int mobvista_feeds_iv_playend_pic = 0x7f090112;
        public static final int mobvista_feeds_iv_sound = 0x7f090113;
        public static final int mobvista_feeds_ll_loading = 0x7f090114;
        public static final int mobvista_feeds_ll_main = 0x7f090115;
        public static final int mobvista_feeds_ll_pro_dur = 0x7f090116;
        public static final int mobvista_feeds_ll_sur_container = 0x7f090117;
        public static final int mobvista_feeds_probar = 0x7f090118;
        public static final int mobvista_feeds_progress = 0x7f090119;
        public static final int mobvista_feeds_rl_main = 0x7f09011a;
        public static final int mobvista_feeds_rl_playend = 0x7f09011b;
        public static final int mobvista_feeds_rl_playroot = 0x7f09011c;
        public static final int mobvista_feeds_rl_root = 0x7f09011d;
        public static final int mobvista_feeds_sv_level = 0x7f09011e;
        public static final int mobvista_feeds_tv_alldur = 0x7f09011f;
        public static final int mobvista_feeds_tv_appName = 0x7f090120;
        public static final int mobvista_feeds_tv_cta = 0x7f090121;
        public static final int mobvista_feeds_tv_cur_pos = 0x7f090122;
        public static final int mobvista_feeds_tv_desc = 0x7f090123;
        public static final int mobvista_feeds_vfpv = 0x7f090124;
        public static final int mobvista_full_iv_close = 0x7f090125;
        public static final int mobvista_full_iv_playend_img = 0x7f090126;
        public static final int mobvista_full_iv_sound = 0x7f090127;
        public static final int mobvista_full_ll_pro_dur = 0x7f090128;
        public static final int mobvista_full_pb_loading = 0x7f090129;
        public static final int mobvista_full_player_parent = 0x7f09012a;
        public static final int mobvista_full_progress = 0x7f09012b;
        public static final int mobvista_full_rl_close = 0x7f09012c;
        public static final int mobvista_full_rl_install = 0x7f09012d;
        public static final int mobvista_full_rl_pause = 0x7f09012e;
        public static final int mobvista_full_rl_play = 0x7f09012f;
        public static final int mobvista_full_rl_playcontainer = 0x7f090130;
        public static final int mobvista_full_rl_playend = 0x7f090131;
        public static final int mobvista_full_rl_sound = 0x7f090132;
        public static final int mobvista_full_tv_alldur = 0x7f090133;
        public static final int mobvista_full_tv_cur_pos = 0x7f090134;
        public static final int mobvista_full_tv_install = 0x7f090135;
        public static final int mobvista_handle_imageview = 0x7f090136;
        public static final int mobvista_handle_layout = 0x7f090137;
        public static final int mobvista_handle_newtip_area = 0x7f090138;
        public static final int mobvista_handle_newtip_iv = 0x7f090139;
        public static final int mobvista_indicator = 0x7f09013a;
        public static final int mobvista_interstitial_iv_close = 0x7f09013b;
        public static final int mobvista_interstitial_pb = 0x7f09013c;
        public static final int mobvista_interstitial_rl_close = 0x7f09013d;
        public static final int mobvista_interstitial_wv = 0x7f09013e;
        public static final int mobvista_iv_close = 0x7f09013f;
        public static final int mobvista_ll_bottom_playing = 0x7f090140;
        public static final int mobvista_ll_playerview_container = 0x7f090141;
        public static final int mobvista_miv_icon_playing = 0x7f090142;
        public static final int mobvista_my_big_img = 0x7f090143;
        public static final int mobvista_native_iv_playend_pic = 0x7f090144;
        public static final int mobvista_native_ll_loading = 0x7f090145;
        public static final int mobvista_native_pb = 0x7f090146;
        public static final int mobvista_native_rl_play = 0x7f090147;
        public static final int mobvista_native_rl_playend = 0x7f090148;
        public static final int mobvista_native_rl_root = 0x7f090149;
        public static final int mobvista_native_surfaceview = 0x7f09014a;
        public static final int mobvista_offerWall_tv_title = 0x7f09014b;
        public static final int mobvista_offerwall_iv_back = 0x7f09014c;
        public static final int mobvista_offerwall_iv_close = 0x7f09014d;
        public static final int mobvista_offerwall_pb = 0x7f09014e;
        public static final int mobvista_offerwall_reward_dialog_resume_text = 0x7f09014f;
        public static final int mobvista_offerwall_reward_dialog_stop_text = 0x7f090150;
        public static final int mobvista_offerwall_reward_pb = 0x7f090151;
        public static final int mobvista_offerwall_reward_rl_progress = 0x7f090152;
        public static final int mobvista_offerwall_reward_tv_sound = 0x7f090153;
        public static final int mobvista_offerwall_reward_wv = 0x7f090154;
        public static final int mobvista_offerwall_rl_close = 0x7f090155;
        public static final int mobvista_offerwall_rl_top = 0x7f090156;
        public static final int mobvista_offerwall_siv = 0x7f090157;
        public static final int mobvista_offerwall_tv_desc = 0x7f090158;
        public static final int mobvista_offerwall_tv_no_offer = 0x7f090159;
        public static final int mobvista_offerwall_vfpv = 0x7f09015a;
        public static final int mobvista_offerwall_wv = 0x7f09015b;
        public static final int mobvista_playercommon_ll_loading = 0x7f09015c;
        public static final int mobvista_playercommon_ll_sur_container = 0x7f09015d;
        public static final int mobvista_playercommon_rl_root = 0x7f09015e;
        public static final int mobvista_retry_desc = 0x7f09015f;
        public static final int mobvista_reward_end_hor = 0x7f090160;
        public static final int mobvista_reward_end_land = 0x7f090161;
        public static final int mobvista_reward_h5_endcard_close = 0x7f090162;
        public static final int mobvista_reward_ll_end = 0x7f090163;
        public static final int mobvista_reward_pb = 0x7f090164;
        public static final int mobvista_reward_rl_play_page = 0x7f090165;
        public static final int mobvista_reward_rl_playing_close = 0x7f090166;
        public static final int mobvista_reward_sound_switch = 0x7f090167;
        public static final int mobvista_reward_tv_sound = 0x7f090168;
        public static final int mobvista_reward_vast_end = 0x7f090169;
        public static final int mobvista_reward_vast_end_center = 0x7f09016a;
        public static final int mobvista_reward_vast_end_close_img = 0x7f09016b;
        public static final int mobvista_reward_vast_end_content = 0x7f09016c;
        public static final int mobvista_reward_vast_end_ok_img = 0x7f09016d;
        public static final int mobvista_reward_vast_end_title = 0x7f09016e;
        public static final int mobvista_reward_vfpv = 0x7f09016f;
        public static final int mobvista_reward_wv_screen = 0x7f090170;
        public static final int mobvista_rl_close = 0x7f090171;
        public static final int mobvista_rl_indicater = 0x7f090172;
        public static final int mobvista_rl_mediaview_root = 0x7f090173;
        public static final int mobvista_rl_pause_close = 0x7f090174;
        public static final int mobvista_rl_top = 0x7f090175;
        public static final int mobvista_rlayout_title = 0x7f090176;
        public static final int mobvista_tv_desc_playing = 0x7f090177;
        public static final int mobvista_tv_install_playing = 0x7f090178;
        public static final int mobvista_tv_loading = 0x7f090179;
        public static final int mobvista_underline_indicator = 0x7f09017a;
        public static final int mobvista_wall_pager = 0x7f09017b;
        public static final int mobvista_webview_parent = 0x7f09017c;
        public static final int mobvitsa_reward_end_webview = 0x7f09017d;
        public static final int progressBar = 0x7f0902d6;
        public static final int reward_activity_ad_end_hor_des_rl = 0x7f0902ec;
        public static final int reward_activity_ad_end_hor_des_rl_colse = 0x7f0902ed;
        public static final int reward_activity_ad_end_hor_des_rl_cta = 0x7f0902ee;
        public static final int reward_activity_ad_end_hor_des_rl_des = 0x7f0902ef;
        public static final int reward_activity_ad_end_hor_des_rl_gray_line = 0x7f0902f0;
        public static final int reward_activity_ad_end_hor_des_rl_hot = 0x7f0902f1;
        public static final int reward_activity_ad_end_hor_des_rl_icon = 0x7f0902f2;
        public static final int reward_activity_ad_end_hor_des_rl_icon_bg = 0x7f0902f3;
        public static final int reward_activity_ad_end_hor_des_rl_star = 0x7f0902f4;
        public static final int reward_activity_ad_end_hor_des_rl_title = 0x7f0902f5;
        public static final int reward_activity_ad_end_hor_img_rl = 0x7f0902f6;
        public static final int reward_activity_ad_end_hor_img_rl_ad = 0x7f0902f7;
        public static final int reward_activity_ad_end_hor_img_rl_img = 0x7f0902f8;
        public static final int reward_activity_ad_end_land_des_rl = 0x7f0902f9;
        public static final int reward_activity_ad_end_land_des_rl_colse = 0x7f0902fa;
        public static final int reward_activity_ad_end_land_des_rl_cta = 0x7f0902fb;
        public static final int reward_activity_ad_end_land_des_rl_des = 0x7f0902fc;
        public static final int reward_activity_ad_end_land_des_rl_gray_line = 0x7f0902fd;
        public static final int reward_activity_ad_end_land_des_rl_hot = 0x7f0902fe;
        public static final int reward_activity_ad_end_land_des_rl_icon = 0x7f0902ff;
        public static final int reward_activity_ad_end_land_des_rl_icon_bg = 0x7f090300;
        public static final int reward_activity_ad_end_land_des_rl_star = 0x7f090301;
        public static final int reward_activity_ad_end_land_des_rl_title = 0x7f090302;
        public static final int reward_activity_ad_end_land_img_rl = 0x7f090303;
        public static final int reward_activity_ad_end_land_img_rl_ad = 0x7f090304;
        public static final int reward_activity_ad_end_land_img_rl_img = 0x7f090305;
        public static final int reward_activity_ad_end_land_shape = 0x7f090306;
        public static final int rl_MainRlayout = 0x7f09030a;
        public static final int rl_mark = 0x7f09030b;
        public static final int rl_refurbish = 0x7f09030c;
        public static final int rl_top_big = 0x7f09030d;
        public static final int tv_app_name = 0x7f090366;
        public static final int tv_dest = 0x7f09036a;
        public static final int tv_install = 0x7f09036c;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int mobvista_cm_backward = 0x7f0700b0;
        public static final int mobvista_cm_backward_disabled = 0x7f0700b1;
        public static final int mobvista_cm_backward_nor = 0x7f0700b2;
        public static final int mobvista_cm_backward_selected = 0x7f0700b3;
        public static final int mobvista_cm_end_animation = 0x7f0700b4;
        public static final int mobvista_cm_exits = 0x7f0700b5;
        public static final int mobvista_cm_exits_nor = 0x7f0700b6;
        public static final int mobvista_cm_exits_selected = 0x7f0700b7;
        public static final int mobvista_cm_forward = 0x7f0700b8;
        public static final int mobvista_cm_forward_disabled = 0x7f0700b9;
        public static final int mobvista_cm_forward_nor = 0x7f0700ba;
        public static final int mobvista_cm_forward_selected = 0x7f0700bb;
        public static final int mobvista_cm_head = 0x7f0700bc;
        public static final int mobvista_cm_highlight = 0x7f0700bd;
        public static final int mobvista_cm_progress = 0x7f0700be;
        public static final int mobvista_cm_refresh = 0x7f0700bf;
        public static final int mobvista_cm_refresh_nor = 0x7f0700c0;
        public static final int mobvista_cm_refresh_selected = 0x7f0700c1;
        public static final int mobvista_cm_tail = 0x7f0700c2;
        public static final int mobvista_feeds_btn = 0x7f0700c3;
        public static final int mobvista_feeds_close = 0x7f0700c4;
        public static final int mobvista_feeds_cta_atv_btn = 0x7f0700c5;
        public static final int mobvista_feeds_cta_normal = 0x7f0700c6;
        public static final int mobvista_feeds_cta_pressed = 0x7f0700c7;
        public static final int mobvista_feeds_play = 0x7f0700c8;
        public static final int mobvista_feeds_play_progress = 0x7f0700c9;
        public static final int mobvista_feeds_sound_close = 0x7f0700ca;
        public static final int mobvista_feeds_sound_open = 0x7f0700cb;
        public static final int mobvista_interstitial_close = 0x7f0700cc;
        public static final int mobvista_interstitial_over = 0x7f0700cd;
        public static final int mobvista_native_bg_loading_camera = 0x7f0700ce;
        public static final int mobvista_nativex_close = 0x7f0700cf;
        public static final int mobvista_nativex_cta_normal = 0x7f0700d0;
        public static final int mobvista_nativex_full_land_close = 0x7f0700d1;
        public static final int mobvista_nativex_full_protial_close = 0x7f0700d2;
        public static final int mobvista_nativex_pause = 0x7f0700d3;
        public static final int mobvista_nativex_play = 0x7f0700d4;
        public static final int mobvista_nativex_play_bg = 0x7f0700d5;
        public static final int mobvista_nativex_play_progress = 0x7f0700d6;
        public static final int mobvista_nativex_sound_close = 0x7f0700d7;
        public static final int mobvista_nativex_sound_open = 0x7f0700d8;
        public static final int mobvista_offerwall_close = 0x7f0700d9;
        public static final int mobvista_offerwall_close_bg = 0x7f0700da;
        public static final int mobvista_offerwall_reward_dialog_bg = 0x7f0700db;
        public static final int mobvista_offerwall_reward_sound_close = 0x7f0700dc;
        public static final int mobvista_offerwall_reward_sound_open = 0x7f0700dd;
        public static final int mobvista_offerwall_shape_left_btn = 0x7f0700de;
        public static final int mobvista_offerwall_shape_progress = 0x7f0700df;
        public static final int mobvista_offerwall_shape_right_btn = 0x7f0700e0;
        public static final int mobvista_offerwall_warn = 0x7f0700e1;
        public static final int mobvista_reward_activity_ad_end_land_des_rl_hot = 0x7f0700e2;
        public static final int mobvista_reward_close = 0x7f0700e3;
        public static final int mobvista_reward_download = 0x7f0700e4;
        public static final int mobvista_reward_end_close_shape_oval = 0x7f0700e5;
        public static final int mobvista_reward_end_land_shape = 0x7f0700e6;
        public static final int mobvista_reward_end_pager_logo = 0x7f0700e7;
        public static final int mobvista_reward_end_rotation = 0x7f0700e8;
        public static final int mobvista_reward_end_shape_bg = 0x7f0700e9;
        public static final int mobvista_reward_end_shape_oval = 0x7f0700ea;
        public static final int mobvista_reward_shape_btn = 0x7f0700eb;
        public static final int mobvista_reward_shape_end_pager = 0x7f0700ec;
        public static final int mobvista_reward_shape_progress = 0x7f0700ed;
        public static final int mobvista_reward_sound_close = 0x7f0700ee;
        public static final int mobvista_reward_sound_open = 0x7f0700ef;
        public static final int mobvista_reward_vast_end_close = 0x7f0700f0;
        public static final int mobvista_reward_vast_end_ok = 0x7f0700f1;
        public static final int mobvista_video_common_full_star = 0x7f0700f2;
        public static final int mobvista_video_common_full_while_star = 0x7f0700f3;
        public static final int mobvista_video_common_half_star = 0x7f0700f4;
        public static final int mobvista_wall_back_bg = 0x7f0700f5;
        public static final int mobvista_wall_bg_pager_title = 0x7f0700f6;
        public static final int mobvista_wall_bg_pager_title_sel = 0x7f0700f7;
        public static final int mobvista_wall_bg_ratingbar = 0x7f0700f8;
        public static final int mobvista_wall_feed_bg = 0x7f0700f9;
        public static final int mobvista_wall_img_back = 0x7f0700fa;
        public static final int mobvista_wall_img_download = 0x7f0700fb;
        public static final int mobvista_wall_img_line_title = 0x7f0700fc;
        public static final int mobvista_wall_img_logo = 0x7f0700fd;
        public static final int mobvista_wall_install_download = 0x7f0700fe;
        public static final int mobvista_wall_new_tip = 0x7f0700ff;
        public static final int mobvista_wall_shape_bg = 0x7f070100;
        public static final int mobvista_wall_shape_btn = 0x7f070101;
        public static final int mobvista_wall_shuffle_center_bg = 0x7f070102;
        public static final int mobvista_wall_shuffle_close = 0x7f070103;
        public static final int mobvista_wall_shuffle_flush_btn = 0x7f070104;
        public static final int mobvista_wall_shuffle_refurbish = 0x7f070105;
        public static final int mobvista_wall_shuffle_round_shape = 0x7f070106;
        public static final int mobvista_wall_shuffle_shape_btn = 0x7f070107;
        public static final int mobvista_wall_star_nor = 0x7f070108;
        public static final int mobvista_wall_star_sel = 0x7f070109;
        public static final int mobvista_wall_tab_shape = 0x7f07010a;
        public static final int mobvista_wall_view_download_shape_btn = 0x7f07010b;
        public static final int mobvista_wall_view_img_back = 0x7f07010c;
        public static final int mobvista_wall_view_shape_btn = 0x7f07010d;
        public static final int mobvista_wall_white_shadow = 0x7f07010e;
        public static final int n_moi_notification_icon = 0x7f070114;
    }

    public static final class color {
        private color() {
        }

        public static final int mobvista_bg_main = 0x7f050073;
        public static final int mobvista_bg_main_view = 0x7f050074;
        public static final int mobvista_black = 0x7f050075;
        public static final int mobvista_black_grid = 0x7f050076;
        public static final int mobvista_black_light = 0x7f050077;
        public static final int mobvista_feeds_blank = 0x7f050078;
        public static final int mobvista_feeds_blue_normal = 0x7f050079;
        public static final int mobvista_feeds_blue_pressed = 0x7f05007a;
        public static final int mobvista_feeds_gray = 0x7f05007b;
        public static final int mobvista_feeds_playerview_bg = 0x7f05007c;
        public static final int mobvista_feeds_white = 0x7f05007d;
        public static final int mobvista_gray = 0x7f05007e;
        public static final int mobvista_green = 0x7f05007f;
        public static final int mobvista_green_2 = 0x7f050080;
        public static final int mobvista_indicator_underline = 0x7f050081;
        public static final int mobvista_interstitial_black = 0x7f050082;
        public static final int mobvista_interstitial_white = 0x7f050083;
        public static final int mobvista_layer_text = 0x7f050084;
        public static final int mobvista_layer_text_view = 0x7f050085;
        public static final int mobvista_offerwall_black = 0x7f050086;
        public static final int mobvista_offerwall_blue = 0x7f050087;
        public static final int mobvista_offerwall_gray = 0x7f050088;
        public static final int mobvista_offerwall_trans_black = 0x7f050089;
        public static final int mobvista_offerwall_white = 0x7f05008a;
        public static final int mobvista_reward_black = 0x7f05008b;
        public static final int mobvista_reward_black_transparent = 0x7f05008c;
        public static final int mobvista_reward_cta_color = 0x7f05008d;
        public static final int mobvista_reward_end_pager_cta_color = 0x7f05008e;
        public static final int mobvista_reward_gray = 0x7f05008f;
        public static final int mobvista_reward_green = 0x7f050090;
        public static final int mobvista_reward_line_one_color = 0x7f050091;
        public static final int mobvista_reward_line_two_color = 0x7f050092;
        public static final int mobvista_reward_six_black_transparent = 0x7f050093;
        public static final int mobvista_reward_white = 0x7f050094;
        public static final int mobvista_selected = 0x7f050095;
        public static final int mobvista_tab_text = 0x7f050096;
        public static final int mobvista_tab_text_normal = 0x7f050097;
        public static final int mobvista_transparent = 0x7f050098;
        public static final int mobvista_wall_card_large_text_color = 0x7f050099;
        public static final int mobvista_wall_card_small_text_color = 0x7f05009a;
        public static final int mobvista_wall_item_background = 0x7f05009b;
        public static final int mobvista_wall_layout_name_color = 0x7f05009c;
        public static final int mobvista_wall_tab_line = 0x7f05009d;
        public static final int mobvista_wall_tab_shape_divider_grey = 0x7f05009e;
        public static final int mobvista_white = 0x7f05009f;
    }
}
