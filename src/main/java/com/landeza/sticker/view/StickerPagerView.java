/*
 * A FrameLayout that holds three alternative views for a StickerPage: a poster list, a local grid,
 * and an online grid inside a SwipeRefreshLayout. It shows one of them according to layoutType.
 * onFinishInflate registers it as listener of all three children. Clicks and Uri store and lookup
 * calls go out to a PagerListener set by the host, and online loading events drive the refresh
 * spinner and an error image.
 */
package com.landeza.sticker.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.landeza.sticker.StickerInfo;
import com.landeza.sticker.StickerPage;
import com.lantavel.common.uimodule.swiperefreshlayout.SwipeRefreshLayout;

import sticker.res.R;

public class StickerPagerView extends FrameLayout implements View.OnClickListener,
		StickerGridView.StickerGridListener,StickerOnlineGridView.OnlineGridListener,
		StickerPosterListView.PosterListener, SwipeRefreshLayout.OnRefreshListener
{
	private StickerPage pagerData;
	private StickerPosterListView posterListView;
	private StickerGridView gridView;
	private StickerOnlineGridView onlineGridView;
	private SwipeRefreshLayout refreshLayout;

	private ImageView errorImage;
	
	private PagerListener listener;

	public interface PagerListener
	{
		void onItemLongClick(View itemView, StickerInfo sticker);
		void onItemClick(View itemView, StickerInfo sticker);
		void storeUri(String nameKey, Uri uri);
		Uri fetchUri(String nameKey);
	}

	/**
	 * Local grid clicks are forwarded as onItemLongClick, while poster clicks below are forwarded
	 * as onItemClick.
	 */
	@Override
	public void onGridItemClick(View view, StickerInfo sticker) {
		if (listener != null) {
			listener.onItemLongClick(view,sticker);
		}
	}

	@Override
	public void onPosterClick(View itemView, StickerInfo sticker) {
		if (listener != null) {
			listener.onItemClick(itemView,sticker);
		}
	}

	@Override
	public void onClick(View v) {
		//not used
		 
	}

	public StickerPagerView(Context context) {
		super(context);
		initView();
	}

	public StickerPagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public StickerPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
	}

	/**
	 * The inflated layout must contain all five ids, since the listener calls that follow
	 * dereference these fields.
	 */
	protected void onFinishInflate() {
		gridView = findViewById(R.id.sticker_pager_grid);
		onlineGridView=findViewById(R.id.sticker_pager_online_grid);
		posterListView = findViewById(R.id.sticker_poster_list);
		refreshLayout = findViewById(R.id.sticker_emoji_swipe_refresh);
		errorImage = findViewById(R.id.img_load_error);

		//set listener
		onlineGridView.setListener(this);
		posterListView.setListener(this);
		gridView.setListener(this);
	}

	/**
	 * Resets all three children and clears Fresco's in-memory image caches, so images are decoded
	 * again on the next display.
	 */
	public void refreshAll()
	{
		gridView.reset();
		onlineGridView.reset();
		posterListView.reset();
		Fresco.getImagePipeline().clearMemoryCaches();
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * layoutType 3 selects the poster list, and 6 selects the online grid with refresh. Any other
	 * value selects the local grid. A null page only hides the error image and leaves the current
	 * child visible.
	 */
	public void setEmojiPagerData(StickerPage p) {
		pagerData=p;
		hideError();
		if(pagerData!=null) {
			if(pagerData.layoutType==3) {
				posterListView.setPosterPagerData(pagerData);
				hideGrid();
				hideOnlineGrid();
				hideRefresh();
				showPosterList();
			} else if (pagerData.layoutType==6) {
				enableRefresh();
				onlineGridView.setEmojiPagerData(pagerData);
				hidePosterList();
				hideGrid();
				showRefresh();
				showOnlineGrid();
			}
			else {
				gridView.setEmojiPagerData(pagerData);
				hidePosterList();
				hideOnlineGrid();
				hideRefresh();
				showGrid();
			}
		}
	}

	private void enableRefresh()
	{
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_green_light,
				android.R.color.holo_blue_light, android.R.color.holo_orange_light);
		refreshLayout.setRefreshMode(1);
	}

	@Override
	public void onRefresh() {
		// Online pages only load more; a pull-down just ends the spinner.
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void onLoad(int direction) {
		//get more data
		if (onlineGridView != null && onlineGridView.getVisibility() == View.VISIBLE) {
			onlineGridView.getMoreData();
		}
	}

	/**
	 * Each online load ends here, whether it succeeded, failed or had nothing left, so the load
	 * spinner stops.
	 */
	@Override
	public void onDataChanged() {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onEmpty() {
		showError();
	}

	@Override
	public void onLoadStart() {
		hideError();
	}

	private void hidePosterList()
	{
		if(posterListView.getVisibility()!=GONE) {
			posterListView.setVisibility(GONE);
		}
	}

	private void showPosterList()
	{
		if(posterListView.getVisibility()!=VISIBLE) {
			posterListView.setVisibility(VISIBLE);
		}
	}

	private void hideGrid()
	{
		if(gridView.getVisibility()!=GONE) {
			gridView.setVisibility(GONE);
		}
	}

	private void showGrid()
	{
		if(gridView.getVisibility()!=VISIBLE) {
			gridView.setVisibility(VISIBLE);
		}
	}

	private void hideOnlineGrid()
	{
		if(onlineGridView.getVisibility()!=GONE) {
			onlineGridView.setVisibility(GONE);
		}
	}

	private void showOnlineGrid()
	{
		if(onlineGridView.getVisibility()!=VISIBLE) {
			onlineGridView.setVisibility(VISIBLE);
		}
	}

	private void hideRefresh()
	{
		if (refreshLayout.getVisibility() != GONE) {
			refreshLayout.setVisibility(GONE);
		}
	}

	private void showRefresh()
	{
		// Reads pagerData, so it relies on setEmojiPagerData's null check having passed.
		if (pagerData.layoutType == 6 && (refreshLayout.getVisibility() != VISIBLE)) {
			refreshLayout.setVisibility(VISIBLE);
		}
	}

	private void hideError()
	{
		if (errorImage.getVisibility() != GONE) {
			errorImage.setVisibility(GONE);
		}
	}

	private void showError()
	{
		// The error image appears only on online pages. It is reached through onEmpty from the
		// online grid.
		if (pagerData.layoutType == 6 && errorImage.getVisibility() != VISIBLE) {
			errorImage.setVisibility(VISIBLE);
		}
	}

	public StickerPage getPagerData()
	{
		return pagerData;
	}

	public void setStickerPagerListener(PagerListener l)
	{
		listener = l;
	}


	public void setGridItemBackground(Drawable d)
	{
		gridView.setEmojiItemBackground(d);
		onlineGridView.setEmojiItemBackground(d);
	}

	public void setItemSpanSpace(float space)
	{
		gridView.setItemSpanSpace(space);
		onlineGridView.setItemSpanSpace(space);
	}

	/**
	 * Both grids get the same column count, so switching layouts keeps the same grid shape.
	 */
	public void setGridNumColumns(int count)
	{
		gridView.setNumColumns(count);
		onlineGridView.setNumColumns(count);
	}

	/**
	 * This pair and cacheUri/getCachedUri below forward to the same storeUri and fetchUri, so both
	 * grids share the host's Uri store. Lookups return null without a listener.
	 */
	@Override
	public void cacheGridUri(String nameKey, Uri uri) {
		if (listener != null) {
			listener.storeUri(nameKey, uri);
		}
	}

	@Override
	public Uri resolveCachedUri(String nameKey) {
		if (listener != null) {
			return listener.fetchUri(nameKey);
		}
		return null;
	}

	@Override
	public void onItemClick(View itemView, StickerInfo sticker) {
		// Online grid clicks are forwarded as onItemLongClick. Unlike the other forwards there is
		// no null check, so the listener must be set before an online item can be clicked.
		listener.onItemLongClick(itemView,sticker);
	}

	@Override
	public Uri getCachedUri(String nameKey) {
		if (listener != null) {
			return listener.fetchUri(nameKey);
		}
		return null;
	}

	@Override
	public void cacheUri(String nameKey, Uri uri) {
		if (listener != null) {
			listener.storeUri(nameKey, uri);
		}
	}
}
