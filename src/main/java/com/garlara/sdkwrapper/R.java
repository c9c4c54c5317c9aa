package com.garlara.sdkwrapper;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2130968710;
        public static final int notification_icon_bg_color = 2130968711;
        public static final int ripple_material_light = 2130968722;
        public static final int secondary_text_default_material_light = 2130968724;
        public static final int iqiyi_color_title_main = 2130968834;
        public static final int iqiyi_color_title_secondary = 2130968835;
        public static final int iqiyi_color_content_text_normal = 2130968813;
        public static final int iqiyi_color_content_text_emphasize = 2130968811;
        public static final int iqiyi_color_content_text_tip = 2130968814;
        public static final int iqiyi_color_content_text_highlight = 2130968812;
        public static final int iqiyi_color_edit_text = 2130968819;
        public static final int iqiyi_color_edit_hint_checked = 2130968815;
        public static final int iqiyi_color_edit_hint_unchecked = 2130968816;
        public static final int iqiyi_color_edit_line_checked = 2130968817;
        public static final int iqiyi_color_edit_line_unchecked = 2130968818;
        public static final int iqiyi_color_btn_text_main_clicked = 2130968807;
        public static final int iqiyi_color_btn_frame_main_clicked = 2130968803;
        public static final int iqiyi_color_btn_bg_main_clicked = 2130968799;
        public static final int iqiyi_color_btn_bg_secondary_clicked = 2130968801;
        public static final int iqiyi_color_btn_frame_secondary_clicked = 2130968805;
        public static final int iqiyi_color_btn_text_secondary_clicked = 2130968809;
        public static final int iqiyi_color_bg_toast = 2130968798;
        public static final int iqiyi_color_personal_center_bg_main = 2130968823;
        public static final int iqiyi_color_personal_center_bg_account = 2130968820;
        public static final int iqiyi_color_personal_center_text_title_main = 2130968831;
        public static final int iqiyi_color_personal_center_text_title_secondary = 2130968832;
        public static final int iqiyi_color_personal_center_bg_menu = 2130968824;
        public static final int iqiyi_color_personal_center_bg_title = 2130968825;
        public static final int iqiyi_color_personal_center_text_item_title = 2130968830;
        public static final int iqiyi_color_personal_center_text_item_highlight = 2130968829;
        public static final int iqiyi_color_personal_center_text_item_content = 2130968828;
        public static final int iqiyi_color_personal_center_bg_item = 2130968822;
        public static final int iqiyi_color_personal_center_bg_btn = 2130968821;
        public static final int iqiyi_color_personal_center_text_btn = 2130968826;
        public static final int iqiyi_color_personal_center_text_empty_or_err = 2130968827;
        public static final int iqiyi_color_personal_center_text_version = 2130968833;
        public static final int iqiyi_color_btn_text_main_unclicked = 2130968808;
        public static final int iqiyi_color_btn_frame_main_unclicked = 2130968804;
        public static final int iqiyi_color_btn_bg_main_unclicked = 2130968800;
        public static final int iqiyi_color_btn_text_secondary_unclicked = 2130968810;
        public static final int iqiyi_color_btn_frame_secondary_unclicked = 2130968806;
        public static final int iqiyi_color_btn_bg_secondary_unclicked = 2130968802;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification_Info = 2131558647;
        public static final int Widget_Compat_NotificationActionContainer = 2131558768;
        public static final int Widget_Compat_NotificationActionText = 2131558769;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558649;
        public static final int TextAppearance_Compat_Notification_Time = 2131558652;
        public static final int TextAppearance_Compat_Notification_Title = 2131558654;
        public static final int TextAppearance_Compat_Notification = 2131558646;
        public static final int qk_game_style_loading = 2131558827;
    }

    public static final class string {
        private string() {
        }

        public static final int status_bar_notification_info_overflow = 2131493011;
        public static final int app_name = 2131492893;
    }

    public static final class attr {
        private attr() {
        }

        public static final int font = 2130837663;
        public static final int fontWeight = 2130837673;
        public static final int fontStyle = 2130837671;
        public static final int ttcIndex = 2130837822;
        public static final int fontVariationSettings = 2130837672;
        public static final int alpha = 2130837546;
        public static final int fontProviderPackage = 2130837669;
        public static final int fontProviderAuthority = 2130837665;
        public static final int fontProviderQuery = 2130837670;
        public static final int fontProviderCerts = 2130837666;
        public static final int fontProviderFetchStrategy = 2130837667;
        public static final int fontProviderFetchTimeout = 2130837668;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131361861;
        public static final int notification_action_tombstone = 2131361862;
        public static final int notification_template_custom_big = 2131361869;
        public static final int notification_template_icon_group = 2131361870;
        public static final int notification_template_part_chronometer = 2131361874;
        public static final int notification_template_part_time = 2131361875;
        public static final int qk_game_view_loading = 2131361943;
    }

    public static final class integer {
        private integer() {
        }

        public static final int status_bar_notification_info_maxnum = 2131230727;
    }

    public static final class id {
        private id() {
        }

        public static final int action_divider = 2131165236;
        public static final int line1 = 2131165412;
        public static final int line3 = 2131165413;
        public static final int text = 2131165505;
        public static final int text2 = 2131165506;
        public static final int right_side = 2131165465;
        public static final int chronometer = 2131165278;
        public static final int title = 2131165510;
        public static final int blocking = 2131165261;
        public static final int async = 2131165253;
        public static final int forever = 2131165312;
        public static final int tag_transition_group = 2131165502;
        public static final int tag_unhandled_key_event_manager = 2131165503;
        public static final int tag_unhandled_key_listeners = 2131165504;
        public static final int notification_background = 2131165443;
        public static final int action_image = 2131165237;
        public static final int time = 2131165509;
        public static final int right_icon = 2131165464;
        public static final int info = 2131165393;
        public static final int icon_group = 2131165388;
        public static final int action_text = 2131165243;
        public static final int action_container = 2131165234;
        public static final int actions = 2131165244;
        public static final int notification_main_column = 2131165444;
        public static final int normal = 2131165442;
        public static final int italic = 2131165406;
        public static final int notification_main_column_container = 2131165445;
        public static final int icon = 2131165387;
        public static final int qk_img_loading = 2131165712;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int notification_action_icon_size = 2131034285;
        public static final int notification_action_text_size = 2131034286;
        public static final int notification_large_icon_height = 2131034289;
        public static final int notification_large_icon_width = 2131034290;
        public static final int notification_subtext_size = 2131034297;
        public static final int notification_content_margin_start = 2131034288;
        public static final int notification_main_column_padding_top = 2131034291;
        public static final int notification_media_narrow_margin = 2131034292;
        public static final int notification_right_icon_size = 2131034293;
        public static final int notification_right_side_padding_top = 2131034294;
        public static final int notification_small_icon_background_padding = 2131034295;
        public static final int notification_small_icon_size_as_large = 2131034296;
        public static final int notification_top_pad = 2131034298;
        public static final int notification_top_pad_large_text = 2131034299;
        public static final int compat_button_inset_horizontal_material = 2131034221;
        public static final int compat_button_inset_vertical_material = 2131034222;
        public static final int compat_button_padding_horizontal_material = 2131034223;
        public static final int compat_button_padding_vertical_material = 2131034224;
        public static final int compat_control_corner_material = 2131034225;
        public static final int compat_notification_large_icon_max_height = 2131034226;
        public static final int compat_notification_large_icon_max_width = 2131034227;
        public static final int notification_big_circle_margin = 2131034287;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int qk_game_loading = 2131100054;
        public static final int notification_action_background = 2131099883;
        public static final int notification_template_icon_bg = 2131099891;
        public static final int notification_template_icon_low_bg = 2131099892;
        public static final int notification_tile_bg = 2131099893;
        public static final int qk_game_load01 = 2131100045;
        public static final int qk_game_load02 = 2131100046;
        public static final int qk_game_load03 = 2131100047;
        public static final int qk_game_load04 = 2131100048;
        public static final int qk_game_load05 = 2131100049;
        public static final int qk_game_load06 = 2131100050;
        public static final int qk_game_load07 = 2131100051;
        public static final int qk_game_load08 = 2131100052;
        public static final int qk_game_loadbg = 2131100053;
        public static final int notify_panel_notification_icon_bg = 2131099894;
        public static final int notification_icon_background = 2131099890;
        public static final int notification_bg = 2131099884;
        public static final int notification_bg_low = 2131099885;
        public static final int notification_bg_low_normal = 2131099886;
        public static final int notification_bg_low_pressed = 2131099887;
        public static final int notification_bg_normal = 2131099888;
        public static final int notification_bg_normal_pressed = 2131099889;
    }
}
