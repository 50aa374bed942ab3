/*
 * Collects integer resource identifiers for this UI module into nested constant-holder classes,
 * one per resource kind, plus a styleable class that groups attribute identifiers into arrays with
 * matching index constants. Nothing here executes; the file only declares values. The AttrRes
 * values reappear as literals inside the styleable arrays, and each Name_attr index constant gives
 * the position of that attribute in the array Name, so an attribute, its array entry and its index
 * must be changed together. Every int field is a compile-time constant, so javac copies its value
 * into each class that uses it, and a changed value only takes effect once those classes are
 * recompiled.
 */
package com.lantavel.common.uimodule;

/**
 * Final and without fields of its own; it only serves as a namespace for the nested classes.
 */
public final class ResourceIds {

    /**
     * Attribute identifiers. Every constant here appears as a literal in at least one styleable
     * array, and every array entry not at an android_-named index equals one of these values.
     * Adding or renumbering an attribute therefore means editing the matching array literal as
     * well.
     */
    public static final class AttrRes {
        public static final int centered = 0x7f030062;
        public static final int clipPadding = 0x7f030066;
        public static final int dotColor = 0x7f03009a;
        public static final int dotEnable = 0x7f03009b;
        public static final int dotPadding = 0x7f03009c;
        public static final int dotRadius = 0x7f03009d;
        public static final int fadeDelay = 0x7f0300ab;
        public static final int fadeLength = 0x7f0300ad;
        public static final int fades = 0x7f0300ae;
        public static final int font = 0x7f0300b7;
        public static final int fontProviderAuthority = 0x7f0300b9;
        public static final int fontProviderCerts = 0x7f0300ba;
        public static final int fontProviderFetchStrategy = 0x7f0300bb;
        public static final int fontProviderFetchTimeout = 0x7f0300bc;
        public static final int fontProviderPackage = 0x7f0300bd;
        public static final int fontProviderQuery = 0x7f0300be;
        public static final int fontStyle = 0x7f0300bf;
        public static final int fontWeight = 0x7f0300c0;
        public static final int footerColor = 0x7f0300c1;
        public static final int footerIndicatorHeight = 0x7f0300c2;
        public static final int footerIndicatorStyle = 0x7f0300c3;
        public static final int footerIndicatorUnderlinePadding = 0x7f0300c4;
        public static final int footerLineHeight = 0x7f0300c5;
        public static final int footerPadding = 0x7f0300c6;
        public static final int gapWidth = 0x7f0300ca;
        public static final int linePosition = 0x7f030185;
        public static final int lineWidth = 0x7f030186;
        public static final int normalDrawable = 0x7f0301b4;
        public static final int radiusX = 0x7f0301d1;
        public static final int radiusY = 0x7f0301d2;
        public static final int selectedBold = 0x7f0301f6;
        /**
         * This value is shared by three groups: it sits at index 4 of LinePageIndicator, index 12
         * of TitlePageIndicator and index 4 of UnderlinePageIndicator, so each group reads it
         * through its own index constant.
         */
        public static final int selectedColor = 0x7f0301f7;
        public static final int selectedDrawable = 0x7f0301f8;
        public static final int strokeWidth = 0x7f030217;
        public static final int titleOffsetDips = 0x7f030249;
        public static final int titlePadding = 0x7f03024a;
        public static final int topPadding = 0x7f030254;
        public static final int unselectedColor = 0x7f03025c;
        public static final int vpiIconPageIndicatorStyle = 0x7f030263;
        public static final int vpiLinePageIndicatorStyle = 0x7f030264;
        public static final int vpiTabPageIndicatorStyle = 0x7f030265;
        public static final int vpiTitlePageIndicatorStyle = 0x7f030266;
        public static final int vpiUnderlinePageIndicatorStyle = 0x7f030267;
    }

    /**
     * Boolean resource identifiers. As in each typed class here, all values share one upper 16-bit
     * block (0x7f04 in this class), so a value pasted into the wrong class stands out.
     */
    public static final class BoolRes {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;
        public static final int default_circle_indicator_centered = 0x7f040018;
        public static final int default_circle_indicator_snap = 0x7f040019;
        public static final int default_line_indicator_centered = 0x7f04001a;
        public static final int default_title_indicator_selected_bold = 0x7f04001b;
        public static final int default_underline_indicator_fades = 0x7f04001c;
    }

    /**
     * Color resource identifiers, all in the 0x7f05 block.
     */
    public static final class ColorRes {
        public static final int default_circle_indicator_fill_color = 0x7f05004b;
        public static final int default_circle_indicator_page_color = 0x7f05004c;
        public static final int default_circle_indicator_stroke_color = 0x7f05004d;
        public static final int default_line_indicator_selected_color = 0x7f05004e;
        public static final int default_line_indicator_unselected_color = 0x7f05004f;
        public static final int default_title_indicator_footer_color = 0x7f050052;
        public static final int default_title_indicator_selected_color = 0x7f050053;
        public static final int default_title_indicator_text_color = 0x7f050054;
        public static final int default_underline_indicator_selected_color = 0x7f050055;
        public static final int notification_action_color_filter = 0x7f050101;
        public static final int notification_icon_bg_color = 0x7f050102;
        public static final int notification_material_background_media_default_color = 0x7f050103;
        public static final int primary_text_default_material_dark = 0x7f05010b;
        public static final int ripple_material_light = 0x7f050143;
        public static final int secondary_text_default_material_dark = 0x7f050145;
        public static final int secondary_text_default_material_light = 0x7f050146;
        public static final int vpi__background_holo_dark = 0x7f05018c;
        public static final int vpi__background_holo_light = 0x7f05018d;
        public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f05018e;
        public static final int vpi__bright_foreground_disabled_holo_light = 0x7f05018f;
        public static final int vpi__bright_foreground_holo_dark = 0x7f050190;
        public static final int vpi__bright_foreground_holo_light = 0x7f050191;
        public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f050192;
        public static final int vpi__bright_foreground_inverse_holo_light = 0x7f050193;
        public static final int vpi__dark_theme = 0x7f050194;
        public static final int vpi__light_theme = 0x7f050195;
    }

    /**
     * Integer resource identifiers in the 0x7f0a block. The declaration order of the nested
     * classes does not follow their blocks and has no effect.
     */
    public static final class IntegerRes {
        public static final int cancel_button_image_alpha = 0x7f0a0004;
        public static final int default_circle_indicator_orientation = 0x7f0a003f;
        public static final int default_title_indicator_footer_indicator_style = 0x7f0a0040;
        public static final int default_title_indicator_line_position = 0x7f0a0041;
        public static final int default_underline_indicator_fade_delay = 0x7f0a0042;
        public static final int default_underline_indicator_fade_length = 0x7f0a0043;
        public static final int status_bar_notification_info_maxnum = 0x7f0a005b;
    }

    /**
     * Dimension identifiers in the 0x7f06 block. The fields are independent constants, so their
     * order carries no meaning.
     */
    public static final class DimenRes {
        public static final int compat_button_inset_horizontal_material = 0x7f06005e;
        public static final int compat_button_inset_vertical_material = 0x7f06005f;
        public static final int compat_button_padding_horizontal_material = 0x7f060060;
        public static final int compat_button_padding_vertical_material = 0x7f060061;
        public static final int compat_control_corner_material = 0x7f060062;
        public static final int default_circle_indicator_radius = 0x7f060090;
        public static final int default_circle_indicator_stroke_width = 0x7f060091;
        public static final int default_line_indicator_gap_width = 0x7f060092;
        public static final int default_line_indicator_line_width = 0x7f060093;
        public static final int default_line_indicator_stroke_width = 0x7f060094;
        public static final int default_title_indicator_clip_padding = 0x7f060096;
        public static final int default_title_indicator_footer_indicator_height = 0x7f060097;
        public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f060098;
        public static final int default_title_indicator_footer_line_height = 0x7f060099;
        public static final int default_title_indicator_footer_padding = 0x7f06009a;
        public static final int default_title_indicator_text_size = 0x7f06009b;
        public static final int default_title_indicator_title_padding = 0x7f06009c;
        public static final int default_title_indicator_top_padding = 0x7f06009d;
        public static final int notification_action_icon_size = 0x7f060120;
        public static final int notification_action_text_size = 0x7f060121;
        public static final int notification_big_circle_margin = 0x7f060122;
        public static final int notification_content_margin_start = 0x7f060123;
        public static final int notification_large_icon_height = 0x7f060124;
        public static final int notification_large_icon_width = 0x7f060125;
        public static final int notification_main_column_padding_top = 0x7f060126;
        public static final int notification_media_narrow_margin = 0x7f060127;
        public static final int notification_right_icon_size = 0x7f060128;
        public static final int notification_right_side_padding_top = 0x7f060129;
        public static final int notification_small_icon_background_padding = 0x7f06012a;
        public static final int notification_small_icon_size_as_large = 0x7f06012b;
        public static final int notification_subtext_size = 0x7f06012c;
        public static final int notification_top_pad = 0x7f06012d;
        public static final int notification_top_pad_large_text = 0x7f06012e;
        /**
         * Declared before red_dot_default_radius although its value is one higher; only the values
         * matter, not the order of declaration.
         */
        public static final int red_dot_view_default_radius = 0x7f06013d;
        public static final int red_dot_default_radius = 0x7f06013c;
        public static final int ui_round_wrapper_radius_x = 0x7f0601ce;
        public static final int ui_round_wrapper_radius_y = 0x7f0601cf;
    }

    /**
     * Drawable identifiers in the 0x7f07 block. Blank lines only separate groups visually, and the
     * values are not sorted: recent_icon_default is larger than icon_reddot yet comes first.
     */
    public static final class DrawableRes {
        public static final int recent_icon_default = 0x7f070d7b;
        public static final int recent_icon_pressed = 0x7f070d7c;

        public static final int icon_reddot = 0x7f070c81;
        public static final int ui_round_wrapper_shadow_bk = 0x7f070ea4;
        public static final int remote_ic_ads = 0x7f070d84;

        public static final int rich_simple_indicator_normal = 0x7f070dd0;
        public static final int rich_simple_indicator_selected = 0x7f070dd1;
        public static final int transparent_drawable = 0x7f070ea0;
        public static final int notification_action_background = 0x7f070d62;
        public static final int notification_bg = 0x7f070d63;
        public static final int notification_bg_low = 0x7f070d64;
        public static final int notification_bg_low_normal = 0x7f070d65;
        public static final int notification_bg_low_pressed = 0x7f070d66;
        public static final int notification_bg_normal = 0x7f070d67;
        public static final int notification_bg_normal_pressed = 0x7f070d68;
        public static final int notification_icon_background = 0x7f070d69;
        public static final int notification_template_icon_bg = 0x7f070d6a;
        public static final int notification_template_icon_low_bg = 0x7f070d6b;
        public static final int notification_tile_bg = 0x7f070d6c;
        public static final int notify_panel_notification_icon_bg = 0x7f070d6d;
        public static final int vpi__tab_indicator = 0x7f070eb0;
        public static final int vpi__tab_selected_focused_holo = 0x7f070eb1;
        public static final int vpi__tab_selected_holo = 0x7f070eb2;
        public static final int vpi__tab_selected_pressed_holo = 0x7f070eb3;
        public static final int vpi__tab_unselected_focused_holo = 0x7f070eb4;
        public static final int vpi__tab_unselected_holo = 0x7f070eb5;
        public static final int vpi__tab_unselected_pressed_holo = 0x7f070eb6;
    }

    /**
     * View id identifiers in the 0x7f09 block. indicator_red_dot, info and input_drag_view hold
     * the adjacent values 0x7f090190 to 0x7f090192, even though they are declared apart.
     */
    public static final class IdRes {
        public static final int input_drag_view = 0x7f090192;
        public static final int indicator_red_dot = 0x7f090190;

        public static final int scroll_indicator_icon = 0x7f090278;
        public static final int scroll_indicator_icon_wrapper = 0x7f090279;
        public static final int set_default_button = 0x7f09028b;
        public static final int action0 = 0x7f090016;
        public static final int action_container = 0x7f090029;
        public static final int action_divider = 0x7f09002b;
        public static final int action_image = 0x7f09002c;
        public static final int action_text = 0x7f090032;
        public static final int actions = 0x7f090033;
        public static final int async = 0x7f090070;
        public static final int blocking = 0x7f09007a;
        public static final int bottom = 0x7f09007d;
        public static final int cancel_action = 0x7f090088;
        public static final int chronometer = 0x7f09008e;
        public static final int end_padder = 0x7f0900e9;
        public static final int forever = 0x7f09010d;
        public static final int icon = 0x7f09017f;
        public static final int icon_group = 0x7f090180;
        public static final int info = 0x7f090191;
        public static final int italic = 0x7f090194;
        public static final int line1 = 0x7f0901a7;
        public static final int line3 = 0x7f0901a8;
        public static final int media_actions = 0x7f0901b9;
        public static final int none = 0x7f0901dc;
        public static final int normal = 0x7f0901dd;
        public static final int notification_background = 0x7f0901de;
        public static final int notification_main_column = 0x7f0901df;
        public static final int notification_main_column_container = 0x7f0901e0;
        public static final int right_icon = 0x7f09026d;
        public static final int right_side = 0x7f09026f;
        public static final int status_bar_latest_event_content = 0x7f0902c4;
        public static final int tag_transition_group = 0x7f0902e9;
        public static final int text = 0x7f0902ec;
        public static final int text2 = 0x7f0902ed;
        public static final int time = 0x7f0902f6;
        public static final int title = 0x7f0902f8;
        public static final int top = 0x7f090315;
        public static final int triangle = 0x7f09031e;
        public static final int underline = 0x7f090321;
    }

    /**
     * Layout identifiers in the 0x7f0b block.
     */
    public static final class LayoutRes {

        public static final int change_size_drag_view = 0x7f0b0029;

        public static final int scroll_indicator_item_layout = 0x7f0b00c1;

        public static final int notification_action = 0x7f0b0089;
        public static final int notification_action_tombstone = 0x7f0b008a;
        public static final int notification_media_action = 0x7f0b008b;
        public static final int notification_media_cancel_action = 0x7f0b008c;
        public static final int notification_template_big_media = 0x7f0b008d;
        public static final int notification_template_big_media_custom = 0x7f0b008e;
        public static final int notification_template_big_media_narrow = 0x7f0b008f;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b0090;
        public static final int notification_template_custom_big = 0x7f0b0091;
        public static final int notification_template_icon_group = 0x7f0b0092;
        public static final int notification_template_lines_media = 0x7f0b0093;
        public static final int notification_template_media = 0x7f0b0094;
        public static final int notification_template_media_custom = 0x7f0b0095;
        public static final int notification_template_part_chronometer = 0x7f0b0096;
        public static final int notification_template_part_time = 0x7f0b0097;
    }

    /**
     * Groups attribute identifiers per styleable name. Each int[] lists attribute values, and each
     * Name_attr constant is the zero-based position of attr within the array Name, not an
     * identifier itself. Index constants from different groups overlap freely (many are 0), so an
     * index only has meaning with its own array. The entries of every array here are in ascending
     * numeric order, and the index constants follow that order rather than the alphabetical order
     * of their names.
     */
    public static final class styleable {

        /**
         * Positions follow the array values, so android_fontWeight is 1 and android_fontStyle is
         * 2. The three entries without the android_ prefix take 3 to 5 in font, fontStyle,
         * fontWeight order.
         */
        public static final int FontFamilyFont_android_font = 0x00000000;
        public static final int FontFamilyFont_android_fontStyle = 0x00000002;
        public static final int FontFamilyFont_android_fontWeight = 0x00000001;
        public static final int FontFamilyFont_font = 0x00000003;
        public static final int FontFamilyFont_fontStyle = 0x00000004;
        public static final int FontFamilyFont_fontWeight = 0x00000005;

        /**
         * Indices 0 to 5 into FontFamily. Each equals the position of the matching consecutive
         * AttrRes value, from fontProviderAuthority to fontProviderQuery.
         */
        public static final int FontFamily_fontProviderAuthority = 0x00000000;
        public static final int FontFamily_fontProviderCerts = 0x00000001;
        public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;
        public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;
        public static final int FontFamily_fontProviderPackage = 0x00000004;
        public static final int FontFamily_fontProviderQuery = 0x00000005;

        /**
         * Position 0 holds the one entry that is not in AttrRes. Positions 1 to 6 hold centered,
         * gapWidth, lineWidth, selectedColor, strokeWidth and unselectedColor.
         */
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 2;
        public static final int LinePageIndicator_lineWidth = 3;
        public static final int LinePageIndicator_selectedColor = 4;
        public static final int LinePageIndicator_strokeWidth = 5;
        public static final int LinePageIndicator_unselectedColor = 6;
        /**
         * PageIndicator has two entries, normalDrawable at 0 and selectedDrawable at 1.
         */
        public static final int PageIndicator_normalDrawable = 0;
        public static final int PageIndicator_selectedDrawable = 1;

        /**
         * The four consecutive AttrRes values dotColor to dotRadius fill RedDot in declaration
         * order, so dotRadius is read at index 3.
         */
        public static final int RedDot_dotColor = 0;
        public static final int RedDot_dotEnable = 1;
        public static final int RedDot_dotPadding = 2;
        public static final int RedDot_dotRadius = 3;

        /**
         * RoundWrapper pairs AttrRes.radiusX at 0 with AttrRes.radiusY at 1.
         */
        public static final int RoundWrapper_radiusX = 0;
        public static final int RoundWrapper_radiusY = 1;

        /**
         * SlidingTabLayout has a single entry, so titleOffsetDips is index 0.
         */
        public static final int SlidingTabLayout_titleOffsetDips = 0;

        /**
         * Declared out of numeric order: the three android_ entries take 0 to 2 as textSize,
         * textColor and background. The rest run from clipPadding at 3 to topPadding at 14,
         * fifteen entries in all.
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
        public static final int TitlePageIndicator_linePosition = 10;
        public static final int TitlePageIndicator_selectedBold = 11;
        public static final int TitlePageIndicator_selectedColor = 12;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        /**
         * The android_background entry at 0 holds the same array value as index 0 of
         * LinePageIndicator and index 2 of TitlePageIndicator.
         */
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 1;
        public static final int UnderlinePageIndicator_fadeLength = 2;
        public static final int UnderlinePageIndicator_fades = 3;
        public static final int UnderlinePageIndicator_selectedColor = 4;
        /**
         * Indices 0 to 4, one per consecutive vpi*Style value in AttrRes, in the same order.
         */
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 4;
        /**
         * Six entries. The length must stay equal to the number of FontFamily_ index constants,
         * since each constant indexes this array.
         */
        public static final int[] FontFamily = {
                0x7f0300b9, 0x7f0300ba, 0x7f0300bb, 0x7f0300bc,
                0x7f0300bd, 0x7f0300be
        };
        /**
         * Worked lookup: FontFamilyFont_font is 3, and FontFamilyFont[3] is 0x7f0300b7, the value
         * of AttrRes.font.
         */
        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f, 0x7f0300b7,
                0x7f0300bf, 0x7f0300c0
        };
        /**
         * Seven entries matching the LinePageIndicator_ indices 0 to 6. For example,
         * LinePageIndicator_strokeWidth is 5, and entry 5 is 0x7f030217, which is
         * AttrRes.strokeWidth.
         */
        public static final int[] LinePageIndicator = {
                0x010100d4, 0x7f030062, 0x7f0300ca, 0x7f030186,
                0x7f0301f7, 0x7f030217, 0x7f03025c
        };
        /**
         * AttrRes.normalDrawable, then AttrRes.selectedDrawable.
         */
        public static final int[] PageIndicator = {
                0x7f0301b4, 0x7f0301f8
        };
        public static final int[] RedDot = {
                0x7f03009a, 0x7f03009b, 0x7f03009c, 0x7f03009d
        };
        /**
         * Entry 0 equals AttrRes.radiusX and entry 1 equals AttrRes.radiusY, matching
         * RoundWrapper_radiusX and RoundWrapper_radiusY.
         */
        public static final int[] RoundWrapper = {
                0x7f0301d1, 0x7f0301d2
        };
        public static final int[] SlidingTabLayout = {
                0x7f030249
        };
        /**
         * Fifteen entries. For example, TitlePageIndicator_footerLineHeight is 8, and entry 8 is
         * 0x7f0300c5, which is AttrRes.footerLineHeight. Inserting an attribute in the middle
         * would shift every later index constant by one.
         */
        public static final int[] TitlePageIndicator = {
                0x01010095, 0x01010098, 0x010100d4, 0x7f030066,
                0x7f0300c1, 0x7f0300c2, 0x7f0300c3, 0x7f0300c4,
                0x7f0300c5, 0x7f0300c6, 0x7f030185, 0x7f0301f6,
                0x7f0301f7, 0x7f03024a, 0x7f030254
        };
        /**
         * Five entries. UnderlinePageIndicator_fades is 3, and entry 3 is 0x7f0300ae, which is
         * AttrRes.fades.
         */
        public static final int[] UnderlinePageIndicator = {
                0x010100d4, 0x7f0300ab, 0x7f0300ad, 0x7f0300ae,
                0x7f0301f7
        };
        public static final int[] ViewPagerIndicator = {
                0x7f030263, 0x7f030264, 0x7f030265, 0x7f030266,
                0x7f030267
        };
    }
}
