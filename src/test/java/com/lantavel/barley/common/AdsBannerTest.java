/*
 * Checks the AdView that the emoji plugin page places in its mainLayoutMain frame. openEmojiPage
 * sets the purchase state and the "emojiplugin_banner_enable" config value, builds and idles the
 * page, and returns that frame. findAdView searches the tree depth-first for the first AdView. The
 * cases cover the loaded banner's unit id and load event, its removal on destroy, an empty frame
 * when purchased, and a hidden container when the config value is "false".
 */
package com.lantavel.barley.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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
import org.robolectric.RuntimeEnvironment;

/** The banner of a theme screen (here the emoji page), placed in its mainLayoutMain. */
@RunWith(RobolectricTestRunner.class)
public class AdsBannerTest {

    /**
     * Both values are set before buildActivity, because setup() runs the page's create, start and
     * resume. An empty bannerEnable leaves the banner config unset to a value.
     */
    private FrameLayout openEmojiPage(boolean purchased, String bannerEnable) {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.setPurchaseState(app, purchased, false);
        app.getSharedPreferences(AnalyticsAgent.CONFIG_PREFS, 0).edit()
                .putString("emojiplugin_banner_enable", bannerEnable).commit();
        Activity page = Robolectric.buildActivity(EmojiPluginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page.findViewById(ResourceIds.IdRes.mainLayoutMain);
    }

    @Test
    public void themeScreenShowsTheBannerOfItsManifestAdUnit() {
        // Events are cleared first, so the admob_ads_load_ok check only sees this page's load.
        AnalyticsAgent.clearLoggedEvents();
        FrameLayout main = openEmojiPage(false, "");
        AdView ad = findAdView(main);
        assertNotNull(ad);
        // The unit id must equal AdsIdConfig's emoji banner id for the page's context. The AdView
        // holds one child, and its parent container is visible.
        assertEquals(AdsIdConfig.getEmojiBannerAmAdsId(main.getContext()), ad.getAdUnitId());
        assertEquals(1, ad.getChildCount());
        assertEquals(View.VISIBLE, ((View) ad.getParent()).getVisibility());
        assertTrue(AnalyticsAgent.getLoggedEvents().toString().contains("admob_ads_load_ok"));
    }

    @Test
    public void bannerIsFreedWithItsScreen() {
        // The controller is kept to drive the rest of the lifecycle. main is taken before destroy,
        // so the same frame is checked afterwards.
        org.robolectric.android.controller.ActivityController<EmojiPluginActivity> page =
                Robolectric.buildActivity(EmojiPluginActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout main = page.get().findViewById(ResourceIds.IdRes.mainLayoutMain);
        assertNotNull(findAdView(main));
        // pause, stop and destroy run in lifecycle order. After destroy the frame holds no AdView
        // at all.
        page.pause().stop().destroy();
        assertNull(findAdView(main));
    }

    @Test
    public void purchasedGetsNoBanner() {
        // When purchased, the frame has no children at all, which is stricter than having no
        // AdView.
        assertEquals(0, openEmojiPage(true, "").getChildCount());
    }

    @Test
    public void remoteConfigCanTurnTheBannerOff() {
        // With "false", no AdView is made, and the frame's first child exists but is GONE.
        FrameLayout main = openEmojiPage(false, "false");
        assertNull(findAdView(main));
        assertEquals(View.GONE, main.getChildAt(0).getVisibility());
    }

    /** The first AdView in the tree, or null (also used by AdsExitAppTest). */
    public static AdView findAdView(View v) {
        // A pre-order search that returns v itself if it is an AdView. It gives null only when no
        // AdView is in the subtree, and hidden views are searched too.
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
