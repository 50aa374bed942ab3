/*
 * A FrameLayout that loads either a native app-install ad through an AdLoader or a
 * medium-rectangle banner AdView, inflates the matching layout and makes that layout its only
 * child. Load results go to an optional ExitAppCallback, to the adLoaded flag and to AdsManager's
 * enabled flag. setAdsAppId must be called before either load, since the id serves as the ad unit
 * for both paths. reset is the shared teardown: it runs on exit clicks, when an ad opens, and from
 * AdsManager before a view is replaced.
 */
package com.admob.module.exitapp.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admob.module.ResourceIds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class ExitAppAdsView extends FrameLayout implements View.OnClickListener {
    /**
     * Used as the ad unit id by AdLoader.Builder and by AdView.setAdUnitId alike.
     */
    private String adsAppId;
    private AdLoader adLoader;
    private AdLoader.Builder adLoaderBuilder;
    private ExitAppPosterView posterView;
    private NativeAppInstallAdView installAdView;

    public void setExitAppAdsViewListener(ExitAppAdsView.ExitAppCallback listener) {
        this.listener = listener;
    }

    public interface ExitAppCallback {
        void onAdFailed();
        void onAdLoaded();
        void onAdOpened();
        void onExitClicked();
    }

    private ExitAppCallback listener;


    /**
     * Points at the exit button of whichever layout was built last, banner or install; onClick
     * compares against its id.
     */
    private TextView exitButton;

    /**
     * True after either ad type reports a load, and false after a failure, a reset or an exit
     * click.
     */
    private boolean adLoaded;
    private Context context;

    public ExitAppAdsView(Context context) {
        this(context, null);
    }

    public ExitAppAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setAdsAppId(String appId) {
        adsAppId = appId;
    }

    /**
     * Full height of the default display in pixels, handed to the poster view so it can size
     * itself.
     */
    private int getWindowHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * Drops any earlier builder and loader, then starts a new native request. The ad arrives later
     * in the load callback, which builds and attaches the view, while the listener from
     * createAdListener only updates flags and notifies.
     */
    public void loadInstallAd() {

        if(adLoaderBuilder != null) {
            adLoaderBuilder.forAppInstallAd(null);
            adLoaderBuilder.withAdListener(null);
            adLoaderBuilder = null;
        }
        if(adLoader != null) {
            adLoader = null;
        }
        adLoaderBuilder = new AdLoader.Builder(getContext(), adsAppId);
        adLoader = adLoaderBuilder
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        // Destroys the previous install view so that each load keeps only one
                        // native ad view alive.
                        if(installAdView != null) {
                            installAdView.destroy();
                            installAdView = null;
                        }
                        installAdView = (NativeAppInstallAdView) LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.exit_app_ads_layout, null);
                        posterView = installAdView.findViewById(ResourceIds.ViewIds.exit_app_ads_poster);
                        // Must come before populateInstallAd, which passes the header and button
                        // heights to this same poster.
                        posterView.setScreenHeight(getWindowHeight());

                        populateInstallAd(ad, installAdView);
                        // Clears any banner or earlier ad so the new view is the only child.
                        removeAllViews();
                        addView(installAdView);
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .withAdListener(createAdListener(""))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private AdView bannerAdView;
    private LinearLayout adContainer;
    private ViewGroup bannerView;
    /**
     * Only a null id is skipped here; AdsManager also rejects an empty one. Each call inflates a
     * fresh layout and AdView, destroying the previous AdView first.
     */
    public void loadBannerAd() {
        if(adsAppId != null) {
            if(bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            bannerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.exit_app_am_banner_ads_layout, null);
            exitButton = bannerView.findViewById(ResourceIds.ViewIds.exit_activity_btn);
            adContainer = bannerView.findViewById(ResourceIds.ViewIds.ad_container);
            exitButton.setOnClickListener(this);

            bannerAdView = new AdView(context);
            bannerAdView.setAdUnitId(adsAppId);
            // MEDIUM_RECTANGLE is the fixed 300 by 250 dp banner size.
            bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failure clears the flag and sets AdsManager back to enabled, the same as
                    // the native path.
                    adLoaded = false;
                    AdsManager.setEnabled(true);
                    if(listener != null) {
                        listener.onAdFailed();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // Opening the ad tears this view down before the callback runs.
                    reset();
                    if(listener != null) {
                        listener.onAdOpened();
                    }

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Unlike the native path, a banner load leaves AdsManager's enabled flag
                    // unchanged.
                    adLoaded = true;
                    // bannerAdView is null once reset has run, so a late load event attaches
                    // nothing but is still reported to the listener.
                    if(bannerAdView != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(bannerAdView);

                        removeAllViews();
                        addView(bannerView);
                    }
                    if(listener != null) {
                        listener.onAdLoaded();
                    }
                }
            });
            bannerAdView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Binds each asset view to the NativeAppInstallAdView, fills in the text, hands layout heights
     * to the poster and then registers the ad. Any exception, such as a missing id or a wrong
     * cast, is printed, and the remaining steps, setNativeAd included, are skipped.
     */
    private void populateInstallAd(NativeAppInstallAd ad, NativeAppInstallAdView adView) {
       try {
           adView.setHeadlineView(adView.findViewById(ResourceIds.ViewIds.ab_native_advanced_ads_title));
           ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());

           adView.setIconView(adView.findViewById(ResourceIds.ViewIds.exit_app_ads_avatar));

           adView.setBodyView(adView.findViewById(ResourceIds.ViewIds.ab_native_advanced_ads_summary));
           ((TextView) adView.getBodyView()).setText(ad.getBody());

           adView.setCallToActionView(adView.findViewById(ResourceIds.ViewIds.ab_native_advanced_ads_action));
           ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());

           adView.setImageView(adView.findViewById(ResourceIds.ViewIds.exit_app_ads_poster));

           exitButton = adView.findViewById(ResourceIds.ViewIds.exit_btn);
           exitButton.setOnClickListener(this);


           LinearLayout adsLL = adView.findViewById(ResourceIds.ViewIds.ads_ll);
           // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural height for the
           // poster to use.
           adsLL.measure(0, 0);
           posterView.setExitAppAdsHeadViewHeight(adsLL);

           LinearLayout exit_app_btn_container = adView.findViewById(ResourceIds.ViewIds.exit_app_btn_container);
           exit_app_btn_container.measure(0, 0);
           posterView.setExitAppAdsBtnViewHeight(exit_app_btn_container);

           // The icon is optional; when the ad has none, the icon view is hidden.
           if (ad.getIcon() != null) {
               ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
               adView.getIconView().setVisibility(VISIBLE);
           } else {
               adView.getIconView().setVisibility(GONE);
           }

           // Only the first image is shown; an empty list throws at get(0), which lands in the
           // catch below.
           if (ad.getImages() != null) {
               ((ExitAppPosterView) adView.getImageView()).setImageDrawable(ad.getImages().get(0).getDrawable());
           } else {
               adView.getImageView().setVisibility(GONE);
           }
           // Called after all asset views are registered, so the ad view knows every asset before
           // the ad is bound.
           adView.setNativeAd(ad);
       } catch (Exception e) {
           e.printStackTrace();
       }


    }

    /**
     * Hides this view, detaches and drops the loaders, destroys both ad views and empties the
     * children. Calling it twice is harmless because each teardown step checks for null first.
     */
    public void reset() {
        setVisibility(View.GONE);
        if(adLoaderBuilder != null) {
            adLoaderBuilder.forAppInstallAd(null);
            adLoaderBuilder.forContentAd(null);
            adLoaderBuilder.withAdListener(null);
            adLoaderBuilder = null;
        }

        if(adLoader != null) {
            adLoader = null;
        }

        if(installAdView != null) {
            installAdView.destroy();
            installAdView = null;
        }

        if(bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        adLoaded = false;
        removeAllViews();
    }

    /**
     * Adds this view's state changes to the logging listener; the name is only forwarded to the
     * base class.
     */
    private ExitAppAdListener createAdListener(String adName) {
        return new ExitAppAdListener(adName) {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.i("LoadAds","Failed to load native ad: "+ errorCode);
                ExitAppAdsView.this.adLoaded = false;
                AdsManager.setEnabled(true);
                if(listener != null) {
                    listener.onAdFailed();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                reset();
                if(listener != null) {
                    listener.onAdOpened();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoaded = true;
                // A loaded native ad turns AdsManager's enabled flag off.
                AdsManager.setEnabled(false);
                if(listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        };
    }


    /**
     * Reflects the last load outcome; reset and exit clicks set it back to false.
     */
    public boolean isAdLoaded() {
        return adLoaded;
    }


    @Override
    public void onClick(View v) {
        // Checks the id rather than the instance, so any view that shares the last-bound exit
        // button's id triggers exit. The view is reset before the callback runs.
        if(v!= null && v.getId() == exitButton.getId()) {
            reset();
            if(listener != null) {
                listener.onExitClicked();
            }
        }
    }
}
