/*
 * Turns ad callbacks into analytics events. A ready-with-cost callback logs a fetch event with the
 * elapsed time and the outcome, a ready callback logs a show, and an action callback logs a click
 * with its label. The three static report methods can also be called directly. Each one builds a
 * fresh string map and leaves out the package field when it is empty.
 */
package com.lantavel.oneemoji.latin.theme;

import android.content.Context;
import android.text.TextUtils;

import com.analytics.agent.AnalyticsAgent;
import com.lantavel.common.remotemodule.core.zero.ZeroAdsManager;
import com.lantavel.common.remotemodule.core.zero.ads.AdsInfo;
import com.lantavel.common.remotemodule.ui.stats.TimeFormat;

import java.util.HashMap;

/**
 * Sends ad statistics; the event name is the action plus the whenFetch suffix, so each fetch point
 * is counted separately. As the zero-ads listener the app's start registers, it reports each
 * fetch, show and action keyed by the ad's key.
 */
public class ZeroAdsTracker implements ZeroAdsManager.AdsListener {

    private final Context context;

    public ZeroAdsTracker(Context context) {
        this.context = context;
    }

    /**
     * The timing and request callbacks produce no events; only the ready and action callbacks
     * report.
     */
    @Override
    public void onUpdateTime(String appId, long costTime) {
    }

    @Override
    public void onRequestPosted(String appId, String key) {
    }

    @Override
    public void onAdsReady(String appId, String key, AdsInfo adsInfo) {
        // The callback's key is passed as whenFetch and appId is not used, so events from
        // different apps sharing a key are counted together.
        reportAdsShown(context, key, adsInfo);
    }

    @Override
    public void onAdsReadyWithCost(String appId, String key, AdsInfo adsInfo, long costTime) {
        reportFetchAds(context, key, adsInfo, costTime);
    }

    @Override
    public void onAdsAction(String appId, String key, AdsInfo adsInfo, String action) {
        reportAdsClicked(context, key, adsInfo, action);
    }

    public static void reportFetchAds(Context context, String whenFetch, AdsInfo adsInfo, long elapResult) {
        String format = TimeFormat.formatSeconds(elapResult);
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("fetch_time", format);
        // With a null adsInfo only fetch_time is sent; otherwise ret holds the success flag as
        // "true" or "false".
        if (adsInfo != null) {
            values.put("ret", Boolean.toString(adsInfo.success));
            if (!TextUtils.isEmpty(adsInfo.adsPkg)) {
                values.put("pkg", adsInfo.adsPkg);
            }
        }
        // For example, a key of "splash" yields the event name zero_fetch_ads_splash.
        AnalyticsAgent.logEvent(context, "zero_fetch_ads_" + whenFetch, values);
    }

    public static void reportAdsShown(Context context, String whenFetch, AdsInfo adsInfo) {
        HashMap<String, String> values = new HashMap<String, String>();
        if (adsInfo != null && !TextUtils.isEmpty(adsInfo.adsPkg)) {
            values.put("pkg", adsInfo.adsPkg);
        }
        AnalyticsAgent.logEvent(context, "zero_ads_show_" + whenFetch, values);
    }

    public static void reportAdsClicked(Context context, String whenFetch, AdsInfo adsInfo, String label) {
        HashMap<String, String> values = new HashMap<String, String>();
        if (adsInfo != null && !TextUtils.isEmpty(adsInfo.adsPkg)) {
            values.put("pkg", adsInfo.adsPkg);
        }
        // label is stored even when it is null, unlike pkg, which is skipped when empty.
        values.put("label", label);
        AnalyticsAgent.logEvent(context, "zero_ads_click_" + whenFetch, values);
    }
}
