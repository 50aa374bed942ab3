/*
 * Keeps ad unit identifiers and a few ad counters in static fields that the whole process shares.
 * Each getter reads one identifier from the app manifest meta-data and returns an empty string
 * when the key is absent. getAdsId first asks the analytics agent's remote config and falls back
 * to the manifest. loadAdsIds copies eight identifiers into the static fields from the manifest
 * only; until it runs they hold empty strings.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.text.TextUtils;

import com.analytics.agent.AnalyticsAgent;
import com.lantavel.common.util.AppUtils;

public class AdsIdConfig {

    public static int defaultAdsCount = 100;

    public static String bannerAdsId = "";
    public static String nativeAdsId = "";
    public static String localNativeAdsId= "";
    public static String emojiBannerAdsId = "";
    public static String previewFullNativeAdsId = "";
    public static String fullNativeAdsId = "";
    public static String fullNativeAdsIdAlt = "";

    public static String bannerAmAdsId = "";
    public static String emojiBannerAmAdsId = "";
    public static String previewFullNativeAmAdsId = "";
    public static String fullNativeAmAdsId = "";

    public static int adClickCount = 0;
    public static int adShowCount = 0;
    public static int adLoadCount = 0;
    public static int adFailCount = 0;
    public static int adRetryCount = 0;
    public static String adTag = "";

    public static String getBannerAdsId(Context context){
        return AppUtils.getMetaDataString(context, "BANNER_NATIVE_ADSID", "");
    }

    public static String getBannerAmAdsId(Context context){
        return AppUtils.getMetaDataString(context, "BANNER_NATIVE_AM_ADSID", "");
    }

    public static String getNativeAdsId(Context context){
        return AppUtils.getMetaDataString(context, "NATIVE_ADSID", "");
    }

    public static String getLocalNativeAdsId(Context context){
        return AppUtils.getMetaDataString(context, "LOCAL_NATIVE_ADSID", "");
    }

    public static String getEmojiBannerAdsId(Context context){
        return AppUtils.getMetaDataString(context, "EMOJI_BANNER_NATIVE_ADSID", "");
    }

    public static String getEmojiBannerAmAdsId(Context context){
        return AppUtils.getMetaDataString(context, "EMOJI_BANNER_NATIVE_AM_ADSID", "");
    }

    public static String getPreviewFullNativeAdsId(Context context){
        return AppUtils.getMetaDataString(context, "PREVIEW_FULLNATIVE_ADSID", "");
    }

    public static String getPreviewFullNativeAmAdsId(Context context){
        return AppUtils.getMetaDataString(context, "PREVIEW_FULLNATIVE_AM_ADSID", "");
    }

    /**
     * The remote config is queried with the lowercase form of the key, for example "NATIVE_ADSID"
     * becomes "native_adsid". When that value is null or empty, the manifest value under the
     * original key is used, or fallback if the manifest lacks it.
     */
    private static String getAdsIdWithFallback(Context context, String key, String fallback) {
        String adsId = AnalyticsAgent.getConfigParam(context, key.toLowerCase());
        if (TextUtils.isEmpty(adsId)) {
            adsId = AppUtils.getMetaDataString(context, key, fallback);
        }
        return adsId;
    }

    /**
     * The same id string serves as the remote key (lowercased) and as the manifest key, with an
     * empty-string fallback.
     */
    public static String getAdsId(Context context, String id){
        return getAdsIdWithFallback(context, id, "");
    }

    /**
     * Reads only the manifest, never the remote config, so a remote override reaches callers of
     * getAdsId but not these fields. The three full-native fields are not touched here.
     */
    public static void loadAdsIds(Context context){
        nativeAdsId = getNativeAdsId(context);
        localNativeAdsId = getLocalNativeAdsId(context);
        bannerAdsId = getBannerAdsId(context);
        bannerAmAdsId = getBannerAmAdsId(context);
        emojiBannerAdsId = getEmojiBannerAdsId(context);
        emojiBannerAmAdsId = getEmojiBannerAmAdsId(context);
        previewFullNativeAmAdsId = getPreviewFullNativeAmAdsId(context);
        previewFullNativeAdsId = getPreviewFullNativeAdsId(context);
    }
}
