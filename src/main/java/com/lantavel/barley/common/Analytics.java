/*
 * Sends one "open_activity" event to the analytics agent, with the screen name and an action label
 * packed into a small string map.
 */
package com.lantavel.barley.common;

import android.content.Context;

import java.util.HashMap;

public class Analytics {
    public static void logActivityOpen(Context context, String activity, String action) {
        HashMap<String, String> event = new HashMap<String, String>();
        event.put("activity", activity);
        event.put("action", action);
        com.analytics.agent.AnalyticsAgent.logEvent(context, "open_activity", event);
    }
}
