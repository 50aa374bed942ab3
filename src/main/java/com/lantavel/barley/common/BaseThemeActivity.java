package com.lantavel.barley.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lantavel.barley.common.base.PermissionCompatActivity;

/**
 * Base for theme screens; the helper is created lazily by whichever of showPage or preloadPages
 * runs first.
 */
public class BaseThemeActivity extends PermissionCompatActivity {
    private AdManager pageHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (pageHelper != null) {
            pageHelper.destroyAds();
        }
        super.onDestroy();
    }

    /**
     * The banner is shown in the view with id mainLayoutMain, which may be null if the layout
     * lacks it.
     */
    protected void showPage(String title) {
        View banner = this.findViewById(ResourceIds.IdRes.mainLayoutMain);
        if (pageHelper == null) {
            pageHelper = new AdManager();
        }
        if (pageHelper != null) {
            pageHelper.showBanner(title, this.getIntent(), this.getApplicationContext(), banner);
            setBannerAd(pageHelper.getBannerAd());
        }
    }

    protected void preloadPages(Context context) {
        if(pageHelper == null) {
            pageHelper = new AdManager();
        }
        pageHelper.loadFullscreenAd(context, "");
    }
}
