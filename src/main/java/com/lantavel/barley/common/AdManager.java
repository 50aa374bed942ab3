/*
 * Holds one banner controller and one fullscreen ad provider for a screen, creating them only as
 * purchase state, intent extras, remote config parameters and manifest ids allow. showBanner takes
 * banner ids from the intent or from AdsIdConfig and hands them to showBannerView, which builds,
 * attaches and shows the controller. The two load methods build a fullscreen provider from either
 * the activity or the preview config keys, start loading it with the application context and store
 * it in the shared field. destroyAds releases whatever is held.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.admob.module.AdmobInterstitialProvider;
import com.ads.banner.BannerAdController;
import com.analytics.agent.AnalyticsAgent;
import com.dravovex.AdProvider;
import com.lantavel.common.util.AppUtils;

public class AdManager {
    private BannerAdController bannerAd = null;
    /**
     * Written by both loadFullscreenAd and loadPreviewAd, so it holds whichever ran last; it
     * becomes null when that call's config disables the ad or no id is found.
     */
    private AdProvider fullscreenAd;

    public BannerAdController getBannerAd() {
        return bannerAd;
    }

    public AdProvider getFullscreenAd() {
        return fullscreenAd;
    }

    public void destroyAds() {
        if (fullscreenAd != null) {
            fullscreenAd.release();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    public void showBanner(String placement, Intent intent, Context appContext, View bannerAdView) {
        // With a null intent nothing is shown, not even with the configured ids.
        if (intent != null) {
            String fbadsid = intent.getStringExtra("fbadsid");
            String adsid = intent.getStringExtra("adsid");
            // No screen puts the ids, so the manifest ones (emoji ids on the emoji page) apply.
            boolean emoji = "emojiplugin".equals(placement);
            if (fbadsid == null) fbadsid = emoji ? AdsIdConfig.getEmojiBannerAdsId(appContext) : AdsIdConfig.getBannerAdsId(appContext);
            if (adsid == null) adsid = emoji ? AdsIdConfig.getEmojiBannerAmAdsId(appContext) : AdsIdConfig.getBannerAmAdsId(appContext);
            showBannerView(fbadsid, adsid, placement, appContext, bannerAdView);
        }
    }

    /**
     * The activity-configured ad is created here and the preview one in loadPreviewAd; both
     * replace the same field.
     */
    public AdProvider loadFullscreenAd(Context context, String fallback) {
        fullscreenAd = createFullscreenAd(context, fallback);
        if (fullscreenAd != null) {
            fullscreenAd.load(context.getApplicationContext());
        }
        return fullscreenAd;
    }

    public AdProvider loadPreviewAd(Context context, String fallback) {
        fullscreenAd = createPreviewAd(context, fallback);
        if (fullscreenAd != null) {
            fullscreenAd.load(context.getApplicationContext());
        }
        return fullscreenAd;
    }

    public void showBannerView(String fbadsid, String adsid, String placement,
                               Context appContext, View bannerAdView) {

        // Purchased or licensed installs get no banner at all; isAdsEnabled, passed to the
        // controller below, checks purchase only.
        if (!AppUtils.isPurchasedOrLicensed(appContext.getApplicationContext())) {
            if(bannerAdView!=null && bannerAdView instanceof ViewGroup){
                bannerAd = new BannerAdController((ViewGroup) bannerAdView, placement, isAdsEnabled(appContext), false);
                // The first id is set only above API level 16; the other id is set on every
                // version.
                if (Build.VERSION.SDK_INT > 16) {
                    bannerAd.setFbAdsId(fbadsid);
                }
                bannerAd.setAdmobAdsId(adsid);
            }
            // The guard is the field, not the view check above, so a controller kept from an
            // earlier call is also refreshed, attached and shown here.
            if (bannerAd != null) {
                bannerAd.setAutoRefresh(true);
                bannerAd.attach(appContext.getApplicationContext(), (ViewGroup)bannerAdView);
                bannerAd.show();
            }
        }
    }

    private AdProvider createFullscreenAd(Context context, String fallback) {
        AdProvider adProvider = null;
        String enabled = AnalyticsAgent.getConfigParam(context, "fullscreen_activity_enable");
        String type = AnalyticsAgent.getConfigParam(context, "fullscreen_activity_type");
        // Only an explicit "false", in any case, disables the ad; a missing or empty parameter
        // leaves it enabled.
        if (!TextUtils.isEmpty(enabled) && enabled.equalsIgnoreCase("false")) {
            return adProvider;
        }
        // A non-empty fallback argument overrides the remote type; any type other than empty or
        // "admob" yields no provider.
        String adType = TextUtils.isEmpty(fallback) ? type : fallback;
        if (TextUtils.isEmpty(adType) || adType.equalsIgnoreCase("admob")) {
            String adsid = AdsIdConfig.getAdsId(context, "LOADING_INTERSTITIAL_AM_ADSID");
            if (TextUtils.isEmpty(adsid)) return adProvider;
            AdmobInterstitialProvider amObj = new AdmobInterstitialProvider(context, "_fullscreen_internal",
                      adsid, 1800000);
            amObj.setShowOnLoad(true);
            adProvider = amObj;
        }
        String interval = AnalyticsAgent.getConfigParam(context, "fullscreen_activity_interval");
        // The parameter is in minutes: "3" gives 3 * 60000 = 180000 ms, while "abc" falls back to
        // 5 and gives 300000 ms.
        if (adProvider != null && !TextUtils.isEmpty(interval)) {
            int intervalInt = parseInterval(interval);
            adProvider.getLoadPolicy().setReloadInterval((1000 * 60) * intervalInt);
        }
        return adProvider;
    }

    private AdProvider createPreviewAd(Context context, String fallback) {
        AdProvider adProvider = null;
        String enabled = AnalyticsAgent.getConfigParam(context, "fullscreen_preview_enable");
        String type = AnalyticsAgent.getConfigParam(context, "fullscreen_preview_type");
        if (!TextUtils.isEmpty(enabled) && enabled.equalsIgnoreCase("false")) {
            return adProvider;
        }
        String adtype = TextUtils.isEmpty(fallback) ? type : fallback;
        if (TextUtils.isEmpty(adtype) || adtype.equalsIgnoreCase("admob")) {
            // Unlike the activity ad, this id is read from manifest meta-data, and the empty
            // default means no ad is created.
            String adsid =AppUtils.getMetaDataString(context, "PREVIEW_FULLNATIVE_AM_ADSID", "");
            if (TextUtils.isEmpty(adsid)) return  adProvider;

            AdmobInterstitialProvider amObj = new AdmobInterstitialProvider(context, "_fullscreen_preview",
                  adsid, 1800000);
            amObj.setShowOnLoad(true);
            adProvider = amObj;
        }
        String interval = AnalyticsAgent.getConfigParam(context, "fullscreen_preview_interval");
        if (adProvider != null && !TextUtils.isEmpty(interval)) {
            int intervalInt = parseInterval(interval);
            adProvider.getLoadPolicy().setReloadInterval((1000 * 60) * intervalInt);
        }
        return adProvider;
    }

    public static int parseInterval(String value) {
        // Returned when parsing fails for any reason, e.g. for "ten", for " 7" (parseInt does not
        // trim) or for null.
        int time = 5;
        try {
            time = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return time;
    }

    public static boolean isAdsEnabled(Context context) {
        return !AppUtils.isPurchased(context);
    }

}
