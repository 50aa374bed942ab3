/*
 * Groups the resource ids of the no-install theme download dialogs into nested classes by kind:
 * two layouts, the views inside them, the two button texts and the progress dialog's style. Each
 * field copies its value from this package's R, so a renamed or removed resource fails to compile
 * here.
 */
package com.lantavel.common.res;

import com.lantavel.common.res.R;

/**
 * Resource ids of the no-install theme download dialogs. Code refers to these fields instead of R
 * directly.
 */
public final class ResourceIds {

    /**
     * Layouts of the confirm dialog and the progress dialog.
     */
    public static final class LayoutIds {
        public static final int download_confirm_dialog = R.layout.download_confirm_dialog;
        public static final int download_progress_dialog = R.layout.download_progress_dialog;
    }

    /**
     * Views looked up inside those two dialog layouts.
     */
    public static final class ViewIds {
        public static final int noinstall_download_tips_tv = R.id.noinstall_download_tips_tv;
        public static final int confirm_btn = R.id.confirm_btn;
        public static final int cancel_btn = R.id.cancel_btn;
        public static final int pb_progressbar = R.id.pb_progressbar;
        public static final int progress_percent = R.id.progress_percent;
        public static final int noinstall_theme_preview = R.id.noinstall_theme_preview;
    }

    /**
     * Texts of the confirm dialog's two buttons.
     */
    public static final class StringIds {
        public static final int download_confirm_dialog_confirm_btn_text = R.string.download_confirm_dialog_confirm_btn_text;
        public static final int download_confirm_dialog_cancel_btn_text = R.string.download_confirm_dialog_cancel_btn_text;
    }

    /**
     * Style of the progress dialog.
     */
    public static final class StyleIds {
        public static final int DownloadProgressDialog = R.style.DownloadProgressDialog;
    }
}
