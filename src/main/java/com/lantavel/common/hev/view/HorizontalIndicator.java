/*
 * Shows one grid cell per emoji group as a tab strip and turns taps and horizontal drags on it
 * into calls on an IndicatorListener; HorizontalEmojiView registers its recycler as that listener.
 * The owner supplies the groups with setEmojiItems and a per-group position table with
 * setPositonWithSpan. Measuring splits the width evenly among the groups and derives the
 * content-to-strip ratio that drag callbacks carry. Scroll updates from the content decide which
 * group is current, and the adapter draws that cell with its selected icon and background. Before
 * a tap switches groups, the scroll state of the group being left is saved so it can be restored
 * when that group is selected again.
 */
package com.lantavel.common.hev.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.lantavel.common.hev.util.EmojiSkinUtils;

import java.util.ArrayList;

public class HorizontalIndicator extends GridView implements AdapterView.OnItemClickListener {

    /**
     * Carries no methods; setEmojiItems only stores the instance it receives.
     */
    public static interface IndicatorOptions {
    }

    public static interface IndicatorListener {
        void onItemSelected(int group);

        boolean canDrag();

        int[] getCurrentPosition();

        void onPagerChanged(boolean selected, int group, int firstItem, int itemOffset, int scrollPosition);

        void onDragStart(float x, float ratio);

        void onDrag(float x, float ratio);

        void onDragEnd(float x, float ratio);
    }

    private IndicatorListener listener;
    private IndicatorAdapter adapter;
    private Context appContext;
    private int itemWidth;
    private int itemHeight;
    private ArrayList<EmojiGroup> emojiItems;
    /**
     * Indexed by group and looked up with EmojiSkinUtils.findRangeIndex to map a scroll position
     * to a group. The [1] value of the last group's entry is used as the total length when
     * computing ratio.
     */
    private int[][] positionWithSpan;
    /**
     * per group: 0: scroll position, 1 and 2: the listener's current position
     */
    private int[][] itemPositions;

    private float downX;
    private float lastX;
    /**
     * Content length per strip pixel. It stays 0 until both the width and the position table are
     * known, and while it is 0 drags are not started.
     */
    private float ratio;
    private boolean touching;
    /**
     * True from the first move past the touch slop until ACTION_UP. While true, every touch is
     * intercepted and scroll updates change the current group without redrawing.
     */
    private boolean dragging;
    private int iconSize;
    private int currentPager;
    private int scrollPosition;
    private int touchSlop;
    private int viewWidth;
    private IndicatorOptions callback;

    private Drawable itemBackground;
    private boolean needSelectedIcon = true;

    public HorizontalIndicator(Context context) {
        super(context);
        init();
    }

    public HorizontalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        appContext = getContext().getApplicationContext();
        itemWidth = 0;
        itemHeight = 0;
        // Horizontal distance a finger must travel before the strip treats the gesture as a drag.
        touchSlop = appContext.getResources().getDimensionPixelOffset(R2.Dimen.horizontal_indicator_scroll_offset);
    }

    public void setHorizontalIndicatorListener(IndicatorListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (viewWidth > 0 && emojiItems != null && emojiItems.size() > 0) {
            int itemCnt = emojiItems.size();
            int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
            // Integer split. For example, 1080px among 6 groups gives 180px cells; with no height
            // available the cells are 180×180, and iconSize is the smaller side.
            itemWidth = viewWidth / itemCnt;
            if (viewHeight > 0) {
                itemHeight = viewHeight;
            } else {
                itemHeight = itemWidth;
            }
            iconSize = Math.min(itemWidth, itemHeight);
            if (positionWithSpan != null) {
                // Example: if the last group's [1] value is 5400 and the width is 1080, ratio is
                // 5.0.
                ratio = (float) positionWithSpan[itemCnt - 1][1] / viewWidth;
            }

        }
    }

    public void setEmojiItems(ArrayList<EmojiGroup> items, Drawable itemBackground, IndicatorOptions callback) {
        this.emojiItems = items;
        this.itemBackground = itemBackground;
        this.callback = callback;
        // Saved scroll state is discarded whenever the groups change; items must not be null.
        itemPositions = new int[emojiItems.size()][3];
        scrollPosition = 0;
        // One column per group keeps the strip to a single row.
        setNumColumns(emojiItems.size());
        if (getAdapter() == null) {
            adapter = new IndicatorAdapter();
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Below KitKat, each cell gets its own click listener through the adapter; otherwise the
        // grid's item click is used. Both paths end in selectItem.
        if(!AndroidVersion.isKitKatOrLater()){
            adapter.setClickEnabled(true);
        } else {
            this.setOnItemClickListener(this);
        }
    }

    public void setPositonWithSpan(int[][] positonWithSpan) {
        this.positionWithSpan = positonWithSpan;
        // Recomputed here only if the view was already measured with groups present; otherwise
        // onMeasure computes the ratio later.
        if (viewWidth > 0 && emojiItems != null && emojiItems.size() > 0)
            ratio = (float) positionWithSpan[emojiItems.size() - 1][1] / viewWidth;
    }

    public void setItemBackground(Drawable itemBackground) {
        this.itemBackground = itemBackground;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
        // While dragging, only the index is updated; needSelectedIcon is false during a drag, so
        // there is no highlight to redraw. Otherwise the adapter refreshes only when the group
        // actually changes.
        int curPager = EmojiSkinUtils.findRangeIndex(positionWithSpan, this.scrollPosition);
        if (dragging) {
            currentPager = curPager;
        } else {
            if (curPager != this.currentPager) {
                this.currentPager = curPager;
                refreshAdapter();
            }
            this.currentPager = curPager;
        }
    }

    public void setCurrentPager(int currentPager) {
        this.currentPager = currentPager;
        refreshAdapter();
    }

    public int getCurrentPager() {
        return currentPager;
    }

    private void notifyPagerSelected(int currentPager, int oldPager) {
        // retainDragging is true when the same group is tapped again, or when the target has no
        // saved scroll or first item, for example a group never visited. The listener then
        // receives the target's saved first item, offset and scroll position.
        boolean retainDragging = oldPager == currentPager;
        if (itemPositions[currentPager][0] == 0 || itemPositions[currentPager][1] == 0) {
            retainDragging = true;
        }
        listener.onPagerChanged(retainDragging, currentPager, itemPositions[currentPager][1], itemPositions[currentPager][2], this
                .itemPositions[currentPager][0]);
        this.currentPager = currentPager;
        refreshAdapter();
    }

    private void selectItem(int group) {
        if (listener != null) {
            needSelectedIcon = true;
            listener.onItemSelected(group);
            // The group being left is found from the last reported scroll position, and its state
            // is saved before the listener is told about the switch.
            final int oldPager = EmojiSkinUtils.findRangeIndex(positionWithSpan, scrollPosition);
            if (-1 != oldPager) {
                itemPositions[oldPager][0] = scrollPosition;
                int[] scrollXY = listener.getCurrentPosition();
                itemPositions[oldPager][1] = scrollXY[0];
                itemPositions[oldPager][2] = scrollXY[1];
                notifyPagerSelected(group, oldPager);
            } else {
                // If the scroll position falls in no range (-1), nothing is saved. Notification is
                // posted to this thread's message queue instead of running immediately, and it
                // still receives oldPager -1.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyPagerSelected(group, oldPager);
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectItem(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once dragging, every event is kept here so the grid cells do not see the rest of the
        // gesture.
        if (dragging) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                // Example: with touchSlop 20, a touch down at x=100 is intercepted once the finger
                // reaches beyond 120 or before 80.
                if (Math.abs(currentX - downX) > this.touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a listener that allows dragging, touches get plain grid handling, which still
        // delivers taps.
        if (listener == null || !listener.canDrag()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = downX;
                touching = true;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                // moves outside the bar or within the touch slop go to the grid
                if ((currentX < lastX && currentX > getWidth()) || (currentX > lastX && currentX < 0)) {
                    break;
                }
                // The slop applies only before the first accepted move; after that touching is
                // false, and every move is forwarded.
                if (touching) {
                    if ((currentX - downX) < touchSlop && (currentX - downX) > -touchSlop) {
                        break;
                    }
                }
                if (ratio <= 0) {
                    break;
                }
                if (!dragging) {
                    // The selected icon is hidden for the whole drag and restored on ACTION_UP.
                    listener.onDragStart(currentX, ratio);
                    setNeedSelectedIcon(false);
                    dragging = true;
                }
                listener.onDrag(currentX, ratio);
                lastX = currentX;
                touching = false;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The drag snaps to the center of the current group's cell. Example: with
                    // 180px cells and group 2, dragX = 2·180+90 = 450, and with a 1080px strip
                    // newRatio = 180/1080 ≈ 0.167.
                    int dragX = itemWidth * currentPager + itemWidth / 2;
                    float newRatio = (float) itemWidth / getWidth();
                    setNeedSelectedIcon(true);
                    listener.onDragEnd(dragX, newRatio);
                    dragging = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * just refresh icons and item-background-highlight, not selected-icon
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setNeedSelectedIcon(boolean needSelectedIcon) {
        this.needSelectedIcon = needSelectedIcon;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addChildrenForAccessibility(ArrayList<View> outChildren) {

    }

    private class IndicatorAdapter extends BaseAdapter implements View.OnClickListener {

        private boolean clickEnabled = false;

        public void setClickEnabled(boolean clickEnable) {
            this.clickEnabled = clickEnable;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return emojiItems != null ? emojiItems.size() : 0;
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
            View view = convertView;
            if (view == null) {
                // Inflated without a parent, so a new cell has no layout params and gets
                // AbsListView params created below.
                view = LayoutInflater.from(appContext).inflate(R2.Layout.hev_indicator_item_layout, null);
            }
            if (clickEnabled) {
                view.setTag(position);
                view.setOnClickListener(this);
            }
            ImageView IconImage = view.findViewById(R2.Id.hev_indicator_icon);
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
            if (lp == null) {
                lp = new AbsListView.LayoutParams(itemWidth, itemHeight);
            } else {
                lp.width = itemWidth;
                lp.height = itemHeight;
            }
            view.setLayoutParams(lp);
            // The icon's params are cast to FrameLayout params, so the icon in the item layout
            // must sit in a FrameLayout.
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) IconImage.getLayoutParams();
            if (flp == null) {
                flp = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER);
            } else {
                flp.width = iconSize;
                flp.height = iconSize;
                flp.gravity = Gravity.CENTER;
            }
            IconImage.setLayoutParams(flp);
            // The current group shows icons[1] with the item background, falling back to
            // transparent when none is set. Every other cell, and every cell during a drag, shows
            // icons[0] on a transparent background.
            if (position == currentPager && needSelectedIcon) {
                IconImage.setImageDrawable(emojiItems.get(position).icons[1]);
                if (null != itemBackground) {
                    IconImage.setBackgroundDrawable(itemBackground);
                } else {
                    IconImage.setBackgroundDrawable(getContext().getResources().getDrawable(R2.Drawable
                            .hev_indicator_item_background_transparent));
                }
            } else {
                IconImage.setImageDrawable(emojiItems.get(position).icons[0]);
                IconImage.setBackgroundDrawable(getContext().getResources().getDrawable(R2.Drawable
                        .hev_indicator_item_background_transparent));
            }
            return view;
        }

        @Override
        public void onClick(View v) {
            // The tag is the cell's position, set in getView only when clicks are enabled.
            int index = (int) v.getTag();
            if (index >= 0) {
                selectItem(index);
            }
        }
    }
}
