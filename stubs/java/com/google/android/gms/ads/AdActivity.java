/*
 * Stand-in for Google Mobile Ads' AdActivity (the SDK is not served here): the full-screen screen
 * an InterstitialAd shows, a plain test ad with a close button. Declared in the manifest.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows only a fixed test label naming the ad unit and a Close button, not served ad content as
 * the SDK's AdActivity does; destroying it reports onAdClosed.
 */
public class AdActivity extends Activity {
    public static final String EXTRA_AD_UNIT_ID = "ad_unit_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        TextView ad = new TextView(this);
        ad.setText("Test interstitial " + getIntent().getStringExtra(EXTRA_AD_UNIT_ID));
        ad.setTextColor(Color.WHITE);
        root.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InterstitialAd.onClosed();
    }
}
