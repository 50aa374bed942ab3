/*
 * Decides when to request, cache and show popup ads for one app id. It is a lazily created
 * singleton that must be set up through init before fetchAdInfo, requestAds or showPopupAds will
 * do anything. Cached responses are read through RemoteRequestManager. A new request is posted
 * only once the update interval has passed since the last request for the same cache URL. Replies
 * come back through onResponse and onError, which update the interval, rewrite the cache, fill
 * placeholder dialogs and notify AdsListeners. popupDialogs and pendingAdKeys together link a
 * waiting placeholder dialog to its request URL. Two SharedPreferences files keep the last request
 * times and the last ad id per key.
 */
package com.lantavel.common.remotemodule.core.zero;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.lantavel.common.remotemodule.core.CoreResources;
import com.lantavel.common.remotemodule.core.net.RemoteRequestManager;
import com.lantavel.common.remotemodule.core.drawable.StateFlag;
import com.lantavel.common.remotemodule.core.zero.ads.AdsInfo;
import com.lantavel.common.remotemodule.core.zero.ads.AdsInfoCodec;
import com.lantavel.common.remotemodule.core.zero.ads.AdsUrls;
import com.lantavel.common.remotemodule.core.zero.view.ZeroAdsDialog;
import com.lantavel.common.util.MarketLauncher;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ZeroAdsManager implements RemoteRequestManager.Listener, ZeroAdsDialog.AdsDialogListener {
  private static final String logTag = ZeroAdsManager.class.getSimpleName(); //$NON-NLS-1$

  private static ZeroAdsManager instance = null;

  private String appId = null;
  private String packageName = null;
  private Context context = null;
  private SharedPreferences updatePrefs = null;
  private SharedPreferences adsPrefs = null;
  /**
   * Minimum milliseconds between two requests for the same cache URL. It is zero until
   * loadUpdateTime runs, and after that it is replaced by each non-negative update time the server
   * returns.
   */
  private long updateInterval = 0;
  /**
   * Maps each posted request URL to its post time; getElapsedTime removes the entry to compute the
   * cost reported to listeners.
   */
  private HashMap<String, Long> requestStartTimes = null;
  private ArrayList<AdsListener> listeners = null;
  /**
   * Dialogs that are showing or waiting for data; findDialog looks up entries by context, view or
   * request URL.
   */
  private ArrayList<ZeroAdsDialog> popupDialogs = null;
  /**
   * Request URLs whose placeholder dialog is still waiting for a response; handleAds, onError and
   * dismissAds each remove entries.
   */
  private ArrayList<String> pendingAdKeys = null;
  private String installText = null;
  private String noThanksText = null;

  public static interface AdsListener {
    void onUpdateTime(String appId, long costTime);
    void onRequestPosted(String appId, String key);
    void onAdsReady(String appId, String key, AdsInfo adsInfo);
    void onAdsReadyWithCost(String appId, String key, AdsInfo adsInfo, long costTime);
    void onAdsAction(String appId, String key, AdsInfo adsInfo, String action);
  }

  private ZeroAdsManager() {
    requestStartTimes = new HashMap<String, Long>();
    listeners = new ArrayList<AdsListener>();
    popupDialogs = new ArrayList<ZeroAdsDialog>();
    pendingAdKeys = new ArrayList<String>();
  }

  /**
   * get Singleton instance
   */
  static ZeroAdsManager getInstance() {
    // Double-checked creation, so the lock is taken only while no instance exists yet.
    if (instance == null) {
      synchronized (ZeroAdsManager.class) {
        if (instance == null) {
          instance = new ZeroAdsManager();
        }
      }
    }
    return instance;
  }

  /**
   * init module, must be called first before you use ads
   * @param ctx - any context, its application context is kept
   * @param appId - your zero ads app id
   * @return true if init success, false if already init
   */
  boolean init(Context ctx, String appId) {
    // Only the first call does the setup; later calls leave appId and the preferences unchanged
    // and return false. Only the application context is stored, so the manager holds no activity.
    if (context == null) {
      this.context = ctx.getApplicationContext();
      this.appId = appId;
      this.packageName = context.getPackageName();
      this.updatePrefs = context.getSharedPreferences("zero_update_time", 0);
      this.adsPrefs = context.getSharedPreferences("zero_ads_data", 0);
      this.updateInterval = 0;

      Resources res = context.getResources();
      this.installText = res.getString(CoreResources.Strings.zero_ads_install);
      this.noThanksText = res.getString(CoreResources.Strings.zero_ads_no_thank);

      RemoteRequestManager.getInstance(context).addListener(this);
      loadUpdateTime();
      return true;
    }
    return false;
  }

  /**
   * Takes the interval from the cached update-time response; a decoded value of -1 or less becomes
   * 1800000 ms, which is 30 minutes.
   */
  private void loadUpdateTime() {
    String updateTimeUrl = AdsUrls.buildUpdateTimeUrl(appId);
    JSONObject data = RemoteRequestManager.getInstance(context).readCache(updateTimeUrl);
    updateInterval = AdsInfoCodec.decodeUpdateTime(data);
    if (updateInterval <= -1) {
      // fall back to 30 minutes
      updateInterval = 1800000L;
    }
    if (StateFlag.isEnabled()) {
      Log.d(logTag, "appid=" + appId + ", updateTime=" + updateInterval);
    }
  }

  void addListener(AdsListener listener) {
    if (listeners != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  void removeListener(AdsListener listener) {
    if (listeners != null) {
      listeners.remove(listener);
    }
  }

  /**
   * fetch the ads info
   * @param type - ads type
   * @param key - ads key
   * @param checkTrigger - true if want to open trigger
   * @param triggerId - the trigger id
   * @param triggerShowCount - the trigger show count
   * @param update - true to get a pending placeholder when no cached ads exist but a request was posted
   * @return the {@link AdsInfo} instance, null if no data or error occurs
   */
  AdsInfo fetchAdInfo(int type, String key, boolean checkTrigger,
      String triggerId, int triggerShowCount, boolean update) {
    if (context == null) {
      Log.e(logTag, "before you use any api, you should call init first !!");
      return null;
    }
    AdsInfo ads = null;
    // The last ad id saved for this key goes into the request URL; it is null when nothing has
    // been saved yet.
    String prevAdsId = loadAdsData(appId, key);
    String url = AdsUrls.buildAdsRequestUrl(context, type, appId, key,
        prevAdsId, checkTrigger, triggerId, triggerShowCount);
    // url carries all request parameters, while apiUrl is the stable key used both for the cache
    // and for the stored request time.
    String apiUrl = AdsUrls.buildAdsUrl(appId, key);
    JSONObject data = RemoteRequestManager.getInstance(context).readCache(apiUrl);
    // The decision uses cached data, and a posted request only answers later through onResponse.
    // For example, with a 1800000 ms interval and the last request 1000000 ms ago, no request is
    // posted and only the cache is decoded.
    boolean requested = requestIfDue(url, apiUrl, false);
    ads = AdsInfoCodec.decodeAdsInfo(data);
    // With no cached ad and a request in flight, the caller gets a placeholder whose tag is the
    // request URL. The URL is queued in pendingAdKeys so that handleAds can later fill the
    // matching dialog.
    if (ads == null && requested && update) {
      ads = new AdsInfo();
      ads.tag = url;
      pendingAdKeys.add(url);
    }
    return ads;
  }

  /**
   * request the latest ads info, no data will be returned, you should bind
   * {@link AdsListener} and use the {@link #fetchAdInfo} to get the ads
   * @param type - ads type
   */
  void requestAds(int type) {
    if (context == null) {
      Log.e(logTag, "before you use any api, you should call init first !!");
      return;
    }

    // Requests only the update-time resource; an ads response arrives later through onResponse and
    // listeners.
    String timeUrl = AdsUrls.buildUpdateTimeUrlWithContext(context, null, type, appId);
    String apiTimeUrl = AdsUrls.buildUpdateTimeUrl(appId);
    requestIfDue(timeUrl, apiTimeUrl, false);
  }

  /**
   * Show a popup ads dialog promptly if success fetch the ads info, ctx
   * and viewOrToken can not be null both, make sure you call this method in UI thread
   * @param ctx - activity or service, null if want use viewOrToken as window token
   * @param viewOrToken - view or window token, null if want to use ctx
   * @param width - dialog width
   * @param height - dialog height
   * @param action - the dialog button click callback
   * @param type - ads type
   * @param key - ads key
   * @param checkTrigger - true if want to open trigger
   * @param triggerId - the trigger id
   * @param triggerShowCount - the trigger show count
   * @return true if dialog can show, otherwise false
   */
  boolean showPopupAds(Context ctx, View viewOrToken, int offsetX, int offsetY,
      int width, int height, ZeroAdsDialog.AdsDialogAction action, int type, String key,
      boolean checkTrigger, String triggerId, int triggerShowCount) {
    if (context == null) {
      Log.e(logTag, "before you use any api, you should call init first !!");
      return false;
    }

    AdsInfo ads = fetchAdInfo(type, key, checkTrigger, triggerId, triggerShowCount, true);
    if (StateFlag.isEnabled()) {
      Log.d(logTag, "popupAdsDialog adsInfo=" + ads);
    }
    if (ads == null) {
      return false;
    }

    // With a non-null ctx the token stays null and the dialog is built on ctx. Without ctx, the
    // view must already be attached so that it has a window token.
    IBinder token = null;
    if (ctx == null) {
      if (viewOrToken == null) {
        return false;
      } else {
        token = viewOrToken.getWindowToken();
        if (token == null) {
          return false;
        }
      }
    }
    // A String tag, as fetchAdInfo sets on its placeholder, creates a dialog that is registered
    // but not shown. The method returns false because handleAds shows it once the response
    // arrives.
    if (ads.tag != null) {
      String extraTag = null;
      try {
        extraTag = (String) ads.tag;
      } catch (Exception e) {
        // no extra tag
      }
      if (!TextUtils.isEmpty(extraTag)) {
        ZeroAdsDialog dialog = null;
        // The token path uses the application context with an attached-dialog window type bound to
        // the view's token. FLAG_ALT_FOCUSABLE_IM keeps the dialog from interacting with the input
        // method as a focusable window normally would.
        if (token != null) {
          dialog = new ZeroAdsDialog(
              context, viewOrToken, offsetX, offsetY, width, height, action, extraTag, key);
          Window wnd = dialog.getWindow();
          WindowManager.LayoutParams wndAttrs = wnd.getAttributes();
          wndAttrs.token = token;
          wndAttrs.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
          wnd.setAttributes(wndAttrs);
          wnd.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        } else {
          dialog = new ZeroAdsDialog(
              ctx, null, 0, 0, 0, 0, action, extraTag, key);
        }
        popupDialogs.add(dialog);
      }
      return false;
    }
    if (ads.success) {
      boolean showed = true;
      if (shouldShow(ads)) {
        ZeroAdsDialog dialog = null;
        if (token != null) {
          dialog = new ZeroAdsDialog(
              context, viewOrToken, offsetX, offsetY, width, height, action, null, key);
          Window wnd = dialog.getWindow();
          WindowManager.LayoutParams wndAttrs = wnd.getAttributes();
          wndAttrs.token = token;
          wndAttrs.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
          wnd.setAttributes(wndAttrs);
          wnd.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        } else {
          dialog = new ZeroAdsDialog(
              ctx, null, 0, 0, 0, 0, action, null, key);
        }
        setupDialog(dialog, ads);
        try {
          // show() can throw, for example when the window token is gone. In that case the dialog
          // is not registered and the method reports false.
          dialog.show();
          popupDialogs.add(dialog);
        } catch (Exception e) {
          e.printStackTrace();
          showed = false;
        }
        // Writing the ad back with success=false makes the next fetch from this cache skip the
        // success branch. It stays that way until a fresh response overwrites the cache.
        ads.success = false;
        JSONObject data = AdsInfoCodec.encodeAdsInfo(ads);
        String apiUrl = AdsUrls.buildAdsUrl(appId, key);
        RemoteRequestManager.getInstance(context).writeCache(apiUrl, data);
      } else {
        showed = false;
        if (StateFlag.isEnabled()) {
          Log.d(logTag, "ads=" + ads.adsId + " want to show, but is already install, ignore it");
        }
      }

      // The ad id is saved even when the ad was skipped because it is installed, so the next
      // request URL carries it as the previous id.
      saveAdsData(AdsUrls.joinKey(appId, key), ads.adsId);
      if (StateFlag.isEnabled()) {
        Log.d(logTag, "mark ads=" + ads.adsId + " as shown");
      }
      return showed;
    }
    return false;
  }

  /**
   * dismiss the popup ads dialog
   * @param ctx - the activity or service
   * @param viewOrToken - the view or token, null if use ctx
   */
  void dismissAds(Context ctx, View viewOrToken) {
    // takeTag yields a placeholder's request URL. Removing it from pendingAdKeys stops a late
    // response from showing a dialog that was already dismissed.
    ZeroAdsDialog dialog = null;
    if (ctx != null) {
      dialog = findDialog(ctx);
    } else {
      dialog = findDialog(viewOrToken);
    }
    if (dialog != null) {
      String key = dialog.takeTag();
      if (key != null) {
        pendingAdKeys.remove(key);
      }
      dialog.dismiss();
      popupDialogs.remove(dialog);
    }
  }

  /**
   * Both buttons carry the AdsInfo, and onDialogAction and onDialogShown read it back through
   * getYesTag. An empty confirm text falls back to the localized install label.
   */
  private void setupDialog(ZeroAdsDialog dialog, AdsInfo adInfo) {
    dialog.setTitleText(adInfo.title);
    dialog.setMessageText(adInfo.desc);
    if (TextUtils.isEmpty(adInfo.confirm)) {
      dialog.setYesButton(installText, adInfo);
    } else {
      dialog.setYesButton(adInfo.confirm, adInfo);
    }
    dialog.setNoButtonTag(noThanksText, adInfo);
    dialog.setListener(this);
  }

  /**
   * A missing time is stored as -1 and becomes 0, so the first call is always due. The time is
   * saved under apiUrl, so requests that differ only in parameters share one throttle. force
   * bypasses the interval check.
   */
  private boolean requestIfDue(String url, String apiUrl, boolean force) {
    long lastUpdate = getLastRequestTime(apiUrl);
    if (lastUpdate < 0) {
      lastUpdate = 0;
    }
    long now = System.currentTimeMillis (); 
    if (!force && now - lastUpdate < updateInterval) {
      return false;
    }
    if (StateFlag.isEnabled()) {
      Log.d(logTag, "key=" + apiUrl + ", is time to update it in: " + now);
    }
    postRequest(url);
    saveRequestTime(apiUrl);
    return true;
  }

  private void postRequest(String url) {
    // The start time is recorded before posting, and any earlier request for the same URL is
    // cancelled first, so only one is in flight.
    requestStartTimes.put(url, System.currentTimeMillis());
    RemoteRequestManager.getInstance(context).cancelRequest(url);
    RemoteRequestManager.getInstance(context).requestJsonObject(url, true, true);
    if (StateFlag.isEnabled()) {
      Log.d(logTag, "post request=" + url);
    }
    if (listeners != null) {
      for (AdsListener listener : listeners) {
        if (listener != null) {
          listener.onRequestPosted(appId, url);
        }
      }
    }
  }

  @Override
  public void onResponse(String url, Object response) {
    String type = AdsUrls.classifyUrl(url);
    if (context == null || "unknown" == type) {
      return;
    }

    JSONObject data = null;
    try {
      // If the cast fails, data stays null and is passed on to the decoders as is.
      data = (JSONObject) response;
    } catch (Exception e) {
      e.printStackTrace();
    }

    if ("updatetime".equals(type)) {
      handleUpdateTime(url, data);
    } else if ("ads".equals(type)) {
      handleAds(url, data);
    }
  }

  @Override
  public void onCached(String url, Object response) {
    // nothing to do
  }

  /**
   * A negative decoded value is ignored, which leaves the interval and cache unchanged and skips
   * listeners. Otherwise the response is cached under the rebuilt API URL that loadUpdateTime
   * reads at the next init.
   */
  private void handleUpdateTime(String url, JSONObject data) {
    long costTime = getElapsedTime(url);
    long updateTime = AdsInfoCodec.decodeUpdateTime(data);
    if (updateTime >= 0) {
      updateInterval = updateTime;
      String apiUrl = AdsUrls.rebuildApiUrl(url);
      RemoteRequestManager.getInstance(context).writeCache(apiUrl, data);
      if (StateFlag.isEnabled()) {
        Log.d(logTag, "get update time: " + updateTime + ", cost time=" + costTime + "ms");
      }
      if (listeners != null) {
        for (AdsListener listener : listeners) {
          if (listener != null) {
            listener.onUpdateTime(appId, costTime);
          }
        }
      }
    }
  }

  private void handleAds(String url, JSONObject data) {
    long costTime = getElapsedTime(url);
    AdsInfo adsInfo = AdsInfoCodec.decodeAdsInfo(data);
    if (adsInfo != null) {
      String key = AdsUrls.getTypeParam(url);
      if (StateFlag.isEnabled()) {
        Log.d(logTag, "get ads info: " + adsInfo + ", cost time=" + costTime + "ms");
      }

      // The branch runs only if this URL had a placeholder waiting; remove returns false for URLs
      // that were never queued or were already cleared.
      if (pendingAdKeys.remove(url)) {
        ZeroAdsDialog dialog = findDialog(url);
        if (dialog != null) {
          if (adsInfo.success) {
            if (shouldShow(adsInfo)) {
              setupDialog(dialog, adsInfo);
              try {
                dialog.show();
              } catch (Exception e) {
                e.printStackTrace();
              }
              // data is passed to markAdsDisabled before the same object is written to the cache
              // below, so the cached copy reflects that call.
              AdsInfoCodec.markAdsDisabled(data);
            } else {
              popupDialogs.remove(dialog);
              if (StateFlag.isEnabled()) {
                Log.d(logTag, "ads=" + adsInfo.adsId + " want to show, but is already install, ignore it");
              }
            }
          } else {
            // An unsuccessful response drops the placeholder dialog without ever showing it.
            popupDialogs.remove(dialog);
          }
        }

        // The key is read from the URL's type parameter. The ad id is saved even when no dialog
        // was found for the placeholder.
        saveAdsData(AdsUrls.joinKey(appId, key), adsInfo.adsId);
        if (StateFlag.isEnabled()) {
          Log.d(logTag, "mark ads=" + adsInfo.adsId + " as shown");
        }
      }

      // Every decoded response is cached and reported to listeners, whether or not a placeholder
      // was waiting.
      String apiUrl = AdsUrls.rebuildApiUrl(url);
      RemoteRequestManager.getInstance(context).writeCache(apiUrl, data);
      if (listeners != null) {
        for (AdsListener listener : listeners) {
          if (listener != null) {
            listener.onAdsReadyWithCost(appId, key, adsInfo, costTime);
          }
        }
      }
    }
  }

  @Override
  public void onError(String url, VolleyError error) {
    String type = AdsUrls.classifyUrl(url);
    // The placeholder is cleaned up for any URL. The rest only builds a debug log line when
    // logging is enabled and the URL type is known.
    if (pendingAdKeys.remove(url)) {
      ZeroAdsDialog dialog = findDialog(url);
      if (dialog != null) {
        popupDialogs.remove(dialog);
      }
    }
    if ("unknown" == type || !StateFlag.isEnabled()) {
      return;
    }
    String msg = "get request url: " + url + " error: ";
    if (error == null) {
      msg += " unknown";
    } else {
      if (error.networkResponse == null) {
        msg += error.getClass().getSimpleName() + " status code null";
      } else {
        msg += error.getClass().getSimpleName() + " status code: " + error.networkResponse.statusCode;
      }
    }
    Log.d(logTag, msg);
  }

  /**
   * Action codes map as follows: 0 means yes (install), 1 no, 3 link, 4 close, 5 custom, and
   * anything else, including 2, is reported as dismiss. Install opens adsUrl when it is set,
   * otherwise the market page for adsPkg with a referrer. Without an AdsInfo tag the method
   * returns early and leaves the dialog open.
   */
  @Override
  public void onDialogAction(ZeroAdsDialog dialog, int action) {
    AdsInfo adInfo = null;
    try {
      adInfo = (AdsInfo) dialog.getYesTag();
    } catch (Exception e) {
      // no ads
    }
    if (adInfo == null) {
      return;
    }
    boolean isInstall = false;
    String actionStr = null;
    if (0 == action) {
      isInstall = true;
      actionStr = "yes";
    } else if (1 == action) {
      actionStr = "no";
    } else if (3 == action) {
      actionStr = "link";
    } else if (4 == action) {
      actionStr = "close";
    } else if (5 == action) {
      actionStr = "custom";
    } else {
      actionStr = "dismiss";
    }
    if (listeners != null) {
      for (AdsListener listener : listeners) {
        if (listener != null) {
          listener.onAdsAction(appId, dialog.getKey(), adInfo, actionStr);
        }
      }
    }
    if (isInstall) {
      if (!TextUtils.isEmpty(adInfo.adsUrl)) {
        MarketLauncher.openUrl(context, adInfo.adsUrl);
      } else {
        MarketLauncher.openMarketWithReferrer(
            context, adInfo.adsPkg, packageName, "zeropopupads");
      }
    }
    dialog.dismiss();
    popupDialogs.remove(dialog);
  }

  @Override
  public void onDialogShown(ZeroAdsDialog dialog) {
    AdsInfo adInfo = null;
    try {
      adInfo = (AdsInfo) dialog.getYesTag();
    } catch (Exception e) {
      // no ads
    }
    if (adInfo == null) {
      return;
    }
    if (listeners != null) {
      for (AdsListener listener : listeners) {
        if (listener != null) {
          listener.onAdsReady(appId, dialog.getKey(), adInfo);
        }
      }
    }
  }

  private long getLastRequestTime(String key) {
    if (updatePrefs != null) {
      return updatePrefs.getLong(key, -1);
    }
    return -1;
  }

  private void saveRequestTime(String key) {
    if (updatePrefs != null) {
      updatePrefs.edit().putLong(key, System.currentTimeMillis()).commit();
    }
  }

  private String loadAdsData(String appId, String key) {
    if (adsPrefs != null) {
      return adsPrefs.getString(AdsUrls.joinKey(appId, key), null);
    }
    return null;
  }

  private void saveAdsData(String key, String adsId) {
    if (adsPrefs != null) {
      adsPrefs.edit().putString(key, adsId).commit();
    }
  }

  /**
   * Returns 0 when no start time exists, such as on a second call for the same URL, because the
   * first call removes the entry.
   */
  private long getElapsedTime(String key) {
    Long value = requestStartTimes.remove(key);
    long costTime = 0;
    if (value != null) {
      costTime = System.currentTimeMillis() - value;
    }
    return costTime;
  }

  /**
   * Returns the first registered dialog whose matchesOwner accepts the given context, view or
   * request URL.
   */
  private ZeroAdsDialog findDialog(Object owner) {
    for (ZeroAdsDialog dialog : popupDialogs) {
      if (dialog != null && dialog.matchesOwner(owner)) {
        return dialog;
      }
    }
    return null;
  }

  /**
   * The ad is shown if adsUrl is set, if the package is this app's own, or if the package is not
   * installed. For example, with an empty adsUrl, adsPkg "x&ref=y" is stripped to "x", and if "x"
   * is installed the result is false.
   */
  private boolean shouldShow(AdsInfo adInfo) {
    if (adInfo != null) {
      String adsPkg = ZeroUtils.stripParams(adInfo.adsPkg);
      if (!TextUtils.isEmpty(adInfo.adsUrl) || packageName.equals(adsPkg)
          || TextUtils.isEmpty(adInfo.adsUrl) && !ZeroUtils.isPackageInstalled(context, adsPkg)) {
        return true;
      }
    }
    return false;
  }
}
