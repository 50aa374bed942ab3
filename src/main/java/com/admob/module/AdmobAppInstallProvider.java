/*
 * Loads one app-install native ad through the Mobile Ads AdLoader, inflates a full-screen layout
 * for it, fills the layout from the ad's fields and hands the view to the AdEventListener. reset()
 * rebuilds the builder and loader and sends the request. The loaded callback replaces any earlier
 * view and calls populateAdView, which also starts a one-second countdown that ends in onAdClosed.
 * markClosed() drops the loader, view and listener, and the inherited closed flag makes late load
 * callbacks do nothing.
 */
package com.admob.module;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.List;

public class AdmobAppInstallProvider extends AdmobNativeProvider
{
    private NativeAppInstallAdView adView;
    /**
     * Seconds left before the ad closes itself. populateAdView sets it to 4 and the startCountdown
     * ticks lower it once a second.
     */
    private int countdown = 4;

    public AdmobAppInstallProvider(Context context, String adId){
        super(context, adId);
    }

    /**
     * Runs from AdmobNativeProvider.loadAd only when the unit id is non-empty. super.reset() must
     * clear the closed flag first, or the new ad's load callback would see isClosed() as true and
     * drop the ad.
     */
    protected void reset(){
        super.reset();

        // The old builder's app-install listener and ad listener are set to null before it is
        // dropped, and a fresh builder and loader are built below, so each reset sends one new
        // request.
        if(adLoaderBuilder != null){
            adLoaderBuilder.forAppInstallAd(null);
            adLoaderBuilder.withAdListener(null);
            adLoaderBuilder = null;
        }
        if(adLoader != null){
            adLoader = null;
        }

        //大图广告
        //创建AdLoader实例，指定广告ID及广告类型，监听器，监听内置广告状态变化。
        adLoaderBuilder = new AdLoader.Builder(context, adUnitId);
        adLoader = adLoaderBuilder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        // A load that completes after markClosed() is ignored, so no view is
                        // inflated or reported for a provider that is already closed.
                        if(!isClosed()) {
                            //在listener中监听广告的加载，广告加载成功后，调用populateAdView方法，将广告渲染到原生模板上
                            if (adView != null) {
                                // Only one ad view is kept: a second successful load destroys the
                                // previous view before inflating its replacement.
                                adView.destroy();
                                adView = null;
                            }

                            adView = (NativeAppInstallAdView) LayoutInflater.from(context)
                                    .inflate(R.layout.am_full_appinstall_ad_view, null);
                            populateAdView(appInstallAd, adView);
                            // loaded is set even if populateAdView failed partway, because that
                            // method catches its own exceptions. The caller then receives a partly
                            // filled view.
                            loaded = true;
                            if (listener != null) {
                                listener.onAdLoaded(adView);
                            }
                        }
                    }
                })
                //将原生广告选项传递到AdLoader
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                //为加载器设置监听器
                .withAdListener(adListener)
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * 将广告渲染到原生模板
     * */
    private void populateAdView(NativeAppInstallAd appInstallAd, NativeAppInstallAdView adView){
        try
        {
            // Floor for the media aspect ratio. A smaller ratio is raised to this value, so the
            // media height is never more than screenWidth / 1.78.
            float defaultAspectRatio = 1.78f;
            VideoController vc = appInstallAd.getVideoController();
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
            ImageView imageView = adView.findViewById(R.id.full_advanced_install_image);
            adView.setImageView(imageView);

            adView.setHeadlineView(adView.findViewById(R.id.full_advanced_install_title));

            adView.setIconView(adView.findViewById(R.id.full_advanced_install_avatar));
            adView.setBodyView(adView.findViewById(R.id.full_advanced_install_summary));
            adView.setCallToActionView(adView.findViewById(R.id.full_advanced_install_button));
            adView.setStarRatingView(adView.findViewById(R.id.full_advanced_install_stars));

            MediaView mediaView = adView.findViewById(R.id.full_advanced_install_media);
            adView.setMediaView(mediaView);


            ((TextView)adView.getHeadlineView()).setText(appInstallAd.getHeadline());
            ((TextView)adView.getBodyView()).setText(appInstallAd.getBody());
            ((TextView)adView.getCallToActionView()).setText(appInstallAd.getCallToAction());

            if(appInstallAd.getIcon()!=null)
            {
                ((ImageView)adView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            else
            {
                adView.getIconView().setVisibility(View.GONE);
            }

            if(appInstallAd.getStarRating() != null)
            {
                ((RatingBar)adView.getStarRatingView()).setRating(appInstallAd.getStarRating().floatValue());
            }
            else
            {
                adView.getStarRatingView().setVisibility(View.GONE);
            }

            int screenWidth = adView.getContext().getResources().getDisplayMetrics().widthPixels;

            // Video ads show the MediaView and hide the static image. The height is the screen
            // width divided by the clamped ratio: with a width of 1080 px and a video ratio of
            // 1.5, the ratio is raised to 1.78, giving (int)(1080 / 1.78) = 606 px. A ratio of 0
            // leaves the inflated layout params unchanged.
            if(vc.hasVideoContent())
            {
                mediaView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);

                float aspectRatio = vc.getAspectRatio();
                if(aspectRatio != 0)
                {
                    if(aspectRatio < defaultAspectRatio) {
                        aspectRatio = defaultAspectRatio;
                    }

                    mediaView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mediaView.getLayoutParams().height = (int)(screenWidth/aspectRatio);
                }

            }
            else
            {
                List<NativeAd.Image> images = appInstallAd.getImages();
                // With no usable first image, the image view is hidden and the MediaView keeps the
                // visibility the layout gave it.
                if(images == null ||images.size() == 0 || images.get(0) == null)
                {
                    imageView.setVisibility(View.GONE);
                }
                else
                {
                    mediaView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);

                    if(images.get(0).getDrawable() instanceof BitmapDrawable)
                    {
                        BitmapDrawable bmpDrawable = (BitmapDrawable)images.get(0).getDrawable();
                        // Multiplying by 1.0f forces float division. For a 1200 x 628 bitmap the
                        // ratio is about 1.91, which is above the floor, so on a 1080 px screen
                        // the height becomes (int)(1080 / 1.91) = 565 px. Drawables that are not
                        // bitmaps keep the layout's height.
                        float aspectRatio = (bmpDrawable.getIntrinsicWidth())/(bmpDrawable.getIntrinsicHeight()*1.0f);
                        if(aspectRatio < defaultAspectRatio)
                        {
                            aspectRatio = defaultAspectRatio;
                        }
                        imageView.getLayoutParams().height = (int)(screenWidth/aspectRatio);
                    }

                    imageView.setImageDrawable(images.get(0).getDrawable());
                }
            }


            // When the ad view has exactly two children, the second is stretched to full width,
            // sized to its content height and pinned to the bottom of the frame. Any other child
            // count leaves the layout as inflated.
            if(adView.getChildCount() == 2)
            {
                FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams)adView.getChildAt(1).getLayoutParams();
                if(fl != null)
                {
                    fl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    fl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    fl.gravity = Gravity.BOTTOM;
                }
            }

            // The close button and the skip control only forward onAdClosed. Teardown through
            // markClosed is left to whoever receives that call.
            adView.findViewById(R.id.full_advanced_install_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onAdClosed();
                    }
                }
            });

            View skipCountdown = adView.findViewById(R.id.skip_countdown);
            skipCountdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onAdClosed();
                    }
                }
            });

            TextView tvCountdown = adView.findViewById(R.id.count_down);
            // Each ad starts its own countdown from 4.
            countdown = 4;
            tvCountdown.setText(String.valueOf(countdown));
            startCountdown(tvCountdown);


            //将广告对象注册到视图
            adView.setNativeAd(appInstallAd);
        }
        catch (Exception ex)
        {
            // Any failure, including a missing view id, only logs and leaves
            // the view partly filled.
            ex.printStackTrace();
        }
    }

    /**
     * countdown is lowered before each tick is scheduled. Starting from 4, the label reads 3, 2, 1
     * and 0 on the first four one-second ticks. On the fifth tick countdown is -1, so onAdClosed
     * is sent and no further tick is posted.
     */
    private void startCountdown(final TextView textView){
        //倒计时
        countdown--;
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(countdown >= 0){
                    textView.setText(String.valueOf(countdown));
                    startCountdown(textView);
                }else {
                    // markClosed sets listener to null, so a tick that fires after teardown sends
                    // nothing.
                    if(listener != null) {
                        listener.onAdClosed();
                    }
                }

            }
        }, 1000);
    }

    /**
     * Receives the loader's ad events. A load failure only logs and reports onAdFailed, and the
     * provider stays open. Closing and opening both report onAdClosed first and then run
     * markClosed, so the listener is told before it is dropped.
     */
    private final com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
        public void onAdClosed() {
            super.onAdClosed();
            if(listener != null) {
                listener.onAdClosed();
            }
            markClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);

            Log.i("LoadAds", "Failed to load native ad: " + errorCode);
            if(listener != null) {
                listener.onAdFailed();
            }
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            if(listener != null) {
                listener.onAdClosed();
            }
            markClosed();
        }
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
        }
    };

    /**
     * Adds to the base teardown, which sets closed and drops the context. It also clears loaded,
     * unhooks and drops the builder and loader, destroys the current view and drops the listener.
     * After this, every listener call in the class is skipped.
     */
    public void markClosed(){
        super.markClosed();

        loaded = false;
        if(adLoaderBuilder != null){
            adLoaderBuilder.forAppInstallAd(null);
            adLoaderBuilder.withAdListener(null);
            adLoaderBuilder = null;
        }
        if(adLoader != null){
            adLoader = null;
        }

        if(adView != null){
            adView.destroy();
            adView = null;
        }

        listener = null;

    }
}
