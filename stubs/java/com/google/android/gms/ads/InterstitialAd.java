/*
 * Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served here). A load with a unit
 * id reports onAdLoaded, an empty one the invalid-request error; show() opens AdActivity (the
 * stand-in's full-screen ad) and reports onAdOpened, and closing that screen reports onAdClosed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public final class InterstitialAd {
    private static InterstitialAd showing;

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        StandInAds.answer(new Runnable() {
            @Override
            public void run() {
                // An unset unit id gives the invalid-request error here, while the real
                // InterstitialAd throws IllegalStateException.
                int error = StandInAds.errorFor(adUnitId);
                if (error >= 0) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(error);
                    }
                    return;
                }
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        showing = this;
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra(AdActivity.EXTRA_AD_UNIT_ID, adUnitId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }

    static void onClosed() {
        InterstitialAd ad = showing;
        showing = null;
        if (ad != null && ad.adListener != null) {
            ad.adListener.onAdClosed();
        }
    }
}
