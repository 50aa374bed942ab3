/*
 * Shows a grid of theme previews backed by its own list of ThemeInfo, and sizes each cell from the
 * measured width, column count, spacing and an aspect ratio. init picks one of two adapter
 * subclasses. The shared base getView binds the thumbnail, title, installed badge and click
 * target, and the subclass adds sizing and background styling. The grid is the listener for its
 * own image loads, so each thumbnail swaps between placeholder, error and loaded images here and,
 * when stats are on, uncached fetches are timed. A tap on a cover reaches ThemeListListener with
 * the ThemeInfo stored in that cover's tag.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.drawable.ResourceUtils;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.remotemodule.ui.stats.FetchStats;
import com.lantavel.common.remotemodule.ui.stats.TimeFormat;
import com.lantavel.common.util.FontProvider;
import com.lantavel.common.util.GridViewUtils;

import java.util.ArrayList;

/**
 * Grid of theme previews. It also acts as the image loader's listener (ImageLoadingListener), so every thumbnail
 * load reports start, failure and success back here to swap placeholders and record fetch stats.
 */
public class ThemeListView extends GridView implements View.OnClickListener, AbsListView.RecyclerListener, ImageLoadingListener {

    private static final String TAG = ThemeListView.class.getSimpleName();

    /**
     * Kept for reading the title height dimension and for cloning item backgrounds in the
     * adapters.
     */
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * itemWidth and itemHeight are written only by onMeasure and read by the adapters when they
     * bind a view; they stay 0 until a measure with a positive width and ratio.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    /**
     * Width-to-height ratio for the thumbnail area inside the background padding; a value of 0 or
     * less makes onMeasure keep the previous item sizes.
     */
    private float themeRatio = 0.0f;

    private boolean showTitle = false;
    private boolean showInstalled = true;
    /**
     * Reused by every onMeasure and filled from itemBackground's padding, so measuring does not
     * allocate.
     */
    private Rect itemPadding = null;
    private Drawable itemBackground = null;
    /**
     * These three drawables are read only by TitledThemeAdapter.
     */
    private Drawable coverDrawable;
    private Drawable selectedDrawable;
    private Drawable titleDrawable;
    /**
     * The loading and error placeholders are applied only when the matching icon and
     * loadingBackground are both non-null.
     */
    private Drawable loadingBackground = null;
    private Drawable loadingIcon = null;
    private Drawable loadErrorIcon = null;
    /**
     * Filled lazily from typefaceProvider in applyTextStyle, together with textSize, and then
     * reused for every title.
     */
    private Typeface typeface;
    private FontProvider typefaceProvider;

    private ArrayList<ThemeInfo> themeList = null;
    private ThemeAdapter adapter = null;
    /**
     * Gets the first look at each touch event; see onTouchEvent.
     */
    private GestureDetector gestureDetector = null;

    /**
     * Null means stats are off; the stat getters then return TimeFormat.TIME_NO_INFO and no load
     * is timed.
     */
    private FetchStats fetchStats = null;
    private ThemeListListener listener = null;
    /**
     * A colour of 0 means unset, and applyTextStyle then leaves the title's colour as it is.
     */
    private int normalTextColor;
    private int selectedTextColor;
    private int textSize;

    public interface ThemeListListener {
        /**
         * Receives null when the clicked view's tag is not a ThemeInfo.
         */
        public void onThemeClicked(ThemeInfo theme);

        /**
         * Called only while fetchStats is on and the URI has a pending fetch, so nothing arrives
         * here with stats off.
         */
        public void onThemeImageLoaded(String imageUri, boolean success);
    }

    public ThemeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ThemeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Both constructors call this. Each branch assigns the same fields, so with no attributes the
     * view gets the same defaults as with empty attributes: ratio 1.303, title and installed badge
     * shown, stats off.
     */
    private void init(Context context, AttributeSet attrs) {
        // if get modifiable attributes.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    RemoteUiResources.Styleable.ThemeListView, 0, 0);

            themeRatio = a.getFloat(
                    RemoteUiResources.Styleable.ThemeListView_listThemeRatio, 1.303F);
            itemBackground = a.getDrawable(RemoteUiResources.Styleable.ThemeListView_listItemBk);
            loadingBackground = a.getDrawable(RemoteUiResources.Styleable.ThemeListView_listLoadingBk);
            loadingIcon = a.getDrawable(RemoteUiResources.Styleable.ThemeListView_listLoadingIcon);
            loadErrorIcon = a.getDrawable(RemoteUiResources.Styleable.ThemeListView_listLoadErrorIcon);

            boolean isEnabledStats = a.getBoolean(RemoteUiResources.Styleable.ThemeListView_listNeedFetchStats, false);
            showTitle = a.getBoolean(RemoteUiResources.Styleable.ThemeListView_listNeedTitle, true);
            showInstalled = a.getBoolean(RemoteUiResources.Styleable.ThemeListView_listNeedInstalled, true);

            // The stats object exists only when the attribute asks for it; every stats call below
            // first checks it for null.
            if (isEnabledStats) {
                fetchStats = new FetchStats();
            } else {
                fetchStats = null;
            }

            // The TypedArray must be returned once its values are read and is not touched
            // afterwards.
            a.recycle();

        } else {
            themeRatio = 1.303F;
            itemBackground = null;
            loadingBackground = null;
            loadingIcon = null;
            loadErrorIcon = null;
            showTitle = true;
            showInstalled = true;
            fetchStats = null;
        }

        itemPadding = new Rect();
        // Stored before the adapter is built, because its bind methods read it later.
        this.context = context;

        inflater = LayoutInflater.from(context);
        themeList = new ArrayList<ThemeInfo>();
        // The adapter is chosen once, here, from a static flag. Changing
        // ThemeBaseFragment.useNewLayout later does not switch the adapter, but getView still reads
        // the flag when it inflates new items.
        if (ThemeBaseFragment.useNewLayout) {
            adapter = new TitledThemeAdapter();
        } else {
            adapter = new SquareThemeAdapter();
        }
        setAdapter(adapter);

        setSelector(RemoteUiResources.Drawable.remote_list_selector);

        // Lets onMovedToScrapHeap cancel the image load of each item the grid recycles.
        setRecyclerListener(this);
    }

    /**
     * GridView measures first, then item sizes are derived from the result; they reach the items
     * only on later getView calls. Example: width 1080, no padding, 3 columns, spacing 12 give
     * remains 24 and itemWidth (1080 - 24) / 3 = 352; with 8 px background padding on each side
     * and ratio 1.303, itemHeight = (int)((352 - 16) / 1.303) + 16 = 257 + 16 = 273.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = 0;
        int contentWidth = 0;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (themeRatio > 0) {
            if (itemBackground != null) {
                itemBackground.getPadding(itemPadding);
            } else {
                itemPadding.set(0, 0, 0, 0);
            }

            measuredWidth = getMeasuredWidth();
            int columnCount = getNumColumns();
            // A width of 0 or a column count below 1 skips the update, so the old sizes stay in
            // use.
            if (measuredWidth > 0 && columnCount >= 1) {
                int remains = 0;
                // With one column there is no gap between columns to subtract.
                if (columnCount < 2) {
                    remains = 0;
                } else {
                    remains = GridViewUtils.getHorizontalSpacing(this) * (columnCount - 1);
                }

                contentWidth = measuredWidth - (getPaddingLeft() + getPaddingRight());
                // Calculate each item's size.
                itemWidth = (contentWidth - remains) / columnCount;
                // Padding is removed before dividing by the ratio and then added back, so the
                // ratio applies to the content inside the background's padding.
                itemHeight = ((int) ((itemWidth - (itemPadding.left + itemPadding.right)) / themeRatio))
                        + itemPadding.top + itemPadding.bottom;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (gestureDetector != null) {
            handled = gestureDetector.onTouchEvent(ev);
        }

        // When the detector consumes the event, GridView's own handling is skipped for it.
        return handled ? true : super.onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        ThemeInfo info = null;

        try {
            // The tag is the ThemeInfo set on coverView in getView; a tag of another type throws
            // in the cast and becomes null.
            info = (ThemeInfo) v.getTag();
        } catch (Exception e) {
            e.printStackTrace();
            info = null;
        }

        if (listener != null) {
            listener.onThemeClicked(info);
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // Cancelling the display keeps a late load from landing in a view that is about to show
        // another theme.
        ImageView imageView = view.findViewById(RemoteUiResources.Id.remote_theme_list_img);
        if (imageView != null) {
            ImageLoaderHelper.cancelDisplay(imageView);
        }
    }

    /**
     * Sets the loading placeholder and clears the tag, so a reused view is not taken as already
     * showing its URL.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            if (loadingIcon != null && loadingBackground != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setBackgroundDrawable(loadingBackground);
                imageView.setImageDrawable(loadingIcon);
                // loadImage compares this tag with previewUrl; it holds a URI only while a loaded
                // bitmap is shown.
                imageView.setTag(null);
            }
        }

        // Only loads whose URI is not disk cached are timed, so cache hits stay out of the stats.
        if (fetchStats != null && !ImageLoaderHelper.isDiskCached(imageUri)) {
            fetchStats.remove(imageUri);
            fetchStats.begin(imageUri, System.currentTimeMillis());
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // Like onLoadingStarted, the error icon and cleared tag are applied only when both
            // drawables are set.
            if (loadErrorIcon != null && loadingBackground != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setBackgroundDrawable(loadingBackground);
                imageView.setImageDrawable(loadErrorIcon);
                imageView.setTag(null);
            }
        }

        // Only URIs that onLoadingStarted began timing are finished, and they are recorded as
        // failures.
        if (fetchStats != null && fetchStats.isPending(imageUri)) {
            fetchStats.finish(imageUri, System.currentTimeMillis(), false);
            // The listener hears of the failure only when ImageLoaderHelper.isNotFailed returns
            // true for the reason.
            if (ImageLoaderHelper.isNotFailed(failReason) && listener != null) {
                listener.onThemeImageLoaded(imageUri, false);
            }
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            // A null bitmap leaves the view unchanged, but a pending fetch below is still recorded
            // as a success.
            if (loadedBitmap != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(loadedBitmap);
                imageView.setBackgroundDrawable(null);
                // Storing the URI lets loadImage skip reloading when the same view is bound again
                // to the same previewUrl.
                imageView.setTag(imageUri);
            }
        }

        if (fetchStats != null && fetchStats.isPending(imageUri)) {
            fetchStats.finish(imageUri, System.currentTimeMillis(), true);
            if (listener != null) {
                listener.onThemeImageLoaded(imageUri, true);
            }
        }
    }

    /**
     * A cancel, such as one from onMovedToScrapHeap, changes neither the view nor the stats.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    /*********************************************************
     * Public functions.
     *********************************************************/
    public void release() {
        // Once this runs, themeList and adapter are null, so the list methods that check themeList
        // do nothing, getItemCount returns 0 and getExternalThemeNum returns -1.
        clearImages();

        // The grid is detached from the adapter before the list is cleared and dropped.
        setAdapter(null);
        themeList.clear();
        themeList = null;
        adapter = null;
        loadingBackground = null;
        loadErrorIcon = null;
        loadingIcon = null;
        fetchStats = null;
        listener = null;
        gestureDetector = null;
    }

    /**
     * Release all images.
     */
    private void clearImages() {
        int childCount = getChildCount();
        // A child that is not an ImageView throws in the cast and is skipped by the empty catch.
        for (int i = 0; i < childCount; i++) {
            try {
                ImageView imgView = (ImageView) getChildAt(i);
                if (imgView != null) {
                    imgView.setImageBitmap(null);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * These are applied through setItemBackground, which sets a view's background only while that
     * view has no stored drawable under its tag key. Views that already carry one keep their old
     * background.
     */
    public void setCoverDrawables(Drawable coverDrawable, Drawable selectedDrawable, Drawable titleDrawable) {
        this.coverDrawable = coverDrawable;
        this.selectedDrawable = selectedDrawable;
        this.titleDrawable = titleDrawable;

        requestLayout();
        invalidate();
    }

    /**
     * The provider is asked only while no typeface or no positive text size is cached, so it is
     * not consulted again after that.
     */
    public void setTypefaceListener(FontProvider provider) {
        this.typefaceProvider = provider;
    }

    /**
     * Passing 0 for either colour leaves titles in that state at their current colour.
     */
    public void setTextColors(int selectedColor, int defaultColor) {
        this.selectedTextColor = selectedColor;
        this.normalTextColor = defaultColor;

        requestLayout();
        invalidate();
    }

    /**
     * The layout request makes onMeasure read the new drawable's padding into the item height.
     * Square items already given a background keep it; see setItemBackground.
     */
    public void setItemBk(Drawable itemBk) {
        this.itemBackground = itemBk;

        requestLayout();
        invalidate();
    }

    /**
     * No redraw is requested; the new drawables are used from the next load callback on.
     */
    public void setLoadingDrawables(Drawable bk, Drawable loading, Drawable errorIcon) {
        this.loadingBackground = bk;
        this.loadingIcon = loading;
        this.loadErrorIcon = errorIcon;
    }

    /**
     * A ratio of 0 or less stops onMeasure from updating the item sizes.
     */
    public void setThemeRatio(float ratio) {
        this.themeRatio = ratio;

        requestLayout();
        invalidate();
    }

    public int getItemCount() {
        return (themeList == null) ? 0 : themeList.size();
    }

    /**
     * The items are copied into the view's own list, so later changes to the passed list are not
     * seen until this is called again.
     */
    public void setThemeInfoList(ArrayList<ThemeInfo> list) {
        if (themeList != null) {
            themeList.clear();
            themeList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Entries are matched by packageName. A match is updated in place with copyFrom, so it keeps
     * its grid position and no duplicate is added.
     */
    public void addTheme(ThemeInfo theme) {
        if (theme != null && themeList != null) {
            ThemeInfo info = findTheme(theme.packageName);
            if (info == null) {
                themeList.add(theme);

            } else {
                info.copyFrom(theme);
            }

            adapter.notifyDataSetChanged();
        }
    }

    public void removeTheme(String packageName) {
        if (packageName != null && themeList != null) {
            ThemeInfo theme = findTheme(packageName);

            if (theme != null) {
                themeList.remove(theme);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each entry with a package name is marked used only if its name equals the argument, and all
     * others are cleared. Entries with a null package name are left as they are, and a null
     * argument clears every mark.
     */
    public void setCurrentTheme(String packageName) {
        if (themeList != null) {
            ThemeInfo theme;

            for (int i = 0; i < themeList.size(); i++) {
                theme = themeList.get(i);
                if (theme != null && theme.packageName != null) {
                    theme.used = false;
                    if (theme.packageName.equals(packageName)) {
                        theme.used = true;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public int getSingleImageFetchTime() {
        // TIME_NO_INFO means stats are disabled.
        int fetchTime = TimeFormat.TIME_NO_INFO;
        if (fetchStats != null) {
            fetchTime = fetchStats.getSingleFetchTime();
        }
        return fetchTime;
    }

    /**
     * Returns the same sentinel as getSingleImageFetchTime while stats are off.
     */
    public int getImageFetchSuccessPercent() {
        int percent = TimeFormat.TIME_NO_INFO;
        if (fetchStats != null) {
            percent = fetchStats.getFetchSuccessPercent();
        }

        return percent;
    }

    public void setThemeListListener(ThemeListListener listener) {
        this.listener = listener;
    }

    public void setGestureDetector(GestureDetector detector) {
        this.gestureDetector = detector;
    }

    /**
     * The adapter is refreshed so the badges visible on screen follow the new setting at once.
     */
    public void setShowInstalled(boolean show) {
        showInstalled = show;

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setShowTitle(boolean show) {
        showTitle = show;

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Disabling drops the collected stats, and re-enabling starts an empty FetchStats. Loads still
     * in flight from before are not found as pending and go unrecorded.
     */
    public void setFetchStatsEnabled(boolean enable) {
        if (enable) {
            if (fetchStats == null) {
                fetchStats = new FetchStats();
            }

        } else {
            fetchStats = null;
        }
    }

    /**
     * Linear scan that returns the first match; a null packageName matches nothing, because
     * equals(null) is false.
     */
    public ThemeInfo findTheme(String packageName) {
        ThemeInfo theme = null;

        if (themeList != null) {
            for (int i = 0; i < themeList.size(); i++) {
                theme = themeList.get(i);
                if (theme != null && theme.packageName != null) {
                    if (theme.packageName.equals(packageName)) {
                        return theme;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Get external theme num
     *
     * @return external theme num, return -1 when error
     */
    public int getExternalThemeNum() {
        // Counts the entries whose installed flag is set.
        int externalNum = -1;
        if (themeList != null) {
            externalNum = 0;
            for (int i = 0; i < themeList.size(); i++) {
                if (themeList.get(i).installed) {
                    externalNum++;
                }
            }
        }
        return externalNum;
    }

    /*****************************************************
     * Inner adapter for list.
     *****************************************************/
    private class ThemeAdapter extends BaseAdapter {
        /**
         * Built once for each inflated item and stored as its tag. A field stays null when the
         * layout lacks that id.
         */
        public class ThemeViewHolder {
            ImageView thumbnail;
            TextView title;
            ImageView selectedIcon;
            ImageView downloadedIcon;
            View coverView;
            View titleContainer;
        }

        /**
         * Holds no state; every binding reads the grid's fields directly.
         */
        public ThemeAdapter() {
        }

        @Override
        public int getCount() {
            return (themeList == null) ? 0 : themeList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the ThemeInfo at the position; get throws for a position out of range.
            return themeList == null ? null : themeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids shift when entries are added or removed.
            return position;
        }

        /**
         * A recycled view keeps its holder; a new one is inflated from the layout chosen by
         * ThemeBaseFragment.useNewLayout at that moment. A bad position, a null entry or a missing
         * holder returns the view unbound. The subclasses then size and style the returned view.
         */
        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            View targetView = null;
            ThemeViewHolder holder = null;

            if (convertView == null) {
                if (ThemeBaseFragment.useNewLayout) {
                    // The layout is inflated with no parent, so the new item has no layout params
                    // until a subclass sets them.
                    targetView = inflater.inflate(RemoteUiResources.Layout.new_remote_theme_list_item, null);
                } else {
                    targetView = inflater.inflate(RemoteUiResources.Layout.remote_theme_list_item, null);
                }

                holder = new ThemeViewHolder();
                holder.thumbnail = targetView.findViewById(RemoteUiResources.Id.remote_theme_list_img);
                holder.title = targetView.findViewById(RemoteUiResources.Id.remote_theme_list_title);
                holder.selectedIcon = targetView.findViewById(RemoteUiResources.Id.remote_theme_list_selected);
                holder.downloadedIcon = targetView.findViewById(RemoteUiResources.Id.remote_theme_list_downloaded);
                holder.coverView = targetView.findViewById(RemoteUiResources.Id.remote_theme_list_cover);
                holder.titleContainer = targetView.findViewById(RemoteUiResources.Id.remote_theme_title_container);

                targetView.setTag(holder);

            } else {
                targetView = convertView;

                // A tag that is not a holder leaves holder null, and the guard below then returns
                // the view unbound.
                try {
                    holder = (ThemeViewHolder) targetView.getTag();

                } catch (Exception e) {
                }
            }

            if (themeList == null || pos < 0 || pos >= themeList.size()) {
                return targetView;
            }

            ThemeInfo info = themeList.get(pos);
            if (info == null || holder == null) {
                return targetView;
            }

            // Load image.
            loadImage(holder, info);

            setTitle(holder, info);

            if (holder.downloadedIcon != null) {
                if (showInstalled) {
                    // With showInstalled off, the badge is hidden even for installed themes.
                    holder.downloadedIcon.setVisibility(info.installed ? View.VISIBLE : View.GONE);
                } else {
                    holder.downloadedIcon.setVisibility(View.GONE);
                }
            }

            if (holder.coverView != null) {
                // The cover carries the ThemeInfo and this grid as its click listener, so a tap
                // arrives in onClick with that entry.
                holder.coverView.setTag(info);
                holder.coverView.setOnClickListener(ThemeListView.this);
            }

            return targetView;
        }

		/*************************************************************************
         * Support functions.
		 *************************************************************************/
        public void applyTextStyle(ThemeViewHolder holder, ThemeInfo info) {
            if (holder.selectedIcon != null) {
                if (info.used) {
                    if (selectedTextColor != 0) {
                        holder.title.setTextColor(selectedTextColor);
                    }
                    holder.selectedIcon.setVisibility(View.VISIBLE);

                } else {
                    if (normalTextColor != 0) {
                        holder.title.setTextColor(normalTextColor);
                    }
                    holder.selectedIcon.setVisibility(View.GONE);
                }
            }

            // A typeface and size are fetched once from the provider and cached in the grid's
            // fields for all later items.
            if ((typeface == null || textSize <= 0) && typefaceProvider != null) {
                typeface = typefaceProvider.getDefaultTypeface();
                textSize = typefaceProvider.getTextSize();
            }

            if (typeface != null) {
                holder.title.setTypeface(typeface);
            }

            if (textSize > 0) {
                holder.title.setTextSize(textSize);
            }
        }

        public void updateSelected(ThemeViewHolder holder, ThemeInfo info) {
            if (holder.selectedIcon != null) {
                holder.selectedIcon.setVisibility(info.used ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Starts a load only when the thumbnail's tag differs from previewUrl. Example: a view
         * that shows URL A and is bound to A again skips the load; bound to B, it loads B with
         * this grid as listener. A null previewUrl leaves the thumbnail unchanged.
         */
        public void loadImage(ThemeViewHolder holder, ThemeInfo info) {
            if (holder.thumbnail != null && info.previewUrl != null) {
                String oldUrl = (String) holder.thumbnail.getTag();
                boolean needLoadImage = true;
                if (oldUrl != null && oldUrl.equals(info.previewUrl)) {
                    needLoadImage = false;
                }
                if (needLoadImage) {
                    ImageLoaderHelper.displayImage(info.previewUrl, holder.thumbnail, ThemeListView.this, null);
                }
            }
        }

        public void setTitle(ThemeViewHolder holder, ThemeInfo info) {
            if (holder.title != null) {
                if (showTitle) {
                    holder.title.setText(info.name);
                    holder.title.setVisibility(View.VISIBLE);
                } else {
                    holder.title.setVisibility(View.GONE);
                }
            }
        }

        /**
         * A null drawable clears the background. A non-null one is set, through
         * ResourceUtils.cloneDrawable, only when the view has nothing stored under the tag key;
         * the source is then stored there, so later calls leave that view's background alone.
         */
        public void setItemBackground(View view, Drawable newDrawable) {
            if (view == null) {
                return;
            }

            if (newDrawable == null) {
                view.setBackgroundDrawable(newDrawable);

            } else {
                Drawable orgDrawable = null;
                try {
                    orgDrawable = (Drawable) view.getTag(RemoteUiResources.Integer.remote_item_bk_tag_key);
                    if (orgDrawable == null) {
                        view.setBackgroundDrawable(ResourceUtils.cloneDrawable(context, newDrawable));
                        view.setTag(RemoteUiResources.Integer.remote_item_bk_tag_key, newDrawable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds to the base binding the selected icon, the measured cell size and the shared item
     * background.
     */
    private class SquareThemeAdapter extends ThemeAdapter {
        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            View targetView = super.getView(pos, convertView, parent);
            ThemeViewHolder holder = null;

            // Any exception in this styling is printed, and the view is still returned with the
            // base binding done.
            try {
                holder = (ThemeViewHolder) targetView.getTag();
                ThemeInfo info = themeList.get(pos);

                updateSelected(holder, info);

                fitItemSize(targetView);

                if (itemBackground != null) {
                    setItemBackground(targetView, itemBackground);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return targetView;
        }

        /**
         * Items inflated without a parent have null params on the first bind, so new AbsListView
         * params are created; before the first measure both sizes are 0.
         */
        private void fitItemSize(View itemView) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params != null) {
                params.width = itemWidth;
                params.height = itemHeight;
            } else {
                params = new AbsListView.LayoutParams(itemWidth, itemHeight);
            }
            itemView.setLayoutParams(params);
        }
    }

    /**
     * Adds to the base binding the taller cell, the title text style and the three cover, selected
     * and title backgrounds.
     */
    private class TitledThemeAdapter extends ThemeAdapter {
        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            View targetView = super.getView(pos, convertView, parent);
            ThemeViewHolder holder = null;

            try {
                holder = (ThemeViewHolder) targetView.getTag();
                ThemeInfo info = themeList.get(pos);

                fitItemSizeWithTitle(targetView);
                applyTextStyle(holder, info);

                if (holder.coverView != null) {
                    setItemBackground(holder.coverView, coverDrawable);
                }
                if (holder.selectedIcon != null) {
                    setItemBackground(holder.selectedIcon, selectedDrawable);
                }
                if (holder.titleContainer != null) {
                    setItemBackground(holder.titleContainer, titleDrawable);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return targetView;
        }

        /**
         * The title strip's height is added below the thumbnail area; with an itemHeight of 273
         * and a title dimension of 40 px, the item is 313 px tall.
         */
        private void fitItemSizeWithTitle(View itemView) {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            int titleHeight = (int) context.getResources().getDimension(RemoteUiResources.Dimen.new_remote_item_title_height);
            int realItemHeight = itemHeight + titleHeight;
            if (params != null) {
                params.width = itemWidth;
                params.height = realItemHeight;
            } else {
                params = new AbsListView.LayoutParams(itemWidth, realItemHeight);
            }
            itemView.setLayoutParams(params);
        }
    }
}
