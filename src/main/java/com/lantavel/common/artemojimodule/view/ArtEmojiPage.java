/*
 * Shows one page of the art-emoji pager in one of two modes: a staggered grid of emoji strings
 * from a package, or a single poster image for a suggested app. bindData picks the mode from the
 * PanelConfig and switches the grid and poster container visible or gone. The poster is loaded
 * through ImageLoaderHelper with this view as the load listener, so the loading callbacks style
 * it. Grid taps come from EmojiGridAdapter through onItemClick and go to the PageListener. A tap
 * on the poster cover logs the click, opens the store listing and then tells the listener. The
 * panel's pager reuses pages: it calls clear on recycle, then setPlaceholders, setListener and
 * setData on bind.
 */
package com.lantavel.common.artemojimodule.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantavel.common.artemojimodule.R;
import com.lantavel.common.artemojimodule.analytics.ArtEmojiTracker;
import com.lantavel.common.artemojimodule.model.PanelConfig;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.model.SuggestItem;
import com.lantavel.common.util.MarketLauncher;

public class ArtEmojiPage
        extends FrameLayout
        implements View.OnClickListener, com.nostra13.universalimageloader.core.listener.ImageLoadingListener, EmojiGridAdapter.ItemClickListener {
    private String packageName = null;
    private PanelConfig data = null;
    private PageListener listener = null;

    private Drawable backgroundDrawable = null;
    private Drawable loadingDrawable = null;
    private Drawable failedDrawable = null;

    private RecyclerView list = null;
    private EmojiGridAdapter adapter = null;
    private StaggeredGridLayoutManager layoutManager = null;
    private ViewGroup posterContainer = null;
    private ImageView poster = null;
    private View posterCover = null;
    private int columnNum = 0;
    private float posterRatio = 0;
    private int padding = 0;

    public ArtEmojiPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtEmojiPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Runs from the constructor, before inflation finishes, so the layout manager and adapter
     * already exist when onFinishInflate attaches them to the list. The poster ratio is read as a
     * raw float through TypedValue.
     */
    private void init(Context context, AttributeSet attrs) {
        Resources r = context.getResources();
        columnNum = r.getInteger(R.integer.art_emoji_page_column_num);
        padding = r.getDimensionPixelSize(R.dimen.art_emoji_page_padding);
        TypedValue typedValue = new TypedValue();
        r.getValue(R.dimen.art_emoji_poster_ratio, typedValue, true);
        posterRatio = typedValue.getFloat();
        layoutManager = new StaggeredGridLayoutManager(columnNum, StaggeredGridLayoutManager.VERTICAL);
        adapter = new EmojiGridAdapter(context);
        adapter.setItemClickListener(this);
        data = null;
        // The host package name becomes the referrer name in reportInstallSource.
        packageName = context.getPackageName();
    }

    @Override
    protected void onFinishInflate() {
        list = findViewById(R.id.art_emoji_page_list);
        posterContainer = findViewById(R.id.art_emoji_page_poster_container);
        poster = findViewById(R.id.art_emoji_page_poster);
        posterCover = findViewById(R.id.art_emoji_page_poster_cover);
        // The cover takes the poster clicks. onClick acts only when the bound data holds a
        // suggestion.
        posterCover.setOnClickListener(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
    }

    /**
     * Poster and cover are measured again after super.onMeasure, so these exact sizes replace what
     * the frame gave them. The height is the page height less padding on both sides, and the width
     * follows posterRatio. A non-positive ratio, an UNSPECIFIED height or a zero height keeps the
     * default measurement.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (posterRatio <= 0) {
            return;
        }

        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (hMode == MeasureSpec.UNSPECIFIED || h <= 0) {
            return;
        }

        // Example: a height of 300 px with 10 px padding and ratio 0.75 gives h = 280 and w = 210.
        h -= padding * 2;
        int w = (int) (h * posterRatio);
        if (poster != null) {
            poster.measure(
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
            );
        }

        if (posterCover != null) {
            posterCover.measure(
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
            );
        }
    }

    @Override
    public void onClick(View v) {
        if (data != null && data.suggestItem != null) {
            String pkgName = data.suggestItem.data;
            // Both tracker arguments are the suggestion's data string, so the event's pkg and
            // dst_pkg hold the same value.
            ArtEmojiTracker.reportItemClick(getContext(), data.suggestItem.data, pkgName);
            // The store listing opens before the listener is told. The listener is the panel,
            // which only asks its own owner to refresh.
            reportInstallSource(getContext(), data.suggestItem.data, packageName, "art_emoji");
            if (listener != null) {
                listener.onSuggestClick(data.suggestItem);
            }
        }
    }

    @Override
    public void onItemClick(String item) {
        this.listener.onTextSelected(item);
    }

    public void setData(PanelConfig data) {
        this.data = data;
        bindData(this.data);
    }

    public void setPlaceholders(Drawable backgroundDrawable, Drawable loadingDrawable, Drawable failedDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        this.loadingDrawable = loadingDrawable;
        this.failedDrawable = failedDrawable;
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    /**
     * Called when the pager recycles this page. It cancels any pending poster load before dropping
     * the image, empties the grid and drops the listener, so setListener must run again before the
     * page is reused.
     */
    public void clear() {
        if (poster != null) {
            ImageLoaderHelper.cancelDisplay(poster);
            poster.setImageDrawable(null);
        }

        data = null;
        if (adapter != null) {
            adapter.setItems(null, null);
        }

        listener = null;
    }

    /**
     * A package page takes priority over a suggestion when both are present; with neither,
     * the views are left as they were.
     */
    public void bindData(PanelConfig data) {
        this.data = data;
        if (this.data == null) {
            if (adapter != null) {
                adapter.setItems(null, null);
            }
        } else if (this.data.pkg != null) {
            if (adapter != null) {
                // The adapter keeps this very list, so later edits to pkg.items, such as the
                // panel's recent-list update, show once the grid is bound or notified again.
                adapter.setItems(this.data.pkg.items, this.data.pkg.pkgName);
            }
            if (posterContainer != null) {
                posterContainer.setVisibility(GONE);
            }
            if (list != null) {
                list.setVisibility(VISIBLE);
            }
        } else if (this.data.suggestItem != null) {
            if (list != null) {
                list.setVisibility(GONE);
            }
            if (posterContainer != null) {
                posterContainer.setVisibility(VISIBLE);
            }
            if (poster != null) {
                // Passing this as the listener lets the loading callbacks below put placeholders
                // and then the final bitmap into the poster.
                ImageLoaderHelper.displayImage(this.data.suggestItem.imgUrl, poster, this, null);
            }
        }
    }

    /**
     * The adapter applies this background and the text color only when it creates a view holder,
     * so holders made before the call keep their old look.
     */
    public void setItemBackgroundDrawable(Drawable d) {
        this.adapter.setItemBackground(d);
    }

    public void setItemTextColor(int color) {
        this.adapter.setItemTextColor(color);
    }

    /**
     * The placeholder is applied only when setPlaceholders gave a loading drawable; with null, the
     * view is left as it is. The background drawable is set with it and removed again on success.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (view instanceof ImageView) {
            ImageView imgView = (ImageView) view;
            if (this.loadingDrawable != null) {
                imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgView.setBackgroundDrawable(backgroundDrawable);
                imgView.setImageDrawable(this.loadingDrawable);
            }
        }

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        if (view instanceof ImageView) {
            ImageView imgView = (ImageView) view;
            if (this.failedDrawable != null) {
                imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imgView.setBackgroundDrawable(backgroundDrawable);
                imgView.setImageDrawable(this.failedDrawable);
            }
        }

    }

    /**
     * A successful load switches to CENTER_CROP so the bitmap fills the poster, and it removes the
     * placeholder background. A null bitmap leaves the placeholder showing.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view instanceof ImageView) {
            ImageView imgView = (ImageView) view;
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
     * Opens the store listing for referee. When MarketLauncher.stripQueryParams returns the string
     * unchanged, a referrer built from this app's package name and the channel is appended. A
     * referee the strip call changed is passed through as given. A null referee does nothing.
     */
    private void reportInstallSource(Context context, String referee, String name, String channel) {
        if (referee != null) {
            String stripped = MarketLauncher.stripQueryParams(referee);
            if (referee.equals(stripped)) {
                referee = MarketLauncher.appendReferrer(stripped, name, channel);
            }
            Log.i(getClass().getSimpleName(), "assembleInstallSource: " + referee);
            MarketLauncher.openStoreListing(context, referee);
        }
    }

    /**
     * The panel implements this: onSuggestClick follows a poster tap and onTextSelected follows a
     * grid tap.
     */
    public static interface PageListener {
        public void onSuggestClick(SuggestItem data);

        public void onTextSelected(String content);
    }
}
