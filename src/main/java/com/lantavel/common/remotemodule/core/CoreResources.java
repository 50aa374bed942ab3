/*
 * Holds resource ids for the remote core module: the attribute set of a rounded image view, plus
 * the dimensions, colours, layouts, strings, style and view ids of a dialog. Many dialog values
 * repeat the numbers in MoreAppResources, so the two holders have to change together to keep
 * naming the same resources. Fields set in static blocks are not compile-time constants and are
 * read from here at run time.
 */
package com.lantavel.common.remotemodule.core;

/**
 * Resource ids of the remote core module.
 */
public final class CoreResources {

    public static final class Styleables {
        /**
         * Attribute ids of the rounded image view. Each RoundImageView_ constant below is a
         * position in this array, so reordering its elements without changing those indices makes
         * an index name a different attribute.
         */
        public static final int[] RoundImageView;
        public static final int RoundImageView_bottomLeftRound;
        public static final int RoundImageView_bottomRightRound;
        public static final int RoundImageView_roundRadius;
        public static final int RoundImageView_topLeftRound;
        public static final int RoundImageView_topRightRound;

        static {
            // The indices run from 0 to 4, one for each of the five array elements, and follow the
            // array order. For example, RoundImageView_roundRadius is 2 and selects 2130903526,
            // the third element.
            RoundImageView_bottomLeftRound = 0;
            RoundImageView_bottomRightRound = 1;
            RoundImageView_roundRadius = 2;
            RoundImageView_topLeftRound = 3;
            RoundImageView_topRightRound = 4;
            // Built after the indices in the same static block. The array and its indices must be
            // edited together whenever an attribute is added or removed.
            RoundImageView = new int[] {2130903118, 2130903119, 2130903526, 2130903635, 2130903637};
        }
    }

    /**
     * Dimension ids equal to the like-named fields in MoreAppResources.Dimens; for example, both
     * zero_ads_dlg_w fields are 2131100141.
     */
    public static final class Dimens {
        public static final int default_radius;
        public static final int zero_ads_dlg_btn_h = 2131100126;
        public static final int zero_ads_dlg_btn_padding = 2131100127;
        public static final int zero_ads_dlg_btn_text_size = 2131100128;
        public static final int zero_ads_dlg_btn_w = 2131100129;
        public static final int zero_ads_dlg_h;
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
        public static final int zero_ads_dlg_w;
        public static final int zero_corners_radius = 2131100142;

        static {
            default_radius = 2131099797;
            zero_ads_dlg_h = 2131100130;
            zero_ads_dlg_w = 2131100141;
        }
    }

    /**
     * Colour resource ids. round_color is a blank final set in the static block; the zero_ colours
     * are inline constants.
     */
    public static final class Colors {
        public static final int round_color;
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

        static {
            round_color = 2131034436;
        }
    }

    public static final class Layouts {
        /**
         * Both layout ids match MoreAppResources.Layouts but are assigned in the static block
         * here, while there they are inline constants.
         */
        public static final int zero_ads_dlg_full_screen;
        public static final int zero_ads_dlg_host_view;

        static {
            zero_ads_dlg_full_screen = 2131427578;
            zero_ads_dlg_host_view = 2131427579;
        }
    }

    /**
     * String ids for the dialog's two button labels, both set in the static block.
     */
    public static final class Strings {
        public static final int zero_ads_install;
        public static final int zero_ads_no_thank;

        static {
            zero_ads_install = 2131625464;
            zero_ads_no_thank = 2131625465;
        }
    }

    public static final class Styles {

        /**
         * Style resource id, set in the static block, so it is not a compile-time constant.
         */
        public static final int ZeroDlgStyle;

        static {
            ZeroDlgStyle = 2131689975;
        }
    }

    /**
     * View ids of the dialog. Every field here has the same number as its namesake in
     * MoreAppResources.Ids, so each widget id resolves identically through either class.
     */
    public static final class Ids {
        public static final int zero_ads_dlg_btn_close;
        public static final int zero_ads_dlg_btn_no;
        public static final int zero_ads_dlg_btn_yes;
        public static final int zero_ads_dlg_msg;
        public static final int zero_ads_dlg_title;
        public static final int zero_hint_dlg_bottom = 2131297101;
        public static final int zero_ads_divider = 2131297094;
        public static final int zero_ads_dlg_bottom = 2131297095;

        static {
            zero_ads_dlg_btn_close = 2131297096;
            zero_ads_dlg_btn_no = 2131297097;
            zero_ads_dlg_btn_yes = 2131297098;
            zero_ads_dlg_msg = 2131297099;
            zero_ads_dlg_title = 2131297100;
        }
    }
}
