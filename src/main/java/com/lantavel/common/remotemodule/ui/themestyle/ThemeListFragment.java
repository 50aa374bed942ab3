/*
 * Shows theme packages in a ThemeListView and keeps the list current as packages change.
 * createView attaches this fragment as the list's listener. onRefresh starts a PackageLoadHandler
 * whose code 100 message scans the names from getThemePackages for those that start with the
 * prefixes given to onThemeListLoaded. Each theme found is posted to mainHandler as a code 200
 * message and added to the list by handleMainMessage. A PackageChangeReceiver, registered in
 * onCreate when watchPackages is set, adds matching installed packages and removes uninstalled
 * ones. Styling calls are forwarded only once themeListView exists, and clicks and image results
 * go up to callback.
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
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.util.WorkerHandler;

import java.util.ArrayList;

public class ThemeListFragment extends ThemeBaseFragment implements ThemeListView.ThemeListListener {
	
	@SuppressWarnings("unused")
	private static final String TAG = ThemeListFragment.class.getSimpleName();
	
	/**
	 * Filled by onThemeListLoaded and read by both the receiver and the loader. It is created with
	 * the fragment, so it is never null.
	 */
	private ArrayList<String> packagePrefixes = new ArrayList<String>();
	private PackageChangeReceiver  packageReceiver = null;
	public ThemeListView themeListView = null;
	private PackageLoadHandler packageLoadHandler = null;
	
	public ThemeListFragment(){
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installs and removals are tracked only when watchPackages is set during creation.
		if(watchPackages){
			registerPackageReceiver();
		}
	}
	
	/**
	 * Clearing the field afterwards lets a later registration create and register a new receiver.
	 */
	public void unregisterPackageReceiver(){
		if(packageReceiver != null){
			try {
				appContext.unregisterReceiver(packageReceiver);
			} catch(Exception e){
				e.printStackTrace();
			}
			packageReceiver = null;
		}
	}

	private void registerPackageReceiver(){
		// The field is set before registering, so a repeat call does nothing even if registration
		// threw.
		if(packageReceiver == null){
			packageReceiver = new PackageChangeReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			// With the package scheme, each broadcast carries a package: URI that the receiver
			// turns into a package name.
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
		// ImageLoaderHelper is resumed and paused along with the fragment.
		ImageLoaderHelper.resume();
	};
	
	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.pause();
	}
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View root = inflater.inflate(RemoteUiResources.Layout.remote_local_theme_fragment, container, false);
        themeListView = root.findViewById(RemoteUiResources.Id.remote_local_list_view);
        if(themeListView != null){
        	// The listener is attached as soon as the view exists, and again on every onRefresh.
        	themeListView.setThemeListListener(this);
        }
        if(typefaceListener != null){
        	themeListView.setTypefaceListener(typefaceListener);
        }
        return root;
    }

	@Override
	protected void releaseResources() {
		if(packageReceiver != null){
			try {
				appContext.unregisterReceiver(packageReceiver);
			} catch(Exception e){
				e.printStackTrace();
			}
		}
		
		if(packageLoadHandler != null){
			packageLoadHandler.quit();
			packageLoadHandler = null;
		}
		
		// Code 200 messages that arrive after this point see themeListView as null and are dropped
		// in deliverThemeInfo.
		if(themeListView != null){
			themeListView.release();
			themeListView = null;
		}
		
		packagePrefixes.clear();
	}
	
	@Override
	public void onThemeListLoaded(ArrayList<String> prefixList, ArrayList<ThemeInfo> themeList) {
		// prefixList must not be null, because addAll throws on null. The new prefixes apply to
		// the receiver at once and to the next scan.
		packagePrefixes.clear();
		packagePrefixes.addAll(prefixList);
		
		if(themeListView != null){
			themeListView.setThemeInfoList(themeList);
		}
	}

	@Override
	public void applyFourDrawables(Drawable cover,
			Drawable selected, Drawable titleBackground, Drawable downloadedMark) {
		if(themeListView != null){
			// downloadedMark is not passed on to the list view.
			themeListView.setCoverDrawables(cover, selected, titleBackground);
		}
	}

	@Override
	public void applyTextColors(int titleColor, int subtitleColor) {
		if(themeListView != null){
			themeListView.setTextColors(titleColor, subtitleColor);
		}
	}

	@Override
	public void applyDrawables(Drawable posterBk,
			Drawable themeBk, Drawable loadingBk,
			Drawable loadingIcon, Drawable errorIcon) {
		if(themeListView != null){
			// posterBk is unused; the theme background and the loading drawables go to the list
			// view.
			themeListView.setItemBk(themeBk);
			themeListView.setLoadingDrawables(loadingBk, loadingIcon, errorIcon);
		}
	}

	@Override
	public void applyFlags(boolean showTitle, boolean showInstalled,
			boolean enableStatistics) {
		if(themeListView != null){
			themeListView.setShowTitle(showTitle);
			themeListView.setShowInstalled(showInstalled);
			// The statistics flag is forwarded as the fetch statistics setting.
			themeListView.setFetchStatsEnabled(enableStatistics);
		}
	}

	@Override
	public void applyScale(float posterScale, float themeScale) {
		if(themeListView != null){
			// Only themeScale reaches the view; posterScale is ignored.
			themeListView.setThemeRatio(themeScale);
		}
	}

	@Override
	public void onRefresh() {
		if(themeListView != null){
			themeListView.setThemeListListener(this);
		}
		// Each refresh builds a new handler; start queues one code 100 message on it.
		packageLoadHandler = new PackageLoadHandler();
		packageLoadHandler.start();
	}

	@Override
	public void onThemeSelected(String selectedPackage) {
		if(themeListView != null){
			themeListView.setCurrentTheme(selectedPackage);
		}
	}
	
	@Override
	public void onThemeClicked(ThemeInfo theme) {
		// Clicks and image results go to callback unchanged, and are dropped when it is null.
		if(callback != null){
			callback.onThemeSelected(theme);
		}
	}

	@Override
	public void onThemeImageLoaded(String imageUri,boolean success) {
		if(callback != null){
			callback.onThemeImageLoaded(imageUri,success);
		}
	}
	
	private class PackageChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Uri uri = intent.getData();
			// Broadcasts are ignored once the list is released. For package:pkg.theme.green, the
			// package name is pkg.theme.green.
			if(uri != null && themeListView != null){
				String packageName = uri.getSchemeSpecificPart();
				if(packageName != null){
					String action = intent.getAction();
					if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
						// add theme to the list view
						if(callback != null){
							// An added package is looked up and added once for each non-empty
							// prefix it starts with. A removed package goes to removeTheme without
							// a prefix check.
							for(String prefix : packagePrefixes){
								if(!TextUtils.isEmpty(prefix) && packageName.startsWith(prefix)){
									ThemeInfo theme = callback.findTheme(packageName);
									themeListView.addTheme(theme);
								}
							}
						}
					} else if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
						// remove theme from the list view
						themeListView.removeTheme(packageName);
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
			switch(msg.what) {
			// Code 100 runs the scan; other codes return false.
			case 100:
				loadPackageThemes();
				handled = true;
				break;
			}
			return handled;
		}

		@Override
		protected boolean handleMainMessage(Message msg) {
			// A code 200 message whose object is not a ThemeInfo is caught and printed, and false
			// is returned.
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
			// Without a package manager, nothing is posted and PluginConfig is not cleared.
			if(appContext.getPackageManager() == null){
				return;
			}
			ArrayList<String> list = getThemePackages(appContext);
			// For prefix a.theme., package a.theme.red is looked up and posted while b.theme.red
			// is skipped; a package matching two prefixes is posted twice.
			for(String prefix : packagePrefixes){
				if(prefix == null)continue;
				for(String str : list) {
					if(TextUtils.isEmpty(str) || callback == null || !str.startsWith(prefix))continue;
					
					ThemeInfo theme = callback.findTheme(str);
					if(theme != null){
						sendThemeMessage(theme);
					}
					// Once isPendingCancelled reports true, both loops stop after the current
					// package.
					if(isPendingCancelled()){
						break;
					}
				}
				if(isPendingCancelled()){
					break;
				}
			}
			// The shared PluginConfig instance is cleared after the scan, whether it finished or
			// was cancelled.
			PluginConfig.getInstance().clear();
		}
		
		private void deliverThemeInfo(ThemeInfo theme) {
			if(themeListView != null){
				themeListView.addTheme(theme);
			}
		}
		
		public void start() {
			// No scan is queued when workerHandler is null.
			if(workerHandler != null) {
				cancelPending();
				pendingMessage = Message.obtain(workerHandler, 100, 0, 0, null);
				workerHandler.sendMessage(pendingMessage);
			}
		}
		
		private void sendThemeMessage(ThemeInfo theme){
			// Every theme is sent in its own code 200 message, so themes are added one at a time
			// in the order found.
			if(mainHandler != null){
				Message msg = Message.obtain(mainHandler, 200, 0, 0, theme);
				mainHandler.sendMessage(msg);
			}
		}
		
	}
	
}
