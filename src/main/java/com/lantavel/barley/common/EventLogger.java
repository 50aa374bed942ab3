package com.lantavel.barley.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keyboard-side event log and a small value store (preferences file "event_logger").
 * setValue has no Context: values are kept in memory and written through once a context is known
 * (the first getValue call gives it).
 */
public final class EventLogger {
	public static final String KEY_CUSTOM_BACKGROUND_PATH = "custom_background_path";
	public static final String EVENT_HOT_THEME_APPLY = "hot_theme_apply";

	private static final String TAG = "EventLogger";
	private static final String PREFS_NAME = "event_logger";
	private static final Map<String, String> values = new HashMap<String, String>();
	private static Context appContext;

	private EventLogger() {
	}

	public static synchronized String getValue(Context context, String key) {
		// The first non-null context fixes the application context and writes every value set so
		// far to the preferences file.
		if (appContext == null && context != null) {
			appContext = context.getApplicationContext();
			SharedPreferences.Editor editor = prefs().edit();
			for (Map.Entry<String, String> entry : values.entrySet()) {
				editor.putString(entry.getKey(), entry.getValue());
			}
			editor.apply();
		}
		// In-memory values win over stored ones for the life of the process.
		if (values.containsKey(key)) {
			return values.get(key);
		}
		// Before any context is known, only values set in this process can be read; others give
		// null.
		return appContext == null ? null : prefs().getString(key, null);
	}

	public static synchronized void setValue(String key, String value) {
		values.put(key, value);
		if (appContext != null) {
			// Once a context is known, each value is also written through to the file.
			prefs().edit().putString(key, value).apply();
		}
	}

	public static void logEvent(String event, String value) {
		// A null value logs the event name alone.
		Log.i(TAG, event + (value == null ? "" : ": " + value));
	}

	private static SharedPreferences prefs() {
		return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
