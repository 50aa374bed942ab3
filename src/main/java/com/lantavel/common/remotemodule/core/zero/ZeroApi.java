package com.lantavel.common.remotemodule.core.zero;

import android.content.Context;
import android.view.View;

import com.lantavel.common.remotemodule.core.net.RemoteHosts;
import com.lantavel.common.remotemodule.core.zero.ads.AdsInfo;
import com.lantavel.common.remotemodule.core.zero.view.ZeroAdsDialog.AdsDialogAction;

/**
 * Static facade that forwards every call to the ZeroAdsManager singleton.
 */
public class ZeroApi {

    private static final String TAG = ZeroApi.class.getSimpleName();

    /**
     * Calls dismissAds with a Context and no view; dismissViewAt does the reverse with a View and
     * no Context.
     */
    public static void dismissView(Context context) {
        ZeroAdsManager.getInstance().dismissAds(context, null);
    }

    /**
     * 初始化 SDK，成功后将状态设为 -1。
     * @param appId
     */
    public static void init(Context context, String appId) {
        RemoteHosts.load(context);
        // The state is only set to -1 when init returns true; after a failed init no request is
        // made.
        boolean init = ZeroAdsManager.getInstance().init(context, appId);
        if (init) {
            setState(-1);
        }
    }

    public static void setState(int state) {
        // The state value is passed straight to requestAds as its argument.
        ZeroAdsManager.getInstance().requestAds(state);
    }

    /**
     * 自定义指定广告的显示 UI。
     * @param clickTimes 当前手势连续点击次数
     * @param locale  当前键盘语言，包括国家，比如en_US
     * @param remainDays 指定时间还有多少天，0 表示包含当天，1 表示还有一天，-1表示已经过去一天
     * @param adsPlaceAbbrName 广告位名称，参考UI标注的 Tag。
     * @return 根据广告数据组装出来的广告实体。
     */
    public static AdsInfo createView(int clickTimes, String locale, boolean isToolsKey, String adsPlaceAbbrName, int remainDays) {
        // The final false flag is fixed for this entry point.
        return ZeroAdsManager.getInstance().fetchAdInfo(clickTimes, locale, isToolsKey, adsPlaceAbbrName, remainDays, false);
    }

    /**
     * 在合适地方显示广告，请参考{@link #createView(int, String, boolean, String, int)}。
     * @param clickTimes  当前手势连续点击次数
     * @param locale 当前键盘语言，包括国家，比如en_US
     * @param remainDays 指定时间还有多少天，0 表示包含当天，1 表示还有一天，-1表示已经过去一天
     * @param adsPlaceAbbrName 广告位名称，参考UI标注的 Tag。
     * @return  是否弹了广告
     */
    public static boolean showView(Context context, int clickTimes, String locale, boolean isToolsKey, String adsPlaceAbbrName, int remainDays) {
        return showViewWithCallback(context, null, clickTimes, locale, isToolsKey, adsPlaceAbbrName, remainDays);
    }

    /**
     * 在指定的位置和大小显示广告。
     * @param windowView  前台 Window
     * @param x  前台 Window view x轴坐标
     * @param y  前台 Window view y轴坐标
     * @param width  前台 Window view 的宽度
     * @param height  前台 Window view 的高度
     * @param keyCode  当前手势连续点击次数
     * @param locale 当前键盘语言，包括国家，比如en_US
     * @param remainDays 指定时间还有多少天，0 表示包含当天，1 表示还有一天，-1表示已经过去一天
     * @param adsPlaceAbbrName 广告位名称，参考UI标注的 Tag。
     * @return  是否弹了广告
     */
    public static boolean showViewAt(View windowView, int x, int y, int width, int height, int keyCode, String locale, boolean isToolsKey, String adsPlaceAbbrName, int remainDays) {
        return showViewAtWithCallback(windowView, x, y, width, height, null, keyCode, locale, isToolsKey, adsPlaceAbbrName, remainDays);
    }

    /**
     * 在合适地方显示广告，请参考{@link #createView(int, String, boolean, String, int)}。
     * @param callback  关闭广告事件的回调，跟 adsPlaceAbbrName 相关
     * @param locale 当前键盘语言，包括国家，比如en_US
     * @param remainDays 指定时间还有多少天，0 表示包含当天，1 表示还有一天，-1表示已经过去一天
     * @param adsPlaceAbbrName 广告位名称，参考UI标注的 Tag。
     * @return  是否弹了广告
     */
    public static boolean showViewWithCallback(Context context, AdsDialogAction callback, int clickTimes, String locale, boolean isToolsKey, String adsPlaceAbbrName, int remainDays) {
        // Context path: no window view is passed and the position and size are all zero, so the
        // manager picks where to show the ad.
        return ZeroAdsManager.getInstance().showPopupAds(context, null, 0, 0, 0, 0, callback, clickTimes, locale, isToolsKey, adsPlaceAbbrName, remainDays);
    }

    /**
     * 在指定的位置和大小显示广告。
     * @param windowView  前台 Window
     * @param callback  关闭广告事件的回调，跟 adsPlaceAbbrName 相关
     * @param width  前台 Window view 的宽度
     * @param height  前台 Window view 的高度
     * @param x  前台 Window view x轴坐标
     * @param y  前台 Window view y轴坐标
     * @param keyCode  当前手势连续点击次数
     * @param locale 当前键盘语言，包括国家，比如en_US
     * @param remainDays 指定时间还有多少天，0 表示包含当天，1 表示还有一天，-1表示已经过去一天
     * @param adsPlaceAbbrName 广告位名称，参考UI标注的 Tag。
     * @return  是否弹了广告
     */
    public static boolean showViewAtWithCallback(View windowView, int x, int y, int width, int height, AdsDialogAction callback, int keyCode, String locale, boolean isToolsKey, String adsPlaceAbbrName, int remainDays) {
        // Window path: the Context is null and the given window view with its bounds sets where
        // the ad is placed. keyCode fills the same slot as clickTimes.
        return ZeroAdsManager.getInstance().showPopupAds(null, windowView, x, y, width, height, callback, keyCode, locale, isToolsKey, adsPlaceAbbrName, remainDays);
    }

    /**
     * Passes the view as the second argument of dismissAds.
     */
    public static void dismissViewAt(View view) {
        ZeroAdsManager.getInstance().dismissAds(null, view);
    }

    /**
     * 添加监听器
     * @param listener
     */
    public static void addListener(ZeroAdsManager.AdsListener listener) {
        ZeroAdsManager.getInstance().addListener(listener);
    }

    /**
     * 移除监听器
     * @param listener
     */
    public static void removeListener(ZeroAdsManager.AdsListener listener) {
        ZeroAdsManager.getInstance().removeListener(listener);
    }
}
