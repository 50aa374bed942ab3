package com.lantavel.barley.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.analytics.agent.AnalyticsAgent;
import com.google.tracking.client.DeviceIdHelper;
import com.lantavel.common.yantextmodule.util.ClickReporter;
import com.tracking.events.client.api.EventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 5: the app's analytics helpers reach the analytics agent and the event reporter. */
@RunWith(RobolectricTestRunner.class)
public class AdsAnalyticsTest {

    @Test
    public void helpersLogThroughTheAgentAndTheReporter() {
        Application app = RuntimeEnvironment.getApplication();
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
        assertEquals(DeviceIdHelper.getDeviceId(app), DeviceIdHelper.getDeviceId(app));
    }
}
