/*
 * Gathers device details as strings, each lookup wrapped so that a failure returns null instead of
 * throwing. The MAC address comes from the Wi-Fi connection info, the screen size from the default
 * display metrics, and the country from the mobile network. When no network country is available,
 * the country lookup falls back to the configured locale's language.
 */
package com.lantavel.common.remotemodule.core.drawable;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfo {

    public static String getMacAddress(Context context) {
        String macaddress = null;
        try {
            WifiManager wManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wManager.getConnectionInfo();
            // Lowercases and strips colons, so "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff"; a null
            // manager, connection info or address lands in the catch and leaves null.
            macaddress = info.getMacAddress().toLowerCase().replaceAll(":", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macaddress;
    }

    /**
     * 获取网络的国家代码，取不到时返回系统语言
     */
    public static String getCountryCode(Context context) {
        String code = null;
        try {
            code = getNetworkCountry(context);
            // The fallback yields a language code such as "en", not a country code, and an empty
            // result from either source ends as null.
            if (code == null || TextUtils.isEmpty(code)) {
                code = getLanguage(context);
                if (code == null || TextUtils.isEmpty(code)) {
                    code = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;
    }

    public static String getScreenSize(Context context) {
        String size = null;
        try {

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // Width comes first, for example 1080 by 1920 pixels gives "1080x1920".
            size = outMetrics.widthPixels + "x" + outMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    private static String getNetworkCountry(Context context) {
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Null when the device has no telephony service, which sends getCountryCode to the
        // language fallback.
        return tel == null ? null : tel.getNetworkCountryIso();
    }

    private static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }
}
