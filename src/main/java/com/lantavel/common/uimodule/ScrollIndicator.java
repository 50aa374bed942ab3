/*
 * Shows a one-row grid of tab icons, one column for each IndicatorItem, with the item at
 * currentPage showing its selected icon and background. Optional red-dot badges are keyed by
 * position. onMeasure settles the width and height, either fixed or from the measure spec, and
 * updateItemSize splits the width into equal columns. The inner adapter applies those sizes to
 * each cell and picks icons by currentPage. On KitKat and later a click comes through the grid's
 * item-click callback; on older versions it comes through per-cell click listeners. Both paths
 * notify richListener and clear that position's red dot.
 */
package com.lantavel.common.uimodule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.lantavel.common.uimodule.reddot.CustomRedDotImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class ScrollIndicator extends GridView implements AdapterView.OnItemClickListener{

    private boolean hasFixedWidth;
    private boolean hasFixedHeight;
    private int fixedWidth;
    private int fixedHeight;
    
    private int columnWidth;
    private int itemHeight;
    /**
     * Side of the square icon, the smaller of column width and item height.
     */
    private int itemSize;
    
    private ArrayList<IndicatorItem> indicators;
    private IndicatorAdapter adapter;
    
    private Drawable normalBackground;
    private Drawable selectedBackground;
    
    private int currentPage;

    /**
     * title上的红点list
     */
    private HashMap<Integer, String> redDotMap;

    /**
     * Field initializers run before init, so currentPage starts at 1, the second item, unless
     * setDefaultSelectPage changes it.
     */
    public int defaultSelectPage = 1;

    public ScrollIndicator(Context context) {
        super(context);

        init();
    }

    public ScrollIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ScrollIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        setSelector(R.drawable.transparent_drawable);

        // Below KitKat this listener is not set; getView gives each cell a click listener and a
        // position tag instead.
        if(isKitKatOrLater()){
            setOnItemClickListener(this);
        }
        currentPage = defaultSelectPage;
        hasFixedWidth = false;
        hasFixedHeight = false;
    }

    public void setWidth(int pixel) {
        fixedWidth = pixel;
        hasFixedWidth = true;
    }

    public void setHeight(int pixel) {
        fixedHeight = pixel;
        hasFixedHeight = true;
    }

    public void setRedDotMap(HashMap<Integer, String> redDotMap){
        this.redDotMap = redDotMap;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // richListener may be null, in which case only the red dot is removed.
        if (richListener != null) {
            richListener.onIndicatorClick(position);
        }
        removeRedDot(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Without a fixed size the spec's size is taken whatever its mode; with one, the spec is
        // replaced by an exact one.
        if (!hasFixedWidth) {
            fixedWidth = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY);
        }
        if (!hasFixedHeight) {
            fixedHeight = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
        }

        // Column and icon sizes are computed before the grid's own measure pass.
        updateItemSize();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateItemSize() {
        // Before a width is known, the previous sizes are kept.
        if (fixedWidth <= 0) {
            return;
        }

        if (indicators != null && indicators.size() > 0) {
            int numColumns = indicators.size();

            // Example: width 1000, 4 items, height 120 and 10 px top and bottom padding give
            // columnWidth 250, itemHeight 100 and itemSize 100. With no usable height, itemHeight
            // falls back to 250 and itemSize is 250.
            int availHeight = fixedHeight - getPaddingTop() - getPaddingBottom();
            columnWidth = fixedWidth / numColumns;

            if (availHeight > 0) {
                itemHeight = availHeight;
            } else {
                itemHeight = columnWidth;
            }

            itemSize = Math.min(columnWidth, itemHeight);
        }
    }

    public boolean isKitKatOrLater(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
    
    /**
     * A null list is ignored. The list is kept by reference, so later edits by the caller show
     * only after notifyDataChanged.
     */
    public void setIndicator(ArrayList<IndicatorItem> indicators) {
        if (indicators != null) {
            this.indicators = indicators;
            setNumColumns(this.indicators.size());
            
            // The first call creates and attaches the adapter; later calls refresh the existing
            // one.
            if (getAdapter() == null) {
                adapter = new IndicatorAdapter();
                setAdapter(adapter);
            } else {
                notifyDataChanged();
            }
        }
    }
    
    public void setBackgrounds(Drawable normalBackground, Drawable selectedBackground) {
        this.normalBackground = normalBackground;
        this.selectedBackground = selectedBackground;
        
        notifyDataChanged();
    }
    
    /**
     * Positions outside the list, or any position before indicators are set, are ignored.
     */
    public void setCurrentPager(int position) {
        if (position >= 0 && indicators != null && position < indicators.size()) {
            currentPage = position;
            notifyDataChanged();
        }
    }

    /**
     * Also moves currentPage, without a range check or refresh; the change shows the next time
     * cells are bound.
     */
    public void setDefaultSelectPage(int defaultSelectPage) {
        this.defaultSelectPage = defaultSelectPage;
        currentPage = this.defaultSelectPage;
    }

    public int getDefaultSelectPage() {
        return this.defaultSelectPage;
    }
    
    /**
     * Refreshes the cells and resets the column count so there is always one column for each item.
     */
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        
        if (indicators != null) {
            setNumColumns(indicators.size());
        }
    }
    
    /**
     * Also handles cell clicks below KitKat, reading the position from the view's tag.
     */
    private class IndicatorAdapter extends BaseAdapter implements OnClickListener {
        
        @Override
        public void onClick(View v) {            
            if (v.getTag() != null && v.getTag() instanceof Integer) {
                int index = (Integer) v.getTag();
                
                // The range check guards only the listener call; removeRedDot still runs for any
                // Integer tag.
                if (richListener != null && index >= 0 && index < indicators.size() ) {
                    richListener.onIndicatorClick(index);
                }
                removeRedDot(index);
            }
        }
        
        @Override
        public int getCount() {
            return indicators != null ? indicators.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The item is inflated without a parent, so its layout params start null and are
                // created below.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.scroll_indicator_item_layout, null);
            }
            if(!isKitKatOrLater()){
                convertView.setTag(position);
                convertView.setOnClickListener(this);
            }
            ImageView icon = convertView.findViewById(R.id.scroll_indicator_icon);
            // A position found in the map shows its badge with the mapped text; a position not in
            // the map hides the badge; with no map set the badge view is left as it is.
            if(null != redDotMap && redDotMap.containsKey(position)){
                CustomRedDotImageView redDot = convertView.findViewById(R.id.indicator_red_dot);
                redDot.setPaddingLeft((int)(getContext().getResources().getDimension(R.dimen.red_dot_view_default_radius)));
                redDot.showRedDot(redDotMap.get(position));
            } else if(null != redDotMap){
                CustomRedDotImageView redDot = convertView.findViewById(R.id.indicator_red_dot);
                redDot.setRedDotEnable(false);
                redDot.setIsShowRedDot(false);
            }

            //处理子项的布局参数
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            // Every cell gets the size computed in updateItemSize: columnWidth wide and itemHeight
            // tall.
            if (params == null) {                
                params = new AbsListView.LayoutParams(columnWidth, itemHeight);
            } else {
                params.width = columnWidth;
                params.height = itemHeight;
            }
            convertView.setLayoutParams(params);
            
            FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) icon.getLayoutParams();
            if (iconParams == null) {
                // The icon is a centered square of itemSize inside the cell.
                iconParams = new FrameLayout.LayoutParams(itemSize,  itemSize, Gravity.CENTER);
            } else {
                iconParams.width = itemSize;
                iconParams.height = itemSize;
                iconParams.gravity = Gravity.CENTER;
            }
            icon.setLayoutParams(iconParams);
            
            //处理图标（以及背景设置）
            if (position == currentPage) {
                //如果当前处于选中状态，直接加载默认选中图标和背景图片
                icon.setBackgroundDrawable(selectedBackground);
                icon.setImageDrawable(indicators.get(position).selectedIcon);
            } else {
                //反之，则加载默认正常图标和背景
                icon.setBackgroundDrawable(normalBackground);
                icon.setImageDrawable(indicators.get(position).normalIcon);
            }
            
            return convertView;
        }
    }
    
    /**
     * Holds the icon pair for one position.
     */
    public static class IndicatorItem {
        public Drawable selectedIcon;
        public Drawable normalIcon;
        
        public IndicatorItem(Drawable selected, Drawable normal) {
            this.selectedIcon = selected;
            this.normalIcon = normal;
        }
    }

    /**
     * 去除某页的title的红点
     */
    private void removeRedDot(int position) {
        // Removes the entry from the map passed to setRedDotMap, which is the caller's own map,
        // and refreshes only when something was removed.
        if (null != redDotMap && redDotMap.containsKey(position)){
            redDotMap.remove(position);
            notifyDataChanged();
        }
    }
    
    public interface OnIndicatorClickListener {
        void onIndicatorClick(int position);
    }
    
    /**
     * Set through setRichListener and called from both click paths.
     */
    private OnIndicatorClickListener richListener;
    
    public void setRichListener(OnIndicatorClickListener listener) {
        richListener = listener;
    }
}
