/*
 * Stand-in for the outside analytics and remote-config agent (the SDK is not served here).
 * One class for the names the code called it by (com.analytics.agent/.sdk/.event.AnalyticsAgent,
 * com.stats.analytics.AnalyticsAgent, com.b.a.a_2). Events are kept in memory and written to the
 * log; config values come from the SharedPreferences file CONFIG_PREFS, which a test or a local
 * setup may fill. No network.
 */
package com.analytics.agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AnalyticsAgent {
    /** SharedPreferences file holding the remote-config values (String key to String value). */
    public static final String CONFIG_PREFS = "analytics_agent_config";
    private static final String STATE_PREFS = "analytics_agent_state";
    private static final String TAG = "AnalyticsAgent";

    /** One logged event: its name and its attributes. */
    public static final class Event {
        public final String name;
        public final Map<String, String> values;

        Event(String name, Map<String, String> values) {
            this.name = name;
            this.values = values;
        }

        @Override
        public String toString() {
            return name + values;
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    private static boolean launchCounted;

    private AnalyticsAgent() {
    }

    public static void logEvent(Context context, String event, Map<String, String> values) {
        Map<String, String> copy = values == null ? new HashMap<String, String>()
                : new HashMap<String, String>(values);
        events.add(new Event(event, copy));
        Log.d(TAG, "event " + event + " " + copy);
    }

    /** The remote-config value for key, or "" when the key is unknown (never null). */
    public static String getConfigParam(Context context, String key) {
        if (context == null || key == null) {
            return "";
        }
        String value = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE).getString(key, null);
        return value == null ? "" : value;
    }

    /** Number of app launches (process starts that resumed a screen), kept across runs. */
    public static int getLaunchCount(Context context) {
        return state(context).getInt("launch_count", 0);
    }

    /** The values live in CONFIG_PREFS already; there is nothing to fetch. */
    public static void updateConfig(Context context) {
    }

    public static void onResume(Context context) {
        synchronized (AnalyticsAgent.class) {
            if (!launchCounted) {
                launchCounted = true;
                SharedPreferences state = state(context);
                state.edit().putInt("launch_count", state.getInt("launch_count", 0) + 1).apply();
            }
        }
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    /** The events logged so far in this process, oldest first. */
    public static List<Event> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<Event>(events);
        }
    }

    public static void clearLoggedEvents() {
        events.clear();
    }

    private static SharedPreferences state(Context context) {
        return context.getApplicationContext().getSharedPreferences(STATE_PREFS, Context.MODE_PRIVATE);
    }
}
