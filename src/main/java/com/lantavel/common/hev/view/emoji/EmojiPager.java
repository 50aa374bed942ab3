/*
 * Shows one emoji group as a horizontally scrolling grid whose rows fill the pager height, with
 * the pager width sized to fit the group's columns. setGroup sizes the grid and installs a fresh
 * EmojiAdapter, which reads the pager's mode, typeface, text size, padding, background and
 * listener when it creates and binds cells. The listener supplies each image drawable and receives
 * clicks. Item mode, typeface and listener should be set before cells are created and bound, since
 * cells already built are not refreshed.
 */
package com.lantavel.common.hev.view.emoji;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavel.common.hev.R;
import com.lantavel.common.hev.emoji.EmojiGroup;
import com.lantavel.common.hev.emoji.EmojiItem;
import com.lantavel.common.hev.emoji.EmojiThemeManager;
import com.lantavel.common.hev.util.DrawableUtils;
import com.lantavel.common.hev.util.EmojiSkinUtils;

public class EmojiPager extends LinearLayout {

	private EmojiAdapter adapter;
	private Context context;
	/**
	 * One instance, rebuilt by each successful setGroup, is assigned to every bound cell so that
	 * all cells get the same cellWidth by cellHeight size.
	 */
	private FrameLayout.LayoutParams cellParams;
	private EmojiGroup group;
	private OnEmojiClickListener listener;
	private RecyclerView gridView;
	private int rows, pagerHeight, cellHeight, cellWidth;
	private Animation shakeAnimation;
	private int padding;
	private String recentTitle;
	private int itemCount;

	public EmojiPager(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// The application context is kept for inflating layouts and reading resources, so the view
		// does not hold on to the context passed in.
		this.context = context.getApplicationContext();
		recentTitle = this.context.getResources().getString(R.string.hev_recent);
		// Mode 0 is the default, so the image cell layout is used unless setItemLayoutMode(1) is
		// called before cells are created.
		itemLayoutMode = 0;
		LayoutInflater.from(this.context).inflate(R.layout.hev_pager_layout, this);
		gridView = findViewById(R.id.hev_pager_grid_view);
	}

	private int pagerWidth;
	private int itemLayoutMode;//0 图标模式，1 非图标模式

	private Typeface textTypeface;
	private float textSize;

	/**
	 * 载入当前组表情
	 */
	public void setGroup(EmojiGroup group, int pagerHeight, int padding, int rows, Drawable itemBackground) {
		this.padding = padding;
		this.rows = rows;
		this.itemBackground = itemBackground;

		// Padding, rows and background are stored even when the call returns early here, so a
		// later adapter uses them.
		if (pagerHeight <= 0) {
			return;
		}
		if (group == null) {
			return;
		}
		if (gridView == null) {
			return;
		}
		this.group = group;
		this.pagerHeight = pagerHeight;

		// When emojis is null, itemCount keeps its earlier value, which starts at 0.
		if (this.group.emojis != null)
			itemCount = this.group.emojis.size();

		adapter = new EmojiAdapter(context, itemCount);
		// The grid scrolls horizontally, so the span count is the number of rows, not columns;
		// each row is pagerHeight / rows tall.
		GridLayoutManager manager = new GridLayoutManager(context, this.rows, GridLayoutManager.HORIZONTAL, false);
		gridView.setLayoutManager(manager);
		gridView.setAdapter(adapter);
		// Both cell sides are derived from pagerHeight and rows only, so the cell width follows
		// the pager height rather than any width the parent offers.
		cellHeight = EmojiSkinUtils.divide(this.pagerHeight, this.rows);
		cellWidth = EmojiSkinUtils.divideChecked(this.pagerHeight, this.rows);
		
		if(recentTitle.equals(group.title)){// 最近使用页按最大容量计算宽度
			pagerWidth = (EmojiThemeManager.getMaxCount() / this.rows
					+ ((EmojiThemeManager.getMaxCount() % this.rows > 0) ? 1 : 0))
					* cellWidth;
		}else{
			// The column count is rows rounded up: 22 items in 3 rows gives 22 / 3 = 7 plus 1 for
			// the remainder, so the width is 8 * cellWidth.
			pagerWidth = (itemCount / this.rows + ((itemCount % this.rows > 0) ? 1 : 0))
					* cellWidth;
		}
		
		cellParams = new FrameLayout.LayoutParams(cellWidth, cellHeight);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pagerWidth, this.pagerHeight);
		gridView.setLayoutParams(params);
		// Before the pager is attached to a parent it has no layout params, and only the grid is
		// resized.
		if (null != getLayoutParams()) {
			getLayoutParams().width = pagerWidth;
		}
	}

	/**
	 * Values other than 0 and 1 are ignored and the previous mode is kept; the mode is read only
	 * when the adapter inflates a new cell.
	 */
	public void setItemLayoutMode(int mode) {
		if (mode == 0)
			itemLayoutMode = 0;
		else if (mode == 1)
			itemLayoutMode = 1;
	}

	public void setTextLayoutModeTypeface(Typeface textTypeface) {
		this.textTypeface = textTypeface;
	}

	/**
	 * A size of 0 leaves the text size from the cell layout unchanged, because bind skips
	 * setTextSize in that case.
	 */
	public void setTextLayoutModeSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * 设置监听器
	 */
	public void setEmojiPagerListener(OnEmojiClickListener l) {
		// A null listener is ignored, so a listener once set cannot be cleared through this
		// method.
		if (l != null) {
			this.listener = l;
		}
	}

	/**
	 * Needs a successful setGroup call first, since group is assigned only there.
	 */
	public String getTitle() {
		return group.title;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Every cell view uses this adapter as its click listener; the item count is fixed when the
	 * adapter is built, so changes to the group list show only after another setGroup.
	 */
	class EmojiAdapter extends RecyclerView.Adapter implements View.OnClickListener {
		private Context context;
		private int itemCount;

		public void onClick(View v) {
			int position = gridView.getChildAdapterPosition(v);
			// The size check keeps a position past the end of the list from reaching get.
			if ((listener != null) && (group.emojis != null) && (position < group.emojis.size())) {
				listener.onEmojiClick(v, group.emojis.get(position));
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createItemHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bind((EmojiItemHolder) holder, position);
		}

		public EmojiAdapter(Context c, int itemCount) {
			this.itemCount = itemCount;
			this.context = c;
		}

		@Override
		public int getItemCount() {
			return itemCount;
		}

		public void bind(EmojiItemHolder holder, int position) {

			// Whether this view is an ImageView or a TextView depends on the layout chosen in
			// createItemHolder, and that decides how the cell is filled.
			View view = holder.itemView.findViewById(R.id.hev_emoji_item);

			view.setLayoutParams(cellParams);
			view.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);

			// Content is bound only when a listener exists and the entry has both a uri and a
			// code; otherwise the cell is emptied so a recycled holder does not keep an earlier
			// emoji.
			if (listener != null && group != null && group.emojis != null && position < group.emojis.size()
					&& group.emojis.get(position) != null && group.emojis.get(position).uri != null
					&& group.emojis.get(position).code != null) {
				if (view instanceof ImageView) {
					ImageView item = (ImageView) view;
					String uri = group.emojis.get(position).uri;
					if (uri != null) {
						Drawable drawable = listener.loadDrawable(uri);
						// If loadDrawable returns null, the image view keeps whatever drawable it
						// already showed.
						if (null != drawable)
							item.setImageDrawable(drawable);
					} else {
						item.setImageDrawable(null);
					}

					if ("LinkToApp".equals(uri)) {
						// The shake animation is loaded once and then shared by every cell whose
						// uri is LinkToApp.
						if (shakeAnimation == null)
							shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shaking);
						item.startAnimation(shakeAnimation);
					}
				} else if (view instanceof TextView) {
					// Text cells are filled only when a typeface has been set; without one their
					// text is left untouched.
					if (textTypeface != null) {
						TextView text = (TextView) view;
						text.setTypeface(textTypeface);
						text.setText(group.emojis.get(position).code);
						if (0.0f != textSize)
							text.setTextSize(textSize);
					}
				}
			} else {
				if (view instanceof ImageView) {
					ImageView item = (ImageView) view;
					item.setImageDrawable(null);
				}else if (view instanceof TextView) {
					TextView text = (TextView) view;
					text.setText(null);
				}
			}
			view.setOnClickListener(this);
		}

		public EmojiItemHolder createItemHolder(ViewGroup parent, int viewType) {

			LayoutInflater inflater = LayoutInflater.from(context);
			View itemView = null;

			// Mode 1 selects the text cell layout and any other value selects the image cell
			// layout.
			if (itemLayoutMode == 1)
				itemView = inflater.inflate(R.layout.hev_item_text_layout, null);
			else
				itemView = inflater.inflate(R.layout.hev_item_image_layout, null);

			EmojiItemHolder holder = new EmojiItemHolder(itemView);

			if (null != itemBackground) {
				// Each cell gets its own copy so that views do not share one drawable's state; the
				// field is replaced by the copy, so the next cell is copied from it.
				itemBackground = DrawableUtils.copyDrawable(context, itemBackground);
				itemView.setBackgroundDrawable(itemBackground);
			}
			return holder;
		}

		class EmojiItemHolder extends RecyclerView.ViewHolder {

			public EmojiItemHolder(View itemView) {
				super(itemView);
			}
		}
	}

	/**
	 * 当前页监听器
	 */
	public static interface OnEmojiClickListener {
		/**
		 * Called on every bind with the entry's uri; a null result keeps the cell's current image.
		 */
		public Drawable loadDrawable(String id);

		public void onEmojiClick(View v, EmojiItem emoji);
	}

	private Drawable itemBackground;
}
