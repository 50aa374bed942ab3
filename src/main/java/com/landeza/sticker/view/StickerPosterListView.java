/*
 * A divider-free ListView showing each sticker of a StickerPage as a StickerPosterItemView row. A
 * click on a row image reports that row's sticker to the PosterListener.
 */
package com.landeza.sticker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.landeza.sticker.StickerInfo;
import com.landeza.sticker.StickerPage;

import java.util.ArrayList;

import sticker.res.R;

public class StickerPosterListView extends ListView
{
	private StickerPage pagerData;
	private PosterAdapter adapter;
	private LayoutInflater inflater;
	private PosterListener listener;
	
	public interface PosterListener
	{
		public void onPosterClick(View itemView, StickerInfo sticker);
	}
	
	public void setListener(PosterListener l)
	{
		listener=l;
	}
	
	public StickerPosterListView(Context context) {
		super(context);
		initView();
	}

	public StickerPosterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public StickerPosterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	

	private void initView() {
		inflater=LayoutInflater.from(getContext());
		adapter = new PosterAdapter();
		setAdapter(adapter);
		setDividerHeight(0);
	}

	/**
	 * The adapter reads the page's list on each call, so the refresh here shows the new page's
	 * stickers.
	 */
	public void setPosterPagerData(StickerPage p) {
		pagerData=p;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void reset()
	{
		pagerData = null;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	public class PosterAdapter extends BaseAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			if (pagerData != null && pagerData.getStickers() != null) {
				return pagerData.getStickers().size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			ArrayList<StickerInfo> list=pagerData.getStickers();
			if(pagerData!=null&&list!=null&&(position<list.size())) return list.get(position);
			else return 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// getCount returns 0 without a page or list, so rows are built only when both exist.
			if(pagerData==null) return null;

			if(convertView==null){
				convertView=inflater.inflate(R.layout.sticker_poster_item, null);
			}
			
			StickerPosterItemView view=convertView.findViewById(R.id.sticker_poster_img_item);
			
			view.setPosterPagerData(pagerData.getStickers().get(position));
			// The click listener sits on the inner image view, and onClick reads the sticker back
			// from it. A recycled row therefore reports the sticker it was last bound to.
			view.setOnClickListener(this);
			return convertView;
		}

		@Override
		public void onClick(View v) {
			if(v instanceof StickerPosterItemView) {
				if(listener!=null) listener.onPosterClick(v, ((StickerPosterItemView)v).getPosterViewData());
			}
		}
	}
}
