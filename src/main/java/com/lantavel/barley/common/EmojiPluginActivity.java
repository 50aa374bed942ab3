/*
 * Shows one of two lists. If the intent's "more_app" extra is true, a MoreAppFragment lists apps.
 * Otherwise an OnlineThemeFragment lists emoji plugins and reports back through the ThemeCallback
 * set in initThemeFragment. Tapping a plugin, poster or app launches it or stores it as the
 * current theme when it is installed, and opens its market page with a fixed referrer tag when it
 * is not. Plugin taps also go through trackEvent, which shows the preview dialog created in
 * onCreate and logs the event. That dialog is released in onDestroy.
 */
package com.lantavel.barley.common;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavel.common.moreappmodule.MoreAppFragment;
import com.lantavel.common.moreappmodule.MoreAppItem;
import com.lantavel.common.remotemodule.core.model.PositionInfo;
import com.lantavel.common.remotemodule.core.model.PosterInfo;
import com.lantavel.common.remotemodule.core.model.SuggestItem;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.core.net.ApiUrls;
import com.lantavel.common.remotemodule.ui.themestyle.OnlineThemeFragment;
import com.lantavel.common.remotemodule.ui.themestyle.ThemeBaseFragment;
import com.lantavel.common.remotemodule.ui.themestyle.ThemeItemHolder;
import com.lantavel.common.util.AppUtils;
import com.lantavel.common.util.FontProvider;
import com.lantavel.common.util.MarketLauncher;
import com.lantavel.theme.preview.ThemeDetailActivity;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Iterator;

public class EmojiPluginActivity extends BaseThemeActivity implements FontProvider, ThemeDetailActivity.ContainerProvider {
	/**
	 * Set only on the plugin path; it stays null when the activity is started with "more_app".
	 */
	private OnlineThemeFragment themeFragment;
	/**
	 * Both title colors are read in onCreate before initThemeFragment runs, so onLoadFinished
	 * passes the real colors to applyTextColors rather than 0.
	 */
	private int selectedTitleColor = 0;
	private int unselectedTitleColor = 0;
	/**
	 * The app's own package name, used as the referrer source when the more-app list opens a
	 * market page.
	 */
	private String packageName;
	/**
	 * Replaced by onAppsLoaded. While it is still empty, each onStart attaches a new data
	 * listener.
	 */
	private ArrayList<MoreAppItem> moreApps = new ArrayList<>();
	private ThemePreviewDialog previewDialog;
	/**
	 * Non-null only on the "more_app" path; onStart uses it to decide whether to attach the
	 * listener.
	 */
	private MoreAppFragment moreAppFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutRes.emojiplugin_layout);

		selectedTitleColor = getResources().getColor(ResourceIds.ColorRes.remote_theme_item_title_color_selected);
		unselectedTitleColor = getResources().getColor(ResourceIds.ColorRes.remote_theme_item_title_color_unselected);
		packageName = getPackageName();
		// Started with "more_app" the screen lists the apps of the ad list instead of the plugins.
		if (getIntent() != null && getIntent().getBooleanExtra("more_app", false)) {
			moreAppFragment = new MoreAppFragment();
			getSupportFragmentManager().beginTransaction().replace(ResourceIds.IdRes.emojiplugin_content, moreAppFragment).commit();
		} else {
			initThemeFragment();
		}
		Toolbar toolbar = findViewById(ResourceIds.IdRes.toolbar);
		toolbar.setNavigationIcon(ResourceIds.DrawableRes.return_icon);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// getStringExtra returns null when "position" is absent, so the label logged below can end
		// in "null".
		String fromPage = "";
		if (getIntent() != null) {
			fromPage = getIntent().getStringExtra("position");
		}
		previewDialog = new ThemePreviewDialog(EmojiPluginActivity.this, true);
		EmojiPluginActivity.this.showBanner("emojiplugin");
		preloadFullscreenAd(getApplicationContext());
		TextView title = findViewById(ResourceIds.IdRes.toolbar_title);
		title.setGravity(Gravity.LEFT);
		title.setText("Emoji");
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.f);
		Analytics.logActivityOpen(EmojiPluginActivity.this, this.getClass().getName(), "Emojiplugin:onCreate:"+fromPage);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The fragment's list exists once the activity has started; loading starts with the listener.
		if (moreAppFragment != null && moreApps.isEmpty() && moreAppFragment.getView() != null) {
			// If the fragment has no view yet, no listener is set on this start and the next
			// onStart tries again.
			moreAppFragment.setDataListener(new MoreAppFragment.AppDataListener() {
				@Override
				public void onAppsLoaded(ArrayList<MoreAppItem> apps) {
					moreApps = apps;
				}

				@Override
				public void onAppsSorted(ArrayList<MoreAppItem> apps) {
				}

				@Override
				public void handleItemClick(MoreAppItem item, ArrayList<MoreAppItem> itemArray) {
					// The item's data is used as a package name: an installed app is launched,
					// otherwise its market page opens with this app as referrer source.
					String data = item.info.data;
					if (MarketLauncher.isAppInstalled(EmojiPluginActivity.this, data)) {
						MarketLauncher.launchApp(EmojiPluginActivity.this, data);
					} else {
						MarketLauncher.openMarketWithReferrer(EmojiPluginActivity.this, data,
								packageName, "keyboard7_emojiplugin");
					}
				}

				@Override
				public String getAppId() {
					// Reads the same manifest meta-data key that onLoadFinished uses for the
					// plugin list, with "no_use" as the default.
					return AppUtils.getMetaDataString(getApplicationContext(), "EMOJI_PLUGIN_APPID", "no_use");
				}
			});
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.analytics.agent.AnalyticsAgent.onPause(EmojiPluginActivity.this);
		Analytics.logActivityOpen(EmojiPluginActivity.this, this.getClass().getName(), "Emojiplugin:onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		com.analytics.agent.AnalyticsAgent.onResume(EmojiPluginActivity.this);
		Analytics.logActivityOpen(EmojiPluginActivity.this, this.getClass().getName(), "EmojipluginEmoji:onResume");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is nulled after release so that a later trackEvent skips show() and only
		// logs.
		if (previewDialog != null) {
			previewDialog.release();
			previewDialog = null;
		}
	}

	/**
	 * Shows the preview dialog before logging; after onDestroy only the logging step runs.
	 */
	private void trackEvent(String label, String eventCategory) {
		if (previewDialog != null) {
			previewDialog.show();
		}
		ThemePreviewDialog.logPreviewDetail(EmojiPluginActivity.this, eventCategory, label);
	}

	@Override
	public int getTextSize() {
		return 0;
	}

	@Override
	public Typeface getDefaultTypeface() {
		return null;
	}

	@Override
	public ViewGroup getContainer() {
		return null;
	}

	// initialize theme fragment
	private void initThemeFragment() {
		// showFragment places the fragment, named by class, into the content container; the result
		// is cast, so it must be an OnlineThemeFragment.
		themeFragment = (OnlineThemeFragment) ThemeBaseFragment.showFragment(this, ResourceIds.IdRes.emojiplugin_content, OnlineThemeFragment.class.getName());
		themeFragment.setTypefaceListener(this);
		themeFragment.setMode(3);
		themeFragment.setCallback(new ThemeBaseFragment.ThemeCallback() {
			// configure the fragment's list source and appearance, then start loading
			@Override
			public void onLoadFinished() {
				Resources resources = getResources();
				Drawable itemShadow;
				// The shadow is used only with the old layout. With the new layout null goes into
				// both shadow slots of applyDrawables.
				if (!ThemeBaseFragment.useNewLayout) {
					itemShadow = resources.getDrawable(ResourceIds.DrawableRes.theme_item_shadow_bk);
				} else {
					itemShadow = null;
				}
				String appId = AppUtils.getMetaDataString(getApplicationContext(),
						"EMOJI_PLUGIN_APPID", "no_use");
				// The appid also names the poster request, and the list is read from the cache first.
				themeFragment.loadThemeData(appId, 0, true, null, null);
				// The list URL comes from the same appId that was passed to loadThemeData.
				String url = ApiUrls.getPluginListUrl(appId);
				themeFragment.setThemeListUrl(url);
				themeFragment.applyDrawables(itemShadow, itemShadow, null, resources.getDrawable(ResourceIds.DrawableRes.ic_loading),
						resources.getDrawable(ResourceIds.DrawableRes.ic_load_error));
				themeFragment.applyFlags(true, true, true);
				themeFragment.applyScale(2.56F, 1.45F);
				themeFragment.applyFourDrawables(resources.getDrawable(ResourceIds.DrawableRes.new_remote_item_click_background),
						resources.getDrawable(ResourceIds.DrawableRes.remote_list_item_selected_line),
						resources.getDrawable(ResourceIds.DrawableRes.new_remote_item_title_background),
						resources.getDrawable(ResourceIds.DrawableRes.download_icon_normal));
				themeFragment.applyTextColors(selectedTitleColor, unselectedTitleColor);
				String currentTheme = KeyboardSettings.getCurrentTheme(getApplicationContext());
				// A stored theme is marked as selected before onRefresh, so the reloaded list
				// shows it highlighted. An empty or missing value is skipped.
				if (!TextUtils.isEmpty(currentTheme)) {
					themeFragment.onThemeSelected(currentTheme);
				}
				themeFragment.onRefresh();
			}

			@Override
			public void onThemeListFetchTime(long loadTime) {
				Log.d("EmojiPluginActivity", "ThemeListFetchTime: " + loadTime);
			}

			@Override
			public void onThemeListFetchStatus(String status) {
				Log.d("EmojiPluginActivity", "ThemeListFetchStatus: " + status);
			}

			@Override
			public void onThemeImageFetchStats(int fetchTime, int successPercent) {
				Log.d("EmojiPluginActivity", "ThemeImgFetchStat: fetchTime" + fetchTime + ", successPre=" + successPercent);
			}

			@Override
			public void onThemeImageLoaded(String imageUri, boolean success) {
				Log.d("EmojiPluginActivity", "url: isSuccess=" + success);
			}

			@Override
			public ThemeInfo findTheme(String theme) {
				// Returns null for every name.
				return null;
			}

			@Override
			public void onPostersLoaded(ArrayList<SuggestItem> posters) {
				// Removes at most one poster: the first whose data, after stripQueryParams, equals
				// the fixed package name. The break stops the iterator right after the list
				// changes, so next() is never called on the modified list.
				if (posters != null) {
					Iterator<SuggestItem> posterIt = posters.iterator();
					while (posterIt.hasNext()) {
						SuggestItem item = posterIt.next();
						if (item != null) {
							if (TextUtils.equals(MarketLauncher.stripQueryParams(item.data), "com.cleanmaster.mguard")) {
								posters.remove(item);
								break;
							}
						}
					}
				}
			}

			@Override
			public void onRetry() {
				Log.d("EmojiPluginActivity", "onCompatFragmentThemeFetchNoData");
			}

			@Override
			public void onPosterAdsLoaded(ViewGroup posterHolder, PositionInfo position, ImageLoadingListener imageLoadListener) {

			}

			@Override
			public void onPosterAdsRemoved(ViewGroup posterHolder, PositionInfo position) {
			}

			@Override
			public void onThemeViewBound(ThemeItemHolder holder, PosterInfo item, ImageLoadingListener imageLoadListener) {
			}

			// 主题点击时执行
			@Override
			public void onThemeSelected(ThemeInfo theme) {
				// A null theme or a theme without a package name is ignored.
				if (theme == null || (theme != null && theme.packageName == null)) {
					return;
				}
				Log.d("EmojiPluginActivity", "theme click: " + theme.packageName);
				// This local shadows the field, which is why the market call below names
				// EmojiPluginActivity.this.packageName for the referrer source.
				String packageName = theme.packageName;
				// Installed plugins become the current theme and are logged as
				// "emojiinstalled:<pkg>". Others open the market and are logged as
				// "emojinoinstall:<pkg>". Both branches show the preview dialog through
				// trackEvent.
				if (MarketLauncher.isAppInstalled(EmojiPluginActivity.this, packageName)) {
					KeyboardSettings.setCurrentTheme(getApplicationContext(), packageName);
					themeFragment.onThemeSelected(packageName);
					trackEvent("emojiinstalled:" + packageName, "emojiplugin");
				} else {
					MarketLauncher.openMarketWithReferrer(getApplicationContext(), packageName, EmojiPluginActivity.this.packageName, "keyboard7_emojiplugin");
					trackEvent("emojinoinstall:" + packageName, "emojiplugin");
				}
			}

			@Override
			public void onPosterClicked(SuggestItem item) {
				if (item == null) {
					return;
				}
				String data = item.data;
				// A poster whose data is null is ignored after the null-item check.
				if (data != null) {
					Log.d("EmojiPluginActivity", "poster click: " + data);
					if (MarketLauncher.isAppInstalled(EmojiPluginActivity.this, data)) {
						MarketLauncher.launchApp(EmojiPluginActivity.this, data);
					} else {
						// The referrer source here is the application context's package name,
						// which is the same value as the packageName field.
						MarketLauncher.openMarketWithReferrer(EmojiPluginActivity.this, data,
								getApplicationContext().getPackageName(), "keyboard7_emojiplugin");
					}
				}
			}

		});
	}
}
