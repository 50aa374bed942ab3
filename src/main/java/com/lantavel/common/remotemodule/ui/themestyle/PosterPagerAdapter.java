/*
 * Supplies the pages of a ViewPager from a list of SuggestItem entries, inflating one poster view
 * per position. Each page shows either an ads area, which the PosterActionListener fills, or a
 * single image loaded through ImageLoaderHelper. The adapter itself is the image-loading listener,
 * swapping the loading, failed and loaded drawables into that image, and the click listener for
 * the page's cover view. The views list tracks the pages currently attached. getItemPosition
 * answers POSITION_NONE for anything outside it, so reset() makes the pager rebuild every page.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.model.PositionInfo;
import com.lantavel.common.remotemodule.core.model.SuggestItem;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;

import java.util.ArrayList;

/**
 * An adapter class used in view pager
 */
public class PosterPagerAdapter extends PagerAdapter implements View.OnClickListener, ImageLoadingListener {
    /**
     * Log tag
     */
    private static final String TAG = PosterPagerAdapter.class.getSimpleName();
    /**
     * The global context
     */
    private Context context = null;
    /**
     * Used to inflate some views
     */
    private LayoutInflater inflater = null;
    /**
     * Posters information
     */
    private ArrayList<SuggestItem> posters = null;
    /**
     * The background of the image view.
     */
    private Drawable defaultBackground = null;
    /**
     * Image loading indicator
     */
    private Drawable loadingDrawable = null;
    /**
     * Image loading failed indicator
     */
    private Drawable failedDrawable = null;
    /**
     * Created view set
     */
    private ArrayList<Object> views = null;
    /**
     * The poster event listener
     */
    private PosterActionListener listener = null;
    /**
     * The ads image tag visible or not
     */
    private boolean adsTagVisible = false;

    /**
     * Constructor
     *
     * @param context Global context
     */
    public PosterPagerAdapter(Context context, ArrayList<SuggestItem> posters) {
        // The list reference is kept as given, so later changes the caller makes to it show up in
        // getCount and instantiateItem; a null list yields zero pages.
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.posters = posters;
        this.views = new ArrayList<Object>();
    }

    /**
     * These drawables are read at each image-loading callback, so new ones affect only later
     * loads, not images already on screen.
     */
    public void setDrawables(Drawable defaultBG, Drawable loading, Drawable loadFailed) {
        this.defaultBackground = defaultBG;
        this.loadingDrawable = loading;
        this.failedDrawable = loadFailed;
    }

    /**
     * Set event listener
     *
     * @param listener Listener
     */
    public void setPosterActionListener(PosterActionListener listener) {
        this.listener = listener;
    }

    /**
     * Reset view set
     */
    public void reset() {
        // Clearing before notifyDataSetChanged makes getItemPosition return POSITION_NONE for
        // every existing page, so the pager destroys and re-instantiates all of them; in the other
        // order the pages would be kept.
        this.views.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.posters == null ? 0 : this.posters.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Tracked pages get the PagerAdapter default (POSITION_UNCHANGED) and stay where they are.
        if (this.views.contains(object))
            return super.getItemPosition(object);
        else
            return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View poster = null;
        // An out-of-range position or a null item returns null without adding anything to the
        // container or to views.
        if (this.posters != null && position >= 0 && position < this.posters.size()) {
            SuggestItem item = this.posters.get(position);
            if (item == null)
                return poster;
            poster = this.inflater.inflate(RemoteUiResources.Layout.remote_suggest_poster_item, null);
            View posterContent = poster.findViewById(RemoteUiResources.Id.remote_poster_content);
            ViewGroup adsContent = poster.findViewById(RemoteUiResources.Id.remote_poster_ads_content);
            View adsTag = poster.findViewById(RemoteUiResources.Id.remote_compat_ads_tag);
            // The ads tag follows the flag at inflation time; pages already built keep their state
            // until they are re-created, for example after reset().
            if (adsTag != null)
                if (this.adsTagVisible)
                    adsTag.setVisibility(View.VISIBLE);
                else
                    adsTag.setVisibility(View.GONE);
            // For an ads item the image area is hidden and the listener fills adsContent; it
            // receives this adapter as ImageLoadingListener so its own image loads get the same
            // loading and failed drawables.
            if (item.hasAds()) {
                posterContent.setVisibility(View.GONE);
                adsContent.setVisibility(View.VISIBLE);
                if (this.listener != null)
                    this.listener.onPosterAdsLoaded(adsContent, item.ads, this);
            } else {
                posterContent.setVisibility(View.VISIBLE);
                adsContent.setVisibility(View.GONE);
                ImageView posterImage = poster.findViewById(RemoteUiResources.Id.remote_poster_img);
                View coverView = poster.findViewById(RemoteUiResources.Id.remote_poster_cover);
                // The position is stored as the tag so onClick can map a tap back to its item:
                // tapping the cover on page 2 reads tag 2 and passes posters.get(2) to the
                // listener.
                coverView.setTag(position);
                coverView.setOnClickListener(this);
                // Passing this as the listener routes the load's progress to onLoadingStarted,
                // onLoadingFailed and onLoadingComplete, which style posterImage.
                ImageLoaderHelper.displayImage(item.imgUrl, posterImage, this, null);
            }
            container.addView(poster);
            // Recording the page keeps getItemPosition from reporting it as gone.
            this.views.add(poster);
        }
        return poster;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a page matches only its own
        // view.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewGroup poster = null;
        try {
            // A key that is not a ViewGroup throws ClassCastException here, which is caught and
            // leaves poster null.
            poster = (ViewGroup) object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (poster == null) {
            container.removeView(poster);
            return;
        }
        // Item callbacks run only when its position still maps to a non-null item; the view is
        // always removed from the container.
        if (this.posters != null && position >= 0 && position < this.posters.size()) {
            SuggestItem item = this.posters.get(position);
            if (item != null) {
                if (item.hasAds()) {
                    if (this.listener != null) {
                        ViewGroup adsLayout = poster.findViewById(RemoteUiResources.Id.remote_poster_container);
                        this.listener.onPosterAdsRemoved(adsLayout, item.ads);
                    }
                } else {
                    ImageView posterImage = poster.findViewById(RemoteUiResources.Id.remote_poster_img);
                    posterImage.setOnClickListener(null);
                }
            }
        }
        container.removeView(poster);
        // Untracking means a later getItemPosition for this object answers POSITION_NONE.
        this.views.remove(object);
    }

    @Override
    public void onClick(View view) {
        int position = -1;
        SuggestItem poster = null;
        try {
            // A missing tag makes the Integer unboxing throw NullPointerException, which is
            // caught, so poster stays null and no callback fires.
            position = (Integer) view.getTag();
            if (this.posters != null && position >= 0 && position < this.posters.size())
                poster = this.posters.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (poster != null && this.listener != null)
            this.listener.onPosterClicked(poster);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (view instanceof ImageView) {
            ImageView imgView = (ImageView) view;
            // CENTER_INSIDE keeps the loading indicator at its own size, centred on the default
            // background.
            imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgView.setBackgroundDrawable(this.defaultBackground);
            imgView.setImageDrawable(this.loadingDrawable);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view instanceof ImageView) {
            ImageView imgView = (ImageView) view;
            imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imgView.setBackgroundDrawable(this.defaultBackground);
            imgView.setImageDrawable(this.failedDrawable);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view instanceof ImageView) {
            ImageView imgView = (ImageView) view;
            // A null bitmap leaves the loading indicator showing; a real one is cropped to fill
            // the view, and the background is dropped.
            if (loadedImage != null) {
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imgView.setBackgroundDrawable(null);
                imgView.setImageBitmap(loadedImage);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    /**
     * Set ads image's visible tag
     */
    public void setAdsTagVisible(boolean visible) {
        // This is read only in instantiateItem, so it affects only pages created afterwards.
        this.adsTagVisible = visible;
    }

    /**
     * An interface class used for callback
     */
    public interface PosterActionListener {
        /**
         * A method call back of an ads poster page being removed
         *
         * @param adsLayout The ads layout
         * @param position Information of ads poster's position
         */
        public void onPosterAdsRemoved(ViewGroup adsLayout, PositionInfo position);

        /**
         * A method call back of an ads poster page being created
         *
         * @param adsLayout The ads layout
         * @param position Information of ads poster's position
         */
        public void onPosterAdsLoaded(ViewGroup adsLayout, PositionInfo position, ImageLoadingListener listener);

        /**
         * A event call back of poster clicking
         *
         * @param poster The clicked poster
         */
        public void onPosterClicked(SuggestItem poster);
    }
}
