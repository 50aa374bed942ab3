/*
 * Checks which ad unit an interstitial starts as an AdActivity. shownAdUnit idles the main looper,
 * then drains every activity the application has started. It returns the ad unit extra of the
 * single AdActivity intent, or null when there is none. The first case depends on its order: font
 * screen, sound screen, then preview load.
 */
package com.lantavel.barley.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.analytics.agent.AnalyticsAgent;
import com.google.android.gms.ads.AdActivity;
import com.lantavel.common.util.AppUtils;
import com.lantavel.exitapp.module.ExitAppAdsActivity;
import com.lantavel.oneemoji.latin.theme.themecontainer.NewThemeKeyboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The theme screens' and the preview's interstitials, each with its own reload timer;
 * the main screen's interstitial and its exit ad on back press.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsInterstitialTest {

    /**
     * getNextStartedActivity removes each intent from the queue, so each call sees only starts
     * since the previous one. assertNull(shown) fails the test if one step starts two AdActivity
     * intents.
     */
    private String shownAdUnit(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        String shown = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(AdActivity.class.getName())) {
                assertNull(shown);
                shown = i.getStringExtra(AdActivity.EXTRA_AD_UNIT_ID);
            }
        }
        return shown;
    }

    @Test
    public void eachInterstitialShowsOnLoadThenWaitsForItsTimer() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(FontActivity.class).setup();
        // The expected unit comes from the manifest meta-data LOADING_INTERSTITIAL_AM_ADSID, with
        // "" as its default.
        assertEquals(AppUtils.getMetaDataString(app, "LOADING_INTERSTITIAL_AM_ADSID", ""), shownAdUnit(app));
        Robolectric.buildActivity(SoundActivity.class).setup();
        // The sound screen, opened straight after the font screen, starts no AdActivity, while the
        // preview load below still shows its own unit.
        assertNull(shownAdUnit(app));
        new AdManager().loadPreviewAd(app, "");
        assertEquals(AdsIdConfig.getPreviewFullNativeAmAdsId(app), shownAdUnit(app));
    }

    @Test
    public void mainScreenShowsTheExitAdWhenLeft() {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Robolectric.buildActivity(NewThemeKeyboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppUtils.getMetaDataString(app, "LOADING_INTERSTITIAL_AM_ADSID", ""), shownAdUnit(app));
        // The back press starts ExitAppAdsActivity, which is read from the activity's shadow
        // rather than the application's.
        main.onBackPressed();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitAppAdsActivity.class.getName(), exit.getComponent().getClassName());
    }

    @Test
    public void remoteConfigCanTurnTheInterstitialOff() {
        Application app = RuntimeEnvironment.getApplication();
        // With "fullscreen_activity_enable" set to "false", loadFullscreenAd returns null.
        app.getSharedPreferences(AnalyticsAgent.CONFIG_PREFS, 0).edit()
                .putString("fullscreen_activity_enable", "false").commit();
        assertNull(new AdManager().loadFullscreenAd(app, ""));
    }
}
