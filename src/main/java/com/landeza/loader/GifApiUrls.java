package com.landeza.loader;

import android.content.Context;
import android.text.TextUtils;

import com.lantavel.common.util.AppUtils;

/**
 * Where the GIF search API and the search-suggestion service are reached: the hosts the GIF
 * views and SearchSuggestions put in front of their request paths. load() takes them from the
 * manifest meta-data GIF_API_BASE_URL and GIF_SUGGEST_BASE_URL (a missing entry keeps the public
 * service); the setters change them at run time and then win over the meta-data. Both apply to
 * views built afterwards.
 */
public class GifApiUrls {
    private static String baseUrl = "http://api.giphy.com";
    private static String suggestBaseUrl = "https://suggestqueries.google.com";
    private static boolean loaded = false;

    public static synchronized void load(Context context) {
        if (loaded || context == null)
            return;
        // load() acts once. A setter also sets loaded, so a later load() can't overwrite a value
        // set at run time.
        loaded = true;
        String api = AppUtils.getMetaDataString(context, "GIF_API_BASE_URL", null);
        // A missing or empty entry keeps the default host.
        if (!TextUtils.isEmpty(api))
            baseUrl = api;
        String suggest = AppUtils.getMetaDataString(context, "GIF_SUGGEST_BASE_URL", null);
        if (!TextUtils.isEmpty(suggest))
            suggestBaseUrl = suggest;
    }

    public static synchronized void setBaseUrl(String url) {
        loaded = true;
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static synchronized void setSuggestBaseUrl(String url) {
        loaded = true;
        suggestBaseUrl = url;
    }

    public static String getSuggestBaseUrl() {
        return suggestBaseUrl;
    }
}
