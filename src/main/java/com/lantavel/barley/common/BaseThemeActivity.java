/*
 * Theme screens extend this activity to get banner and full-screen ads through one shared
 * AdManager. onDestroy releases that helper's ads before the superclass teardown runs, and skips
 * this step if neither ad method ever ran.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lantavel.barley.common.base.PermissionCompatActivity;

/**
 * Base for theme screens; the AdManager is created lazily by whichever of showBanner or
 * preloadFullscreenAd runs first.
 */
public class BaseThemeActivity extends PermissionCompatActivity {
    private AdManager adManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (adManager != null) {
            adManager.destroyAds();
        }
        super.onDestroy();
    }

    protected void showBanner(String placement) {
        // The banner container is looked up in the current content view, so subclasses call this
        // after setContentView, as SoundActivity does.
        View banner = this.findViewById(ResourceIds.IdRes.mainLayoutMain);
        if (adManager == null) {
            adManager = new AdManager();
        }
        if (adManager != null) {
            adManager.showBanner(placement, this.getIntent(), this.getApplicationContext(), banner);
            // The banner ad the helper now holds is handed on to the superclass through
            // setBannerAd.
            setBannerAd(adManager.getBannerAd());
        }
    }

    protected void preloadFullscreenAd(Context context) {
        if(adManager == null) {
            adManager = new AdManager();
        }
        // The full-screen ad is requested with an empty placement string.
        adManager.loadFullscreenAd(context, "");
    }
}
