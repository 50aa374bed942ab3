package com.dravovex;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Decides whether an ad slot may load again, keeping the last load time per placement in default
 * SharedPreferences under "pref_dravovex_loadtime" + placementKey.
 */
public class AdReloadPolicy {

    private int reloadIntervalMs = 1200000;
    private long lastLoadTime = 0;

    private Context context = null;
    private String placementKey = "";

    public AdReloadPolicy(Context context, String placementKey, int interval){
        this.placementKey = placementKey;
        this.context = context;
        reloadIntervalMs = interval;
        lastLoadTime = readLoadTime("pref_dravovex_loadtime" + placementKey);
    }

    public void recordLoadTime(){
        lastLoadTime = System.currentTimeMillis();
        saveLoadTime(lastLoadTime, "pref_dravovex_loadtime" + placementKey);
    }

    public boolean isExpired(){
        // Math.abs makes a clock set backwards count as elapsed time. With the default 1200000 ms,
        // a load 25 minutes ago (1500000 ms) is expired.
        if(Math.abs(lastLoadTime - System.currentTimeMillis()) > reloadIntervalMs){
            // Expiry does not reset the in-memory time; it reloads the stored value, so it stays
            // expired until recordLoadTime runs.
            lastLoadTime = readLoadTime("pref_dravovex_loadtime" + placementKey);
            return true;
        }
        return false;
    }

    public void setReloadInterval(int interval){
        reloadIntervalMs = interval;
    }

    private void saveLoadTime(long loadTime, String timeKey){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(timeKey, loadTime).commit();
    }

    private long readLoadTime(String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        long lastLoadTime = 0;

        // With no stored time, the default puts the last load two intervals back, so the first
        // check reports expired.
        if (!prefs.contains(key)){
            // No stored time yet: pretend the last load was long enough ago to count as expired
            lastLoadTime = prefs.getLong(key, System.currentTimeMillis() - reloadIntervalMs*2);
        }else {
            // Once a value is stored it is returned; the current-time default is never used here.
            lastLoadTime = prefs.getLong(key, System.currentTimeMillis());
        }

        return lastLoadTime;
    }


}
