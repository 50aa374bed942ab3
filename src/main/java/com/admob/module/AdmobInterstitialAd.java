/*
 * Wraps one Mobile Ads interstitial. loadAd() creates a fresh InterstitialAd for the unit id,
 * installs a listener that forwards close, failure and load events to the AdEventListener, and
 * shows the ad as soon as it loads. clearAd() drops the ad and the listener, both on close and
 * through destroy().
 */
package com.admob.module;

import android.content.Context;
import android.text.TextUtils;

import com.dravovex.AdCallbacks;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * 封装插页广告
 * */
public class AdmobInterstitialAd
{
    private InterstitialAd interstitialAd;
    private Context context;
    private String adUnitId = ""; //插页广告广告单元id
    private AdCallbacks.AdEventListener listener;
    /**
     * Set to true just before show() is called from onAdLoaded, and reset to false by each loadAd
     * call.
     */
    private boolean shown = false;


    public AdmobInterstitialAd(Context context, String adUnitId)
    {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public InterstitialAd getInterstitialAd()
    {
        return interstitialAd;
    }

    public void loadAd()
    {
        // Only null is rejected here, while loadIfUnitSet also rejects the empty string. Each call
        // replaces any earlier InterstitialAd reference.
        if(adUnitId != null)
        {
            //首先运用广告单元id创建插页广告，
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(adUnitId);

            //为插页广告设置一个广告监听器，因为我们要让插页广告显示出来就是在监听器中
            interstitialAd.setAdListener(new AdListener()
            {
                public void onAdClosed() {
                    super.onAdClosed();
                    if(listener != null) {
                        listener.onAdClosed();
                    }
                    clearAd();
                }
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    if(listener != null) {
                        listener.onAdFailed();
                    }
                }

                public void onAdOpened() {
                    super.onAdOpened();
                }

                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                public void onAdLoaded() {
                    super.onAdLoaded();

                    if(listener != null) {
                        // An interstitial has no view to hand over, so onAdLoaded receives null.
                        listener.onAdLoaded(null);
                    }

                    if(interstitialAd != null){
                        shown = true;
                        interstitialAd.show();
                    }
                }
            });
            shown = false;
            //加上这一行对广告的请求才能真正将广告加载出来。
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }

    }

    public void loadIfUnitSet(){
        if(!TextUtils.isEmpty(adUnitId)){
            loadAd();
        }
    }

    public void destroy(){
        clearAd();
    }

    private void clearAd(){
        // When no ad exists the listener is kept, so calling destroy before any load leaves the
        // listener set.
        if(interstitialAd != null){
            listener = null;
            interstitialAd = null;
        }

    }

    public void setListener(AdCallbacks.AdEventListener listener){
        this.listener = listener;
    }

    public boolean isShown() {
        return shown;
    }
}
