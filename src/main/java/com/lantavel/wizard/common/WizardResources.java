/*
 * Gathers int values from R into final nested holder classes, each named after the R section its
 * values come from: view IDs, colors, layouts, dimensions, drawables and strings. The file imports
 * nothing, so the name R resolves to the R class in com.lantavel.wizard.common itself. Most fields
 * copy one R field, but some in the color, dimension and string groups are integer literals, and
 * those keep their values whatever R holds. There are no methods and nothing mutable, so no state
 * is shared and no call order matters.
 */
package com.lantavel.wizard.common;

/**
 * Contains only nested static classes; values are read as WizardResources.Group.name, for example
 * WizardResources.WizardViewIds.wizard_title.
 */
public final class WizardResources {

    /**
     * Every value here comes from R.id of this package. Several names match entries in
     * ResourceIds.ViewIds, but those read a different package's R, so equal names do not make the
     * two constants equal.
     */
    public static final class WizardViewIds {
        public static final int setup_wizard_view_pager = R.id.setup_wizard_view_pager;
        public static final int view_pager_indicator = R.id.view_pager_indicator;
        public static final int wizard_title = R.id.wizard_title;

        public static final int wizard_switch = R.id.wizard_switch;

        public static final int wizard_enable = R.id.wizard_enable;

        public static final int wizard_button_text = R.id.wizard_button_text;

        public static final int wizard_button_checked = R.id.wizard_button_checked;
        
        public static final int input_drag_view = R.id.input_drag_view;
        
        public static final int top = R.id.top;
        public static final int bottom = R.id.bottom;
        
        public static final int indicator_red_dot = R.id.indicator_red_dot;
        
        /**
         * activate_text and activate_wave_ripple share their prefix with
         * activate_wave_ripple_color and activate_keyboard_text_color in WizardColorIds and with
         * layout_activate_keyboard in WizardLayoutIds; each still reads its own R section.
         */
        public static final int activate_text = R.id.activate_text;

        public static final int activate_wave_ripple = R.id.activate_wave_ripple;
        
        public static final int setup_vp_layout = R.id.setup_vp_layout;
        
        /**
         * The six toast_ IDs sit together, next to the toast_ colors in WizardColorIds and
         * toast_text_size in WizardDimenIds.
         */
        public static final int toast_content = R.id.toast_content;
        public static final int toast_text = R.id.toast_text;
        public static final int toast_checkbox = R.id.toast_checkbox;
        public static final int toast_switch = R.id.toast_switch;
        public static final int toast_hand = R.id.toast_hand;
        public static final int toast_title = R.id.toast_title;

        /**
         * These two IDs share their prefix with scroll_indicator_item_layout in WizardLayoutIds.
         */
        public static final int scroll_indicator_icon_wrapper = R.id.scroll_indicator_icon_wrapper;
        public static final int scroll_indicator_icon = R.id.scroll_indicator_icon;
        
        public static final int icon = R.id.icon;
        public static final int set_default_button = R.id.set_default_button;

        /**
         * From here to the end of the group the names repeat the matching entries of
         * ResourceIds.ViewIds, plus none, triangle and underline; every one reads this package's
         * R.id and none is a literal.
         */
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
        public static final int end_padder = R.id.end_padder;
        public static final int forever = R.id.forever;
        public static final int icon_group = R.id.icon_group;
        public static final int info = R.id.info;
        public static final int italic = R.id.italic;
        public static final int line1 = R.id.line1;
        public static final int line3 = R.id.line3;
        public static final int media_actions = R.id.media_actions;
        public static final int none = R.id.none;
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
        public static final int triangle = R.id.triangle;
        public static final int underline = R.id.underline;
    }

    /**
     * Values from R.color, in this order: the default_ indicator colors, the setup wizard title
     * and button colors, the activate_ and toast_ colors, then the vpi__ and material text colors.
     * The last three entries differ, as noted below.
     */
    public static final class WizardColorIds {
        public static final int default_circle_indicator_fill_color = R.color.default_circle_indicator_fill_color;
        public static final int default_circle_indicator_page_color = R.color.default_circle_indicator_page_color;
        public static final int default_circle_indicator_stroke_color = R.color.default_circle_indicator_stroke_color;
        public static final int default_line_indicator_selected_color = R.color.default_line_indicator_selected_color;
        public static final int default_line_indicator_unselected_color = R.color.default_line_indicator_unselected_color;
        public static final int default_title_indicator_footer_color = R.color.default_title_indicator_footer_color;
        public static final int default_title_indicator_selected_color = R.color.default_title_indicator_selected_color;
        public static final int default_title_indicator_text_color = R.color.default_title_indicator_text_color;
        public static final int default_underline_indicator_selected_color = R.color.default_underline_indicator_selected_color;

        public static final int setup_wizard_title_color = R.color.setup_wizard_title_color;;
        public static final int setup_wizard_button_select_color = R.color.setup_wizard_button_select_color;; ;
        public static final int setup_wizard_button_unselect_color = R.color.setup_wizard_button_unselect_color;; 
        public static final int setup_wizard_button_complete_color = R.color.setup_wizard_button_complete_color;

        /**
         * Together with the two activate_ view IDs these are the only activate_ colors; both read
         * R.color.
         */
        public static final int activate_wave_ripple_color = R.color.activate_wave_ripple_color;
        public static final int activate_keyboard_text_color = R.color.activate_keyboard_text_color;
        
        public static final int toast_title_color = R.color.toast_title_color;
        public static final int toast_text_color = R.color.toast_text_color;
        public static final int toast_switch_on_color = R.color.toast_switch_on_color;
        public static final int toast_content_bg = R.color.toast_content_bg;
        
        /**
         * The vpi__ colors share their prefix with the vpi__tab_ drawables in WizardDrawableIds,
         * and like them each entry copies one R field.
         */
        public static final int vpi__background_holo_dark = R.color.vpi__background_holo_dark;
        public static final int vpi__background_holo_light = R.color.vpi__background_holo_light;
        public static final int vpi__bright_foreground_disabled_holo_dark = R.color.vpi__bright_foreground_disabled_holo_dark;
        public static final int vpi__bright_foreground_disabled_holo_light = R.color.vpi__bright_foreground_disabled_holo_light;
        public static final int vpi__bright_foreground_holo_dark = R.color.vpi__bright_foreground_holo_dark;
        public static final int vpi__bright_foreground_holo_light = R.color.vpi__bright_foreground_holo_light;
        public static final int vpi__bright_foreground_inverse_holo_dark = R.color.vpi__bright_foreground_inverse_holo_dark;
        public static final int vpi__bright_foreground_inverse_holo_light = R.color.vpi__bright_foreground_inverse_holo_light;
        public static final int vpi__dark_theme = R.color.vpi__dark_theme;
        public static final int vpi__light_theme = R.color.vpi__light_theme;
        public static final int ripple_material_light = R.color.ripple_material_light;
        public static final int secondary_text_default_material_light = R.color.secondary_text_default_material_light;
        public static final int secondary_text_default_material_dark = R.color.secondary_text_default_material_dark;
        public static final int primary_text_default_material_dark = R.color.primary_text_default_material_dark;
        /**
         * This entry and the two after it are integer literals rather than R.color reads, so
         * changing R leaves them as they are; their values can change only by editing them here.
         */
        public static final int notification_icon_bg_color = 2131034370;
        public static final int notification_material_background_media_default_color = 2131034371;
        public static final int notification_action_color_filter = 2131034369;
    }

    /**
     * Values from R.layout: first fragment_setup_wizard and the layout_ wizard entries, then the
     * toast, drag view, activation and scroll indicator layouts, then the notification layouts,
     * whose names repeat those in ResourceIds.LayoutIds but read this package's R.
     */
    public static final class WizardLayoutIds {
        public static final int fragment_setup_wizard = R.layout.fragment_setup_wizard;
        public static final int layout_wizard_button = R.layout.layout_wizard_button;
        public static final int layout_wizard_bottom = R.layout.layout_wizard_bottom;
        public static final int layout_setup_view_pager = R.layout.layout_setup_view_pager;
        
        public static final int layout_enable_keyboard_toast = R.layout.layout_enable_keyboard_toast;
        public static final int layout_switch_keyboard_toast = R.layout.layout_switch_keyboard_toast;
        
        public static final int change_size_drag_view = R.layout.change_size_drag_view;        
        
        public static final int layout_activate_keyboard = R.layout.layout_activate_keyboard;
        
        public static final int scroll_indicator_item_layout = R.layout.scroll_indicator_item_layout;


        // For Notification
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
     * Values from R.dimen, grouped as the default_ indicator sizes, the ui_round_wrapper radii,
     * the view pager, ripple, button, hand, red dot and toast sizes, then the notification sizes.
     * Some entries further down are literals.
     */
    public static final class WizardDimenIds {
        public static final int default_circle_indicator_radius = R.dimen.default_circle_indicator_radius;
        public static final int default_circle_indicator_stroke_width = R.dimen.default_circle_indicator_stroke_width;
        public static final int default_line_indicator_gap_width = R.dimen.default_line_indicator_gap_width;
        public static final int default_line_indicator_line_width = R.dimen.default_line_indicator_line_width;
        public static final int default_line_indicator_stroke_width = R.dimen.default_line_indicator_stroke_width;
        public static final int default_title_indicator_clip_padding = R.dimen.default_title_indicator_clip_padding;
        public static final int default_title_indicator_footer_indicator_height = R.dimen.default_title_indicator_footer_indicator_height;
        public static final int default_title_indicator_footer_indicator_underline_padding = R.dimen.default_title_indicator_footer_indicator_underline_padding;
        public static final int default_title_indicator_footer_line_height = R.dimen.default_title_indicator_footer_line_height;
        public static final int default_title_indicator_footer_padding = R.dimen.default_title_indicator_footer_padding;
        public static final int default_title_indicator_text_size = R.dimen.default_title_indicator_text_size;
        public static final int default_title_indicator_title_padding = R.dimen.default_title_indicator_title_padding;
        public static final int default_title_indicator_top_padding = R.dimen.default_title_indicator_top_padding;

        public static final int ui_round_wrapper_radius_x = R.dimen.ui_round_wrapper_radius_x;
        public static final int ui_round_wrapper_radius_y = R.dimen.ui_round_wrapper_radius_y;

        public static final int viewpager_height = R.dimen.viewpager_height;
        public static final int wave_ripple_radius = R.dimen.wave_ripple_radius;

        public static final int wizard_button_layout_margin_top = R.dimen.wizard_button_layout_margin_top;
        
        /**
         * first_hand_start_x, first_hand_start_y and second_hand_move_x form the only x/y pair
         * group here, and they sit next to ic_hand in WizardDrawableIds by name.
         */
        public static final int first_hand_start_x = R.dimen.first_hand_start_x;
        public static final int first_hand_start_y = R.dimen.first_hand_start_y;
        public static final int second_hand_move_x = R.dimen.second_hand_move_x;
        
        public static final int red_dot_view_default_radius = R.dimen.red_dot_view_default_radius;
        public static final int red_dot_default_radius = R.dimen.red_dot_default_radius;
        
        public static final int wizard_button_text_size = R.dimen.wizard_button_text_size;
        
        public static final int toast_text_size = R.dimen.toast_text_size;
     // For notification, start.
        public static final int notification_action_icon_size = R.dimen.notification_action_icon_size;
        public static final int notification_action_text_size = R.dimen.notification_action_text_size;
        public static final int notification_big_circle_margin = R.dimen.notification_big_circle_margin;
        public static final int notification_content_margin_start = R.dimen.notification_content_margin_start;
        /**
         * notification_large_icon_height and notification_large_icon_width are literals, as are
         * notification_small_icon_size_as_large and notification_subtext_size below. Every other
         * notification dimension in this run reads R.dimen.
         */
        public static final int notification_large_icon_height = 2131099940;
        public static final int notification_large_icon_width = 2131099941;
        public static final int notification_main_column_padding_top = R.dimen.notification_main_column_padding_top;
        public static final int notification_media_narrow_margin = R.dimen.notification_media_narrow_margin;
        public static final int notification_right_icon_size = R.dimen.notification_right_icon_size;
        public static final int notification_right_side_padding_top = R.dimen.notification_right_side_padding_top;
        public static final int notification_small_icon_background_padding = R.dimen.notification_small_icon_background_padding;
        public static final int notification_small_icon_size_as_large = 2131099947;
        public static final int notification_subtext_size = 2131099948;
        public static final int notification_top_pad = R.dimen.notification_top_pad;
        public static final int notification_top_pad_large_text = R.dimen.notification_top_pad_large_text;

        /**
         * wizard_bottom_padding_top reads R.dimen and shares its prefix with layout_wizard_bottom
         * in WizardLayoutIds.
         */
        public static final int wizard_bottom_padding_top = R.dimen.wizard_bottom_padding_top;;
        
        /**
         * All five compat_ entries are literals rather than R.dimen reads. Their values rise by
         * exactly one per line, from 2131099742 to 2131099746, in declaration order.
         */
        public static final int compat_button_inset_horizontal_material = 2131099742;
        public static final int compat_button_inset_vertical_material = 2131099743;
        public static final int compat_button_padding_horizontal_material = 2131099744;
        public static final int compat_button_padding_vertical_material = 2131099745;
        public static final int compat_control_corner_material = 2131099746;
    }

    /**
     * Values from R.drawable. Every entry in this group copies one R field; none is a literal.
     */
    public static final class WizardDrawableIds {
        public static final int recent_icon_default = R.drawable.recent_icon_default;
        public static final int recent_icon_pressed = R.drawable.recent_icon_pressed;

        public static final int transparent_drawable = R.drawable.transparent_drawable;

        public static final int wizard_button_default_bg = R.drawable.wizard_button_default_bg;
        public static final int wizard_button_pressed_bg = R.drawable.wizard_button_pressed_bg;
        public static final int wizard_button_bg = R.drawable.wizard_button_bg;
        
        public static final int wizard_button_checked_bg = R.drawable.wizard_button_checked_bg;
        public static final int wizard_button_ic_checked = R.drawable.wizard_button_ic_checked;
        public static final int wizard_checked_button_selector = R.drawable.wizard_checked_button_selector;
        
        public static final int wizard_indicator_normal = R.drawable.wizard_indicator_normal;
        public static final int wizard_indicator_selected = R.drawable.wizard_indicator_selected;
        
        /**
         * The four enable_switch_ drawables split into thumb and track, with the track in general,
         * off and on forms.
         */
        public static final int enable_switch_track = R.drawable.enable_switch_track;
        public static final int enable_switch_thumb = R.drawable.enable_switch_thumb;
        public static final int enable_switch_track_off = R.drawable.enable_switch_track_off;
        public static final int enable_switch_track_on = R.drawable.enable_switch_track_on;
        
        public static final int wizard_bg = R.drawable.wizard_bg;
        
        public static final int activate_keyboard_bg = R.drawable.activate_keyboard_bg;
        public static final int guide_bg = R.drawable.guide_bg;
        public static final int activate_keyboard_arrow = R.drawable.activate_keyboard_arrow;
        
        public static final int switch_radio_default = R.drawable.switch_radio_default;
        public static final int switch_radio_select = R.drawable.switch_radio_select;
        public static final int switch_checkbox_selector = R.drawable.switch_checkbox_selector;
        
        public static final int icon_reddot = R.drawable.icon_reddot;       
        
        public static final int rich_simple_indicator_normal = R.drawable.rich_simple_indicator_normal;
        public static final int rich_simple_indicator_selected = R.drawable.rich_simple_indicator_selected;
        
        public static final int vpi__tab_indicator = R.drawable.vpi__tab_indicator;
        public static final int vpi__tab_selected_focused_holo = R.drawable.vpi__tab_selected_focused_holo;
        public static final int vpi__tab_unselected_focused_holo = R.drawable.vpi__tab_unselected_focused_holo;
        public static final int vpi__tab_selected_pressed_holo = R.drawable.vpi__tab_selected_pressed_holo;
        public static final int vpi__tab_unselected_pressed_holo = R.drawable.vpi__tab_unselected_pressed_holo;
        public static final int vpi__tab_selected_holo = R.drawable.vpi__tab_selected_holo;
        public static final int vpi__tab_unselected_holo = R.drawable.vpi__tab_unselected_holo;
        public static final int notification_action_background = R.drawable.notification_action_background;
        public static final int notification_bg = R.drawable.notification_bg;
        public static final int notification_bg_low = R.drawable.notification_bg_low;
        public static final int notification_bg_low_normal = R.drawable.notification_bg_low_normal;
        public static final int notification_bg_low_pressed = R.drawable.notification_bg_low_pressed;
        public static final int notification_bg_normal = R.drawable.notification_bg_normal;
        public static final int notification_bg_normal_pressed = R.drawable.notification_bg_normal_pressed;
        public static final int notification_icon_background = R.drawable.notification_icon_background;
        public static final int notification_template_icon_bg = R.drawable.notification_template_icon_bg;
        public static final int notification_template_icon_low_bg = R.drawable.notification_template_icon_low_bg;
        public static final int notification_tile_bg = R.drawable.notification_tile_bg;
        public static final int notify_panel_notification_icon_bg = R.drawable.notify_panel_notification_icon_bg;
        public static final int ui_round_wrapper_shadow_bk = R.drawable.ui_round_wrapper_shadow_bk;
        public static final int emoji_img_01 = R.drawable.emoji_img_01;
        public static final int emoji_img_02 = R.drawable.emoji_img_02;
        public static final int emoji_img_03 = R.drawable.emoji_img_03;
        public static final int remote_ic_ads = R.drawable.remote_ic_ads;
        public static final int ic_hand = R.drawable.ic_hand;
    }

    /**
     * Three entries read R.string. status_bar_notification_info_overflow is a literal, like the
     * fixed entries in the color and dimension groups, so it does not follow R.
     */
    public static final class WizardStringIds {
        public static final int switch_emoji = R.string.switch_emoji;
        public static final int enable_emoji = R.string.enable_emoji;
        public static final int activate_keyboard = R.string.activate_keyboard;
        public static final int status_bar_notification_info_overflow = 2131625342;
    }

}
