/*
 * Holds fixed integer identifiers, grouped by the kind of item they name into three nested holder
 * classes, for other code to pass wherever an int id is expected. Every field is a public static
 * final int, so nothing here changes at run time. Most fields get their value inline, which makes
 * them compile-time constants that javac copies into each class that reads them. A few are left
 * blank and assigned in a static block of their holder, so readers fetch those from the field at
 * run time. Changing an inline value therefore needs every reader recompiled, while a changed
 * static-block value is picked up without recompiling.
 */
package com.lantavel.common.res2;

/**
 * Only nested holders are declared, so callers reach values through two names, as in
 * ResourceIds.Dimen.yantext_size, and never need an instance.
 */
public final class ResourceIds
{
    /**
     * Values here are not kept in declaration order. For example, default_radius is 2131099797,
     * which lies between default_line_indicator_stroke_width (2131099796) and
     * default_title_indicator_clip_padding (2131099798), yet it is declared far below both.
     */
    public static final class Dimen
    {
        /**
         * The five compat_* fields take consecutive values, 2131099742 through 2131099746, in the
         * order they are declared.
         */
        public static final int compat_button_inset_horizontal_material = 2131099742;
        public static final int compat_button_inset_vertical_material = 2131099743;
        public static final int compat_button_padding_horizontal_material = 2131099744;
        public static final int compat_button_padding_vertical_material = 2131099745;
        public static final int compat_control_corner_material = 2131099746;
        /**
         * The notification_* fields also run without a gap in declaration order, from 2131099936
         * up to 2131099950.
         */
        public static final int notification_action_icon_size = 2131099936;
        public static final int notification_action_text_size = 2131099937;
        public static final int notification_big_circle_margin = 2131099938;
        public static final int notification_content_margin_start = 2131099939;
        public static final int notification_large_icon_height = 2131099940;
        public static final int notification_large_icon_width = 2131099941;
        public static final int notification_main_column_padding_top = 2131099942;
        public static final int notification_media_narrow_margin = 2131099943;
        public static final int notification_right_icon_size = 2131099944;
        public static final int notification_right_side_padding_top = 2131099945;
        public static final int notification_small_icon_background_padding = 2131099946;
        public static final int notification_small_icon_size_as_large = 2131099947;
        public static final int notification_subtext_size = 2131099948;
        public static final int notification_top_pad = 2131099949;
        public static final int notification_top_pad_large_text = 2131099950;
        /**
         * These default_* fields cover 2131099792 to 2131099796 and 2131099798 to 2131099805. The
         * one value skipped between those runs belongs to default_radius further down.
         */
        public static final int default_circle_indicator_radius = 2131099792;
        public static final int default_circle_indicator_stroke_width = 2131099793;
        public static final int default_line_indicator_gap_width = 2131099794;
        public static final int default_line_indicator_line_width = 2131099795;
        public static final int default_line_indicator_stroke_width = 2131099796;
        public static final int default_title_indicator_clip_padding = 2131099798;
        public static final int default_title_indicator_footer_indicator_height = 2131099799;
        public static final int default_title_indicator_footer_indicator_underline_padding = 2131099800;
        public static final int default_title_indicator_footer_line_height = 2131099801;
        public static final int default_title_indicator_footer_padding = 2131099802;
        public static final int default_title_indicator_text_size = 2131099803;
        public static final int default_title_indicator_title_padding = 2131099804;
        public static final int default_title_indicator_top_padding = 2131099805;
        public static final int red_dot_default_radius = 2131099964;
        public static final int red_dot_view_default_radius = 2131099965;
        /**
         * The yantext_* sizes fill 2131100117 to 2131100125 but are declared out of value order.
         * Two of them, 2131100119 and 2131100124, are given to the blank fields in the static
         * block instead of inline.
         */
        public static final int yantext_list_item_topbottom_distance = 2131100118;
        public static final int yantext_panel_title_h = 2131100123;
        public static final int yantext_size = 2131100125;
        public static final int yantext_panel_btn_size = 2131100120;
        public static final int yantext_panel_title_footer_line_h = 2131100122;
        public static final int yantext_panel_title_footer_indicator_h = 2131100121;
        public static final int yantext__list_item_stroke_width = 2131100117;
        /**
         * Blank final with no initializer, so it is not a constant expression and cannot serve as
         * a switch case label. The static block below must assign it exactly once, or the class
         * does not compile.
         */
        public static final int yantext_page_padding;
        public static final int yantext_poster_ratio;
        public static final int funny_magic_size = 2131099865;
        public static final int ui_round_wrapper_radius_x = 2131100110;
        public static final int ui_round_wrapper_radius_y = 2131100111;
        public static final int default_radius = 2131099797;
        /**
         * The zero_ads_dlg_* sizes fill 2131100126 through 2131100141 in an order unlike their
         * declaration order, and zero_corners_radius follows at 2131100142.
         */
        public static final int zero_ads_dlg_w = 2131100141;
        public static final int zero_ads_dlg_h = 2131100130;
        public static final int zero_ads_dlg_padding_top = 2131100137;
        public static final int zero_ads_dlg_padding_bottom = 2131100134;
        public static final int zero_ads_dlg_padding_left = 2131100135;
        public static final int zero_ads_dlg_padding_right = 2131100136;
        public static final int zero_ads_dlg_btn_w = 2131100129;
        public static final int zero_ads_dlg_btn_h = 2131100126;
        public static final int zero_ads_dlg_btn_padding = 2131100127;
        public static final int zero_ads_dlg_hostview_padding_v = 2131100131;
        public static final int zero_ads_dlg_padding_v = 2131100138;
        public static final int zero_ads_dlg_icon_size = 2131100132;
        public static final int zero_ads_dlg_msg_text_size = 2131100133;
        public static final int zero_ads_dlg_btn_text_size = 2131100128;
        public static final int zero_ads_dlg_title_text_size = 2131100140;
        public static final int zero_ads_dlg_title_padding = 2131100139;
        public static final int zero_corners_radius = 2131100142;

        /**
         * Runs once, when Dimen is first initialized. Reading an inline constant is compiled to
         * its value and does not initialize the class, so this block runs on the first read of one
         * of the two blank fields or on other first active use of Dimen.
         */
        static
        {
            yantext_page_padding = 2131100119;
            yantext_poster_ratio = 2131100124;
        }
    }

    /**
     * notification_template_custom_big is declared after part_time, but its value 2131427473 falls
     * between big_media_narrow_custom (2131427472) and icon_group (2131427474).
     */
    public static final class Layout
    {
        public static final int notification_action = 2131427465;
        public static final int notification_action_tombstone = 2131427466;
        public static final int notification_media_action = 2131427467;
        public static final int notification_media_cancel_action = 2131427468;
        public static final int notification_template_big_media = 2131427469;
        public static final int notification_template_big_media_custom = 2131427470;
        public static final int notification_template_big_media_narrow = 2131427471;
        public static final int notification_template_big_media_narrow_custom = 2131427472;
        public static final int notification_template_icon_group = 2131427474;
        public static final int notification_template_lines_media = 2131427475;
        public static final int notification_template_media = 2131427476;
        public static final int notification_template_media_custom = 2131427477;
        public static final int notification_template_part_chronometer = 2131427478;
        public static final int notification_template_part_time = 2131427479;
        public static final int notification_template_custom_big = 2131427473;
        /**
         * Blank, assigned in the static block below. Together with the three fields after
         * scroll_indicator_item_layout, it forms the run 2131427575 to 2131427579.
         */
        public static final int yantext_listview_item_layout;
        public static final int yantext_pager_item_layout;
        public static final int scroll_indicator_item_layout = 2131427521;
        public static final int change_size_drag_view = 2131427369;
        public static final int yantext_panel_layout = 2131427577;
        public static final int zero_ads_dlg_full_screen = 2131427578;
        public static final int zero_ads_dlg_host_view = 2131427579;

        /**
         * Same rules as the Dimen static block: it runs on first initialization of Layout and sets
         * each blank field once.
         */
        static
        {
            yantext_listview_item_layout = 2131427575;
            yantext_pager_item_layout = 2131427576;
        }
    }

    /**
     * From yantext_close_imageview (2131297082) to zero_hint_dlg_bottom (2131297101), the values
     * leave no gap. Eight of them are blank fields set in the static block, and yantext_pager and
     * yantext_title_page_indicator are inline values in the middle of that range.
     */
    public static final class Id
    {
        public static final int indicator_red_dot = 2131296656;
        public static final int cancel_action = 2131296392;
        public static final int end_padder = 2131296489;
        public static final int notification_background = 2131296734;
        public static final int action0 = 2131296278;
        public static final int title = 2131297016;
        public static final int right_icon = 2131296877;
        /**
         * Blank like the other yantext fields without a value here, and assigned in the static
         * block below.
         */
        public static final int yantext_page_poster;
        public static final int yantext_view4;
        public static final int yantext_pager = 2131297088;
        public static final int yantext_view1;
        public static final int yantext_page_poster_cover;
        public static final int yantext_view2;
        public static final int yantext_view3;
        public static final int yantext_page_poster_container;
        public static final int yantext_listview;
        public static final int scroll_indicator_icon = 2131296888;
        public static final int scroll_indicator_icon_wrapper = 2131296889;
        public static final int line1 = 2131296679;
        public static final int line3 = 2131296680;
        public static final int set_default_button = 2131296907;
        public static final int input_drag_view = 2131296658;
        public static final int top = 2131297045;
        public static final int right_side = 2131296879;
        public static final int actions = 2131296307;
        public static final int info = 2131296657;
        public static final int media_actions = 2131296697;
        public static final int yantext_title_page_indicator = 2131297089;
        public static final int tag_transition_group = 2131297001;
        public static final int chronometer = 2131296398;
        public static final int status_bar_latest_event_content = 2131296964;
        public static final int text = 2131297004;
        public static final int triangle = 2131297054;
        public static final int icon_group = 2131296640;
        public static final int yantext_close_imageview = 2131297082;
        public static final int blocking = 2131296378;
        public static final int bottom = 2131296381;
        public static final int yantext_contain_layout = 2131297083;
        public static final int notification_main_column_container = 2131296736;
        public static final int none = 2131296732;
        public static final int async = 2131296368;
        public static final int zero_hint_dlg_bottom = 2131297101;
        public static final int art_emoji_panel = 2131296364;
        public static final int zero_ads_dlg_title = 2131297100;
        public static final int zero_ads_dlg_btn_close = 2131297096;
        public static final int zero_ads_dlg_btn_no = 2131297097;
        public static final int zero_ads_dlg_btn_yes = 2131297098;
        public static final int zero_ads_dlg_msg = 2131297099;
        public static final int zero_ads_dlg_bottom = 2131297095;
        public static final int zero_ads_divider = 2131297094;
        public static final int time = 2131297014;
        public static final int text2 = 2131297005;
        public static final int action_container = 2131296297;
        public static final int forever = 2131296525;
        public static final int underline = 2131297057;
        public static final int action_text = 2131296306;
        public static final int action_image = 2131296300;
        public static final int notification_main_column = 2131296735;
        public static final int action_divider = 2131296299;
        public static final int italic = 2131296660;
        public static final int icon = 2131296639;
        public static final int normal = 2131296733;

        /**
         * Gives the eight blank Id fields 2131297084 to 2131297093, except 2131297088 and
         * 2131297089, which are inline elsewhere. The order of the assignments does not matter,
         * because none of them reads another field.
         */
        static
        {
            yantext_listview = 2131297084;
            yantext_page_poster = 2131297085;
            yantext_page_poster_container = 2131297086;
            yantext_page_poster_cover = 2131297087;
            yantext_view1 = 2131297090;
            yantext_view2 = 2131297091;
            yantext_view3 = 2131297092;
            yantext_view4 = 2131297093;
        }
    }
}
