/*
 * Shows emoji groups as one horizontally scrolling grid: a fixed block of recent-emoji slots comes
 * first, and every later group is preceded by a full-column spacer. A title strip and an optional
 * drag indicator are kept in step with the list. Callers load data with
 * setHorizontalEmojiViewData, after which onMeasure derives the cell size and each group's pixel
 * range in pagePositions; those ranges drive the title, the indicator, drag-to-group jumps and the
 * snap done when scrolling stops. The shared scrollOffset field is the running horizontal pixel
 * position: the scroll listener adds each dx to it, and each jump assigns it directly. Clicks and
 * skin picks go to the EmojiViewListener and to EmojiHistory, and those made outside the recent
 * block move the emoji to the front of the recent list.
 */
package com.lantavel.common.hev.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavel.common.hev.R;
import com.lantavel.common.hev.R2;
import com.lantavel.common.hev.emoji.EmojiGroup;
import com.lantavel.common.hev.emoji.EmojiItem;
import com.lantavel.common.hev.emoji.RecentEmojiStore;
import com.lantavel.common.hev.skin.EmojiSkinPopup;
import com.lantavel.common.hev.util.DrawableUtils;
import com.lantavel.common.hev.util.EmojiHistory;
import com.lantavel.common.hev.util.EmojiSkinUtils;
import com.lantavel.common.util.MarketLauncher;
import com.lantavel.common.uimodule.customsize.CustomSizeFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements the indicator's callbacks so the indicator can read and set the list position, and
 * the skin popup's callbacks so a skin pick comes back here.
 */
public class HorizontalEmojiRecyclerView extends LinearLayout implements View.OnClickListener,
        EmojiSkinPopup.SkinSelectListener, HorizontalIndicator.IndicatorListener {

    private static final String LOG_TAG = HorizontalEmojiRecyclerView.class.getSimpleName();

    private Context context;

    /**
     * Context and resources of the package set by setEmojiThemePkgName; every emoji and skin
     * drawable is loaded through them.
     */
    private Context themeContext;
    private Resources themeResources;
    private Resources resources;
    private RecyclerView recyclerView;
    private HorizontalTitle horizontalTitle;
    private ImageButton searchButton;
    private ImageView suggestTitleLink;
    private ImageView suggestRedDot;
    /**
     * Square params of itemSize by itemSize, rebuilt on each measure and taken by each holder
     * created afterwards.
     */
    private FrameLayout.LayoutParams itemLayoutParams;

    /**
     * Rows per column, used as the span count of the horizontal grid, so each column holds this
     * many emojis.
     */
    private int lineCount;
    private ArrayList<EmojiGroup> emojiGroups;
    /**
     * After addEmojiGroups this is the same list object as group 0's emojis, so changes here
     * change that group too.
     */
    private ArrayList<EmojiItem> recentEmojis;
    private GridLayoutManager layoutManager;
    private EmojiAdapter adapter;

    /**
     * Running horizontal scroll position in pixels, in the same units as pagePositions; the title
     * and indicator are positioned from it.
     */
    private int scrollOffset;
    /**
     * For each group, its start and end x in pixels, with no gap counted at the start; null until
     * onMeasure runs with groups loaded.
     */
    private int[][] pagePositions;
    private int itemSize;
    private CustomSizeFrameLayout titleContainer;
    private boolean suggestEmojiEnabled;
    private boolean suggestTitleEnabled;
    private boolean heightSpecified;
    private boolean widthSpecified;
    private boolean hasLayout;
    private boolean ready;
    /**
     * Set by scrollToRecent and cleared by onMeasure once scrollOffset has been matched to the new
     * position.
     */
    private boolean pendingRecentScroll;
    /**
     * 1 builds text cells that show the emoji code; any other value builds image cells.
     */
    private int displayMode;
    private float emojiTextSize;
    private boolean emojiSkinEnabled;
    private ArrayList<EmojiItem> allEmojis;

    private Drawable suggestEmojiDrawable;

    private HorizontalIndicator indicator;
    private View indicatorContainer;
    /**
     * Pixel width of the spacer column between groups; the same value is the gap between groups in
     * the page ranges.
     */
    private int pagerSpanSpace;
    /**
     * Halved and used as the padding on each side of an image cell.
     */
    private int itemSpanSpace;
    private int width;
    private int height;
    private int indicatorHeight;
    private int titleHeight;
    private String recentTitle;
    private Drawable emojiItemBackground;
    private int titleTextColor;

    /**
     * Columns reserved for recent emojis; together with lineCount it sets recentLimit.
     */
    private int recentRankCount = 5;
    /**
     * Adapter slots reserved for recent emojis, lineCount times recentRankCount, 25 with the
     * defaults; adapter positions below it are recent slots and the rest index allEmojis.
     */
    private int recentLimit;

    private View backgroundView;
    private EmojiBar emojiBar;
    private RecyclerView.OnScrollListener recyclerScrollListener;
    private EmojiViewListener emojiViewListener;
    private SearchShowListener searchShowListener;
    private EmojiViewScrollListener emojiViewScrollListener;
    /**
     * Turned on by the scroll listener once the list moves during an indicator drag; only then
     * does onDrag make the list follow the finger.
     */
    private boolean alignScrolling = false;
    private boolean dragging = false;

    /**
     * Adapter position of the last clicked or long-pressed cell, read by the skin callback and by
     * handleItemClick.
     */
    private int clickedPosition;
    private EmojiSkinPopup skinPopup;
    private SharedPreferences.Editor preferencesEditor;
    private SharedPreferences preferences;
    private final String suggestAppPackage = "com.heyemoji.onemms.flat";
    /**
     * Preference that stays true until the suggestion link is clicked; while true, the red dot is
     * shown.
     */
    private final String suggestAppPrefKey = "key_emojikeyboard_suggestapp";
    private Drawable[][] emojiIcons;
    private boolean preloadEnabled = true;

    public HorizontalEmojiRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public HorizontalEmojiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Also hands the listener to the emoji bar when one exists.
     */
    public void setEmojiViewListener(EmojiViewListener emojiViewListener) {
        this.emojiViewListener = emojiViewListener;
        if (emojiBar != null) {
            emojiBar.setHorizontalEmojiViewListener(emojiViewListener);
        }
    }

    public void setHorizontalEmojiSearchShowListener(SearchShowListener searchShowListener) {
        this.searchShowListener = searchShowListener;
    }

    public void setEmojiViewScrollListener(EmojiViewScrollListener emojiViewScrollListener) {
        this.emojiViewScrollListener = emojiViewScrollListener;
    }

    @Override
    public void onItemSelected(int position) {
        // Requires emojiViewListener to be set before the indicator calls this.
        emojiViewListener.onPageSelected(position);
    }

    @Override
    public void onPagerChanged(boolean isDragging, int position, int firstItem, int itemOffset, int scrollPosition) {
        emojiViewListener.onPageScrolled(position);
        // A fling still running would otherwise carry the list away from the jump that follows.
        recyclerView.stopScroll();

        if (position == 0) {
            // 最近
            layoutManager.scrollToPositionWithOffset(0, 0);
            scrollOffset = 0;

            horizontalTitle.setScrollPosition(0);
            if (indicator != null) {
                indicator.setScrollPosition(0);
            }
        } else if (isDragging) {
            scrollToGroup(position);
            // The jump is not summed by the scroll listener, so the offset is set to the group's
            // start x here.
            scrollOffset = pagePositions[position][0];
        } else {
            layoutManager.scrollToPositionWithOffset(firstItem, itemOffset);
            scrollOffset = scrollPosition;
        }
    }

    @Override
    public int[] getCurrentPosition() {
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int offset = 0;
        if (firstVisibleItem >= 0) {
            View v = layoutManager.findViewByPosition(firstVisibleItem);
            offset = layoutManager.getDecoratedLeft(v) - layoutManager.getLeftDecorationWidth(v);
        }
        return new int[] {firstVisibleItem, offset};
    }

    @Override
    public void onDrag(float dragX, float ratio) {
        // 跟随当前滑动位置
        if (alignScrolling) {
            int diff = (int) (dragX * ratio - scrollOffset);
            recyclerView.scrollBy(diff, 0);
        }
    }

    @Override
    public boolean canDrag() {
        return isShown();
    }

    @Override
    public void onDragStart(float dragX, float ratio) {
        int groupIndex = findGroupIndex((int) (dragX * ratio));
        if (groupIndex >= 0) {
            // 滑动到对应分组
            recyclerView.stopScroll();
            dragging = true;
            showIndicatorAnimation(dragX);
            scrollToGroupOffset((int) (dragX * ratio), groupIndex);
        }
    }

    /**
     * Turns a pixel offset inside a group into whole columns, then into an adapter position at
     * lineCount cells per column. With itemSize 100, lineCount 5 and group 1 starting at x 550 and
     * at position 26, offset 780 gives (780 - 550) / 100 = 2 columns, position 36 and scrollOffset
     * 750. An offset in the gap before the group truncates to 0 columns.
     */
    private void scrollToGroupOffset(int offset, int groupIndex) {
        int start = getGroupStartPosition(groupIndex);
        int count = (offset - pagePositions[groupIndex][0]) / itemSize;
        int destIndex = start + lineCount * count;
        layoutManager.scrollToPositionWithOffset(destIndex, 0);
        scrollOffset = pagePositions[groupIndex][0] + count * itemSize;
    }

    private void showIndicatorAnimation(float dragX) {
        // Runs only when both a listener and a background view exist; the pivot at dragX makes the
        // background grow outward from the touch point.
        if (emojiViewListener != null && backgroundView != null) {
            backgroundView.setVisibility(View.VISIBLE);
            // x轴从0放大到1.0，y轴保持1，以dragX为X轴中心点
            ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, dragX, 0.0f);
            animation.setDuration(200);
            backgroundView.startAnimation(animation);
        }
    }

    @Override
    public void onDragEnd(float dragX, float ratio) {
        // Runs only after onDragStart found a group and set dragging. The background shrinks
        // toward dragX, and it is hidden and the indicator adapter refreshed only when the
        // animation ends.
        if (emojiViewListener != null && backgroundView != null && dragging) {
            ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f, dragX, 0.0f);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    backgroundView.setVisibility(View.GONE);
                    indicator.refreshAdapter();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            backgroundView.startAnimation(animation);
            dragging = false;

            // Alignment is turned off and a snap is run at once with the idle state, so
            // the list ends on a column edge.
            alignScrolling = false;
            setAlignScroll(RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    @Override
    public void onSkinSelected(View view, EmojiItem item) {
        if (emojiViewListener != null) {
            EmojiItem activeItem = item.getActiveItem();
            emojiViewListener.onEmojiClick(view, activeItem);
            EmojiHistory.saveEntry(context, activeItem.code, 1);
            if (clickedPosition > recentLimit) {
                addRecentEmoji(item);
            }
        }

        skinPopup.dismiss();
        // Rebinds the picked cell so that it shows the chosen skin.
        adapter.notifyItemChanged(clickedPosition);
    }

    @Override
    public Drawable getSkinDrawable(EmojiItem item) {
        return DrawableUtils.loadDrawable(themeContext, themeResources, item.uri);
    }

    /**
     * Reads sizes from XML attributes first, with pixel defaults of 50, 10, 150 and 70 and 5 rows,
     * because the grid below takes its span count from lineCount and recentLimit is derived from
     * it.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        this.emojiGroups = new ArrayList<EmojiGroup>();
        this.allEmojis = new ArrayList<EmojiItem>();
        this.resources = this.context.getResources();
        this.recentTitle = resources.getString(R2.String.hev_recent);
        this.displayMode = 0;
        this.lineCount = 5;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmojiView);
            this.pagerSpanSpace = (int) a.getDimension(R.styleable.EmojiView_hev_pager_span_space, 50);
            this.itemSpanSpace = (int) a.getDimension(R.styleable.EmojiView_hev_item_span_space, 10);
            this.lineCount = a.getInteger(R.styleable.EmojiView_hev_line_count, 5);
            this.indicatorHeight = (int) a.getDimension(R.styleable.EmojiView_hev_indicator_height, 150);
            this.titleHeight = (int) a.getDimension(R.styleable.EmojiView_hev_title_height, 70);
            // The view's own layout_height is read so that a fixed XML height is known before
            // measuring; any exception from the lookup is swallowed, leaving height as it was.
            TypedArray b = context.obtainStyledAttributes(attrs, new int[]{
                    android.R.attr.layout_height
            });
            try {
                this.height = b.getDimensionPixelSize(0, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                // do nothing
            } finally {
                b.recycle();
            }
        }
        LayoutInflater.from(this.context).inflate(R2.Layout.hev_layout, this);
        this.recyclerView = findViewById(R2.Id.hev_linear_view);
        // In a horizontal GridLayoutManager the spans are rows, so the list scrolls column by
        // column, lineCount cells per column.
        layoutManager = new GridLayoutManager(this.context, lineCount, LinearLayoutManager.HORIZONTAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        adapter = new EmojiAdapter();
        this.recyclerView.setAdapter(adapter);
        // Spacer cells (view type 0) take the whole span count, so each spacer fills a full column
        // and every group starts on a fresh column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == 0 ? layoutManager.getSpanCount() : 1;
            }
        });

        this.horizontalTitle = findViewById(R2.Id.hev_title);

        this.searchButton = findViewById(R2.Id.btn_emoji_search);
        this.searchButton.setOnClickListener(this);
        this.suggestTitleLink = findViewById(R2.Id.hev_title_link_app);
        this.suggestRedDot = findViewById(R2.Id.suggest_mms_red_dot);
        this.titleContainer = findViewById(R2.Id.hev_title_container);

        scrollOffset = 0;
        hasLayout = false;
        ready = true;
        suggestEmojiEnabled = suggestTitleEnabled = widthSpecified = heightSpecified = pendingRecentScroll = emojiSkinEnabled = false;
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        preferencesEditor = preferences.edit();
        recentLimit = lineCount * recentRankCount;
        recentEmojis = new ArrayList<EmojiItem>();
        suggestTitleLink.setOnClickListener(this);
        // scrollOffset is kept only by summing dx here, and the title and indicator read it to
        // stay aligned with the list.
        recyclerScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset = scrollOffset + dx;
                horizontalTitle.setScrollPosition(scrollOffset);
                if (indicator != null) {
                    indicator.setScrollPosition(scrollOffset);
                }

                // While the suggestion link is shown, the titles are laid out again on every
                // scroll step.
                if (suggestTitleEnabled && suggestTitleLink.getVisibility() == View.VISIBLE) {
                    horizontalTitle.layoutTitles();
                }

                // During an indicator drag, onDrag starts following the finger only after the list
                // has moved once.
                if (dragging) {
                    alignScrolling = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);

                // Any state change of the list hides the suggestion link and its red dot.
                if (suggestTitleLink.getVisibility() == View.VISIBLE) {
                    suggestTitleLink.setVisibility(View.GONE);
                    suggestRedDot.setVisibility(View.GONE);
                }

                setAlignScroll(state);

                // Starting a finger drag closes an open skin popup.
                if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dismissSkinPopup();
                }
                if (emojiViewScrollListener != null) {
                    emojiViewScrollListener.onScrollChanged();
                }
            }
        };
        recyclerView.addOnScrollListener(recyclerScrollListener);
        emojiBar = findViewById(R2.Id.hev_emoji_bar);
        emojiBar.initEmojiView();
    }

    public void refreshEmojiBar() {
        if (emojiBar != null) {
            emojiBar.refresh();
        }
    }

    /**
     * Snaps the list to a column edge when it goes idle. It does nothing when there are no page
     * ranges, when scrollOffset is within one view width of the last group's end, or when the
     * state is not idle.
     */
    private void setAlignScroll(int newState) {
        if (pagePositions == null || pagePositions.length == 0) {
            return;
        }
        if (scrollOffset >= pagePositions[pagePositions.length - 1][1] - width) {
            return;
        }
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // offsetX becomes how far the first visible column sits past the list's left edge, as a
        // positive number.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int offsetX = 0;
        if (firstVisibleItem >= 0) {
            View v = layoutManager.findViewByPosition(firstVisibleItem);
            offsetX = -(layoutManager.getDecoratedLeft(v) - layoutManager.getLeftDecorationWidth(v));
        }
        if (offsetX == 0) {
            return;
        }

        // When a spacer is first, scrolling forward by its remaining width lands on the next
        // group's first column. Otherwise, with itemSize 100, an offset of 30 scrolls back 30 px
        // and an offset of 70 scrolls forward 30 px; when the last item is visible the list always
        // moves forward.
        if (adapter.getItemViewType(firstVisibleItem) == 0) {
            offsetX = pagerSpanSpace - offsetX;
        } else if (offsetX <= itemSize / 2 && layoutManager.findLastVisibleItemPosition() != layoutManager.getItemCount() - 1) {
            offsetX = -offsetX;
        } else {
            offsetX = itemSize - offsetX;
        }
        // When this scroll settles, the state is idle again and the zero offset returns early, so
        // the snap does not repeat.
        recyclerView.smoothScrollBy(offsetX, 0);
    }

    /**
     * Appends the given groups to any already held, which is why resetEmojiData clears first; null
     * or empty input changes nothing.
     */
    public void setHorizontalEmojiViewData(ArrayList<EmojiGroup> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        addEmojiGroups(list);
        adapter.notifyDataSetChanged();
        updateTitle();

        // Places the list at group 1's first emoji and marks scrollOffset to be matched on the
        // next measure.
        scrollToRecent();
        // A cache as large as the item count lets every offscreen cell stay cached instead of
        // going to the recycled pool.
        recyclerView.setItemViewCacheSize(adapter.getItemCount());

        if (preloadEnabled) {
            preloadEmojiIcons();
        }
    }

    public void resetEmojiData(ArrayList<EmojiGroup> list) {
        // Wipes the stored recent list as well as the in-memory data before loading the new
        // groups.
        RecentEmojiStore.clear(getContext());
        clearEmojiData();
        setHorizontalEmojiViewData(list);
    }

    public void addEmojiGroups(ArrayList<EmojiGroup> list) {
        // Each group's emoji list is copied into a new list, so the spacer and link markers
        // inserted below leave the caller's lists unchanged.
        for (int i = 0; i < list.size(); i++) {
            ArrayList<EmojiItem> arrayList = new ArrayList<>();
            arrayList.addAll(list.get(i).emojis);
            EmojiGroup emojiGroup = new EmojiGroup(arrayList, list.get(i).title, list.get(i).icons);
            emojiGroups.add(emojiGroup);
        }
        if (suggestEmojiEnabled) {
            // The link marker goes to the front of group 1 before that group's spacer is added, so
            // it ends up as the first cell after the spacer; this needs at least two groups.
            emojiGroups.get(1).emojis.add(0, new EmojiItem("LinkToApp", "LinkToApp"));
        }
        // Group 0 is the recent group: its list becomes recentEmojis, and it gets no spacer and no
        // entries in allEmojis.
        recentEmojis = emojiGroups.get(0).emojis;
        for (int i = 1; i < emojiGroups.size(); i++) {
            EmojiGroup group = emojiGroups.get(i);
            if (group.emojis != null) {
                // The empty-uri item is the spacer that getItemViewType reports as type 0, and it
                // is added to allEmojis like any emoji.
                group.emojis.add(0, new EmojiItem("", ""));
                for (final EmojiItem item : group.emojis) {
                    if (item.uri != null) {
                        allEmojis.add(item);
                    }
                }
            } else {
                break;
            }
        }
    }

    private void updateTitle() {
        horizontalTitle.setTitles(emojiGroups, titleHeight, 0);
    }

    /**
     * A positive width or height set here replaces the parent's spec in onMeasure; zero or less
     * lets the parent's spec apply.
     */
    public void setWidth(int width) {
        this.width = width;
        this.widthSpecified = true;
    }

    public void setHeight(int height) {
        this.height = height;
        this.heightSpecified = true;
    }

    public int getItemHeightWidth() {
        return itemSize;
    }

    public void setPagerSpanSpace(int spaceSpan) {
        this.pagerSpanSpace = spaceSpan;
    }

    public void setItemSpanSpace(int itemSpanSpace) {
        this.itemSpanSpace = itemSpanSpace;
    }

    /**
     * Changes the rows per column after init; the grid span count, recentLimit and the starting
     * scroll position all follow it.
     */
    public void setHorizonLineCount(int lineCount) {
        this.lineCount = lineCount;
        layoutManager.setSpanCount(this.lineCount);
        recentLimit = lineCount * recentRankCount;
        scrollToRecent();
    }

    /**
     * Only recalculates recentLimit; with lineCount 4 and count 3 it becomes 12 slots.
     */
    public void setRecentRankCount(int count) {
        recentRankCount = count;
        recentLimit = lineCount * recentRankCount;
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
        updateTitle();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public void setEmojiItemBackground(Drawable backgroundDrawable) {
        this.emojiItemBackground = backgroundDrawable;
    }

	/*
	* 设置title颜色
	*/
    public void setTitleTextColor(int color) {
        titleTextColor = color;
        horizontalTitle.setTextColor(titleTextColor);
    }

	/*
	* 设置推荐emoji title背景色
	*/
    public void setSuggestTitleViewBackgroundColor(int color) {
        // 0 is treated as unset and ignored, so a fully transparent color is also skipped.
        if (color != 0) {
            suggestTitleLink.setBackgroundColor(color);
        }
    }

    public void setEmojiTitleColor(String titleTextColor, ColorStateList titleSelectedTextColor) {
    }

    public void setIcons(Drawable[][] iconsDrawable) {
        // Icons are handed out only when there is at least one group and no more groups than icon
        // rows; row i goes to group i.
        this.emojiIcons = iconsDrawable;

        if (emojiIcons != null && emojiGroups.size() > 0 && emojiGroups.size() <= emojiIcons.length) {
            for (int i = 0; i < emojiGroups.size(); i++) {
                emojiGroups.get(i).icons = emojiIcons[i];
            }
        }
        this.invalidate();
    }

    private void updateSuggestRedDot() {
        // 未点击过推荐入口时显示小红点
        if (preferences.getBoolean(suggestAppPrefKey, true)) {
            suggestRedDot.setVisibility(VISIBLE);
        } else {
            suggestRedDot.setVisibility(GONE);
        }
    }

	/*
	* 设置emoji是否支持长按显示皮肤
	*/
    public void setEmojiSkinEnable(boolean enable) {
        emojiSkinEnabled = enable;
    }

	/*
	* 保存最近使用的emoji
	*/
    public void saveRecentEmojis() {
        // An empty recent list is not saved, so whatever was stored earlier stays.
        if (recentEmojis != null && recentEmojis.size() > 0) {
            RecentEmojiStore.save(context, recentEmojis);
        }
    }

    public void setSuggestEmoji(Drawable emoji) {
        suggestEmojiDrawable = emoji;
    }

	/*
	* 设置是否添加推荐emoji
	*/
    public void setEnableSuggestEmoji(boolean enable) {
        suggestEmojiEnabled = enable;
    }

	/*
	* 设置是否显示 推荐我们的应用
	*/
    public void setEnableSuggestTitle(boolean enable) {
        // The link is shown only when it is hidden, enabled and the app under suggestAppPackage is
        // not installed; disabling it hides both the link and its dot.
        suggestTitleEnabled = enable;
        if (suggestTitleLink != null) {
            if (suggestTitleLink.getVisibility() != View.VISIBLE && suggestTitleEnabled && !isSuggestAppInstalled()) {
                suggestTitleLink.setVisibility(View.VISIBLE);
                updateSuggestRedDot();
            } else if (suggestTitleLink.getVisibility() == View.VISIBLE && !suggestTitleEnabled) {
                suggestTitleLink.setVisibility(View.GONE);
                suggestRedDot.setVisibility(View.GONE);
            }
        }
    }

	/*
	* 设置emoji资源所使用的资源包名称
	*/
    public void setEmojiThemePkgName(String pkgName) {
        // On failure the error is printed and the theme context and resources keep their earlier
        // values.
        try {
            themeContext = DrawableUtils.createPackageContext(getContext(), pkgName);
            themeResources = themeContext.getResources();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A size set through setHeight or setWidth overrides the parent's spec; otherwise the
        // spec's size is stored, and setAlignScroll later uses the width for its end check.
        if (heightSpecified && height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        if (widthSpecified && width > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        titleContainer.setSize(width, titleHeight);
        horizontalTitle.setSize(width, titleHeight);

        if (emojiBar != null) {
            // The emoji bar's page is one and a half title heights tall and as wide as the view.
            emojiBar.setPageHegiht(titleHeight * 3 / 2);
            emojiBar.setPageWidth(width);
        }

        // With height 900, indicatorHeight 150 and titleHeight 70, the space left for cells is 900
        // - 150 - 175 = 575, which EmojiSkinUtils.divideChecked splits over lineCount rows.
        itemSize = EmojiSkinUtils.divideChecked(height - indicatorHeight - titleHeight * 5 / 2, lineCount);
        itemLayoutParams = new FrameLayout.LayoutParams(itemSize, itemSize);
        if (emojiGroups != null && height > 0 && emojiGroups.size() > 0) {
            // The title gets ranges that start after each gap, while the indicator gets ranges
            // that include the gap before each group.
            pagePositions = computePagePositions(emojiGroups, lineCount, itemSize, pagerSpanSpace, false);
            if (indicator != null) {
                indicator.setPositonWithSpan(computePagePositions(emojiGroups, lineCount, itemSize, pagerSpanSpace, true));
            }
            horizontalTitle.setPositonWithoutSpan(pagePositions);

            // Finishes scrollToRecent: once ranges exist, the offset is set to group 1's start,
            // which is where the list was scrolled.
            if (pendingRecentScroll && pagePositions.length > 1) {
                scrollOffset = pagePositions[1][0];
                horizontalTitle.setScrollPosition(scrollOffset);
                if (indicator != null) {
                    indicator.setScrollPosition(scrollOffset);
                }
                pendingRecentScroll = false;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View view) {
        // Neither click is handled unless an EmojiViewListener is set, even the search button.
        if (emojiViewListener != null) {
            if (view == this.suggestTitleLink) {
                emojiViewListener.onSuggestTitleClick(view);
                if (suggestRedDot.getVisibility() == View.VISIBLE) {
                    // Storing false makes updateSuggestRedDot hide the dot from then on.
                    preferencesEditor.putBoolean(suggestAppPrefKey, false).commit();
                    suggestRedDot.setVisibility(View.GONE);
                }
            }

            if (view == searchButton && searchShowListener != null) {
                searchShowListener.onSearchClick(view);
            }
        }
    }

    /**
     * Builds the start and end x of each group in pixels. The recent group, found by its title, is
     * recentRankCount columns wide; any other group is ceil((size - 1) / lineCount) columns wide,
     * the minus one leaving out its spacer. Each later end adds the width plus spaceSpan. With
     * itemSize 100, lineCount 5, recentRankCount 5, spaceSpan 50 and 41 items in group 1, group 0
     * is [0, 500] and group 1 has 8 columns, end 1350 and start 550, or 500 when hasSpan is set.
     */
    private int[][] computePagePositions(ArrayList<EmojiGroup> emojiGroups, int lineCount, int itemSize,
            int spaceSpan, boolean hasSpan) {
        int[] totalLenth = new int[emojiGroups.size()];
        int[][] positon = new int[emojiGroups.size()][2];

        for (int i = 0; i < emojiGroups.size(); i++) {
            int length = this.emojiGroups.get(i).emojis.size() - 1;

            if (recentTitle.equals(emojiGroups.get(i).title)) {
                totalLenth[i] = recentRankCount * itemSize;
            } else {
                int left = length % lineCount;
                int totalGroups = length / lineCount;
                if (left > 0) {
                    totalGroups++;
                }
                totalLenth[i] = totalGroups * itemSize;
            }
            // The first group starts at 0 and gets no gap.
            if (i == 0) {
                positon[i][1] = totalLenth[i];
                positon[i][0] = 0;
            } else {
                positon[i][1] = positon[i - 1][1] + totalLenth[i] + spaceSpan;
                if (hasSpan) {
                    positon[i][0] = positon[i][1] - totalLenth[i] - spaceSpan;
                } else {
                    positon[i][0] = positon[i][1] - totalLenth[i];
                }
            }
        }

        return positon;
    }

    /**
     * Clamps the offset into [0, last end] and returns the first group whose range, widened on the
     * left by pagerSpanSpace, holds it. With the ranges above, 480 gives group 0 and 520 gives
     * group 1. Requires pagePositions to be computed.
     */
    private int findGroupIndex(int offset) {
        int length = pagePositions.length;
        offset = Math.max(0, Math.min(offset, pagePositions[length - 1][1]));
        for (int i = 0; i < pagePositions.length; i++) {
            boolean isContinue = offset >= (pagePositions[i][0] - pagerSpanSpace)
                    && offset <= pagePositions[i][1];
            if (isContinue) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the adapter position just after a group's spacer: the recent slots, plus the sizes
     * of groups 1 to g-1 including their spacers, plus one. With recentLimit 25 and 41 items in
     * group 1, group 1 starts at 26 and group 2 at 67. Group 0 maps to 0, the first recent slot.
     */
    public int getGroupStartPosition(int groupPosition) {
        if (groupPosition == 0) {
            return 0;
        }

        int offset = recentLimit;
        for (int i = 1; i < groupPosition; i++) {
            offset += emojiGroups.get(i).emojis.size();
        }
        return offset + 1;
    }

    public void scrollToGroup(int groupPosition) {
        int start = getGroupStartPosition(groupPosition);
        layoutManager.scrollToPositionWithOffset(start, 0);
    }

    public void scrollToRecent() {
        // recentLimit + 1 is the first emoji of group 1, past its spacer; the flag makes the next
        // onMeasure set scrollOffset from the page ranges.
        layoutManager.scrollToPositionWithOffset(recentLimit + 1, 0);
        pendingRecentScroll = true;
    }

    /**
     * Loads from the theme package and, when isLog is set, logs the load time in milliseconds at
     * error level.
     */
    public Drawable loadEmojiDrawable(String resPath, boolean isLog) {
        long loadStart = System.currentTimeMillis();
        Drawable drawable = DrawableUtils.loadDrawable(themeContext, themeResources, resPath);
        long loadEnd = System.currentTimeMillis();
        if (isLog) {
            Log.e(LOG_TAG, "loadRes:   " + resPath + "    cost time: " + (loadEnd - loadStart));
        }
        return drawable;
    }

    /**
     * The indicator and its drag background are looked up inside the given view; until then,
     * indicator position updates are skipped and no drag animation runs.
     */
    public void setIndicatorContainerView(View view) {
        indicatorContainer = view;
        indicator = view.findViewById(R2.Id.horizontal_indicator);
        backgroundView = view.findViewById(R2.Id.background_view);
    }

    /**
     * Clears the data, recycles the title bitmaps and detaches the scroll listener and emoji bar;
     * both fields are nulled, so a second call skips those steps.
     */
    public void release() {
        clearEmojiData();
        horizontalTitle.recycleBitmaps();

        if (recyclerScrollListener != null) {
            recyclerView.removeOnScrollListener(recyclerScrollListener);
        }
        recyclerScrollListener = null;

        if (emojiBar != null) {
            emojiBar.release();
            emojiBar = null;
        }
    }

    public void clearEmojiData() {
        // recentEmojis is the same list as group 0's, so clearing it empties that group; each
        // group's list is then cleared before the group list itself.
        if (recentEmojis != null) {
            recentEmojis.clear();
        }
        if (emojiGroups != null) {
            Iterator<EmojiGroup> iterator = emojiGroups.iterator();
            while (iterator.hasNext()) {
                iterator.next().emojis.clear();
            }
            emojiGroups.clear();
        }
        if (allEmojis != null) {
            allEmojis.clear();
        }
    }

    public void dismissSkinPopup() {
        if (skinPopup != null) {
            skinPopup.dismiss();
        }
    }

    /**
     * Walks a snapshot of allEmojis on a new thread, so later changes to allEmojis on the UI
     * thread do not touch the list being walked. loadEmojiDrawable is called for each item with a
     * non-empty uri, which skips spacers, and each result is dropped.
     */
    private void preloadEmojiIcons() {
        if (allEmojis == null || allEmojis.size() == 0) {
            return;
        }
        final ArrayList<EmojiItem> items = new ArrayList<EmojiItem>();
        items.addAll(allEmojis);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Iterator<EmojiItem> iter = items.iterator();
                while (iter.hasNext()) {
                    EmojiItem item = iter.next();
                    if (item == null || item.uri.isEmpty()) {
                        continue;
                    }
                    loadEmojiDrawable(item.uri, false);
                }
            }
        });
        thread.start();
    }

    /**
     * Adapter over two ranges: positions below recentLimit map to recentEmojis, and the rest map
     * to allEmojis shifted by recentLimit. The count is recentLimit plus the size of allEmojis, so
     * the recent block always takes all its slots, filled or not.
     */
    class EmojiAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createEmojiViewHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((EmojiViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return allEmojis == null ? 0 : recentLimit + allEmojis.size();
        }

        @Override
        public int getItemViewType(int position) {
            // 0代表linebreak，1代表item，2代表最近使用的item，3代表最近使用的空位
            if (position < recentLimit) {
                return (position < recentEmojis.size())? 2 : 3;
            }
            return allEmojis.get(position - recentLimit).uri.length() > 0 ? 1 : 0;
        }

        public EmojiViewHolder createEmojiViewHolder(ViewGroup viewGroup, int viewType) {
            // Only displayMode decides which layout is inflated; the view type does not.
            View v = displayMode == 1 ? LayoutInflater.from(context).inflate(
                    R2.Layout.hev_item_text_layout, null) : LayoutInflater.from(context)
                    .inflate(R2.Layout.hev_item_image_layout, null);
            return new EmojiViewHolder(v);
        }

        public void bindViewHolder(EmojiViewHolder holder, int position) {
            holder.bindEmoji(position);
        }

    }

    class EmojiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        private ImageView imageView;
        private TextView textView;
        /**
         * Read when each holder is created, so a later setItemSpanSpace call only affects holders
         * created after it.
         */
        private int itemPadding = itemSpanSpace / 2;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            if (displayMode == 1) {
                this.textView = itemView.findViewById(R2.Id.hev_emoji_item);
                // Each cell takes the square size from the latest measure.
                this.textView.setLayoutParams(itemLayoutParams);
                this.textView.setText("");
                this.textView.setTextSize(emojiTextSize);
            } else {
                this.imageView = itemView.findViewById(R2.Id.hev_emoji_item);
                this.imageView.setLayoutParams(itemLayoutParams);
                this.imageView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
                this.imageView.setBackgroundDrawable(null);
                this.imageView.setImageDrawable(null);
            }

            // Each new holder passes the current background through DrawableUtils.copyDrawable,
            // stores the result back in the field and sets it on its item view.
            if (emojiItemBackground != null) {
                emojiItemBackground = DrawableUtils.copyDrawable(getContext(), emojiItemBackground);
                itemView.setBackgroundDrawable(emojiItemBackground);
            }
        }

        private void bindEmoji(int position) {
            EmojiItem item;
            switch (adapter.getItemViewType(position)) {
                // A spacer cell is pagerSpanSpace wide and full height, matching the gap counted
                // in computePagePositions.
                case 0:
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pagerSpanSpace,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    if (displayMode == 1) {
                        this.textView.setLayoutParams(params);
                    } else {
                        this.imageView.setLayoutParams(params);
                    }
                    return;
                case 1:
                    item = allEmojis.get(position - recentLimit);
                    break;
                // A recent slot past the end of the list falls through to default and binds
                // nothing.
                case 2:
                    if (recentEmojis.size() > position) {
                        item = recentEmojis.get(position);
                        break;
                    }
                default:
                    return;
            }

            if (item != null && !TextUtils.isEmpty(item.code) && !TextUtils.isEmpty(item.uri)) {
                // A skinnable item (state 1) with no chosen skin loads the stored choice the first
                // time it is bound.
                if (item.getState() == 1 && item.selectedSkin < 0) {
                    item.selectedSkin = EmojiSkinUtils.getSelectedSkin(getContext(), item);
                }
                // The active variant, which reflects the chosen skin, decides what the cell shows.
                String code = item.getActiveItem().code;
                String uri = item.getActiveItem().uri;

                if(TextUtils.isEmpty(code) || TextUtils.isEmpty(uri)){
                    return ;
                }
                if (displayMode == 1) {
                    this.textView.setText(code);
                    this.textView.setOnClickListener(this);
                } else {
                    // The link marker shows the suggestion drawable when one is set; without it,
                    // the marker is loaded like any other uri.
                    if (uri.equals("LinkToApp") && suggestEmojiDrawable != null) {
                        this.imageView.setImageDrawable(suggestEmojiDrawable);
                        this.imageView.setOnClickListener(this);
                    } else {
                        // The drawable is loaded on the UI thread during bind; if the load yields
                        // null, the cell gets no click or long-click listener.
                        Drawable drawable = loadEmojiDrawable(uri, false);
                        if (drawable != null) {
                            this.imageView.setImageDrawable(drawable);
                            this.imageView.setOnClickListener(this);
                            this.imageView.setOnLongClickListener(this);
                        }
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v != null) {
                int position = recyclerView.getChildAdapterPosition(v);
                if (position < 0) {
                    return;
                }

                clickedPosition = position;
                EmojiItem item;
                if (position < recentLimit) {
                    item = recentEmojis.get(position);
                } else {
                    item = allEmojis.get(position - recentLimit);
                }

                if (!TextUtils.isEmpty(item.uri) && !TextUtils.isEmpty(item.code)) {
                    handleItemClick(v, item);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (v != null) {
                int position = recyclerView.getChildAdapterPosition(v);
                if (position < 0) {
                    return false;
                }

                clickedPosition = position;
                EmojiItem item;
                if (position < recentLimit) {
                    item = recentEmojis.get(position);
                } else {
                    item = allEmojis.get(position - recentLimit);
                }

                if (emojiSkinEnabled && item.getState() == 1) {
                    showSkinPopup(v, item);
                }
            }
            return true;
        }
    }

    /**
     * The link marker goes to onLinkToAppClick and is not recorded. Other items send their active
     * variant to the listener and record their base code in history. Positions above recentLimit
     * are main-grid cells, so clicks on the recent block do not reorder it.
     */
    private void handleItemClick(View view, EmojiItem item) {
        if (emojiViewListener != null) {
            if (item.uri.equals("LinkToApp")) {
                emojiViewListener.onLinkToAppClick(view);
            } else if (emojiViewListener != null) {
                emojiViewListener.onEmojiClick(view, item.getActiveItem());
                EmojiHistory.saveEntry(context, item.code, 1);
                if (clickedPosition > recentLimit) {
                    addRecentEmoji(item);
                }
            }
        }
    }

    /**
     * The popup is built once and reused; its cell size comes from the first cell shown, itemSize
     * minus twice that cell's top padding.
     */
    private void showSkinPopup(View itemView, EmojiItem emoji) {
        if (skinPopup == null) {
            skinPopup = new EmojiSkinPopup(getContext());
            skinPopup.setSkinSelectListener(this);
            skinPopup.setItemSize(getItemHeightWidth() - itemView.getPaddingTop() * 2);
        }

        skinPopup.showForEmoji(emoji, itemView, getWidth());
    }

    /**
     * Matches by uri and code. A new emoji goes to the front, after dropping index recentLimit - 1
     * when the list is full, the 25th entry with the defaults. A known emoji that is not already
     * first moves to the front, with the first visible position and its offset saved and restored
     * so the move does not scroll the list. Cell 0 is refreshed in every case.
     */
    private void addRecentEmoji(EmojiItem addedEmoji) {
        int index = -1;
        boolean found = false;
        for (int i = 0; i < recentEmojis.size(); i++) {
            EmojiItem item = recentEmojis.get(i);
            if (item.uri.equals(addedEmoji.uri) && item.code.equals(addedEmoji.code)) {
                index = i;
                found = true;
                break;
            }
        }
        if (!found) {
            if (recentEmojis.size() >= recentLimit) {
                recentEmojis.remove(recentLimit - 1);
            }
            recentEmojis.add(0, addedEmoji);
            // Every filled slot shifts by one, so all of them are rebound.
            adapter.notifyItemRangeChanged(0, recentEmojis.size());
        } else {
            if (index > 0) {
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int offsetX = 0;
                if (firstVisibleItem >= 0) {
                    View v = layoutManager.findViewByPosition(firstVisibleItem);
                    offsetX = layoutManager.getDecoratedLeft(v) - layoutManager.getLeftDecorationWidth(v);
                }
                recentEmojis.remove(index);
                recentEmojis.add(0, addedEmoji);
                adapter.notifyItemMoved(index, 0);
                if (firstVisibleItem >= 0) {
                    layoutManager.scrollToPositionWithOffset(firstVisibleItem, offsetX);
                }
            }
        }
        adapter.notifyItemChanged(0);
    }

    private boolean isSuggestAppInstalled() {
        return MarketLauncher.isAppInstalled(getContext().getApplicationContext(), suggestAppPackage);
    }

    /**
     * Callbacks for emoji clicks, indicator page changes, the suggestion link and the link marker.
     */
    public interface EmojiViewListener {

        /**
         * a emoji item is clicked
         *
         * @param emojiItem the clicked item
         */
        void onEmojiClick(View view, EmojiItem emojiItem);

        void onEmojiRelease(View view);

        void onEmojiHold(View view);

        /**
         * a specific page is selected
         *
         * @param newPostion the new postion
         */
        void onPageSelected(int newPostion);

        /**
         * a specific page is scrolled
         *
         * @param newPosition the new position
         */
        void onPageScrolled(int newPosition);

        void onSuggestTitleClick(View view);

        void onLinkToAppClick(View view);
    }

    /**
     * recyclerView scroll state changed
     */
    public interface EmojiViewScrollListener {

        /**
         * Called on every scroll state change of the list.
         */
        void onScrollChanged();

    }

    /**
     * search for emoji is clicked
     */
    public interface SearchShowListener {

        /**
         * Called when the search button is clicked while an EmojiViewListener is also set.
         */
        void onSearchClick(View view);

    }
}
