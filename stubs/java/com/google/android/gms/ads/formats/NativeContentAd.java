/*
 * Stand-in for Google Mobile Ads' NativeContentAd (the SDK is not served here): a test content ad
 * with a logo and one image.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class NativeContentAd extends NativeAd {
    public NativeContentAd(Context context, AdListener adListener) {
        super(context, adListener);
    }

    @Override
    public CharSequence getCallToAction() {
        return "Open";
    }

    public Image getLogo() {
        return image(48, 48, 0xFF9C27B0);
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
