/*
 * Implements AdProvider for interstitials, rate-limited by an AdReloadPolicy keyed by the table
 * name. load() starts a request only when no loaded ad is held and the policy's interval has
 * passed. The load callback records the time, marks the ad loaded and shows it at once if
 * showOnLoad is set. show() displays a ready ad and clears loaded so a later load can go ahead.
 */
package com.admob.module;

import android.content.Context;

import com.dravovex.AdProvider;
import com.dravovex.AdReloadPolicy;

public class AdmobInterstitialProvider implements AdProvider{

    private AdReloadPolicy loadPolicy;
    private String adUnitId;
    private AdmobInterstitialAd interstitial;
    private com.google.android.gms.ads.AdListener adListener;
    private boolean loaded = false;
    private boolean showOnLoad = false;

    /**
     * The policy gets the application context, and reloadTime becomes its interval in
     * milliseconds.
     */
    public AdmobInterstitialProvider(Context context, String table, String adUnitId, int reloadTime){
        if(loadPolicy == null){
            loadPolicy = new AdReloadPolicy(context.getApplicationContext(), table, reloadTime);
        }
        this.adUnitId = adUnitId;
    }

    private void startLoad(Context context, String adUnitId){

        // Both checks are needed: loaded blocks a second request while an unshown ad is held, and
        // isExpired() blocks requests within reloadTime of the last recorded load.
        if(!loaded && loadPolicy.isExpired()){
            interstitial = new AdmobInterstitialAd(context.getApplicationContext(), adUnitId);
            interstitial.loadIfUnitSet();
            adListener = new com.google.android.gms.ads.AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    loaded = true;
                    loadPolicy.recordLoadTime();

                    if(showOnLoad && isReady()){
                        show(null);
                    }
                }
            };

            // An empty unit id makes loadIfUnitSet create no InterstitialAd: nothing to listen to.
            if (interstitial.getInterstitialAd() != null) {
                // setAdListener replaces the listener that AdmobInterstitialAd.loadAd installed,
                // so load events reach this provider instead of that class.
                interstitial.getInterstitialAd().setAdListener(adListener);
            }
        }

    }

    private boolean isReady(){
        // Needs both the provider's loaded flag and the SDK's isLoaded(). Because show() clears
        // loaded, an ad that was already shown does not pass this check again.
        return loaded && interstitial != null && interstitial.getInterstitialAd() != null && interstitial.getInterstitialAd().isLoaded();
    }

    @Override
    public void release() {
        if(interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
    }

    @Override
    public void load(Context context) {
        startLoad(context, adUnitId);
    }

    @Override
    public void show(Context context) {
        if(isReady() && interstitial != null && interstitial.getInterstitialAd() != null){
            interstitial.getInterstitialAd().show();
            // Cleared after a show so the next load() can request a new ad.
            loaded = false;
        }
    }

    public void setShowOnLoad(boolean showOnLoad){
        this.showOnLoad = showOnLoad;
    }

    @Override
    public AdReloadPolicy getLoadPolicy() {
        return loadPolicy;
    }
}
