/*
 * Scrolls horizontally through emoji pages, one EmojiPager per EmojiGroup, with a fixed gap after
 * each page. Groups passed to setHorizontalEmojiViewData are copied into emojiGroups, which the
 * adapter reads; when the first group carries the recent title, its emojis are also kept in
 * recentEmojis. A click is forwarded to the listener and moves the emoji to the front of
 * recentEmojis. The first page only receives the updated list on a later scroll-state change while
 * position 0 is the first visible item. Pages get their drawables through loadDrawable, which
 * tries the theme package and then the listener's fallback.
 */
package com.lantavel.common.hev.iosemoji;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lantavel.common.hev.R;
import com.lantavel.common.hev.R2;
import com.lantavel.common.hev.emoji.EmojiGroup;
import com.lantavel.common.hev.emoji.EmojiItem;
import com.lantavel.common.hev.emoji.EmojiThemeManager;
import com.lantavel.common.hev.util.DrawableUtils;
import com.lantavel.common.hev.view.emoji.EmojiPager;

import java.util.ArrayList;

public class ScrollEmojiRecyclerView extends RecyclerView implements EmojiPager.OnEmojiClickListener {

    /**
     * Gap in pixels added to the right of every page.
     */
    private int SPACE;
    private int ITEM_SPACE;
    /**
     * Passed to every page on bind; setHorizonLineCount changes it and rebinds.
     */
    private int LINE_COUNT;
    private Drawable itemBackground;

    private Context appContext;
    private Resources appResources;

    private Context themeContext;
    private Resources themeResources;

    private LinearLayoutManager layoutManager;
    private EmojiPagerAdapter adapter;
    private ArrayList<EmojiGroup> emojiGroups;
    private EmojiViewListener emojiListener;
    private SpaceItemDecoration spaceDecoration;
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Page size: set by setWidth/setHeight, otherwise taken from each measure spec in onMeasure;
     * only pageHeight is passed to pages.
     */
    private int pageWidth;
    private int pageHeight;
    /**
     * Sum of every horizontal scroll delta since init, reported to the listener.
     */
    private int scrollOffset;
    /**
     * Buffer of recent emojis; group 0 is refilled from it by restoreRecent.
     */
    private ArrayList<EmojiItem> recentEmojis;
    private String recentTitle;
    private boolean hasRecent;
    private boolean widthSet;
    private boolean heightSet;
    /**
     * False after a click has changed recentEmojis and group 0 has not yet been refilled.
     */
    private boolean recentReady;

    private int itemLayoutMode;
    private Typeface textTypeface;
    private float textSize;

    public ScrollEmojiRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public ScrollEmojiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ScrollEmojiRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        appContext = context.getApplicationContext();
        appResources = appContext.getResources();
        recentTitle = appResources.getString(R2.String.hev_recent);
        TypedArray typedArray;
        if(attrs != null){
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmojiView);

            // getDimension returns pixels; the defaults 50, 10 and 3 apply when an attribute is
            // absent, and also when no attributes are given at all.
            SPACE = (int)typedArray.getDimension(
                    R.styleable.EmojiView_hev_pager_span_space, 50);
            ITEM_SPACE = (int)typedArray.getDimension(
                    R.styleable.EmojiView_hev_item_span_space, 10);
            LINE_COUNT = typedArray.getInteger(
                    R.styleable.EmojiView_hev_line_count, 3);

        }
        else{
            SPACE = 50;
            ITEM_SPACE = 10;
            LINE_COUNT = 3;
        }
        // Default item background; setEmojiItemBackground replaces it.
        itemBackground = getContext().getResources().getDrawable(R2.Drawable.hev_white_item_click) ;
        scrollOffset = 0;
        hasRecent = false;
        recentReady = true ;
        widthSet = false;
        heightSet = false;

        recentEmojis = new ArrayList<>();
        emojiGroups = new ArrayList<>();
        adapter = new EmojiPagerAdapter(appContext, emojiGroups);
        setAdapter(adapter);

        // Pages run left to right in a single row.
        layoutManager = new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);

        spaceDecoration = new SpaceItemDecoration(SPACE);
        addItemDecoration(spaceDecoration);

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                // put the buffered recent list back once the first page is reached again
                if(!recentReady && layoutManager.findFirstVisibleItemPosition() == 0) {
                    // Set back first so the refill runs once until the next click.
                    recentReady = true;
                    restoreRecent();
                }
                // The listener receives every state change, along with the running offset.
                if (emojiListener != null) {
                    emojiListener.onScrollStateChanged(state, scrollOffset);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dx;
                if (emojiListener != null) {
                    emojiListener.onScrolled(scrollOffset);
                }
            }
        };
        setOnScrollListener(scrollListener);

    }

    public interface EmojiViewListener {
        void onScrollStateChanged(int state, int scrollOffset);
        void onScrolled(int scrollOffset);
        Drawable getFallbackDrawable(String uri);
        void onEmojiClick(View emojiPager, EmojiItem emojiItem);
    }


    /**
     * Each group is rebuilt around a new ArrayList holding its emojis, while title and icons are
     * passed as they are. Null input or a null target list does nothing.
     */
    private void copyGroups(ArrayList<EmojiGroup> groups) {
        if (emojiGroups == null || groups == null) return;
        for (int i = 0; i < groups.size(); i++) {
            ArrayList<EmojiItem> items = new ArrayList<EmojiItem>();
            items.addAll(groups.get(i).emojis);
            EmojiGroup group = new EmojiGroup(items, groups.get(i).title, groups.get(i).icons);
            emojiGroups.add(group);
        }
    }

    public void setHorizontalEmojiViewData(ArrayList<EmojiGroup> groups) {
        // A null or empty list is ignored and the current pages stay.
        if (groups != null && groups.size() > 0) {
            emojiGroups.clear();
            copyGroups(groups);
            adapter.notifyDataSetChanged();
            // recentEmojis is refreshed only when the first group is the recent one; otherwise it
            // keeps its earlier contents.
            if (recentTitle.equals(emojiGroups.get(0).title) && emojiGroups.get(0).emojis != null) {
                recentEmojis.clear();
                recentEmojis.addAll(emojiGroups.get(0).emojis);
                if (recentEmojis.size() > 0) {
                    hasRecent = true;
                }
            }
            updateItemCacheSize();
        }
    }

    /**
     * Uses the application context for this app's own package and a package context for any other.
     * If creating it throws, the exception is printed and the previous theme context and resources
     * stay.
     */
    public void setEmojiThemePkgName(String pkgName){
        if (!getContext().getPackageName().equals(pkgName)) {
            try {
                themeContext = DrawableUtils.createPackageContext(getContext(), pkgName);
                themeResources = themeContext.getResources();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            themeContext = getContext().getApplicationContext();
            themeResources = themeContext.getResources();
        }
    }

    /**
     * Retains as many offscreen page views as there are groups. Because getItemViewType gives each
     * position its own view type, a page's view is not recycled for another group.
     */
    private void updateItemCacheSize() {
        setItemViewCacheSize(emojiGroups.size());
    }

    public void setWidth(int width) {
        this.pageWidth = width;
        widthSet = true;
    }

    public void setHeight(int height) {
        this.pageHeight = height;
        heightSet = true;
    }

    /**
     * The old decoration is removed first; otherwise both gaps would add up.
     */
    public void setPagerSpanSpace(int space) {
        SPACE = space;
        if (spaceDecoration != null) {
            removeItemDecoration(spaceDecoration);
        }
        spaceDecoration = new SpaceItemDecoration(SPACE);
        addItemDecoration(spaceDecoration);
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spaceWidth;

        public SpaceItemDecoration(int space) {
            this.spaceWidth = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Only the right edge gets the gap, including after the last page.
            outRect.right = spaceWidth;
        }
    }

    /**
     * The change reaches the pages through the rebind that notifyDataSetChanged triggers.
     */
    public void setItemSpanSpace(int space) {
        ITEM_SPACE = space;
        adapter.notifyDataSetChanged();
    }

    public void setHorizonLineCount(int count) {
        LINE_COUNT = count;
        updateItemCacheSize();
        adapter.notifyDataSetChanged();
    }

    /**
     * Read at bind time, so pages already bound keep their old background until they are rebound.
     */
    public void setEmojiItemBackground(Drawable drawable) {
        itemBackground = drawable;
    }

    public void setEmojiViewListener(EmojiViewListener listener) {
        this.emojiListener = listener;
    }

    /**
     * Expects at least one group, since group 0 is read directly. Only position 0 is rebound.
     */
    private void restoreRecent() {
        if (recentTitle.equals(emojiGroups.get(0).title) && emojiGroups.get(0).emojis != null) {
            emojiGroups.get(0).emojis.clear();
            emojiGroups.get(0).emojis.addAll(recentEmojis);
            adapter.notifyItemChanged(0);
        }
    }

    class EmojiPagerAdapter extends RecyclerView.Adapter {
        ArrayList<EmojiGroup> groups;
        Context context;

        public EmojiPagerAdapter(Context context, ArrayList<EmojiGroup> groups) {
            this.context = context;
            this.groups = groups;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createEmojiHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindEmojiView((EmojiPageHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return groups != null ? groups.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Pages are given pageHeight, the item gap, the line count and the background; the click
         * listener is set even when the group is missing.
         */
        public void bindEmojiView(EmojiPageHolder holder, int position) {
            EmojiPager pager = (EmojiPager) holder.itemView;
            if (position < groups.size() && groups.get(position) != null)  {
                pager.setGroup(groups.get(position),
                        pageHeight,
                        ITEM_SPACE,
                        LINE_COUNT,
                        itemBackground);
                pager.setItemLayoutMode(itemLayoutMode);
                pager.setTextLayoutModeTypeface(textTypeface);
                pager.setTextLayoutModeSize(textSize);
            }
            pager.setEmojiPagerListener(ScrollEmojiRecyclerView.this);
        }

        public EmojiPageHolder createEmojiHolder(ViewGroup parent, int viewType) {
            EmojiPager pager = new EmojiPager(context);
            return new EmojiPageHolder(pager);
        }

        class EmojiPageHolder extends RecyclerView.ViewHolder {
            public EmojiPageHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Setter values take precedence over the measure spec.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (!widthSet) {
            this.pageWidth = MeasureSpec.getSize(widthSpec);
        }
        if (!heightSet) {
            this.pageHeight = MeasureSpec.getSize(heightSpec);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Returns null when neither the theme resources nor the listener's fallback produce a
     * drawable.
     */
    @Override
    public Drawable loadDrawable(String uri) {
        Drawable result = DrawableUtils.loadDrawable(themeContext, themeResources, uri);
        if (result == null && emojiListener != null) {
            result = emojiListener.getFallbackDrawable(uri);
        }
        return result;
    }

    // forwards the click and moves the emoji to the front of the recent list
    @Override
    public void onEmojiClick(View emojiPager, EmojiItem emojiItem) {

        // The listener is told before the recent list changes; emojiItem must be non-null, since
        // its uri is read below.
        if (emojiListener != null) {
            emojiListener.onEmojiClick(emojiPager, emojiItem);
        }

        // Items whose uri is "LinkToApp" are never recorded as recent.
        if (recentEmojis != null && !"LinkToApp".equals(emojiItem.uri)) {
            // Removing an earlier entry equal to it first, by EmojiItem.equals, keeps the emoji in
            // the list once.
            recentEmojis.remove(emojiItem);
            // Keeps the list at the maximum. Example with a maximum of 30: a full list of 30 drops
            // index 29, then the new emoji is inserted at 0, leaving 30.
            if (recentEmojis.size() >= EmojiThemeManager.getMaxCount()) {
                recentEmojis.remove(EmojiThemeManager.getMaxCount() - 1);
            }
            recentEmojis.add(0, emojiItem);
            // Group 0 is not touched here; restoreRecent applies the buffer on a later
            // scroll-state change with the first page visible.
            recentReady = false ;
        }
    }
}
