/*
 * Shows themes two per row in a grid, with one optional poster row placed after the second theme
 * row. Callers feed themes and a poster through the public setters. rebuildRows turns these into
 * the rows list, which GridAdapter renders as either a pair of cells or a poster row, handing
 * poster binding to ThemeListListener. onMeasure derives the row size from the view width and
 * themeRatio, and layoutCell applies it to each row as it is bound. The view is also the
 * image-loading callback: it swaps placeholder, error and loaded images, tags finished URLs so
 * rebinding skips reloads, and records fetch timing when stats are on.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.RecyclerListener;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.model.PosterInfo;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.core.model.ThemeSection;
import com.lantavel.common.remotemodule.core.drawable.ResourceUtils;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.remotemodule.ui.stats.FetchStats;
import com.lantavel.common.remotemodule.ui.stats.TimeFormat;
import com.lantavel.common.util.FontProvider;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

/**
 * The view is its own cover click handler, its own recycler listener for cancelling image loads,
 * and its own image-loading callback, so all three are wired to this instance.
 */
public class CompatDoubleThemeAdsGridView extends GridView implements OnClickListener, RecyclerListener, ImageLoadingListener {
  private static final String TAG = CompatDoubleThemeAdsGridView.class.getSimpleName();
  private Context context = null;
  private LayoutInflater inflater = null;

  /**
   * Flattened rows that the adapter reads; each entry is a theme pair or a poster, and it is
   * rebuilt from themeInfos and adsInfo after every change to either.
   */
  private ArrayList<ThemeSection> rows;
  private GridAdapter adapter;

  /**
   * itemWidth spans the whole row inside the grid padding, both cells together; itemHeight is a
   * row height derived from half that width.
   */
  private int itemWidth = 0;
  private int itemHeight = 0;
  /**
   * Preview width divided by height; a value of 0 or less makes onMeasure keep the previous item
   * sizes.
   */
  private float themeRatio = 0;
  private boolean showTitle = false;
  private boolean showInstalled = true;
  /**
   * Reused Rect that receives itemBk's padding on each measure pass.
   */
  private Rect padding = null;
  private Drawable itemBk = null;
  private Drawable loadingBk = null;
  private Drawable loadingIcon = null;
  private Drawable loadErrorIcon = null;

  /**
   * Owned list: setThemeInfoList copies into it. It becomes null after release, which turns the
   * theme mutators into no-ops.
   */
  private ArrayList<ThemeInfo> themeInfos = null;
  private GestureDetector gestureDetector = null;
  private FetchStats statsFetcher = null;
  private ThemeListListener themeListListener = null;

  private Drawable coverDrawable;
  private Drawable selectedDrawable;
  private Drawable titleBackgroundDrawable;
  private int selectedTextColor;
  private int textColor;
  private Typeface typeface;
  private int textSize;
  private boolean useNewLayout = false;
  private PosterInfo adsInfo;
  private FontProvider typefaceSource;

  public CompatDoubleThemeAdsGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public CompatDoubleThemeAdsGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
  }

  /**
   * Runs from both constructors. It also creates and attaches the adapter, so the grid has an
   * adapter as soon as it is constructed.
   */
  private void readAttributes(Context ctx, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray ta = ctx.obtainStyledAttributes(attrs, RemoteUiResources.Styleable.CompatDoubleThemeAdsGridView, 0, 0);
      this.themeRatio = ta.getFloat(RemoteUiResources.Styleable.CompatDoubleThemeAdsGridView_adsListThemeRatio, 1.303f);
      this.itemBk = ta.getDrawable(RemoteUiResources.Styleable.CompatDoubleThemeAdsGridView_adsListItemBk);
      this.loadingBk = ta.getDrawable(RemoteUiResources.Styleable.CompatDoubleThemeAdsGridView_adsListLoadingBk);
      this.loadingIcon = ta.getDrawable(RemoteUiResources.Styleable.CompatDoubleThemeAdsGridView_adsListLoadingIcon);
      this.loadErrorIcon = ta.getDrawable(RemoteUiResources.Styleable.CompatDoubleThemeAdsGridView_adsListLoadErrorIcon);

      boolean isNeedTime = ta.getBoolean(RemoteUiResources.Styleable.CompatDoubleThemeAdsGridView_adsListNeedFetchStats, false);
      this.showTitle = ta.getBoolean(RemoteUiResources.Styleable.CompatDoubleThemeAdsGridView_adsListNeedTitle, true);
      this.showInstalled = ta.getBoolean(RemoteUiResources.Styleable.CompatDoubleThemeAdsGridView_adsListNeedInstalled, true);

      // Stats exist only when the attribute asks for them; setStatsEnabled can switch them later.
      if (isNeedTime) {
        statsFetcher = new FetchStats();
      } else {
        statsFetcher = null;
      }
      ta.recycle();
    } else {
      this.themeRatio = 1.303f;
      this.itemBk = null;
      this.loadingBk = null;
      this.loadingIcon = null;
      this.loadErrorIcon = null;
      this.showTitle = true;
      this.showInstalled = true;
      this.statsFetcher = null;
    }
    this.padding = new Rect();
    this.context = ctx;
    this.inflater = LayoutInflater.from(ctx);
    this.rows = new ArrayList<ThemeSection>();
    this.themeInfos = new ArrayList<ThemeInfo>();

    this.adapter = new GridAdapter();
    this.setAdapter(adapter);
    this.setSelector(RemoteUiResources.Drawable.remote_list_selector);
    this.setRecyclerListener(this);
    // Copied once here, so a later change to the fragment's static flag does not affect this
    // instance's layouts.
    this.useNewLayout = ThemeBaseFragment.useNewLayout;
  }

  /**
   * Only item sizes change here, not the grid's own measured size. Example: width 720, no grid
   * padding, itemBk padding 10 on every side, ratio 1.303 gives itemWidth 720, half 360, inner
   * width 340, 340/1.303 ≈ 260.9 truncated to 260, so itemHeight is 260 + 20 = 280.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (themeRatio > 0) {
      if (this.itemBk != null) {
        this.itemBk.getPadding(this.padding);
      } else {
        this.padding.set(0, 0, 0, 0);
      }
      int measuredWidth = this.getMeasuredWidth();
      if (measuredWidth > 0) {
        this.itemWidth = measuredWidth - (getPaddingLeft() + getPaddingRight()) - 0;
        int realItemWidth = itemWidth / 2;
        int preparedWidth = realItemWidth - (padding.left + padding.right);
        float preparedHeight = (float) preparedWidth / themeRatio;

        this.itemHeight = ((int) preparedHeight) + (padding.top + padding.bottom);
      }
    }
  }

  /**
   * If the detector consumes an event, the short-circuit skips super.onTouchEvent, so the grid's
   * own scrolling and selection never see that event.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean ret = false;
    if (gestureDetector != null) {
      ret = gestureDetector.onTouchEvent(event);
    }
    return ret || super.onTouchEvent(event);
  }

  /**
   * The tag is the ThemeInfo set in bindCellCover. If the cast fails, info stays null and the
   * listener is still called with null.
   */
  @Override
  public void onClick(View v) {
    ThemeInfo info = null;
    try {
      info = (ThemeInfo) v.getTag();
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (themeListListener != null) {
      themeListListener.onThemeClicked(info);
    }
  }

  /**
   * Cancels any pending load for the recycled view's image so a late result cannot land in a
   * reused cell. Views without a child of this id are left alone.
   */
  @Override
  public void onMovedToScrapHeap(View view) {
    ImageView image = view.findViewById(RemoteUiResources.Id.remote_theme_list_img);
    if (image != null) {
      ImageLoaderHelper.cancelDisplay(image);
    }
  }

  /**
   * Clearing the tag marks the image as not loaded, so a rebind before completion requests the URL
   * again.
   */
  @Override
  public void onLoadingStarted(String theUri, View theView) {
    if (theView instanceof ImageView) {
      ImageView image = (ImageView) theView;
      image.setScaleType(ScaleType.CENTER_INSIDE);
      image.setBackgroundDrawable(this.loadingBk);
      image.setImageDrawable(this.loadingIcon);
      image.setTag(null);
    }
    // Timing covers only URIs missing from the disk cache. remove drops any unfinished earlier
    // record for the same URI before a new start time is stored.
    if (statsFetcher != null && !ImageLoaderHelper.isDiskCached(theUri)) {
      statsFetcher.remove(theUri);
      statsFetcher.begin(theUri, System.currentTimeMillis());
    }
  }

  @Override
  public void onLoadingCancelled(String theUri, View theView) {
  }

  @Override
  public void onLoadingFailed(String theUri, View theView, FailReason theReason) {
    if (theView instanceof ImageView) {
      ImageView image = (ImageView) theView;
      // The error look needs both loadErrorIcon and loadingBk; otherwise the loading placeholder
      // stays in place.
      if (loadErrorIcon != null && loadingBk != null) {
        image.setScaleType(ScaleType.CENTER_INSIDE);
        image.setBackgroundDrawable(this.loadingBk);
        image.setImageDrawable(this.loadErrorIcon);
        image.setTag(null);
      }
    }
    // Only fetches that began timing in onLoadingStarted are finished. The listener is notified
    // only when ImageLoaderHelper.isNotFailed accepts the reason.
    if (statsFetcher != null && statsFetcher.isPending(theUri)) {
      statsFetcher.finish(theUri, System.currentTimeMillis(), false);
      if (ImageLoaderHelper.isNotFailed(theReason)) {
        if (themeListListener != null) {
          themeListListener.onThemeImageLoaded(theUri, false);
        }
      }
    }
  }

  @Override
  public void onLoadingComplete(String theUri, View theView, Bitmap theLoadedImage) {
    if (theView instanceof ImageView) {
      ImageView image = (ImageView) theView;
      // A null bitmap leaves the placeholder and a null tag. A real bitmap stores its URI as the
      // tag, which loadCellImage compares to skip reloading.
      if (theLoadedImage != null) {
        image.setScaleType(ScaleType.CENTER_CROP);
        image.setImageBitmap(theLoadedImage);
        image.setBackgroundDrawable(null);
        image.setTag(theUri);
      }
    }
    if (statsFetcher != null && statsFetcher.isPending(theUri)) {
      statsFetcher.finish(theUri, System.currentTimeMillis(), true);
      if (themeListListener != null) {
        themeListListener.onThemeImageLoaded(theUri, true);
      }
    }
  }

  /**
   * clearImages runs before the adapter is detached, while the children are still present.
   * Afterwards themeInfos and adapter are null, so the add, remove and set-list calls do nothing.
   */
  public void release() {
    this.clearImages();
    this.setAdapter(null);
    this.themeInfos.clear();
    this.rows.clear();
    this.themeInfos = null;
    this.adapter = null;
    this.loadingBk = null;
    this.loadErrorIcon = null;
    this.loadingIcon = null;
    this.statsFetcher = null;
    this.themeListListener = null;
    this.gestureDetector = null;
  }

  /**
   * Each direct child is cast to ImageView; a child of another class throws on the cast, which is
   * swallowed, so that child is skipped.
   */
  private void clearImages() {
    int n = getChildCount();
    for (int i = 0; i < n; i++) {
      try {
        ImageView v = (ImageView) this.getChildAt(i);
        if (v != null) {
          v.setImageBitmap(null);
        }
      } catch (Exception e) {
      }
    }
  }

  /**
   * requestLayout reruns onMeasure, whose item height depends on this drawable's padding.
   */
  public void setItemBk(Drawable bk) {
    this.itemBk = bk;
    requestLayout();
    invalidate();
  }

  /**
   * These drawables are applied only by bindCellState, so they take effect only with the new
   * layout.
   */
  public void setDrawables(Drawable cover, Drawable selected, Drawable titleBackground) {
    this.coverDrawable = cover;
    this.selectedDrawable = selected;
    this.titleBackgroundDrawable = titleBackground;
    requestLayout();
    invalidate();
  }

  /**
   * A color of 0 leaves the title color unchanged. No refresh is triggered, so the colors apply at
   * the next bind.
   */
  public void setTextColors(int selectedColor, int normalColor) {
    this.selectedTextColor = selectedColor;
    this.textColor = normalColor;
  }

  /**
   * errorIcon is shown only when loadingBk is also non-null; see onLoadingFailed.
   */
  public void setLoadingDrawables(Drawable loadingBk, Drawable loadingIcon, Drawable errorIcon) {
    this.loadingBk = loadingBk;
    this.loadingIcon = loadingIcon;
    this.loadErrorIcon = errorIcon;
  }

  public void setThemeRatio(float themeRatio) {
    this.themeRatio = themeRatio;
    requestLayout();
    invalidate();
  }

  /**
   * Counts themes, not adapter rows, so the poster row and pairing are not included.
   */
  public int getItemCount() {
    return this.themeInfos == null ? 0 : this.themeInfos.size();
  }

  /**
   * Entries are copied, so later edits to the caller's list do not reach the grid.
   */
  public void setThemeInfoList(ArrayList<ThemeInfo> themeInfos) {
    if (this.themeInfos != null) {
      this.themeInfos.clear();
      this.themeInfos.addAll(themeInfos);
      rebuildRows();
      this.adapter.notifyDataSetChanged();
    }
  }

  /**
   * Passing null removes the poster row on the rebuild.
   */
  public void setAdsInfo(PosterInfo info) {
    this.adsInfo = info;
    rebuildRows();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Example with five themes and a poster: [t0,t1], [t2,t3], poster, [t4,null]. The poster follows
   * row index 1, so at least three themes are needed before it appears. With an odd count the last
   * right slot is null, and bindCell hides it.
   */
  private void rebuildRows() {
    rows.clear();
    if (themeInfos != null) {
      ThemeSection section;
      ThemeInfo info1;
      ThemeInfo info2;
      int size = themeInfos.size();
      int row = 0;
      for (int i = 0; i < size; i += 2) {
        section = new ThemeSection();
        section.themes = new ThemeInfo[2];
        info1 = themeInfos.get(i);
        section.themes[0] = info1;
        if (i + 1 >= size) {
          info2 = null;
        } else {
          info2 = themeInfos.get(i + 1);
        }
        section.themes[1] = info2;
        section.type = TYPE_NORMAL;
        rows.add(section);
        if (adsInfo != null && ADS_THIRD_INDEX == row) {
          section = new ThemeSection();
          section.poster = adsInfo;
          section.type = TYPE_ADS;
          rows.add(section);
        }
        row++;
      }
    }
  }

  /**
   * Themes are matched by packageName. A match is updated in place with copyFrom and keeps its
   * position; a new theme is appended. A theme with a null packageName never matches, so it is
   * always appended.
   */
  public void addOrUpdateTheme(ThemeInfo theme) {
    if (theme != null) {
      if (themeInfos != null) {
        ThemeInfo tmp = findTheme(theme.packageName);
        if (tmp == null) {
          themeInfos.add(theme);
        } else {
          tmp.copyFrom(theme);
        }
        rebuildRows();
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Only the first entry with this packageName is removed.
   */
  public void removeTheme(String packageName) {
    if (packageName != null && themeInfos != null) {
      ThemeInfo theme = findTheme(packageName);
      if (theme != null) {
        themeInfos.remove(theme);
        rebuildRows();
        adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Every theme whose packageName equals the argument is marked used and all others cleared;
   * entries with a null packageName keep their flag. A null argument clears every flag.
   */
  public void setCurrentTheme(String packageName) {
    if (themeInfos != null) {
      ThemeInfo theme;
      for (int i = 0; i < themeInfos.size(); i++) {
        theme = themeInfos.get(i);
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

  /**
   * TIME_NO_INFO signals that stats are disabled.
   */
  public int getSingleImageFetchTime() {
    return statsFetcher != null ? statsFetcher.getSingleFetchTime() : TimeFormat.TIME_NO_INFO;
  }

  /**
   * Uses the same TIME_NO_INFO sentinel as the fetch time when stats are off.
   */
  public int getImageFetchSuccessPercent() {
    return statsFetcher != null ? statsFetcher.getFetchSuccessPercent() : TimeFormat.TIME_NO_INFO;
  }

  public void setThemeListListener(ThemeListListener themeListListener) {
    this.themeListListener = themeListListener;
  }

  /**
   * See onTouchEvent: events this detector consumes do not reach the grid.
   */
  public void setGestureDetector(GestureDetector detector) {
    this.gestureDetector = detector;
  }

  /**
   * Affects only bindCellFlags; the new layout always hides the downloaded mark.
   */
  public void setShowInstalled(boolean showInstalled) {
    this.showInstalled = showInstalled;
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  public void setShowTitle(boolean showTitle) {
    this.showTitle = showTitle;
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Disabling discards the collected stats; enabling again starts from an empty FetchStats.
   */
  public void setStatsEnabled(boolean enabled) {
    if (enabled) {
      if (statsFetcher == null) {
        statsFetcher = new FetchStats();
      }
    } else {
      statsFetcher = null;
    }
  }

  /**
   * Linear scan that returns the first match. A null argument returns null, because equals(null)
   * is false.
   */
  public ThemeInfo findTheme(String packageName) {
    ThemeInfo info = null;
    if (themeInfos != null) {
      ThemeInfo tmp;
      for (int i = 0; i < themeInfos.size(); i++) {
        tmp = themeInfos.get(i);
        if (tmp != null && tmp.packageName != null && tmp.packageName.equals(packageName)) {
          info = tmp;
          break;
        }
      }
    }
    return info;
  }

  /**
   * The type of cell
   * <p/>
   * cell : show theme info
   * ads: show poster info
   */
  private static final int TYPE_NORMAL = 1;
  /**
   * These values are returned directly as view types, so each must stay below getViewTypeCount's
   * 3.
   */
  private static final int TYPE_ADS = 2;

  // the ads row is inserted after this theme row, so it becomes the third entry
  private static final int ADS_THIRD_INDEX = 1;

  /**
   * onAdsBound receives this view as the loading listener, so poster images get the same
   * placeholder, error and stats handling as theme previews.
   */
  public interface ThemeListListener {
    void onThemeClicked(ThemeInfo themeInfo);

    void onAdsBound(ThemeItemHolder viewHolder, PosterInfo poster, ImageLoadingListener imageLoadListener);

    void onThemeImageLoaded(String theUri, boolean loadSuccess);
  }

  /**
   * The holder is stored as the view's tag so getView can reuse it when the view is recycled;
   * coverView is the one sizeAdsContainer resizes.
   */
  private ThemeItemHolder createAdsHolder(View convertView) {
    ThemeItemHolder viewHolder = new ThemeItemHolder();
    viewHolder.rootContainer = (ViewGroup) convertView;
    viewHolder.coverView = convertView.findViewById(RemoteUiResources.Id.remote_compat_double_ads_poster_container);
    viewHolder.imageContainer = convertView.findViewById(RemoteUiResources.Id.remote_compat_double_ads_tag_container);
    viewHolder.thumbnail = convertView.findViewById(RemoteUiResources.Id.remote_compat_double_ads_tag);
    viewHolder.coverOverlay = convertView.findViewById(RemoteUiResources.Id.remote_compat_double_ads_poster);
    viewHolder.downloadedIcon = convertView.findViewById(RemoteUiResources.Id.remote_compat_double_ads_icon);
    viewHolder.titleView = convertView.findViewById(RemoteUiResources.Id.remote_compat_double_ads_title);
    viewHolder.subtitleView = convertView.findViewById(RemoteUiResources.Id.remote_compat_double_ads_desc);
    viewHolder.priceView = convertView.findViewById(RemoteUiResources.Id.remote_compat_double_ads_action);

    convertView.setTag(viewHolder);
    return viewHolder;
  }

  /**
   * The listener does the poster-specific binding; without a listener the row shows only its
   * background and sizing.
   */
  private void bindAds(ThemeItemHolder holder, PosterInfo poster) {
    applyItemBk(holder.rootContainer, this.itemBk);
    sizeAdsContainer(holder, poster);
    if (themeListListener != null) {
      themeListListener.onAdsBound(holder, poster, this);
    }
  }

  /**
   * A null bk clears the background on every call. A non-null bk is applied once per container:
   * the original is stored under the tag key, and later calls that find it skip. The view gets a
   * clone rather than the shared drawable.
   */
  private void applyItemBk(View container, Drawable bk) {
    if (container != null) {
      if (bk == null) {
        container.setBackgroundDrawable(bk);
      } else {
        try {
          Drawable old = (Drawable) container.getTag(RemoteUiResources.Integer.remote_item_bk_tag_key);
          if (old == null) {
            container.setBackgroundDrawable(ResourceUtils.cloneDrawable(context, bk));
            container.setTag(RemoteUiResources.Integer.remote_item_bk_tag_key, bk);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Example: a 600x300 poster gives ratio 2, and a container measured at 680 wide becomes 340
   * tall.
   */
  private void sizeAdsContainer(ThemeItemHolder viewHolder, PosterInfo poster) {
    View container = viewHolder.coverView;
    float ratio = (float) poster.width / poster.height;
    if (container instanceof FrameAdsContainer) {
      FrameAdsContainer frameAdsContainer = (FrameAdsContainer) container;
      frameAdsContainer.setRatio(ratio);
    }
    // The old layout resizes only after the container has been measured, so the first bind of a
    // freshly inflated view keeps its inflated size.
    if (!useNewLayout) {
      int width = container.getMeasuredWidth();
      if (container != null && width > 0 && poster.width > 0 && poster.height > 0) {
        int targetH = (int) (width / ratio);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params == null) {
          params = new LinearLayout.LayoutParams(width, targetH);
        } else {
          params.width = width;
          params.height = targetH;
        }
        container.setLayoutParams(params);
      }
    }
  }

  /**
   * Two cell holders map the left and right id sets of one row layout; container is the row view
   * that layoutCell sizes.
   */
  private RowHolder createRowHolder(View convertView) {
    RowHolder viewHolder = new RowHolder();
    viewHolder.container = convertView.findViewById(RemoteUiResources.Id.remote_compat_theme_container);

    viewHolder.left.cellContainer = convertView.findViewById(RemoteUiResources.Id.remote_compat_theme_container1);
    viewHolder.left.image = convertView.findViewById(RemoteUiResources.Id.remote_compat_theme_list_img);
    viewHolder.left.title = convertView.findViewById(RemoteUiResources.Id.remote_compat_theme_list_title);
    viewHolder.left.selectedMark = convertView.findViewById(RemoteUiResources.Id.remote_compat_theme_list_selected);
    viewHolder.left.downloadedMark = convertView.findViewById(RemoteUiResources.Id.remote_compat_theme_list_downloaded);
    viewHolder.left.cover = convertView.findViewById(RemoteUiResources.Id.remote_compat_theme_cover);
    viewHolder.left.titleBackground = convertView.findViewById(RemoteUiResources.Id.remote_theme_list_title_background1);

    viewHolder.right.cellContainer = convertView.findViewById(RemoteUiResources.Id.remote_compat_theme_container2);
    viewHolder.right.image = convertView.findViewById(RemoteUiResources.Id.remote_compat_theme_list_img2);
    viewHolder.right.title = convertView.findViewById(RemoteUiResources.Id.remote_theme_list_title2);
    viewHolder.right.selectedMark = convertView.findViewById(RemoteUiResources.Id.remote_compat_theme_list_selected2);
    viewHolder.right.downloadedMark = convertView.findViewById(RemoteUiResources.Id.remote_compat_theme_list_downloaded2);
    viewHolder.right.cover = convertView.findViewById(RemoteUiResources.Id.remote_compat_theme_cover2);
    viewHolder.right.titleBackground = convertView.findViewById(RemoteUiResources.Id.remote_theme_list_title_background2);
    convertView.setTag(viewHolder);
    return viewHolder;
  }

  /**
   * An empty slot becomes INVISIBLE rather than GONE, so the left cell keeps its half of the row.
   * bindCellCover makes the slot visible again when it is reused.
   */
  private void bindCell(RowHolder.CellHolder cell, ThemeInfo info) {
    if (info != null) {
      loadCellImage(cell, info);
      bindCellTitle(cell, info);
      bindCellCover(cell, info);
      if (useNewLayout) {
        bindCellState(cell, info);
      } else {
        bindCellFlags(cell, info);
      }
    } else {
      if (cell.cellContainer != null) {
        cell.cellContainer.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Used for the new layout. The title color changes only when a selected mark exists, and the
   * downloaded mark is always hidden.
   */
  public void bindCellState(RowHolder.CellHolder cell, ThemeInfo info) {
    if (cell.selectedMark != null) {
      if (info.used) {
        if (selectedTextColor != 0) {
          cell.title.setTextColor(selectedTextColor);
        }
      } else {
        if (textColor != 0) {
          cell.title.setTextColor(textColor);
        }
      }
      cell.selectedMark.setVisibility(info.used ? View.VISIBLE : View.GONE);
    }
    if (cell.downloadedMark != null) {
      cell.downloadedMark.setVisibility(View.GONE);
    }
    // The typeface and size are fetched from typefaceSource until both are usable, then cached in
    // fields shared by all cells. setTextSize(float) treats the value as scaled pixels.
    if ((typeface == null || textSize <= 0) && typefaceSource != null) {
      typeface = typefaceSource.getDefaultTypeface();
      textSize = typefaceSource.getTextSize();
    }
    if (typeface != null) {
      cell.title.setTypeface(typeface);
    }
    if (textSize > 0) {
      cell.title.setTextSize(textSize);
    }

    if (cell.cover != null) {
      applyItemBk(cell.cover, coverDrawable);
    }
    if (cell.selectedMark != null) {
      applyItemBk(cell.selectedMark, selectedDrawable);
    }
    if (cell.titleBackground != null) {
      applyItemBk(cell.titleBackground, titleBackgroundDrawable);
    }
  }

  /**
   * Used for the old layout: the installed mark also depends on showInstalled.
   */
  public void bindCellFlags(RowHolder.CellHolder cell, ThemeInfo info) {
    if (cell.selectedMark != null) {
      cell.selectedMark.setVisibility(info.used ? View.VISIBLE : View.GONE);
    }

    if (cell.downloadedMark != null) {
      if (showInstalled) {
        cell.downloadedMark.setVisibility(info.installed ? View.VISIBLE : View.GONE);
      } else {
        cell.downloadedMark.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The tag holds the last URL that finished loading; onLoadingStarted clears it, so a cell still
   * loading is requested again when rebound.
   */
  public void loadCellImage(RowHolder.CellHolder cell, ThemeInfo info) {
    if (cell.image != null) {
      if (info.previewUrl != null) {
        String last = (String) cell.image.getTag();
        boolean needLoad = last == null || !last.equals(info.previewUrl);
        if (needLoad) {
          ImageLoaderHelper.displayImage(info.previewUrl, cell.image, this, null);
        }
      }
    }
  }

  /**
   * When hidden the title is GONE, and its text is not updated.
   */
  public void bindCellTitle(RowHolder.CellHolder cell, ThemeInfo info) {
    if (cell.title != null) {
      if (showTitle) {
        cell.title.setText(info.name);
        cell.title.setVisibility(View.VISIBLE);
      } else {
        cell.title.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The cover is the click target, and its tag is the ThemeInfo that onClick reads back.
   */
  public void bindCellCover(RowHolder.CellHolder cell, ThemeInfo info) {
    if (cell.cover != null) {
      cell.cover.setTag(info);
      cell.cover.setOnClickListener(this);
    }

    if (cell.cellContainer != null) {
      if (itemBk != null) {
        applyItemBk(cell.cellContainer, this.itemBk);
      }
      cell.cellContainer.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Non-static inner classes, so every holder keeps a reference to the grid.
   */
  private class RowHolder {
    View container;
    CellHolder left = new CellHolder();
    CellHolder right = new CellHolder();

    public RowHolder() {
    }

    private class CellHolder {
      View cellContainer;
      ImageView image; // theme preview
      TextView title; // theme title
      ImageView selectedMark; // applied theme's flag
      ImageView downloadedMark; // downloaded theme's flag

      View cover;
      View titleBackground;
    }
  }

  /**
   * Returns -1 after release, when themeInfos is null; otherwise it counts the themes marked
   * installed.
   */
  public int getExternalThemeNum() {
    int num = -1;
    if (themeInfos != null) {
      num = 0;
      for (int i = 0; i < themeInfos.size(); i++) {
        if (themeInfos.get(i).installed) {
          num++;
        }
      }
    }
    return num;
  }

  public void setTypefaceListener(FontProvider listener) {
    this.typefaceSource = listener;
  }

  private class GridAdapter extends BaseAdapter {
    @Override
    public int getViewTypeCount() {
      // Three types are declared while rows use only 1 and 2; both stay below the count, as the
      // adapter contract requires.
      return 3;
    }

    @Override
    public int getItemViewType(int position) {
      if (rows != null && position < rows.size()) {
        return rows.get(position).type;
      }
      // IGNORE_ITEM_VIEW_TYPE keeps views for out-of-range positions from being recycled.
      return Adapter.IGNORE_ITEM_VIEW_TYPE;
    }

    /**
     * A recycled view is reused through its tag. If the tag holds the other holder type, the cast
     * fails, the holder stays null and the view is returned unbound. The layout file is chosen by
     * useNewLayout only when inflating.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (rows != null && position >= 0 && position < rows.size()) {
        ThemeSection section = rows.get(position);
        if (section != null) {
          if (TYPE_NORMAL == section.type) {
            if (section.themes != null && section.themes.length > 0) {
              RowHolder rh = null;
              if (convertView == null) {
                if (useNewLayout) {
                  convertView = inflater.inflate(RemoteUiResources.Layout.new_remote_compat_theme_list_item, null);
                } else {
                  convertView = inflater.inflate(RemoteUiResources.Layout.remote_compat_theme_list_item, null);
                }
                rh = createRowHolder(convertView);
              } else {
                try {
                  rh = (RowHolder) convertView.getTag();
                } catch (Exception e) {
                  //if the return view is a different view type, ClassCastException may be thrown
                  e.printStackTrace();
                }
              }
              if (rh != null) {
                bindCell(rh.left, section.themes[0]);
                bindCell(rh.right, section.themes[1]);
                // Applies the sizes from the latest onMeasure to the whole row container.
                layoutCell(rh.container);
              }
            }
          } else if (TYPE_ADS == section.type) {
            if (section.poster != null) {
              ThemeItemHolder ih = null;
              if (convertView == null) {
                if (useNewLayout) {
                  convertView = inflater.inflate(RemoteUiResources.Layout.new_remote_compat_double_ads_item, null);
                } else {
                  convertView = inflater.inflate(RemoteUiResources.Layout.remote_compat_double_ads_item, null);
                }

                ih = createAdsHolder(convertView);
              } else {
                try {
                  ih = (ThemeItemHolder) convertView.getTag();
                } catch (Exception e) {
                  //if the return view is a different view type, ClassCastException may be thrown
                  e.printStackTrace();
                }
              }
              if (ih != null) {
                bindAds(ih, section.poster);
              }
            }
          }
        }
      }
      return convertView;
    }

    @Override
    public int getCount() {
      // Counts rows, including the poster row, not themes.
      return CompatDoubleThemeAdsGridView.this.rows == null ? 0 : CompatDoubleThemeAdsGridView.this.rows.size();
    }

    @Override
    public Object getItem(int position) {
      return CompatDoubleThemeAdsGridView.this.rows == null ? null : CompatDoubleThemeAdsGridView.this.rows.get(position);
    }

    @Override
    public long getItemId(int position) {
      // The position is used as the id, so ids change whenever rows are rebuilt.
      return position;
    }

    /**
     * With the new layout the title strip's dimension is added, e.g. itemHeight 280 plus a 40 px
     * dimension gives 320. When the row has no params, new ones use itemHeight without that
     * addition.
     */
    private void layoutCell(View cell) {
      ViewGroup.LayoutParams params = cell.getLayoutParams();
      if (params != null) {
        params.width = CompatDoubleThemeAdsGridView.this.itemWidth;
        if (useNewLayout) {
          params.height = CompatDoubleThemeAdsGridView.this.itemHeight + (int) context.getResources().getDimension(RemoteUiResources.Dimen.new_remote_item_title_height);
        } else {
          params.height = CompatDoubleThemeAdsGridView.this.itemHeight;
        }
      } else {
        params = new AbsListView.LayoutParams(CompatDoubleThemeAdsGridView.this.itemWidth, CompatDoubleThemeAdsGridView.this.itemHeight);
      }

      cell.setLayoutParams(params);
    }
  }
}
