package com.lantavel.barley.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.analytics.agent.AnalyticsAgent;
import com.google.android.gms.ads.AdActivity;
import com.lantavel.common.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 2: the theme screens' and the preview's interstitials, each with its own reload timer. */
@RunWith(RobolectricTestRunner.class)
public class AdsInterstitialTest {

    private String shownAdUnit(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) return null;
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra(AdActivity.EXTRA_AD_UNIT_ID);
    }

    @Test
    public void eachInterstitialShowsOnLoadThenWaitsForItsTimer() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager screen = new AdManager();
        screen.loadFullscreenAd(app, "");
        assertEquals(AppUtils.getMetaDataString(app, "LOADING_INTERSTITIAL_AM_ADSID", ""), shownAdUnit(app));
        screen.loadFullscreenAd(app, "");
        assertNull(shownAdUnit(app));
        new AdManager().loadPreviewAd(app, "");
        assertEquals(AdsIdConfig.getPreviewFullNativeAmAdsId(app), shownAdUnit(app));
    }

    @Test
    public void remoteConfigCanTurnTheInterstitialOff() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AnalyticsAgent.CONFIG_PREFS, 0).edit()
                .putString("fullscreen_activity_enable", "false").commit();
        assertNull(new AdManager().loadFullscreenAd(app, ""));
    }
}
