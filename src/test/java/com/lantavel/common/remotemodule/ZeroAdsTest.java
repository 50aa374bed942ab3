/*
 * A Robolectric test of the zero-ad flow, with the server started once per class before the
 * application is created, so the app's start-up update-time request reaches it. The test waits for
 * that request and its cached reply, then fetches the splash ad: null at first, then ad 101. It
 * shows that ad's popup and follows the Yes button to a market intent. It then checks that the ad
 * is not shown again, and that after clearing the stored update times the next request names ad
 * 101 and returns 102.
 */
package com.lantavel.common.remotemodule;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.analytics.agent.AnalyticsAgent;
import com.lantavel.barley.common.ZeroModuleProvider;
import com.lantavel.common.remotemodule.core.CoreResources;
import com.lantavel.common.remotemodule.core.net.RemoteRequestManager;
import com.lantavel.common.remotemodule.core.zero.ZeroApi;
import com.lantavel.common.remotemodule.core.zero.ads.AdsInfo;
import com.lantavel.common.remotemodule.core.zero.ads.AdsUrls;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.remote.RemoteStubServer;

/** Zero ads from the zero-ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ZeroAdsTest {
    /**
     * The server is static so the class-level start and stop methods can share it with the test.
     */
    private static RemoteStubServer server;

    /** Before the app is created: its start (BaseApplication) asks the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The singletons are cleared first so that managers from earlier tests in the JVM do not
        // carry over into this class's application.
        RemoteTestSupport.resetSingletons();
        server = RemoteStubServer.start(RemoteStubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void fetchCacheShowOpenAndNotRepeat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        {
            // The start-up request is matched by its path and appid query prefix.
            assertTrue(RemoteTestSupport.waitFor(() -> server.requests.stream()
                    .anyMatch(r -> r.startsWith("/api/zero/updatetime?appid=keyboard"))));
            RemoteRequestManager requests = RemoteRequestManager.getInstance(app);
            // The reply counts as cached once readCache finds it under the URL that AdsUrls builds
            // for the same appid.
            assertTrue(RemoteTestSupport.waitFor(() -> requests.readCache(AdsUrls.buildUpdateTimeUrl("keyboard")) != null));

            // the splash placement: the first call fetches and caches, the next one has the ad
            assertNull(ZeroModuleProvider.createZeroModule(app, "splash"));
            assertTrue(RemoteTestSupport.waitFor(() -> ZeroModuleProvider.createZeroModule(app, "splash") != null));
            AdsInfo ad = ZeroModuleProvider.createZeroModule(app, "splash");
            assertEquals("101", ad.adsId);
            assertEquals("Neon Keyboard", ad.title);

            // the popup: Yes opens the market page with the referrer
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // showView returns true here because the splash ad has not been shown yet.
            assertTrue(ZeroApi.showView(activity, 0, "splash", false, "default", 10));
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(CoreResources.Ids.zero_ads_dlg_btn_yes).performClick();
            // The logged events must include both the show and the click for the splash placement.
            String events = AnalyticsAgent.getLoggedEvents().toString();
            assertTrue(events, events.contains("zero_ads_show_splash") && events.contains("zero_ads_click_splash"));
            Intent market = Shadows.shadowOf(app).getNextStartedActivity();
            assertTrue(market.getDataString(), market.getDataString().contains("com.lantavel.themestudio.t4"));
            // The market URI must name the ad's package and carry the zeropopupads marker.
            assertTrue(market.getDataString().contains("zeropopupads"));

            // a shown ad is not shown again; the next request names it and gets the next ad
            assertFalse(ZeroApi.showView(activity, 0, "splash", false, "default", 10));
            // Clearing the stored update times makes the following createZeroModule call request
            // ads again.
            app.getSharedPreferences("zero_update_time", 0).edit().clear().commit();
            ZeroModuleProvider.createZeroModule(app, "splash");
            // The result of the call above is ignored, and the poll waits until ad 102 is
            // returned.
            assertTrue(RemoteTestSupport.waitFor(() -> {
                AdsInfo next = ZeroModuleProvider.createZeroModule(app, "splash");
                return next != null && "102".equals(next.adsId);
            }));
            // The ads request must list id=101, the ad that was already shown.
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("/api/zero/ads") && r.contains("id=101")));
        }
    }
}
