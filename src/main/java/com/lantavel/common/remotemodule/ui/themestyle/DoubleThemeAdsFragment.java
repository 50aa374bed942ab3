/*
 * Shows theme packages in an ads grid view and keeps the grid in step with installs and removals.
 * onRefresh starts a PackageLoadHandler that sends itself a code 100 message, which runs
 * loadPackageThemes. That scan matches the names from getThemePackages against the prefixes stored
 * by onThemeListLoaded and keeps those with a preview image. It posts each ThemeInfo it finds as a
 * code 200 message to mainHandler, and handleMainMessage adds that theme to the grid. A
 * PackageReceiver, registered in onCreate when watchPackages is set, adds matching packages on
 * install and removes packages on uninstall, while styling calls reach the grid only once
 * createView has built it.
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

public class DoubleThemeAdsFragment extends ThemeBaseFragment implements CompatDoubleThemeAdsGridView.ThemeListListener{
	
	@SuppressWarnings("unused")
	private static final String TAG = DoubleThemeAdsFragment.class.getSimpleName();
	
	/**
	 * Prefixes from the latest onThemeListLoaded call, read by both the loader and the receiver.
	 * It is created in onCreate, so onThemeListLoaded and releaseResources need onCreate to have
	 * run first. Writes and the loader's copy lock on the list itself.
	 */
	private ArrayList<String> packagePrefixes = null;
	private CompatDoubleThemeAdsGridView adsGridView = null;
	private PackageReceiver packageReceiver = null;
	/**
	 * Replaced on every onRefresh; quit and cleared in releaseResources.
	 */
	private PackageLoadHandler packageLoadHandler = null;
	
	public DoubleThemeAdsFragment(){
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		packagePrefixes = new ArrayList<String>();
		// The receiver is registered only while watchPackages is set at creation; otherwise installs
		// and removals are not tracked.
		if(watchPackages){
			registerPackageReceiver();
		}
	}
	
	public void registerPackageReceiver(){
		// The field is set before registering, so a second call does nothing even if registration
		// threw.
		if(packageReceiver == null){
			packageReceiver = new PackageReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			// With the package data scheme, each broadcast carries a package: URI whose
			// scheme-specific part is the package name the receiver reads.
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
		// ImageLoaderHelper is resumed and paused in step with this fragment's lifecycle.
		ImageLoaderHelper.resume();
	};
	
	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.pause();
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View root = inflater.inflate(RemoteUiResources.Layout.remote_local_theme_ads_fragment, container, false);
        adsGridView = root.findViewById(RemoteUiResources.Id.remote_local_ads_list_view);
        // The typeface listener is passed on only when one was set; the theme list listener is
        // attached later, in onRefresh.
        if(typefaceListener != null){
        	adsGridView.setTypefaceListener(typefaceListener);
        }
        return root;
    }
	
	@Override
	protected void releaseResources() {
		if(packageReceiver != null) {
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
		
		// Code 200 messages still queued after this point find adsGridView null, so
		// deliverThemeInfo drops them.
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
		// prefixList must not be null, because ArrayList.addAll throws on null. A scan already
		// running keeps its own copy, so the new prefixes apply to the receiver at once and to the
		// next scan.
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
			// posterBk is not used; only the theme item background and the three loading drawables
			// reach the grid.
			adsGridView.setItemBk(themeBk);
			adsGridView.setLoadingDrawables(loadingBk, loadingIcon, errorIcon);
		}
	}

	@Override
	public void applyFourDrawables(Drawable cover,
			Drawable selected, Drawable titleBackground, Drawable downloadedMark) {
		if(adsGridView != null){
			// downloadedMark is not passed on to the grid.
			adsGridView.setDrawables(cover, selected, titleBackground);
		}
	}

	@Override
	public void applyTextColors(int titleColor, int subtitleColor) {
		if(adsGridView != null){
			adsGridView.setTextColors(titleColor, subtitleColor);
		}
	}

	@Override
	public void applyFlags(boolean showTitle, boolean showInstalled,
			boolean enableStatistics) {
		if(adsGridView != null){
			adsGridView.setShowTitle(showTitle);
			adsGridView.setShowInstalled(showInstalled);
			adsGridView.setStatsEnabled(enableStatistics);
		}
	}

	@Override
	public void applyScale(float posterScale, float themeScale) {
		if(adsGridView != null){
			// Only the theme scale is used; posterScale is ignored.
			adsGridView.setThemeRatio(themeScale);
		}
	}

	@Override
	public void onRefresh() {
		if(adsGridView != null){
			// This class attaches itself as the grid's listener here rather than in createView, so
			// the attachment happens only once a refresh has run.
			adsGridView.setThemeListListener(this);
			
		}
		// Each refresh quits the handler before it and builds a new one; start cancels only
		// messages of the new handler.
		if(packageLoadHandler != null){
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
	public void onThemeClicked(ThemeInfo theme) {
		// Grid events are passed up unchanged, and they are dropped when no callback is set.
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

	@Override
	public void onAdsBound(ThemeItemHolder itemHolderPlaceholder,
			PosterInfo posterInfo, com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener) {
		if(callback != null){
			callback.onThemeViewBound(itemHolderPlaceholder, posterInfo, imageLoadListener);
		}
	}
	
	private class PackageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Uri uri = intent.getData();
			// Broadcasts are ignored once the grid is released. For the URI package:pkg.theme.red,
			// the package name read is pkg.theme.red.
			if(uri != null && adsGridView != null){
				String packageName = uri.getSchemeSpecificPart();
				if(packageName != null){
					// Removed packages go to removeTheme without a prefix check; only added
					// packages are filtered.
					String action = intent.getAction();
					if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
						// add theme to the grid view
						if(callback != null){
							// An added package is looked up once for each non-empty prefix it
							// starts with. With prefixes a. and a.theme., a.theme.red gets
							// findTheme and addOrUpdateTheme twice.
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
			// Only code 100 is handled here; any other code returns false.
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
			// A code 200 message whose object is not a ThemeInfo throws ClassCastException, which
			// is caught and printed, and false is returned.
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
			// Without a package manager nothing is posted, onLoadFinished is not called and
			// PluginConfig is not cleared.
			if(appContext.getPackageManager() == null){
				return;
			}
			ArrayList<String> list= getThemePackages(appContext);
			ArrayList<String> prefixes;
			// The prefixes are copied under the lock, so onThemeListLoaded can replace the shared
			// list while this scan walks its own snapshot.
			synchronized(packagePrefixes){
				prefixes = new ArrayList<String>(packagePrefixes);
			}
			for(String prefix : prefixes){
				if(prefix == null)continue;
				for(String str : list) {
					// A package passes when it is non-empty, starts with the current prefix and
					// has a preview image according to PluginConfig. With prefix a.theme.,
					// a.theme.red passes if it has a preview and b.theme.red is skipped.
					if(TextUtils.isEmpty(str) || callback == null || !str.startsWith(prefix)
							|| !PluginConfig.hasPreviewImage(appContext, str))continue;
					
					final ThemeInfo theme = callback.findTheme(str);
					if(theme != null){
						sendThemeMessage(theme);
					}
					
					// Once isPendingCancelled reports true, the scan stops after the current
					// package, and the outer check ends the prefix loop as well.
					if(isPendingCancelled()){
						break;
					}
				}
				if(isPendingCancelled()){
					break;
				}
			}
			
			// onLoadFinished also runs after a cancelled scan, and the shared PluginConfig
			// instance is cleared at the end of every scan that passed the package manager check.
			if(callback != null) {
				callback.onLoadFinished();
			}
			PluginConfig.getInstance().clear();
		}
		
		private void deliverThemeInfo(ThemeInfo theme) {
			if(adsGridView != null){
				adsGridView.addOrUpdateTheme(theme);
			}
		}
		
		public void start() {
			// With no workerHandler, nothing is queued and no scan runs.
			if(workerHandler != null) {
				cancelPending();
				pendingMessage = Message.obtain(workerHandler, 100, 0, 0, null);
				workerHandler.sendMessage(pendingMessage);
			}
		}
		
		private void sendThemeMessage(ThemeInfo theme){
			// Each theme travels in its own message, so themes reach the grid one at a time in the
			// order the scan found them.
			if(mainHandler != null){
				Message msg = Message.obtain(mainHandler, 200, 0, 0, theme);
				mainHandler.sendMessage(msg);
			}
		}
		
	}

}
