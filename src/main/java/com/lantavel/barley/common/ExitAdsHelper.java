/*
 * Chooses and starts the ad shown when the user leaves the app. Identifiers and the ad kind are
 * resolved from the lowercased key in the remote config first, then from the manifest.
 * preloadExitAds has to run first: it fills the shared ownAdsConfig and asks AdsManager to load an
 * ad. After that, createExitAdsIntent yields an intent only once AdsManager holds an ad view, and
 * createOwnAdsIntent yields one only when ownAdsConfig is set.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.admob.module.exitapp.ads.AdsManager;
import com.analytics.agent.AnalyticsAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.zero.ZeroApi;
import com.lantavel.common.remotemodule.core.zero.ads.AdsInfo;
import com.lantavel.common.util.AppUtils;
import com.lantavel.exitapp.module.ExitAppAdsActivity;
import com.lantavel.exitapp.module.OwnAdsActivity;
import com.lantavel.exitapp.module.OwnAppView;

import java.io.File;

public class ExitAdsHelper {

    /**
     * Null until setOwnAdsConfig runs. While it is null, createOwnAdsIntent returns null.
     */
    private static AdsInfo ownAdsConfig;

    public static void showExitAds(Context context, String adsId) {
        AdsManager.setAppId(adsId);
        AdsManager.loadInstallAd(context);
    }

    public static void showExitAdsBanner(Context context, String adsId){
        AdsManager.setAppId(adsId);
        AdsManager.loadBannerAd(context);
    }

    /**
     * Remote key "exitapp_adsid_native", then the manifest. The result is an empty string when
     * neither has a value.
     */
    public static String getExitNativeAdsId(Context context){
        String adsId = AnalyticsAgent.getConfigParam(context, "EXITAPP_ADSID_NATIVE".toLowerCase());
        if (TextUtils.isEmpty(adsId)) {
            adsId = AppUtils.getMetaDataString(context, "EXITAPP_ADSID_NATIVE", "");
        }
        return adsId;
    }

    /**
     * Remote config wins over the manifest value; without either, the shared banner identifier is
     * used.
     */
    public static String getExitBannerAdsId(Context context) {
        String adsId = AnalyticsAgent.getConfigParam(context, "EXITAPP_ADSID_AM_BANNER".toLowerCase());
        if (TextUtils.isEmpty(adsId)) {//not config in configService
            adsId = AppUtils.getMetaDataString(context, "EXITAPP_ADSID_AM_BANNER", "");
            if (!TextUtils.isEmpty(adsId)) {
                return adsId;
            }
        } else {
            return adsId;
        }
        // Reached only when both the remote value and the manifest value are empty. The result is
        // then the manifest's BANNER_NATIVE_AM_ADSID, which may itself be empty.
        adsId = AdsIdConfig.getBannerAmAdsId(context);
        return adsId;
    }

    /**
     * Defaults to "am_banner". Any value other than "native" makes preloadExitAds load a banner.
     */
    public static String getExitAdsConfig(Context context){
        String adsId = AnalyticsAgent.getConfigParam(context, "EXITAPP_ADS_CONFIG".toLowerCase());
        if (TextUtils.isEmpty(adsId)) {
            adsId = AppUtils.getMetaDataString(context, "EXITAPP_ADS_CONFIG", "am_banner");
        }
        return adsId;
    }

    /**
     * Returns null when AdsManager has no ad view. The ad kind travels to the ad screen as an
     * extra.
     */
    public static Intent createExitAdsIntent(Context context){
        Intent intent = null;
        if(AdsManager.getAdsView() != null){
            intent = new Intent(context, ExitAppAdsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("EXITAPP_ADS_CONFIG", getExitAdsConfig(context));
        }
        return intent;
    }

    public static Intent createOwnAdsIntent(Context context){
        Intent intent = null;
        // All four conditions are needed: ads enabled, an own-ad config present, and neither the
        // advertised package nor the target package already installed.
        if(AdsManager.isEnabled() && getOwnAdsConfig() != null
                && !OwnAdsActivity.isPackageInstalled(context, getOwnAdsConfig().adsPkg)
                && !OwnAdsActivity.isPackageInstalled(context, OwnAppView.getTargetPackage(context))){
            intent = new Intent(context, OwnAdsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("own_view_poster", getCachedFilePath(getOwnAdsConfig().imgUrl));
            intent.putExtra("own_view_pkg", getOwnAdsConfig().adsPkg);
        }
        return intent;
    }

    /**
     * Asks the image helper to display the URL, then looks it up in the disk cache. It returns an
     * empty string when the cache holds no existing file for the URL at that moment.
     */
    public static String getCachedFilePath(String imgUrl) {
        ImageLoaderHelper.displayImage(imgUrl);
        File cachedFile = ImageLoader.getInstance().getDiskCache().get(imgUrl);
        return cachedFile != null && cachedFile.exists() ? cachedFile.getAbsolutePath() : "";
    }

    /**
     * Overwrites the shared config with whatever ZeroApi.createView returns for the given
     * placement string and the app's install-age bucket.
     */
    public static void setOwnAdsConfig(Context context, String jsonAds) {
        ownAdsConfig = ZeroApi.createView(
                AppUtils.getInstallAgeBucket(context, context.getPackageName()),
                jsonAds,
                false,
                "own_view_app_ads",
                1);
    }

    /**
     * Exit ads count as enabled unless the remote value equals "false", ignoring case. A missing
     * value (null) or any other text keeps them enabled, while "FALSE" disables them.
     */
    public static boolean isExitAdsEnabled(Context context){
        return !"false".equalsIgnoreCase(AnalyticsAgent.getConfigParam(context, "EXITAPP_ADS_ENABLE_CONFIG".toLowerCase()));
    }

    public static AdsInfo getOwnAdsConfig() {
        return ownAdsConfig;
    }

    /**
     * Preloads the exit ad of the configured kind ("native" or else the banner) unless remote
     * config turns exit ads off, and the own-app ad (the zero-ads placement "exit") that stands in
     * when there is no exit ad. Called when the main screen opens.
     */
    public static void preloadExitAds(Context context) {
        // Runs before the enabled check, so the own-app fallback is prepared even when exit ads
        // are turned off.
        setOwnAdsConfig(context, "exit");
        if (!isExitAdsEnabled(context)) {
            return;
        }
        if ("native".equals(getExitAdsConfig(context))) {
            showExitAds(context, getExitNativeAdsId(context));
        } else {
            showExitAdsBanner(context, getExitBannerAdsId(context));
        }
    }

    /**
     * Called when the main screen is left: starts the exit ad screen, else the own-app ad screen.
     * Returns false when there is neither.
     */
    public static boolean startExitAds(Context context) {
        // When exit ads are disabled, AdsManager is not consulted and control goes straight to the
        // own-app ad.
        Intent intent = isExitAdsEnabled(context) ? createExitAdsIntent(context) : null;
        if (intent == null) {
            intent = createOwnAdsIntent(context);
        }
        if (intent == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
