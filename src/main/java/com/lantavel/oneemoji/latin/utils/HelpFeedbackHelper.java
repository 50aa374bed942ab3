package com.lantavel.oneemoji.latin.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Help and feedback for the settings menu. There is no help service in this app, so no help item
 * and no extra item are offered.
 */
public final class HelpFeedbackHelper {
    private HelpFeedbackHelper() {
    }

    public static boolean isHelpAndFeedbackAvailable() {
        // Always false, so callers offer no help item.
        return false;
    }

    /** 0 means no extra menu item. */
    public static int getExtraMenuTitleResId() {
        // Callers treat 0 as no extra menu item.
        return 0;
    }

    public static void showHelpAndFeedback(final Activity activity) {
    }

    public static Intent getExtraMenuIntent(final Activity activity) {
        // Always null, in line with the absent extra item.
        return null;
    }
}
