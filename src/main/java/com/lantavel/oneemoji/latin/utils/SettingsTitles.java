package com.lantavel.oneemoji.latin.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Titles of the settings screens, taken from the manifest.
 */
public final class SettingsTitles {
    private SettingsTitles() {
    }

    /**
     * The label the manifest gives the activity (its own, else the application's); the
     * application's label if the activity is not declared.
     */
    public static CharSequence getActivityTitle(final Context context,
            final Class<? extends Activity> activityClass) {
        final PackageManager pm = context.getPackageManager();
        try {
            // Flag 0: only the label is read. loadLabel takes the application's label when the
            // activity has none.
            return pm.getActivityInfo(new ComponentName(context, activityClass), 0).loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            // The activity is not in the manifest, so the application's own label is used.
            return context.getApplicationInfo().loadLabel(pm);
        }
    }
}
