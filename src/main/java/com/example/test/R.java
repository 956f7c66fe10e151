package com.example.test;

public final class R {
    public static final class anim {
        public static int mintegral_reward_activity_open = 2130968576;
        public static int mintegral_reward_activity_stay = 2130968577;
    }

    public static final class attr {
    }

    public static final class color {
        public static int mintegral_interstitial_black = 0x7f060000;
        public static int mintegral_interstitial_white = 0x7f060001;
        public static int mintegral_reward_black = 0x7f06000b;
        public static int mintegral_reward_cta_bg = 0x7f06000a;
        public static int mintegral_reward_desc_textcolor = 0x7f060007;
        public static int mintegral_reward_endcard_hor_bg = 0x7f060004;
        public static int mintegral_reward_endcard_land_bg = 0x7f060003;
        public static int mintegral_reward_endcard_line_bg = 0x7f060005;
        public static int mintegral_reward_endcard_vast_bg = 0x7f060008;
        public static int mintegral_reward_kiloo_background = 0x7f060002;
        public static int mintegral_reward_minicard_bg = 0x7f060009;
        public static int mintegral_reward_six_black_transparent = 0x7f06000d;
        public static int mintegral_reward_title_textcolor = 0x7f060006;
        public static int mintegral_reward_white = 0x7f06000c;
        public static int mintegral_video_common_alertview_bg = 0x7f06000e;
        public static int mintegral_video_common_alertview_cancel_button_bg_default = 0x7f060013;
        public static int mintegral_video_common_alertview_cancel_button_bg_pressed = 0x7f060014;
        public static int mintegral_video_common_alertview_cancel_button_textcolor = 0x7f060016;
        public static int mintegral_video_common_alertview_confirm_button_bg_default = 0x7f060011;
        public static int mintegral_video_common_alertview_confirm_button_bg_pressed = 0x7f060012;
        public static int mintegral_video_common_alertview_confirm_button_textcolor = 0x7f060015;
        public static int mintegral_video_common_alertview_content_textcolor = 0x7f060010;
        public static int mintegral_video_common_alertview_title_textcolor = 0x7f06000f;
    }

    public static final class dimen {
        public static int mintegral_video_common_alertview_bg_padding = 0x7f090000;
        public static int mintegral_video_common_alertview_button_height = 0x7f090005;
        public static int mintegral_video_common_alertview_button_margintop = 0x7f090008;
        public static int mintegral_video_common_alertview_button_radius = 0x7f090006;
        public static int mintegral_video_common_alertview_button_textsize = 0x7f090007;
        public static int mintegral_video_common_alertview_button_width = 0x7f090004;
        public static int mintegral_video_common_alertview_content_margintop = 0x7f090003;
        public static int mintegral_video_common_alertview_content_size = 0x7f090002;
        public static int mintegral_video_common_alertview_contentview_maxwidth = 0x7f09000a;
        public static int mintegral_video_common_alertview_contentview_minwidth = 0x7f090009;
        public static int mintegral_video_common_alertview_title_size = 0x7f090001;
    }

    public static final class drawable {
        public static int mintegral_cm_backward = 0x7f020000;
        public static int mintegral_cm_backward_disabled = 0x7f020001;
        public static int mintegral_cm_backward_nor = 0x7f020002;
        public static int mintegral_cm_backward_selected = 0x7f020003;
        public static int mintegral_cm_end_animation = 0x7f020004;
        public static int mintegral_cm_exits = 0x7f020005;
        public static int mintegral_cm_exits_nor = 0x7f020006;
        public static int mintegral_cm_exits_selected = 0x7f020007;
        public static int mintegral_cm_forward = 0x7f020008;
        public static int mintegral_cm_forward_disabled = 0x7f020009;
        public static int mintegral_cm_forward_nor = 0x7f02000a;
        public static int mintegral_cm_forward_selected = 0x7f02000b;
        public static int mintegral_cm_head = 0x7f02000c;
        public static int mintegral_cm_highlight = 0x7f02000d;
        public static int mintegral_cm_progress = 0x7f02000e;
        public static int mintegral_cm_refresh = 0x7f02000f;
        public static int mintegral_cm_refresh_nor = 0x7f020010;
        public static int mintegral_cm_refresh_selected = 0x7f020011;
        public static int mintegral_cm_tail = 0x7f020012;
        public static int mintegral_interstitial_close = 0x7f020013;
        public static int mintegral_interstitial_over = 0x7f020014;
        public static int mintegral_reward_activity_ad_end_land_des_rl_hot = 0x7f020015;
        public static int mintegral_reward_close = 0x7f020016;
        public static int mintegral_reward_end_close_shape_oval = 0x7f020017;
        public static int mintegral_reward_end_land_shape = 0x7f020018;
        public static int mintegral_reward_end_pager_logo = 0x7f020019;
        public static int mintegral_reward_end_shape_oval = 0x7f02001a;
        public static int mintegral_reward_shape_end_pager = 0x7f02001b;
        public static int mintegral_reward_shape_progress = 0x7f02001c;
        public static int mintegral_reward_sound_close = 0x7f02001d;
        public static int mintegral_reward_sound_open = 0x7f02001e;
        public static int mintegral_reward_vast_end_close = 0x7f02001f;
        public static int mintegral_reward_vast_end_ok = 0x7f020020;
        public static int mintegral_video_common_alertview_bg = 0x7f020021;
        public static int mintegral_video_common_alertview_cancel_bg = 0x7f020022;
        public static int mintegral_video_common_alertview_cancel_bg_nor = 0x7f020023;
        public static int mintegral_video_common_alertview_cancel_bg_pressed = 0x7f020024;
        public static int mintegral_video_common_alertview_confirm_bg = 0x7f020025;
        public static int mintegral_video_common_alertview_confirm_bg_nor = 0x7f020026;
        public static int mintegral_video_common_alertview_confirm_bg_pressed = 0x7f020027;
        public static int mintegral_video_common_full_star = 0x7f020028;
        public static int mintegral_video_common_full_while_star = 0x7f020029;
        public static int mintegral_video_common_half_star = 0x7f02002a;
    }

    public static final class id {
        public static int linescroll = 0x7f0a0006;
        public static int mintegral_interstitial_iv_close = 0x7f0a0005;
        public static int mintegral_interstitial_pb = 0x7f0a0003;
        public static int mintegral_interstitial_rl_close = 0x7f0a0004;
        public static int mintegral_interstitial_wv = 0x7f0a0002;
        public static int mintegral_iv_adbanner = 0x7f0a0019;
        public static int mintegral_iv_appicon = 0x7f0a0013;
        public static int mintegral_iv_close = 0x7f0a001b;
        public static int mintegral_iv_hottag = 0x7f0a0020;
        public static int mintegral_iv_icon = 0x7f0a0022;
        public static int mintegral_iv_iconbg = 0x7f0a0021;
        public static int mintegral_iv_vastclose = 0x7f0a002b;
        public static int mintegral_iv_vastok = 0x7f0a002c;
        public static int mintegral_jscommon_checkBox = 0x7f0a0009;
        public static int mintegral_jscommon_okbutton = 0x7f0a0007;
        public static int mintegral_jscommon_webcontent = 0x7f0a0008;
        public static int mintegral_ll_bottomlayout = 0x7f0a0027;
        public static int mintegral_playercommon_ll_loading = 0x7f0a000c;
        public static int mintegral_playercommon_ll_sur_container = 0x7f0a000b;
        public static int mintegral_playercommon_rl_root = 0x7f0a000a;
        public static int mintegral_rl_bodycontainer = 0x7f0a001f;
        public static int mintegral_rl_bottomcontainer = 0x7f0a001c;
        public static int mintegral_rl_content = 0x7f0a0028;
        public static int mintegral_rl_playing_close = 0x7f0a0030;
        public static int mintegral_rl_topcontainer = 0x7f0a0018;
        public static int mintegral_sound_switch = 0x7f0a002f;
        public static int mintegral_sv_starlevel = 0x7f0a0024;
        public static int mintegral_tv_adtag = 0x7f0a001a;
        public static int mintegral_tv_appdesc = 0x7f0a0025;
        public static int mintegral_tv_apptitle = 0x7f0a0023;
        public static int mintegral_tv_cta = 0x7f0a001e;
        public static int mintegral_tv_desc = 0x7f0a0014;
        public static int mintegral_tv_install = 0x7f0a0015;
        public static int mintegral_tv_sound = 0x7f0a002e;
        public static int mintegral_tv_vasttag = 0x7f0a002a;
        public static int mintegral_tv_vasttitle = 0x7f0a0029;
        public static int mintegral_vfpv = 0x7f0a002d;
        public static int mintegral_video_common_alertview_cancel_button = 0x7f0a0034;
        public static int mintegral_video_common_alertview_confirm_button = 0x7f0a0033;
        public static int mintegral_video_common_alertview_contentview = 0x7f0a0032;
        public static int mintegral_video_common_alertview_titleview = 0x7f0a0031;
        public static int mintegral_video_templete_container = 0x7f0a0010;
        public static int mintegral_video_templete_progressbar = 0x7f0a0011;
        public static int mintegral_video_templete_videoview = 0x7f0a000f;
        public static int mintegral_video_templete_webview_parent = 0x7f0a000e;
        public static int mintegral_viewgroup_ctaroot = 0x7f0a0012;
        public static int mintegral_view_bottomline = 0x7f0a001d;
        public static int mintegral_view_shadow = 0x7f0a0026;
        public static int progressBar = 0x7f0a000d;
        public static int progressBar1 = 0x7f0a0000;
        public static int mintegral_windwv_close = 0x7f0a0017;
        public static int mintegral_windwv_content = 0x7f0a0016;
        public static int textView = 0x7f0a0001;
    }

    public static final class layout {
        public static int loading_alert = 0x7f030000;
        public static int mintegral_interstitial_activity = 0x7f030001;
        public static int mintegral_jscommon_authoritylayout = 0x7f030002;
        public static int mintegral_playercommon_player_view = 0x7f030003;
        public static int mintegral_reward_activity_video_templete = 0x7f030004;
        public static int mintegral_reward_activity_video_templete_transparent = 0x7f030005;
        public static int mintegral_reward_clickable_cta = 0x7f030006;
        public static int mintegral_reward_endcard_h5 = 0x7f030007;
        public static int mintegral_reward_endcard_native_hor = 0x7f030008;
        public static int mintegral_reward_endcard_native_land = 0x7f030009;
        public static int mintegral_reward_endcard_vast = 0x7f03000a;
        public static int mintegral_reward_videoview_item = 0x7f03000b;
        public static int mintegral_video_common_alertview = 0x7f03000c;
    }

    public static final class string {
        public static int mintegral_reward_appdesc = 0x7f070002;
        public static int mintegral_reward_apptitle = 0x7f070001;
        public static int mintegral_reward_clickable_cta_btntext = 0x7f070005;
        public static int mintegral_reward_endcard_ad = 0x7f070000;
        public static int mintegral_reward_endcard_vast_notice = 0x7f070004;
        public static int mintegral_reward_install = 0x7f070003;
    }

    public static final class style {
        public static int mintegral_reward_theme = 0x7f080000;
        public static int mintegral_transparent_theme = 0x7f080001;
    }

    public static final class xml {
        public static int file_paths = 0x7f050000;
    }
}
