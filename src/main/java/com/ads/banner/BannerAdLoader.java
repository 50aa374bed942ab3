/*
 * Places an AdMob banner in a RelativeLayout container found under rootView, unless the config
 * value at enableKey equals "false" (ignoring case), in which case the container is hidden. A
 * passed AdView is detached from its old parent and reloaded; otherwise a new AdView is built with
 * a unit id from config or the given default. The view is returned so callers can pass it back on
 * the next call.
 */
package com.ads.banner;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.analytics.agent.AnalyticsAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAdLoader {
	public static AdView loadBanner(Context mContext,
			AdView mAdView,  View rootView, int containerResId, String enableKey, String bannerIdKey, String bannerDefaultValue) {
		return loadBannerWithListener(mContext, mAdView, rootView, containerResId, enableKey, bannerIdKey, bannerDefaultValue, null);
	}
	
	public static AdView loadBannerWithListener(Context mContext,
			AdView mAdView,  View rootView, int containerResId, String enableKey, String bannerIdKey, String bannerDefaultValue, AdmobEventListener admobEventListener) {
		

		String enableValue = AnalyticsAgent.getConfigParam(
				mContext, enableKey);
		// Any exception in this block, such as a missing container, is swallowed and the method
		// returns whatever mAdView holds at that point.
		try {
			RelativeLayout container = rootView
					.findViewById(containerResId);
			if (enableValue.equalsIgnoreCase("false")) {
				container.setVisibility(View.GONE);
				return mAdView;
			} else if (!enableValue.equalsIgnoreCase("false")) {
				if (mAdView != null) {

					if (mAdView.getParent() != null) {
						ViewGroup parent = (ViewGroup) mAdView.getParent();
						// removeAllViews clears every child of the old parent, not only the
						// banner, so a view can be added to the new container.
						parent.removeAllViews();
					}

					// A passed listener takes precedence; otherwise the view's own
					// AdmobEventListener is kept. Either way it is re-targeted so load results
					// change the current container.
					AdmobEventListener reuseListener = admobEventListener;
					if (reuseListener == null && mAdView.getAdListener() instanceof AdmobEventListener) {
						reuseListener = (AdmobEventListener) mAdView.getAdListener();
					}
					if (reuseListener != null) {
						mAdView.setAdListener(reuseListener);
						reuseListener.setTargetView(container);
					}

					container.addView(mAdView, new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
					
					mAdView.loadAd(new AdRequest.Builder().build());
					
				} else {
					mAdView = new AdView(mContext);
					try {
						
						String bannerId = AnalyticsAgent.getConfigParam(mContext, bannerIdKey);
						if (bannerId != null && bannerId.length() > 0) {
							mAdView.setAdUnitId(bannerId);
						}
						else {
							mAdView.setAdUnitId(bannerDefaultValue);
						}

						mAdView.setAdSize(AdSize.BANNER);
						if (admobEventListener == null) {
							AdmobEventListener adListener = new AdmobEventListener(mContext);
							mAdView.setAdListener(adListener);
							
							adListener.setTargetView(container);
						}
						else{
							mAdView.setAdListener(admobEventListener);
							admobEventListener.setTargetView(container);
						}
						container.addView(mAdView, new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT));
						
						mAdView.loadAd(new AdRequest.Builder().build());
						Log.e("ADVIEW", "show");
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
		}
		return mAdView;
	}
}
