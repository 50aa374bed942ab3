/*
 * Lays out theme previews in a grid, with cells sized from an image ratio and the padding of the
 * item background. onMeasure works out one cell width and height. The inner adapter applies that
 * size to each recycled cell and starts a preview image load, with this view as the load listener.
 * The load callbacks swap in images and time only the loads that are not disk-cached. They report
 * clicks and fetch results to a ThemeGridListener.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.remotemodule.ui.stats.FetchStats;
import com.lantavel.common.util.GridViewUtils;

import java.util.ArrayList;

public class ThemeGridView extends GridView implements AdapterView.OnItemClickListener, ImageLoadingListener {
    private Context context = null;
    private LayoutInflater inflater = null;

    /**
     * Cell size in pixels, recomputed in each onMeasure while imgRatio is above 0 and applied to
     * the cells bound after that.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    private float imgRatio = 0;

    /**
     * Padding of the item background drawable, added to the image height so the picture keeps its
     * ratio inside the background's insets.
     */
    private Rect padding = null;
    private Drawable itemBackground = null;
    private Drawable placeholderBackground = null;
    private Drawable loadingImage = null;
    private Drawable failImage = null;

    private ThemeAdapter adapter = null;
    private ArrayList<ThemeInfo> themeInfos = null;

    /**
     * Times preview fetches by URI between onLoadingStarted and the completion or failure
     * callback.
     */
    private FetchStats imageTracker = null;
    private ThemeGridListener listener = null;

    public ThemeGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public ThemeGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, RemoteUiResources.Styleable.ThemeGridView, 0, 0);
            imgRatio = a.getFloat(RemoteUiResources.Styleable.ThemeGridView_gridThemeRatio, 0);
            itemBackground = a.getDrawable(RemoteUiResources.Styleable.ThemeGridView_gridItemBk);
            a.recycle();
        } else {
            imgRatio = 0;
        }

        padding = new Rect();
        if (itemBackground != null) {
            itemBackground.getPadding(padding);
        }

        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        themeInfos = new ArrayList<ThemeInfo>();

        adapter = new ThemeAdapter();
        // The adapter reads themeInfos and the sizing fields of this view directly, so it is
        // created only after the list exists.
        setAdapter(adapter);

        setOnItemClickListener(this);
        imageTracker = new FetchStats();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures first because the cell size depends on the measured width and the
        // resolved column count.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (imgRatio > 0) {
            int w = getMeasuredWidth();
            int nCol = getNumColumns();

            // Skips sizing when width or column count is not yet positive, so it never divides by
            // zero columns.
            if (w > 0 && nCol >= 1) {
                int dividersWidth = 0;
                if (nCol >= 2)
                    dividersWidth = GridViewUtils.getHorizontalSpacing(this) * (nCol - 1);

                int paddingWidth = getPaddingLeft() + getPaddingRight();
                // Example: width 1000, padding 20+20, 3 columns with spacing 10 gives dividers 20,
                // w = 940 and itemWidth 313.
                w = getMeasuredWidth() - paddingWidth - dividersWidth;
                itemWidth = w / nCol;

                // Continuing the example, background padding 8 on each side and ratio 1.5 give
                // (313 - 16) / 1.5 = 198, plus 16 vertical padding = 214.
                itemHeight = (int) ((itemWidth - (padding.left + padding.right)) / imgRatio);

                itemHeight += (padding.top + padding.bottom);
            }
        }
    }

    private class ThemeAdapter extends BaseAdapter {
        public ThemeAdapter() {
        }

        @Override
        public int getCount() {
            return (themeInfos == null) ? 0 : themeInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return (themeInfos == null || position < 0 || position >= themeInfos.size()) ? null : themeInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            if (itemView == null) {
                // Inflating without a parent can leave the cell without layout params, which
                // applyItemSize handles.
                itemView = inflater.inflate(RemoteUiResources.Layout.remote_theme_grid_item, null);
            }

            if (themeInfos != null && position >= 0 && position < themeInfos.size()) {
                ThemeInfo info = themeInfos.get(position);
                if (info != null) {
                    //bind info to view
                    ImageView iv = itemView.findViewById(RemoteUiResources.Id.remote_theme_grid_img);
                    if (info != null && iv != null) {
                        if (imgRatio > 0)
                            applyItemSize(itemView);
                        // This grid is passed as the loading listener, so every cell's load
                        // reports back through the callbacks below.
                        ImageLoaderHelper.displayImage(info.previewUrl, iv, ThemeGridView.this, null);
                    }

                    //apply item background
                    if (itemBackground != null)
                        itemView.setBackgroundDrawable(itemBackground);
                }
            }

            return itemView;
        }

        private void applyItemSize(View v) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null) {
                params.width = itemWidth;
                params.height = itemHeight;
            } else {
                // With no params it creates AbsListView ones, the type a GridView child needs.
                params = new AbsListView.LayoutParams(itemWidth, itemHeight);
            }
            v.setLayoutParams(params);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Checks the range against the list rather than the adapter, so a tap during a refresh
        // cannot index past the end.
        if (themeInfos != null && position >= 0 && position < themeInfos.size()) {
            ThemeInfo info = themeInfos.get(position);

            if (info != null && listener != null)
                listener.onThemeClick(info);
        }
    }

    public void setThemeInfoList(ArrayList<ThemeInfo> list) {
        if (themeInfos != null) {
            themeInfos.clear();
            // Copies the elements into the internal list. Later changes to the caller's list do
            // not show until this is called again.
            themeInfos.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void setImgRatio(float r) {
        imgRatio = r;
        requestLayout();
        invalidate();
    }

    public void setItemBk(Drawable bk) {
        itemBackground = bk;
        // A null background zeroes the padding so the old insets don't go on enlarging cells;
        // requestLayout re-runs onMeasure with the new values.
        if (itemBackground != null)
            itemBackground.getPadding(padding);
        else
            padding.set(0, 0, 0, 0);

        requestLayout();
        invalidate();
    }

    public void setThemeGridListener(ThemeGridListener listener) {
        this.listener = listener;
    }

    /**
     * Delegates to the tracker, whose value comes from the loads finished in onLoadingComplete.
     */
    public int getSingleImageFetchTime() {
        return imageTracker.getSingleFetchTime();
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
        if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            if (placeholderBackground != null && loadingImage != null) {
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv.setBackgroundDrawable(placeholderBackground);
                iv.setImageDrawable(loadingImage);
            }
        }

        // Only loads that miss the disk cache are timed. Cache hits finish almost at once and
        // would distort the fetch time.
        if (ImageLoaderHelper.isDiskCached(uri) == false) {
            imageTracker.begin(uri, System.currentTimeMillis());
        }
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
        if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            if (placeholderBackground != null && failImage != null) {
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv.setBackgroundDrawable(placeholderBackground);
                iv.setImageDrawable(failImage);
            }
        }
        // A failed load ends its timing without a result. The listener hears false only for
        // untimed-out loads that ImageLoaderHelper.isNotFailed accepts for this reason.
        if (imageTracker.isPending(uri)) {
            imageTracker.remove(uri);
            if (ImageLoaderHelper.isNotFailed(failReason)) {
                if (listener != null)
                    listener.onImageResult(false);
            }
        }
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            if (bitmap != null) {
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageBitmap(bitmap);
                iv.setBackgroundDrawable(null);
            }
        }
        // Only timed, non-cached loads report success, so the listener counts network fetches and
        // not cache hits.
        if (imageTracker.isPending(uri)) {
            long now = System.currentTimeMillis();
            imageTracker.finish(uri, now, true);

            if (listener != null)
                listener.onImageResult(true);
        }
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
    }

    /**
     * Receives tapped themes and, for each timed preview fetch, whether it succeeded.
     */
    public interface ThemeGridListener {
        public void onThemeClick(ThemeInfo info);

        public void onImageResult(boolean success);
    }
}
