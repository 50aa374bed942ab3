/*
 * Shows one page of emoji icons as a grid whose square cells are sized to fit the measured area.
 * The caller supplies the page's items with setEmojiPagerData and the grid shape with setGridSize.
 * onMeasure then derives the cell size, and the inner adapter reads that size, the items and the
 * listener to build each cell. Clicks reach the listener's onEmojiClick through onItemClick on
 * KitKat or later, and through a per-cell click listener with a position tag on older versions.
 */
package com.lantavel.common.hev.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.lantavel.common.hev.R2;
import com.lantavel.common.hev.emoji.EmojiItem;
import com.lantavel.common.hev.util.AndroidVersion;

import java.util.ArrayList;

/**
 * 表情网格页View
 */
public class VPDoubleEmojiPagerView extends GridView implements AdapterView.OnItemClickListener {
	/**
	 * Shared with the inner adapter; while null, the adapter reports zero items and getView
	 * returns null.
	 */
	private ArrayList<EmojiItem> emojis;
	private int measuredWidth, measuredHeight;
	private LayoutInflater inflater;
	private EmojiGridAdapter adapter;
	private EmojiPagerListener listener;
	private int columns, rows;
	/**
	 * Side length in pixels of every cell, computed in onMeasure; it stays 0 until items are set
	 * and columns and rows are both nonzero.
	 */
	private int itemSize;
	private float itemSpanSpace;
	private Drawable emojiBackground;
	//这是建议应用的一个emoji mark
	private Drawable suggestDrawable;
	
	/**
	 * Supplies icon drawables and receives clicks; without one, cells are left unfilled and clicks
	 * are dropped.
	 */
	public interface EmojiPagerListener{
		Drawable loadIcon(String filename);
		void onEmojiClick(View view, EmojiItem emojiItem);
	}
	
	public VPDoubleEmojiPagerView(Context context) {
		super(context);
		init();
	}
	
	public VPDoubleEmojiPagerView(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}
	
	public VPDoubleEmojiPagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		inflater = LayoutInflater.from(getContext());
		adapter = new EmojiGridAdapter();
		this.setAdapter(adapter);
		// newer versions use item clicks, older ones set a click listener on each item view
		if (AndroidVersion.isKitKatOrLater()) {
			this.setOnItemClickListener(this);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		if(emojis != null 
			&& columns != 0
			&& rows != 0){
			// The cell takes the smaller per-cell share so it stays square, using integer
			// division: width 800, height 300, 8 columns and 3 rows gives min(100, 100) = 100;
			// with 4 rows it gives min(100, 75) = 75.
			itemSize = Math.min(measuredWidth / columns, measuredHeight / rows);
		}	
	}
	
	/**
	 * Reads the outer view's fields directly, so the item count, icons, sizes and padding follow
	 * whatever the outer setters last stored.
	 */
	public class EmojiGridAdapter extends BaseAdapter implements OnClickListener{
		@Override
		public int getCount() {
			return emojis != null ? emojis.size() : 0;
		}
        
        @Override
        public void onClick(View v) {
            // The tag is the position stored by getView; the bounds check drops a tag that no
            // longer fits the current list.
            Object tag = v.getTag();
    		if(tag != null && tag instanceof Integer){
    			int index = (Integer)tag;
    			if(emojis != null && listener != null && index >= 0 && index < emojis.size()){
    				listener.onEmojiClick(v, emojis.get(index));
    			}
    		}
        }

		@Override
		public Object getItem(int position) {
			return emojis != null && position < emojis.size() ? emojis.get(position) : 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			if(emojis != null){
				if(convertView == null){
					// Inflated with no parent; the casts below need the layout root to be a
					// VPItemImageView.
					v = inflater.inflate(R2.Layout.hev_vp_item_layout, null);
				}else{
					v = convertView;
				}
				// The tag is rewritten on every bind because a recycled view still carries its
				// previous position.
				if(!AndroidVersion.isKitKatOrLater()){
					v.setOnClickListener(this);
					v.setTag(position);
				}
				if(listener != null){
                    String filename = emojis.get(position).uri;
                    Drawable drawable = listener.loadIcon(filename);
    				((VPItemImageView)v).setImageDrawable(drawable);
    				((VPItemImageView)v).setWidth(itemSize);
    				((VPItemImageView)v).setHeight(itemSize);
                    // This compares contents, so the suggest mark replaces the icon whenever
                    // the uri equals this literal.
                    if ("LinkToApp".equals(filename) && suggestDrawable != null) {
                        ((VPItemImageView)v).setImageDrawable(suggestDrawable);
                    }
					if(emojiBackground != null){
						// newDrawable gives each cell its own instance from the shared constant
						// state, so state changes on one cell's background do not show on the
						// others.
						v.setBackgroundDrawable(emojiBackground.getConstantState().newDrawable());
					}
					// Half the spacing goes on each side, so two neighbours are a full span apart;
					// the cast applies before the division, so 9.8 becomes 9 / 2 = 4 pixels per
					// side.
					int px = (int)itemSpanSpace / 2;
					v.setPadding(px, px, px, px);
				}
				
			}
			return v;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(listener != null 
			&& emojis !=null
			&& position < emojis.size()){
			listener.onEmojiClick(view, emojis.get(position));
		}
	}
	
	public void setListener(EmojiPagerListener listener) {
		this.listener = listener;
	}

	public void setEmojiPagerData(ArrayList<EmojiItem> emojis) {
		this.emojis = emojis;
	}

    /**
     * set the number of the grid
     *
     * @param columns column number 
     * @param rows row number
     */
	public void setGridSize(int columns, int rows) {
		// A column count of 0 keeps the grid's current column setting; rows are only used by
		// onMeasure.
		this.columns = columns;
		this.rows = rows;
		if (this.columns != 0) {
			this.setNumColumns(this.columns);
		}
	}

    /**
     * set the interval between the icon
     *
     * @param itemSpanSpace the interval
     */
	public void setItemSpanSpace(float itemSpanSpace) {
		this.itemSpanSpace = itemSpanSpace;
		// Rebinding the cells makes getView apply the new padding.
		adapter.notifyDataSetChanged();
	}
	
	public void setEmojiItemBackground(Drawable d){
		this.emojiBackground = d;
	}

    public void setSuggestEmoji(Drawable d) {
        this.suggestDrawable = d;
    }
	
	/**
	 * Returns the size from the last measure, or 0 if none has run with a grid set.
	 */
	public int getItemHeightWidth(){
		return itemSize;
	}
}
