/*
 * Shows the shared ad view held by AdsManager in a full-width frame whose height follows the
 * EXITAPP_ADS_CONFIG extra, and finishes with result code 5 when the ad opens, the ad view reports
 * an exit, or the loading-state exit button is tapped. If the ad has not loaded yet, it shows a
 * loading icon and an exit button and waits for onAdLoaded to swap the view in. With no ad view at
 * all, it finishes at once.
 */
package com.lantavel.exitapp.module;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.admob.module.exitapp.ads.AdsManager;
import com.admob.module.exitapp.ads.ExitAppAdsView;
import com.lantavel.exitapp.module.AppResources.Id;
import com.lantavel.exitapp.module.AppResources.Layout;

public class ExitAppAdsActivity extends Activity implements View.OnClickListener, ExitAppAdsView.ExitAppCallback {
	private FrameLayout container;
	private ImageView loadingIcon;
	private TextView exitButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Layout.exit_app_activty_layout);

		String adsConfig = null;
		if (getIntent() != null) {
			adsConfig = getIntent().getStringExtra("EXITAPP_ADS_CONFIG");
		}

		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		container = findViewById(Id.exit_app_container);
		ViewGroup.LayoutParams params = container.getLayoutParams();
		params.width = screenWidth;
		if (!TextUtils.isEmpty(adsConfig)) {
			if (adsConfig.equals("native")) {
				// Divides before multiplying, so a 1000 px tall display gives 333 * 2 = 666 px.
				// Any other config value keeps the height from the layout.
				params.height = getWindowManager().getDefaultDisplay().getHeight() / 3 * 2;
			} else if (adsConfig.equals("am_banner")) {
				params.height = getBannerHeightPx();
			}
		}
		container.setLayoutParams(params);

		if (AdsManager.getAdsView() != null) {
			if (!AdsManager.getAdsView().isAdLoaded()) {
				// set loading
				loadingIcon = findViewById(Id.loading_ic);
				loadingIcon.setVisibility(View.VISIBLE);
				exitButton = findViewById(Id.loading_error_exit_btn);
				exitButton.setVisibility(View.VISIBLE);
				exitButton.setOnClickListener(this);
				// A late load replaces the spinner through onAdLoaded.
				AdsManager.getAdsView().setExitAppAdsViewListener(this);
			} else {
				AdsManager.getAdsView().setExitAppAdsViewListener(this);
				showAdsView();
			}
		} else {
			finishWithResult();
		}
	}

	/**
	 * Converts 310 dp to pixels with rounding: at density 2.625, 310 * 2.625 + 0.5 = 814.25, which
	 * is truncated to 814.
	 */
	private int getBannerHeightPx() {
		int height = 310;
		float scale = getResources().getDisplayMetrics().density;
		return (int) (height * scale + 0.5f);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onAdOpened() {
		finishWithResult();
	}

	@Override
	public void onExitClicked() {
		finishWithResult();
	}

	@Override
	public void onAdLoaded() {
		if (container != null && AdsManager.getAdsView() != null) {
			showAdsView();
		}
	}

	private void showAdsView() {
		container.removeAllViews();
		// A view can have only one parent, so the shared ad view is detached from any earlier
		// container before addView, which would otherwise throw.
		ViewGroup parent = (ViewGroup) AdsManager.getAdsView().getParent();
		if (parent != null) {
			parent.removeView(AdsManager.getAdsView());
		}
		AdsManager.getAdsView().setVisibility(View.VISIBLE);
		container.addView(AdsManager.getAdsView());
	}

	@Override
	public void onAdFailed() {

	}
	
	private void finishWithResult() {
		// Sets result code 5 before finishing, so the caller receives it from each closing path in
		// this class.
		setResult(5);
		finish();
	}

	@Override
	public void onClick(View v) {
		// exitButton is set only on the loading path, which is the only path that registers this
		// click listener.
		if (v != null && v.getId() == exitButton.getId()) {
			AdsManager.destroyAds();
			finishWithResult();
		}
	}
}
