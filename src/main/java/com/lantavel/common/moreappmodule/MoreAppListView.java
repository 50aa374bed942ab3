/*
 * A ListView that shows MoreAppItem rows using one of two adapters, picked once when it is built
 * from MoreAppFragment.enabled. It keeps its own copy of the item list, filled by setMoreAppInfo,
 * and sizes each row's image container from its measured width, the background padding and a
 * width-to-height ratio read from resources. As the image loading listener it swaps the loading,
 * error and loaded images into row views and records the loaded url in a view tag so rebinding can
 * skip reloads. As the recycler listener it cancels image loads for scrapped rows. Row clicks
 * carry the row position in a tag, which is mapped back to an item and passed to the
 * ItemClickListener.
 */
package com.lantavel.common.moreappmodule;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.moreappmodule.MoreAppResources.Dimens;
import com.lantavel.common.moreappmodule.MoreAppResources.Drawables;
import com.lantavel.common.moreappmodule.MoreAppResources.Ids;
import com.lantavel.common.moreappmodule.MoreAppResources.Integers;
import com.lantavel.common.moreappmodule.MoreAppResources.Layouts;
import com.lantavel.common.remotemodule.core.drawable.ResourceUtils;
import com.lantavel.common.util.FontManager;
import com.lantavel.common.util.FontProvider;

import java.util.ArrayList;

public class MoreAppListView extends ListView implements AbsListView.RecyclerListener, ImageLoadingListener {
	private static String greetingMessage = "🌹🌹🌹🌹🌹🌹🌹🌹\r\n"
			+ "🌹😷😢😓😷😢💨🌹\r\n"
			+ "🌹💝💉🍵💊💐💝🌹\r\n"
			+ "🌹GetBetter Soon!🌹\r\n"
			+ "🌹🌹🌹🌹🌹🌹🌹🌹";

	public interface ItemClickListener {
		void onItemClick(MoreAppItem item);
	}

	/**
	 * The list holds the caller's MoreAppItem objects, not copies of them, so changing their flags
	 * and calling notifyDataChanged updates the rows.
	 */
	private ArrayList<MoreAppItem> items;
	private BaseAdapter adapter;
	/**
	 * Width divided by height; init replaces this default with the resource value, so a 1024 wide
	 * image area gets 1024 / 2.048 = 500 height.
	 */
	private float aspectRatio = 2.048f;
	private Context context;
	/**
	 * Stays 0 until setItemBk has supplied padding and a measure pass has run.
	 */
	private int itemWidth;
	private Rect itemPadding;
	private int itemHeight;
	private LayoutInflater inflater;
	private Drawable loadingDrawable;
	private Drawable errorDrawable;
	private ItemClickListener itemClickListener;
	private Drawable itemBackground;
	private Drawable pressedDrawable;
	private Drawable selectDrawable;
	private int selectedTextColor;
	private int textColor;
	private boolean useNewStyle = false;
	private Drawable downloadDrawable;
	private FontProvider typefaceListener;

	public MoreAppListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoreAppListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setTypefaceListener(FontProvider typefaceListener) {
		this.typefaceListener = typefaceListener;
	}

	private void init(Context context) {
		this.context = context.getApplicationContext();
		inflater = LayoutInflater.from(this.context);
		items = new ArrayList<MoreAppItem>();
		// Read only here, so changing the flag later does not switch adapters for an existing
		// list.
		useNewStyle = MoreAppFragment.enabled;
		Resources r = this.context.getResources();
		TypedValue v = new TypedValue();
		// The resource must hold a float value, which getFloat returns as is with no unit
		// conversion.
		r.getValue(Dimens.more_app_width_height_ratio, v, true);
		this.aspectRatio = v.getFloat();
		if (useNewStyle) {
			adapter = new NewStyleAdapter();
		} else {
			adapter = new DefaultAdapter();
		}
		setAdapter(adapter);
		setRecyclerListener(this);
	}

	public void clear() {
		if (items != null) {
			items.clear();
		}
		// Also detaches the scrap-heap callback, so rows recycled after this no longer cancel
		// their image loads.
		setRecyclerListener(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (itemPadding != null) {
			// With a 720 width spec and 20 padding on each side the width is 680 and the height
			// 680 / 2.048 = 332.03, truncated to 332.
			itemWidth = measureSize(widthMeasureSpec) - itemPadding.left - itemPadding.right;
			itemHeight = (int) (itemWidth / aspectRatio);
		}
	}

	private int measureSize(int measureSpec) {
		// EXACTLY and AT_MOST give the spec size; UNSPECIFIED yields 0.
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			if (specMode == MeasureSpec.AT_MOST) {
				result = specSize;
			}
		}
		return result;
	}

	/**
	 * Copying keeps the rows intact if the caller later clears its own list; a null argument
	 * leaves the list empty.
	 */
	public void setMoreAppInfo(ArrayList<MoreAppItem> itemList) {
		items.clear();
		if (itemList != null) {
			items.addAll(itemList);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void notifyDataChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	// Image load started: show the loading placeholder.
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			if (loadingDrawable != null) {
				// CENTER_INSIDE keeps the placeholder at its own size inside the larger image
				// area.
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setImageDrawable(loadingDrawable);
				// Clearing the url tag makes the next bind request the image again instead of
				// treating the placeholder as loaded.
				imageView.setTag(Ids.more_app_tag_url, null);
			}
		}
	}

	// Image load failed: show the error placeholder.
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			if (errorDrawable != null) {
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setImageDrawable(errorDrawable);
				// With the tag cleared, a failed image is retried the next time this row is bound.
				imageView.setTag(Ids.more_app_tag_url, null);
			}
		}
	}

	// Image load finished: show the bitmap and remember its url.
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (view instanceof ImageView) {
			ImageView imageView = (ImageView) view;
			if (loadedImage != null) {
				// CENTER_CROP fills the sized container with the image, cropping whatever
				// overflows.
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageBitmap(loadedImage);
				// getView compares this tag with the row's url to skip a reload; it is set only
				// after a successful load.
				imageView.setTag(Ids.more_app_tag_url, imageUri);
			}
		}
	}

	// Image load cancelled: nothing to do.
	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	public void setItemClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setLoadingDrawables(Drawable loadingDrawable, Drawable errorDrawable) {
		this.loadingDrawable = loadingDrawable;
		this.errorDrawable = errorDrawable;
	}

	/**
	 * The background must be non-null; its padding is read into itemPadding, and the layout
	 * request lets onMeasure recompute the row sizes.
	 */
	public void setItemBk(Drawable background) {
		itemPadding = new Rect();
		this.itemBackground = background;
		this.itemBackground.getPadding(itemPadding);
		requestLayout();
		invalidate();
	}

	/**
	 * Only NewStyleAdapter reads these three drawables; DefaultAdapter does not use them.
	 */
	public void setEmojiDrawables(Drawable pressedDrawable, Drawable selectDrawable, Drawable downloadDrawable) {
		this.pressedDrawable = pressedDrawable;
		this.selectDrawable = selectDrawable;
		this.downloadDrawable = downloadDrawable;
		requestLayout();
		invalidate();
	}

	/**
	 * Read only by NewStyleAdapter, where 0 means the color is left unchanged.
	 */
	public void setTextColors(int selectedTextColor, int textColor) {
		this.selectedTextColor = selectedTextColor;
		this.textColor = textColor;
		requestLayout();
		invalidate();
	}

	/**
	 * Inflates the default row layout and sizes its image area to both itemWidth and itemHeight;
	 * one adapter instance handles clicks for every row.
	 */
	public class DefaultAdapter extends BaseAdapter implements OnClickListener {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			if (position < 0 || position >= items.size()) {
				return null;
			}
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A null item leaves the row with only its background set.
			MoreAppItem item = items.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(Layouts.more_app_list_item, null);
			}
			convertView.setBackgroundDrawable(itemBackground);
			ImageView imageView;
			View pressedView;
			ImageView selectView;
			ImageView downloadView;
			TextView titleView;
			ImageButton btn;
			if (item != null) {
				View container = convertView.findViewById(Ids.more_app_img_container);
				imageView = convertView.findViewById(Ids.more_app_img_background);
				pressedView = convertView.findViewById(Ids.more_app_emoji_plugin_pressed_view);
				selectView = convertView.findViewById(Ids.select_emoji);
				downloadView = convertView.findViewById(Ids.down_emoji);
				btn = convertView.findViewById(Ids.more_app_download_btn);
				// Rows are recycled, so the position tag is written again on every bind.
				btn.setTag(Ids.more_app_tag_position, position);
				btn.setOnClickListener(this);
				titleView = convertView.findViewById(Ids.more_app_btn_title);
				titleView.setText(item.info.title);
				btn.setBackgroundResource(Drawables.more_app_dldbtn_purple_selector);
				pressedView.setTag(Ids.more_app_tag_position, position);
				pressedView.setOnClickListener(this);
				boolean shouldLoadPic = true;
				String lastImgUrl = (String) imageView.getTag(Ids.more_app_tag_url);
				// A recycled view that already shows this exact url is not reloaded.
				if (lastImgUrl != null && lastImgUrl.equals(item.info.imgUrl)) {
					shouldLoadPic = false;
				}
				if (shouldLoadPic) {
					ImageLoaderHelper.displayImage(item.info.imgUrl, imageView, MoreAppListView.this, null);
				}
				ViewGroup.LayoutParams params = container.getLayoutParams();
				if (params == null) {
					// A LinearLayout.LayoutParams is created only when the container has none yet.
					params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
				} else {
					params.width = itemWidth;
					params.height = itemHeight;
				}
				container.setLayoutParams(params);
				// Installed apps show the down_emoji view in place of the download button.
				if (item.installed) {
					downloadView.setVisibility(View.VISIBLE);
					btn.setVisibility(View.GONE);
				} else {
					downloadView.setVisibility(View.GONE);
					btn.setVisibility(View.VISIBLE);
				}
				if (item.selected) {
					selectView.setVisibility(View.VISIBLE);
				} else {
					selectView.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		@Override
		public void onClick(View v) {
			// Views without a position tag are ignored, and a position outside the current items,
			// for example after the list shrank, is dropped.
			if (v.getTag(Ids.more_app_tag_position) != null) {
				int position = (Integer) v.getTag(Ids.more_app_tag_position);
				if (itemClickListener != null && items != null) {
					if (position >= 0 && position < items.size()) {
						itemClickListener.onItemClick(items.get(position));
					}
				}
			}
		}

	}

	/**
	 * Inflates the new row layout, fills the full width and takes only the height from itemHeight,
	 * and applies the optional drawables, colors and typeface.
	 */
	public class NewStyleAdapter extends BaseAdapter implements OnClickListener {

		/**
		 * Both values live on the adapter and carry over between rows, so a value once set stays
		 * until the FontProvider returns a new one.
		 */
		private Typeface typeface;
		private int textSize;

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			if (position < 0 || position >= items.size()) {
				return null;
			}
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MoreAppItem item = items.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(Layouts.new_more_app_list_item, null);
			}
			convertView.setBackgroundDrawable(itemBackground);
			ImageView imageView;
			View pressedView;
			ImageView selectView;
			TextView titleView;
			ImageButton btn;
			if (item != null) {
				View container = convertView.findViewById(Ids.more_app_img_container);
				imageView = convertView.findViewById(Ids.more_app_img_background);
				pressedView = convertView.findViewById(Ids.more_app_emoji_plugin_pressed_view);
				selectView = convertView.findViewById(Ids.select_emoji);
				btn = convertView.findViewById(Ids.more_app_download_btn);
				btn.setTag(Ids.more_app_tag_position, position);
				btn.setOnClickListener(this);
				if (downloadDrawable != null) {
					btn.setImageDrawable(downloadDrawable);
				}
				titleView = convertView.findViewById(Ids.more_app_btn_title);
				titleView.setText(item.info.title);
				pressedView.setTag(Ids.more_app_tag_position, position);
				pressedView.setOnClickListener(this);
				if (pressedDrawable != null) {
					try {
						// The tag marks a row view that has already received its pressed
						// background, so binding it again leaves that background alone.
						Drawable tag = (Drawable) pressedView.getTag(Integers.more_app_tag_drawable);
						if (tag == null) {
							pressedView.setBackgroundDrawable(ResourceUtils.cloneDrawable(context, pressedDrawable));
							pressedView.setTag(Integers.more_app_tag_drawable, pressedDrawable);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				if (selectDrawable != null) {
					selectView.setBackgroundDrawable(selectDrawable);
				}
				boolean shouldLoadPic = true;
				String lastImgUrl = (String) imageView.getTag(Ids.more_app_tag_url);
				if (lastImgUrl != null && lastImgUrl.equals(item.info.imgUrl)) {
					shouldLoadPic = false;
				}
				if (shouldLoadPic) {
					ImageLoaderHelper.displayImage(item.info.imgUrl, imageView, MoreAppListView.this, null);
				}
				ViewGroup.LayoutParams params = container.getLayoutParams();
				if (params == null) {
					params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
				} else {
					params.height = itemHeight;
				}
				container.setLayoutParams(params);
				if (item.installed) {
					btn.setVisibility(View.GONE);
				} else {
					btn.setVisibility(View.VISIBLE);
				}
				if (item.selected) {
					selectView.setVisibility(View.VISIBLE);
					// A color of 0 counts as unset, so the title keeps whatever color it had
					// before.
					if (selectedTextColor != 0) {
						titleView.setTextColor(selectedTextColor);
					}
				} else {
					selectView.setVisibility(View.GONE);
					if (textColor != 0) {
						titleView.setTextColor(textColor);
					}
				}
				// The provider's typeface wins; FontManager's typeface is used only when the
				// provider is absent or returns null.
				if (typefaceListener != null) {
					typeface = typefaceListener.getDefaultTypeface();
					textSize = typefaceListener.getTextSize();
				}
				if (typeface == null) {
					typeface = FontManager.getInstance(context).getBrowauTypeface();
				}
				if (typeface != null) {
					titleView.setTypeface(typeface);
				}
				if (textSize > 0) {
					// TextView.setTextSize(float) takes sp units, and only positive sizes are
					// applied.
					titleView.setTextSize(textSize);
				}
			}
			return convertView;
		}

		@Override
		public void onClick(View v) {
			if (v.getTag(Ids.more_app_tag_position) != null) {
				int position = (Integer) v.getTag(Ids.more_app_tag_position);
				if (pressedDrawable != null) {
					// A click sets the shared pressedDrawable itself on the clicked view, not the
					// per-row copy made in getView.
					v.setBackgroundDrawable(pressedDrawable);
				}
				if (itemClickListener != null && items != null) {
					if (position >= 0 && position < items.size()) {
						itemClickListener.onItemClick(items.get(position));
					}
				}
			}
		}

	}

	@Override
	public void onMovedToScrapHeap(View view) {
		ImageView imageView = view.findViewById(Ids.more_app_img_background);
		if (imageView != null) {
			ImageLoaderHelper.cancelDisplay(imageView);
		}
	}

	public int getItemCount() {
		// Returns 0 rather than failing if items is null.
		return items == null ? 0 : items.size();
	}
}
