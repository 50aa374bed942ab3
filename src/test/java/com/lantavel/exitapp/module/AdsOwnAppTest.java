package com.lantavel.exitapp.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.analytics.agent.AnalyticsAgent;
import com.lantavel.common.remotemodule.RemoteTestSupport;
import com.lantavel.common.remotemodule.core.net.RemoteRequestManager;
import com.lantavel.common.remotemodule.core.zero.ads.AdsUrls;
import com.lantavel.oneemoji.latin.theme.themecontainer.NewThemeKeyboardActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.remote.RemoteStubServer;

/** With exit ads off, leaving the main screen shows the own-app ad of the zero-ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsOwnAppTest {
    /**
     * Shared by every test in the class; started before the first test and stopped after the last.
     */
    private static RemoteStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = RemoteStubServer.start(RemoteStubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void leavingTheMainScreenShowsTheOwnAppAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The string "false" under this key turns the exit ads off, so leaving goes to the own-app
        // ad instead; commit writes it before any activity is built.
        app.getSharedPreferences(AnalyticsAgent.CONFIG_PREFS, 0).edit()
                .putString("exitapp_ads_enable_config", "false").commit();
        // The first open asks the stand-in for the placement; the answer is cached.
        Robolectric.buildActivity(NewThemeKeyboardActivity.class).setup();
        assertTrue(RemoteTestSupport.waitFor(() -> RemoteRequestManager.getInstance(app)
                .readCache(AdsUrls.buildAdsUrl("keyboard", "exit")) != null));

        ActivityController<NewThemeKeyboardActivity> main = Robolectric.buildActivity(NewThemeKeyboardActivity.class).setup();
        main.get().onBackPressed();
        Intent own = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(OwnAdsActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("com.lantavel.themestudio.t4", own.getStringExtra("own_view_pkg"));
    }
}
