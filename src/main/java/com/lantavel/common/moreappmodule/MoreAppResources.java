/*
 * Holds integer Android resource ids for the more-app screen, notification templates and an ads
 * dialog. The ids are grouped into nested classes by kind: dimensions, layouts, integers, view ids
 * and drawables. There is no behaviour here; callers read a constant and hand it to whatever
 * lookup takes an id. Most fields are given their value inline, so they are compile-time constants
 * that the compiler copies into each class that reads them. A few are blank finals assigned in
 * static blocks, so they are read from this class at run time once the nested class has
 * initialized.
 */
package com.lantavel.common.moreappmodule;

/**
 * Resource ids of the more-app module.
 */
public final class MoreAppResources {
    /**
     * Dimension resource ids. The values are plain ints, so the compiler cannot tell a dimension
     * id from a layout or drawable id passed in its place.
     */
    public static final class Dimens {
        public static final int more_app_freetx_size = 2131099909;
        public static final int more_app_btn_text_padding = 2131099908;
        public static final int more_app_text_btn_view_height = 2131099918;
        public static final int more_app_item_padding_width = 2131099912;
        public static final int more_app_view_padding = 2131099919;
        public static final int more_app_item_padding_height = 2131099911;
        /**
         * Declared without a value and set in the static block at the end of Dimens, so it is not
         * a compile-time constant. It cannot be a switch case label or an annotation value, and
         * callers read it from this class instead of holding a copy fixed at their own compile
         * time.
         */
        public static final int more_app_width_height_ratio;
        public static final int more_app_item_padding = 2131099910;
        public static final int more_app_list_margin_top_padding = 2131099916;
        public static final int more_app_list_margin_left_padding = 2131099915;
        public static final int more_app_list_divider_height = 2131099914;
        public static final int more_app_item_radius = 2131099913;
        public static final int new_more_app_freetx_size = 2131099933;
        public static final int more_app_material_corners_radius = 2131099917;

        /**
         * The notification_ and compat_ dimension ids that follow are ordinary inline constants,
         * set the same way as the more_app_ ones above.
         */
        public static final int notification_right_side_padding_top = 2131099945;
        public static final int compat_button_padding_vertical_material = 2131099745;
        public static final int compat_control_corner_material = 2131099746;
        public static final int notification_small_icon_background_padding = 2131099946;
        public static final int notification_right_icon_size = 2131099944;
        public static final int notification_subtext_size = 2131099948;
        public static final int notification_small_icon_size_as_large = 2131099947;
        public static final int notification_action_text_size = 2131099937;
        public static final int notification_action_icon_size = 2131099936;
        public static final int compat_button_inset_horizontal_material = 2131099742;
        public static final int notification_large_icon_height = 2131099940;
        public static final int notification_big_circle_margin = 2131099938;
        public static final int compat_button_padding_horizontal_material = 2131099744;
        public static final int notification_large_icon_width = 2131099941;
        public static final int notification_media_narrow_margin = 2131099943;
        public static final int notification_top_pad = 2131099949;
        public static final int notification_main_column_padding_top = 2131099942;
        public static final int notification_content_margin_start = 2131099939;
        public static final int compat_button_inset_vertical_material = 2131099743;
        public static final int notification_top_pad_large_text = 2131099950;

        /**
         * Holds the same number as CoreResources.Dimens.default_radius, where that field is set in
         * a static block instead of inline.
         */
        public static final int default_radius = 2131099797;

        /**
         * Every zero_ads_dlg_ field here, and zero_corners_radius, holds the same number as the
         * like-named field in CoreResources.Dimens. For example, both zero_ads_dlg_h fields are
         * 2131100130. Changing one side without the other leaves the two holders naming different
         * resources.
         */
        public static final int zero_ads_dlg_hostview_padding_v = 2131100131;
        public static final int zero_ads_dlg_btn_h = 2131100126;
        public static final int zero_ads_dlg_title_text_size = 2131100140;
        public static final int zero_ads_dlg_icon_size = 2131100132;
        public static final int zero_ads_dlg_padding_bottom = 2131100134;
        public static final int zero_ads_dlg_padding_top = 2131100137;
        public static final int zero_ads_dlg_padding_v = 2131100138;
        public static final int zero_ads_dlg_h = 2131100130;
        public static final int zero_ads_dlg_padding_left = 2131100135;
        public static final int zero_ads_dlg_w = 2131100141;
        public static final int zero_corners_radius = 2131100142;
        public static final int zero_ads_dlg_padding_right = 2131100136;
        public static final int zero_ads_dlg_msg_text_size = 2131100133;
        public static final int zero_ads_dlg_title_padding = 2131100139;
        public static final int zero_ads_dlg_btn_padding = 2131100127;
        public static final int zero_ads_dlg_btn_text_size = 2131100128;
        public static final int zero_ads_dlg_btn_w = 2131100129;

        static {
            // Runs once, when Dimens is first initialized and before any code can read the field.
            // A blank final must be assigned exactly once on every path, so removing this line or
            // assigning the field twice fails to compile.
            more_app_width_height_ratio = 2131099920;
        }
    }

    /**
     * Layout resource ids. zero_ads_dlg_full_screen and zero_ads_dlg_host_view match
     * CoreResources.Layouts (2131427578 and 2131427579) and must stay equal to them.
     */
    public static final class Layouts {
        public static final int zero_ads_dlg_full_screen = 2131427578;

        public static final int zero_ads_dlg_host_view = 2131427579;

        public static final int notification_media_action = 2131427467;
        public static final int notification_media_cancel_action = 2131427468;

        public static final int notification_template_big_media_custom = 2131427470;
        public static final int notification_template_lines_media = 2131427475;
        public static final int notification_template_big_media = 2131427469;
        public static final int notification_template_part_chronometer = 2131427478;

        public static final int notification_template_media = 2131427476;
        public static final int notification_template_big_media_narrow = 2131427471;
        public static final int notification_template_media_custom = 2131427477;
        public static final int notification_template_big_media_narrow_custom = 2131427472;
        public static final int notification_template_part_time = 2131427479;
        public static final int notification_action = 2131427465;
        public static final int notification_template_icon_group = 2131427474;
        public static final int notification_template_custom_big = 2131427473;

        /**
         * Blank final, assigned in the static block below together with the two list-item layouts.
         * Reading any of the three triggers initialization of Layouts.
         */
        public static final int more_app_fragment;

        public static final int notification_action_tombstone = 2131427466;

        public static final int more_app_list_item;
        public static final int new_more_app_list_item;

        static {
            // Each blank final declared above gets its value here. The order of these three
            // assignments does not matter, since none reads another.
            more_app_fragment = 2131427445;
            more_app_list_item = 2131427446;
            new_more_app_list_item = 2131427455;
        }
    }

    /**
     * Ids of integer resources, not the integer values themselves; a caller still has to resolve
     * each id to get the number.
     */
    public static final class Integers {
        public static final int status_bar_notification_info_maxnum = 2131361883;

        /**
         * Blank final set in the static block of Integers, unlike its two siblings, which are
         * inline constants.
         */
        public static final int more_app_tag_drawable;

        public static final int cancel_button_image_alpha = 2131361796;

        static {
            more_app_tag_drawable = 2131361868;
        }
    }

    /**
     * View ids used to find widgets in inflated layouts. The zero_ads_dlg_, zero_hint_dlg_bottom
     * and zero_ads_divider ids hold the same numbers as CoreResources.Ids; for example, both
     * zero_ads_dlg_btn_yes fields are 2131297098.
     */
    public static final class Ids {
        public static final int notification_main_column_container = 2131296736;

        public static final int notification_main_column = 2131296735;

        public static final int zero_ads_dlg_btn_yes = 2131297098;

        public static final int zero_ads_dlg_btn_no = 2131297097;
        public static final int forever = 2131296525;

        public static final int zero_ads_dlg_bottom = 2131297095;
        public static final int zero_ads_dlg_btn_close = 2131297096;
        public static final int zero_ads_dlg_msg = 2131297099;
        public static final int zero_ads_dlg_title = 2131297100;

        public static final int zero_hint_dlg_bottom = 2131297101;
        public static final int zero_ads_divider = 2131297094;
        public static final int async = 2131296368;

        public static final int right_icon = 2131296877;

        public static final int action0 = 2131296278;
        public static final int end_padder = 2131296489;

        public static final int media_actions = 2131296697;
        public static final int blocking = 2131296378;
        public static final int text2 = 2131297005;
        public static final int text = 2131297004;
        public static final int italic = 2131296660;
        public static final int time = 2131297014;
        public static final int notification_background = 2131296734;
        public static final int action_text = 2131296306;
        public static final int actions = 2131296307;
        /**
         * This field and the other blank finals down to more_app_tag_url are filled by the static
         * block at the end of Ids. Because they are not compile-time constants, they cannot be
         * switch case labels, and reading one forces Ids to initialize.
         */
        public static final int down_emoji;
        public static final int more_app_btn_title;
        public static final int more_app_comtainer;
        public static final int more_app_download_btn;
        public static final int more_app_emoji_plugin_pressed_view;
        public static final int select_emoji;
        public static final int more_app_img_container;
        public static final int more_app_img_background;
        public static final int more_app_list;
        /**
         * Like every field in Ids, these two hold view ids. Whatever a caller does with them, each
         * must stay distinct from the other ids here so lookups keyed by them do not collide.
         */
        public static final int more_app_tag_position;
        public static final int more_app_tag_url;
        public static final int info = 2131296657;
        public static final int icon = 2131296639;
        public static final int action_container = 2131296297;
        public static final int cancel_action = 2131296392;
        public static final int right_side = 2131296879;
        public static final int chronometer = 2131296398;
        public static final int line3 = 2131296680;
        public static final int normal = 2131296733;
        public static final int line1 = 2131296679;

        public static final int action_image = 2131296300;
        public static final int title = 2131297016;
        public static final int icon_group = 2131296640;

        public static final int status_bar_latest_event_content = 2131296964;
        public static final int tag_transition_group = 2131297001;
        public static final int action_divider = 2131296299;

        public static final int mainLayout = 2131296691;

        static {
            // Assigns the eleven blank finals above. The order here differs from the declaration
            // order, which is harmless because each assignment is an independent literal.
            down_emoji = 2131296428;
            more_app_btn_title = 2131296703;
            more_app_comtainer = 2131296704;
            more_app_download_btn = 2131296705;
            more_app_emoji_plugin_pressed_view = 2131296706;
            more_app_img_background = 2131296707;
            more_app_img_container = 2131296708;
            more_app_list = 2131296709;
            more_app_tag_position = 2131296710;
            more_app_tag_url = 2131296711;
            select_emoji = 2131296906;
        }
    }

    /**
     * Drawable resource ids. more_app_dldbtn_purple_selector, more_app_ic_loading,
     * more_app_background and more_app_ic_load_error are blank finals; every other field here is
     * an inline constant.
     */
    public static final class Drawables {
        public static final int more_app_dldbtn_purple_selector;

        public static final int zero_ads_dlg_btn_close_normal = 2131168963;

        public static final int more_app_item_background = 2131168584;
        public static final int notification_template_icon_low_bg = 2131168619;
        public static final int more_app_action_bar__bk = 2131168574;
        public static final int notification_bg_normal = 2131168615;
        public static final int notification_icon_background = 2131168617;

        public static final int zero_ads_dlg_btn_close_pressed = 2131168964;
        public static final int more_app_ic_download_normal = 2131168579;
        public static final int more_app_title_background = 2131168587;
        public static final int notify_panel_notification_icon_bg = 2131168621;
        public static final int more_app_ic_loading;
        public static final int new_more_app_view_selected = 2131168601;

        /**
         * Inline constant, whereas its purple counterpart above gets its value only in the static
         * block. Switching on the two selectors therefore works for this one but not for that one.
         */
        public static final int more_app_dldbtn_blue_selector = 2131168577;

        public static final int more_app_background;
        public static final int more_app_view_selected = 2131168588;
        public static final int notification_action_background = 2131168610;
        public static final int more_app_item_bk = 2131168585;
        public static final int more_app_action_bar_preview = 2131168575;

        public static final int notification_tile_bg = 2131168620;
        public static final int notification_template_icon_bg = 2131168618;
        public static final int more_app_ic_load_error;
        public static final int notification_bg_low = 2131168612;
        public static final int notification_bg_low_normal = 2131168613;
        public static final int zero_shape_bk_pressed = 2131168973;
        public static final int notification_bg_normal_pressed = 2131168616;
        public static final int more_app_ic_selected = 2131168583;
        public static final int zero_dlg_btn_bk_normal = 2131168968;
        public static final int more_app_ic_downloaded = 2131168580;

        public static final int zero_dlg_btn_bk_pressed = 2131168969;
        public static final int zero_dlg_bk = 2131168966;

        public static final int zero_dlg_btn_default_bk = 2131168970;
        public static final int notification_bg = 2131168611;
        public static final int notification_bg_low_pressed = 2131168614;
        public static final int emoji_poster_default = 2131165457;
        public static final int icon_vip = 2131168387;
        public static final int zero_dlg_btn_bk = 2131168967;
        public static final int zero_dlg_btn_default_bk_pressed = 2131168971;
        public static final int zero_click_bk = 2131168965;
        public static final int more_app_item_selected = 2131168586;
        public static final int zero_shape_bk_normal = 2131168972;
        public static final int zero_ads_dlg_btn_close = 2131168962;

        static {
            // Sets the four drawable blank finals. Each must be assigned exactly once here for
            // Drawables to compile.
            more_app_background = 2131168576;
            more_app_dldbtn_purple_selector = 2131168578;
            more_app_ic_load_error = 2131168581;
            more_app_ic_loading = 2131168582;
        }
    }
}
