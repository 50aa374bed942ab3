package com.lantavel.oneemoji.latin.utils;

import android.content.res.Resources;

import com.lantavel.oneemoji.res.R;

/**
 * Keyboard size from the resources: the full display width, and the configured keyboard height
 * kept within half of the display height.
 */
public final class LayoutMetrics {
    private LayoutMetrics() {
    }

    public static int getWidth(Resources res) {
        return res.getDisplayMetrics().widthPixels;
    }

    public static int getBaseHeight(Resources res) {
        int height = res.getDimensionPixelSize(R.dimen.config_default_keyboard_height);
        int maxHeight = res.getDisplayMetrics().heightPixels / 2;
        // A display height of 0 would cap the keyboard at 0, so the configured height is used
        // then. Example: a 1920 px display caps it at 960.
        return maxHeight > 0 ? Math.min(height, maxHeight) : height;
    }
}
