/*
 * Builds and parses request URLs for the zero-ads server, whose two endpoints are baseUrl plus
 * "/ads" and baseUrl plus "/updatetime". The short builders produce bare appid/type URLs.
 * rebuildApiUrl and classifyUrl recognise a URL by its prefix against the current baseUrl, so a
 * call to setBaseUrl changes which URLs they accept. The full builders append device and app
 * parameters through appendCommonParams, which fills static fields via initDeviceInfo while
 * deviceId is still unset and then re-encodes the whole URL with normalizeUrl.
 */
package com.lantavel.common.remotemodule.core.zero.ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lantavel.common.remotemodule.core.drawable.DeviceInfo;
import com.lantavel.common.util.AppUtils;

import java.net.URI;
import java.net.URL;

/**
 * Builds API URLs for ads and update time requests.
 */
public class AdsUrls {

    private static final String TAG = AdsUrls.class.getSimpleName();

    public static String buildAdsUrl(String appId, String type) {
        // The "?&" start gives an empty leading parameter; Uri.getQueryParameter still finds appid
        // and type by name, which rebuildApiUrl depends on.
        return getAdsBaseUrl() + "?&appid=" + appId + "&type=" + type;
    }

    public static String buildUpdateTimeUrl(String appId) {
        return getUpdateTimeBaseUrl() + "?&appid=" + appId;
    }

    public static String rebuildApiUrl(String api) {
        if (TextUtils.isEmpty(api)) return null;

        String retval = null;
        try {
            // Only URLs under the current ads or update-time base are rebuilt, and other
            // parameters are dropped: ".../ads?appid=a&type=b&id=c" becomes
            // ".../ads?&appid=a&type=b". Any other string, or a parse failure, gives null, and a
            // missing appid or type turns into the text "null".
            if (api.startsWith(getAdsBaseUrl())) {
                Uri uri = Uri.parse(api);
                String appId = uri.getQueryParameter("appid");
                String type = uri.getQueryParameter("type");
                retval = AdsUrls.buildAdsUrl(appId, type);
            } else if (api.startsWith(getUpdateTimeBaseUrl())) {
                Uri uri = Uri.parse(api);
                String appId = uri.getQueryParameter("appid");
                retval = AdsUrls.buildUpdateTimeUrl(appId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retval;
    }

    public static String getTypeParam(String api) {
        String type = null;
        try {
            Uri uri = Uri.parse(api);
            type = uri.getQueryParameter("type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    public static String joinKey(String appId, String type) {
        // For example, joinKey("app1", "banner") gives "app1_banner", and a null part appears as
        // "null".
        return appId + "_" + type;
    }

    public static String classifyUrl(String api) {
        String retval = "unknown";
        if (TextUtils.isEmpty(api)) {
            return retval;
        }

        // Uses the same prefix tests as rebuildApiUrl, so the two agree on which URLs count as ads
        // or update-time requests.
        if (api.startsWith(getAdsBaseUrl())) {
            retval = "ads";
        } else if (api.startsWith(getUpdateTimeBaseUrl())) {
            retval = "updatetime";
        }

        return retval;
    }

    /**
     * Process-wide cache filled by initDeviceInfo. deviceId doubles as the "already filled"
     * marker, so while it stays null every call reads all of the values again.
     */
    private static String  deviceId     = null;
    private static String  deviceModel  = null;
    private static String  country      = null;
    private static String  display      = null;
    private static String  osVersion    = null;
    private static String  appVersion   = null;
    private static String  appCode      = null;
    private static String  appPackage   = null;

    private static String baseUrl = "http://apis.remote-service.example/api/zero";

    /** Changes the zero-ads server for URLs built after this call; no trailing "/". */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    private static final String getAdsBaseUrl() {
        return baseUrl + "/ads";
    }

    private static final String getUpdateTimeBaseUrl() {
        return baseUrl + "/updatetime";
    }

    public static String buildAdsRequestUrl(Context context,
                                            int installedAgeBucket,
                                            String appid,
                                            String type,
                                            String id,
                                            boolean buy,
                                            String theme,
                                            int themeNum) {
        // Passing a null deviceId makes appendCommonParams fall back to the cached device id.
        return buildAdsUrlFull(context, null, installedAgeBucket, appid, type, id, buy, theme, themeNum);
    }

    public static String buildAdsUrlFull(Context context,
                                         String deviceId,
                                         int installedAgeBucket,
                                         String appid,
                                         String type,
                                         String id,
                                         boolean buy,
                                         String theme,
                                         int themeNum) {
        String baseUrl = getAdsBaseUrl();
        // Values are joined without escaping; normalizeUrl later percent-encodes the assembled
        // string, so a theme of "my theme" is sent as "my%20theme".
        String adsUrl = baseUrl + "?appid=" + appid + "&"
                + "type=" + type + "&"
                + "id=" + id + "&"
                + "buy=" + Boolean.toString(buy) + "&"
                + "theme=" + theme + "&"
                + "theme_num=" + themeNum;
        return appendCommonParams(adsUrl, context, deviceId, installedAgeBucket);
    }

    // for update time
    public static String buildUpdateTimeUrlWithContext(Context context,
                                                       String deviceId,
                                                       int installedAgeBucket,
                                                       String appid) {
        String baseUrl = getUpdateTimeBaseUrl();
        String updateTimeUrl = baseUrl + "?appid=" + appid;
        return appendCommonParams(updateTimeUrl, context, deviceId, installedAgeBucket);
    }

    private static void initDeviceInfo(Context context) {
        // Returns early once deviceId is non-null. A null Context also skips filling, so the
        // cached fields keep whatever they held, possibly null.
        if (deviceId != null || context == null) {
            return;
        }

        deviceId = DeviceInfo.getMacAddress(context);
        country = DeviceInfo.getCountryCode(context);
        display = DeviceInfo.getScreenSize(context);
        deviceModel = android.os.Build.MODEL;
        osVersion = android.os.Build.VERSION.RELEASE;
        appPackage = context.getPackageName();
        appVersion = AppUtils.getVersionName(context, appPackage);
        appCode = AppUtils.getVersionCode(context, appPackage) + "";
    }

    private static String appendCommonParams(String adsUrl,
                                             Context context,
                                             String deviceId,
                                             int installedAgeBucket) {

        initDeviceInfo(context);

        // A non-empty deviceId from the caller takes precedence over the cached one.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AdsUrls.deviceId;
        }

        // A negative bucket means the caller supplied none, so one is computed by
        // AppUtils.getInstallAgeBucket for the calling package.
        if (installedAgeBucket < 0) {
            installedAgeBucket = AppUtils.getInstallAgeBucket(context, context.getPackageName());
        }

        // Appending with a leading "&" relies on the incoming URL already having a query, which
        // both callers give it through "?appid=".
        adsUrl += "&device_id=" + deviceId + "&"
                + "device_name=" + deviceModel + "&"
                + "os_ver=" + osVersion + "&"
                + "display=" + display + "&"
                + "app_pkg=" + appPackage + "&"
                + "app_ver=" + appVersion + "&"
                + "app_code=" + appCode + "&"
                + "country=" + country + "&"
                + "userdate=" + installedAgeBucket;

        adsUrl = normalizeUrl(adsUrl);

        return adsUrl;
    }

    private static String normalizeUrl(String badUrl) {
        String correctUrl = badUrl;
        try {
            URL obj = new URL(badUrl);
            // Splitting the string with URL and rebuilding it with the multi-argument URI
            // constructor percent-encodes characters that are illegal in each component, such as
            // spaces. On any failure the input string is returned unchanged.
            URI uri = new URI(obj.getProtocol(), obj.getUserInfo(), obj.getHost(), obj.getPort(), obj.getPath(), obj.getQuery(), obj.getRef());
            correctUrl = uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return correctUrl;
    }
}
