/*
 * Records theme download and click events with AnalyticsAgent, one static method per event, each
 * building a new string map under fixed parameter names. Download events log the theme package
 * name as given. The second failure event is the exception: it logs only the part after the last
 * dot, together with the failure reason.
 */
package com.elbelix.download;

import android.content.Context;
import android.text.TextUtils;

import com.analytics.agent.AnalyticsAgent;

import java.util.HashMap;

public class ThemeStatistics {
    public static void sendDownloadOk(Context context, String pkg) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("themepkg", pkg);
        AnalyticsAgent.logEvent(context, "noinstall_theme_download_ok", map);
    }

    public static void sendDownloadFailed(Context context, String pkg) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("themepkg", pkg);
        AnalyticsAgent.logEvent(context, "noinstall_theme_download_failed", map);
    }

    public static void sendDownloadFailedV2(Context context, String pkg, String failedReason) {
        HashMap<String, String> map = new HashMap<String, String>();
        String name = "";
        if (!TextUtils.isEmpty(pkg)) {
            // lastIndexOf returns -1 when there is no dot, so the whole name is kept.
            // "com.example.inner.blue" with reason "c : timeout" logs "blue : c : timeout".
            int index = pkg.lastIndexOf(".");
            if (index < pkg.length()) {
                name = pkg.substring(index + 1, pkg.length());
            }
        }
        map.put("themeName", name + " : " + failedReason);
        AnalyticsAgent.logEvent(context, "noinstall_theme_download_failedV2", map);
    }

    public static void sendInstallClick(Context context, String name, String pkg) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("install", name);
        map.put("themepkg", pkg);
        AnalyticsAgent.logEvent(context, "noinstall_theme_click_install", map);
    }

    public static void sendApplyClick(Context context, String name, String pkg) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("apply", name);
        map.put("themepkg", pkg);
        AnalyticsAgent.logEvent(context, "noinstall_theme_click_apply", map);
    }
}
