/*
 * Tracks when banner ads from two networks (the "fb" and "admob" sets of keys) may be reloaded,
 * based on remote config values and on load and click times kept in the default SharedPreferences.
 * Call refreshState first: it stores the key suffix, reads intervals through loadIntervals,
 * restores saved times and lengthens or restores intervals after a recorded click. shouldRefresh
 * then gates each fb load against loadInterval and persists the new load time. All preference and
 * config keys pass through keyWithSuffix, so several instances with different suffixes keep
 * separate state. Only a weak reference to the context is held, and each persistence step needs it
 * to still be alive.
 */
package com.ads.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.analytics.agent.AnalyticsAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AdTimingManager {
	
	private int refreshInterval = 2 * 60 * 1000;	//milli seconds
	private int loadInterval = 20 * 1000;			//milli seconds, minimum time between two fb ad loads
	private int fbClickInterval = 12 * 60 * 60 * 1000;	//milli seconds
	private int admobShowInterval = 1 * 60 * 1000;			//milli seconds
	private int admobClickInterval = 10 * 60 * 60 * 1000;			//milli seconds
	
	/**
	 * Last fb load time in epoch ms; 0 means never loaded, so the first shouldRefresh call passes.
	 */
	private long fbLoadTime = 0 ;
	private long admobLoadTime = 0 ;
	private WeakReference<Context> contextRef = null;
	private int refreshMultiplier = 1;
	private String keySuffix = "";
	
	public static void logFetchStatus(Context context, String type, String status) {
		HashMap<String, String> attributes = new HashMap<String, String>();
		if (!TextUtils.isEmpty(status)) {
			attributes.put("status", "" + status);
		}
		if (!TextUtils.isEmpty(type)) {
			attributes.put("type", "" + type);
		}
		AnalyticsAgent.logEvent(context, "fb_ads_fetchads_info", attributes);
	}
	
	public AdTimingManager(Context context){
		contextRef = new WeakReference<Context>(context);
		
	}
	/**
	 * Example: "pref_key_ads_loadtime" with suffix "x" becomes "pref_key_ads_loadtime_x"; an empty
	 * suffix keeps the bare key.
	 */
	private String keyWithSuffix(String originalKey){
		if(!TextUtils.isEmpty(keySuffix)){
			return originalKey + "_" + keySuffix;
		}
		else{
			return originalKey;
		}
	}
	
	/**
	 * The suffix is set before loadIntervals so config lookups use suffixed keys, and intervals
	 * are loaded before the click checks so fbClickInterval and admobClickInterval come from
	 * config.
	 */
	public void refreshState(String keySuffix) {
		this.keySuffix = keySuffix;
		loadIntervals();
		if (contextRef != null && contextRef.get()!= null) {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(contextRef.get());
			fbLoadTime = sharedPreferences.getLong(keyWithSuffix("pref_key_ads_loadtime"), fbLoadTime);
			
			long clickTime = sharedPreferences.getLong(keyWithSuffix("pref_key_ads_clicktime"), 0);
			// Example with the 12 h default: load at T and click at T minus 13 h gives 13 h > 12
			// h, so the click is cleared and the normal interval returns; a click 1 h before keeps
			// loads blocked for fbClickInterval.
			if (clickTime > 0 && Math.abs(fbLoadTime - clickTime) > fbClickInterval) {
				saveClickTime(0, keyWithSuffix("pref_key_ads_clicktime"));
				String showadsIntervalStr = AnalyticsAgent.getConfigParam(contextRef.get(), keyWithSuffix("fb_convlist_showads_interval"));
				if (!TextUtils.isEmpty(showadsIntervalStr) && showadsIntervalStr.length() > 0) {
					// The config value is in seconds, e.g. "30" gives 30000 ms; text that is not a
					// number parses to 0, which lets every later shouldRefresh pass.
					setLoadInterval(parseSeconds(showadsIntervalStr) * 1000);
				}
				else {
					// Restores the 20 s default, since an earlier click branch may have raised
					// loadInterval to fbClickInterval.
					setLoadInterval(20 * 1000);
				}
				logFetchStatus(contextRef.get(), "fb", "open");
		    } 
			else if (clickTime > 0) {
				setLoadInterval(fbClickInterval);
				logFetchStatus(contextRef.get(), "fb", "close");
		    }
			else {
				logFetchStatus(contextRef.get(), "fb", "close");
			}
			
			
			admobLoadTime = sharedPreferences.getLong(keyWithSuffix("pref_key_admob_ads_loadtime"), admobLoadTime);
			clickTime = sharedPreferences.getLong(keyWithSuffix("pref_key_admob_ads_clicktime"), 0);
			if (clickTime > 0 && Math.abs(admobLoadTime - clickTime) > admobClickInterval) {
				saveClickTime(0, keyWithSuffix("pref_key_admob_ads_clicktime"));
				admobShowInterval = 1 * 60 * 1000;
				logFetchStatus(contextRef.get(), "admob", "open");
		    } 
			else if (clickTime > 0) {
				admobShowInterval = admobClickInterval;
				logFetchStatus(contextRef.get(), "admob", "close");
		    }
			else {
				logFetchStatus(contextRef.get(), "admob", "close");
			}
			
		}
	}
	
	
	public boolean shouldRefresh() {
		boolean isRefresh = false;
		// Math.abs makes a clock set backwards count as elapsed time too. Example: loadInterval
		// 20000 and last load 25 s ago gives 25000 > 20000, so the time is saved and true
		// returned.
		if ((Math.abs(System.currentTimeMillis() - fbLoadTime)) > loadInterval * refreshMultiplier) {
			fbLoadTime = System.currentTimeMillis();
			saveLoadTime(fbLoadTime, keyWithSuffix("pref_key_ads_loadtime"));
			isRefresh = true;
		}
		return isRefresh;
	}
	private void saveLoadTime(long loadTime, String loadTimeKey) {
		Context context = contextRef.get();
		if (context == null) {
			return;
		}
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putLong(loadTimeKey, loadTime).commit();
	}
	private void saveClickTime(long clickTime, String clickTimeKey) {
		PreferenceManager.getDefaultSharedPreferences(contextRef.get()).edit()
				.putLong(clickTimeKey, clickTime).commit();
	}
	
	/**
	 * A config value that is empty or absent leaves the current interval unchanged, so earlier
	 * values carry over between calls.
	 */
	public void loadIntervals() {
		if (contextRef != null && contextRef.get()!= null) {
			Context context = contextRef.get();
			String clickadsIntervalStr = AnalyticsAgent.getConfigParam(context, keyWithSuffix("fb_convlist_clickads_interval"));
			if (!TextUtils.isEmpty(clickadsIntervalStr) && clickadsIntervalStr.length() > 0) {
				fbClickInterval = parseSeconds(clickadsIntervalStr) * 1000;
			}
			
			clickadsIntervalStr = AnalyticsAgent.getConfigParam(context, keyWithSuffix("fb_convlist_clickads_admob_interval"));
			if (!TextUtils.isEmpty(clickadsIntervalStr) && clickadsIntervalStr.length() > 0) {
				admobClickInterval = parseSeconds(clickadsIntervalStr) * 1000;
			}
			
			
			String refreshIntervalStr = AnalyticsAgent.getConfigParam(context, keyWithSuffix("fb_convlist_refresh_interval"));
			if (!TextUtils.isEmpty(refreshIntervalStr) && refreshIntervalStr.length() > 0) {
				refreshInterval = parseSeconds(refreshIntervalStr) * 1000;
			}
			
			String showadsIntervalStr = AnalyticsAgent.getConfigParam(context, keyWithSuffix("fb_convlist_showads_interval"));
			if (!TextUtils.isEmpty(showadsIntervalStr) && showadsIntervalStr.length() > 0) {
				setLoadInterval(parseSeconds(showadsIntervalStr) * 1000);
			}
			showadsIntervalStr = AnalyticsAgent.getConfigParam(context, keyWithSuffix("fb_convlist_showads_admob_interval"));
			if (!TextUtils.isEmpty(showadsIntervalStr) && showadsIntervalStr.length() > 0) {
				admobShowInterval = parseSeconds(showadsIntervalStr) * 1000;
			}
		}
	}

	private int parseSeconds(String input) {
		int seconds = 0;
		try {
			seconds = Integer.parseInt(input);
		} catch (Exception exception) {
			// not a number: fall back to 0
		}
		return seconds;
	}

	public void setLoadInterval(int newLoadInterval){
		loadInterval = newLoadInterval;
	}
}
