/*
 * Stand-in for the outside event reporter (also called as com.events.tracking.core.api.EventReporter
 * and com.e.a.a.a.a_2), which no registry here serves. Reports are kept in memory and written to
 * the log; the first argument is the id from DeviceIdHelper.getDeviceId. No network.
 */
package com.tracking.events.client.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventReporter {
    private static final String TAG = "EventReporter";
    private static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    private EventReporter() {
    }

    public static void trackFirstActivity(String deviceId, String activityName, String trialDays) {
        report("first_activity", activityName + "," + trialDays);
    }

    public static void trackActivityStart(String deviceId, String screen) {
        report("activity_start", screen);
    }

    public static void logEvent(String deviceId, String label) {
        report("event", label);
    }

    public static void trackThemeClick(String deviceId, String themeName) {
        report("theme_click", themeName);
    }

    /** Reports so far in this process, each "kind:value", oldest first. */
    public static List<String> getReports() {
        synchronized (reports) {
            return new ArrayList<String>(reports);
        }
    }

    private static void report(String kind, String value) {
        reports.add(kind + ":" + value);
        Log.d(TAG, kind + " " + value);
    }
}
