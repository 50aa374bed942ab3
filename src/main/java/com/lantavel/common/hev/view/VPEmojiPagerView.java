/*
 * A GridView that shows one EmojiGroup as square cells, sized so the configured columns, and rows
 * when set, fit the measured area. Cell images come from the listener's loadDrawable, and taps
 * return to listener.onEmojiClick with the tapped item. On KitKat and later taps arrive through
 * the grid's item click listener; on earlier versions each cell has its own click listener and
 * carries its position as a tag. Callers set the listener, data and column count before the grid
 * is measured.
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

import com.lantavel.common.hev.R;
import com.lantavel.common.hev.emoji.EmojiGroup;
import com.lantavel.common.hev.emoji.EmojiItem;
import com.lantavel.common.hev.util.AndroidVersion;

public class VPEmojiPagerView extends GridView implements AdapterView.OnItemClickListener {
    private EmojiGroup emojiPagerData;    
    private LayoutInflater inflater;
    private EmojiAdapter adapter;
    private int width;
    private int height;
    private EmojiPagerListener listener; 
    /**
     * Side length of each square cell, recomputed on every measure pass.
     */
    private int itemSize;
    private int numColumns;    
    private int numRows;
    private float itemSpanSpace;
    private Drawable itemBackground;
    private Drawable suggestDrawable;
    
    public VPEmojiPagerView(Context context) {
        super(context);
        initView();
    }    
    
    public VPEmojiPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    public VPEmojiPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    
    private void initView() {
        inflater = LayoutInflater.from(getContext());
        adapter = new EmojiAdapter();
        setAdapter(adapter);
        // Only one tap path is wired: this listener on KitKat and later, or the per-cell listener
        // set in getView on older versions.
        if (AndroidVersion.isKitKatOrLater()) {
            setOnItemClickListener(this);
        }
    }
    
    /**
     * numColumns must be non-zero here because it divides the width. Example: width 720, 6
     * columns, height 400 and 3 rows give min(120, 133) = 120; with numRows 0 the size is 120 from
     * width alone. The adapter is notified so cells rebind at the new size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        if(numRows != 0 ){
            itemSize = Math.min(width / numColumns, height / numRows);
        }else{
            itemSize = width / numColumns;
        }
        adapter.notifyDataSetChanged();
    }
    
    /**
     * Positions past the end of the list are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View clickView, int position, long id) {
        if (listener != null && emojiPagerData != null && emojiPagerData.emojis != null &&
                position < emojiPagerData.emojis.size()) {
            listener.onEmojiClick(clickView, emojiPagerData.emojis.get(position));
        }
    }
    
    public void setListener(EmojiPagerListener listener) {
        this.listener = listener;
    }
    
    public void setEmojiPagerData(EmojiGroup emojiPagerData) {
        this.emojiPagerData = emojiPagerData;
    } 
    
    public void setEmojiItemBackground(Drawable drawable) {
        itemBackground = drawable;
    }
    
    public void setSuggestEmoji(Drawable drawable) {
        suggestDrawable = drawable;
    }
    
    public interface EmojiPagerListener {
        public void onEmojiClick(View clickView, EmojiItem eData);
        public Drawable loadDrawable(String uri);
    }    
    
    public int getItemHeightWidth(){
        return itemSize;
    }
    
    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
    }

    /**
     * 0 means the height does not limit the cell size.
     */
    public void setNumRows(int numRows){
        this.numRows = numRows; 
    }
    /**
     * Notifies the adapter so cells are rebound with the new padding.
     */
    public void setItemSpanSpace(float space) {
        this.itemSpanSpace = space;
        adapter.notifyDataSetChanged();
    }
    
    public class EmojiAdapter extends BaseAdapter implements OnClickListener {
        @Override
        public void onClick(View clickView) {
            // The tag is the position stored in getView on pre-KitKat versions.
            if (clickView.getTag() != null && clickView.getTag() instanceof Integer) {
                int position = (int) clickView.getTag();
                if (listener != null && emojiPagerData != null &&
                        emojiPagerData.emojis != null && position >= 0 &&
                        position < emojiPagerData.emojis.size()) {
                    listener.onEmojiClick(clickView, emojiPagerData.emojis.get(position));
                }
            }
        }
        
        @Override
        public int getCount() {
            return (emojiPagerData != null && emojiPagerData.emojis != null) ? 
                    emojiPagerData.emojis.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (emojiPagerData.emojis != null && position < emojiPagerData.emojis.size()) ? 
                    emojiPagerData.emojis.get(position) : 0;
        }

        @Override
        public long getItemId(int position) {            
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (emojiPagerData != null) {
                // Reuses a recycled cell when the grid offers one.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.hev_vp_item_layout, null);
                } else {
                    view = convertView;
                }                
                if (!AndroidVersion.isKitKatOrLater()) {
                    view.setOnClickListener(this);
                    view.setTag(position);
                }
                // Cells are bound only when a listener exists, since images come from its
                // loadDrawable.
                if (listener != null) {                
                    String uri = emojiPagerData.emojis.get(position).uri;
                    Drawable drawable = listener.loadDrawable(uri);
                    ((VPItemImageView)view).setImageDrawable(drawable);
                    ((VPItemImageView)view).setWidth(itemSize);
                    ((VPItemImageView)view).setHeight(itemSize);
                    // The "LinkToApp" item is matched by string value. Its themed drawable is
                    // replaced by the suggest icon when one is set.
                    if ("LinkToApp".equals(uri) && suggestDrawable != null) {
                        ((VPItemImageView)view).setImageDrawable(suggestDrawable);
                    }
                    if (itemBackground != null) {
                        // newDrawable gives each cell its own drawable instance, so cells do not
                        // share state or bounds.
                        view.setBackgroundDrawable(
                                itemBackground.getConstantState().newDrawable());
                    }
                    // The float is truncated before halving: 11.8 becomes 11, then 5 pixels of
                    // padding on each side.
                    int itemSpace = (int)itemSpanSpace / 2;
                    view.setPadding(itemSpace, itemSpace, itemSpace, itemSpace);
                }
            }
            return view;
        }
        
    }     
}
