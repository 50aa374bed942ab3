package com.lantavel.barley.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.analytics.agent.AnalyticsAgent;
import com.lantavel.common.remotemodule.RemoteTestSupport;
import com.lantavel.common.yantextmodule.util.ClickReporter;
import com.lantavel.oneemoji.latin.theme.themecontainer.NewThemeKeyboardActivity;
import com.tracking.events.client.api.EventReporter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.remote.RemoteStubServer;

/** The app's analytics helpers and zero-ads statistics reach the analytics agent and the event reporter. */
@RunWith(RobolectricTestRunner.class)
public class AdsAnalyticsTest {
    private static RemoteStubServer server;

    /** Before the app is created: its start registers the zero-ads statistics. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before the server starts and before any test builds the app.
        RemoteTestSupport.resetSingletons();
        // Not caught: a port already bound fails the whole class.
        server = RemoteStubServer.start(RemoteStubServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void helpersLogThroughTheAgentAndTheReporter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared, so event indices below follow the order of the calls.
        AnalyticsAgent.clearLoggedEvents();
        Analytics.logActivityOpen(app, "FontActivity", "Font:onResume");
        StatsHelper.logQuickEntry(app, "emoji");
        ClickReporter.reportClick(app, "yantext", "com.example.pkg", null);
        StatsHelper.reportEvent(app, "FunctionIcon");

        List<AnalyticsAgent.Event> events = AnalyticsAgent.getLoggedEvents();
        assertEquals("open_activity", events.get(0).name);
        assertEquals("Font:onResume", events.get(0).values.get("action"));
        assertEquals("emoji", events.get(1).values.get("type"));
        assertEquals("yantext_click", events.get(2).name);
        assertEquals("0", events.get(2).values.get("newusedays"));
        assertTrue(EventReporter.getReports().contains("event:FunctionIcon"));

        // the main screen's start fetches the exit placement's zero ad; the fetch is logged by key
        // with its fetch time in seconds (0-9 here, 10 caps a time that is no duration)
        Robolectric.buildActivity(NewThemeKeyboardActivity.class).setup();
        // The fetch runs against the server, so it is polled for. The pattern takes a single
        // digit, so a logged 10 does not match.
        assertTrue(RemoteTestSupport.waitFor(() -> AnalyticsAgent.getLoggedEvents().stream()
                .anyMatch(e -> e.name.equals("zero_fetch_ads_exit") && e.values.get("fetch_time").matches("[0-9]")
                        && "com.lantavel.themestudio.t4".equals(e.values.get("pkg")))));
    }
}
