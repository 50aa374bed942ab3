/*
 * Holds integer resource identifiers in three nested classes (Drawable2 for drawables, Id for view
 * ids, Layout for layout files) that the activities and views of this package pass to
 * setContentView, findViewById, inflate and getDrawable. Most fields carry their value inline and
 * so are compile-time constants, which means any class reading them gets the number copied in when
 * it is compiled. Every field that those activities and views actually read is instead assigned in
 * its class's static block, so its value is read from this class at run time.
 */
package com.lantavel.exitapp.module;

public final class AppResources {
	/**
	 * Drawable resource ids. In this package only app_poster is read: OwnAppView falls back to it
	 * when the host app does not supply both an own_app_pkg string and an own_app_poster drawable.
	 */
	public static final class Drawable2 {
		/**
		 * Declared without an initializer, so it is not a constant variable; the static block
		 * below gives it its value, and readers such as OwnAppView fetch it from this field at run
		 * time instead of having it inlined.
		 */
		public static final int app_poster;
		public static final int close_selector = 2131165383;
		public static final int common_full_open_on_phone = 2131165384;
		public static final int common_google_signin_btn_icon_dark = 2131165385;
		public static final int common_google_signin_btn_icon_dark_focused = 2131165386;
		public static final int common_google_signin_btn_icon_dark_normal = 2131165387;
		public static final int common_google_signin_btn_icon_dark_normal_background = 2131165388;
		public static final int common_google_signin_btn_icon_disabled = 2131165389;
		public static final int common_google_signin_btn_icon_light = 2131165390;
		public static final int common_google_signin_btn_icon_light_focused = 2131165391;
		public static final int common_google_signin_btn_icon_light_normal = 2131165392;
		public static final int common_google_signin_btn_icon_light_normal_background = 2131165393;
		public static final int common_google_signin_btn_text_dark = 2131165394;
		public static final int common_google_signin_btn_text_dark_focused = 2131165395;
		public static final int common_google_signin_btn_text_dark_normal = 2131165396;
		public static final int common_google_signin_btn_text_dark_normal_background = 2131165397;
		public static final int common_google_signin_btn_text_disabled = 2131165398;
		public static final int common_google_signin_btn_text_light = 2131165399;
		public static final int common_google_signin_btn_text_light_focused = 2131165400;
		public static final int common_google_signin_btn_text_light_normal = 2131165401;
		public static final int common_google_signin_btn_text_light_normal_background = 2131165402;
		public static final int custom_ic_ads = 2131165404;
		public static final int exit_app_action_exit_bg = 2131168142;
		public static final int exit_app_action_exit_click_bg = 2131168143;
		public static final int exit_app_action_exit_text_color = 2131168144;
		public static final int exit_app_action_install_bg = 2131168145;
		public static final int exit_app_action_install_click_bg = 2131168146;
		public static final int exit_app_action_install_text_color = 2131168147;
		public static final int googleg_disabled_color_18 = 2131168208;
		public static final int googleg_standard_color_18 = 2131168209;
		public static final int ic_close_normal = 2131168262;
		public static final int ic_close_pressed = 2131168263;
		public static final int ic_loading = 2131168356;
		public static final int ic_loading_big = 2131168357;
		public static final int ic_visit_web_normal = 2131168381;
		public static final int ic_visit_web_pressed = 2131168382;
		public static final int install_button_normal = 2131168390;
		public static final int install_button_pressed = 2131168391;
		public static final int install_selector = 2131168392;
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
		 * The default-poster lookup in OwnAppView does not read this field; it searches the host
		 * package by the name own_app_poster through getIdentifier. Id also has an own_app_poster
		 * field, which is a separate view id with a different value.
		 */
		public static final int own_app_poster = 2131168623;
		public static final int rating_bar_drawable = 2131168631;
		public static final int rating_bar_half_selected = 2131168632;
		public static final int rating_bar_normal = 2131168633;
		public static final int rating_bar_selected = 2131168634;
		public static final int remote_ic_ads_flag = 2131168645;
		public static final int skip_count_down_bg = 2131168734;
		public static final int visit_web_selector = 2131168941;

		static {
			// Runs when Drawable2 is initialized. A read of app_poster triggers that
			// initialization because the field is not a constant, while reads of the inline
			// constants do not.
			app_poster = 2131165277;
		}
	}

	/**
	 * View ids matched against views in the inflated layouts. findViewById returns null when an id
	 * is absent from the current layout, and the callers dereference the result straight away, so
	 * each id read here must exist in the layout it is looked up in.
	 */
	public static final class Id {
		public static final int ab_native_advanced_ads_action = 2131296272;
		public static final int ab_native_advanced_ads_flag = 2131296273;
		public static final int ab_native_advanced_ads_ll = 2131296274;
		public static final int ab_native_advanced_ads_summary = 2131296275;
		public static final int ab_native_advanced_ads_title = 2131296276;
		public static final int action0 = 2131296278;
		public static final int action_container = 2131296297;
		public static final int action_divider = 2131296299;
		public static final int action_image = 2131296300;
		public static final int action_text = 2131296306;
		public static final int actions = 2131296307;
		public static final int ad_container = 2131296311;
		public static final int adjust_height = 2131296313;
		public static final int adjust_width = 2131296314;
		public static final int ads_ll = 2131296318;
		public static final int async = 2131296368;
		public static final int auto = 2131296369;
		public static final int blocking = 2131296378;
		public static final int cancel_action = 2131296392;
		public static final int chronometer = 2131296398;
		public static final int count_down = 2131296408;
		public static final int dark = 2131296415;
		public static final int end_padder = 2131296489;
		public static final int exit_activity_btn = 2131296491;
		public static final int exit_app_ads_avatar = 2131296492;
		public static final int exit_app_ads_poster = 2131296493;
		public static final int exit_app_btn_container = 2131296494;
		/**
		 * The frame that ExitAppAdsActivity sizes and fills with the ad view; it must be in
		 * exit_app_activty_layout, since onCreate calls getLayoutParams on it without a null
		 * check.
		 */
		public static final int exit_app_container;
		public static final int exit_btn = 2131296496;
		public static final int forever = 2131296525;
		public static final int full_advanced_content = 2131296528;
		public static final int full_advanced_content_ads_flag = 2131296529;
		public static final int full_advanced_content_avatar = 2131296530;
		public static final int full_advanced_content_close = 2131296531;
		public static final int full_advanced_content_image = 2131296532;
		public static final int full_advanced_content_summary = 2131296533;
		public static final int full_advanced_content_title = 2131296534;
		public static final int full_advanced_content_visit_web = 2131296535;
		public static final int full_advanced_install = 2131296536;
		public static final int full_advanced_install_ads_flag = 2131296537;
		public static final int full_advanced_install_avatar = 2131296538;
		public static final int full_advanced_install_button = 2131296539;
		public static final int full_advanced_install_close = 2131296540;
		public static final int full_advanced_install_image = 2131296541;
		public static final int full_advanced_install_media = 2131296542;
		public static final int full_advanced_install_stars = 2131296543;
		public static final int full_advanced_install_summary = 2131296544;
		public static final int full_advanced_install_title = 2131296545;
		public static final int icon = 2131296639;
		public static final int icon_group = 2131296640;
		public static final int icon_only = 2131296641;
		public static final int info = 2131296657;
		public static final int italic = 2131296660;
		public static final int light = 2131296678;
		public static final int line1 = 2131296679;
		public static final int line3 = 2131296680;
		public static final int loading_ads_flag = 2131296684;
		/**
		 * The exit button shown while the ad is still loading; ExitAppAdsActivity compares clicks
		 * against this button's id.
		 */
		public static final int loading_error_exit_btn;
		public static final int loading_ic;
		public static final int media_actions = 2131296697;
		public static final int none = 2131296732;
		public static final int normal = 2131296733;
		public static final int notification_background = 2131296734;
		public static final int notification_main_column = 2131296735;
		public static final int notification_main_column_container = 2131296736;
		/**
		 * OwnAppView looks up the install and exit buttons inside this container, so both ids must
		 * sit beneath it in own_app_view_layout.
		 */
		public static final int own_app_btn_container;
		public static final int own_app_container;
		public static final int own_app_exit_btn;
		public static final int own_app_install_btn;
		/**
		 * Id of the poster view, which OwnAppView assigns to an OwnAppPosterImageView field, so
		 * the layout must declare that view type here.
		 */
		public static final int own_app_poster;
		public static final int right_icon = 2131296877;
		public static final int right_side = 2131296879;
		public static final int skip = 2131296944;
		public static final int skip_countdown = 2131296945;
		public static final int standard = 2131296962;
		public static final int status_bar_latest_event_content = 2131296964;
		public static final int text = 2131297004;
		public static final int text2 = 2131297005;
		public static final int time = 2131297014;
		public static final int title = 2131297016;
		public static final int wide = 2131297073;

		static {
			// Assigned here rather than inline, like every id in this class that the activities
			// and OwnAppView read, so those readers load the value from this field when they run.
			exit_app_container = 2131296495;
			loading_error_exit_btn = 2131296686;
			loading_ic = 2131296687;
			own_app_btn_container = 2131296739;
			own_app_container = 2131296740;
			own_app_exit_btn = 2131296741;
			own_app_install_btn = 2131296742;
			own_app_poster = 2131296743;
		}
	}

	/**
	 * Layout resource ids passed to setContentView by the two activities and to LayoutInflater by
	 * OwnAppView.
	 */
	public static final class Layout {
		public static final int am_full_appinstall_ad_view = 2131427361;
		public static final int am_full_content_ad_view = 2131427362;
		/**
		 * Content view of ExitAppAdsActivity; it has to contain exit_app_container, loading_ic and
		 * loading_error_exit_btn.
		 */
		public static final int exit_app_activty_layout;
		public static final int exit_app_ads_layout = 2131427391;
		public static final int exit_app_am_banner_ads_layout = 2131427392;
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
		 * Content view of OwnAdsActivity, which must hold own_app_container.
		 */
		public static final int own_activity_layout;
		/**
		 * Inflated by OwnAppView directly into itself; it holds the poster and the button
		 * container.
		 */
		public static final int own_app_view_layout;
		public static final int skip_countdown_view = 2131427538;

		static {
			exit_app_activty_layout = 2131427390;
			own_activity_layout = 2131427484;
			own_app_view_layout = 2131427485;
		}
	}
}
