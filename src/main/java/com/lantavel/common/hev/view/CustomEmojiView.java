/*
 * Shows a list of emoji items as a scrolling staggered grid and passes taps on to an
 * EmojiClickListener. initView reads the span count, orientation and background colour once, so
 * their setters must run before it. After initView, setEmojiViewDataList followed by refresh
 * rebinds the grid. Each cell loads its image through DrawableUtils from a package context that
 * the adapter constructor takes from the current emoji theme and that setPackage can later
 * replace. release drops the adapter, the listener and the list, after which refresh does nothing.
 */
package com.lantavel.common.hev.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavel.common.hev.R;
import com.lantavel.common.hev.emoji.EmojiItem;
import com.lantavel.common.hev.emoji.EmojiThemeManager;
import com.lantavel.common.hev.util.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomEmojiView extends LinearLayout {

	private int spanCount = 1;
	private int orientation = StaggeredGridLayoutManager.HORIZONTAL;
	// Fallback item width base while the RecyclerView has no measured width
	private int recyclerWidth;
	private int recyclerBackgroundColor = Color.TRANSPARENT;
	private RecyclerView recyclerView;
	private List<EmojiItem> emojiList;
	private String emojiPkg;
	/**
	 * The adapter constructor overwrites this during initView, so a setPackage call made earlier
	 * is lost.
	 */
	private Context packageContext;
	private Resources packageResources;

	public CustomEmojiView(Context context) {
		super(context);
	}

	public CustomEmojiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomEmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public interface EmojiClickListener {
		void onEmojiClick(View view, EmojiItem data);
	}

	private EmojiClickListener listener;

	public void setCustomEmojiViewListener(EmojiClickListener l) {
		this.listener = l;
	}

	public void setEmojiViewDataList(List<EmojiItem> list) {
		if (list != null) {
			// The list is kept by reference, so release's clear also empties the caller's list.
			emojiList = list;
		} else {
			emojiList = new ArrayList<>();
		}
	}

	public void setRecyclerViewWidth(int w) {
		recyclerWidth = w;
	}

	public void setCustomSpanCount(int count) {
		spanCount = count;
	}

	public void setEmojiViewOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setRecyclerViewBackgroundColor(int color) {
		recyclerBackgroundColor = color;
	}

	public void setEmojiPkg(String emojiPkg) {
		this.emojiPkg = emojiPkg;
	}

	public String getEmojiPkg() {
		return emojiPkg;
	}

	public void setPackage(Context pkgContext, Resources pkgResources) {
		packageContext = pkgContext;
		packageResources = pkgResources;
	}

	/**
	 * Rebinds the current data only; it does nothing before initView or after release.
	 */
	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void scrollToTop() {
		if (recyclerView != null) {
			recyclerView.scrollToPosition(0);
		}
	}

	public void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.custom_emoji_view, this);
		// 绑定控件
		recyclerView = findViewById(R.id.custom_emoji_recycler_view);
		recyclerView.setBackgroundColor(recyclerBackgroundColor);
		// spanCount and orientation are captured here; changing them later leaves this manager as
		// it is.
		StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(spanCount, orientation);
		recyclerView.setLayoutManager(manager);
		adapter = new EmojiAdapter();
		recyclerView.setAdapter(adapter);
	}

	public void release() {
		adapter = null;
		listener = null;
		if (emojiList != null) {
			emojiList.clear();
			emojiList = null;
		}
	}

	private EmojiAdapter adapter;

	class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
		ScaleAnimation clickAnimation =  new ScaleAnimation(1f,0.5f,1f,0.5f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.emoji_search_recyclerview_item, parent, false);
			// Cell width is 10/85 of the list width, using the measured width when there is one:
			// 850 gives 100, and with integer division 100 gives 11.
			int w = recyclerWidth;
			if (recyclerView.getWidth() > 0) {
				w = recyclerView.getWidth();
			}
			view.getLayoutParams().width = w * 10 / 85;
			EmojiViewHolder holder = new EmojiViewHolder(view);
			// The click listener sits on the image, whose tag onBindViewHolder sets to the bound
			// EmojiItem so that onClick can read it back.
			holder.imageView.setOnClickListener(this);
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder emojiViewHolder, final int position) {
			EmojiViewHolder holder = (EmojiViewHolder) emojiViewHolder;
			Drawable drawable = DrawableUtils.loadDrawable(packageContext, packageResources, emojiList.get(position).uri);
			holder.imageView.setImageDrawable(drawable);
			holder.imageView.setTag(emojiList.get(position));
		}

		@Override
		public int getItemCount() {
			// A list left null by release counts as empty.
			return emojiList == null ? 0 : emojiList.size();
		}

		@Override
		public void onClick(View view) {
			EmojiItem data = (EmojiItem) view.getTag();
			// The half-size shrink around the centre plays only when a listener is set.
			if (listener != null) {
				view.startAnimation(clickAnimation);
				listener.onEmojiClick(view, data);
			}
		}

		class EmojiViewHolder extends RecyclerView.ViewHolder {

			public ImageView imageView;

			public EmojiViewHolder(View itemView) {
				super(itemView);
				imageView = itemView.findViewById(R.id.emoji_search_image);
			}

		}
        /**
         * Sets up the 200 ms single-run click animation and takes the current theme's package
         * context, replacing any emojiPkg or package set before initView.
         */
        EmojiAdapter(){
            clickAnimation.setDuration(200);//设置动画持续时间
            clickAnimation.setRepeatCount(0);//设置重复次数
            emojiPkg = EmojiThemeManager.getCurrentTheme(getContext());
			packageContext = DrawableUtils.createPackageContext(getContext(), emojiPkg);
			packageResources = packageContext.getResources();
        }
	}
}
