/*
 * Builds GET URLs for the remote theme, ad and plugin lists. Each URL is a shared static base URL
 * plus a fixed path, with appid, num and page appended as query parameters. Because the base URL
 * is static, setBaseUrl changes every URL built after it, in every caller.
 */
package com.lantavel.common.remotemodule.core.net;

public class ApiUrls {
    private static final String TAG = ApiUrls.class.getSimpleName();

    private static String baseUrl = "https://apis.remote-themes.example";

    private static String themeListUrl = null;
    private static String adListUrl = null;

    private static String appId = null;
    private static String language = null;
    private static String region = null;
    private static String version = null;


    private static String buildThemeListUrl() {
        return baseUrl + "/v2/themes/list";
    }

    private static String buildAdListUrl() {
        return baseUrl + "/v2/ads/list";
    }

    private static String buildPluginListUrl() {
        return baseUrl + "/v2/plugins/list";
    }

    /**
     * Takes effect on the next get call; URL strings already built keep the old base.
     */
    public static void setBaseUrl(String url) {
        ApiUrls.baseUrl = url;
    }

    /**
     * page and num are sent as given; nothing checks that they are positive.
     */
    public static String getThemeList(String appId, int page, int num) {
        return appendParams(buildThemeListUrl(), appId, page, num);
    }

    public static String getAdList(String appId, int page, int num) {
        return appendParams(buildAdListUrl(), appId, page, num);
    }

    /**
     * The emoji plugin list (mode 3 of the online list): page 1 with 30 items, in the ad list's
     * reply shape.
     */
    public static String getPluginListUrl(String appId) {
        return appendParams(buildPluginListUrl(), appId, 1, 30);
    }

    /**
     * Same as getAdList with page 1 and 30 items.
     */
    public static String getAdListFirstPage(String appId) {
        return getAdList(appId, 1, 30);
    }

    /**
     * Joins values as-is with no URL encoding. For example, appId "x", page 2 and num 30 give
     * url?appid=x&num=30&page=2, and a null appId becomes the text null.
     */
    private static String appendParams(String url, String appId, int page, int num) {
        url += "?appid=" + appId + "&num=" + num + "&page=" + page;
        return url;
    }
}
