/*
 * Pages of stickers in a horizontal pager, one StickerPagerView per StickerPage, with page 0
 * treated as the recent page when its title equals recentTitle. setEmojiPagerDataList hands the
 * pages to the inner adapter, and its bindView wires each page back to this view as its listener.
 * Long clicks reorder an in-memory recent list, and commitRecent copies that list into page 0 only
 * when page 0 is selected, so the recent page shows the change only after the user returns to it.
 * Every page shares one key-to-Uri cache through fetchUri and storeUri, and reset clears both the
 * recent list and that cache.
 */
package com.landeza.sticker.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.landeza.loader.StickerStorage;
import com.landeza.sticker.StickerInfo;
import com.landeza.sticker.StickerPage;
import com.lantavel.common.uimodule.coolviewpager.CoolPagerAdapter;
import com.lantavel.common.uimodule.coolviewpager.CoolViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import sticker.res.R;

public class StickerView extends CoolViewPager implements StickerPagerView.PagerListener {
    private EmojiPagerAdapter pagerAdapter;
    private ArrayList<StickerPage> pagerDataList;
    private StickerViewListener viewListener;
    private int numColumns;
    private float itemSpanSpace;
    private Drawable itemBackground;
    private PageChangeListener pageChangeListener;
    private int currentPage;
    private String recentTitle;
    private ArrayList<StickerInfo> recentStickers;
    private HashMap<String, Uri> uriCache;
    private boolean hasRecent;
    private boolean recentChanged;
    /**
     * Both start at 0 and onMeasure uses them as exact sizes, so the pager measures 0 by 0 until
     * setFixedSize is called.
     */
    private int fixedWidth, fixedHeight;

    public StickerView(Context context) {
        super(context);
        initView();
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        hasRecent = false;
        recentChanged = false;
        currentPage = 0;
        recentTitle = "Recent";
        recentStickers = new ArrayList<>();
        uriCache = new HashMap<>();

        pagerAdapter = new EmojiPagerAdapter();
        setAdapter(pagerAdapter);
        // Selecting page 0 is the point at which pending recent changes are written into the
        // recent page.
        pageChangeListener = new PageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (viewListener != null) {
                    viewListener.onPageChanged(currentPage);
                }
                if (currentPage == 0) {
                    commitRecent();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        setOnPageChangeListener(pageChangeListener);
    }

    public void reset() {
        if (recentStickers != null) recentStickers.clear();
        if (uriCache != null) uriCache.clear();
        if (pagerAdapter != null) {
            refreshPages();
            pagerAdapter.clearViews();
        }
    }

    /**
     * No relayout is requested here, so the sizes take effect at the next measure pass.
     */
    public void setFixedSize(int width, int height) {
        fixedWidth = width;
        fixedHeight = height;
    }

    /**
     * The parent's measure specs are discarded and the fixed size is used instead.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public ArrayList<StickerPage> getEmojiPagerDataList() {
        return pagerDataList;
    }

    /**
     * A null or empty list is ignored and the old pages stay. When page 0 is the recent page, its
     * stickers replace whatever recentStickers held before. hasRecent becomes true only when that
     * list is non-empty, and it is not reset to false here.
     */
    public void setEmojiPagerDataList(ArrayList<StickerPage> list) {
        if (list != null && list.size() > 0) {
            pagerDataList = list;
            pagerAdapter.notifyDataSetChanged();
            if (recentTitle.equals(pagerDataList.get(0).title)) {
                if (pagerDataList.get(0).getStickers() != null) {
                    recentStickers.clear();
                    recentStickers.addAll(pagerDataList.get(0).getStickers());
                    if (recentStickers.size() > 0)
                        hasRecent = true;
                }
            }
            showStickerPage();
        }
    }

    /**
     * Moves to page 1, the first page after the recent one, when the adapter has it. Example: with
     * three pages and currentPage 0, the pager moves to 1 and the change reaches the listener
     * through onPageSelected. With a single page, nextPage 1 is not below the count of 1, so
     * currentPage stays 0.
     */
    private void showStickerPage() {
        int oldPage = currentPage;
        final int nextPage = 1;

        if (nextPage < getAdapter().getCount()) {
            currentPage = nextPage;
            setCurrentItem(currentPage, false);
        }

        // When the index did not move, the listener call and the page-0 commit run here directly,
        // as onPageSelected would have done.
        if (oldPage == currentPage && viewListener != null) {
            viewListener.onPageChanged(currentPage);
            if (currentPage == 0) {
                commitRecent();
            }
        }
    }

    /**
     * Notifies the adapter so bound pages get the new column count. setItemSpanSpace and
     * setEmojiItemBackground do not notify, so their values reach a page only when bindView next
     * runs for it.
     */
    public void setNumColumns(int num) {
        this.numColumns = num;
        pagerAdapter.notifyDataSetChanged();
    }

    public void setItemSpanSpace(float s) {
        this.itemSpanSpace = s;
    }

    public void setEmojiItemBackground(Drawable drawable) {
        this.itemBackground = drawable;
    }

    public void refreshPages() {
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Only a long click feeds the recent list. Any earlier entry with the same name and packId is
     * removed, then the sticker goes to the front. A sticker with a null packId is passed to the
     * listener but not recorded.
     */
    @Override
    public void onItemLongClick(View view, StickerInfo sticker) {
        if (viewListener != null) viewListener.onStickerLongClick(view, sticker);
        // process recent
        if (recentStickers != null && sticker.packId != null) {
            Iterator<StickerInfo> iterator = recentStickers.iterator();
            while (iterator.hasNext()) {
                StickerInfo s = iterator.next();
                if (s.name.equals(sticker.name) && s.packId.equals(sticker.packId)) {
                    iterator.remove();
                }
            }
            // Caps the list at 30 entries. Example: with 30 entries and no duplicate, index 29 is
            // dropped to leave 29, and the insert brings the list back to 30.
            if (recentStickers.size() >= 30) {
                recentStickers.remove(29);
            }
            recentStickers.add(0, sticker);
            recentChanged = true;
        }
    }

    @Override
    public void onItemClick(View view, StickerInfo sticker) {
        if (viewListener != null) viewListener.onStickerClick(view, sticker);
    }

    /**
     * Backs a Uri cache shared by every page and keyed by whatever the pages pass in; a miss
     * returns null.
     */
    @Override
    public Uri fetchUri(String key) {
        return uriCache != null ? uriCache.get(key) : null;
    }

    @Override
    public void storeUri(String key, Uri uri) {
        if (uriCache != null)
            uriCache.put(key, uri);
    }

    public void setStickerListener(StickerViewListener listener) {
        this.viewListener = listener;
    }

    private class EmojiPagerAdapter extends CoolPagerAdapter {

        @Override
        public int getCount() {
            return pagerDataList != null ? pagerDataList.size() : 0;
        }

        /**
         * Inflated without a parent. bindView configures the view only when its root is a
         * StickerPagerView.
         */
        @Override
        protected View createView() {
            return LayoutInflater.from(getContext()).inflate(R.layout.sticker_pager_item_layout, null);
        }

        @Override
        protected void refreshView(View view, int pos) {
            if (view instanceof StickerPagerView) {
                ((StickerPagerView) view).refreshAll();
            }
        }

        /**
         * Each bind pushes the page data and the current grid settings, so setting changes reach a
         * page when it is rebound.
         */
        @Override
        protected void bindView(View view, int pos) {
            if (view instanceof StickerPagerView && pagerDataList != null) {
                StickerPagerView pagerView = (StickerPagerView) view;
                pagerView.setEmojiPagerData(pagerDataList.get(pos));
                pagerView.setStickerPagerListener(StickerView.this);
                pagerView.setGridNumColumns(numColumns);
                pagerView.setItemSpanSpace(itemSpanSpace);
                pagerView.setGridItemBackground(itemBackground);
            }
        }
    }

    public interface StickerViewListener {
        void onStickerLongClick(View view, StickerInfo sticker);

        void onPageChanged(int page);

        void onStickerClick(View view, StickerInfo sticker);
    }

    // commit recent change to data list
    private void commitRecent() {
        if (recentChanged) {
            // Applies only when page 0 is the recent page; its sticker list is replaced in place, so a null
            // list leaves recentChanged to be cleared without copying.
            if (pagerDataList != null && recentTitle.equals(pagerDataList.get(0).title)
                    && pagerDataList.get(0).getStickers() != null) {
                // Page 0 receives the entries of recentStickers, not the list itself, so later
                // long clicks reach it only at the next commit.
                pagerDataList.get(0).clearStickers();
                pagerDataList.get(0).getStickers().addAll(recentStickers);
                pagerAdapter.notifyDataSetChanged();
            }
            recentChanged = false;
        }
    }

    // saves the recent stickers to storage
    public void saveRecentStickers() {
        StickerStorage.saveRecentStickers(getContext(), recentStickers);
    }
}
