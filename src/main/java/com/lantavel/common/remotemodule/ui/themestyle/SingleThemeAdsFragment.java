/*
 * Fills a single-style ads grid view with theme packages and updates it as packages are installed
 * or removed. onRefresh creates a PackageLoadHandler whose code 100 message runs
 * loadPackageThemes. That scan keeps the names from getThemePackages that start with a stored
 * prefix and posts each theme found by callback.findTheme to mainHandler as a code 200 message,
 * which handleMainMessage adds to the grid. A PackageChangeReceiver, registered in onCreate when
 * watchPackages is set, adds matching packages and removes uninstalled ones. Drawables, flags and
 * scale are forwarded to the grid once createView has set it, and grid events go up to callback.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.drawable.PluginConfig;
import com.lantavel.common.remotemodule.core.model.PosterInfo;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.util.WorkerHandler;

import java.util.ArrayList;

public class SingleThemeAdsFragment extends ThemeBaseFragment implements CompatSingleThemeAdsGridView.ThemeListListener{
	
	@SuppressWarnings("unused")
	private static final String TAG = SingleThemeAdsFragment.class.getSimpleName();
	
	/**
	 * Prefixes set by onThemeListLoaded and read by the loader and the receiver. It is created in
	 * onCreate, which must therefore run before onThemeListLoaded or releaseResources.
	 */
	private ArrayList<String> packagePrefixes = null;
	private CompatSingleThemeAdsGridView adsGridView = null;
	private PackageChangeReceiver packageReceiver = null;
	private PackageLoadHandler packageLoadHandler = null;
	
	
	public SingleThemeAdsFragment(){
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		packagePrefixes = new ArrayList<String>();
		// Package changes are tracked only when watchPackages is set at creation time.
		if(watchPackages){
			registerPackageReceiver();
		}
	}
	
	private void registerPackageReceiver(){
		// The field is assigned before registering, so later calls do nothing even if registration
		// threw.
		if(packageReceiver == null){
			packageReceiver = new PackageChangeReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			intentFilter.addDataScheme("package");
			try {
				appContext.registerReceiver(packageReceiver, intentFilter);
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// ImageLoaderHelper follows the fragment's resume and pause.
		ImageLoaderHelper.resume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.pause();
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View root = inflater.inflate(RemoteUiResources.Layout.remote_local_theme_compat_fragment, container, false);
        // No typeface listener is set here, and the theme list listener is attached in onRefresh.
        adsGridView = root.findViewById(RemoteUiResources.Id.remote_local_ads_grid_view);
        return root;
    }

	@Override
	protected void releaseResources() {
		try {
			appContext.unregisterReceiver(packageReceiver);
		} catch(Exception e){
			e.printStackTrace();
		}
		
		if(packageLoadHandler != null){
			packageLoadHandler.quit();
			packageLoadHandler = null;
		}
		
		// Code 200 messages still queued after this point see adsGridView as null and are dropped
		// in deliverThemeInfo.
		if(adsGridView != null){
			adsGridView.release();
			adsGridView = null;
		}
		
		synchronized(packagePrefixes){
			packagePrefixes.clear();
		}
	}
	
	@Override
	public void onThemeListLoaded(ArrayList<String> prefixList, ArrayList<ThemeInfo> themeList) {
		// Replacing the prefixes under the lock leaves a running scan with its own copy.
		// prefixList must not be null, because addAll throws on null.
		synchronized(packagePrefixes){
			packagePrefixes.clear();
			packagePrefixes.addAll(prefixList);
		}
		
		if(adsGridView != null){
			adsGridView.setThemeInfoList(themeList);
		}
	}

	@Override
	public void applyDrawables(Drawable posterBk,
			Drawable themeBk, Drawable loadingBk,
			Drawable loadingIcon, Drawable errorIcon) {
		if(adsGridView != null){
			// Only the theme background and loading drawables are used; posterBk is not.
			adsGridView.setItemBk(themeBk);
			adsGridView.setLoadingDrawables(loadingBk, loadingIcon, errorIcon);
		}
	}
	
	@Override
	public void applyFlags(boolean showTitle, boolean showInstalled,
			boolean enableStatistics) {
		if(adsGridView != null){
			adsGridView.setNeedTitle(showTitle);
			adsGridView.setNeedInstalled(showInstalled);
			adsGridView.setStatsEnabled(enableStatistics);
		}
	}

	@Override
	public void applyScale(float posterScale, float themeScale) {
		if(adsGridView != null){
			// posterScale is unused.
			adsGridView.setThemeRatio(themeScale);
		}
	}

	@Override
	public void onRefresh() {
		if(adsGridView != null){
			// The grid's listener is set here on every refresh, not when the view is created.
			adsGridView.setThemeListListener(this);
		}
		// An earlier handler is quit before being replaced.
		if(packageLoadHandler != null){
			// start on the new handler cancels only that handler's own pending message.
			packageLoadHandler.quit();
		}
		packageLoadHandler = new PackageLoadHandler();
		packageLoadHandler.start();
	}

	@Override
	public void onThemeSelected(String selectedPackage) {
		if(adsGridView != null){
			adsGridView.setCurrentTheme(selectedPackage);
		}
	}

	@Override
	public void onConfigLoaded(PosterInfo posterInfo) {
		if(adsGridView != null){
			adsGridView.setAdsInfo(posterInfo);
		}
	}

	@Override
	public void onThemeClick(ThemeInfo theme) {
		// Clicks, image results and ad binding are passed up unchanged, and are dropped when no
		// callback is set.
		if(callback != null){
			callback.onThemeSelected(theme);
		}
	}

	@Override
	public void onImageLoaded(String imageUri,boolean success) {
		if(callback != null){
			callback.onThemeImageLoaded(imageUri,success);
		}
	}

	@Override
	public void onAdsBound(ThemeItemHolder itemHolderPlaceholder,
			PosterInfo posterInfo, com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener) {
		if(callback != null){
			callback.onThemeViewBound(itemHolderPlaceholder, posterInfo, imageLoadListener);
		}
	}
	
	private class PackageChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Uri uri = intent.getData();
			// Broadcasts are ignored after release. A URI of package:pkg.theme.blue yields the
			// package name pkg.theme.blue.
			if(uri != null && adsGridView != null){
				String packageName = uri.getSchemeSpecificPart();
				if(packageName != null){
					String action = intent.getAction();
					if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
						// add theme to the grid view
						if(callback != null){
							// A package is looked up and added once for each non-empty prefix it
							// starts with, so one that matches two prefixes is added twice.
							// Removals skip this check.
							for(String prefix : packagePrefixes){
								if(!TextUtils.isEmpty(prefix) && packageName.startsWith(prefix)){
									ThemeInfo theme = callback.findTheme(packageName);
									adsGridView.addOrUpdateTheme(theme);
								}
							}
						}
					} else if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
						// remove theme from the grid view
						adsGridView.removeTheme(packageName);
					}
				}
			}
		}
		
	}
	
	private class PackageLoadHandler extends WorkerHandler {

		public PackageLoadHandler() {
			super();
		}

		@Override
		protected boolean handleWorkerMessage(Message msg) {
			boolean handled = false;
			// Code 100 starts the scan; other codes return false.
			switch(msg.what) {
			case 100:
				loadPackageThemes();
				handled = true;
				break;
			}
			return handled;
		}

		@Override
		protected boolean handleMainMessage(Message msg) {
			// A wrong object type in a code 200 message is caught and printed, and false is
			// returned.
			try {
				switch(msg.what){
					case 200:
						deliverThemeInfo((ThemeInfo)msg.obj);
						return true;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return false;
		}

		private void loadPackageThemes(){
			// With no package manager the method returns before scanning and before PluginConfig
			// is cleared.
			if(appContext.getPackageManager() == null){
				return;
			}
			ArrayList<String> list = getThemePackages(appContext);
			ArrayList<String> prefixes;
			synchronized(packagePrefixes){
				// The scan iterates a snapshot, so onThemeListLoaded may replace the prefixes
				// while it runs.
				prefixes = new ArrayList<String>(packagePrefixes);
			}
			for(String prefix : prefixes){
				if(prefix == null)continue;
				for(String str : list) {
					// This variant does not check for a preview image: with prefix a.theme., both
					// a.theme.red and a.theme.blue pass, while b.x is skipped.
					if(TextUtils.isEmpty(str) || callback == null || !str.startsWith(prefix))continue;
					
					ThemeInfo theme = callback.findTheme(str);
					if(theme != null){
						sendThemeMessage(theme);
					}
					// A cancelled pending load ends both loops after the current package.
					if(isPendingCancelled()){
						break;
					}
				}
				if(isPendingCancelled()){
					break;
				}
			}
			// There is no onLoadFinished call here; only the PluginConfig instance is cleared.
			PluginConfig.getInstance().clear();
		}
		
		private void deliverThemeInfo(ThemeInfo theme) {
			if(adsGridView != null){
				adsGridView.addOrUpdateTheme(theme);
			}
		}
		
		public void start() {
			// Nothing is queued when workerHandler is null.
			if(workerHandler != null) {
				cancelPending();
				pendingMessage = Message.obtain(workerHandler, 100, 0, 0, null);
				workerHandler.sendMessage(pendingMessage);
			}
		}
		
		private void sendThemeMessage(ThemeInfo theme){
			if(mainHandler != null){
				Message msg = Message.obtain(mainHandler, 200, 0, 0, theme);
				mainHandler.sendMessage(msg);
			}
		}
		
	}
}
