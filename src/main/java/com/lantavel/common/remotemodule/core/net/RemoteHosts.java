package com.lantavel.common.remotemodule.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.elbelix.download.ThemeDownloader;
import com.lantavel.common.remotemodule.core.zero.ads.AdsUrls;
import com.lantavel.common.util.AppUtils;

/**
 * Reads the server base addresses once from the manifest meta-data and hands them to the URL
 * builders: REMOTE_API_BASE_URL (theme and ad lists), ZERO_API_BASE_URL (zero ads) and
 * THEME_FILE_BASE_URL (no-install theme files). A missing entry keeps the built-in address.
 */
public class RemoteHosts {
    private static boolean loaded = false;

    public static synchronized void load(Context context) {
        if (loaded || context == null)
            return;
        // Set before reading, so later calls never re-read even if an entry was missing. A null
        // context leaves it unset.
        loaded = true;
        String api = AppUtils.getMetaDataString(context, "REMOTE_API_BASE_URL", null);
        // An absent or empty entry keeps the built-in address.
        if (!TextUtils.isEmpty(api))
            ApiUrls.setBaseUrl(api);
        String zero = AppUtils.getMetaDataString(context, "ZERO_API_BASE_URL", null);
        if (!TextUtils.isEmpty(zero))
            AdsUrls.setBaseUrl(zero);
        String themes = AppUtils.getMetaDataString(context, "THEME_FILE_BASE_URL", null);
        if (!TextUtils.isEmpty(themes))
            ThemeDownloader.setDefaultThemeUrl(themes);
    }
}
