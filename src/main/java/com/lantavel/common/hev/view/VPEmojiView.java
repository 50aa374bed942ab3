/*
 * Pages through emoji groups horizontally, one VPEmojiPagerView per group, and keeps a
 * most-recently-used list for a first group whose title matches the hev_recent string.
 * setEmojiPagerDataList or setEmojiPagerDataAndRefresh store the groups, seed recentItems from
 * group 0 and jump to page 1. The adapter binds each page with the stored layout settings and
 * makes this view the page's click and drawable listener. Clicks go to the OnEmojiActionListener
 * and reorder recentItems, which is copied back into group 0 only when page 0 becomes selected.
 */
package com.lantavel.common.hev.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.lantavel.common.hev.R2;
import com.lantavel.common.hev.emoji.EmojiGroup;
import com.lantavel.common.hev.emoji.EmojiItem;
import com.lantavel.common.hev.emoji.EmojiThemeManager;
import com.lantavel.common.uimodule.coolviewpager.CoolPagerAdapter;
import com.lantavel.common.uimodule.coolviewpager.CoolViewPager;

import java.util.ArrayList;

public class VPEmojiView extends CoolViewPager implements VPEmojiPagerView.EmojiPagerListener {
    /**
     * Index of the selected page, set by the page-change listener and by selectInitialPage;
     * saveRecentChanges runs whenever it becomes 0.
     */
    private int currentPage;
    private LayoutInflater inflater;
    private ArrayList<EmojiGroup> pageDataList;
    private int numColumns;
    private int numRows;
    private float itemSpanSpace;
    private Drawable emojiItemBackground;
    private EmojiPagerAdapter pagerAdapter;
    private PageChangeListener pageChangeListener;
    private OnEmojiActionListener actionListener;
    private Drawable suggestEmoji;
    private int itemWidth;
    private int itemHeight;
    /**
     * Working recent list, newest first, kept apart from group 0's emojis so clicks do not alter
     * the list the recent page is bound to until saveRecentChanges copies it over.
     */
    private ArrayList<EmojiItem> recentItems;
    private String recentTitle;
    private boolean hasRecent;
    private boolean recentChanged;

    public VPEmojiView(Context context) {
        super(context);
        initView();
    }

    public VPEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        hasRecent = false;
        recentChanged = false;
        currentPage = 0;
        // The recent group is recognized only by comparing page 0's title with this string, so
        // data whose first title differs is never written back to.
        recentTitle = getContext().getResources().getString(R2.String.hev_recent);
        recentItems = new ArrayList<>();
        inflater = LayoutInflater.from(getContext());
        pagerAdapter = new EmojiPagerAdapter();
        setAdapter(pagerAdapter);
        //设置页码切换 监听事件
        pageChangeListener = new PageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (actionListener != null) {
                    actionListener.onPageSelected(currentPage);
                }
                //如果当前页移动到最近页，保存其更改内容到最近页数据源中
                if (currentPage == 0) {
                    saveRecentChanges();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        };
        setOnPageChangeListener(pageChangeListener);
    }

    public void clearRecent() {
        if (recentItems != null) {
            recentItems.clear();
        }
    }

    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints and measures exactly itemWidth by itemHeight, so
        // setItemSize must run before layout or the pager measures as 0 by 0.
        int w = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        super.onMeasure(w, h);
    }

    /**
     * Null or empty lists are ignored and the previous pages stay. The list is held by reference,
     * so saveRecentChanges later writes into the caller's first EmojiGroup; recentItems is
     * replaced only when group 0 is the recent group with a non-null emoji list.
     */
    public void setEmojiPagerDataList(ArrayList<EmojiGroup> pagers) {
        if (pagers == null || pagers.size() <= 0) return;
        pageDataList = pagers;
        pagerAdapter.notifyDataSetChanged();
        if (recentTitle.equals(pageDataList.get(0).title)) {
            if (pageDataList.get(0).emojis != null) {
                recentItems.clear();
                recentItems.addAll(pageDataList.get(0).emojis);
                if (recentItems.size() > 0) {
                    hasRecent = true;
                }
            }
        }
        selectInitialPage();
    }

    /**
     * Same as setEmojiPagerDataList, plus a second notifyDataSetChanged after the initial page is
     * selected.
     */
    public void setEmojiPagerDataAndRefresh(ArrayList<EmojiGroup> pagers) {
        if (pagers == null || pagers.size() <= 0) return;
        pageDataList = pagers;
        pagerAdapter.notifyDataSetChanged();
        if (recentTitle.equals(pageDataList.get(0).title)) {
            if (pageDataList.get(0).emojis != null) {
                recentItems.clear();
                recentItems.addAll(pageDataList.get(0).emojis);
                if (recentItems.size() > 0) {
                    hasRecent = true;
                }
            }
        }
        selectInitialPage();
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Jumps without animation to page 1, the first page after the recent group; with a single page
     * currentPage is left unchanged. Example: previousPage 1 with four pages keeps currentPage 1,
     * so onPageSelected(1) is called here; previousPage 3 leaves notification to the page-change
     * listener.
     */
    private void selectInitialPage() {
        int previousPage = currentPage;
        int realPage = 1;
        if (realPage < getAdapter().getCount()) {
            currentPage = realPage;
            setCurrentItem(currentPage, false);
        }
        //如果进来时页 就是现在的页，手动 进行重绘,不用手动触发 viewpager的切换事件
        if (previousPage == currentPage && actionListener != null) {
            actionListener.onPageSelected(currentPage);
            //如果当前页移动到最近页，保存其更改内容到最近页数据源中
            if (currentPage == 0) {
                saveRecentChanges();
            }
        }
    }

    /**
     * These setters only store values; bindView copies them into a page when it binds it, so pages
     * already bound keep the old values until bound again, e.g. after refreshPages.
     */
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
    }

    public void setItemSpanSpace(float space) {
        itemSpanSpace = space;
    }

    public void setEmojiItemBackground(Drawable background) {
        emojiItemBackground = background;
    }

    public void setSuggestEmoji(Drawable d) {
        suggestEmoji = d;
    }

    public void refreshPages() {
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public Drawable loadDrawable(String url) {
        // Page views resolve emoji image URLs through here; without an action listener they get
        // null.
        if (actionListener != null) {
            return actionListener.loadDrawable(url);
        }
        return null;
    }

    @Override
    public void onEmojiClick(View v, EmojiItem item) {
        if (actionListener != null) {
            actionListener.onEmojiClicked(v, item);
        }
        // Items with a null uri or the LinkToApp uri are not recorded. Removing an equal item
        // first moves a repeat to the front instead of duplicating it. Example with a cap of 20: a
        // new item on a full list drops index 19, then is inserted at 0, leaving 20; an item
        // already present shrinks the list to 19, skips the trim and returns it to 20.
        if (recentItems != null && item.uri != null && !"LinkToApp".equals(item.uri)) {
            recentItems.remove(item);
            if (recentItems.size() >= EmojiThemeManager.getMaxCount()) {
                recentItems.remove(EmojiThemeManager.getMaxCount() - 1);
            }
            recentItems.add(0, item);
            recentChanged = true;
        }
    }

    public void setVPListener(OnEmojiActionListener listener) {
        actionListener = listener;
    }

    public int getItemHeightWidth() {
        // Reads the size from the first child page; 0 when there is no child or it is not a
        // VPEmojiPagerView.
        if (getChildCount() > 0) {
            View view = getChildAt(0);
            if (view instanceof VPEmojiPagerView) {
                return ((VPEmojiPagerView) view).getItemHeightWidth();
            }
        }
        return 0;
    }

    private class EmojiPagerAdapter extends CoolPagerAdapter {
        @Override
        public int getCount() {
            if (pageDataList != null) {
                return pageDataList.size();
            }
            return 0;
        }

        @Override
        protected View createView() {
            // Inflated without a parent; the cast fails if the layout's root is not a
            // VPEmojiPagerView.
            return (VPEmojiPagerView) inflater.inflate(R2.Layout.hev_vp_pager_layout, null);
        }

        @Override
        protected void recycleView(View v, int pos) {

        }

        @Override
        protected void bindView(View v, int pos) {
            // Page pos shows group pos of pageDataList; the listener and all layout settings are
            // reapplied on every bind.
            if (!(v instanceof VPEmojiPagerView)) return;
            if (pageDataList != null) {
                VPEmojiPagerView pagerView = (VPEmojiPagerView) v;
                pagerView.setEmojiPagerData(pageDataList.get(pos));
                pagerView.setListener(VPEmojiView.this);
                pagerView.setNumColumns(numColumns);
                pagerView.setNumRows(numRows);
                pagerView.setItemSpanSpace(itemSpanSpace);
                pagerView.setEmojiItemBackground(emojiItemBackground);
                pagerView.setSuggestEmoji(suggestEmoji);
            }
        }
    }

    /**
     * Copies recentItems into group 0's emojis in place and rebinds the pages, only when a click
     * changed the list and group 0 is still the recent group; the flag is cleared even if no copy
     * happens.
     */
    private void saveRecentChanges() {
        if (recentChanged) {
            //假如旧的 最近页面的数据源不为空，清空其数据源，并加入 新的排列位置 的数据源
            if (pageDataList != null && recentTitle.equals(pageDataList.get(0).title)
                    && pageDataList.get(0).emojis != null) {
                pageDataList.get(0).emojis.clear();
                pageDataList.get(0).emojis.addAll(recentItems);
                pagerAdapter.notifyDataSetChanged();
            }
            recentChanged = false;
        }
    }

    /**
     * Implemented by the host: supplies drawables for emoji URLs, learns of page switches, and
     * receives each emoji click before the recent list is updated.
     */
    public interface OnEmojiActionListener {
        Drawable loadDrawable(String url);

        void onPageSelected(int position);

        void onEmojiClicked(View v, EmojiItem item);
    }
}
