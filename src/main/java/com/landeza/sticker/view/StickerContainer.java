/*
 * Inflates a layout holding a scrolling tab indicator, a simple page-dot indicator with a title,
 * and the paged sticker view, then keeps the three in step. setEmojiDatas builds tabs only from
 * pages with icons and records in tabPages which page each tab stands for. Tab clicks move the
 * pager through that mapping, and page changes move the tab, dots and title back. onMeasure splits
 * the height between the indicators and the sticker area. Sticker clicks and long clicks from the
 * sticker view go on to the optional StickerClickListener.
 */
package com.landeza.sticker.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landeza.sticker.StickerInfo;
import com.landeza.sticker.StickerPage;
import com.lantavel.common.uimodule.ScrollIndicator;
import com.lantavel.common.uimodule.customsize.CustomSizeFrameLayout;
import com.lantavel.common.uimodule.customsize.CustomSizePageIndicator;

import java.util.ArrayList;

import res.sticker.R;

public class StickerContainer extends FrameLayout implements
        View.OnClickListener, StickerView.StickerViewListener, ScrollIndicator.OnIndicatorClickListener {

    public interface StickerClickListener {
        void onItemClick(View view, StickerInfo data);
        void onItemLongClick(View view, StickerInfo data);
    }

    /**
     * Unless setWidth or setHeight fixed them (tracked by widthSet and heightSet), width and
     * height are refreshed from the measure spec on every pass.
     */
    private int width, height;
    private int indicatorHeight;
    private int indicatorPaddingTop;
    private int indicatorPaddingBottom;
    private int numColumns;
    private float itemSpanSpace;

    private boolean widthSet, heightSet;
    private ScrollIndicator indicator;
    private StickerView stickerView;
    private TextView titleView;
    private CustomSizePageIndicator pageIndicator;
    private CustomSizeFrameLayout simpleIndicatorContainer;
    private StickerClickListener stickerListener;
    /**
     * Entry k is the page index of tab k. It is rebuilt by toIndicatorItems and read by
     * onIndicatorClick and onPageChanged.
     */
    private final ArrayList<Integer> tabPages = new ArrayList<>();

    public StickerContainer(Context context) {
        super(context);
        initAttributes(null);
    }

    public StickerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public StickerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    /**
     * When attrs is null, as with the code-only constructor, the indicator height, paddings,
     * column count and span space all stay 0. The height, columns and spacing can be changed later
     * through setters. With attrs, missing values fall back to dimension resources, 6 columns and
     * a span space of 10 pixels.
     */
    private void initAttributes(AttributeSet attrs) {
        Resources res = getContext().getResources();
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Sticker);
            indicatorHeight = (int) a.getDimension(R.styleable.Sticker_sticker_indicator_height, res.getDimension(R.dimen.sticker_emoji_indicator_height));
            indicatorPaddingTop = (int) a.getDimension(R.styleable.Sticker_sticker_indicator_padding_top, res.getDimension(R.dimen.sticker_emoji_indicator_padding_top));
            indicatorPaddingBottom = (int) a.getDimension(R.styleable.Sticker_sticker_indicator_padding_bottom, res.getDimension(R.dimen.sticker_emoji_indicator_padding_bottom));
            numColumns = a.getInteger(R.styleable.Sticker_sticker_num_columns, 6);
            itemSpanSpace = a.getDimension(R.styleable.Sticker_sticker_item_span_space, 10);
        }

        LayoutInflater.from(getContext()).inflate(R.layout.sticker_layout, this);
        simpleIndicatorContainer = findViewById(R.id.hev_simple_indicator_container);
        indicator = findViewById(R.id.hev_sticker_indicator);
        stickerView = findViewById(R.id.hev_sticker_view);
        pageIndicator = findViewById(R.id.hev_simple_indicator);
        titleView = findViewById(R.id.hev_simple_indicator_title);

        // The child lookups above must come first, since these calls wire listeners onto the
        // inflated children.
        stickerView.setStickerListener(this);
        indicator.setRichListener(this);
        indicator.setPadding(0, indicatorPaddingTop, 0, indicatorPaddingBottom);
        pageIndicator.setDrawables(res.getDrawable(R.drawable.rich_simple_indicator_normal), res.getDrawable(R.drawable.rich_simple_indicator_selected));
    }

    public void refresh() {
        stickerView.reset();
    }


    /**
     * Only asks the sticker view to save its recent stickers; nothing is removed here.
     */
    public void clear(){
        stickerView.saveRecentStickers();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An explicit size from setWidth or setHeight always wins; otherwise the spec size is used
        // whatever its mode.
        if (!widthSet) width = MeasureSpec.getSize(widthMeasureSpec);
        if (!heightSet) height = MeasureSpec.getSize(heightMeasureSpec);

        final int simple_height;
        final int simple_indicator_height;
        final int simple_title_size;

        // A hidden simple indicator adds no height and gets a text size of 0.
        if (simpleIndicatorContainer.getVisibility() == View.VISIBLE) {
            simple_height = (int) getContext().getResources().getDimension(R.dimen.sticker_simple_indicator_height);
            simple_indicator_height = (int) getContext().getResources().getDimension(R.dimen.sticker_simple_indicator_container_height);
            simple_title_size = (int) getContext().getResources().getDimension(R.dimen.sticker_simple_indicator_title_text_size);
        } else {
            simple_height = 0;
            simple_indicator_height = 0;
            simple_title_size = 0;
        }

        int currentHeight = (indicator.getVisibility() == View.VISIBLE) ? indicatorHeight : 0;

        pageIndicator.setSize(width, simple_height);
        simpleIndicatorContainer.setSize(width, simple_indicator_height);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, simple_title_size);
        indicator.setWidth(width);
        indicator.setHeight(currentHeight);
        // The sticker area gets what the visible indicators leave. For example, a height of 800
        // with a tab height of 100 and a simple container of 40 leaves 660. Children get their
        // sizes before super.onMeasure measures them.
        stickerView.setFixedSize(width, height - currentHeight - simple_indicator_height);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    /**
     * Once called, the width stays fixed for every later pass; nothing clears widthSet.
     */
    public void setWidth(int width) {
        this.width = width;
        this.widthSet = true;
    }

    public void setHeight(int height) {
        this.height = height;
        this.heightSet = true;
    }

    /**
     * Tabs are built only for pages that have icons, so tab indices are mapped back to page
     * indices when a page lacks icons.
     */
    public void setEmojiDatas(ArrayList<StickerPage> emojiDatas) {
        // This must run before the pages are handed on, because it rebuilds tabPages. With four
        // pages where only pages 0 and 2 have icons, there are two tabs and tabPages is [0, 2].
        // The page dots still count all four pages.
        ArrayList<ScrollIndicator.IndicatorItem> items = toIndicatorItems(emojiDatas);
        indicator.setIndicator(items);
        pageIndicator.setTotalPage(emojiDatas.size());
        stickerView.setEmojiPagerDataList(emojiDatas);
        // Column count and spacing are pushed again after the pages are set, so the stored values
        // reach the sticker view.
        applyGridSettings();
    }

    private void applyGridSettings() {
        stickerView.setNumColumns(numColumns);
        stickerView.setItemSpanSpace(itemSpanSpace);
    }

    /**
     * Only stores the value. It takes effect at the next onMeasure, and nothing here asks for a
     * new layout.
     */
    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    /**
     * The column count is stored as well as pushed, so a later setEmojiDatas reapplies the same
     * value.
     */
    public void setStickerNumColumns(int column) {
        this.numColumns = column;
        stickerView.setNumColumns(numColumns);
    }

    /**
     * The value is a pixel spacing passed on to the grid.
     */
    public void setStickerItemSpanSpace(float spanSpace) {
        this.itemSpanSpace = spanSpace;
        stickerView.setItemSpanSpace(itemSpanSpace);
    }

    public void setStickerListener(StickerClickListener listener) {
        stickerListener = listener;
    }

    public void setIndicatorIcons(Drawable normal, Drawable selected) {
        indicator.setBackgrounds(normal, selected);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onIndicatorClick(int location) {
        // Location is a tab index and tabPages maps it to a page. With tabs [0, 2], tab 1 opens
        // page 2. A location past the last tab makes get throw.
        stickerView.setCurrentItem(tabPages.get(location), false);
    }

    @Override
    public void onStickerClick(View view, StickerInfo data) {
        if (stickerListener != null) {
            stickerListener.onItemClick(view, data);
        }
    }

    @Override
    public void onPageChanged(int currentPage) {
        // indexOf gives the reverse mapping. A page with no tab returns -1 and leaves the current
        // tab as it was. With tabs [0, 2], page 1 keeps the tab, while page 2 selects tab 1.
        int tab = tabPages.indexOf(currentPage);
        if (tab >= 0) indicator.setCurrentPager(tab);

        // Page 0 sets the dot count to 0 and shows its own title. Every other page restores the
        // full dot count, marks itself current and clears the title.
        if (currentPage == 0) {
            pageIndicator.setTotalPage(0);
            titleView.setText(stickerView.getEmojiPagerDataList().get(currentPage).title);
        } else {
            pageIndicator.setTotalPage(stickerView.getEmojiPagerDataList().size());
            pageIndicator.setCurrentPage(currentPage);
            titleView.setText("");
        }
    }

    @Override
    public void onStickerLongClick(View view, StickerInfo data) {
        if (stickerListener != null) {
            stickerListener.onItemLongClick(view, data);
        }
    }

    /**
     * Items and tabPages are appended together, so item k and tabPages entry k always refer to the
     * same page. Pages whose icon array is null or empty get no tab.
     */
    private ArrayList<ScrollIndicator.IndicatorItem> toIndicatorItems(ArrayList<StickerPage> emojiDatas) {
        ArrayList<ScrollIndicator.IndicatorItem> items = new ArrayList<>();
        tabPages.clear();

        for (int i = 0; i < emojiDatas.size(); i++) {
            // Index 0 is the selected icon and index 1 the normal one; a single icon serves as
            // both.
            if (emojiDatas.get(i).indicatorIcons != null && emojiDatas.get(i).indicatorIcons.length > 0) {
                Drawable selected = emojiDatas.get(i).indicatorIcons[0];
                Drawable normal = emojiDatas.get(i).indicatorIcons.length > 1 ? emojiDatas.get(i).indicatorIcons[1] : selected;
                items.add(new ScrollIndicator.IndicatorItem(normal, selected));
                tabPages.add(i);
            }
        }

        return items;
    }

    /**
     * A visibility change alters the height split only at the next onMeasure.
     */
    public void setIndicatorVisibility(int visibility) {
        indicator.setVisibility(visibility);
    }

    public void setSimpleIndicatorVisibility(int visibility) {
        simpleIndicatorContainer.setVisibility(visibility);
    }
}
