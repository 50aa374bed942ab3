/*
 * Holds fixed int identifiers in three nested holder classes, LayoutIds, ViewIds and DrawableIds,
 * with no methods and no logic; callers read them as qualified static fields such as
 * ResourceIds.ViewIds.skip. Most fields have literal initializers, which makes them constant
 * variables that javac copies into every class that reads them. A few are blank finals assigned in
 * their holder's static initializer, so they are read at run time and their first read initializes
 * that holder. The shown values of the three holders fall in separate numeric ranges, but some
 * simple field names repeat across holders with different values.
 */
package com.lantavel.barley.ads;

/**
 * Only a namespace for the three holders. Because names such as inbuy_fb_native_banner,
 * remote_suggest_poster and zero_ads_dlg_btn_close exist in more than one holder with different
 * values, statically importing two holders' members makes those simple names ambiguous; qualify
 * them by holder instead.
 */
public final class ResourceIds {

    /**
     * Shown values run from 2131427357 (ad_fl) to 2131427579 (zero_ads_dlg_host_view), above every
     * ViewIds value (at most 2131297101), so a raw int from this holder can't be confused with a
     * view or drawable id. Literal-initialized fields are compiled into callers, so a changed
     * value here only takes effect in a caller after that caller is recompiled.
     */
    public static final class LayoutIds {
        /**
         * The new_remote_ fields use the consecutive values 2131427456 to 2131427462, item at
         * 2131427456 and template at 2131427457, each one apart.
         */
        public static final int new_remote_compat_ads_template = 2131427457;
        public static final int new_remote_compat_ads_item = 2131427456;
        public static final int am_full_content_ad_view = 2131427362;
        public static final int zero_ads_dlg_full_screen = 2131427578;
        public static final int am_full_appinstall_ad_view = 2131427361;
        public static final int exit_app_ads_layout = 2131427391;
        public static final int new_remote_compat_double_ads_template = 2131427459;
        /**
         * Blank final set to 2131427439 in the static initializer below rather than here. It is
         * therefore not a constant variable: it can't be a switch case label or an annotation
         * value, it isn't inlined into callers, and reading it triggers LayoutIds initialization,
         * unlike the literal-initialized fields.
         */
        public static final int loading_ads_view;
        public static final int remote_local_theme_ads_fragment = 2131427498;
        public static final int new_remote_compat_double_ads_item = 2131427458;
        public static final int remote_local_theme_compat_fragment = 2131427499;
        public static final int bottom_banner_ad = 2131427368;
        public static final int remote_local_theme_fragment = 2131427500;
        public static final int zero_ads_dlg_host_view = 2131427579;
        public static final int change_size_drag_view = 2131427369;
        public static final int fb_normal_native_ads = 2131427393;
        /**
         * ViewIds also declares inbuy_fb_native_banner, but with 2131296649; the two are distinct
         * values and must not be swapped.
         */
        public static final int inbuy_fb_native_banner = 2131427431;
        public static final int remote_online_theme_fragment = 2131427501;
        /**
         * remote_suggest_poster_item is 2131427504, one above remote_suggest_poster (2131427503);
         * ViewIds has its own remote_suggest_poster with the unrelated value 2131296822.
         */
        public static final int remote_suggest_poster_item = 2131427504;
        public static final int remote_hint_dlg = 2131427497;
        public static final int sound_vibrate_switch_layout = 2131427541;
        public static final int scroll_indicator_item_layout = 2131427521;
        public static final int ad_layout = 2131427358;
        public static final int am_install_theme_ad_view = 2131427364;
        public static final int exit_app_am_banner_ads_layout = 2131427392;
        /**
         * The notification_ fields use the fifteen consecutive values 2131427465
         * (notification_action) to 2131427479 (notification_template_part_time), ascending in name
         * order, for example big_media 2131427469, big_media_custom 2131427470, big_media_narrow
         * 2131427471.
         */
        public static final int notification_template_big_media_narrow = 2131427471;
        public static final int notification_template_custom_big = 2131427473;
        public static final int new_remote_compat_theme_list_item = 2131427460;
        public static final int notification_media_action = 2131427467;
        public static final int am_install_gift_ad_view = 2131427363;
        public static final int notification_template_lines_media = 2131427475;
        public static final int gift_am_install_ads = 2131427411;
        public static final int notification_template_part_chronometer = 2131427478;
        public static final int am_content_theme_ad_view = 2131427360;
        public static final int notification_media_cancel_action = 2131427468;
        public static final int skip_countdown_view = 2131427538;
        public static final int remote_theme_list_item = 2131427506;
        /**
         * remote_activity_theme (2131427488) opens a consecutive run through
         * remote_theme_list_item (2131427506) that covers every remote_ layout field here, ordered
         * by name: remote_compat_ads_item 2131427489, remote_compat_ads_template 2131427490, and
         * so on.
         */
        public static final int remote_activity_theme = 2131427488;
        public static final int fragment_custom_ads = 2131427400;
        public static final int remote_compat_double_ads_template = 2131427492;
        public static final int notification_action_tombstone = 2131427466;
        public static final int notification_template_media = 2131427476;
        public static final int notification_template_icon_group = 2131427474;
        public static final int sound_theme_fragment = 2131427540;
        public static final int notification_template_big_media_narrow_custom = 2131427472;
        public static final int remote_compat_single_ads_template = 2131427495;
        public static final int remote_compat_theme_list_item = 2131427496;
        /**
         * ad_fl holds the lowest value in this holder, 2131427357, with ad_layout directly above
         * it at 2131427358.
         */
        public static final int ad_fl = 2131427357;
        public static final int notification_template_media_custom = 2131427477;
        public static final int notification_action = 2131427465;
        public static final int notification_template_big_media_custom = 2131427470;
        public static final int remote_compat_ads_template = 2131427490;
        public static final int remote_compat_single_ads_item = 2131427494;
        public static final int remote_compat_double_ads_item = 2131427491;
        public static final int remote_compat_ads_item = 2131427489;
        public static final int remote_compat_poster_list_item = 2131427493;
        public static final int new_remote_theme_list_item = 2131427462;
        public static final int remote_suggest_poster = 2131427503;
        public static final int remote_theme_grid_item = 2131427505;
        public static final int remote_rate_dlg = 2131427502;
        public static final int new_remote_hint_dlg = 2131427461;
        public static final int notification_template_big_media = 2131427469;
        public static final int notification_template_part_time = 2131427479;
        /**
         * Blank final assigned 2131427543 in the static initializer, next to splash_content at
         * 2131427544; both behave like loading_ads_view, read at run time and not usable where a
         * constant expression is required.
         */
        public static final int splash_ads_countdown;
        public static final int splash_content;

        static {
            loading_ads_view = 2131427439;
            splash_ads_countdown = 2131427543;
            splash_content = 2131427544;
        }
    }

    /**
     * Shown values run from 2131296272 (ab_native_advanced_ads_action) to 2131297101
     * (zero_hint_dlg_bottom), between the DrawableIds and LayoutIds ranges. Six fields (app_icon,
     * app_title, countdown_skip, countdown_text, full_ads_layout, splash_picture) are blank finals
     * set in the static initializer at the end of this holder.
     */
    public static final class ViewIds {
        public static final int menu_gift = 2131296700;
        public static final int am_content_theme_summary = 2131296337;
        public static final int am_install_gift_avatar = 2131296340;
        public static final int am_content_theme_image = 2131296335;
        public static final int sound_settings = 2131296948;
        public static final int am_install_gift_headline = 2131296343;
        public static final int am_install_theme_image = 2131296350;
        public static final int am_install_gift_summary = 2131296345;
        public static final int notification_background = 2131296734;
        public static final int normal = 2131296733;
        public static final int am_content_theme_media = 2131296336;
        public static final int notification_main_column_container = 2131296736;
        public static final int bottom_view_container = 2131296383;
        public static final int ads_image_view = 2131296317;
        public static final int async = 2131296368;
        public static final int am_install_theme_media = 2131296351;
        public static final int sound_seek_bar = 2131296947;
        public static final int chronometer = 2131296398;
        public static final int skip_countdown = 2131296945;
        public static final int remote_poster_cover = 2131296816;
        public static final int am_content_theme_headline = 2131296334;
        public static final int ads_image_container = 2131296316;
        public static final int am_install_gift_close = 2131296341;
        public static final int remote_compat_theme_ads_poster_container = 2131296784;
        public static final int notification_main_column = 2131296735;
        public static final int remote_compat_ads_icon = 2131296765;
        public static final int remote_theme_btn_like = 2131296826;
        public static final int remote_compat_ads_tag_container = 2131296771;
        public static final int adlayout_fl = 2131296315;
        public static final int remote_theme_poster_wrapper = 2131296840;
        public static final int ads_ll = 2131296318;
        public static final int remote_compat_theme_list_downloaded2 = 2131296796;
        public static final int remote_theme_title_bar_container = 2131296841;
        /**
         * Same name as DrawableIds.zero_ads_dlg_btn_close, whose value is 2131168962; this one is
         * 2131297096.
         */
        public static final int zero_ads_dlg_btn_close = 2131297096;
        public static final int remote_theme_list_downloaded = 2131296833;
        public static final int remote_compat_theme_ads_poster = 2131296783;
        public static final int wide = 2131297073;
        public static final int remote_compat_poster_container = 2131296782;
        public static final int remote_poster_content = 2131296815;
        public static final int zero_ads_dlg_title = 2131297100;
        public static final int remote_theme_btn_comment = 2131296825;
        public static final int remote_compat_theme_container2 = 2131296790;
        public static final int remote_compat_double_ads_action = 2131296773;
        public static final int remote_compat_theme_cover2 = 2131296792;
        public static final int remote_compat_ads_action = 2131296763;
        /**
         * The zero_ fields here occupy the consecutive values 2131297094 (zero_ads_divider) to
         * 2131297101 (zero_hint_dlg_bottom): btn_close 2131297096, btn_no 2131297097, btn_yes
         * 2131297098, msg 2131297099, title 2131297100.
         */
        public static final int zero_ads_dlg_btn_no = 2131297097;
        public static final int remote_compat_ads_desc = 2131296764;
        public static final int remote_theme_title_bar_wrapper = 2131296843;
        public static final int remote_compat_double_ads_info = 2131296776;
        public static final int remote_theme_btn_rate = 2131296828;
        public static final int remote_compat_ads_tag = 2131296770;
        public static final int remote_compat_theme_container1 = 2131296789;
        public static final int remote_compat_theme_list_vipthemeflag = 2131296802;
        public static final int am_install_gift_download = 2131296342;
        public static final int zero_ads_dlg_msg = 2131297099;
        public static final int loading_text = 2131296689;
        public static final int remote_compat_ads_poster_normal = 2131296769;
        public static final int remote_compat_ads_poster_container = 2131296768;
        public static final int remote_compat_theme_list_selected2 = 2131296800;
        public static final int remote_compat_theme_list_title = 2131296801;
        public static final int remote_compat_ads_poster = 2131296767;
        public static final int remote_hint_dlg_msg = 2131296806;
        public static final int remote_compat_theme_list_vipthemeflag2 = 2131296803;
        public static final int remote_compat_double_ads_icon = 2131296775;
        public static final int am_install_theme_summary = 2131296352;
        public static final int input_drag_view = 2131296658;
        public static final int bottom = 2131296381;
        public static final int zero_ads_dlg_btn_yes = 2131297098;
        public static final int remote_compat_double_ads_title = 2131296781;
        public static final int scroll_indicator_icon = 2131296888;
        public static final int remote_compat_theme_ads_title = 2131296787;
        public static final int remote_compat_theme_list_img = 2131296797;
        public static final int remote_poster_container = 2131296814;
        public static final int adjust_height = 2131296313;
        public static final int icon = 2131296639;
        public static final int remote_hint_dlg_btn_ok = 2131296805;
        public static final int icon_only = 2131296641;
        public static final int remote_compat_theme_list_img2 = 2131296798;
        public static final int adjust_width = 2131296314;
        public static final int remote_theme_grid_img = 2131296829;
        public static final int exit_app_btn_container = 2131296494;
        public static final int remote_rate_dlg_btn_cancel = 2131296818;
        public static final int sound_switch_container = 2131296950;
        public static final int remote_compat_ads_info = 2131296766;
        public static final int dark = 2131296415;
        public static final int sound_volume_text = 2131296951;
        public static final int remote_theme_list_img = 2131296834;
        public static final int triangle = 2131297054;
        public static final int standard = 2131296962;
        public static final int forever = 2131296525;
        public static final int text2 = 2131297005;
        public static final int am_install_theme_download = 2131296348;
        public static final int remote_theme_list_selected = 2131296835;
        public static final int end_padder = 2131296489;
        public static final int title = 2131297016;
        public static final int remote_compat_ads_title = 2131296772;
        public static final int auto = 2131296369;
        public static final int text = 2131297004;
        public static final int remote_theme_list = 2131296831;
        public static final int blocking = 2131296378;
        public static final int right_side = 2131296879;
        public static final int right_icon = 2131296877;
        public static final int icon_group = 2131296640;
        public static final int am_install_theme_ad = 2131296346;
        public static final int action_text = 2131296306;
        public static final int remote_theme_title_bar_refresh = 2131296842;
        public static final int am_content_theme_ad = 2131296332;
        public static final int am_content_theme_visit = 2131296338;
        public static final int action_container = 2131296297;
        public static final int scroll_indicator_icon_wrapper = 2131296889;
        public static final int sound_switch = 2131296949;
        /**
         * Starts the consecutive run 2131296649 to 2131296655 that continues with the inbuy_fbnb_
         * fields: action 2131296650, choice_container 2131296651, icon 2131296652, info_container
         * 2131296653, msg 2131296654, title 2131296655.
         */
        public static final int inbuy_fb_native_banner = 2131296649;
        public static final int container = 2131296403;
        public static final int am_install_theme_headline = 2131296349;
        public static final int remote_compat_theme_container = 2131296788;
        public static final int avatar = 2131296374;
        public static final int media_actions = 2131296697;
        public static final int remote_poster_img = 2131296817;
        public static final int none = 2131296732;
        public static final int action0 = 2131296278;
        public static final int remote_local_ads_grid_view = 2131296808;
        public static final int remote_compat_double_ads_tag_container = 2131296780;
        public static final int remote_compat_double_ads_desc = 2131296774;
        public static final int line1 = 2131296679;
        public static final int remote_theme_list_title_background1 = 2131296838;
        public static final int cancel_action = 2131296392;
        public static final int mainLayout = 2131296691;
        public static final int remote_theme_title_container = 2131296844;
        public static final int remote_theme_list_title2 = 2131296837;
        public static final int remote_theme_btn_poster_action = 2131296827;
        public static final int remote_compat_theme_list_selected = 2131296799;
        public static final int indicator_red_dot = 2131296656;
        public static final int remote_theme_list_cover = 2131296832;
        public static final int app_name_text = 2131296354;
        public static final int remote_compat_theme_ads_tag = 2131296785;
        public static final int exit_btn = 2131296496;
        public static final int remote_suggest_poster = 2131296822;
        public static final int native_ads_action = 2131296721;
        public static final int info = 2131296657;
        public static final int exit_app_ads_poster = 2131296493;
        public static final int italic = 2131296660;
        public static final int remote_hint_dlg_title = 2131296807;
        public static final int native_ads_flag_icon = 2131296723;
        public static final int remote_theme_list_title = 2131296836;
        public static final int remote_rate_dlg_icon = 2131296820;
        public static final int remote_suggest_poster_indicator = 2131296823;
        public static final int remote_compat_theme_cover = 2131296791;
        public static final int action_image = 2131296300;
        public static final int remote_compat_theme_ads_tag_container = 2131296786;
        public static final int remote_suggest_poster_pager = 2131296824;
        public static final int native_ads_title = 2131296725;
        public static final int remote_compat_double_ads_poster = 2131296777;
        public static final int time = 2131297014;
        public static final int exit_activity_btn = 2131296491;
        public static final int remote_hint_dlg_btn_cancel = 2131296804;
        public static final int line3 = 2131296680;
        public static final int action_divider = 2131296299;
        public static final int vibrate_switch = 2131297070;
        /**
         * full_advanced_install_ fields take 2131296536 to 2131296545 in name order (ads_flag
         * 2131296537, avatar 2131296538, button 2131296539, close 2131296540). The
         * full_advanced_content_ fields take 2131296528 to 2131296535, and full_ads_layout, set in
         * the static initializer, takes 2131296527 just below them.
         */
        public static final int full_advanced_install = 2131296536;
        public static final int full_advanced_install_button = 2131296539;
        public static final int full_advanced_install_image = 2131296541;
        public static final int full_advanced_install_summary = 2131296544;
        public static final int full_advanced_install_media = 2131296542;
        public static final int full_advanced_install_title = 2131296545;
        public static final int full_advanced_install_stars = 2131296543;
        public static final int full_advanced_install_avatar = 2131296538;
        public static final int full_advanced_install_ads_flag = 2131296537;
        public static final int exit_app_ads_avatar = 2131296492;
        public static final int full_advanced_content = 2131296528;
        public static final int full_advanced_content_avatar = 2131296530;
        public static final int full_advanced_content_visit_web = 2131296535;
        public static final int full_advanced_content_image = 2131296532;
        public static final int full_advanced_content_title = 2131296534;
        public static final int full_advanced_content_summary = 2131296533;
        public static final int full_advanced_content_ads_flag = 2131296529;
        public static final int full_advanced_content_close = 2131296531;
        public static final int gift_am_install_ads_progress = 2131296577;
        public static final int full_advanced_install_close = 2131296540;
        /**
         * Blank final set to 2131296410 in the static initializer; count_down (2131296408) and
         * countdown_skip (2131296409) sit directly below it, so the three form one run even though
         * two of them are assigned at run time.
         */
        public static final int countdown_text;
        public static final int skip = 2131296944;
        public static final int count_down = 2131296408;
        public static final int guide_icon = 2131296580;
        public static final int native_ads_flag = 2131296722;
        public static final int native_ads_summary = 2131296724;
        public static final int ad_container = 2131296311;
        /**
         * Blank final assigned 2131296527 at class initialization; like the other
         * static-initializer fields it is read from ViewIds at run time, so its first read
         * initializes ViewIds.
         */
        public static final int full_ads_layout;
        public static final int inbuy_fbnb_choice_container = 2131296651;
        /**
         * The ab_native_advanced_ads_ fields hold 2131296272 to 2131296276, the lowest values in
         * this holder, in name order: action, flag, ll, summary, title.
         */
        public static final int ab_native_advanced_ads_flag = 2131296273;
        public static final int ab_native_advanced_ads_action = 2131296272;
        public static final int inbuy_fbnb_icon = 2131296652;
        public static final int ab_native_advanced_ads_title = 2131296276;
        public static final int inbuy_fbnb_info_container = 2131296653;
        public static final int ab_native_advanced_ads_summary = 2131296275;
        public static final int inbuy_fbnb_title = 2131296655;
        public static final int ab_native_advanced_ads_ll = 2131296274;
        public static final int inbuy_fbnb_msg = 2131296654;
        public static final int inbuy_fbnb_action = 2131296650;
        public static final int row = 2131296881;
        public static final int zero_hint_dlg_bottom = 2131297101;
        public static final int actions = 2131296307;
        public static final int am_content_theme_avatar = 2131296333;
        public static final int am_install_gift_ad = 2131296339;
        public static final int am_install_gift_image = 2131296344;
        public static final int am_install_theme_avatar = 2131296347;
        /**
         * Blank final set to 2131296353; app_name_text, declared with a literal, holds 2131296354
         * and app_title, also a blank final, holds 2131296355.
         */
        public static final int app_icon;
        public static final int app_title;
        public static final int countdown_skip;
        public static final int light = 2131296678;
        public static final int remote_compat_double_ads_poster_container = 2131296778;
        public static final int remote_compat_double_ads_tag = 2131296779;
        public static final int remote_compat_theme_list_adsflag = 2131296793;
        public static final int remote_compat_theme_list_adsflag2 = 2131296794;
        public static final int remote_compat_theme_list_downloaded = 2131296795;
        public static final int remote_local_ads_list_view = 2131296809;
        public static final int remote_local_list_view = 2131296810;
        public static final int remote_online_list_view = 2131296811;
        public static final int remote_online_refresh_layout = 2131296812;
        public static final int remote_poster_ads_content = 2131296813;
        public static final int remote_rate_dlg_btn_ok = 2131296819;
        public static final int remote_rate_dlg_title = 2131296821;
        public static final int remote_theme_iv_no_data = 2131296830;
        public static final int remote_theme_list_title_background2 = 2131296839;
        public static final int round_image_view = 2131296880;
        public static final int set_default_button = 2131296907;
        /**
         * Blank final assigned 2131296957 in the static initializer that follows.
         */
        public static final int splash_picture;
        public static final int status_bar_latest_event_content = 2131296964;
        public static final int tag_transition_group = 2131297001;
        public static final int top = 2131297045;
        public static final int underline = 2131297057;
        public static final int zero_ads_divider = 2131297094;
        public static final int zero_ads_dlg_bottom = 2131297095;

        static {
            app_icon = 2131296353;
            app_title = 2131296355;
            countdown_skip = 2131296409;
            countdown_text = 2131296410;
            full_ads_layout = 2131296527;
            splash_picture = 2131296957;
        }
    }

    /**
     * Shown values form two bands: 2131165270 (active_me) to 2131165456 (emoji_plugin_default),
     * and 2131168142 (exit_app_action_exit_bg) to 2131168973 (zero_shape_bk_pressed). Both lie
     * below every ViewIds value. One field, default_splash_picture_list, is a blank final set in
     * the static initializer.
     */
    public static final class DrawableIds {
        public static final int remote_theme_action_bar_item_bk = 2131168676;
        public static final int transparent_drawable = 2131168928;
        public static final int close_selector = 2131165383;
        public static final int splash_emoji_icon_1 = 2131168742;
        public static final int splash_emoji_icon_2 = 2131168743;
        public static final int emoji_plugin_default = 2131165456;
        public static final int vpi__tab_unselected_pressed_holo = 2131168950;
        public static final int ic_launcher = 2131168353;
        public static final int setup_wizard = 2131168733;
        public static final int zero_dlg_bk = 2131168966;
        public static final int skip_count_down_bg = 2131168734;
        /**
         * The common_google_signin_btn_ fields take the consecutive values 2131165385 to
         * 2131165402 in name order, icon_ variants before text_ variants; for example
         * text_light_focused is 2131165400 and text_light_normal 2131165401.
         */
        public static final int common_google_signin_btn_text_light_normal = 2131165401;
        public static final int rich_simple_indicator_selected = 2131168721;
        public static final int common_google_signin_btn_icon_light_normal = 2131165392;
        public static final int rich_simple_indicator_normal = 2131168720;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131165397;
        public static final int googleg_disabled_color_18 = 2131168208;
        public static final int visit_web_selector = 2131168941;
        public static final int vpi__tab_selected_focused_holo = 2131168945;
        public static final int btn_ads_action_bk_pressed = 2131165285;
        public static final int vpi__tab_unselected_focused_holo = 2131168948;
        public static final int recent_icon_pressed = 2131168636;
        public static final int common_google_signin_btn_text_dark_normal = 2131165396;
        public static final int googleg_standard_color_18 = 2131168209;
        public static final int common_google_signin_btn_text_light = 2131165399;
        public static final int ic_close_normal = 2131168262;
        public static final int ic_close_pressed = 2131168263;
        public static final int vpi__tab_selected_pressed_holo = 2131168947;
        public static final int loading_bg = 2131168568;
        public static final int vpi__tab_selected_holo = 2131168946;
        public static final int zero_shape_bk_pressed = 2131168973;
        public static final int loading_bg_img = 2131168569;
        public static final int install_button_normal = 2131168390;
        public static final int common_google_signin_btn_text_disabled = 2131165398;
        public static final int install_button_pressed = 2131168391;
        /**
         * The vpi__tab_ fields occupy 2131168944 (indicator) to 2131168950
         * (unselected_pressed_holo), ascending by name, with the selected_ group at 2131168945 to
         * 2131168947 before the unselected_ group.
         */
        public static final int vpi__tab_indicator = 2131168944;
        public static final int common_google_signin_btn_icon_dark = 2131165385;
        public static final int common_google_signin_btn_icon_disabled = 2131165389;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131165388;
        public static final int common_google_signin_btn_text_light_normal_background = 2131165402;
        public static final int common_google_signin_btn_text_dark_focused = 2131165395;
        public static final int recent_icon_default = 2131168635;
        public static final int common_google_signin_btn_icon_light_focused = 2131165391;
        public static final int common_google_signin_btn_text_light_focused = 2131165400;
        public static final int common_google_signin_btn_text_dark = 2131165394;
        public static final int remote_dlg_bk = 2131168638;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131165393;
        public static final int common_google_signin_btn_icon_light = 2131165390;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165387;
        public static final int ic_visit_web_pressed = 2131168382;
        public static final int ic_visit_web_normal = 2131168381;
        public static final int zero_dlg_btn_default_bk_pressed = 2131168971;
        public static final int vpi__tab_unselected_holo = 2131168949;
        /**
         * active_me at 2131165270 is the lowest value in this holder, followed by
         * ads_app_icon_clear_master 2131165271, ads_app_icon_default 2131165272 and ads_view_bg
         * 2131165273.
         */
        public static final int active_me = 2131165270;
        public static final int ads_app_icon_clear_master = 2131165271;
        public static final int ads_app_icon_default = 2131165272;
        public static final int ads_view_bg = 2131165273;
        public static final int btn_ads_action_bk = 2131165283;
        public static final int btn_ads_action_bk_normal = 2131165284;
        public static final int common_full_open_on_phone = 2131165384;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165386;
        public static final int countdown_view_background = 2131165403;
        /**
         * Blank final assigned 2131165409 in the static initializer at the end of this holder; it
         * is not a constant expression, so it can't serve as a case label, and its first read
         * initializes DrawableIds.
         */
        public static final int default_splash_picture_list;
        public static final int exit_app_action_exit_bg = 2131168142;
        public static final int exit_app_action_exit_click_bg = 2131168143;
        public static final int exit_app_action_exit_text_color = 2131168144;
        public static final int exit_app_action_install_bg = 2131168145;
        public static final int exit_app_action_install_click_bg = 2131168146;
        public static final int exit_app_action_install_text_color = 2131168147;
        public static final int fb_nativeads_bk = 2131168156;
        public static final int icon_reddot = 2131168385;
        public static final int icon_vip = 2131168387;
        public static final int install_selector = 2131168392;
        public static final int new_dlg_btn_ok_text_color = 2131168595;
        public static final int new_remote_dlg_bk = 2131168602;
        public static final int new_remote_list_item_background = 2131168606;
        /**
         * notification_action_background through notify_panel_notification_icon_bg take the
         * consecutive values 2131168610 to 2131168621, in name order.
         */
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
        public static final int rating_bar_drawable = 2131168631;
        public static final int rating_bar_half_selected = 2131168632;
        public static final int rating_bar_normal = 2131168633;
        public static final int rating_bar_selected = 2131168634;
        public static final int remote_click_bk = 2131168637;
        public static final int remote_dlg_btn_bk = 2131168639;
        public static final int remote_dlg_btn_bk_normal = 2131168640;
        public static final int remote_dlg_btn_bk_pressed = 2131168641;
        public static final int remote_dlg_btn_default_bk = 2131168642;
        public static final int remote_dlg_btn_default_bk_pressed = 2131168643;
        /**
         * The remote_ic_ fields rise with their names from remote_ic_ads at 2131168644 to
         * remote_ic_theme_selected at 2131168666; each checked, pressed and unchecked variant
         * follows its base name, as in like 2131168650, like_checked 2131168651, like_pressed
         * 2131168652.
         */
        public static final int remote_ic_ads = 2131168644;
        public static final int remote_ic_ads_flag = 2131168645;
        public static final int remote_ic_comment = 2131168646;
        public static final int remote_ic_comment_checked = 2131168647;
        public static final int remote_ic_comment_pressed = 2131168648;
        public static final int remote_ic_comment_unchecked = 2131168649;
        public static final int remote_ic_like = 2131168650;
        public static final int remote_ic_like_checked = 2131168651;
        public static final int remote_ic_like_pressed = 2131168652;
        public static final int remote_ic_like_unchecked = 2131168653;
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
        public static final int remote_list_selector = 2131168670;
        public static final int remote_lite_item_text_color = 2131168671;
        public static final int remote_shape_bk_normal = 2131168672;
        public static final int remote_shape_bk_pressed = 2131168673;
        public static final int remote_suggest_poster_indicator_normal = 2131168674;
        public static final int remote_suggest_poster_indicator_selected = 2131168675;
        public static final int remote_theme_image_loading_bk = 2131168677;
        public static final int ui_round_wrapper_shadow_bk = 2131168932;
        /**
         * The zero_ drawables take the consecutive values 2131168962 to 2131168973, from
         * zero_ads_dlg_btn_close up to zero_shape_bk_pressed, the highest value in this holder.
         */
        public static final int zero_ads_dlg_btn_close = 2131168962;
        public static final int zero_ads_dlg_btn_close_normal = 2131168963;
        public static final int zero_ads_dlg_btn_close_pressed = 2131168964;
        public static final int zero_click_bk = 2131168965;
        public static final int zero_dlg_btn_bk = 2131168967;
        public static final int zero_dlg_btn_bk_normal = 2131168968;
        public static final int zero_dlg_btn_bk_pressed = 2131168969;
        public static final int zero_dlg_btn_default_bk = 2131168970;
        public static final int zero_shape_bk_normal = 2131168972;

        static {
            default_splash_picture_list = 2131165409;
        }
    }

}
