/*
 * Inflates a poster with install and exit buttons into itself and forwards clicks to an
 * OwnAppViewListener: poster and install clicks report the target package, and exit clicks report
 * exit. The target package and image come from loadPoster's arguments, or else from host resources
 * named own_app_pkg and own_app_poster, or else from the built-in default package and the
 * app_poster drawable. setScreenHeight must be called before inflateViews, and inflateViews before
 * loadPoster.
 */
package com.lantavel.exitapp.module;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavel.exitapp.module.AppResources.Drawable2;
import com.lantavel.exitapp.module.AppResources.Id;
import com.lantavel.exitapp.module.AppResources.Layout;

public class OwnAppView extends LinearLayout implements View.OnClickListener {
	private String targetPackage;

	private TextView installButton;
	private TextView exitButton;
	private OwnAppPosterImageView poster;

	private int screenHeight;

	private OwnAppViewListener listener;

	public interface OwnAppViewListener {
		public void onInstall(String targetPackage);

		public void onExit();
	}

	public OwnAppView(Context context) {
		super(context);
	}

	public void setOwnAppViewListener(OwnAppViewListener l) {
		listener = l;
	}

	public void setScreenHeight(int height) {
		screenHeight = height;
	}

	/**
	 * Both url and package must be non-empty for the url to be used; otherwise neither argument is
	 * kept.
	 */
	public void loadPoster(String url, String pkg) {
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(pkg)) {
			Uri uri = Uri.parse(url);
			targetPackage = pkg;
			poster.setImageURI(uri);
		} else {
			useDefaultPoster();
		}
	}

	private void useDefaultPoster() {
		String ownPkgName = "own_app_pkg";
		String ownPseterName = "own_app_poster";
		int stringPkgId = getResources().getIdentifier(ownPkgName, "string", getContext().getPackageName());
		int drawablePosterId = getResources().getIdentifier(ownPseterName, "drawable", getContext().getPackageName());
		// Both named resources must exist. getIdentifier returns 0 for a missing name, and having
		// only one of them still falls back to the defaults.
		if (stringPkgId > 0 && drawablePosterId > 0) {
			// app-provided resources
			targetPackage = getResources().getString(stringPkgId);
			poster.setImageResource(drawablePosterId);
		} else {
			// use default
			targetPackage = OwnAdsActivity.getDefaultPackage();
			poster.setImageDrawable(getResources().getDrawable(Drawable2.app_poster));
		}
	}

	/**
	 * Gives the same package that useDefaultPoster would pick, without needing an inflated view.
	 */
	public static String getTargetPackage(Context context) {
		String ownPkgName = "own_app_pkg";
		String ownPseterName = "own_app_poster";
		int stringPkgId = context.getResources().getIdentifier(ownPkgName, "string", context.getPackageName());
		int drawablePosterId = context.getResources().getIdentifier(ownPseterName, "drawable", context.getPackageName());
		String targetPackage;
		if (stringPkgId > 0 && drawablePosterId > 0) {
			// app-provided resources
			targetPackage = context.getResources().getString(stringPkgId);
		} else {
			targetPackage = OwnAdsActivity.getDefaultPackage();
		}
		return targetPackage;
	}

	public void inflateViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout to it and returns this view, so the
		// lookups below search this view's children.
		LinearLayout rootView = (LinearLayout) inflater.inflate(Layout.own_app_view_layout, this);

		poster = rootView.findViewById(Id.own_app_poster);
		poster.setScreenHeight(screenHeight);
		LinearLayout container = rootView.findViewById(Id.own_app_btn_container);
		installButton = container.findViewById(Id.own_app_install_btn);
		exitButton = container.findViewById(Id.own_app_exit_btn);

		installButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		poster.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks that arrive before a listener is set are dropped.
		if (v != null && listener != null) {
			if (v.getId() == poster.getId()) {
				listener.onInstall(targetPackage);
			} else if (v.getId() == installButton.getId()) {
				listener.onInstall(targetPackage);
			} else if (v.getId() == exitButton.getId()) {
				listener.onExit();
			}
		}
	}
}
