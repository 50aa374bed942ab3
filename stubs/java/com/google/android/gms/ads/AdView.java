/*
 * Stand-in for Google Mobile Ads' banner AdView (the SDK is not served here). A load with a unit
 * id and a size puts a plain test-ad view inside and reports onAdLoaded; without them it reports
 * the invalid-request error. Clicking the test ad reports onAdOpened and onAdLeftApplication.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Fills itself with a fixed yellow test label sized from the AdSize in dp, not an ad fetched over
 * the network; a missing size or empty unit id reaches onAdFailedToLoad as an invalid request.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        destroyed = false;
        StandInAds.answer(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                int error = adSize == null ? AdRequest.ERROR_CODE_INVALID_REQUEST : StandInAds.errorFor(adUnitId);
                if (error >= 0) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(error);
                    }
                    return;
                }
                removeAllViews();
                float density = getResources().getDisplayMetrics().density;
                TextView ad = new TextView(getContext());
                ad.setText("Test ad " + adUnitId);
                ad.setGravity(Gravity.CENTER);
                ad.setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
                ad.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adListener != null) {
                            adListener.onAdOpened();
                            adListener.onAdLeftApplication();
                        }
                    }
                });
                addView(ad, new LayoutParams((int) (adSize.getWidth() * density),
                        (int) (adSize.getHeight() * density), Gravity.CENTER));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
