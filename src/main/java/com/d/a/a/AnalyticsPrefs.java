/*
 * Keeps a single analytics_launched flag in the store named "settings", built by create.
 */
package com.d.a.a;

import android.annotation.SuppressLint;
import android.content.Context;

class AnalyticsPrefs {
    private final c.a.a.a.a.f.c_2 prefs;

    public static AnalyticsPrefs create(Context context) {
        c.a.a.a.a.f.d_2 prefs = new c.a.a.a.a.f.d_2(context, "settings");
        return new AnalyticsPrefs(prefs);
    }

    AnalyticsPrefs(c.a.a.a.a.f.c_2 prefs) {
        this.prefs = prefs;
    }

    @SuppressLint("CommitPrefEdits")
    public void setLaunched() {
        // The edit object comes from prefs.b() and is handed back to prefs.a to be saved.
        prefs.a(prefs.b().putBoolean("analytics_launched", true));
    }
    @SuppressLint("CommitPrefEdits")
    public boolean isLaunched() {
        // Returns false until setLaunched has run at least once.
        return prefs.a().getBoolean("analytics_launched", false);
    }
}
