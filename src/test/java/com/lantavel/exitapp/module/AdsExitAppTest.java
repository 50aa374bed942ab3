/*
 * Checks the exit-ad flow under Robolectric. A plain activity preloads the exit ad through
 * ExitAdsHelper, and starting the exit ads launches an activity whose intent carries the ad
 * config. ExitAppAdsActivity, built from that intent, hosts the ad view AdsManager holds and
 * finishes with result code 5 when its button is pressed. The own-app screen is checked for the
 * same exit result. AdsManager's ad view outlives each test, so tearDown destroys it and turns ads
 * back on.
 */
package com.lantavel.exitapp.module;

import static com.lantavel.barley.common.AdsBannerTest.findAdView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.admob.module.exitapp.ads.AdsManager;
import com.google.android.gms.ads.AdView;
import com.lantavel.barley.common.ExitAdsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exit-app ad preloaded by the main screen and shown when it is left; the own-app ad. */
@RunWith(RobolectricTestRunner.class)
public class AdsExitAppTest {

    /**
     * AdsManager keeps its ad view across tests; destroying it and re-enabling ads after each one
     * stops a loaded or disabled state leaking into the next test.
     */
    @After
    public void tearDown() {
        AdsManager.destroyAds();
        AdsManager.setEnabled(true);
    }

    @Test
    public void exitBannerAdShowsAndExitGivesResult5() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ExitAdsHelper.preloadExitAds(main);
        // Idling the main looper runs the preload's queued work, so the ad is in hand before
        // startExitAds is asked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ExitAdsHelper.startExitAds(main));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The started intent names the banner config, which the exit screen built from that same
        // intent reads.
        assertEquals("am_banner", intent.getStringExtra("EXITAPP_ADS_CONFIG"));

        ExitAppAdsActivity exit = Robolectric.buildActivity(ExitAppAdsActivity.class, intent).setup().get();
        ViewGroup container = exit.findViewById(AppResources.Id.exit_app_container);
        // The container's first child is the very view AdsManager holds, so the screen shows the
        // preloaded ad rather than making its own.
        assertEquals(AdsManager.getAdsView(), container.getChildAt(0));
        AdView banner = findAdView(container);
        assertNotNull(banner);
        assertEquals(1, banner.getChildCount());
        exit.findViewById(com.admob.module.ResourceIds.ViewIds.exit_activity_btn).performClick();
        assertTrue(exit.isFinishing());
        // Result code 5 is what the calling screen gets back when the user leaves through the exit
        // button.
        assertEquals(5, shadowOf(exit).getResultCode());
    }

    @Test
    public void lateNativeAdReplacesTheSpinner() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        ExitAdsHelper.showExitAds(main, ExitAdsHelper.getExitNativeAdsId(main));
        Intent intent = ExitAdsHelper.createExitAdsIntent(main);
        // Nothing idles the looper before the intent is made, so the ad is still unloaded when the
        // screen is built.
        assertTrue(!AdsManager.getAdsView().isAdLoaded());
        // The screen opens on the spinner; the ad's load (run by setup's looper idling) replaces it.
        ExitAppAdsActivity exit = Robolectric.buildActivity(ExitAppAdsActivity.class, intent).setup().get();
        ViewGroup container = exit.findViewById(AppResources.Id.exit_app_container);
        assertEquals(AdsManager.getAdsView(), container.getChildAt(0));
        // After setup the loading spinner is no longer in the screen's views.
        assertEquals(null, exit.findViewById(AppResources.Id.loading_ic));
    }

    @Test
    public void ownAppAdShowsThePosterAndExits() {
        OwnAdsActivity own = Robolectric.buildActivity(OwnAdsActivity.class).setup().get();
        assertNotNull(own.findViewById(AppResources.Id.own_app_poster));
        own.findViewById(AppResources.Id.own_app_exit_btn).performClick();
        assertTrue(own.isFinishing());
        // The own-app screen leaves with the same result code 5 as the exit-ad screen.
        assertEquals(5, shadowOf(own).getResultCode());
    }
}
