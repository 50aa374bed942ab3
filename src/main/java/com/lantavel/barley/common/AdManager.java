package com.lantavel.barley.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.admob.module.AdmobInterstitialProvider;
import com.b.a.a_2;
import com.lantavel.common.util.AppUtils;

/**
 * Holds the banner and fullscreen ads for one screen. destroyAds releases whichever ones were
 * created.
 */
public class AdManager {
    private com.g.a.a.c_2 bannerAd = null;
    private com.a.a.c_2 fullscreenAd;

    public com.g.a.a.c_2 getBannerAd() {
        return bannerAd;
    }

    public com.a.a.c_2 getFullscreenAd() {
        return fullscreenAd;
    }

    public void destroyAds() {
        if (fullscreenAd != null) {
            fullscreenAd.a();
        }
        if (bannerAd != null) {
            bannerAd.a();
        }
    }

    public void showBanner(String fallback, Intent intent, Context appContext, View bannerAdView) {
        if (intent != null) {
            String fbadsid = intent.getStringExtra("fbadsid");
            String adsid = intent.getStringExtra("adsid");
            showBannerView(fbadsid, adsid, fallback, appContext, bannerAdView);
        }
    }

    /**
     * The preview-configured ad is created here while loadPreviewAd creates the activity one; both
     * replace the same field.
     */
    public com.a.a.c_2 loadFullscreenAd(Context context, String fallback) {
        fullscreenAd = createPreviewAd(context, fallback);
        if (fullscreenAd != null) {
            fullscreenAd.a(context.getApplicationContext());
        }
        return fullscreenAd;
    }

    public com.a.a.c_2 loadPreviewAd(Context context, String fallback) {
        fullscreenAd = createFullscreenAd(context, fallback);
        if (fullscreenAd != null) {
            fullscreenAd.a(context.getApplicationContext());
        }
        return fullscreenAd;
    }

    public void showBannerView(String fbadsid, String adsid, String fallback,
                               Context appContext, View bannerAdView) {

        // Licensed or purchased installs get no banner.
        if (!AppUtils.isPurchasedOrLicensed(appContext.getApplicationContext())) {
            if(bannerAdView!=null && bannerAdView instanceof ViewGroup){
                bannerAd = new com.g.a.a.c_2((ViewGroup) bannerAdView, fallback, isAdsEnabled(appContext), false);
                // The fbadsid is applied only on SDK 17 and above.
                if (Build.VERSION.SDK_INT > 16) {
                    bannerAd.b(fbadsid);
                }
                bannerAd.a(adsid);
            }
            // Also runs with a bannerAd kept from an earlier call when the view is not a
            // ViewGroup.
            if (bannerAd != null) {
                bannerAd.a(true);
                bannerAd.a(appContext.getApplicationContext(), (ViewGroup)bannerAdView);
                bannerAd.b();
            }
        }
    }

    private com.a.a.c_2 createFullscreenAd(Context context, String fallback) {
        com.a.a.c_2 adProvider = null;
        String enabled = a_2.a(context, "fullscreen_activity_enable");
        String type = a_2.a(context, "fullscreen_activity_type");
        // Only an explicit "false" disables the ad; a missing setting leaves it enabled.
        if (!TextUtils.isEmpty(enabled) && enabled.equalsIgnoreCase("false")) {
            return adProvider;
        }
        // A non-empty fallback overrides the remote type. An empty type means admob.
        String adType = TextUtils.isEmpty(fallback) ? type : fallback;
        if (TextUtils.isEmpty(adType) || adType.equalsIgnoreCase("admob")) {
            String adsid = AdsIdConfig.getAdsId(context, "LOADING_INTERSTITIAL_AM_ADSID");
            if (TextUtils.isEmpty(adsid)) return adProvider;
            AdmobInterstitialProvider amObj = new AdmobInterstitialProvider(context, "_fullscreen_internal",
                      adsid, 1800000);
            amObj.setShowOnLoad(true);
            adProvider = amObj;
        }
        String interval = a_2.a(context, "fullscreen_activity_interval");
        if (adProvider != null && !TextUtils.isEmpty(interval)) {
            int intervalInt = parseInterval(interval);
            // The interval is given in minutes; for example, "10" becomes 600000 ms.
            adProvider.b().a((1000 * 60) * intervalInt);
        }
        return adProvider;
    }

    private com.a.a.c_2 createPreviewAd(Context context, String fallback) {
        com.a.a.c_2 adProvider = null;
        String enabled = a_2.a(context, "fullscreen_preview_enable");
        String type = a_2.a(context, "fullscreen_preview_type");
        if (!TextUtils.isEmpty(enabled) && enabled.equalsIgnoreCase("false")) {
            return adProvider;
        }
        String adtype = TextUtils.isEmpty(fallback) ? type : fallback;
        if (TextUtils.isEmpty(adtype) || adtype.equalsIgnoreCase("admob")) {
            String adsid =AppUtils.getMetaDataString(context, "PREVIEW_FULLNATIVE_AM_ADSID", "");
            if (TextUtils.isEmpty(adsid)) return  adProvider;

            AdmobInterstitialProvider amObj = new AdmobInterstitialProvider(context, "_fullscreen_internal",
                  adsid, 1800000);
            amObj.setShowOnLoad(true);
            adProvider = amObj;
        }
        String interval = a_2.a(context, "fullscreen_preview_interval");
        if (adProvider != null && !TextUtils.isEmpty(interval)) {
            int intervalInt = parseInterval(interval);
            adProvider.b().a((1000 * 60) * intervalInt);
        }
        return adProvider;
    }

    /**
     * Returns 5 when the value is not an integer.
     */
    public static int parseInterval(String value) {
        int time = 5;
        try {
            time = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return time;
    }

    public static boolean isAdsEnabled(Context context) {
        return AppUtils.isPurchased(context);
    }

}
