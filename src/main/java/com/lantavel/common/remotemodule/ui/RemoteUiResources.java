/*
 * Collects Android resource identifiers as int constants, grouped into nested holder classes by
 * kind: raw files, view ids, drawables, colors, dimensions, integers, layouts, strings, styles and
 * styleable attribute sets. No method runs here; other code reads the fields and passes them to
 * Android resource and view lookups. A lookup reaches the intended resource only while each value
 * equals the id that the packaged resource table gives that name, so a value changed here without
 * the matching resource points at some other resource or at none. In Styleable, each int array and
 * its index constants form a pair: the array lists attribute ids, and each index gives a position
 * within that array's typed result.
 */
package com.lantavel.common.remotemodule.ui;

/**
 * A final class whose members are all static nested classes, so it serves only as a namespace. Two
 * member names, String and Integer, shadow the java.lang types of the same name anywhere inside
 * this outer class body, nested classes included.
 */
public final class RemoteUiResources {

    /**
     * Every primitive field in this class is a static final int with a literal value, so Java
     * inlines the value into each class that reads it. A changed value therefore reaches a caller
     * only once that caller is recompiled as well.
     */
    public static final class Raw{
        /**
         * The field is only the id of a raw resource; its contents have to be opened through the
         * platform's raw-resource stream call with this value, not read from the field itself.
         */
        public static final int keyboard_theme_pkg_list = 2130837528;
    }

    /**
     * View ids for finding widgets in inflated layouts. An id finds a view only in a tree built
     * from a layout that declares it; looking it up in any other tree finds no view. The fields
     * are listed in loose name order, not by value, and nothing relies on their order in the
     * class.
     */
    public static final class Id {

        /**
         * guide_icon stands apart in value from the block that follows, so the remote_ run below
         * does not start with it.
         */
        public static final int guide_icon = 2131296580;
        /**
         * From here through remote_theme_title_container, each value is exactly one more than the
         * one before, running from 2131296763 to 2131296844, so these 82 fields name 82
         * consecutive ids with no gap and no duplicate.
         */
        public static final int remote_compat_ads_action = 2131296763;
        public static final int remote_compat_ads_desc = 2131296764;
        public static final int remote_compat_ads_icon = 2131296765;
        public static final int remote_compat_ads_info = 2131296766;
        public static final int remote_compat_ads_poster = 2131296767;
        public static final int remote_compat_ads_poster_container = 2131296768;
        public static final int remote_compat_ads_poster_normal = 2131296769;
        public static final int remote_compat_ads_tag = 2131296770;
        public static final int remote_compat_ads_tag_container = 2131296771;
        public static final int remote_compat_ads_title = 2131296772;
        /**
         * The double_ads ids follow the single-ad set name for name (action, desc, icon, info,
         * poster, poster_container, tag, tag_container, title), but the double set has no
         * poster_normal, so code written for both variants has no id to look up for that view in
         * the double layout.
         */
        public static final int remote_compat_double_ads_action = 2131296773;
        public static final int remote_compat_double_ads_desc = 2131296774;
        public static final int remote_compat_double_ads_icon = 2131296775;
        public static final int remote_compat_double_ads_info = 2131296776;
        public static final int remote_compat_double_ads_poster = 2131296777;
        public static final int remote_compat_double_ads_poster_container = 2131296778;
        public static final int remote_compat_double_ads_tag = 2131296779;
        public static final int remote_compat_double_ads_tag_container = 2131296780;
        public static final int remote_compat_double_ads_title = 2131296781;
        public static final int remote_compat_poster_container = 2131296782;
        public static final int remote_compat_theme_ads_poster = 2131296783;
        public static final int remote_compat_theme_ads_poster_container = 2131296784;
        public static final int remote_compat_theme_ads_tag = 2131296785;
        public static final int remote_compat_theme_ads_tag_container = 2131296786;
        public static final int remote_compat_theme_ads_title = 2131296787;
        public static final int remote_compat_theme_container = 2131296788;
        /**
         * The numbered twins (container1 and container2, cover and cover2, and each list_ field
         * with a 2 suffix) are separate ids. Each slot of a two-item row has to be found by its
         * own id, because one shared id would let a lookup return just one of the two views.
         */
        public static final int remote_compat_theme_container1 = 2131296789;
        public static final int remote_compat_theme_container2 = 2131296790;
        public static final int remote_compat_theme_cover = 2131296791;
        public static final int remote_compat_theme_cover2 = 2131296792;
        public static final int remote_compat_theme_list_adsflag = 2131296793;
        public static final int remote_compat_theme_list_adsflag2 = 2131296794;
        public static final int remote_compat_theme_list_downloaded = 2131296795;
        public static final int remote_compat_theme_list_downloaded2 = 2131296796;
        public static final int remote_compat_theme_list_img = 2131296797;
        public static final int remote_compat_theme_list_img2 = 2131296798;
        public static final int remote_compat_theme_list_selected = 2131296799;
        public static final int remote_compat_theme_list_selected2 = 2131296800;
        public static final int remote_compat_theme_list_title = 2131296801;
        public static final int remote_compat_theme_list_vipthemeflag = 2131296802;
        public static final int remote_compat_theme_list_vipthemeflag2 = 2131296803;
        /**
         * The hint-dialog ids and the rate-dialog ids below both cover a title and ok and cancel
         * buttons, but only the hint set has a msg id and only the rate set has an icon id, so the
         * two dialogs cannot share one lookup routine unchanged.
         */
        public static final int remote_hint_dlg_btn_cancel = 2131296804;
        public static final int remote_hint_dlg_btn_ok = 2131296805;
        public static final int remote_hint_dlg_msg = 2131296806;
        public static final int remote_hint_dlg_title = 2131296807;
        /**
         * Four separate list and grid ids; a fragment finds only the one declared in the layout it
         * inflated, so code shared between fragments cannot assume all four exist in one tree.
         */
        public static final int remote_local_ads_grid_view = 2131296808;
        public static final int remote_local_ads_list_view = 2131296809;
        public static final int remote_local_list_view = 2131296810;
        public static final int remote_online_list_view = 2131296811;
        public static final int remote_online_refresh_layout = 2131296812;
        public static final int remote_poster_ads_content = 2131296813;
        public static final int remote_poster_container = 2131296814;
        public static final int remote_poster_content = 2131296815;
        public static final int remote_poster_cover = 2131296816;
        public static final int remote_poster_img = 2131296817;
        public static final int remote_rate_dlg_btn_cancel = 2131296818;
        public static final int remote_rate_dlg_btn_ok = 2131296819;
        public static final int remote_rate_dlg_icon = 2131296820;
        public static final int remote_rate_dlg_title = 2131296821;
        public static final int remote_suggest_poster = 2131296822;
        public static final int remote_suggest_poster_indicator = 2131296823;
        public static final int remote_suggest_poster_pager = 2131296824;
        public static final int remote_theme_btn_comment = 2131296825;
        public static final int remote_theme_btn_like = 2131296826;
        public static final int remote_theme_btn_poster_action = 2131296827;
        public static final int remote_theme_btn_rate = 2131296828;
        public static final int remote_theme_grid_img = 2131296829;
        public static final int remote_theme_iv_no_data = 2131296830;
        public static final int remote_theme_list = 2131296831;
        public static final int remote_theme_list_cover = 2131296832;
        public static final int remote_theme_list_downloaded = 2131296833;
        public static final int remote_theme_list_img = 2131296834;
        public static final int remote_theme_list_selected = 2131296835;
        public static final int remote_theme_list_title = 2131296836;
        public static final int remote_theme_list_title2 = 2131296837;
        public static final int remote_theme_list_title_background1 = 2131296838;
        public static final int remote_theme_list_title_background2 = 2131296839;
        public static final int remote_theme_poster_wrapper = 2131296840;
        public static final int remote_theme_title_bar_container = 2131296841;
        public static final int remote_theme_title_bar_refresh = 2131296842;
        public static final int remote_theme_title_bar_wrapper = 2131296843;
        public static final int remote_theme_title_container = 2131296844;
        /**
         * The sound_ ids and vibrate_switch lie above the remote_ run and are not contiguous with
         * it, so a range check written over the remote_ values does not cover them.
         */
        public static final int sound_seek_bar = 2131296947;
        public static final int sound_settings = 2131296948;
        public static final int sound_switch = 2131296949;
        public static final int sound_switch_container = 2131296950;
        public static final int sound_volume_text = 2131296951;
        public static final int vibrate_switch = 2131297070;
        
        
        /**
         * The second group begins at a value lower than every field above it, which again shows
         * that declaration order carries no meaning. A name repeated in another holder is a
         * different resource: Id.zero_ads_dlg_btn_close here and Drawable.zero_ads_dlg_btn_close
         * have different values and must not be swapped.
         */
        public static final int action0 = 2131296278;
        public static final int action_container = 2131296297;
        public static final int action_divider = 2131296299;
        public static final int action_image = 2131296300;
        public static final int action_text = 2131296306;
        public static final int actions = 2131296307;
        public static final int async = 2131296368;
        public static final int blocking = 2131296378;
        public static final int bottom = 2131296381;
        public static final int cancel_action = 2131296392;
        public static final int chronometer = 2131296398;
        public static final int end_padder = 2131296489;
        public static final int forever = 2131296525;
        public static final int icon = 2131296639;
        public static final int icon_group = 2131296640;
        public static final int info = 2131296657;
        public static final int input_drag_view = 2131296658;
        public static final int italic = 2131296660;
        /**
         * line1 and line3 have adjacent values and there is no line2 field, so code that builds
         * these names from a counter finds nothing for 2.
         */
        public static final int line1 = 2131296679;
        public static final int line3 = 2131296680;
        public static final int media_actions = 2131296697;
        public static final int menu_gift = 2131296700;
        public static final int none = 2131296732;
        public static final int normal = 2131296733;
        public static final int notification_background = 2131296734;
        public static final int notification_main_column = 2131296735;
        public static final int notification_main_column_container = 2131296736;
        public static final int right_icon = 2131296877;
        public static final int right_side = 2131296879;
        public static final int round_image_view = 2131296880;
        /**
         * The scroll_indicator_ ids pair by name with Layout.scroll_indicator_item_layout; they
         * resolve only inside a tree inflated from a layout that declares them.
         */
        public static final int scroll_indicator_icon = 2131296888;
        public static final int scroll_indicator_icon_wrapper = 2131296889;
        public static final int set_default_button = 2131296907;
        public static final int status_bar_latest_event_content = 2131296964;
        public static final int tag_transition_group = 2131297001;
        public static final int text = 2131297004;
        public static final int text2 = 2131297005;
        public static final int time = 2131297014;
        public static final int title = 2131297016;
        public static final int top = 2131297045;
        /**
         * From zero_ads_divider to zero_hint_dlg_bottom the values run from 2131297094 to
         * 2131297101 in steps of one, so these eight fields name eight consecutive ids.
         * zero_hint_dlg_bottom is the only zero_hint id in the class.
         */
        public static final int zero_ads_divider = 2131297094;
        public static final int zero_ads_dlg_bottom = 2131297095;
        public static final int zero_ads_dlg_btn_close = 2131297096;
        public static final int zero_ads_dlg_btn_no = 2131297097;
        public static final int zero_ads_dlg_btn_yes = 2131297098;
        public static final int zero_ads_dlg_msg = 2131297099;
        public static final int zero_ads_dlg_title = 2131297100;
        public static final int zero_hint_dlg_bottom = 2131297101;

        /**
         * These three follow the zero_ block, yet their values fall inside the ranges above:
         * indicator_red_dot, 2131296656, sits just below info at 2131296657. Nothing in this class
         * depends on ascending order, so where a field is declared does not change what it names.
         */
        public static final int triangle = 2131297054;
        public static final int indicator_red_dot = 2131296656;
        public static final int underline = 2131297057;

    }

    /**
     * Drawable ids for backgrounds, icons and click states. The normal, pressed, checked and
     * unchecked variants are separate resources with their own ids, so replacing one image leaves
     * its siblings as they are.
     */
    public static final class Drawable {

        /**
         * Although the name ends in text_color, this field is declared with the drawables and its
         * value lies among the other Drawable values, not among the Color values near 2131034187,
         * so it has to be read through a drawable lookup.
         */
        public static final int new_dlg_btn_ok_text_color = 2131168595;
        public static final int new_remote_dlg_bk = 2131168602;
        public static final int new_remote_list_item_background = 2131168606;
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
        /**
         * remote_click_bk and the remote_dlg_ entries form the background set for the remote
         * dialogs; the zero_ entries further down have matching names but their own values.
         */
        public static final int remote_click_bk = 2131168637;
        public static final int remote_dlg_bk = 2131168638;
        public static final int remote_dlg_btn_bk = 2131168639;
        public static final int remote_dlg_btn_bk_normal = 2131168640;
        public static final int remote_dlg_btn_bk_pressed = 2131168641;
        public static final int remote_dlg_btn_default_bk = 2131168642;
        public static final int remote_dlg_btn_default_bk_pressed = 2131168643;
        public static final int remote_ic_ads = 2131168644;
        /**
         * Comment, like and rate each have a base, checked, pressed and unchecked icon with
         * consecutive values, comment taking 2131168646 to 2131168649 and like 2131168650 to
         * 2131168653. Rate also has remote_ic_rate_l, placed between its checked and pressed
         * entries.
         */
        public static final int remote_ic_comment = 2131168646;
        public static final int remote_ic_comment_checked = 2131168647;
        public static final int remote_ic_comment_pressed = 2131168648;
        public static final int remote_ic_comment_unchecked = 2131168649;
        public static final int remote_ic_like = 2131168650;
        public static final int remote_ic_like_checked = 2131168651;
        public static final int remote_ic_like_pressed = 2131168652;
        public static final int remote_ic_like_unchecked = 2131168653;
        /**
         * The load-error, loading and no-data icons are plain ids; the Styleable sets below have
         * LoadErrorIcon and LoadingIcon attribute slots, but nothing in this class links those
         * slots to these drawables.
         */
        public static final int remote_ic_load_error = 2131168654;
        public static final int remote_ic_loading = 2131168655;
        public static final int remote_ic_menu_gift = 2131168656;
        public static final int remote_ic_no_data = 2131168657;
        public static final int remote_ic_rate = 2131168659;
        public static final int remote_ic_rate_checked = 2131168660;
        public static final int remote_ic_rate_l = 2131168661;
        public static final int remote_ic_rate_pressed = 2131168662;
        public static final int remote_ic_rate_unchecked = 2131168663;
        public static final int remote_ic_refresh = 2131168664;
        public static final int remote_ic_theme_downloaded = 2131168665;
        public static final int remote_ic_theme_selected = 2131168666;
        public static final int remote_img_click_cover = 2131168667;
        public static final int remote_item_shadow_bk = 2131168668;
        public static final int remote_shape_bk_normal = 2131168672;
        public static final int remote_shape_bk_pressed = 2131168673;
        public static final int remote_theme_action_bar_item_bk = 2131168676;
        public static final int remote_theme_image_loading_bk = 2131168677;
        /**
         * A normal and selected pair with adjacent values; PageIndicator below has normalDrawable
         * and selectedDrawable slots, but the link between them exists only in name.
         */
        public static final int rich_simple_indicator_normal = 2131168720;
        public static final int rich_simple_indicator_selected = 2131168721;
        public static final int setup_wizard = 2131168733;
        public static final int transparent_drawable = 2131168928;
        public static final int ui_round_wrapper_shadow_bk = 2131168932;
        /**
         * vpi__tab_indicator and the six tab variants for selected and unselected states use the
         * consecutive values 2131168944 to 2131168950, one id per state image.
         */
        public static final int vpi__tab_indicator = 2131168944;
        public static final int vpi__tab_selected_focused_holo = 2131168945;
        public static final int vpi__tab_selected_holo = 2131168946;
        public static final int vpi__tab_selected_pressed_holo = 2131168947;
        public static final int vpi__tab_unselected_focused_holo = 2131168948;
        public static final int vpi__tab_unselected_holo = 2131168949;
        public static final int vpi__tab_unselected_pressed_holo = 2131168950;
        /**
         * The zero_ drawables repeat the remote_ dialog set entry for entry (click_bk, dlg_bk,
         * dlg_btn_bk with normal and pressed, dlg_btn_default_bk and its pressed form, shape_bk
         * normal and pressed) under separate ids, so restyling one dialog family does not change
         * the other. The three zero_ads_dlg_btn_close entries add a close button that has no
         * remote_ counterpart.
         */
        public static final int zero_ads_dlg_btn_close = 2131168962;
        public static final int zero_ads_dlg_btn_close_normal = 2131168963;
        public static final int zero_ads_dlg_btn_close_pressed = 2131168964;
        public static final int zero_click_bk = 2131168965;
        public static final int zero_dlg_bk = 2131168966;
        public static final int zero_dlg_btn_bk = 2131168967;
        public static final int zero_dlg_btn_bk_normal = 2131168968;
        public static final int zero_dlg_btn_bk_pressed = 2131168969;
        public static final int zero_dlg_btn_default_bk = 2131168970;
        public static final int zero_dlg_btn_default_bk_pressed = 2131168971;
        public static final int zero_shape_bk_normal = 2131168972;
        public static final int zero_shape_bk_pressed = 2131168973;
        /**
         * These four are declared out of order. remote_list_selector and
         * remote_lite_item_text_color take 2131168670 and 2131168671, between
         * remote_item_shadow_bk at 2131168668 and remote_shape_bk_normal at 2131168672, and the
         * two indicator entries fill 2131168674 and 2131168675 just before
         * remote_theme_action_bar_item_bk.
         */
        public static final int remote_list_selector = 2131168670;
        public static final int remote_lite_item_text_color = 2131168671;
        public static final int remote_suggest_poster_indicator_normal = 2131168674;
        public static final int remote_suggest_poster_indicator_selected = 2131168675;

        /**
         * icon_vip is a single image id with no pressed or selected variant in this holder.
         */
        public static final int icon_vip = 2131168387;

        /**
         * active_me has the lowest value among the drawables in this holder; it is still read
         * through the same drawable lookup as the rest.
         */
        public static final int active_me = 2131165270;

        /**
         * recent_icon_default and recent_icon_pressed have adjacent values and form a pair, while
         * emoji_plugin_default, declared between them, has a much lower value and belongs to
         * neither.
         */
        public static final int recent_icon_default = 2131168635;
        public static final int emoji_plugin_default = 2131165456;
        public static final int recent_icon_pressed = 2131168636;

        /**
         * icon_reddot matches Id.indicator_red_dot and the RedDot styleable in name only; each
         * holder keeps its own value, and the three are not interchangeable.
         */
        public static final int icon_reddot = 2131168385;
    }

    /**
     * Color ids. The field is only the id; a color lookup with it returns the packed color value.
     * Passing the field value itself where a color is expected paints whatever color its bits
     * happen to form.
     */
    public static final class Color {

        /**
         * The default_ indicator colors share name stems with the LinePageIndicator,
         * TitlePageIndicator and UnderlinePageIndicator attributes below, but nothing in this
         * class ties a default to its attribute slot.
         */
        public static final int default_circle_indicator_fill_color = 2131034187;
        public static final int default_circle_indicator_page_color = 2131034188;
        public static final int default_circle_indicator_stroke_color = 2131034189;
        public static final int default_line_indicator_selected_color = 2131034190;
        public static final int default_line_indicator_unselected_color = 2131034191;
        public static final int default_theme_detail_download_bg_color = 2131034193;
        public static final int default_title_indicator_footer_color = 2131034194;
        public static final int default_title_indicator_selected_color = 2131034195;
        public static final int default_title_indicator_text_color = 2131034196;
        public static final int default_underline_indicator_selected_color = 2131034197;
        /**
         * new_dlg_ok_btn_text_color_normal and _pressed are two separate colors.
         * Drawable.new_dlg_btn_ok_text_color is a different resource of a different type with
         * another value.
         */
        public static final int new_dlg_background_color = 2131034359;
        public static final int new_dlg_cancel_btn_text_color = 2131034360;
        public static final int new_dlg_msg_text_color = 2131034361;
        public static final int new_dlg_ok_btn_text_color_normal = 2131034362;
        public static final int new_dlg_ok_btn_text_color_pressed = 2131034363;
        public static final int new_dlg_title_text_color = 2131034364;
        public static final int new_dlg_window_color = 2131034365;
        public static final int new_remote_divider_color = 2131034366;
        public static final int new_remote_list_item_background_color = 2131034367;
        public static final int notification_action_color_filter = 2131034369;
        public static final int notification_icon_bg_color = 2131034370;
        public static final int notification_material_background_media_default_color = 2131034371;
        public static final int primary_text_default_material_dark = 2131034379;
        /**
         * The remote_ads_ colors cover the ad item: the action button background and text, the
         * item background, description and main text. Each is looked up on its own, with no shared
         * palette object.
         */
        public static final int remote_action_bar_line_color = 2131034391;
        public static final int remote_ads_action_btn_bkcolor = 2131034392;
        public static final int remote_ads_action_text_color = 2131034393;
        public static final int remote_ads_bk = 2131034394;
        public static final int remote_ads_desc_text_color = 2131034395;
        public static final int remote_ads_text_color = 2131034396;
        public static final int remote_dlg_bk_color = 2131034397;
        public static final int remote_dlg_btn_color_normal = 2131034398;
        public static final int remote_dlg_btn_color_pressed = 2131034399;
        public static final int remote_dlg_btn_default_color_pressed = 2131034400;
        public static final int remote_dlg_btn_text_color = 2131034401;
        public static final int remote_dlg_divider_color = 2131034402;
        public static final int remote_dlg_msg_text_color = 2131034403;
        public static final int remote_dlg_title_text_color = 2131034404;
        public static final int remote_img_click_color = 2131034405;
        public static final int remote_list_selector_normal = 2131034407;
        public static final int remote_list_selector_pressed = 2131034408;
        /**
         * Four refresh colors with consecutive values from 2131034409 to 2131034412; nothing here
         * groups them into an array, so code wanting all four has to name each id.
         */
        public static final int remote_refresh_color1 = 2131034409;
        public static final int remote_refresh_color2 = 2131034410;
        public static final int remote_refresh_color3 = 2131034411;
        public static final int remote_refresh_color4 = 2131034412;
        public static final int remote_theme_activity_band_bk = 2131034413;
        public static final int remote_theme_color_accent = 2131034414;
        public static final int remote_theme_color_normal = 2131034415;
        public static final int remote_theme_color_pressed = 2131034416;
        public static final int remote_theme_color_primary = 2131034417;
        public static final int remote_theme_color_primary_dark = 2131034418;
        public static final int remote_theme_frament_background_color = 2131034419;
        /**
         * The list item text has normal and pressed colors here, and
         * Drawable.remote_lite_item_text_color is a separate drawable-type resource.
         */
        public static final int remote_theme_list_item_text_color_normal = 2131034424;
        public static final int remote_theme_list_item_text_color_pressed = 2131034425;
        public static final int remote_theme_list_text_bk = 2131034426;
        public static final int remote_theme_list_text_color = 2131034427;
        public static final int remote_theme_text_color_dark = 2131034429;
        public static final int remote_theme_text_color_primary = 2131034430;
        public static final int ripple_material_light = 2131034435;
        public static final int round_color = 2131034436;
        public static final int secondary_text_default_material_dark = 2131034437;
        public static final int secondary_text_default_material_light = 2131034438;
        /**
         * Each dark entry is followed by its light counterpart at the next value: background
         * 2131034508 and 2131034509, through inverse 2131034514 and 2131034515. vpi__dark_theme
         * and vpi__light_theme close the set at 2131034516 and 2131034517.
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
        /**
         * The zero_dlg_ colors repeat the eight remote_dlg_ colors above (background, button
         * normal and pressed, default pressed, button text, divider, message text, title text)
         * under separate ids, plus zero_color_normal and zero_color_pressed, which match
         * remote_theme_color_normal and remote_theme_color_pressed.
         */
        public static final int zero_color_normal = 2131034529;
        public static final int zero_color_pressed = 2131034530;
        public static final int zero_dlg_bk_color = 2131034531;
        public static final int zero_dlg_btn_color_normal = 2131034532;
        public static final int zero_dlg_btn_color_pressed = 2131034533;
        public static final int zero_dlg_btn_default_color_pressed = 2131034534;
        public static final int zero_dlg_btn_text_color = 2131034535;
        public static final int zero_dlg_divider_color = 2131034536;
        public static final int zero_dlg_msg_text_color = 2131034537;
        public static final int zero_dlg_title_text_color = 2131034538;
    }

    /**
     * Dimension ids. The field holds only the id; the size in pixels comes from a dimension lookup
     * against the current display metrics, so the same id can give different pixel counts on
     * different screens.
     */
    public static final class Dimen {

        public static final int action_button_padding = 2131099723;
        public static final int action_title_text_size = 2131099724;
        public static final int compat_button_inset_horizontal_material = 2131099742;
        public static final int compat_button_inset_vertical_material = 2131099743;
        public static final int compat_button_padding_horizontal_material = 2131099744;
        public static final int compat_button_padding_vertical_material = 2131099745;
        public static final int compat_control_corner_material = 2131099746;
        /**
         * The default_ indicator dimensions are plain ids; like the default_ colors and integers,
         * they are not tied to any Styleable slot by this class.
         */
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
         * The new_dlg_ sizes cover the button, the corners and the message padding; they are
         * separate from the remote_hint_dlg_ and remote_rate_dlg_ sizes, so changing one dialog
         * family's spacing leaves the others as they are.
         */
        public static final int new_dlg_btn_cancel_text_size = 2131099922;
        public static final int new_dlg_btn_h = 2131099923;
        public static final int new_dlg_btn_padding = 2131099924;
        public static final int new_dlg_btn_w = 2131099925;
        public static final int new_dlg_corners_radius = 2131099926;
        public static final int new_dlg_msg_padding_bottom = 2131099927;
        public static final int new_dlg_msg_padding_top = 2131099928;
        /**
         * new_remote_item_image_round_radius is a different resource from
         * remote_theme_corners_radius and from the RoundImageView roundRadius attribute slot
         * below.
         */
        public static final int new_remote_item_image_round_radius = 2131099934;
        public static final int new_remote_item_title_height = 2131099935;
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
         * Two radius dimensions with adjacent values. RedDot_dotRadius in Styleable is an index
         * into an attribute array, not either of these sizes.
         */
        public static final int red_dot_default_radius = 2131099964;
        public static final int red_dot_view_default_radius = 2131099965;
        public static final int remote_ads_action_desc_text_size = 2131099966;
        public static final int remote_ads_action_text_size = 2131099967;
        public static final int remote_ads_action_title_text_size = 2131099968;
        public static final int remote_ads_icon_size = 2131099969;
        /**
         * The hint dialog has 17 sizes at consecutive values from 2131099970 to 2131099986.
         * Compared with the 15 rate-dialog sizes that follow, it has two extra button text sizes,
         * btn_active_text_size and btn_later_text_size, besides the shared btn_text_size.
         */
        public static final int remote_hint_dlg_btn_active_text_size = 2131099970;
        public static final int remote_hint_dlg_btn_h = 2131099971;
        public static final int remote_hint_dlg_btn_later_text_size = 2131099972;
        public static final int remote_hint_dlg_btn_padding = 2131099973;
        public static final int remote_hint_dlg_btn_text_size = 2131099974;
        public static final int remote_hint_dlg_btn_w = 2131099975;
        public static final int remote_hint_dlg_h = 2131099976;
        public static final int remote_hint_dlg_icon_size = 2131099977;
        public static final int remote_hint_dlg_msg_text_size = 2131099978;
        public static final int remote_hint_dlg_padding_bottom = 2131099979;
        public static final int remote_hint_dlg_padding_left = 2131099980;
        public static final int remote_hint_dlg_padding_right = 2131099981;
        public static final int remote_hint_dlg_padding_top = 2131099982;
        public static final int remote_hint_dlg_padding_v = 2131099983;
        public static final int remote_hint_dlg_title_padding = 2131099984;
        public static final int remote_hint_dlg_title_text_size = 2131099985;
        public static final int remote_hint_dlg_w = 2131099986;
        /**
         * The rate dialog sizes run from 2131099987 to 2131100001 and have a single btn_text_size,
         * so both of its buttons read the same text size.
         */
        public static final int remote_rate_dlg_btn_h = 2131099987;
        public static final int remote_rate_dlg_btn_padding = 2131099988;
        public static final int remote_rate_dlg_btn_text_size = 2131099989;
        public static final int remote_rate_dlg_btn_w = 2131099990;
        public static final int remote_rate_dlg_h = 2131099991;
        public static final int remote_rate_dlg_icon_size = 2131099992;
        public static final int remote_rate_dlg_msg_text_size = 2131099993;
        public static final int remote_rate_dlg_padding_bottom = 2131099994;
        public static final int remote_rate_dlg_padding_left = 2131099995;
        public static final int remote_rate_dlg_padding_right = 2131099996;
        public static final int remote_rate_dlg_padding_top = 2131099997;
        public static final int remote_rate_dlg_padding_v = 2131099998;
        public static final int remote_rate_dlg_title_padding = 2131099999;
        public static final int remote_rate_dlg_title_text_size = 2131100000;
        public static final int remote_rate_dlg_w = 2131100001;
        public static final int remote_sound_list_item_padding = 2131100002;
        public static final int remote_suggest_poster_indicator_padding = 2131100003;
        public static final int remote_theme_activity_banner_action_h = 2131100004;
        public static final int remote_theme_activity_banner_action_w = 2131100005;
        public static final int remote_theme_activity_banner_h = 2131100006;
        public static final int remote_theme_activity_banner_text_size = 2131100007;
        public static final int remote_theme_activity_padding_h = 2131100008;
        public static final int remote_theme_activity_padding_v = 2131100009;
        /**
         * remote_theme_activity_poster_ratio, remote_theme_poster_ratio and remote_theme_ratio are
         * held as dimensions, so they are read through a dimension lookup, not an integer lookup.
         */
        public static final int remote_theme_activity_poster_ratio = 2131100010;
        public static final int remote_theme_activity_theme_title_h = 2131100011;
        public static final int remote_theme_activity_theme_title_padding = 2131100012;
        public static final int remote_theme_activity_theme_title_text_size = 2131100013;
        public static final int remote_theme_compat_padding_h = 2131100014;
        public static final int remote_theme_compat_padding_v = 2131100015;
        /**
         * corners_noradius and corners_radius are separate dimension ids, so switching an item
         * between square and rounded corners means choosing a different id, not changing one
         * value.
         */
        public static final int remote_theme_corners_noradius = 2131100016;
        public static final int remote_theme_corners_radius = 2131100017;
        /**
         * A remote_theme_default_rate also exists in Integer, with value 2131361874; this Dimen
         * one is 2131100018. The holder named in the reference decides which resource is read, and
         * the two hold different types.
         */
        public static final int remote_theme_default_rate = 2131100018;
        public static final int remote_theme_grid_space_h = 2131100019;
        public static final int remote_theme_grid_space_v = 2131100020;
        public static final int remote_theme_list_item_padding_bottom = 2131100021;
        public static final int remote_theme_list_item_padding_left = 2131100022;
        public static final int remote_theme_list_item_padding_right = 2131100023;
        public static final int remote_theme_list_item_padding_top = 2131100024;
        public static final int remote_theme_list_space_h = 2131100025;
        public static final int remote_theme_list_space_v = 2131100026;
        public static final int remote_theme_list_text_size = 2131100027;
        public static final int remote_theme_poster_ratio = 2131100028;
        public static final int remote_theme_ratio = 2131100029;
        /**
         * The x and y radii are separate ids, so a non-circular corner needs both.
         * RoundWrapper_radiusX and RoundWrapper_radiusY below are attribute slots that match them
         * only by name.
         */
        public static final int ui_round_wrapper_radius_x = 2131100110;
        public static final int ui_round_wrapper_radius_y = 2131100111;
        /**
         * The zero_ads dialog has 16 sizes at consecutive values from 2131100126 to 2131100141,
         * including a hostview padding that Layout.zero_ads_dlg_host_view shares only by name.
         */
        public static final int zero_ads_dlg_btn_h = 2131100126;
        public static final int zero_ads_dlg_btn_padding = 2131100127;
        public static final int zero_ads_dlg_btn_text_size = 2131100128;
        public static final int zero_ads_dlg_btn_w = 2131100129;
        public static final int zero_ads_dlg_h = 2131100130;
        public static final int zero_ads_dlg_hostview_padding_v = 2131100131;
        public static final int zero_ads_dlg_icon_size = 2131100132;
        public static final int zero_ads_dlg_msg_text_size = 2131100133;
        public static final int zero_ads_dlg_padding_bottom = 2131100134;
        public static final int zero_ads_dlg_padding_left = 2131100135;
        public static final int zero_ads_dlg_padding_right = 2131100136;
        public static final int zero_ads_dlg_padding_top = 2131100137;
        public static final int zero_ads_dlg_padding_v = 2131100138;
        public static final int zero_ads_dlg_title_padding = 2131100139;
        public static final int zero_ads_dlg_title_text_size = 2131100140;
        public static final int zero_ads_dlg_w = 2131100141;
        public static final int zero_corners_radius = 2131100142;
    }

    /**
     * Inside RemoteUiResources, nested classes included, the simple name Integer now means this
     * holder, so code added here has to write java.lang.Integer for the boxed type. The fields are
     * ids of integer resources, whose values come from an integer lookup.
     */
    public static final class Integer {

        /**
         * The field is the id of the alpha setting, not the alpha itself; passing 2131361796
         * directly as an alpha value gives no meaningful result.
         */
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int default_circle_indicator_orientation = 2131361855;
        public static final int default_title_indicator_footer_indicator_style = 2131361856;
        public static final int default_title_indicator_line_position = 2131361857;
        public static final int default_underline_indicator_fade_delay = 2131361858;
        public static final int default_underline_indicator_fade_length = 2131361859;
        /**
         * This one is held as an integer resource, like the counts and defaults around it, and its
         * value comes through the same integer lookup.
         */
        public static final int remote_item_bk_tag_key = 2131361869;
        /**
         * Three column counts exist, one each for the ads list, the grid and the list (2131361870,
         * 2131361875, 2131361876). A view has to read the one matching its own layout, because
         * nothing here relates the three.
         */
        public static final int remote_theme_ads_list_col_num = 2131361870;
        /**
         * The default comment, download, like and rate counts are integer resources;
         * remote_theme_default_rate here is a different resource from the Dimen field of the same
         * name.
         */
        public static final int remote_theme_default_comment = 2131361871;
        public static final int remote_theme_default_download = 2131361872;
        public static final int remote_theme_default_like = 2131361873;
        public static final int remote_theme_default_rate = 2131361874;
        public static final int remote_theme_grid_col_num = 2131361875;
        public static final int remote_theme_list_col_num = 2131361876;
        /**
         * The page item count is an integer resource; any paging logic has to read it with an
         * integer lookup before dividing or comparing.
         */
        public static final int remote_theme_page_item_num = 2131361877;
        /**
         * Shares its stem with String.status_bar_notification_info_overflow, but they are separate
         * resources of different types.
         */
        public static final int status_bar_notification_info_maxnum = 2131361883;

    }

    /**
     * Layout ids for inflation. Each layout has to declare the Id entries its code looks up,
     * because a lookup in a tree without that id finds no view.
     */
    public static final class Layout {

        /**
         * Each of the seven new_remote_ layouts has a remote_ counterpart below with its own id,
         * while remote_compat_single_ads_item and remote_compat_single_ads_template have no new_
         * counterpart. Choosing a prefix selects a different layout file.
         */
        public static final int new_remote_compat_ads_item = 2131427456;
        public static final int new_remote_compat_ads_template = 2131427457;
        public static final int new_remote_compat_double_ads_item = 2131427458;

        /**
         * change_size_drag_view is declared here although its value, 2131427369, is far below its
         * neighbours; as elsewhere in this class, order has no effect.
         */
        public static final int change_size_drag_view = 2131427369;

        public static final int new_remote_compat_double_ads_template = 2131427459;
        public static final int new_remote_compat_theme_list_item = 2131427460;
        public static final int new_remote_hint_dlg = 2131427461;
        public static final int new_remote_theme_list_item = 2131427462;
        /**
         * The notification_ layouts take the 15 consecutive values from 2131427465 to 2131427479.
         */
        public static final int notification_action = 2131427465;
        public static final int notification_action_tombstone = 2131427466;
        public static final int notification_media_action = 2131427467;
        public static final int notification_media_cancel_action = 2131427468;
        public static final int notification_template_big_media = 2131427469;
        public static final int notification_template_big_media_custom = 2131427470;
        public static final int notification_template_big_media_narrow = 2131427471;
        public static final int notification_template_big_media_narrow_custom = 2131427472;
        public static final int notification_template_custom_big = 2131427473;
        public static final int notification_template_icon_group = 2131427474;
        public static final int notification_template_lines_media = 2131427475;
        public static final int notification_template_media = 2131427476;
        public static final int notification_template_media_custom = 2131427477;
        public static final int notification_template_part_chronometer = 2131427478;
        public static final int notification_template_part_time = 2131427479;
        /**
         * The remote_ layouts from remote_activity_theme to remote_theme_list_item take the 19
         * consecutive values from 2131427488 to 2131427506; each one is inflated by its own id.
         */
        public static final int remote_activity_theme = 2131427488;
        public static final int remote_compat_ads_item = 2131427489;
        public static final int remote_compat_ads_template = 2131427490;
        public static final int remote_compat_double_ads_item = 2131427491;
        public static final int remote_compat_double_ads_template = 2131427492;
        public static final int remote_compat_poster_list_item = 2131427493;
        public static final int remote_compat_single_ads_item = 2131427494;
        public static final int remote_compat_single_ads_template = 2131427495;
        public static final int remote_compat_theme_list_item = 2131427496;
        public static final int remote_hint_dlg = 2131427497;
        /**
         * Three local theme fragment layouts (ads, compat and plain) plus one online layout; the
         * list view each fragment looks up has to be declared in the layout that fragment
         * inflates.
         */
        public static final int remote_local_theme_ads_fragment = 2131427498;
        public static final int remote_local_theme_compat_fragment = 2131427499;
        public static final int remote_local_theme_fragment = 2131427500;
        public static final int remote_online_theme_fragment = 2131427501;
        public static final int remote_rate_dlg = 2131427502;
        public static final int remote_suggest_poster = 2131427503;
        public static final int remote_suggest_poster_item = 2131427504;
        public static final int remote_theme_grid_item = 2131427505;
        public static final int remote_theme_list_item = 2131427506;
        /**
         * scroll_indicator_item_layout pairs by name with Id.scroll_indicator_icon and
         * Id.scroll_indicator_icon_wrapper.
         */
        public static final int scroll_indicator_item_layout = 2131427521;
        public static final int sound_theme_fragment = 2131427540;
        public static final int sound_vibrate_switch_layout = 2131427541;
        /**
         * The full-screen and host-view layouts are distinct ids, so the zero_ads dialog variants
         * inflate different layout files.
         */
        public static final int zero_ads_dlg_full_screen = 2131427578;
        public static final int zero_ads_dlg_host_view = 2131427579;
    }

    /**
     * Inside RemoteUiResources, nested classes included, the simple name String refers to this
     * holder. A declaration added here such as a String field given a text literal would not
     * compile, so such code has to write java.lang.String. The fields are ids of text resources,
     * read through a string lookup.
     */
    public static final class String {

        /**
         * The remote_ strings take the nine consecutive values from 2131624220 to 2131624228.
         */
        public static final int remote_ads_action = 2131624220;
        public static final int remote_apply = 2131624221;
        public static final int remote_fetch_theme_error = 2131624222;
        public static final int remote_menu_gift_title = 2131624223;
        public static final int remote_more_theme = 2131624224;
        public static final int remote_no_more_theme = 2131624225;
        public static final int remote_rate_dlg_msg = 2131624226;
        public static final int remote_rate_dlg_no_thank = 2131624227;
        public static final int remote_rate_dlg_yes = 2131624228;
        /**
         * Shares a stem with Integer.status_bar_notification_info_maxnum; the text and the count
         * are separate resources of different types.
         */
        public static final int status_bar_notification_info_overflow = 2131625342;
        /**
         * zero_ads_no_thank and remote_rate_dlg_no_thank are separate strings with different ids,
         * so changing one wording leaves the other as it is.
         */
        public static final int zero_ads_install = 2131625464;
        public static final int zero_ads_no_thank = 2131625465;
    }

    /**
     * Style ids, used where a style or theme resource is expected, for example as a dialog's theme
     * argument; the field is only the id.
     */
    public static final class Style {

        /**
         * RemoteDlgStyle here and ZeroDlgStyle below are separate styles, so the two dialog
         * families can be restyled apart.
         */
        public static final int RemoteBannerActionStyle = 2131689761;
        public static final int RemoteDlgStyle = 2131689762;
        public static final int RemoteTheme = 2131689763;
        public static final int RemoteTheme_ActionBarStyle = 2131689764;
        public static final int RemoteTheme_ActionBarStyle_TitleStyle = 2131689765;
        /**
         * The ten TextAppearance_Compat_Notification styles take the consecutive values from
         * 2131689852 to 2131689861.
         */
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
        public static final int TextAppearance_TabPageIndicator = 2131689862;
        public static final int Theme_PageIndicatorDefaults = 2131689888;
        public static final int Widget = 2131689898;
        public static final int Widget_Compat_NotificationActionContainer = 2131689971;
        public static final int Widget_Compat_NotificationActionText = 2131689972;
        public static final int Widget_IconPageIndicator = 2131689973;
        public static final int Widget_TabPageIndicator = 2131689974;
        public static final int ZeroDlgStyle = 2131689975;
    }

    /**
     * Each int array lists attribute ids to request in a typed attribute lookup, and each
     * companion int is a zero-based position in that lookup's result. An index stays right only
     * while its array keeps its order and length; inserting an id shifts every later slot.
     */
    public static final class Styleable {

        /**
         * Eight attribute ids with consecutive values from 2130903080 to 2130903087, matched one
         * to one with indexes 0 to 7 below.
         */
        public static final int[] CompatDoubleThemeAdsGridView = {
            2130903080,
            2130903081,
            2130903082,
            2130903083,
            2130903084,
            2130903085,
            2130903086,
            2130903087
        };
        /**
         * Worked case: after a typed attribute lookup with the array above, reading slot 7
         * (adsListThemeRatio) returns the value for attribute id 2130903087, the eighth element;
         * an index of 8 or more would fall outside the result.
         */
        public static final int CompatDoubleThemeAdsGridView_adsListItemBk = 0;
        public static final int CompatDoubleThemeAdsGridView_adsListLoadErrorIcon = 1;
        public static final int CompatDoubleThemeAdsGridView_adsListLoadingBk = 2;
        public static final int CompatDoubleThemeAdsGridView_adsListLoadingIcon = 3;
        public static final int CompatDoubleThemeAdsGridView_adsListNeedFetchStats = 4;
        public static final int CompatDoubleThemeAdsGridView_adsListNeedInstalled = 5;
        public static final int CompatDoubleThemeAdsGridView_adsListNeedTitle = 6;
        public static final int CompatDoubleThemeAdsGridView_adsListThemeRatio = 7;
        /**
         * Ten attribute ids with consecutive values from 2130903166 to 2130903175, matched one to
         * one with indexes 0 to 9 below.
         */
        public static final int[] CompatListView = {
            2130903166,
            2130903167,
            2130903168,
            2130903169,
            2130903170,
            2130903171,
            2130903172,
            2130903173,
            2130903174,
            2130903175
        };
        /**
         * Worked case: CompatListView_compatThemeRatio, index 9, reads the value for attribute id
         * 2130903175, the last element; compatLoadErrorIcon, index 0, reads 2130903166.
         */
        public static final int CompatListView_compatLoadErrorIcon = 0;
        public static final int CompatListView_compatLoadingBk = 1;
        public static final int CompatListView_compatLoadingIcon = 2;
        public static final int CompatListView_compatNeedFetchStats = 3;
        public static final int CompatListView_compatNeedInstalled = 4;
        public static final int CompatListView_compatNeedTitle = 5;
        public static final int CompatListView_compatPosterBk = 6;
        public static final int CompatListView_compatPosterRatio = 7;
        public static final int CompatListView_compatThemeBk = 8;
        public static final int CompatListView_compatThemeRatio = 9;

        /**
         * Six consecutive attribute ids from 2130903225 to 2130903230, matched in order with
         * indexes 0 to 5 below.
         */
        public static final int[] FontFamily = {
            2130903225,
            2130903226,
            2130903227,
            2130903228,
            2130903229,
            2130903230
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * The three android.R.attr entries come first and take slots 0 to 2; the three app-level
         * ids fill slots 3 to 5.
         */
        public static final int[] FontFamilyFont = {
            android.R.attr.font,
            android.R.attr.fontWeight,
            android.R.attr.fontStyle,
            2130903223,
            2130903231,
            2130903232
        };
        /**
         * The indexes are listed by name, not by slot: android_fontStyle is 2 and
         * android_fontWeight is 1 because android.R.attr.fontWeight sits second and
         * android.R.attr.fontStyle third in the array above. The app-level font, fontStyle and
         * fontWeight take 3, 4 and 5.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;

        /**
         * android.R.attr.background takes slot 0, and the six app-level ids follow in ascending
         * value.
         */
        public static final int[] LinePageIndicator = {
            android.R.attr.background,
            2130903138,
            2130903242,
            2130903430,
            2130903543,
            2130903575,
            2130903644
        };
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 2;
        public static final int LinePageIndicator_lineWidth = 3;
        /**
         * The attribute id at slot 4, 2130903543, also appears in TitlePageIndicator at slot 12
         * and in UnderlinePageIndicator at slot 4. The same attribute needs a different index in
         * each set.
         */
        public static final int LinePageIndicator_selectedColor = 4;
        public static final int LinePageIndicator_strokeWidth = 5;
        public static final int LinePageIndicator_unselectedColor = 6;
        /**
         * Two attribute ids; slot 0 holds normalDrawable and slot 1 selectedDrawable.
         */
        public static final int[] PageIndicator = {
            2130903476,
            2130903544
        };
        public static final int PageIndicator_normalDrawable = 0;
        public static final int PageIndicator_selectedDrawable = 1;
        /**
         * Four consecutive attribute ids from 2130903194 to 2130903197, matched with color,
         * enable, padding and radius at indexes 0 to 3.
         */
        public static final int[] RedDot = {
            2130903194,
            2130903195,
            2130903196,
            2130903197
        };
        public static final int RedDot_dotColor = 0;
        public static final int RedDot_dotEnable = 1;
        public static final int RedDot_dotPadding = 2;
        public static final int RedDot_dotRadius = 3;
        /**
         * Five attribute ids; being in name order, the radius sits at index 2 between the bottom
         * and top corner flags, not at the end.
         */
        public static final int[] RoundImageView = {
            2130903118,
            2130903119,
            2130903526,
            2130903635,
            2130903637
        };
        /**
         * Worked case: topRightRound at index 4 reads attribute id 2130903637, the last element,
         * while roundRadius at index 2 reads 2130903526.
         */
        public static final int RoundImageView_bottomLeftRound = 0;
        public static final int RoundImageView_bottomRightRound = 1;
        public static final int RoundImageView_roundRadius = 2;
        public static final int RoundImageView_topLeftRound = 3;
        public static final int RoundImageView_topRightRound = 4;
        /**
         * Two attribute ids, radiusX at slot 0 and radiusY at slot 1.
         */
        public static final int[] RoundWrapper = {
            2130903505,
            2130903506
        };
        public static final int RoundWrapper_radiusX = 0;
        public static final int RoundWrapper_radiusY = 1;
        /**
         * A one-element array, so titleOffsetDips is the only slot and its index is 0.
         */
        public static final int[] SlidingTabLayout = {
            2130903625
        };
        public static final int SlidingTabLayout_titleOffsetDips = 0;

        /**
         * Declared before its array, which does no harm because the index is a constant; slot 0 is
         * the only element of SuggestPoster.
         */
        public static final int SuggestPoster_posterRatio = 0;
        public static final int[] SuggestPoster = {
            2130903494
        };
        /**
         * Two attribute ids, gridItemBk at slot 0 and gridThemeRatio at slot 1.
         */
        public static final int[] ThemeGridView = {
            2130903278,
            2130903279
        };
        public static final int ThemeGridView_gridItemBk = 0;
        public static final int ThemeGridView_gridThemeRatio = 1;
        /**
         * The attribute values skip numbers (2130903433, then 2130903436), yet the indexes run 0
         * to 7 with no gap, because an index follows the position in the array, not the attribute
         * value.
         */
        public static final int[] ThemeListView = {
            2130903433,
            2130903436,
            2130903437,
            2130903438,
            2130903440,
            2130903441,
            2130903442,
            2130903449
        };
        /**
         * Worked case: listLoadErrorIcon, index 1, reads attribute id 2130903436; listThemeRatio,
         * index 7, reads 2130903449.
         */
        public static final int ThemeListView_listItemBk = 0;
        public static final int ThemeListView_listLoadErrorIcon = 1;
        public static final int ThemeListView_listLoadingBk = 2;
        public static final int ThemeListView_listLoadingIcon = 3;
        public static final int ThemeListView_listNeedFetchStats = 4;
        public static final int ThemeListView_listNeedInstalled = 5;
        public static final int ThemeListView_listNeedTitle = 6;
        public static final int ThemeListView_listThemeRatio = 7;
        /**
         * Fifteen attributes: the three android.R.attr entries at slots 0 to 2, then twelve
         * app-level ids at slots 3 to 14.
         */
        public static final int[] TitlePageIndicator = {
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.background,
            2130903142,
            2130903233,
            2130903234,
            2130903235,
            2130903236,
            2130903237,
            2130903238,
            2130903429,
            2130903542,
            2130903543,
            2130903626,
            2130903636
        };
        /**
         * Declared in name order, so the three framework indexes come out reversed: background 2,
         * textColor 1, textSize 0, matching their positions in the array above.
         */
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_clipPadding = 3;
        public static final int TitlePageIndicator_footerColor = 4;
        public static final int TitlePageIndicator_footerIndicatorHeight = 5;
        public static final int TitlePageIndicator_footerIndicatorStyle = 6;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
        public static final int TitlePageIndicator_footerLineHeight = 8;
        public static final int TitlePageIndicator_footerPadding = 9;
        /**
         * linePosition at index 10 reads attribute id 2130903429;
         * Integer.default_title_indicator_line_position is a separate resource that nothing in
         * this class links to it.
         */
        public static final int TitlePageIndicator_linePosition = 10;
        public static final int TitlePageIndicator_selectedBold = 11;
        public static final int TitlePageIndicator_selectedColor = 12;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        /**
         * android.R.attr.background takes slot 0, and four app-level ids follow at slots 1 to 4.
         */
        public static final int[] UnderlinePageIndicator = {
            android.R.attr.background,
            2130903211,
            2130903213,
            2130903214,
            2130903543
        };
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 1;
        public static final int UnderlinePageIndicator_fadeLength = 2;
        public static final int UnderlinePageIndicator_fades = 3;
        /**
         * selectedColor here is slot 4, the same attribute id as slot 12 in TitlePageIndicator.
         */
        public static final int UnderlinePageIndicator_selectedColor = 4;
        /**
         * Five consecutive attribute ids from 2130903651 to 2130903655, matched in order with
         * indexes 0 to 4 below.
         */
        public static final int[] ViewPagerIndicator = {
            2130903651,
            2130903652,
            2130903653,
            2130903654,
            2130903655
        };
        /**
         * Each index reads one style attribute from the five-element array above; an index of 5 or
         * more would fall outside the result.
         */
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 4;

    }


}
