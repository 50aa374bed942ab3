/*
 * A GridView that shows a list of themes as fixed-ratio thumbnail cells, with one advertising
 * poster cell slotted in at display position 1. Callers feed ThemeInfo objects through
 * setThemeInfoList, addOrUpdateTheme and removeTheme, and the poster through setAdsInfo.
 * refreshDisplayItems then rebuilds the displayItems sections that the inner ThemeAdapter reads.
 * onMeasure derives the cell size from the column count, spacing and ratio, and getView applies it
 * to each theme cell. The view is the ImageLoadingListener for every thumbnail, so the loading
 * callbacks swap placeholder drawables, tag each image with its loaded URL and feed optional
 * FetchStats timings. After release() the theme list and adapter are null, so the mutators become
 * no-ops.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.drawable.ResourceUtils;
import com.lantavel.common.remotemodule.core.model.PosterInfo;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.core.model.ThemeSection;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.remotemodule.ui.stats.FetchStats;
import com.lantavel.common.remotemodule.ui.stats.TimeFormat;
import com.lantavel.common.util.GridViewUtils;

import java.util.ArrayList;

public class CompatSingleThemeAdsGridView extends GridView implements
		View.OnClickListener, AbsListView.RecyclerListener, ImageLoadingListener {

	private final static String logTag = CompatSingleThemeAdsGridView.class
			.getSimpleName();

	// 广告在列表中的位置
	private int adsPosition = 1;

	// 广告信息
	private PosterInfo adsInfo;

	private Context context;
	private LayoutInflater inflater;

	/**
	 * Cell size in pixels, recomputed on every measure pass and pushed onto each theme cell by
	 * setItemSize.
	 */
	private int itemWidth;
	private int itemHeight;

	private float ratio; // 图片长宽比
	private boolean needTitle; // 是否需要显示主题的名字
	private boolean needInstalled = true; // 是否需要显示下载过的标记

	/**
	 * Filled from itemBackground's own padding, so the image area excludes the background's border
	 * when the height is derived.
	 */
	private Rect itemPadding; // 每个item上的padding值
	// 背景图
	private Drawable itemBackground;
	// 载入中的背景图
	private Drawable loadingBackground;
	// 载入中的图标
	private Drawable loadingIcon;
	// 载入失败时显示的图标
	private Drawable loadErrorIcon;

	// 要展示的项目
	private ArrayList<ThemeSection> displayItems;
	// 要显示的主题
	private ArrayList<ThemeInfo> themeInfos;

	// 适配器
	private ThemeAdapter adapter;

	// 手势识别
	private GestureDetector gestureDetector;

	/**
	 * Null means fetch statistics are off; setStatsEnabled can create or drop it at runtime.
	 */
	private FetchStats imageStats;

	// 监听主题列表的变化
	private ThemeListListener themeListListener;

	public CompatSingleThemeAdsGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		initAttributes(context, attrs);
	}

	public CompatSingleThemeAdsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAttributes(context, attrs);
	}

	/**
	 * Reads the ThemeListView styleable attributes, falling back to the same defaults when no
	 * AttributeSet is given, then creates the lists and adapter every other method depends on.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {

		if (null != attrs) {
			TypedArray array = context.obtainStyledAttributes(attrs,
					RemoteUiResources.Styleable.ThemeListView, 0, 0);
			// The 1.303 default means a cell is about 1.3 times wider than its image is tall.
			ratio = array
					.getFloat(
							RemoteUiResources.Styleable.ThemeListView_listThemeRatio,
							1.303f);
			itemBackground = array
					.getDrawable(RemoteUiResources.Styleable.ThemeListView_listItemBk);
			loadingBackground = array
					.getDrawable(RemoteUiResources.Styleable.ThemeListView_listLoadingBk);
			loadingIcon = array
					.getDrawable(RemoteUiResources.Styleable.ThemeListView_listLoadingIcon);
			loadErrorIcon = array
					.getDrawable(RemoteUiResources.Styleable.ThemeListView_listLoadErrorIcon);
			boolean needFetchStats = array
					.getBoolean(
							RemoteUiResources.Styleable.ThemeListView_listNeedFetchStats,
							false);
			needTitle = array
					.getBoolean(
							RemoteUiResources.Styleable.ThemeListView_listNeedTitle,
							true);
			needInstalled = array
					.getBoolean(
							RemoteUiResources.Styleable.ThemeListView_listNeedInstalled,
							true);

			// Fetch statistics are kept only when the attribute asks for them. While imageStats is
			// null the getters return TIME_NO_INFO.
			if (needFetchStats) {
				imageStats = new FetchStats();
			} else {
				imageStats = null;
			}

			array.recycle();
		} else {
			ratio = 1.303f;
			itemBackground = null;
			loadingBackground = null;
			loadingIcon = null;
			loadErrorIcon = null;
			needTitle = true;
			needInstalled = true;
			imageStats = null;
		}

		itemPadding = new Rect();

		this.context = context;
		inflater = LayoutInflater.from(context);
		displayItems = new ArrayList<ThemeSection>();
		themeInfos = new ArrayList<ThemeInfo>();
		adapter = new ThemeAdapter();
		// The adapter must exist before any setter runs, because those setters call
		// notifyDataSetChanged on it.
		setAdapter(adapter);

		setSelector(RemoteUiResources.Drawable.remote_list_selector);

		// Registering as recycler listener makes onMovedToScrapHeap fire, so image loads for
		// recycled cells get cancelled.
		setRecyclerListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// A ratio of zero or less leaves the previous itemWidth and itemHeight untouched rather
		// than dividing by it.
		if (ratio > 0) {

			if (null != itemBackground) {
				itemBackground.getPadding(itemPadding);
			} else {
				itemPadding.set(0, 0, 0, 0);
			}

			int gridViewWidth = getMeasuredWidth();
			int columns = getNumColumns();

			// Before the first real layout the width can be 0; the size is then left unchanged.
			if (gridViewWidth > 0 && columns >= 1) {
				int totalSpace = 0;
				if (columns >= 2) {
					totalSpace = GridViewUtils
							.getHorizontalSpacing(CompatSingleThemeAdsGridView.this)
							* (columns - 1);
				}

				// Example: width 720, no padding, 3 columns, spacing 10 gives totalSpace 20 and
				// itemWidth (720 - 20) / 3 = 233; with zero item padding and ratio 1.303,
				// itemHeight is 233 / 1.303 truncated to 178.
				itemWidth = (getMeasuredWidth() - (getPaddingLeft() + getPaddingRight()) - totalSpace)
						/ columns;

				itemHeight = (int) ((itemWidth - (itemPadding.left + itemPadding.right)) / ratio)
						+ (itemPadding.top + itemPadding.bottom);
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// The external gesture detector sees each event first; if it consumes it, the grid's own
		// scrolling and selection never receive that event.
		boolean retValue = false;
		if (null != gestureDetector) {
			retValue = gestureDetector.onTouchEvent(ev);
		}

		if (!retValue) {
			return super.onTouchEvent(ev);
		} else {
			return true;
		}
	}

	@Override
	public void onClick(View target) {
		// The clicked view is a cell's cover, whose tag getView set to its ThemeInfo; a tag of
		// another type is caught and the listener receives null.
		ThemeInfo tmpInfo = null;

		try {
			tmpInfo = (ThemeInfo) target.getTag();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null != themeListListener) {
			themeListListener.onThemeClick(tmpInfo);
		}
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		// Cancelling the pending display stops a late bitmap for the old position from landing in
		// a view that is about to be reused.
		ImageView imageView = view
				.findViewById(RemoteUiResources.Id.remote_theme_list_img);
		if (null != imageView) {
			ImageLoaderHelper.cancelDisplay(imageView);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;

			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			// 显示默认的背景和图标
			imageView.setBackgroundDrawable(loadingBackground);
			imageView.setImageDrawable(loadingIcon);
			// Clearing the tag makes the next getView treat this thumbnail as not yet showing any
			// URL, so it requests the image again.
			imageView.setTag(null);
		}

		if (null != imageStats) {
			// Only loads that miss the disk cache are timed, so cached hits do not skew the
			// averages; remove first discards any earlier entry for the same URI.
			if (!ImageLoaderHelper.isDiskCached(imageUri)) {
				imageStats.remove(imageUri);
				imageStats.begin(imageUri, System.currentTimeMillis());
			}
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason loadFailReason) {
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;

			// Without both drawables the failed view keeps whatever onLoadingStarted left in it.
			if (null != loadErrorIcon && null != loadingBackground) {
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

				// 显示加载失败的默认的背景和图标
				imageView.setBackgroundDrawable(loadingBackground);
				imageView.setImageDrawable(loadErrorIcon);
				imageView.setTag(null);
			}
		}

		// isPending limits the finish call to loads that onLoadingStarted actually began timing.
		if (null != imageStats && imageStats.isPending(imageUri)) {
			imageStats.finish(imageUri, System.currentTimeMillis(), false);

			// The failure is reported to the listener only when ImageLoaderHelper.isNotFailed
			// accepts the given reason.
			if (ImageLoaderHelper.isNotFailed(loadFailReason)
					&& null != themeListListener) {
				themeListListener.onImageLoaded(imageUri, false);
			}
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;

			if (null != loadedImage) {
				// 加载完成
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageBitmap(loadedImage);
				imageView.setBackgroundDrawable(null);
				// The URL tag lets getView skip calling displayImage again when the same preview
				// is already shown.
				imageView.setTag(imageUri);
			}
		}

		if (null != imageStats && imageStats.isPending(imageUri)) {
			imageStats.finish(imageUri, System.currentTimeMillis(), true);
			if (null != themeListListener) {
				themeListListener.onImageLoaded(imageUri, true);
			}
		}
	}

	@Override
	// 一般不处理图片丢失问题
	public void onLoadingCancelled(String imageUri, View view) {

	}

	/**
	 * Tears the view down; afterwards themeInfos and adapter are null, so setThemeInfoList,
	 * addOrUpdateTheme, removeTheme and setCurrentTheme do nothing and getItemCount returns 0.
	 */
	public void release() {
		recycleImages();

		setAdapter(null);

		// 释放资源
		themeInfos.clear();
		themeInfos = null;
		adapter = null;
		loadingBackground = null;
		loadErrorIcon = null;
		loadingIcon = null;
		imageStats = null;
		themeListListener = null;
		gestureDetector = null;

	}

	/**
	 * Drops the bitmaps held by the current children; a child that fails the ImageView cast throws
	 * inside the try and is skipped.
	 */
	private void recycleImages() {
		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			try {

				ImageView image = (ImageView) getChildAt(i);
				if (null != image) {
					image.setImageBitmap(null);
				}
			} catch (Exception e) {

			}
		}
	}

	public void setThemeAdsPosition(int position) {
		// 广告位置固定
	}

	public void setItemBk(Drawable back) {
		itemBackground = back;
		requestLayout();
		invalidate();
	}

	public void setLoadingDrawables(Drawable loadingBk, Drawable loadingIcon,
			Drawable loadErrorIcon) {
		loadingBackground = loadingBk;
		this.loadingIcon = loadingIcon;
		this.loadErrorIcon = loadErrorIcon;
	}

	// 设置图片长宽比
	public void setThemeRatio(float ratio) {
		this.ratio = ratio;
		requestLayout();
		invalidate();
	}

	// 获取主题的数目
	public int getItemCount() {
		return themeInfos == null ? 0 : themeInfos.size();
	}

	/**
	 * The list is copied into the existing themeInfos, so later changes to the caller's list are
	 * not seen; a null argument makes addAll throw.
	 */
	public void setThemeInfoList(ArrayList<ThemeInfo> themeInfoList) {
		if (null != this.themeInfos) {
			this.themeInfos.clear();
			this.themeInfos.addAll(themeInfoList);
			refreshDisplayItems();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Setting null removes the ad cell on the next rebuild, since refreshDisplayItems only inserts
	 * a poster when adsInfo is non-null.
	 */
	public void setAdsInfo(PosterInfo info) {

		adsInfo = info;

		refreshDisplayItems();

		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}

	// 刷新显示项目
	private void refreshDisplayItems() {
		// Rebuilt from scratch each time: one type-1 section per theme, in list order, plus a
		// type-2 poster section.
		displayItems.clear();
		if (themeInfos != null) {
			int currentIndex = 0;
			for (int i = 0; i < themeInfos.size(); ++i) {
				ThemeSection tmpItem;

				tmpItem = new ThemeSection();
				tmpItem.themes = new ThemeInfo[1];
				tmpItem.themes[0] = themeInfos.get(i);
				tmpItem.type = 1;

				displayItems.add(tmpItem);

				if (null != adsInfo) {
					// The ad is inserted at index adsPosition once that many themes have been
					// added. With adsPosition 1 and themes A, B, C the result is A, ad, B, C. With
					// a single theme no ad is inserted, because currentIndex never reaches 1.
					if (adsPosition == currentIndex) {
						// 显示广告
						tmpItem = new ThemeSection();
						tmpItem.poster = adsInfo;
						tmpItem.type = 2;
						displayItems.add(adsPosition, tmpItem);
					}
				}

				++currentIndex;
			}
		}
	}

	// 添加或更新主题
	public void addOrUpdateTheme(ThemeInfo theThemeInfo) {
		// Themes are matched by packageName, so adding a theme whose package is already listed
		// updates that entry instead of duplicating it.
		if (null != theThemeInfo && null != themeInfos) {
			ThemeInfo updatedInfo = findTheme(theThemeInfo.packageName);
			if (null == updatedInfo) {
				themeInfos.add(theThemeInfo);
				refreshDisplayItems();
			} else {
				// Sections hold the same ThemeInfo objects as themeInfos, so updating in place
				// shows up without rebuilding displayItems; only an insertion needs
				// refreshDisplayItems.
				updatedInfo.copyFrom(theThemeInfo);
			}

			adapter.notifyDataSetChanged();
		}
	}

	// 删除主题
	public void removeTheme(String packageName) {
		if (packageName != null && themeInfos != null) {
			ThemeInfo delInfo = findTheme(packageName);
			if (null != delInfo) {
				// Removal goes by object identity of the first entry with that package name, then
				// the sections are rebuilt so the ad position is recalculated.
				themeInfos.remove(delInfo);
				refreshDisplayItems();
				adapter.notifyDataSetChanged();
			}
		}
	}

	// 设置当前的主题
	public void setCurrentTheme(String packageName) {
		// Passing null or an unknown package clears used on every entry; entries whose packageName
		// is null keep their old used flag.
		if (null != themeInfos) {
			// 先全部重置
			for (int i = 0; i < themeInfos.size(); ++i) {
				ThemeInfo tmpInfo = themeInfos.get(i);
				if (null != tmpInfo && null != tmpInfo.packageName) {
					tmpInfo.used = false;

					if (tmpInfo.packageName.equals(packageName)) {
						// 设置当前使用的主题
						tmpInfo.used = true;
					}
				}
			}

			adapter.notifyDataSetChanged();
		}
	}

	// 获取单张图片抓取的耗时
	public int getSingleImageFetchTime() {
		// Both statistics getters return TIME_NO_INFO while stats are disabled.
		if (null != imageStats) {
			return imageStats.getSingleFetchTime();
		} else {
			return TimeFormat.TIME_NO_INFO;
		}
	}

	// 获取图片抓取的成功率
	public int getImageFetchSuccessPercent() {
		if (null != imageStats) {
			return imageStats.getFetchSuccessPercent();
		} else {
			return TimeFormat.TIME_NO_INFO;
		}
	}

	public void setThemeListListener(ThemeListListener themeListListener) {
		this.themeListListener = themeListListener;
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	public void setNeedInstalled(boolean needInstalled) {
		this.needInstalled = needInstalled;
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}

	public void setNeedTitle(boolean needTitle) {
		this.needTitle = needTitle;
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Disabling discards any timings gathered so far; enabling again starts a fresh FetchStats and
	 * keeps one that already exists.
	 */
	public void setStatsEnabled(boolean enabled) {
		if (enabled) {
			if (null == imageStats) {
				imageStats = new FetchStats();
			}
		} else {
			imageStats = null;
		}
	}

	// 查找主题
	public ThemeInfo findTheme(String packageName) {
		// Returns the first entry whose packageName equals the argument; a null argument never
		// matches, so it yields null.
		if (null != themeInfos) {
			for (int i = 0; i < themeInfos.size(); ++i) {
				ThemeInfo tmpInfo = themeInfos.get(i);
				if (null != tmpInfo && null != tmpInfo.packageName
						&& tmpInfo.packageName.equals(packageName)) {
					return tmpInfo;
				}
			}

			return null;
		} else {
			return null;
		}
	}

	private class ThemeAdapter extends BaseAdapter {

		private class ThemeViewHolder {
			ImageView thumbnail;
			TextView titleView;
			ImageView selectedMark;
			ImageView downloadedMark;
			View cover;
		}

		@Override
		public int getCount() {
			// Counts display sections, so the ad cell is included in the total.
			return displayItems == null ? 0 : displayItems.size();
		}

		@Override
		public int getViewTypeCount() {
			// Section types 1 (theme) and 2 (poster) are returned directly as view types, and both
			// fall below this count as BaseAdapter requires.
			return 3;
		}

		@Override
		public Object getItem(int position) {
			return displayItems == null ? null : displayItems.get(position);
		}

		@Override
		public int getItemViewType(int position) {
			if (displayItems != null && position < displayItems.size()) {
				return displayItems.get(position).type;
			} else {
				return Adapter.IGNORE_ITEM_VIEW_TYPE;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView thumbnail;
			TextView title;
			ImageView selectedMark;
			ImageView downloadedMark;

			View layoutView;
			// A position outside the list discards convertView; displayItems.get below would then
			// throw for such a position.
			if (displayItems == null || position < 0
					|| position >= displayItems.size()) {
				layoutView = null;
			} else {
				layoutView = convertView;
			}

			if (null != displayItems) {
				ThemeSection section = displayItems.get(position);
				if (null != section) {
					if (1 == section.type) {
						ThemeViewHolder holder = null;
						// For a theme cell the holder is created once per inflated layout and kept
						// as the layout's tag, so recycled views skip the findViewById lookups.
						if (layoutView == null) {
							layoutView = inflater
									.inflate(
											RemoteUiResources.Layout.remote_theme_list_item,
											null);
							holder = new ThemeViewHolder();

							thumbnail = layoutView
									.findViewById(RemoteUiResources.Id.remote_theme_list_img);
							title = layoutView
									.findViewById(RemoteUiResources.Id.remote_theme_list_title);
							selectedMark = layoutView
									.findViewById(RemoteUiResources.Id.remote_theme_list_selected);
							downloadedMark = layoutView
									.findViewById(RemoteUiResources.Id.remote_theme_list_downloaded);

							holder.thumbnail = thumbnail;
							holder.titleView = title;
							holder.selectedMark = selectedMark;
							holder.downloadedMark = downloadedMark;
							holder.cover = layoutView
									.findViewById(RemoteUiResources.Id.remote_theme_list_cover);

							layoutView.setTag(holder);
						} else {
							try {
								holder = (ThemeViewHolder) layoutView.getTag();
							} catch (Exception e) {
							}
						}

						if (null != section.themes && section.themes.length > 0
								&& null != holder) {
							// The theme comes from the display section, so the ad cell does not
							// shift it.
							ThemeInfo info = section.themes[0];
							if (null != info) {
								setItemSize(layoutView);

								// If the thumbnail's URL tag already equals previewUrl, the image
								// is left as it is; otherwise a new load starts and this view
								// receives the callbacks.
								if (null != holder.thumbnail
										&& null != info.previewUrl) {
									String url = (String) holder.thumbnail
											.getTag();
									boolean notEqual = true;
									if (null != url
											&& url.equals(info.previewUrl)) {
										notEqual = false;
									}
									if (notEqual) {
										ImageLoaderHelper.displayImage(
												info.previewUrl,
												holder.thumbnail,
												CompatSingleThemeAdsGridView.this,
												null);
									}
								}

								if (null != holder.titleView) {
									if (needTitle) {
										holder.titleView.setText(info.name);
										holder.titleView.setVisibility(View.VISIBLE);
									} else {
										holder.titleView.setVisibility(View.GONE);
									}
								}
								if (null != holder.selectedMark) {
									holder.selectedMark
											.setVisibility(info.used ? View.VISIBLE
													: View.GONE);
								}

								if (null != holder.downloadedMark) {
									if (needInstalled) {
										holder.downloadedMark
												.setVisibility(info.installed ? View.VISIBLE
														: View.GONE);
									} else {
										holder.downloadedMark
												.setVisibility(View.GONE);
									}
								}

								if (null != holder.cover) {
									// Putting the ThemeInfo on the cover is what lets onClick know
									// which theme was tapped.
									holder.cover.setTag(info);
									holder.cover
											.setOnClickListener(CompatSingleThemeAdsGridView.this);
								}

								// With no item background the recycled cell keeps whatever
								// background it already had.
								if (null != itemBackground) {
									applyBackground(layoutView, itemBackground);
								}
							}
						}
					} else if (2 == section.type && null != section.poster) {
						// ads
						ThemeItemHolder holder = null;
						// A poster cell is inflated from its own layout; a recycled one reuses the
						// ThemeItemHolder stored in its tag by createAdsHolder.
						if (null == convertView) {
							layoutView = inflater
									.inflate(
											RemoteUiResources.Layout.remote_compat_single_ads_item,
											null);
							holder = createAdsHolder(layoutView);
						} else {
							try {
								holder = (ThemeItemHolder) convertView.getTag();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						if (null != holder) {
							bindAds(holder, section.poster);
						}
					}
				}
			}

			return layoutView;
		}

		/** 设置每个item的大小 **/
		private void setItemSize(View view) {
			// Reuses existing layout params when present so other fields survive; a fresh view
			// gets AbsListView params sized to the computed cell.
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (null != params) {
				params.width = itemWidth;
				params.height = itemHeight;
			} else {
				params = new AbsListView.LayoutParams(itemWidth, itemHeight);
			}
			view.setLayoutParams(params);
		}

		// 设置item的背景
		private void applyBackground(View itemView, Drawable back) {
			if (null != itemView) {
				if (null != back) {
					try {
						Drawable saved = (Drawable) itemView
								.getTag(RemoteUiResources.Integer.remote_item_bk_tag_key);
						// The tag keyed by remote_item_bk_tag_key marks a view that already
						// received its background, so recycled cells are not given a new clone on
						// every bind.
						if (null == saved) {
							itemView.setBackgroundDrawable(ResourceUtils
									.cloneDrawable(context, back));
							itemView.setTag(
									RemoteUiResources.Integer.remote_item_bk_tag_key,
									back);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					itemView.setBackgroundDrawable(back);
				}
			}
		}
	}

	// 监听列表的变化
	public interface ThemeListListener {

		public void onThemeClick(ThemeInfo info);

		/**
		 * Gives the listener the poster holder and this view as the ImageLoadingListener, so a
		 * poster image loaded there passes through the same callbacks and statistics.
		 */
		public void onAdsBound(ThemeItemHolder holder, PosterInfo info,
				ImageLoadingListener listener);

		/**
		 * success is true after a timed load completes, false after a timed load fails.
		 */
		public void onImageLoaded(String imageUri, boolean success);
	}

	private ThemeItemHolder createAdsHolder(View layout) {
		// Maps the poster layout's views into a ThemeItemHolder and stores it as the layout tag
		// for reuse on recycle.
		ThemeItemHolder holder = new ThemeItemHolder();
		holder.rootContainer = (ViewGroup) layout;
		holder.coverView = layout
				.findViewById(RemoteUiResources.Id.remote_compat_theme_ads_poster_container);
		holder.imageContainer = layout
				.findViewById(RemoteUiResources.Id.remote_compat_theme_ads_tag_container);
		holder.thumbnail = layout
				.findViewById(RemoteUiResources.Id.remote_compat_theme_ads_tag);
		holder.coverOverlay = layout
				.findViewById(RemoteUiResources.Id.remote_compat_theme_ads_poster);
		holder.titleView = layout
				.findViewById(RemoteUiResources.Id.remote_compat_theme_ads_title);

		layout.setTag(holder);

		return holder;
	}

	// 显示广告
	private void bindAds(ThemeItemHolder holder, PosterInfo adsInfo) {
		// 设置背景
		applyItemBackground(holder.rootContainer, itemBackground);
		// The background is applied before the container is sized, and the listener is called
		// last, so it sees the holder already laid out.
		sizeAdsContainer(holder, adsInfo);

		if (null != themeListListener) {
			themeListListener.onAdsBound(holder, adsInfo,
					CompatSingleThemeAdsGridView.this);
		}
	}

	/**
	 * Same once-per-view background rule as the adapter's applyBackground, applied to the poster
	 * cell's root container.
	 */
	private void applyItemBackground(View layout, Drawable back) {
		if (null != layout) {
			if (null != back) {
				try {
					Drawable saved = (Drawable) layout
							.getTag(RemoteUiResources.Integer.remote_item_bk_tag_key);
					if (null == saved) {
						layout.setBackgroundDrawable(ResourceUtils
								.cloneDrawable(context, back));
						layout.setTag(
								RemoteUiResources.Integer.remote_item_bk_tag_key,
								back);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				layout.setBackgroundDrawable(back);
			}
		}
	}

	// 调整广告布局容器
	private void sizeAdsContainer(ThemeItemHolder holder, PosterInfo adsInfo) {
		String imageUri = adsInfo.posterUrl;

		View coverView = holder.coverView;
		if (coverView instanceof FrameAdsContainer) {
			FrameAdsContainer adsContainer = (FrameAdsContainer) coverView;
			adsContainer.setRatio(ratio);
		}
		// On the first bind the container has not been measured yet, so its width is 0 and the
		// explicit sizing below is skipped.
		int containerWidth = coverView.getMeasuredWidth();

		if (null != coverView && containerWidth > 0 && adsInfo.width > 0
				&& adsInfo.height > 0) {
			// The height follows the poster's own aspect: width 600 with a 300 x 150 poster gives
			// 600 / 2.0 = 300.
			int containerHeight = (int) (containerWidth / ((float) adsInfo.width / adsInfo.height));

			ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
			if (null == coverParams) {
				coverParams = new LinearLayout.LayoutParams(containerWidth, containerHeight);
			} else {
				coverParams.width = containerWidth;
				coverParams.height = containerHeight;
			}

			coverView.setLayoutParams(coverParams);
		}
	}
}
