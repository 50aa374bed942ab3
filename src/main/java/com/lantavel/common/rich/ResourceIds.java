/*
 * Re-exports the rich chooser's and sticker holder's layout, view, drawable, string and styleable
 * ids from this package's R. The nested classes keep R's own lowercase kind names, so a caller
 * writes ResourceIds.layout.rich_layout where it would write R.layout.rich_layout. Every field is
 * copied from R, so a renamed or removed resource fails to compile here.
 */
package com.lantavel.common.rich;

/**
 * The rich chooser's and sticker holder's resource names, as the generated R of this package
 * holds them.
 */
public final class ResourceIds {
    /**
     * The sticker holder's layout and the chooser's two layouts.
     */
    public static final class layout {
        public static final int rich_holder_sticker = R.layout.rich_holder_sticker;
        public static final int rich_layout = R.layout.rich_layout;
        public static final int rich_layout_top_in = R.layout.rich_layout_top_in;
    }

    /**
     * Views inside those layouts: the sticker container, the chooser's subject, tab grid and
     * suggest view, and the indicator bar with its centre view and its left, switch and right
     * buttons.
     */
    public static final class id {
        public static final int rich_holder_sticker_container = R.id.rich_holder_sticker_container;
        public static final int rich_chooser_subject = R.id.rich_chooser_subject;
        public static final int rich_grid_tab = R.id.rich_grid_tab;
        public static final int rich_chooser_indicator_bar_center_view = R.id.rich_chooser_indicator_bar_center_view;
        public static final int rich_suggest_view = R.id.rich_suggest_view;
        public static final int rich_chooser_indicator_bar = R.id.rich_chooser_indicator_bar;
        public static final int rich_chooser_indicator_bar_left_button = R.id.rich_chooser_indicator_bar_left_button;
        public static final int rich_chooser_indicator_bar_switch_button = R.id.rich_chooser_indicator_bar_switch_button;
        public static final int rich_chooser_indicator_bar_right_button = R.id.rich_chooser_indicator_bar_right_button;
    }

    /**
     * Drawables used by the chooser.
     */
    public static final class drawable {
        public static final int hev_vp_double_indicator_normal = R.drawable.hev_vp_double_indicator_normal;
        public static final int rich_choice_sticker_pressed = R.drawable.rich_choice_sticker_pressed;
        public static final int rich_choice_sticker_normal = R.drawable.rich_choice_sticker_normal;
        public static final int hev_white_keyboard_click = R.drawable.hev_white_keyboard_click;
        public static final int rich_transform_pressed = R.drawable.rich_transform_pressed;
        public static final int hev_white_delete_click = R.drawable.hev_white_delete_click;
    }

    /**
     * A string resource id, not the text itself; it still has to be resolved through a Context
     * before use.
     */
    public static final class string {
        public static final int pref_remember_page_position = R.string.pref_remember_page_position;
    }

    /**
     * RichEmoji is the attribute array to pass to obtainStyledAttributes; each RichEmoji_ int is
     * the index of one attribute in the TypedArray that call returns, giving the indicator bar's
     * height, left-right, top and bottom padding, and the indicator position.
     */
    public static final class styleable {
        public static final int[] RichEmoji = R.styleable.RichEmoji;
        public static final int RichEmoji_rich_indicator_bar_height = R.styleable.RichEmoji_rich_indicator_bar_height;
        public static final int RichEmoji_rich_indicator_bar_left_right_padding = R.styleable.RichEmoji_rich_indicator_bar_left_right_padding;
        public static final int RichEmoji_rich_indicator_bar_top_padding = R.styleable.RichEmoji_rich_indicator_bar_top_padding;
        public static final int RichEmoji_rich_indicator_bar_bottom_padding = R.styleable.RichEmoji_rich_indicator_bar_bottom_padding;
        public static final int RichEmoji_rich_indicator_position = R.styleable.RichEmoji_rich_indicator_position;
    }
}
