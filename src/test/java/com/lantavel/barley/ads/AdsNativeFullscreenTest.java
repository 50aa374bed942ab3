/*
 * Checks the splash fragment's full-screen native ad under Robolectric. Each case stores an ad
 * type under "fullscreen_ads_type_v2_oneemoji" in the analytics agent's config preferences, shows
 * the splash, and inspects the first child of full_ads_layout. showSplash hosts SplashFragment in
 * a bare FragmentActivity whose callback counts skips in the skips field. The main-screen case
 * builds the real main activity instead. Each case advances the main looper's clock with idleFor
 * to drive the countdowns.
 */
package com.lantavel.barley.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.lantavel.barley.common.ThemeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A full-screen native ad in the splash fragment, closed by its skip button or countdown. */
@RunWith(RobolectricTestRunner.class)
public class AdsNativeFullscreenTest {
    /**
     * Counts onSplashSkip calls. JUnit makes a new instance for each test, so every case starts at
     * 0.
     */
    private int skips;

    /**
     * The ad type is stored before the fragment is added, so it is already in the preferences when
     * the fragment starts. Returns the content frame that the tests search.
     */
    private ViewGroup showSplash(String adType) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSharedPreferences(com.analytics.agent.AnalyticsAgent.CONFIG_PREFS, 0).edit()
                .putString("fullscreen_ads_type_v2_oneemoji", adType).commit();
        SplashFragment splash = new SplashFragment();
        splash.setAdsIds("am-unit", "am-native-unit", "fb-unit", "", "", "", null);
        // The callback returns no splash view and no icon. Its title "Keyboard" is read back from
        // app_title in the first case, and onSplashSkip only increments skips.
        splash.setSplashListener(new SplashFragment.SplashCallback() {
            public View getSplashView() { return null; }
            public void onSplashSkip() { skips++; }
            public void onSplashShown() { }
            public Drawable getSplashIcon() { return null; }
            public String getSplashTitle() { return "Keyboard"; }
        });
        // commitNow adds the fragment synchronously, so its views exist before idle() runs the
        // work posted on the main looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, splash).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void appInstallAdFillsTheScreenAndSkipClosesIt() {
        ViewGroup content = showSplash("am_install_fullscreen");
        NativeAppInstallAdView ad = (NativeAppInstallAdView) ((ViewGroup) content.findViewById(R.id.full_ads_layout)).getChildAt(0);
        assertEquals("Test ad", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals("Keyboard", ((TextView) content.findViewById(R.id.app_title)).getText().toString());
        // The skip button sits inside the ad view, so it is looked up on ad rather than on
        // content. One click gives exactly one skip.
        ad.findViewById(R.id.skip_countdown).performClick();
        assertEquals(1, skips);
    }

    @Test
    public void mainScreenSplashShowsTheNativeAdOfItsManifestUnitUntilItsCountdownEnds() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The application's preferences are used because no activity exists yet. Both values are
        // written before the activity is built.
        app.getSharedPreferences(com.analytics.agent.AnalyticsAgent.CONFIG_PREFS, 0).edit()
                .putString("fullscreen_ads_type_v2_oneemoji", "am_install_fullscreen").commit();
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("need_show_setuo_wizard", false).commit();
        // Uptime is taken before the build, so the wait below is measured from the activity's
        // creation, not from after setup and idle.
        long start = SystemClock.uptimeMillis();
        ThemeHost main = Robolectric.buildActivity(
                com.lantavel.oneemoji.latin.theme.themecontainer.NewThemeKeyboardActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup ads = main.findViewById(R.id.full_ads_layout);
        assertTrue(ads.getChildAt(0) instanceof NativeAppInstallAdView);
        // past the splash delay (3 s) the ad still counts down on the splash; its countdown ends it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, start + 3500 - SystemClock.uptimeMillis())));
        assertTrue(main.isSplashShowing());
        // Three more seconds, about 6.5 s after start in all, let the ad's countdown finish, after
        // which the content shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(main.isContentShown());
    }

    @Test
    public void contentAdClosesWhenItsCountdownEnds() {
        ViewGroup content = showSplash("am_content_fullscreen");
        View ad = ((ViewGroup) content.findViewById(R.id.full_ads_layout)).getChildAt(0);
        assertTrue(ad instanceof NativeContentAdView);
        // Right after the first idle the content ad's count_down shows "4", and nothing has been
        // skipped yet.
        assertEquals("4", ((TextView) ad.findViewById(R.id.count_down)).getText().toString());
        assertEquals(0, skips);
        // Six seconds cover the countdown from 4. The check uses >= 1, so extra skip calls do not
        // fail it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(skips >= 1);
    }
}
