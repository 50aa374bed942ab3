/*
 * Shows a promotion for another app, built as an OwnAppView from the own_view_poster and
 * own_view_pkg extras. Its install callback opens the target's store page if the package is
 * missing or launches the app if it is present, and both callbacks finish with result code 5. The
 * static helpers strip any query after '&' from a package string, add a referrer to plain package
 * names, choose the store app or a web link, and build an explicit launcher intent; the store and
 * launch helpers catch exceptions instead of throwing.
 */
package com.lantavel.exitapp.module;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.FrameLayout;

import com.lantavel.exitapp.module.AppResources.Id;
import com.lantavel.exitapp.module.AppResources.Layout;

public class OwnAdsActivity extends Activity implements OwnAppView.OwnAppViewListener {
	private FrameLayout container;
	private OwnAppView ownAppView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Layout.own_activity_layout);

		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		Intent intent = getIntent();
		String ownPoster = intent.getStringExtra("own_view_poster");
		String ownPkg = intent.getStringExtra("own_view_pkg");
		container = findViewById(Id.own_app_container);
		// Order matters here. The screen height must be set before inflateViews, which hands it to
		// the poster view, and inflateViews must run before loadPoster, which writes into that
		// poster.
		ownAppView = new OwnAppView(this);
		ownAppView.setScreenHeight(screenHeight);
		ownAppView.inflateViews(this);
		// If either extra is missing or empty, the view falls back to its default poster and
		// package.
		if (TextUtils.isEmpty(ownPoster) || TextUtils.isEmpty(ownPkg)) {
			ownAppView.loadPoster(null, "");
		} else {
			ownAppView.loadPoster(ownPoster, ownPkg);
		}
		ownAppView.setOwnAppViewListener(this);
		container.addView(ownAppView);
	}

	private void clearViews() {
		if (ownAppView != null) {
			ownAppView.removeAllViews();
			ownAppView = null;
		}
		if (container != null) {
			container.removeAllViews();
			container = null;
		}
	}

	@Override
	public void finish() {
		clearViews();
		super.finish();
	}

	@Override
	public void onInstall(String packageName) {
		if (!isPackageInstalled(this, packageName)) {
			openStoreWithReferrer(this, packageName, getPackageName(), "custom_own_ads");
		} else {
			launchApp(this, packageName);
		}
		finishWithResult();
	}

	@Override
	public void onExit() {
		finishWithResult();
	}

	private void finishWithResult() {
		setResult(5);
		finish();
	}
	
	public static boolean isPackageInstalled(Context context, String targetPackageName) {
		String packageName = stripQuery(targetPackageName);
		if (packageName != null) {
			PackageManager pm = context.getPackageManager();
			try {
				if (pm.getPackageInfo(packageName, 0) != null) {
					return true;
				}
			} catch (Exception e) {

			}
		}
		return false;
	}

	/**
	 * Keeps the part before the first '&', so 'com.example.game&referrer=x' becomes
	 * 'com.example.game'; null and strings without '&' come back unchanged.
	 */
	public static String stripQuery(String targetPackageName) {
		String result = targetPackageName;
		if (result != null) {
			int index = result.indexOf('&');
			if (index > -1) {
				result = result.substring(0, index);
			}
		}
		return result;
	}

	public static void openStoreWithReferrer(Context context, String targetPackageName, String srcPackageName, String tag) {
		if (targetPackageName != null) {
			String packageName = stripQuery(targetPackageName);
			String url;
			// Only a plain package name gets a referrer appended; a string that already carried a
			// query is passed on whole, query included.
			if (targetPackageName.equals(packageName)) {
				url = buildReferrerUrl(packageName, srcPackageName, tag);
			} else {
				url = targetPackageName;
			}
			openStore(context, url);
		}
	}

	public static String buildReferrerUrl(String packageName, String srcPackageName, String tag) {
		String from = "unknow";
		if (srcPackageName != null) {
			from = getLastSegment(srcPackageName);
		}
		// For package com.example.game, source com.example.app and tag custom_own_ads, this gives
		// com.example.game&referrer=utm_source%3Dapp_custom_own_ads, where %3D is an encoded '='.
		return packageName + "&referrer=utm_source%3D" + from + "_" + tag;
	}

	public static String getLastSegment(String targetPackageName) {
		if (targetPackageName != null) {
			int dot = targetPackageName.lastIndexOf(".");
			// Without a dot this returns null, which the concatenation in buildReferrerUrl writes
			// as the text null.
			if (dot > -1 && dot < targetPackageName.length()) {
				return targetPackageName.substring(dot + 1, targetPackageName.length());
			}
		}
		return null;
	}

	public static String getDefaultPackage() {
		return "com.crazygame.inputmethod.keyboard7";
	}

	public static void openStore(Context context, String url) {
		try {
			if (hasPlayStore(context)) {
				openMarketApp(context, url);
			} else {
				openWebMarket(context, url);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static boolean hasPlayStore(Context context) {
		Context checkContext = null;
		String playPackage = "com.android.vending";
		try {
			// createPackageContext throws when the named package is not installed, and that is the
			// signal used here for the store app being absent.
			checkContext = context.createPackageContext(playPackage, Context.CONTEXT_IGNORE_SECURITY);
		} catch (Exception e) {
			checkContext = null;
		}
		return (checkContext != null);
	}

	private static void openWebMarket(Context context, String packageName) {
		final String GOOGLE_MARKET_HREF = "http://market.android.com/details?id=";
		Uri uri = Uri.parse(GOOGLE_MARKET_HREF + packageName);
		Intent goMarket = new Intent(Intent.ACTION_VIEW);
		goMarket.setData(uri);
		goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startIntentSafely(context, goMarket);
	}

	private static void openMarketApp(Context context, String packageName) {
		final String MARKET_HREF = "market://details?id=";
		// The url may already hold a referrer, so this suffix is appended after it as another
		// query parameter.
		final String FEATURE_TOP_FREE = "&feature=top-free";
		Uri uri = Uri.parse(MARKET_HREF + packageName + FEATURE_TOP_FREE);
		Intent intent = new Intent();
		intent.setData(uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setPackage("com.android.vending");
		startIntentSafely(context, intent);
	}

	/**
	 * Returns false instead of throwing when no activity can take the intent or the start fails.
	 */
	public static final boolean startIntentSafely(Context context, Intent intent) {
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void launchApp(Context context, String packageName) {
		String targetPkg = stripQuery(packageName);
		try {
			Intent i = buildLaunchIntent(context, targetPkg);
			if (i != null) {
				context.startActivity(i);
			} else {
				Log.w(OwnAdsActivity.class.getSimpleName(),
						"can't find launch activity from: " + targetPkg);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static Intent buildLaunchIntent(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();

		Intent intent = pm.getLaunchIntentForPackage(packageName);
		if (intent != null) {
			String launchActivity = "";
			if (intent.getComponent() != null) {
				launchActivity = intent.getComponent().getClassName();
			}
			// Rebuilds the intent as a fresh MAIN/LAUNCHER intent aimed explicitly at the class
			// from the package's own launch intent; if that intent had no component, the class
			// name stays empty.
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			intent.setComponent(new ComponentName(packageName,
					launchActivity));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		return intent;
	}
}
