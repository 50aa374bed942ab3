/*
 * Does the same work as the app-install provider, but for content ads. reset() builds an AdLoader
 * that requests a content ad with multiple images. The load callback replaces any earlier view
 * with a newly inflated full-screen layout, and populateAdView fills it and starts a countdown
 * that closes the ad on its own. markClosed() drops the loader, view and listener, and ads that
 * arrive after closing are ignored.
 */
package com.admob.module;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public class AdmobContentAdProvider extends AdmobNativeProvider
{
    private NativeContentAdView adView;
    /**
     * Shared between populateAdView, which restarts it at 4, and the startCountdown ticks that
     * lower it.
     */
    private int countdown = 4;

    public AdmobContentAdProvider(Context context, String adId){
        super(context, adId);
    }

    /**
     * super.reset() clears the closed flag before the loader is rebuilt, so the isClosed() check
     * does not discard the new ad.
     */
    protected void reset(){
        super.reset();

        if(adLoaderBuilder != null){
            adLoaderBuilder.forContentAd(null);
            adLoaderBuilder.withAdListener(null);
            adLoaderBuilder = null;
        }
        if(adLoader != null){
            adLoader = null;
        }

        //大图广告
        //创建AdLoader实例，指定广告ID及广告类型，监听器，监听内置广告状态变化。
        adLoaderBuilder = new AdLoader.Builder(context, adUnitId);
        adLoader = adLoaderBuilder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                // Ads delivered after markClosed() are dropped without inflating a view.
                if(!isClosed()){
                    //在listener中监听广告的加载，广告加载成功后，调用populateAdView方法，将广告渲染到原生模板上
                    if (adView != null) {
                        adView.destroy();
                        adView = null;
                    }

                    adView = (NativeContentAdView) LayoutInflater.from(context)
                            .inflate(R.layout.am_full_content_ad_view, null);
                    populateAdView(contentAd, adView);
                    // Set even if populateAdView caught an exception, since that method logs the
                    // error and returns normally.
                    loaded = true;
                    if (listener != null) {
                        listener.onAdLoaded(adView);
                    }
                }
            }
        })
                //将原生广告选项传递到AdLoader，这里请求多个图片
                .withNativeAdOptions(new NativeAdOptions.Builder().setRequestMultipleImages(true).build())
                //为加载器设置监听器
                .withAdListener(adListener)
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * 将广告渲染到原生模板
     * */
    private void populateAdView(NativeContentAd contentAd, NativeContentAdView adView){
        try
        {
            ImageView imageView = adView.findViewById(R.id.full_advanced_content_image);
            adView.setImageView(imageView);

            adView.setHeadlineView(adView.findViewById(R.id.full_advanced_content_title));

            adView.setLogoView(adView.findViewById(R.id.full_advanced_content_avatar));
            adView.setBodyView(adView.findViewById(R.id.full_advanced_content_summary));
            adView.setCallToActionView(adView.findViewById(R.id.full_advanced_content_visit_web));


            ((TextView)adView.getHeadlineView()).setText(contentAd.getHeadline());
            ((TextView)adView.getBodyView()).setText(contentAd.getBody());
            ((TextView)adView.getCallToActionView()).setText(contentAd.getCallToAction());

            // When the ad has no logo, the logo slot falls back to the first image, and it is
            // hidden only when neither exists. Only index 0 of the image list is read, even though
            // multiple images are requested.
            List<NativeAd.Image> images = contentAd.getImages();
            NativeAd.Image logo = contentAd.getLogo();
            if(logo == null)
            {
                if(images != null &&images.size() > 0 && images.get(0) != null)
                {
                    adView.getLogoView().setVisibility(View.VISIBLE);
                    ((ImageView)adView.getLogoView()).setImageDrawable(images.get(0).getDrawable());
                }
                else
                {
                    adView.getLogoView().setVisibility(View.GONE);
                }
            }
            else
            {
                adView.getLogoView().setVisibility(View.VISIBLE);
                ((ImageView)adView.getLogoView()).setImageDrawable(logo.getDrawable());
            }


            // Without a first image the main image view is hidden. There is no video branch and no
            // height adjustment in this layout.
            if(images != null &&images.size() > 0 && images.get(0) != null)
            {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(images.get(0).getDrawable());
            }
            else
            {
                imageView.setVisibility(View.GONE);
            }

            // With exactly two children, the second is made full width and content height and is
            // anchored to the bottom.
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

            // Close and skip only forward onAdClosed to the listener and do not call markClosed.
            adView.findViewById(R.id.full_advanced_content_close).setOnClickListener(new View.OnClickListener() {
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
            adView.setNativeAd(contentAd);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * countdown is lowered before each one-second tick. Starting at 4, the label shows 3, 2, 1 and
     * 0, and on the fifth tick countdown is -1, so onAdClosed is sent instead of another tick.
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
                    // Nothing is sent once markClosed has dropped the listener.
                    if(listener != null) {
                        listener.onAdClosed();
                    }
                }

            }
        }, 1000);
    }

    /**
     * A load failure reports onAdFailed and keeps the provider open. Close and open events both
     * report onAdClosed and then call markClosed.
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
     * Resets loaded, unhooks and drops the builder and loader, destroys the view and drops the
     * listener, on top of the base teardown.
     */
    public void markClosed(){
        super.markClosed();

        loaded = false;
        if(adLoaderBuilder != null){
            adLoaderBuilder.forContentAd(null);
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
