/*
 * An AdListener that writes each ad lifecycle event to the log under the tag LoadAds.
 * ExitAppAdsView subclasses it to add state changes and callbacks on top of this logging.
 */
package com.admob.module.exitapp.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

public class ExitAppAdListener extends AdListener {

    private String adName;
    public ExitAppAdListener(String mAdName) {
        adName = mAdName;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Does not call super; it only logs the numeric error code.
        Log.i("LoadAds","Failed to load native ad: "+ errorCode);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        Log.i("LoadAds","onAdOpened");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.i("LoadAds","onAdLoaded");
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Log.i("LoadAds","onAdClosed");
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        Log.i("LoadAds","onAdLeftApplication");
    }
}
