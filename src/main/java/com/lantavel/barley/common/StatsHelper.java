/*
 * Two analytics helpers. logQuickEntry records a "click_quickentry" event with its label, and
 * reportEvent sends a label keyed by the device id to the event reporter.
 */
package com.lantavel.barley.common;

import android.content.Context;

import java.util.HashMap;

public class StatsHelper {
    public static void logQuickEntry(Context context, String entryLabel) {
        HashMap<String, String> event = new HashMap<String, String>();
        event.put("type", entryLabel);
        com.analytics.agent.AnalyticsAgent.logEvent(context, "click_quickentry", event);
    }

    public static void reportEvent(Context context, String label) {
        // ToolBarItem.reportAction reaches the reporter through this method, passing the item key.
        com.tracking.events.client.api.EventReporter.logEvent(com.google.tracking.client.DeviceIdHelper
                .getDeviceId(context), label);
    }
}
