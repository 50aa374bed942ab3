/*
 * Holds the integer identifiers for Android resources, grouped into nested classes by resource
 * kind: animations, colors, dimensions, drawables, view ids, layouts, strings, styles and
 * styleable attribute sets. Every field is a static final int or int array with a literal
 * initializer, so the file has no logic. Other code reads these numbers wherever Android expects a
 * resource identifier. Styleable is the one class with inner structure: each attribute-set array
 * lists attribute identifiers, and the int fields named after that set are positions in it, so an
 * array and its index fields must change together.
 */
package com.lantavel.common.hev;

/**
 * Final and made only of static nested classes, so it works as a namespace. Nothing in the code
 * ties a literal here to the packaged resources. A number that drifts from the built resource
 * table therefore compiles without error and shows up only at run time, as a wrong or missing
 * resource. Because each scalar field is a compile-time constant, Java copies its value into every
 * class that reads it. A changed value takes effect there only after those classes are recompiled.
 */
public final class R2 {
    /**
     * Only one animation identifier is exposed. Adding another needs just a new static final int
     * here, since no registry or list in this class has to learn about it.
     */
    public static final class Anim
    {
        public static final int shaking = 2130771986;

    }

    /**
     * Color resource identifiers. Declaration order carries no meaning. For example,
     * hev_black_click_color (2131034258) is declared after hev_black_theme_bg (2131034259) and
     * hev_black_title_color (2131034260) but holds the smallest of the three values. Code should
     * therefore look these up by name and never rely on their order or on arithmetic between
     * neighbouring constants.
     */
    public static final class Color
    {
        /**
         * Page-indicator colors. These are read through the styleable arrays in Styleable, where they
         * serve as defaults when a layout leaves an attribute unset.
         */
        public static final int default_circle_indicator_fill_color = 2131034187;

        public static final int default_circle_indicator_page_color = 2131034188;

        public static final int default_circle_indicator_stroke_color = 2131034189;

        public static final int default_line_indicator_selected_color = 2131034190;

        public static final int default_line_indicator_unselected_color = 2131034191;

        public static final int default_title_indicator_footer_color = 2131034194;

        public static final int default_title_indicator_selected_color = 2131034195;

        public static final int default_title_indicator_text_color = 2131034196;

        public static final int default_underline_indicator_selected_color = 2131034197;

        /**
         * The hev_black_* and hev_white_* colors form matching sets of theme background, title
         * color and click color. A new color added for one set needs its counterpart in the other,
         * or code that picks a set by theme has nothing to read for the missing one.
         */
        public static final int hev_black_theme_bg = 2131034259;

        public static final int hev_black_title_color = 2131034260;

        public static final int hev_black_click_color = 2131034258;

        public static final int hev_white_theme_bg = 2131034266;

        public static final int hev_white_title_color = 2131034267;

        public static final int hev_white_click_color = 2131034265;

        /**
         * These three hev_dlg_* colors cover button text, message text and title text of one
         * dialog. The zero_dlg_* entries below form a separate, larger set with their own text,
         * background, button and divider colors.
         */
        public static final int hev_dlg_btn_text_color = 2131034261;

        public static final int hev_dlg_msg_text_color = 2131034262;

        public static final int hev_dlg_title_text_color = 2131034263;

        /**
         * The zero_color_* and zero_dlg_btn_color_* entries come as normal/pressed pairs. Code
         * that swaps between states needs both halves of the same pair.
         */
        public static final int zero_color_normal = 2131034529;

        public static final int zero_color_pressed = 2131034530;

        public static final int zero_dlg_bk_color = 2131034531;

        public static final int zero_dlg_btn_color_normal = 2131034532;

        public static final int zero_dlg_btn_color_pressed = 2131034533;

        public static final int zero_dlg_btn_default_color_pressed = 2131034534;

        public static final int zero_dlg_btn_text_color = 2131034535;

        public static final int zero_dlg_title_text_color = 2131034538;

        public static final int zero_dlg_msg_text_color = 2131034537;

        public static final int zero_dlg_divider_color = 2131034536;

        public static final int ripple_material_light = 2131034435;

        public static final int secondary_text_default_material_light = 2131034438;

        public static final int secondary_text_default_material_dark = 2131034437;

        public static final int round_color = 2131034436;

        public static final int skin_popup_view_background = 2131034459;

        public static final int notification_action_color_filter = 2131034369;

        public static final int notification_icon_bg_color = 2131034370;

        public static final int notification_material_background_media_default_color = 2131034371;

        public static final int primary_text_default_material_dark = 2131034379;

        /**
         * The vpi__ colors come in _holo_dark / _holo_light pairs plus the two theme entries
         * vpi__dark_theme and vpi__light_theme. A change to one side of a pair normally needs the
         * matching change to the other.
         */
        public static final int vpi__background_holo_dark = 2131034508;

        public static final int vpi__background_holo_light = 2131034509;

        public static final int vpi__bright_foreground_disabled_holo_dark = 2131034510;

        public static final int vpi__bright_foreground_disabled_holo_light = 2131034511;

        public static final int vpi__bright_foreground_holo_dark = 2131034512;

        public static final int vpi__bright_foreground_holo_light = 2131034513;

        public static final int vpi__bright_foreground_inverse_holo_dark = 2131034514;

        public static final int vpi__bright_foreground_inverse_holo_light = 2131034515;

        public static final int vpi__dark_theme = 2131034516;

        public static final int vpi__light_theme = 2131034517;

    }

    /**
     * Dimension resource identifiers. The numbers are identifiers, not sizes. The actual
     * measurement lives in the resource each one names, so resizing something means editing that
     * resource, and editing the number here only points the constant at a different resource.
     */
    public static final class Dimen
    {
        public static final int compat_button_inset_horizontal_material = 2131099742;

        public static final int compat_button_inset_vertical_material = 2131099743;

        public static final int compat_button_padding_horizontal_material = 2131099744;

        public static final int compat_button_padding_vertical_material = 2131099745;

        public static final int compat_control_corner_material = 2131099746;

        public static final int default_circle_indicator_radius = 2131099792;

        public static final int default_circle_indicator_stroke_width = 2131099793;

        public static final int default_line_indicator_gap_width = 2131099794;

        public static final int default_line_indicator_line_width = 2131099795;

        public static final int default_line_indicator_stroke_width = 2131099796;

        public static final int default_radius = 2131099797;

        public static final int default_title_indicator_clip_padding = 2131099798;

        public static final int default_title_indicator_footer_indicator_height = 2131099799;

        public static final int default_title_indicator_footer_indicator_underline_padding = 2131099800;

        public static final int default_title_indicator_footer_line_height = 2131099801;

        public static final int default_title_indicator_footer_padding = 2131099802;

        public static final int default_title_indicator_text_size = 2131099803;

        public static final int default_title_indicator_title_padding = 2131099804;

        public static final int default_title_indicator_top_padding = 2131099805;

        /**
         * The hev_* dimensions serve the library's own emoji views and suggestion dialog. As with
         * the other groups, their values are not in declaration order, so they cannot be walked as
         * a range.
         */
        public static final int hev_emoji_skin_image_width_height = 2131099872;

        public static final int hev_indicator_img_default_padding = 2131099874;

        public static final int hev_suggest_dlg_btn_text_size = 2131099875;

        public static final int hev_suggest_dlg_msg_text_size = 2131099876;

        public static final int hev_suggest_dlg_title_text_size = 2131099878;

        public static final int hev_suggset_dlg_btn_padding = 2131099879;

        public static final int hev_suggset_dlg_padding_bottom = 2131099880;

        public static final int hev_suggset_dlg_padding_left = 2131099881;

        public static final int hev_suggset_dlg_padding_right = 2131099882;

        public static final int hev_suggset_dlg_padding_top = 2131099883;

        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099904;

        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099905;

        public static final int item_touch_helper_swipe_escape_velocity = 2131099906;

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
         * Declaration order again differs from value order. emoji_search_edit_text_size
         * (2131099828) sits between emoji_search_button_padding_left (2131099826) and
         * emoji_search_button_padding_right (2131099827), so loops over these would have to list
         * each constant.
         */
        public static final int emoji_item_margin = 2131099825;

        public static final int emoji_search_button_padding_left = 2131099826;

        public static final int emoji_search_edit_text_size = 2131099828;

        public static final int emoji_search_button_padding_right = 2131099827;

        public static final int fastscroll_default_thickness = 2131099843;

        public static final int fastscroll_margin = 2131099844;

        public static final int fastscroll_minimum_range = 2131099845;

        public static final int hev_hev_title_default_text_size = 2131099873;

        public static final int hev_suggest_dlg_padding = 2131099877;

        /**
         * zero_ads_dlg_w (2131100141) and zero_ads_dlg_h (2131100130) are declared next to each
         * other but far apart in value. This set also covers paddings, text sizes, icon size and
         * button width/height for the same dialog.
         */
        public static final int zero_ads_dlg_w = 2131100141;

        public static final int zero_ads_dlg_h = 2131100130;

        public static final int zero_ads_dlg_hostview_padding_v = 2131100131;

        public static final int zero_ads_dlg_padding_left = 2131100135;

        public static final int zero_ads_dlg_padding_right = 2131100136;

        public static final int zero_ads_dlg_padding_top = 2131100137;

        public static final int zero_ads_dlg_padding_bottom = 2131100134;

        public static final int zero_ads_dlg_title_text_size = 2131100140;

        public static final int zero_ads_dlg_msg_text_size = 2131100133;

        public static final int zero_ads_dlg_icon_size = 2131100132;

        public static final int zero_ads_dlg_title_padding = 2131100139;

        public static final int zero_ads_dlg_padding_v = 2131100138;

        public static final int zero_ads_dlg_btn_padding = 2131100127;

        public static final int zero_ads_dlg_btn_w = 2131100129;

        public static final int zero_ads_dlg_btn_h = 2131100126;

        public static final int zero_ads_dlg_btn_text_size = 2131100128;

        public static final int zero_corners_radius = 2131100142;

        public static final int ui_round_wrapper_radius_x = 2131100110;

        public static final int ui_round_wrapper_radius_y = 2131100111;

        public static final int red_dot_default_radius = 2131099964;

        public static final int red_dot_view_default_radius = 2131099965;

        public static final int horizontal_indicator_scroll_offset = 2131099899;

        public static final int suggest_mms_margin = 2131100071;

    }

    /**
     * Drawable resource identifiers. Many interactive icons come as *_pressed / *_default or
     * *_normal / *_pressed pairs on adjacent lines. Code that switches an icon between states has
     * to pick both halves of the same pair, and a new stateful icon needs both identifiers added
     * together.
     */
    public static final class Drawable
    {
        /**
         * These six entries share the *_emoji naming and sit together. The new_*_ic entries
         * further down are separate identifiers, so switching one set's icon does not touch the
         * other.
         */
        public static final int android_emoji_ic = 2131165275;

        public static final int ios9_emoji = 2131168499;

        public static final int google_emoji = 2131168206;

        public static final int samsung_emoji = 2131168729;

        public static final int ios11_emoji = 2131168498;

        public static final int twitter_emoji = 2131168929;

        public static final int rich_simple_indicator_normal = 2131168720;

        public static final int rich_simple_indicator_selected = 2131168721;

        public static final int notification_action_background = 2131168610;

        public static final int notification_bg = 2131168611;

        public static final int notification_bg_low = 2131168612;

        public static final int notification_bg_low_normal = 2131168613;

        public static final int notification_bg_low_pressed = 2131168614;

        public static final int notification_bg_normal = 2131168615;

        public static final int notification_bg_normal_pressed = 2131168616;

        public static final int notification_icon_background = 2131168617;

        public static final int notification_template_icon_bg = 2131168618;

        public static final int notification_template_icon_low_bg = 2131168619;

        public static final int notification_tile_bg = 2131168620;

        public static final int notify_panel_notification_icon_bg = 2131168621;

        public static final int emoji_search_click = 2131165460;

        public static final int emoji_search_back_click = 2131165459;

        public static final int emoji_search_finish_click = 2131165461;

        public static final int ic_load_error = 2131168355;

        public static final int ic_loading = 2131168356;

        /**
         * Each pair below lists the pressed state first. Its value is one higher than the default
         * here, but that is not true everywhere in the class, so the two must always be named
         * explicitly.
         */
        public static final int ic_back_pressed = 2131168260;
        public static final int ic_back_default = 2131168259;

        public static final int ic_finish_pressed = 2131168333;
        public static final int ic_finish_default = 2131168332;

        public static final int ic_search_pressed = 2131168366;
        public static final int ic_search_default = 2131168365;

        public static final int indicator_normal = 2131168388;
        public static final int indicator_selected = 2131168389;

        public static final int recent_icon_pressed = 2131168636;
        public static final int recent_icon_default = 2131168635;

        public static final int hev_black_keyboard_icon_pressed = 2131168219;
        public static final int hev_black_keyboard_icon_default = 2131168218;

        public static final int hev_black_delete_icon_pressed = 2131168214;
        public static final int hev_black_delete_icon_default = 2131168213;

        public static final int hev_black_most_recently_used_icon_pressed   = 2131168221;
        public static final int hev_black_most_recently_used_icon_default = 2131168220;

        public static final int hev_suggest_dlg_bk = 2131168224;

        public static final int hev_suggest_dlg_btn_bk = 2131168225;

        public static final int hev_suggest_dlg_btn_bk_pressed = 2131168226;

        public static final int vp_double_indicator_normal = 2131168942;

        public static final int vp_double_indicator_selected = 2131168943;

        public static final int hev_vp_dlg_btn_default_bk_pressed = 2131168227;

        public static final int new_emojione_ic = 2131168597;

        public static final int close_memory_emoji_view_pressed = 2131165382;

        public static final int close_memory_emoji_view_default = 2131165381;

        public static final int new_ios11_emoji_ic = 2131168599;

        public static final int memory_emoji_close_click = 2131168572;

        public static final int new_ios9_emoji_ic = 2131168600;

        public static final int new_samsung_emoji_ic = 2131168607;

        public static final int new_twitter_emoji_ic = 2131168608;

        public static final int hev_circle = 2131168222;

        public static final int suggest_mms = 2131168753;

        public static final int horizontal_indicator_background_scroll_mode = 2131168256;

        public static final int remote_ic_ads = 2131168644;

        public static final int zero_dlg_bk = 2131168966;

        public static final int zero_shape_bk_normal = 2131168972;

        public static final int zero_shape_bk_pressed = 2131168973;

        public static final int zero_click_bk = 2131168965;

        /**
         * Five button-background drawables share the zero_dlg_btn_ prefix: a base entry, its
         * normal and pressed states, and a default variant with its own pressed state. The default
         * variant has no separate normal entry.
         */
        public static final int zero_dlg_btn_bk = 2131168967;
        public static final int zero_dlg_btn_bk_normal = 2131168968;
        public static final int zero_dlg_btn_bk_pressed = 2131168969;
        public static final int zero_dlg_btn_default_bk = 2131168970;
        public static final int zero_dlg_btn_default_bk_pressed = 2131168971;

        /**
         * The close button has a base entry plus explicit normal and pressed states, all three
         * consecutive in value (2131168962 to 2131168964). That ordering is not promised for other
         * groups.
         */
        public static final int zero_ads_dlg_btn_close = 2131168962;
        public static final int zero_ads_dlg_btn_close_normal = 2131168963;
        public static final int zero_ads_dlg_btn_close_pressed = 2131168964;

        public static final int icon_reddot = 2131168385;

        public static final int ui_round_wrapper_shadow_bk = 2131168932;

        public static final int icon_vip = 2131168387;

        public static final int toast_hint_background = 2131168917;

        public static final int hev_black_delete_click = 2131168212;

        public static final int hev_black_icon_bg_pressed = 2131168215;

        public static final int hev_black_item_click = 2131168216;

        public static final int hev_black_keyboard_click = 2131168217;

        public static final int hev_indicator_item_background_transparent = 2131168223;

        public static final int hev_vp_double_indicator_normal = 2131168228;

        public static final int hev_vp_double_indicator_selected = 2131168229;

        public static final int hev_white_delete_click = 2131168230;

        public static final int hev_white_icon_bg_pressed = 2131168233;

        public static final int hev_white_item_click = 2131168234;

        public static final int hev_white_keyboard_click = 2131168235;

        public static final int transparent_drawable = 2131168928;

        public static final int emoji_skin_shadow = 2131165463;

        public static final int emojione = 2131168135;

        /**
         * The hev_white_* icons mirror the hev_black_* icons declared earlier: delete, keyboard
         * and most-recently-used, each with default and pressed states. Adding an icon to one
         * theme set needs the mirror entry in the other.
         */
        public static final int hev_white_delete_icon_default = 2131168231;
        public static final int hev_white_delete_icon_pressed = 2131168232;

        public static final int hev_white_keyboard_icon_default = 2131168236;
        public static final int hev_white_keyboard_icon_pressed = 2131168237;

        public static final int hev_white_most_recently_used_icon_default = 2131168238;
        public static final int hev_white_most_recently_used_icon_pressed = 2131168239;

        public static final int ic_yantext_normal = 2131168383;
        public static final int ic_yantext_pressed = 2131168384;

        public static final int rich_transform = 2131168722;

        /**
         * The vpi__tab_* group has one indicator entry plus six state drawables. These cover
         * selected and unselected tabs, each in a focused, pressed and plain form.
         */
        public static final int vpi__tab_indicator = 2131168944;
        public static final int vpi__tab_selected_focused_holo = 2131168945;
        public static final int vpi__tab_selected_holo = 2131168946;
        public static final int vpi__tab_selected_pressed_holo = 2131168947;
        public static final int vpi__tab_unselected_focused_holo = 2131168948;
        public static final int vpi__tab_unselected_holo = 2131168949;
        public static final int vpi__tab_unselected_pressed_holo = 2131168950;

    }

    /**
     * View identifier constants. Several are short generic names such as title, text, icon, top
     * and bottom. Each is only an int, so a lookup succeeds for any view carrying that number, and
     * the name itself gives no check that the right layout is being searched.
     */
    public static final class Id
    {
        public static final int none = 2131296732;

        public static final int normal = 2131296733;

        public static final int title = 2131297016;
        /**
         * The zero_ads_dlg_* ids cover one dialog's title, message, yes/no/close buttons and
         * bottom area. The yes, no, close and bottom ids hold consecutive values in reverse of
         * their declaration order.
         */
        public static final int zero_ads_dlg_title = 2131297100;
        public static final int zero_ads_dlg_msg = 2131297099;

        public static final int zero_ads_dlg_btn_yes = 2131297098;
        public static final int zero_ads_dlg_btn_no = 2131297097;
        public static final int zero_ads_dlg_btn_close = 2131297096;
        public static final int zero_ads_dlg_bottom = 2131297095;

        public static final int search_emoji_view = 2131296897;

        public static final int hev_emoji_item = 2131296588;

        public static final int emoji_search_image = 2131296458;

        public static final int suggest_mms_red_dot = 2131296984;

        public static final int hev_indicator_icon_wrapper = 2131296591;

        public static final int btn_emoji_search = 2131296387;

        public static final int btn_back = 2131296384;

        public static final int btn_finish = 2131296388;

        public static final int hev_layout = 2131296592;

        public static final int hev_pager_grid_view = 2131296595;

        public static final int hev_left_img = 2131296593;

        public static final int hev_right_img = 2131296603;

        public static final int hev_title_container = 2131296610;

        public static final int hev_title = 2131296609;

        public static final int hev_title_link_app = 2131296611;

        public static final int emoji_input_layout = 2131296448;

        public static final int emoji_search_image_item = 2131296459;

        /**
         * emoji_skin_image1 to emoji_skin_image6 hold consecutive values (2131296463 to
         * 2131296468), and emoji_skin_text1 to emoji_skin_text6 likewise (2131296470 to
         * 2131296475). Nothing guarantees this, so code that walks the six slots should use an
         * explicit list of the constants rather than add an offset to the first one.
         */
        public static final int emoji_skin_image1 = 2131296463;

        public static final int emoji_skin_text1 = 2131296470;

        public static final int emoji_skin_image2 = 2131296464;

        public static final int emoji_skin_text2 = 2131296471;

        public static final int emoji_skin_image3 = 2131296465;

        public static final int emoji_skin_text3 = 2131296472;

        public static final int emoji_skin_image4 = 2131296466;

        public static final int emoji_skin_text4 = 2131296473;

        public static final int emoji_skin_image5 = 2131296467;

        public static final int emoji_skin_text5 = 2131296474;

        public static final int emoji_skin_image6 = 2131296468;

        public static final int emoji_skin_text6 = 2131296475;

        public static final int triangle = 2131297054;

        public static final int indicator_red_dot = 2131296656;

        public static final int emoji_skin_image_container = 2131296469;

        public static final int info = 2131296657;

        public static final int set_default_button = 2131296907;

        public static final int emoji_search_btn = 2131296457;

        public static final int hev_indicator_bar = 2131296589;

        public static final int hev_emoji_bar = 2131296587;

        public static final int hev_linear_view = 2131296594;

        public static final int scroll_indicator_bar = 2131296887;

        public static final int scroll_indicator = 2131296886;

        public static final int scroll_indicator_icon_wrapper = 2131296889;

        public static final int scroll_indicator_icon = 2131296888;

        public static final int horizontal_indicator = 2131296634;

        public static final int most_use_emoji_view = 2131296719;

        public static final int horizontal_emoji_view = 2131296630;

        public static final int input_drag_view = 2131296658;

        public static final int scroll_recycler_view = 2131296890;

        public static final int background_view = 2131296375;

        public static final int memory_emoji_image = 2131296698;

        public static final int close_custom_emoji_view_btn = 2131296399;

        public static final int custom_emoji_recycler_view = 2131296413;

        public static final int hev_indicator_icon = 2131296590;

        public static final int icon = 2131296639;

        /**
         * The two hev_vp_mode_* ids sit next to each other in value (2131296625 and 2131296626).
         * Like every other id here, each is compared only by exact value.
         */
        public static final int hev_vp_mode_double_pager_emoji = 2131296625;
        public static final int hev_vp_mode_vertical_emoji = 2131296626;

        public static final int hev_vp_indicator_right_button = 2131296624;
        public static final int hev_vp_emoji_bar = 2131296621;

        public static final int hev_vp_emojiview = 2131296622;

        public static final int hev_vp_double_viewpager = 2131296620;

        public static final int hev_vp_indicator = 2131296623;

        public static final int hev_element_image = 2131296586;

        public static final int hev_vp_double_indicator = 2131296617;

        public static final int hev_vp_double_indicator_container = 2131296618;

        public static final int hev_vp_double_indicator_title = 2131296619;

        public static final int hev_vp_double_emojiview = 2131296616;
        public static final int hev_black = 2131296585;
        public static final int hev_white = 2131296627;

        public static final int hev_vp_bottom_bar = 2131296612;
        public static final int hev_vp_bottom_bar_left_view = 2131296614;

        public static final int hev_vp_bottom_bar_center_view = 2131296613;

        public static final int hev_vp_bottom_bar_right_view = 2131296615;

        /**
         * This block of ids is declared without blank lines, but its values are unordered. For
         * example, top is 2131297045 while bottom is 2131296381, so the layout of the source says
         * nothing about the numbers.
         */
        public static final int action_container = 2131296297;
        public static final int blocking = 2131296378;
        public static final int async = 2131296368;
        public static final int time = 2131297014;
        public static final int chronometer = 2131296398;
        public static final int cancel_action = 2131296392;
        public static final int top = 2131297045;
        public static final int forever = 2131296525;
        public static final int action0 = 2131296278;
        public static final int icon_group = 2131296640;
        public static final int action_divider = 2131296299;
        public static final int end_padder = 2131296489;
        public static final int item_touch_helper_previous_elevation = 2131296665;
        public static final int tag_transition_group = 2131297001;
        public static final int bottom = 2131296381;

        public static final int text2 = 2131297005;
        public static final int media_actions = 2131296697;

        public static final int action_text = 2131296306;

        public static final int action_image = 2131296300;

        public static final int text = 2131297004;

        public static final int line1 = 2131296679;
        public static final int underline = 2131297057;
        public static final int right_side = 2131296879;
        public static final int right_icon = 2131296877;

        public static final int line3 = 2131296680;

        public static final int emoji_search_input = 2131296460;

        public static final int status_bar_latest_event_content = 2131296964;

        public static final int notification_background = 2131296734;

        public static final int notification_main_column_container = 2131296736;

        public static final int notification_main_column = 2131296735;

        public static final int italic = 2131296660;

        public static final int actions = 2131296307;

        public static final int emoji_suggest_dialog_btn_no = 2131296478;

        public static final int emoji_suggest_dialog_btn_yes = 2131296479;

        public static final int emoji_suggest_dialog_poster = 2131296481;

        public static final int emoji_suggest_dialog_summary = 2131296482;

        public static final int emoji_suggest_dialog_title = 2131296483;

        public static final int scroll_title = 2131296891;

        public static final int zero_ads_divider = 2131297094;

        public static final int zero_hint_dlg_bottom = 2131297101;
    }

    /**
     * Layout resource identifiers. The hev_vp_* entries provide separate main and pager layouts
     * for the single and double variants and one shared item layout. A new variant would need its
     * own pair to match.
     */
    public static final class Layout
    {
        public static final int scroll_view = 2131427522;
        public static final int change_size_drag_view = 2131427369;
        public static final int emoji_search_page = 2131427383;

        public static final int emoji_search_recyclerview_item = 2131427384;

        public static final int hev_layout = 2131427415;

        public static final int hev_pager_layout = 2131427416;

        public static final int hev_item_image_layout = 2131427413;

        public static final int hev_item_text_layout = 2131427414;

        public static final int hev_indicator_item_layout = 2131427412;

        public static final int zero_ads_dlg_full_screen = 2131427578;

        public static final int zero_ads_dlg_host_view = 2131427579;

        public static final int hev_vp_layout = 2131427421;

        public static final int hev_vp_pager_layout = 2131427422;

        public static final int hev_vp_double_layout = 2131427418;

        public static final int hev_vp_double_pager_layout = 2131427419;

        public static final int hev_vp_item_layout = 2131427420;

        /**
         * The notification_* layouts here continue below, interleaved with unrelated entries.
         * Their values are not contiguous, so each must be referenced by its exact name.
         */
        public static final int notification_media_action = 2131427467;

        public static final int notification_action_tombstone = 2131427466;

        public static final int notification_template_media_custom = 2131427477;

        public static final int notification_template_icon_group = 2131427474;

        public static final int notification_template_part_time = 2131427479;

        public static final int notification_template_part_chronometer = 2131427478;

        public static final int memory_emoji_page = 2131427443;

        public static final int memory_emoji_recyclerview_item = 2131427444;

        public static final int custom_emoji_view = 2131427370;

        public static final int custom_toast_layout = 2131427371;

        public static final int horizontal_indicator_bar_layout = 2131427427;

        public static final int notification_action = 2131427465;

        public static final int notification_media_cancel_action = 2131427468;

        public static final int notification_template_big_media = 2131427469;

        public static final int notification_template_big_media_narrow = 2131427471;

        public static final int notification_template_lines_media = 2131427475;

        public static final int notification_template_media = 2131427476;

        public static final int hev_suggest_dialog_layout = 2131427417;

        public static final int text_skin_layout = 2131427558;

        public static final int horizontal_emoji_view_container = 2131427423;

        public static final int scroll_indicator_item_layout = 2131427521;

        public static final int image_skin_layout = 2131427430;

        public static final int notification_template_custom_big = 2131427473;

        public static final int notification_template_big_media_custom = 2131427470;

        public static final int notification_template_big_media_narrow_custom = 2131427472;

    }

    /**
     * Because this nested class is named String, an unqualified String anywhere inside R2 means
     * R2.String, not java.lang.String. Any code added to R2 that needs text must write
     * java.lang.String in full.
     */
    public static final class String
    {

        public static final int status_bar_notification_info_overflow = 2131625342;

        public static final int hev_bell = 2131624118;

        public static final int hev_flower = 2131624119;

        public static final int hev_number = 2131624120;

        public static final int hev_recent = 2131624121;

        public static final int hev_smiley = 2131624122;

        public static final int hev_vehicle = 2131624123;

        /**
         * The pref_* constants identify string resources, not the text itself. Code that needs the
         * actual text has to resolve the identifier through the resources first.
         */
        public static final int pref_memory_common_use_emoji = 2131624194;

        public static final int memory_emoji_open_hint  = 2131624185;

        public static final int pref_remember_page_position = 2131624195;

        public static final int zero_ads_no_thank = 2131625465;

        public static final int zero_ads_install = 2131625464;

    }

    /**
     * Style identifiers. The two dialog styles EmojiSuggestDlgStyle and ZeroDlgStyle sit apart
     * from the indicator and notification text-appearance and widget styles. Each is only a number
     * that has to be passed wherever a style resource is accepted.
     */
    public static final class Style
    {

        public static final int EmojiSuggestDlgStyle = 2131689650;

		public static final int Theme_PageIndicatorDefaults = 2131689888;
        public static final int TextAppearance_TabPageIndicator = 2131689862;
		public static final int Widget = 2131689898;
        public static final int Widget_IconPageIndicator = 2131689973;
        public static final int Widget_TabPageIndicator = 2131689974;

        public static final int TextAppearance_Compat_Notification = 2131689852;

        public static final int TextAppearance_Compat_Notification_Info = 2131689853;

        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689854;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131689855;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689856;

        public static final int TextAppearance_Compat_Notification_Media = 2131689857;

        public static final int TextAppearance_Compat_Notification_Time = 2131689858;

        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689859;

        public static final int TextAppearance_Compat_Notification_Title = 2131689860;

        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689861;

        public static final int Widget_Compat_NotificationActionContainer = 2131689971;

        public static final int Widget_Compat_NotificationActionText = 2131689972;

        public static final int ZeroDlgStyle = 2131689975;

    }

    /**
     * Attribute-set arrays and their index fields. For each set X, the array X lists attribute
     * identifiers and each X_name field is a position in that array, so a value is read from the
     * obtained attributes at index X_name. All fourteen arrays have every position covered by
     * exactly one index field, and no index falls outside its array. Each array is in ascending
     * order. Inserting an attribute means placing it by value and renumbering every later index of
     * that set.
     */
    public static final class Styleable
    {
        /**
         * EmojiView index fields are declared out of numeric order. hev_theme is 8, which selects
         * EmojiView[8] = 2130903290, while hev_indicator_height is 0 and selects EmojiView[0] =
         * 2130903282. The array itself is declared last in the class, and because these are plain
         * constants the order of declaration does not matter.
         */
        public static final int EmojiView_hev_theme = 8;
        public static final int EmojiView_hev_indicator_height = 0;

        public static final int EmojiView_hev_item_span_space = 1;
        public static final int EmojiView_hev_left_button_visible = 2;

        public static final int EmojiView_hev_line_count = 3;

        public static final int EmojiView_hev_pager_span_space = 4;

        public static final int EmojiView_hev_recent_rank_count = 5;
        public static final int EmojiView_hev_rich_chooser_indicator_height = 6;

        public static final int EmojiView_hev_right_button_visible = 7;
        public static final int EmojiView_hev_title_height = 9;

        /**
         * The hex literals 0x0 to 0x4 are the same ints as 0 to 4. They select
         * ViewPagerIndicator[0] = 2130903651 through ViewPagerIndicator[4] = 2130903655.
         */
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 0x0;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 0x1;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0x2;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 0x3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 0x4;
        /**
         * normalDrawable (0) selects 2130903476 and selectedDrawable (1) selects 2130903544 in the
         * two-entry PageIndicator array.
         */
        public static final int PageIndicator_normalDrawable = 0;
        public static final int PageIndicator_selectedDrawable = 1;
        /**
         * The four RedDot indices 0 to 3 map in order to 2130903194 to 2130903197. Index 3
         * (dotRadius) is therefore the last entry.
         */
        public static final int RedDot_dotColor = 0;
        public static final int RedDot_dotEnable = 1;
        public static final int RedDot_dotPadding = 2;
        public static final int RedDot_dotRadius = 3;
        /**
         * RoundImageView index fields follow the array's ascending order, not the order written
         * here. bottomLeftRound (0) selects 2130903118, bottomRightRound (1) selects 2130903119,
         * roundRadius (2) selects 2130903526, topLeftRound (3) selects 2130903635, and
         * topRightRound (4) selects 2130903637.
         */
        public static final int RoundImageView_roundRadius = 2;
        public static final int RoundImageView_topLeftRound = 3;
        public static final int RoundImageView_topRightRound = 4;
        public static final int RoundImageView_bottomLeftRound = 0;
        public static final int RoundImageView_bottomRightRound = 1;
        /**
         * radiusX (0) selects 2130903505 and radiusY (1) selects 2130903506, so the two radii are
         * read as separate attributes.
         */
        public static final int RoundWrapper_radiusX = 0;
        public static final int RoundWrapper_radiusY = 1;

        /**
         * These fifteen indices cover 0 to 14 once each. The array's values are consecutive from
         * 2130903292, so index i happens to select 2130903292 + i. For example, hev_vp_num_columns
         * (14) selects 2130903306 and hev_vp_bottom_bar_height (0) selects 2130903292. The indices
         * are still what code must use, not that arithmetic.
         */
        public static final int VPEmojiPagerView_hev_vp_item_span_space = 12;
        public static final int VPEmojiPagerView_hev_vp_double_vertical_count = 6;
        public static final int VPEmojiPagerView_hev_vp_double_horizontal_count = 2;
        public static final int VPEmojiPagerView_hev_vp_double_indicator_height = 4;
        public static final int VPEmojiPagerView_hev_vp_double_indicator_container_height = 3;
        public static final int VPEmojiPagerView_hev_vp_double_item_span_space = 5;
        public static final int VPEmojiPagerView_hev_vp_bottom_bar_left_right_padding = 1;
        public static final int VPEmojiPagerView_hev_vp_bottom_bar_height = 0;
        public static final int VPEmojiPagerView_hev_vp_indicator_container_padding_top = 8;
        public static final int VPEmojiPagerView_hev_vp_indicator_container_padding_bottom = 7;
        public static final int VPEmojiPagerView_hev_vp_indicator_padding_top = 11;
        public static final int VPEmojiPagerView_hev_vp_indicator_padding_bottom = 10;
        public static final int VPEmojiPagerView_hev_vp_indicator_height = 9;
        public static final int VPEmojiPagerView_hev_vp_num_columns = 14;
        public static final int VPEmojiPagerView_hev_vp_layout_mode = 13;

        /**
         * Two entries, read through PageIndicator_normalDrawable and
         * PageIndicator_selectedDrawable.
         */
        public static final int PageIndicator[] = {
                2130903476, 2130903544 };
        /**
         * Four entries in ascending order, one for each RedDot_* index.
         */
        public static final int RedDot[] = {
                2130903194, 2130903195, 2130903196, 2130903197 };

        /**
         * Five entries. Positions 0 and 1 are the bottom corner flags, so changing a value means
         * re-checking that the array stays sorted and the five indices still line up.
         */
        public static final int RoundImageView[] = {
                2130903118, 2130903119, 2130903526, 2130903635,
                2130903637 };

        public static final int RoundWrapper[] = {
                2130903505, 2130903506 };

        /**
         * Five entries in ascending order, read through the ViewPagerIndicator_* fields 0x0 to
         * 0x4.
         */
        public static final int ViewPagerIndicator[] = {
                2130903651, 2130903652, 2130903653,
                2130903654, 2130903655 };

        /**
         * Fifteen entries, one per VPEmojiPagerView_* index. Adding one in the middle shifts every
         * later index of this set.
         */
        public static final int VPEmojiPagerView[] = {
                2130903292, 2130903293, 2130903294, 2130903295,
                2130903296, 2130903297, 2130903298, 2130903299,
                2130903300, 2130903301, 2130903302, 2130903303,
                2130903304, 2130903305, 2130903306 };

        /**
         * Six entries read through the FontFamily_* fields declared further down. For example,
         * fontProviderQuery (5) selects 2130903230 and fontProviderAuthority (0) selects
         * 2130903225.
         */
        public static final int FontFamily[] = {
                2130903225,
                2130903226,
                2130903227,
                2130903228,
                2130903229,
                2130903230
        };

        /**
         * The three smaller values come first because the array is sorted. Their index names carry
         * an android_ prefix, the three larger ones do not. So fontStyle (4, 2130903231) and
         * android_fontStyle (2, 16844095) are different attributes, and reading one index never
         * yields the other's value.
         */
        public static final int FontFamilyFont[] = {
                16844082,
                16844083,
                16844095,
                2130903223,
                2130903231,
                2130903232
        };

        /**
         * The android_* indices 0 to 2 cover the first three array entries, and font, fontStyle
         * and fontWeight cover 3 to 5. The two weight fields likewise point at different
         * attributes.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        /**
         * The value 16842964 is entry 0 here, entry 0 of UnderlinePageIndicator and entry 2 of
         * TitlePageIndicator, and all three name it android_background. 2130903543 appears at
         * index 4 here and in UnderlinePageIndicator but at 12 in TitlePageIndicator. Each set
         * must therefore be read with its own index field.
         */
        public static final int LinePageIndicator[] = {
                16842964, 2130903138, 2130903242, 2130903430,
                2130903543, 2130903575, 2130903644 };
        /**
         * Eleven entries. The first two are the small values, and the index fields below reach up
         * to 0xa, so stackFromEnd (10) selects the last entry, 2130903563, and spanCount (9)
         * selects 2130903557.
         */
        public static final int RecyclerView[] = {
                16842948, 16842993, 2130903217,
                2130903218, 2130903219, 2130903220,
                2130903221, 2130903428, 2130903512,
                2130903557, 2130903563 };
        /**
         * A one-entry set. Its only index field, titleOffsetDips, is 0x0.
         */
        public static final int SlidingTabLayout[] = {
                2130903625
        };

        /**
         * Fifteen entries. Index 11 (selectedBold) selects 2130903542 and index 12 (selectedColor)
         * selects 2130903543. These are adjacent values, so swapping the two indices would
         * silently read a flag as a color.
         */
        public static final int TitlePageIndicator[] = {
                16842901, 16842904, 16842964, 2130903142, 2130903233,
                2130903234, 2130903235, 2130903236, 2130903237, 2130903238,
                2130903429, 2130903542, 2130903543, 2130903626, 2130903636 };

        /**
         * Five entries. selectedColor is the last one (index 4), holding the same identifier that
         * LinePageIndicator uses at its own index 4.
         */
        public static final int UnderlinePageIndicator[] = {
                16842964, 2130903211, 2130903213, 2130903214,
                2130903543 };
        /**
         * Indices 0 to 5 over the six-entry FontFamily array, in the same order as its ascending
         * values.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * Indices 0 to 6 over LinePageIndicator. android_background is 0 because its value is the
         * smallest in that array.
         */
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 2;
        public static final int LinePageIndicator_lineWidth = 3;
        public static final int LinePageIndicator_selectedColor = 4;
        public static final int LinePageIndicator_strokeWidth = 5;
        public static final int LinePageIndicator_unselectedColor = 6;
        /**
         * Decimal and hex literals are mixed here but mean the same ints.
         * RecyclerView_android_orientation (0) selects 16842948 and layoutManager (0x7) selects
         * 2130903428.
         */
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_android_descendantFocusability = 0x1;
        public static final int RecyclerView_fastScrollEnabled = 0x2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x6;
        public static final int RecyclerView_layoutManager = 0x7;
        public static final int RecyclerView_reverseLayout = 0x8;

        public static final int RecyclerView_spanCount = 0x9;
        public static final int RecyclerView_stackFromEnd = 0xa;
        /**
         * The only index of SlidingTabLayout, so the one attribute in that set is at position 0.
         */
        public static final int SlidingTabLayout_titleOffsetDips = 0x0;
        /**
         * The three android_* indices take positions 0 to 2 because those values are the smallest
         * in the array. The set's own attributes run from clipPadding (3, 2130903142) to
         * topPadding (14, 2130903636).
         */
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_clipPadding = 3;
        public static final int TitlePageIndicator_footerColor = 4;
        public static final int TitlePageIndicator_footerIndicatorHeight = 5;
        public static final int TitlePageIndicator_footerIndicatorStyle = 6;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
        public static final int TitlePageIndicator_footerLineHeight = 8;
        public static final int TitlePageIndicator_footerPadding = 9;
        public static final int TitlePageIndicator_linePosition = 10;
        public static final int TitlePageIndicator_selectedBold = 11;
        public static final int TitlePageIndicator_selectedColor = 12;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        /**
         * Indices 0 to 4 over UnderlinePageIndicator. fadeDelay (1) selects 2130903211, and
         * fadeLength (2) and fades (3) select 2130903213 and 2130903214.
         */
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 1;
        public static final int UnderlinePageIndicator_fadeLength = 2;
        public static final int UnderlinePageIndicator_fades = 3;
        public static final int UnderlinePageIndicator_selectedColor = 4;

        /**
         * Ten consecutive ascending values from 2130903282 to 2130903291, read through the
         * EmojiView_* indices declared at the top of this class. Keeping the array sorted and the
         * ten indices covering 0 to 9 once each is what makes every index reach the intended
         * attribute.
         */
        public static final int EmojiView[] = {
                2130903282,
                2130903283,
                2130903284,
                2130903285,
                2130903286,
                2130903287,
                2130903288,
                2130903289,
                2130903290,
                2130903291
        };

    }

}
