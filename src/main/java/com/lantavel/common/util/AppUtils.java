package com.lantavel.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.lantavel.common.remotemodule.core.drawable.DeviceInfo;
import com.lantavel.oneemoji.latin.theme.ActivityLauncher;

/**
 * App-wide helpers: manifest meta-data, package version and install age, country, and the stored
 * purchase state. There is no billing or licence code in the app, so nothing in it sets the
 * purchase state: it answers unpaid unless setPurchaseState is called (tests only).
 */
public final class AppUtils {

    /**
     * This file also holds the first-seen time used by getInstallAgeBucket.
     */
    private static final String PURCHASE_PREFS = "app_purchase_state";
    private static final String KEY_PURCHASED = "purchased";
    private static final String KEY_LICENSED = "licensed";
    private static final String KEY_FIRST_SEEN = "first_seen_time";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private AppUtils() {
    }

    /** The application's <meta-data> value for key as a String, else def. */
    public static String getMetaDataString(Context context, String key, String def) {
        // A missing package, missing meta-data or any other exception gives def.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                Object value = metaData.get(key);
                if (value != null) {
                    // Non-string values are converted. For example, an integer meta-data value of
                    // 5 returns "5".
                    return String.valueOf(value);
                }
            }
        } catch (Exception ignored) {
        }
        return def;
    }

    /** Whole days since the package was installed (0 on the install day or when unknown). */
    public static int getInstallAgeBucket(Context context, String pkg) {
        long installed = 0;
        try {
            installed = context.getPackageManager().getPackageInfo(pkg, 0).firstInstallTime;
        } catch (Exception ignored) {
        }
        if (installed <= 0) {
            // No install time is known: count from the first time this app asked.
            SharedPreferences prefs = purchasePrefs(context);
            installed = prefs.getLong(KEY_FIRST_SEEN, 0);
            // The first call stores the current time, so it returns 0 that day and counts from
            // that time on.
            if (installed <= 0) {
                installed = System.currentTimeMillis();
                prefs.edit().putLong(KEY_FIRST_SEEN, installed).apply();
            }
        }
        // Partial days are dropped. For example, 302,400,000 ms (3.5 days) divided by 86,400,000
        // gives 3.
        long days = (System.currentTimeMillis() - installed) / DAY_MS;
        // A clock set earlier than the install time gives a negative difference, which is reported
        // as 0.
        return days < 0 ? 0 : (int) days;
    }

    /** The trial days the user has used so far, counted like getInstallAgeBucket. */
    public static int getTrialDaysThreshold(Context context, String pkg) {
        return getInstallAgeBucket(context, pkg);
    }

    /** The part of a dotted name after its last '.'. */
    public static String getSimpleClassName(String name) {
        if (name == null) {
            return null;
        }
        // For example, "a.b.Foo" gives "Foo". A name with no '.' comes back whole because
        // lastIndexOf returns -1, and a trailing '.' gives "".
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** Network country, else the system language; "" when neither is known. */
    public static String getCountryCode(Context context) {
        String code = DeviceInfo.getCountryCode(context);
        // A null or empty code from DeviceInfo becomes "".
        return TextUtils.isEmpty(code) ? "" : code;
    }

    public static String getVersionName(Context context, String pkg) {
        PackageInfo info = packageInfo(context, pkg);
        // Returns "" when the package is not found or has no version name.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context, String pkg) {
        PackageInfo info = packageInfo(context, pkg);
        // Returns 0 when the package is not found.
        return info == null ? 0 : info.versionCode;
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        return ActivityLauncher.startActivitySafely(context, intent);
    }

    /** The stored purchase state; nothing in the app sets it, so it is false. */
    public static boolean isPurchased(Context context) {
        // Returns false while the key has never been written.
        return purchasePrefs(context).getBoolean(KEY_PURCHASED, false);
    }

    /** Purchased, or holding a licence; both stored states are false unless a test sets them. */
    public static boolean isPurchasedOrLicensed(Context context) {
        SharedPreferences prefs = purchasePrefs(context);
        // Each flag reads false while it has never been written.
        return prefs.getBoolean(KEY_PURCHASED, false) || prefs.getBoolean(KEY_LICENSED, false);
    }

    /** For tests only: no code of the app calls this. */
    public static void setPurchaseState(Context context, boolean purchased, boolean licensed) {
        // apply writes to disk later, but reads in this process see the new values at once.
        purchasePrefs(context).edit().putBoolean(KEY_PURCHASED, purchased)
                .putBoolean(KEY_LICENSED, licensed).apply();
    }

    private static PackageInfo packageInfo(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static SharedPreferences purchasePrefs(Context context) {
        // The application context keeps these preferences from being tied to an activity.
        return context.getApplicationContext().getSharedPreferences(PURCHASE_PREFS, Context.MODE_PRIVATE);
    }
}
