/*
 * A page view that shows either a poster image or a list of text cells for one YanTextData, and
 * passes clicks to a PagerListener. Child views are looked up after XML inflation. bind then
 * stores the data, install source and text size, and shows the list when the data has a group,
 * otherwise the poster of its suggest item. The poster loads through the image loader with this
 * view as listener, which swaps in placeholder drawables on start and on failure. A poster click
 * opens a store listing built from the cover's tag, and list clicks arrive from the list adapter;
 * both are passed on to the listener, so one must be set before clicks happen.
 */
package com.lantavel.common.yantextmodule.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lantavel.common.res2.ResourceIds;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.model.SuggestItem;
import com.lantavel.common.util.MarketLauncher;
import com.lantavel.common.yantextmodule.model.YanTextData;
import com.lantavel.common.yantextmodule.model.YanTextList;

public class YanTextPager extends FrameLayout implements View.OnClickListener, ImageLoadingListener, YanTextListAdapter.ItemClickListener {
    private ImageView posterView;
    private ImageView posterCoverView;
    private ListView listView;
    private YanTextData data;
    private Context context;
    private FrameLayout posterContainer;
    private Drawable backgroundDrawable;
    private Drawable loadingDrawable;
    private Drawable errorDrawable;
    private PagerListener listener;
    /**
     * Passed as the category when a referrer is appended to the store URL.
     */
    private String installSource;
    /**
     * Reaches the list adapter only when that adapter is first created.
     */
    private float textSize;

    /**
     * Child view fields stay null until onFinishInflate runs after XML inflation, and bind depends
     * on them.
     */
    public YanTextPager(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    public YanTextPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context.getApplicationContext();
    }

    public YanTextPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context.getApplicationContext();
    }

    /**
     * Must be called after inflation, since showContent switches child views.
     */
    public void bind(YanTextData data, String installSource, float textSize) {
        this.data = data;
        this.installSource = installSource;
        this.textSize = textSize;
        showContent(this.data);
    }

    @Override
    protected void onFinishInflate() {
        posterView = findViewById(ResourceIds.Id.yantext_page_poster);
        posterCoverView = findViewById(ResourceIds.Id.yantext_page_poster_cover);
        listView = findViewById(ResourceIds.Id.yantext_listview);
        posterContainer = findViewById(ResourceIds.Id.yantext_page_poster_container);
    }

    /**
     * Once the frame has measured itself, the poster and its cover are measured again at exact
     * sizes. Padding 20, ratio 0.75 and a height spec of 600 give height 560 and width 420.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        TypedValue outValue = new TypedValue();
        Resources resources = context.getResources();
        int padding = resources.getDimensionPixelSize(ResourceIds.Dimen.yantext_page_padding);
        // The ratio is stored as a float resource and is read through a TypedValue.
        resources.getValue(ResourceIds.Dimen.yantext_poster_ratio, outValue, true);
        float ratio = outValue.getFloat();

        // Poster width follows the configured ratio of the padded page height
        if (ratio > 0) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightTotal = MeasureSpec.getSize(heightMeasureSpec);

            // An UNSPECIFIED or zero height leaves nothing to derive a size from, so the poster
            // keeps the size from the super pass.
            if (heightMode != MeasureSpec.UNSPECIFIED && heightTotal > 0) {
                int height = heightTotal - 2 * padding;
                int width = (int) (height * ratio);
                if (posterView != null)
                    posterView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                if (posterCoverView != null)
                    posterCoverView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    /**
     * The group takes precedence: when the data has both a group and a suggest item, the list is
     * shown.
     */
    private void showContent(YanTextData data) {
        // A null data still reaches data.suggestItem here and throws. The poster branch is only usable
        // when data is non-null and its group is null.
        if (data == null || data.group == null)
            setItemPoster(data.suggestItem);
        else
            setItemListView(data.group);
    }

    /**
     * The list view keeps its adapter across binds. A page bound again updates that adapter, while
     * a first bind creates one with the current text size. A later bind with a different size
     * therefore does not change an existing adapter.
     */
    private void setItemListView(YanTextList list) {
        posterContainer.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        YanTextListAdapter adapter = null;
        if (listView.getAdapter() != null) {
            // The cast requires that only a YanTextListAdapter is ever set on this list view.
            adapter = (YanTextListAdapter) listView.getAdapter();
            adapter.updateData(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new YanTextListAdapter(context, list, textSize);
            adapter.updateData(list);
            listView.setAdapter(adapter);
        }
        adapter.setItemClickListener(this);
    }

    /**
     * With a null item the container is shown, but no image is requested and the cover keeps any
     * earlier tag and listener.
     */
    private void setItemPoster(SuggestItem item) {
        listView.setVisibility(View.GONE);
        posterContainer.setVisibility(View.VISIBLE);
        if (item != null) {
            ImageLoaderHelper.displayImage(item.imgUrl, posterView, this, null);
            // The item's data is kept on the cover's tag and read back in onClick as the store
            // URL.
            posterCoverView.setTag(item.data);
            posterCoverView.setOnClickListener(this);
        }
    }

    /**
     * Called by the pager adapter when a page is recycled, so a reused page does not show the
     * previous poster.
     */
    public void clearPoster() {
        ImageLoaderHelper.cancelDisplay(posterView);
        posterView.setImageDrawable(null);
    }

    public YanTextData getYanTextPagerData() {
        return data;
    }

    /**
     * Does nothing until the list has been shown at least once, because the adapter is only
     * created then.
     */
    public void setItemTextColor(int color) {
        YanTextListAdapter adapter = (YanTextListAdapter) listView.getAdapter();
        if (adapter != null) {
            adapter.setTextColor(color);
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemTextBackground(Drawable background) {
        YanTextListAdapter adapter = (YanTextListAdapter) listView.getAdapter();
        if (adapter != null) {
            adapter.setCellBackground(background);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stored for the image callbacks. A null loading or error drawable leaves the poster unchanged
     * on that event.
     */
    public void setPlaceholders(Drawable backgroundDrawable, Drawable loadingPlaceholder, Drawable errorPlaceholder) {
        this.backgroundDrawable = backgroundDrawable;
        this.loadingDrawable = loadingPlaceholder;
        this.errorDrawable = errorPlaceholder;
    }

    /**
     * CENTER_INSIDE shows the placeholder without cropping it; onLoadingComplete switches to
     * CENTER_CROP and removes the background.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (view instanceof ImageView) {
            ImageView poster = (ImageView) view;
            if (loadingDrawable != null) {
                poster.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                poster.setBackgroundDrawable(backgroundDrawable);
                poster.setImageDrawable(loadingDrawable);
            }
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view instanceof ImageView) {
            ImageView poster = (ImageView) view;
            if (errorDrawable != null) {
                poster.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                poster.setBackgroundDrawable(backgroundDrawable);
                poster.setImageDrawable(errorDrawable);
            }
        }
    }

    /**
     * A null bitmap leaves whatever placeholder is already showing.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view instanceof ImageView) {
            ImageView poster = (ImageView) view;
            if (loadedImage != null) {
                poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
                poster.setBackgroundDrawable(null);
                poster.setImageBitmap(loadedImage);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    public void setYanTextListListener(PagerListener listener) {
        this.listener = listener;
    }

    public interface PagerListener {
        public void onItemClick(String content, String source);

        public void onPosterClick(String pkg, String source);
    }

    /**
     * Requires a listener, and the pager adapter clears it when recycling a page.
     */
    @Override
    public void onItemClick(String content, String source) {
        listener.onItemClick(content, source);
    }

    /**
     * The tag holds the suggest item's data set in setItemPoster. It is used as the store URL and
     * passed as both arguments of onPosterClick.
     */
    @Override
    public void onClick(View v) {
        String posterPkg = (String) v.getTag();
        startInstall(context, posterPkg, context.getPackageName(), installSource);
        listener.onPosterClick(posterPkg, posterPkg);
    }

    private void startInstall(Context context, String url, String srcPkg, String category) {
        if (url != null) {
            String result = MarketLauncher.stripQueryParams(url);
            // The referrer is appended only when stripQueryParams returns the URL unchanged;
            // otherwise the original URL is opened as given.
            if (url.equals(result)) {
                url = MarketLauncher.appendReferrer(result, srcPkg, category);
            }
            Log.i(this.getClass().getSimpleName(), "assembleInstallSource: " + url);
            MarketLauncher.openStoreListing(context, url);
        }
    }
}
