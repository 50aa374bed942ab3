/*
 * Groups integer resource ids into two nested holders, LayoutIds for layouts and ViewIds for
 * views, so callers such as ExitAppAdsView write ResourceIds.LayoutIds.x instead of reading R
 * directly. Some fields copy a value from R when the class is initialized. The rest are fixed
 * integer literals. Every field is a public static final int, and nothing here computes or checks
 * any of them.
 */
package com.admob.module;

/**
 * Holds no instance state; its only members are the two static nested classes of constants.
 */
public final class ResourceIds {

    /**
     * Layout resource ids, read by LayoutInflater.inflate calls.
     */
    public static final class LayoutIds{
        public static final int am_full_appinstall_ad_view 			= R.layout.am_full_appinstall_ad_view;
        public static final int am_full_content_ad_view 			= R.layout.am_full_content_ad_view;


		/**
		 * Inflated by loadInstallAd and cast to NativeAppInstallAdView, so the root of this layout
		 * must be of that type.
		 */
		public static final  int exit_app_ads_layout 				= R.layout.exit_app_ads_layout;
		/**
		 * Inflated by loadBannerAd and cast to LinearLayout; the layout must also contain
		 * exit_activity_btn and ad_container.
		 */
		public static final  int exit_app_am_banner_ads_layout 				= R.layout.exit_app_am_banner_ads_layout;


        /**
         * From here to the end of this class the values are integer literals, not R references. As
         * constant expressions, Java copies them at compile time into every class that reads them,
         * so a caller sees a changed value only after that caller is recompiled.
         */
        public static final int notification_action 				= 2131427465;
        public static final int notification_action_tombstone 	    = 2131427466;
        public static final int notification_media_action 			= 2131427467;
        public static final int notification_media_cancel_action 	= 2131427468;
        public static final int notification_template_big_media 	= 2131427469;
        public static final int notification_template_big_media_custom = 2131427470;
        public static final int notification_template_big_media_narrow = 2131427471;
        public static final int notification_template_big_media_narrow_custom = 2131427472;
        public static final int notification_template_custom_big 	= 2131427473;
        public static final int notification_template_icon_group 	= 2131427474;
        public static final int notification_template_lines_media 	= 2131427475;

        public static final int notification_template_media 			= 2131427476;
        public static final int notification_template_media_custom 	= 2131427477;
        public static final int notification_template_part_chronometer 	= 2131427478;
        public static final int notification_template_part_time 			= 2131427479;

        public static final int skip_countdown_view = 2131427538;

    }
    /**
     * View ids for findViewById lookups inside the inflated ad layouts.
     */
    public static final class ViewIds{

		/**
		 * Looked up as the ExitAppPosterView and also registered as the native ad's image view, so
		 * one view plays both roles.
		 */
		public static final int exit_app_ads_poster                    = R.id.exit_app_ads_poster;
		/**
		 * Registered as the native ad's icon view; it is hidden when the ad has no icon.
		 */
		public static final int exit_app_ads_avatar                    = R.id.exit_app_ads_avatar;

		/**
		 * This row and ads_ll below are measured and their heights are passed to the poster view.
		 * Both ids must exist in exit_app_ads_layout, or populateInstallAd stops at its catch
		 * block.
		 */
		public static final int exit_app_btn_container                    = R.id.exit_app_btn_container;
		public static final int ads_ll  = R.id.ads_ll;
		/**
		 * Exit button of the banner layout; the ads view listens for its clicks.
		 */
		public static final int exit_activity_btn       = R.id.exit_activity_btn;
		public static final int ad_container       = R.id.ad_container;
		/**
		 * Title, summary and action are registered as the headline, body and call-to-action views
		 * and filled with the ad's text, so each must be a TextView.
		 */
		public static final int ab_native_advanced_ads_title           = R.id.ab_native_advanced_ads_title;
		public static final int ab_native_advanced_ads_summary         = R.id.ab_native_advanced_ads_summary;
		public static final int ab_native_advanced_ads_action          = R.id.ab_native_advanced_ads_action;

		/**
		 * Exit button of the install-ad layout; onClick matches a click against whichever exit
		 * button was bound last.
		 */
		public static final int exit_btn       = R.id.exit_btn;

		public static final int count_down       = R.id.count_down;
		public static final int skip_countdown       = R.id.skip_countdown;

		public static final int full_advanced_content_avatar       = R.id.full_advanced_content_avatar;
		public static final int full_advanced_content_title       = R.id.full_advanced_content_title;
		public static final int full_advanced_content_summary       = R.id.full_advanced_content_summary;
		public static final int full_advanced_content_visit_web      = R.id.full_advanced_content_visit_web;
		public static final int full_advanced_content_image        = R.id.full_advanced_content_image;
		public static final int full_advanced_content_close         = R.id.full_advanced_content_close;

		public static final int full_advanced_install_avatar        = R.id.full_advanced_install_avatar;
		public static final int full_advanced_install_title        = R.id.full_advanced_install_title;
		public static final int full_advanced_install_summary        = R.id.full_advanced_install_summary;
		public static final int full_advanced_install_stars        = R.id.full_advanced_install_stars;
		public static final int full_advanced_install_button         = R.id.full_advanced_install_button;

		public static final int full_advanced_install_image         = R.id.full_advanced_install_image;
		public static final int full_advanced_install_media         = R.id.full_advanced_install_media;
		public static final int full_advanced_install_close         = R.id.full_advanced_install_close;
        /**
         * Literal values again from here on; like the literals in LayoutIds, they are inlined into
         * the classes that read them at compile time.
         */
        public static final int ab_native_advanced_ads_flag = 2131296273;
        public static final int ab_native_advanced_ads_ll = 2131296274;

        public static final int full_advanced_content = 2131296528;
        public static final int full_advanced_install = 2131296536;

        public static final int full_advanced_content_ads_flag = 2131296529;
        public static final int full_advanced_install_ads_flag = 2131296537;

        public static final int chronometer = 2131296398;

        public static final int icon = 2131296639;

        public static final int action_container = 2131296297;

        public static final int action_image = 2131296300;

        public static final int action_text = 2131296306;

        public static final int action_divider = 2131296299;


        public static final int actions = 2131296307;

        public static final int adjust_height = 2131296313;
        public static final int adjust_width = 2131296314;

        public static final int auto = 2131296369;
        public static final int blocking = 2131296378;
        public static final int async = 2131296368;

        public static final int end_padder = 2131296489;

        public static final int time = 2131297014;

        public static final int title = 2131297016;

        public static final int text = 2131297004;

        public static final int text2 = 2131297005;

        public static final int line1 = 2131296679;

        public static final int line3 = 2131296680;

        public static final int notification_main_column = 2131296735;

        public static final int notification_main_column_container = 2131296736;

        public static final int right_icon = 2131296877;

        public static final int right_side = 2131296879;

        public static final int info = 2131296657;

        public static final int icon_group = 2131296640;
        public static final int status_bar_latest_event_content = 2131296964;
        public static final int skip = 2131296944;
        public static final int cancel_action = 2131296392;

        public static final int notification_background = 2131296734;
        public static final int media_actions = 2131296697;
        public static final int action0 = 2131296278;

        public static final int none = 2131296732;
        public static final int normal = 2131296733;
        public static final int standard = 2131296962;
        public static final int forever = 2131296525;
        public static final int dark = 2131296415;
        public static final int light = 2131296678;
        public static final int icon_only = 2131296641;
        public static final int italic = 2131296660;
        public static final int wide = 2131297073;


    }

}
