/*
 * Runs the main theme screen on top of ThemeHost. It fills the host's resource fields and, on
 * create, shows the setup wizard, a splash or the content. It passes lifecycle, focus and
 * new-intent events to a SetupWizardController. The splash can use a remote ad image as its
 * background and, when tapped, hands the ad's package to MarketLauncher. Ads are prepared in
 * onExtraSetup and destroyed in onDestroy. Drawer and menu clicks open settings, a feedback mail
 * chooser or the plugin screen.
 */
package com.lantavel.oneemoji.latin.theme.themecontainer;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavel.barley.common.AdManager;
import com.lantavel.barley.common.ExitAdsHelper;
import com.lantavel.barley.common.EmojiPluginActivity;
import com.lantavel.barley.common.KeyboardSettings;
import com.lantavel.barley.common.ThemeHost;
import com.lantavel.barley.common.ZeroModuleProvider;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.zero.ads.AdsInfo;
import com.lantavel.common.uimodule.PrivacyPolicyTextView;
import com.lantavel.common.util.AppUtils;
import com.lantavel.common.util.MarketLauncher;
import com.lantavel.oneemoji.latin.KeyboardStatus;
import com.lantavel.oneemoji.latin.settings.SettingsActivity;
import com.lantavel.oneemoji.res.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Relies on ThemeHost for handler, fragmentManager, splashDelay, the MSG_SPLASH_DONE message and
 * the drawer constants used below.
 */
public class NewThemeKeyboardActivity extends ThemeHost {

	private static final String TAG = NewThemeKeyboardActivity.class.getSimpleName();

	/**
	 * For themes
	 */
	private String appIdKey = "THEME_APPID";
	/**
	 * Fixed path handed to the host as wallpaperFile in initResources.
	 */
	private String wallpaperPath = "/sdcard/.onekeyboard_wallpaper_bg.png";

	private SetupWizardController wizardController;
	private AdManager adManager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Set before super.onCreate so the value is already in place during the host's creation;
		// this class picks the first screen below.
		defaultStartup = false;
		super.onCreate(savedInstanceState);

		// Created after super.onCreate because the controller looks up its containers with
		// findViewById, so the host's layout must already be set.
		this.wizardController = new SetupWizardController(this, fragmentManager);
		// The setup wizard is shown once while the keyboard is not activated yet.
		if (!isKeyboardActivated() && this.wizardController.shouldShowWizard())
		{
			this.wizardController.showWizard();
			// MSG_SPLASH_DONE is posted after splashDelay, so the wizard is followed by the host's
			// delayed step while the wizard is on screen.
			this.handler.sendEmptyMessageDelayed(
		                MSG_SPLASH_DONE, splashDelay);
			// Recorded right after showing, which clears the flag shouldShowWizard reads, so the
			// wizard is not offered again on later launches.
			this.wizardController.markWizardShown();
		} else {
			boolean needSplash = true;
			Intent activityIntent = getIntent();
			if (activityIntent != null) {
				// A caller can skip the splash by putting need_splash_fragment=false in the
				// intent; a missing extra or a null intent shows the splash.
				needSplash = activityIntent.getBooleanExtra("need_splash_fragment", true);
			}
			if (needSplash) {
				showSplash();
			} else {
				showContent();
			}
		}
	}

	/**
	 * For theme
	 */
	@Override
	protected void initResources() {

		// "no_use" is the fallback value passed to the meta-data lookup for both app ids.
		this.themeAppId = AppUtils.getMetaDataString(this, appIdKey, "no_use");
		this.wallpaperAppId = AppUtils.getMetaDataString(this, "WALL_PAPER_APPID", "no_use");
		this.themeName = KeyboardSettings.getThemeName(getApplicationContext());
		this.wallpaperFile = wallpaperPath;
		Resources res = getApplicationContext().getResources();
		this.tabSelectedColor = res.getColor(R.color.tab_selected_color);
		this.tabUnselectedColor = res.getColor(R.color.tab_unselected_color);
		this.itemTitleSelectedColor = res.getColor(R.color.remote_theme_item_title_color_selected);
		this.itemTitleUnselectedColor = res.getColor(R.color.remote_theme_item_title_color_unselected);
		this.menuIcon = res.getDrawable(R.drawable.menu_icon);
		this.itemClickBackground = res.getDrawable(R.drawable.new_remote_item_click_background);
		this.itemSelectedLine = res.getDrawable(R.drawable.remote_list_item_selected_line);
		this.itemTitleBackground = res.getDrawable(R.drawable.new_remote_item_title_background);
		this.downloadIcon = res.getDrawable(R.drawable.download_icon_normal);
		// getDimensionPixelOffset truncates the pixel size to an int.
		this.adsDialogWidth = res.getDimensionPixelOffset((R.dimen.emojipanel_ads_dlg_w));
		this.adsDialogHeight = res.getDimensionPixelOffset((R.dimen.emojipanel_ads_dlg_h));
	}

	@Override
	protected void initViews() {
		initMainViews();
		initExtraViews();
	}

	@Override
	protected void onExtraSetup() {
		// The main screen's ads: the interstitial (shown once loaded and again on back press when
		// ready) and the exit ad shown when the screen is left.
		adManager = new AdManager();
		adManager.loadFullscreenAd(this, "");
		ExitAdsHelper.preloadExitAds(this);
	}

	@Override
	protected void onExtraRefresh() {

	}

	@Override
	protected void onContentReady() {
		super.onContentReady();
		// KeyboardStatus.needsRefresh is a shared static flag. It is cleared before reloading so
		// that a later content-ready pass does not reload again.
		if (KeyboardStatus.needsRefresh) {
			KeyboardStatus.needsRefresh = false;
			reloadContent();
		}
	}

	@Override
	protected void onActivateKeyboard() {
		super.onActivateKeyboard();
		// After the host's handling, the controller builds its setup helper on first use and then
		// shows the setup step.
		this.wizardController.startKeyboardSetup();
	}

	private View splashView;
	/**
	 * Kept as a field because the splash tap handler reads its adsPkg after the image has loaded.
	 */
	private AdsInfo zeroAdConfig;

	@Override
	protected String getSplashAdsKey() {
		return super.getSplashAdsKey();
	}

	@Override
	public void startSplashAnimation() {
		// Does nothing until createSplashView has inflated splashView.
		if (splashView != null) {
			final ImageView imageView = splashView.findViewById(R.id.splash_animator_image_view);
			// A fresh animation drawable is loaded on each call and started once it is set on the
			// image view.
			final AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.splash_animator_image_list);
			imageView.setImageDrawable(drawable);
			drawable.start();
		}
	}

	@Override
	public View createSplashView() {

		initSplashView();
		return splashView;
	}

	private void initSplashView() {
		splashView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.fragment_splash, null);

		final RelativeLayout container = splashView.findViewById(R.id.splash_container);
		final ImageView splashImage = splashView.findViewById(R.id.splash_animator_image_view);
		// The ad key comes from getSplashAdsKey, which here returns the host's value unchanged.
		// With an empty key or no container, only the default animated image is shown.
		if (!TextUtils.isEmpty(getSplashAdsKey() ) && container != null) {
			zeroAdConfig = ZeroModuleProvider.createZeroModule(getApplicationContext(), getSplashAdsKey());
			if (zeroAdConfig != null) {

				// Container size is read at inflate time, before layout; while it is 0 the screen
				// size is used.
				final ImageSize size = new ImageSize(container.getWidth() > 0 ? container.getWidth()
						: getResources().getDisplayMetrics().widthPixels, container.getHeight() > 0
						? container.getHeight() : getResources().getDisplayMetrics().heightPixels);
				// Only a successful load changes the splash; a failed or cancelled load leaves the
				// animated image in place.
				ImageLoaderHelper.displayImage(zeroAdConfig.imgUrl, size,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String uri, View view) {

							}

							@Override
							public void onLoadingFailed(String uri, View view, FailReason failReason) {

							}

                            @Override
                            public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                                // Sets splashDelay to 1500 after an ad image has loaded, replacing
                                // the host's value for any delay read afterwards; the animated
                                // image is then hidden in favour of the ad background.
                                splashDelay = 1500;
                                splashImage.setVisibility(View.GONE);
                                // setBackground exists from API 16 (JELLY_BEAN); older releases
                                // use setBackgroundDrawable.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    container.setBackground(new BitmapDrawable(getResources(), loadedImage));
                                } else {
                                    container.setBackgroundDrawable(new BitmapDrawable(getResources(), loadedImage));
                                }
                                container
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // A tap does nothing when the ad config has no
                                                // package name.
                                                if (!TextUtils
                                                        .isEmpty(zeroAdConfig.adsPkg)) {
                                                    MarketLauncher
                                                            .openMarketWithReferrer(
                                                                    NewThemeKeyboardActivity.this,
                                                                    zeroAdConfig.adsPkg,
                                                                    getPackageName(),
                                                                    "loading");

                                                }
                                            }
                                        });
                            }

							@Override
							public void onLoadingCancelled(String uri, View view) {

							}
						}, null);
			}
		}

		final Typeface typeface = loadTypeface();
		final PrivacyPolicyTextView privacyPolicy = splashView
				.findViewById(R.id.privacy_policy);
		// The policy URL comes from manifest meta-data, with an empty string as the fallback.
		privacyPolicy.setPolicyUrl(AppUtils.getMetaDataString(this, "PRIVACY_POLICY_URL", ""));
		// If the font asset fails to load, the splash keeps its default fonts.
		if (typeface != null) {
            final TextView title1 = splashView
                    .findViewById(R.id.title1);
            final TextView title2 = splashView
                    .findViewById(R.id.title2);
            final TextView loading = splashView
                    .findViewById(R.id.loading);

            title1.setTypeface(typeface);
            title2.setTypeface(typeface);
            loading.setTypeface(typeface);
		}
	}

	/**
	 * Returns null when the font asset is missing or unreadable, because any exception is
	 * swallowed.
	 */
	private Typeface loadTypeface() {
		Typeface typeface = null;
		try {
			typeface = Typeface.createFromAsset(getApplicationContext().getAssets(),
					"fonts/arialroundedbold.ttf");

		} catch (Exception e) {
			// do nothing
		}

		return typeface;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On every resume the activate banner is shown while the keyboard is not activated and
		// hidden once it is.
		this.wizardController.setActivateVisible(!isKeyboardActivated());
	}

	@Override
	public void onDestroy() {
		// release drops the controller's context and fragment manager, so it has to be the last
		// call made on the controller.
		this.wizardController.release();
		super.onDestroy();
		if (adManager != null) {
			adManager.destroyAds();
		}
	}

	@Override
	protected void onStop() {
		// Leaving the screen asks the activate view, through the controller's onPause, to check
		// the input method state again.
		this.wizardController.onPause();
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first, so isFinishing below tells whether this back press
		// closed the activity. A loaded fullscreen ad is shown either way.
		super.onBackPressed();
		if (adManager != null && adManager.getFullscreenAd() != null) {
			adManager.getFullscreenAd().show(getApplicationContext());
		}
		if (isFinishing()) {
			ExitAdsHelper.startExitAds(this);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Regaining focus lets the wizard refresh its current step, and the activate banner's
		// visibility is checked again.
		this.wizardController.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent carrying step 2 opens the keyboard setup step again.
		this.wizardController.onNewIntent(intent);
	}

	@Override
	protected void onMenuAction(MenuItem menuItem) {
		// Only the more-app item is handled; other items do nothing.
		switch (menuItem.getItemId()) {
		case R.id.menu_action_more_app: {
			Intent intent = new Intent(this, EmojiPluginActivity.class);
			intent.putExtra("more_app", true);
			startActivity(intent);
			break;
		}
		}
	}

	@Override
	public void onDrawerViewClick(View v) {

		// The host handles the click first, and the tag switch below adds this screen's own
		// actions.
		super.onDrawerViewClick(v);

		Object tag = v.getTag();
		// Only drawer items tagged with an Integer are handled; DRAWER_SETTINGS opens settings and
		// DRAWER_FEEDBACK opens a feedback email.
		if (tag == null || !(tag instanceof Integer)) {
			return;
		}

		switch ((Integer) tag) {
		case DRAWER_SETTINGS: {
			Intent activityIntent = new Intent(this, SettingsActivity.class);
			prepareIntent(activityIntent);
			startActivity(activityIntent);
		}
			break;
		case DRAWER_FEEDBACK: {
			Uri uri = Uri.parse("mailto:feedback@keyboard.example");
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra(Intent.EXTRA_SUBJECT,
					"Feedback for Emoji One Emoji developer!");
			// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
			startActivity(Intent.createChooser(intent, "Choose Email App"));
			break;
		}
		default:
			break;
		}
	}

	@Override
	public Typeface getDefaultTypeface() {
		return null;
	}

	@Override
	public int getTextSize() {
		return 0;
	}

}
