/*
 * Draws a single row of tab icons, one column per EmojiGroup, and highlights the column of the
 * current page. setSize and setVerticalPadding give the space to fill; each onMeasure recomputes
 * an equal item width and a shared height, which getView applies to every cell and its centred
 * icon. Selection is pushed in through setCurrentPager, and taps come back out through
 * OnIndicatorClickListener. On KitKat or later the GridView item-click listener delivers them; on
 * older versions per-cell click listeners do, so one path handles each tap.
 */
package com.lantavel.common.hev.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.lantavel.common.hev.R2;
import com.lantavel.common.hev.emoji.EmojiGroup;
import com.lantavel.common.hev.util.AndroidVersion;
import com.lantavel.common.hev.util.DrawableUtils;

import java.util.ArrayList;

public class VPIndicator extends GridView implements AdapterView.OnItemClickListener {
    private int totalSpace;
    private int totalHeight;
    private int paddingTop;
    private int paddingBottom;
    private int itemWidth;
    private int itemHeight;
    private int iconSize;
    /**
     * Position drawn with the selected icon and backgrounds; starts at 0 and changes only through
     * setCurrentPager.
     */
    private int currentPager;
    private IndicatorAdapter indicatorAdapter;
    //第一个为普通的，第二个为选中状态的
    private ArrayList<Drawable[]> iconList;
    private OnIndicatorClickListener indicatorListener;
    private Drawable iconBackground;
    private Drawable itemBackground;
    private Drawable selectedIconBackground;
    private Drawable selectedItemBackground;
    /**
     * When true, the last column acts as a button: it always shows the normal look and a tap on it
     * also calls onLastItemClicked.
     */
    private boolean showLastAsButton;
    private Drawable[] placeholderIcons;
    private boolean clickable;

    public VPIndicator(Context context) {
        super(context);
        init();
    }

    public VPIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VPIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        itemWidth = 0;
        itemHeight = 0;
        iconList = new ArrayList<>();
        showLastAsButton = false;
        clickable = false;
        placeholderIcons = new Drawable[1];
        indicatorAdapter = new IndicatorAdapter();
        setAdapter(indicatorAdapter);
        setSelector(R2.Drawable.transparent_drawable);
        // Before KitKat, taps are wired per cell in getView instead; both paths end in the same
        // listener calls.
        if (AndroidVersion.isKitKatOrLater()) {
            setOnItemClickListener(this);
        }
    }

    /**
     * totalSpace is the width shared among columns and totalHeight the exact measured height; no
     * item size is computed while totalSpace is 0 or less.
     */
    public void setSize(int totalSpace, int totalHeight) {
        this.totalSpace = totalSpace;
        this.totalHeight = totalHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to totalHeight while width follows the parent's spec; item sizes are
        // recalculated first so getView reads sizes that match the current icon count.
        int h = MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.EXACTLY);
        calculateItemSize();//计算每一项的大小
        super.onMeasure(widthMeasureSpec, h);
    }

    /**
     * Example: totalSpace 1080, five icons, totalHeight 150 with padding 20 and 20 give itemWidth
     * 216, itemHeight 110 and iconSize 110. If padding leaves no height, cells become square (216
     * by 216). Integer division drops the remainder: seven columns get 154 each, 1078 in all. With
     * no icons or no width, the previous sizes stay.
     */
    private void calculateItemSize() {
        if (totalSpace > 0 && iconList != null && iconList.size() > 0) {
            int columnCount = iconList.size();
            int heightSpace = totalHeight - paddingTop - paddingBottom;

            itemWidth = totalSpace / columnCount;
            if (heightSpace > 0) {
                itemHeight = heightSpace;
            } else {
                itemHeight = itemWidth;
            }
            iconSize = Math.min(itemWidth, itemHeight);
        }
    }

    private class IndicatorAdapter extends BaseAdapter implements View.OnClickListener {
        @Override
        public int getCount() {
            if (iconList != null) {
                return iconList.size();
            }
            return 0;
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
                // Inflated without a parent, so the cell may have no layout params yet; they are
                // created below.
                convertView = LayoutInflater.from(getContext()).inflate(R2.Layout.hev_indicator_item_layout,
                        null);
            }
            // On older platforms the position travels in the tag for onClick, and recycled cells
            // get the tag rewritten on each bind.
            if (!AndroidVersion.isKitKatOrLater()) {
                convertView.setTag(Integer.valueOf(position));
                convertView.setOnClickListener(this);
            }

            ImageView iconImage = convertView.findViewById(R2.Id.hev_indicator_icon);

            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (params == null) {
                params = new AbsListView.LayoutParams(itemWidth, itemHeight);
            } else {
                params.width = itemWidth;
                params.height = itemHeight;
            }
            convertView.setLayoutParams(params);

            // The cast requires the icon's parent in the item layout to be a FrameLayout; the icon
            // becomes a centred square of iconSize.
            FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) iconImage.getLayoutParams();
            if (iconParams == null) {
                iconParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER);
            } else {
                iconParams.width = iconSize;
                iconParams.height = iconSize;
                iconParams.gravity = Gravity.CENTER;
            }
            iconImage.setLayoutParams(iconParams);

            // The button check comes before the selected check, so the last cell never takes the
            // selected look, even when it equals currentPager.
            if (position == iconList.size() - 1 && showLastAsButton) {
                iconImage.setImageDrawable(iconList.get(position)[0]);
                // Each cell gets the result of DrawableUtils.cloneDrawable rather than the field
                // drawable itself.
                iconImage.setBackgroundDrawable(DrawableUtils.cloneDrawable(iconBackground));
                convertView.setBackgroundDrawable(DrawableUtils.cloneDrawable(itemBackground));
            } else if (position == currentPager) {//当且只当position==currentPager时才改变ICON的背景样式
                // A selected entry without index 1 leaves the image unset, so a recycled cell
                // keeps its previous drawable; the backgrounds are still applied.
                if (iconList.get(position) != null && iconList.get(position).length > 1) {
                    // 设置选中态icon
                    iconImage.setImageDrawable(iconList.get(position)[1]);
                }
                iconImage.setBackgroundDrawable(
                        DrawableUtils.cloneDrawable(selectedIconBackground));
                convertView.setBackgroundDrawable(
                        DrawableUtils.cloneDrawable(selectedItemBackground));
            } else {
                if (iconList.get(position) != null && iconList.get(position).length > 0) {
                    // 设置普通态icon
                    iconImage.setImageDrawable(iconList.get(position)[0]);
                }
                iconImage.setBackgroundDrawable(DrawableUtils.cloneDrawable(iconBackground));
                convertView.setBackgroundDrawable(DrawableUtils.cloneDrawable(itemBackground));
            }
            return convertView;
        }

        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof Integer) {
                int pos = (Integer) v.getTag();
                // The range check drops tags that fall outside the current icon list, e.g. after
                // setIndicator shrank it.
                if (indicatorListener != null && pos >= 0 && pos < iconList.size()) {
                    if (showLastAsButton && pos == iconList.size() - 1) {
                        indicatorListener.onLastItemClicked(v);
                    }
                    indicatorListener.onItemSelected(pos);
                }
            }
        }
    }

    public interface OnIndicatorClickListener {
        void onLastItemClicked(View v);

        void onItemSelected(int pos);
    }

    public void setVPIndicatorListener(OnIndicatorClickListener listener) {
        indicatorListener = listener;
    }

    public void setCurrentPager(int pager) {
        // Rebinds every cell so both the old and the new position are redrawn; a value outside the
        // list highlights no cell.
        currentPager = pager;
        refreshAdapter();
    }

    public void setIndicator(ArrayList<EmojiGroup> pagers) {
        // A null list is ignored; otherwise the column count equals the group count so all icons
        // share one row. Icon arrays are stored by reference.
        if (pagers == null) return;
        iconList.clear();
        for (int i = 0; i < pagers.size(); i++) {
            iconList.add(pagers.get(i).icons);
        }
        setNumColumns(iconList.size());
        indicatorAdapter.notifyDataSetChanged();
    }

    private void refreshAdapter() {
        if (indicatorAdapter != null) {
            indicatorAdapter.notifyDataSetChanged();
        }
    }

    public void setIconBackgrounds(Drawable iconBackground,
                                   Drawable selectedIconBackground) {
        this.iconBackground = iconBackground;
        this.selectedIconBackground = selectedIconBackground;
        // Cells pick up the new icon backgrounds on the rebind this triggers.
        indicatorAdapter.notifyDataSetChanged();
    }

    public void setVerticalPadding(int paddingTop, int paddingBottom) {
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        // The same values serve as real view padding and are subtracted from totalHeight in
        // calculateItemSize to get the item height.
        setPadding(0, this.paddingTop, 0, this.paddingBottom);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (indicatorListener != null) {
            if (showLastAsButton && position == iconList.size() - 1) {
                indicatorListener.onLastItemClicked(view);
            }
            indicatorListener.onItemSelected(position);
        }
    }
}
