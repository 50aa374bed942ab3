/*
 * Static entry point over one lazily created instance that keeps the ad unit id and at most one
 * ExitAppAdsView. setAppId must come first, because both load calls do nothing while the id is
 * null or empty. Each load resets and replaces any earlier view, and destroyAds clears it, so
 * getAdsView returns null before a load and after a destroy. The static enabled flag is switched
 * by ExitAppAdsView's listeners.
 */
package com.admob.module.exitapp.ads;

import android.content.Context;
import android.text.TextUtils;

public class AdsManager {

    public static void setEnabled(boolean enabled) {
        AdsManager.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Starts true; a loaded native ad sets it to false, and any load failure sets it back to true.
     */
    private static boolean enabled = true;
    public static ExitAppAdsView getAdsView() {
       return InstanceHolder.instance.getAdView();
    }


    public static void loadInstallAd(Context context) {
        InstanceHolder.instance.createInstallAd(context);
    }

    public static void loadBannerAd(Context context) {
        InstanceHolder.instance.createBannerAd(context);
    }

    public static void setAppId(String appId) {
        InstanceHolder.instance.setAdsAppId(appId);
    }

    /**
     * Holder idiom: the instance is built on first access to this class, and JVM class
     * initialization makes that happen once.
     */
    private static final class InstanceHolder {
        private static final AdsManager instance = new AdsManager();
    }

    private String adsAppId;
    private ExitAppAdsView adView;
    private void setAdsAppId(String appId) {
        adsAppId = appId;
    }

    public static void destroyAds() {
       InstanceHolder.instance.destroyAd();
    }

    private ExitAppAdsView getAdView() {
        return adView;
    }
    private void createInstallAd(Context context) {
        if(!TextUtils.isEmpty(adsAppId)) {
            if(adView != null) {
                adView.reset();
                adView = null;
            }
            adView = new ExitAppAdsView(context);
            adView.setAdsAppId(adsAppId);
            adView.loadInstallAd();
        }
    }

    private void createBannerAd(Context context) {
        if(!TextUtils.isEmpty(adsAppId)) {
            if(adView != null) {
                adView.reset();
                adView = null;
            }
            adView = new ExitAppAdsView(context);
            adView.setAdsAppId(adsAppId);
            adView.loadBannerAd();
        }
    }

    private void destroyAd() {
        if(adView != null) {
            adView.reset();
            adView.removeAllViews();
            adView = null;
        }
    }
}
