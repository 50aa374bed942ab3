package com.lantavel.barley.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.analytics.agent.AnalyticsAgent;
import com.google.android.gms.ads.AdView;
import com.lantavel.common.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the banner of a theme screen, placed in its mainLayoutMain. */
@RunWith(RobolectricTestRunner.class)
public class AdsBannerTest {

    private FrameLayout showBanner(Activity activity) {
        FrameLayout main = new FrameLayout(activity);
        activity.setContentView(main);
        new AdManager().showBanner("font", new Intent(), activity.getApplicationContext(), main);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void bannerLoadsTheManifestAdUnit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnalyticsAgent.clearLoggedEvents();
        FrameLayout main = showBanner(activity);
        AdView ad = findAdView(main);
        assertNotNull(ad);
        assertEquals(AdsIdConfig.getBannerAmAdsId(activity), ad.getAdUnitId());
        assertEquals(1, ad.getChildCount());
        assertEquals(View.VISIBLE, ((View) ad.getParent()).getVisibility());
        assertEquals("admob_ads_load_ok", AnalyticsAgent.getLoggedEvents().get(AnalyticsAgent.getLoggedEvents().size() - 1).name);
    }

    @Test
    public void purchasedGetsNoBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtils.setPurchaseState(activity, true, false);
        assertEquals(0, showBanner(activity).getChildCount());
    }

    @Test
    public void remoteConfigCanTurnTheBannerOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences(AnalyticsAgent.CONFIG_PREFS, 0).edit()
                .putString("font_banner_enable", "false").commit();
        FrameLayout main = showBanner(activity);
        assertTrue(findAdView(main) == null);
        assertEquals(View.GONE, main.getChildAt(0).getVisibility());
    }

    static AdView findAdView(View v) {
        if (v instanceof AdView) return (AdView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdView found = findAdView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
