package com.lantavel.oneemoji.latin.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

import com.lantavel.barley.common.KeyboardSettings;
import com.lantavel.oneemoji.resources.R;

/**
 * Shows the current keyboard theme as the summary of the settings' theme entry.
 */
public final class ThemeScreenUpdater {
    private ThemeScreenUpdater() {
    }

    public static void update(final PreferenceScreen screen) {
        final Context context = screen.getContext();
        final String theme = KeyboardSettings.getThemeName(context);
        // A theme name that is null or empty shows the default theme label.
        if (TextUtils.isEmpty(theme)) {
            screen.setSummary(R.string.settings_theme_default);
            return;
        }
        // A theme is an installed package (shown by its label) or a downloaded theme's name.
        final PackageManager pm = context.getPackageManager();
        try {
            // Flag 0: only the application label is read.
            screen.setSummary(pm.getApplicationInfo(theme, 0).loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            // No installed package has this name, so the stored name is shown as it is.
            screen.setSummary(theme);
        }
    }
}
