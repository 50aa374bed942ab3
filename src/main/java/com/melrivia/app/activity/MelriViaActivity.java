package com.melrivia.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.ads.banner.BannerAdController;
import com.lantavel.common.util.AppUtils;

/**
 * Extends the support-library FragmentActivity; the only behaviour of its own is freeing the banner
 * controller on destroy.
 */
public class MelriViaActivity extends FragmentActivity {
    private BannerAdController bannerAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** The banner this screen shows (built by AdManager); it is freed with the screen. */
    protected void setBannerAd(BannerAdController bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bannerAd != null) bannerAd.destroy();
    }

    /**
     * Keyboard availability is tied purely to the purchase state reported by AppUtils.
     */
    public static boolean isKeyboardEnabled(Context context) {
        return AppUtils.isPurchased(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
