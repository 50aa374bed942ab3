/*
 * Groups the generated R class's resource ids by resource type in nested classes, where each
 * constant has the same name and value as its R field, so callers can reach them through these
 * classes.
 */
package com.lantavel.barley.common;

/**
 * Resource ids of this package's screens and keyboard parts, taken from the generated R.
 */
public final class ResourceIds {

    /**
     * View ids from R.id; a field renamed here no longer matches its R.id entry by name, so keep
     * both names the same.
     */
    public static final class IdRes {
        public static final int btn_cancel_delete = R.id.btn_cancel_delete;
        public static final int btn_delete_word = R.id.btn_delete_word;
        public static final int delete_content_text_view = R.id.delete_content_text_view;
        public static final int drawer_item_list_view = R.id.drawer_item_list_view;
        public static final int emojiplugin_content = R.id.emojiplugin_content;
        public static final int font_picker_content = R.id.font_picker_content;
        public static final int function_img_view = R.id.function_img_view;
        public static final int function_name_text_view = R.id.function_name_text_view;
        public static final int function_red_dot_img_view = R.id.function_red_dot_img_view;
        public static final int function_view_content = R.id.function_view_content;
        public static final int hottheme_img_view = R.id.hottheme_img_view;
        public static final int hottheme_name_text_view = R.id.hottheme_name_text_view;
        public static final int hottheme_preview = R.id.hottheme_preview;
        public static final int hottheme_theme_list_downloaded = R.id.hottheme_theme_list_downloaded;
        public static final int icon_theme_more = R.id.icon_theme_more;
        public static final int item_exit_content = R.id.item_exit_content;
        public static final int item_icon = R.id.item_icon;
        public static final int item_name = R.id.item_name;
        public static final int item_setting_content = R.id.item_setting_content;
        public static final int keyboard_drawer_logo = R.id.keyboard_drawer_logo;
        public static final int mainLayoutMain = R.id.mainLayoutMain;
        public static final int settings_content = R.id.settings_content;
        public static final int sound_content = R.id.sound_content;
        public static final int tag_ImageUrl = R.id.tag_ImageUrl;
        public static final int tag_ThemeInfo = R.id.tag_ThemeInfo;
        public static final int tag_position = R.id.tag_position;
        public static final int title_text_view = R.id.title_text_view;
        public static final int tool_bar_image_button = R.id.tool_bar_image_button;
        public static final int tool_bar_new_entry = R.id.tool_bar_new_entry;
        public static final int tool_bar_view = R.id.tool_bar_view;
        public static final int tool_function_exit = R.id.tool_function_exit;
        public static final int tool_function_image_layout = R.id.tool_function_image_layout;
        public static final int tool_function_layout = R.id.tool_function_layout;
        public static final int tool_function_pager_layout = R.id.tool_function_pager_layout;
        public static final int tool_function_view = R.id.tool_function_view;
        public static final int tool_hottheme_view = R.id.tool_hottheme_view;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_title = R.id.toolbar_title;
    }

    /**
     * Layout ids from R.layout, each under the same name as its R field.
     */
    public static final class LayoutRes {
        public static final int delete_word_layout = R.layout.delete_word_layout;
        public static final int drawer_item_layout = R.layout.drawer_item_layout;
        public static final int emojiplugin_layout = R.layout.emojiplugin_layout;
        public static final int font_picker_layout = R.layout.font_picker_layout;
        public static final int function_grid_view_item = R.layout.function_grid_view_item;
        public static final int hottheme_grid_view_item = R.layout.hottheme_grid_view_item;
        public static final int settings_layout = R.layout.settings_layout;
        public static final int sound_layout = R.layout.sound_layout;
        public static final int tool_bar_pager = R.layout.tool_bar_pager;
        public static final int tool_bar_recycler_view_item = R.layout.tool_bar_recycler_view_item;
        public static final int tool_function = R.layout.tool_function;
        public static final int tool_hottheme = R.layout.tool_hottheme;
    }

    /**
     * Drawable ids from R.drawable, each under the same name as its R field.
     */
    public static final class DrawableRes {
        public static final int download_icon_normal = R.drawable.download_icon_normal;
        public static final int function_entry_settings_selector = R.drawable.function_entry_settings_selector;
        public static final int function_entry_theme_selector = R.drawable.function_entry_theme_selector;
        public static final int function_entry_typeface_selector = R.drawable.function_entry_typeface_selector;
        public static final int function_entry_color_emoji_selector = R.drawable.function_entry_color_emoji_selector;
        public static final int function_entry_share_selector = R.drawable.function_entry_share_selector;
        public static final int function_entry_evaluate_selector = R.drawable.function_entry_evaluate_selector;
        public static final int hot_theme_click = R.drawable.hot_theme_click;
        public static final int ic_loading = R.drawable.ic_loading;
        public static final int ic_load_error = R.drawable.ic_load_error;
        public static final int keyboard_sound_default = R.drawable.keyboard_sound_default;
        public static final int new_remote_item_click_background = R.drawable.new_remote_item_click_background;
        public static final int new_remote_item_title_background = R.drawable.new_remote_item_title_background;
        public static final int remote_list_item_selected_line = R.drawable.remote_list_item_selected_line;
        public static final int return_icon = R.drawable.return_icon;
        public static final int theme_drawer_select = R.drawable.theme_drawer_select;
        public static final int theme_item_shadow_bk = R.drawable.theme_item_shadow_bk;
        public static final int transparent = R.drawable.transparent;
    }

    /**
     * Colour ids from R.color, under their R names.
     */
    public static final class ColorRes {
        public static final int remote_theme_item_title_color_selected = R.color.remote_theme_item_title_color_selected;
        public static final int remote_theme_item_title_color_unselected = R.color.remote_theme_item_title_color_unselected;
    }

    /**
     * Dimension ids from R.dimen, under their R names.
     */
    public static final class DimenRes {
        public static final int delete_word_window_w = R.dimen.delete_word_window_w;
        public static final int delete_word_window_h = R.dimen.delete_word_window_h;
    }

    /**
     * String ids from R.string, under their R names.
     */
    public static final class StringRes {
        public static final int delete_word_head_content = R.string.delete_word_head_content;
        public static final int delete_word_tail_content = R.string.delete_word_tail_content;
    }

    /**
     * Array ids from R.array, under their R names.
     */
    public static final class ArrayRes {
        public static final int functions_name = R.array.functions_name;
    }
}
