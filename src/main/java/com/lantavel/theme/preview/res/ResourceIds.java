/*
 * Collects the values of the package's R class into final nested holder classes, grouped as view,
 * layout, animation and style IDs, so the theme preview screens reach them through ResourceIds.
 * ThemeDetailActivity passes LayoutIds.theme_detail_activity to setContentView,
 * ViewIds.container_layout to findViewById and AnimIds.theme_detail_activity_out to
 * overridePendingTransition. ThemePopupWindow inflates LayoutIds.theme_detail_popup_window, finds
 * four of its views through ViewIds and passes StyleIds.PopupWindowInAndOut to setAnimationStyle.
 * There are no methods and no mutable state, only static final ints, so no call order applies.
 */
package com.lantavel.theme.preview.res;

import com.lantavel.theme.preview.R;

/**
 * Holds only nested static classes, so callers read values as ResourceIds.Group.name, for example
 * ResourceIds.ViewIds.theme_name.
 */
public final class ResourceIds {

    /**
     * The IDs passed to findViewById. The popup looks up theme_download_txt, theme_name and
     * theme_detail_img in its inflated layout and then calls setOnClickListener and setText on
     * them, so that layout must contain these IDs, or findViewById returns null and those calls
     * throw.
     */
    public static final class ViewIds {
         public static final int theme_download_txt = R.id.theme_download_txt;
        public static final int theme_name = R.id.theme_name;
        public static final int theme_detail_img = R.id.theme_detail_img;
        /**
         * ThemePopupWindow casts the view with this ID to LinearLayout before it removes all of
         * its children and adds the banner, so in theme_detail_popup_window this view must be a
         * LinearLayout or the cast throws ClassCastException.
         */
        public static final int am_banner_layout = R.id.am_banner_layout;
        public static final int action0 = R.id.action0;
        public static final int action_container = R.id.action_container;
        public static final int action_divider = R.id.action_divider;
        public static final int action_image = R.id.action_image;
        public static final int action_text = R.id.action_text;
        public static final int actions = R.id.actions;
        public static final int async = R.id.async;
        public static final int blocking = R.id.blocking;
        public static final int cancel_action = R.id.cancel_action;
        public static final int chronometer = R.id.chronometer;
        /**
         * ThemeDetailActivity looks this up in its own content layout, posts the popup's creation
         * to it and uses it as the showAtLocation anchor, so it must exist in
         * theme_detail_activity.
         */
        public static final int container_layout = R.id.container_layout;
        public static final int end_padder = R.id.end_padder;
        public static final int forever = R.id.forever;
        public static final int icon = R.id.icon;
        public static final int icon_group = R.id.icon_group;
        public static final int info = R.id.info;
        public static final int italic = R.id.italic;
        public static final int line1 = R.id.line1;
        public static final int line3 = R.id.line3;
        public static final int media_actions = R.id.media_actions;
        public static final int normal = R.id.normal;
        public static final int notification_background = R.id.notification_background;
        public static final int notification_main_column = R.id.notification_main_column;
        public static final int notification_main_column_container = R.id.notification_main_column_container;
        public static final int right_icon = R.id.right_icon;
        public static final int right_side = R.id.right_side;
        public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
        public static final int tag_transition_group = R.id.tag_transition_group;
        public static final int text = R.id.text;
        public static final int text2 = R.id.text2;
        public static final int time = R.id.time;
        public static final int title = R.id.title;
    }

    /**
     * theme_detail_activity becomes the activity's content view; theme_detail_popup_window is
     * inflated with a null parent and set as the popup's content view.
     */
    public static final class LayoutIds {
        public static final int theme_detail_activity = R.layout.theme_detail_activity;
        public static final int theme_detail_popup_window = R.layout.theme_detail_popup_window;

        public static final int notification_action = R.layout.notification_action;
        public static final int notification_action_tombstone = R.layout.notification_action_tombstone;
        public static final int notification_media_action = R.layout.notification_media_action;
        public static final int notification_media_cancel_action = R.layout.notification_media_cancel_action;
        public static final int notification_template_big_media = R.layout.notification_template_big_media;
        public static final int notification_template_big_media_custom = R.layout.notification_template_big_media_custom;
        public static final int notification_template_big_media_narrow = R.layout.notification_template_big_media_narrow;
        public static final int notification_template_big_media_narrow_custom = R.layout.notification_template_big_media_narrow_custom;
        public static final int notification_template_custom_big = R.layout.notification_template_custom_big;
        public static final int notification_template_icon_group = R.layout.notification_template_icon_group;
        public static final int notification_template_lines_media = R.layout.notification_template_lines_media;
        public static final int notification_template_media = R.layout.notification_template_media;
        public static final int notification_template_media_custom = R.layout.notification_template_media_custom;
        public static final int notification_template_part_chronometer = R.layout.notification_template_part_chronometer;
        public static final int notification_template_part_time = R.layout.notification_template_part_time;
    }

    /**
     * ThemeDetailActivity.finish passes theme_detail_activity_out as the exit animation, with 0 as
     * the enter animation. It therefore plays on every finish, whether that comes from onStop,
     * from the popup's dismissal or from the download click.
     */
    public static final class AnimIds {
        public static final int theme_detail_in = R.anim.theme_detail_in;
        public static final int theme_detail_activity_out = R.anim.theme_detail_activity_out;
        public static final int theme_detail_out = R.anim.theme_detail_out;
    }

    /**
     * PopupWindowInAndOut goes to PopupWindow.setAnimationStyle, so it must be a style that
     * defines the window's enter and exit animations for the popup.
     */
    public static final class StyleIds {
        public static final int PopupWindowInAndOut = R.style.PopupWindowInAndOut;

        public static final int Semitransparent = R.style.Semitransparent;
        public static final int TextAppearance_Compat_Notification = R.style.TextAppearance_Compat_Notification;
        public static final int TextAppearance_Compat_Notification_Info = R.style.TextAppearance_Compat_Notification_Info;
        public static final int TextAppearance_Compat_Notification_Info_Media = R.style.TextAppearance_Compat_Notification_Info_Media;
        public static final int TextAppearance_Compat_Notification_Line2 = R.style.TextAppearance_Compat_Notification_Line2;
        public static final int TextAppearance_Compat_Notification_Line2_Media = R.style.TextAppearance_Compat_Notification_Line2_Media;
        public static final int TextAppearance_Compat_Notification_Media = R.style.TextAppearance_Compat_Notification_Media;
        public static final int TextAppearance_Compat_Notification_Time = R.style.TextAppearance_Compat_Notification_Time;
        public static final int TextAppearance_Compat_Notification_Time_Media = R.style.TextAppearance_Compat_Notification_Time_Media;
        public static final int TextAppearance_Compat_Notification_Title = R.style.TextAppearance_Compat_Notification_Title;
        public static final int TextAppearance_Compat_Notification_Title_Media = R.style.TextAppearance_Compat_Notification_Title_Media;
        public static final int Widget_Compat_NotificationActionContainer = R.style.Widget_Compat_NotificationActionContainer;
        public static final int Widget_Compat_NotificationActionText = R.style.Widget_Compat_NotificationActionText;
    }
}
