/*
 * Hosts a set of RichTab pages in one frame, with a tab indicator and a bar of left, right and
 * switch buttons, and routes their events to one RichEmojiListener. setRichChoices attaches the
 * pages, shows only the indicator's default page and rebuilds the indicator icons in a list that
 * this view and the indicator share. Indicator clicks go through setCurrentPosition, which swaps
 * page visibility, and the chosen index is then stored in default shared preferences. Moving off
 * page 0 or back to it resumes or pauses ImageLoaderHelper, with the notFirstPage flag tracking
 * which side is current. When long-click is enabled, holding the right button posts delayed
 * Handler messages that call onRightClick over and over until the touch ends.
 */
package com.lantavel.common.rich;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.uimodule.ScrollIndicator;
import com.lantavel.common.uimodule.customsize.CustomSizeLinearLayout;

import java.util.ArrayList;

/**
 * Acts as the listener for its own buttons, its pages' item clicks and its indicator's clicks, so
 * all input funnels through this one instance.
 */
public class RichChooser extends LinearLayout implements View.OnClickListener, View.OnTouchListener, RichTab.ItemClickListener, ScrollIndicator.OnIndicatorClickListener {
    /**
     * Read from rich_indicator_position with a default of 2; only the value 1 picks the top
     * layout, and it stays 0 when the view is built without attributes.
     */
    private int indicatorPosition;
    private FrameLayout subjectFrame;
    private RichTab[] richChoices;
    private ScrollIndicator tabIndicator;
    private CustomSizeLinearLayout indicatorBar;
    private ArrayList<ScrollIndicator.IndicatorItem> indicatorImgs;
    private LinearLayout suggestView;
    private RichImageView leftButton;
    private RichImageView rightButton;
    private ImageView switchButton;
    private FrameLayout centerViewFrame;
    private int indicatorBarHeight;
    private int indicatorBarTopPadding;
    private int indicatorBarLeftRightPadding;
    private int indicatorBarBottomPadding;
    private RichEmojiListener richEmojiListener;
    /**
     * fixedWidth and fixedHeight feed onMeasure; they come from the parent's specs unless setWidth
     * or setHeight forced them. currentPage is the index of the visible page.
     */
    private int fixedWidth, fixedHeight, currentPage;
    private boolean widthOverridden, heightOverridden;
    private boolean enableSuggestView;
    private boolean defaultSuggestEnabled = false;
    private float defaultIndicatorBarHeight = 0, defaultPadding = 0;
    private Drawable normalSelector, selectedSelector;
    /**
     * Null unless setEnableRightViewLongClick(true) was called; the touch path checks it before
     * scheduling any repeat.
     */
    private Handler longClickHandler;
    /**
     * True while a page other than index 0 is current, so the image loader is paused or resumed
     * only when crossing to or from page 0.
     */
    public boolean notFirstPage=false;

    public RichChooser(Context context) {
        super(context);
        init(null);
    }

    public RichChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RichChooser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Inflation must come before the findViewById calls, and the listener and padding calls below
     * use the found views without null checks.
     */
    private void init(AttributeSet attrs) {
        // Without attributes the bar height and paddings stay 0 and the default bottom layout is
        // used.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    ResourceIds.styleable.RichEmoji);
            // getDimension returns pixels as a float and the cast truncates, so 12.75 becomes 12.
            indicatorBarHeight = (int) a.getDimension(
                    ResourceIds.styleable.RichEmoji_rich_indicator_bar_height, defaultIndicatorBarHeight);
            indicatorBarLeftRightPadding = (int) a.getDimension(ResourceIds.styleable.RichEmoji_rich_indicator_bar_left_right_padding, defaultPadding);
            indicatorBarTopPadding = (int) a.getDimension(ResourceIds.styleable.RichEmoji_rich_indicator_bar_top_padding, defaultPadding);
            indicatorBarBottomPadding = (int) a.getDimension(ResourceIds.styleable.RichEmoji_rich_indicator_bar_bottom_padding, defaultPadding);
            indicatorPosition = a.getInteger(ResourceIds.styleable.RichEmoji_rich_indicator_position, 2);
        }
        // defaultSuggestEnabled is false, so the suggest block further down is skipped here;
        // setEnableSuggestView changes this later.
        enableSuggestView = defaultSuggestEnabled;
        if (indicatorPosition == 1) {
            LayoutInflater.from(getContext()).inflate(
                    ResourceIds.layout.rich_layout_top_in, this);
        } else {
            LayoutInflater.from(getContext()).inflate(
                    ResourceIds.layout.rich_layout, this);
        }
        subjectFrame = findViewById(ResourceIds.id.rich_chooser_subject);
        tabIndicator = findViewById(ResourceIds.id.rich_grid_tab);
        centerViewFrame = findViewById(ResourceIds.id.rich_chooser_indicator_bar_center_view);
        suggestView = findViewById(ResourceIds.id.rich_suggest_view);
        indicatorBar = findViewById(ResourceIds.id.rich_chooser_indicator_bar);
        leftButton = findViewById(ResourceIds.id.rich_chooser_indicator_bar_left_button);
        leftButton.setOnClickListener(this);
        leftButton.setImageDrawable(getContext().getResources().getDrawable(ResourceIds.drawable.hev_white_keyboard_click));
        switchButton = findViewById(ResourceIds.id.rich_chooser_indicator_bar_switch_button);
        switchButton.setOnClickListener(this);
        switchButton.setImageDrawable(getContext().getResources().getDrawable(ResourceIds.drawable.rich_transform_pressed));
        rightButton = findViewById(ResourceIds.id.rich_chooser_indicator_bar_right_button);
        rightButton.setOnClickListener(this);
        rightButton.setImageDrawable(getContext().getResources().getDrawable(ResourceIds.drawable.hev_white_delete_click));
        // The right button gets both click and touch listeners; onTouch returns false, so a plain
        // tap still reaches onClick.
        rightButton.setOnTouchListener(this);
        // The side padding is used on both edges of the bar but only as right-hand spacing after
        // each inner view.
        indicatorBar.setPadding(indicatorBarLeftRightPadding, indicatorBarTopPadding, indicatorBarLeftRightPadding, indicatorBarBottomPadding);
        leftButton.setPadding(0, 0, indicatorBarLeftRightPadding, 0);
        switchButton.setPadding(0, 0, indicatorBarLeftRightPadding, 0);
        centerViewFrame.setPadding(0, 0, indicatorBarLeftRightPadding, 0);
        tabIndicator.setRichListener(this);
        // The indicator keeps this same list instance, so later setters change it in place instead
        // of replacing it.
        indicatorImgs = new ArrayList<ScrollIndicator.IndicatorItem>();
        tabIndicator.setIndicator(indicatorImgs);
        if (enableSuggestView) {
            switchButton.setVisibility(View.VISIBLE);
            suggestView.setVisibility(View.VISIBLE);
            tabIndicator.setVerticalSpacing(8);
        }
        // Until setWidth or setHeight is called, onMeasure takes its sizes from the parent.
        widthOverridden = false;
        heightOverridden = false;
    }

    /**
     * Copies into the shared list so the reference held by the indicator stays the one that is
     * shown.
     */
    public void setIndicatorImgs(ArrayList<ScrollIndicator.IndicatorItem> indicatorImgs) {
        this.indicatorImgs.clear();
        this.indicatorImgs.addAll(indicatorImgs);
        tabIndicator.setIndicator(this.indicatorImgs);
    }

    /**
     * Hides the old pages and detaches every view before taking the new array; a null array leaves
     * an empty frame and empty icons, and showPage then does nothing.
     */
    public void setRichChoices(RichTab[] richChoices) {
        if (this.richChoices != null) {
            for (int i = 0; i < this.richChoices.length; i++) {
                this.richChoices[i].hide();
            }
        }
        subjectFrame.removeAllViews();
        indicatorImgs.clear();
        this.richChoices = richChoices;
        if (this.richChoices != null) {
            for (int i = 0; i < this.richChoices.length; i++) {
                this.richChoices[i].setRichItemClickListener(this);
                // Only pages that are Views are added to the frame; the others still get the item
                // listener and an indicator icon.
                if (this.richChoices[i] instanceof View) {
                    subjectFrame.addView((View) this.richChoices[i]);
                }
                if (this.richChoices[i] instanceof View) {
                    // With a default page of 2 and four pages, index 2 becomes visible, the rest
                    // go GONE and currentPage is 2; if the default is past the end, currentPage
                    // keeps its earlier value.
                    if (i == tabIndicator.getDefaultSelectPage()) {
                        ((View) this.richChoices[i]).setVisibility(View.VISIBLE);
                        currentPage = tabIndicator.getDefaultSelectPage();
                    } else {
                        ((View) this.richChoices[i]).setVisibility(View.GONE);
                    }
                }
            }
            for (int i = 0; i < this.richChoices.length; i++) {
                if (this.richChoices[i] != null)
                    indicatorImgs.add(new ScrollIndicator.IndicatorItem(this.richChoices[i].getTabIconSelected(), this.richChoices[i].getTabIconNormal()));
            }
            // The indicator reads the shared list, so it is notified only after the list is fully
            // rebuilt.
            tabIndicator.notifyDataChanged();
        }
        showPage(currentPage);
    }

    /**
     * Calls select then show on the page without changing visibility; only the upper bound is
     * checked, so callers pass a non-negative index.
     */
    public void showPage(int page) {
        if (richChoices != null && page < richChoices.length) {
            richChoices[page].select();
            richChoices[page].show();
        }
    }

    /**
     * Hides every page and empties the icon list without notifying the indicator; if a non-first
     * page was current, pauses the image loader and clears the flag so a later move off page 0
     * resumes it again.
     */
    public void release() {
        if (richChoices != null)
            for (int i = 0; i < richChoices.length; i++) {
                richChoices[i].hide();
            }
        if (indicatorImgs != null)
            indicatorImgs.clear();
        if (notFirstPage){
            ImageLoaderHelper.pause();
            notFirstPage=false;
        }

    }

    /**
     * A forced size always uses EXACTLY mode; otherwise the parent's mode is kept. For example
     * setHeight(600) under a parent spec of AT_MOST 900 gives EXACTLY 600. The bar and the square
     * button widths are set before super.onMeasure so the children measure with them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.EXACTLY;
        int heightMode = MeasureSpec.EXACTLY;
        if (!widthOverridden) {
            fixedWidth = MeasureSpec.getSize(widthMeasureSpec);
            widthMode = MeasureSpec.getMode(widthMeasureSpec);
        }
        if (!heightOverridden) {
            fixedHeight = MeasureSpec.getSize(heightMeasureSpec);
            heightMode = MeasureSpec.getMode(heightMeasureSpec);
        }
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(fixedWidth, widthMode);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(fixedHeight, heightMode);
        indicatorBar.setSize(fixedWidth, indicatorBarHeight);
        leftButton.setWidth(indicatorBarHeight);
        rightButton.setWidth(indicatorBarHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Takes effect on the next measure pass; nothing here requests a layout, and no method clears
     * the override.
     */
    public void setWidth(int width) {
        this.fixedWidth = width;
        this.widthOverridden = true;
    }

    public void setHeight(int height) {
        this.fixedHeight = height;
        this.heightOverridden = true;
    }

    public void setRickEmojiListener(RichEmojiListener richEmojiListener) {
        this.richEmojiListener = richEmojiListener;
    }

    public void setTabSelector(Drawable di) {
        this.tabIndicator.setSelector(di);
    }

    public void setSuggestView(View view) {
        this.suggestView.removeView(this.suggestView);
        this.suggestView.addView(view);
    }

    public LinearLayout getSuggestView() {
        return suggestView;
    }

    public RichTab[] getRichChoices() {
        return richChoices;
    }

    public int getCurrentPosition() {
        return currentPage;
    }


    public void setIndicatorBarBackground(Drawable bg) {
        indicatorBar.setBackgroundDrawable(bg);
    }

    /**
     * Stores both drawables and hands them to the indicator for its unselected and selected tab
     * backgrounds.
     */
    public void setTabSelectors(Drawable normal, Drawable selected) {
        normalSelector = normal;
        selectedSelector = selected;
        tabIndicator.setBackgrounds(normalSelector, selectedSelector);
    }

    /**
     * The suggest view and the tab indicator are shown one at a time: enabling shows the switch
     * button and suggest view and hides the tabs, disabling does the reverse.
     */
    public void setEnableSuggestView(boolean enable) {
        enableSuggestView = enable;
        if (enableSuggestView) {
            switchButton.setVisibility(View.VISIBLE);
            suggestView.setVisibility(View.VISIBLE);
            tabIndicator.setVisibility(View.GONE);
        } else {
            switchButton.setVisibility(View.GONE);
            suggestView.setVisibility(View.GONE);
            tabIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enabling creates one main-looper handler, reused on repeat calls; disabling drops any
     * pending repeats and the handler, so onTouch stops scheduling.
     */
    public void setEnableRightViewLongClick(boolean enable) {
        if (enable) {
            // 1110: first repeat after a long press, 1111: following repeats
            if (longClickHandler == null)
                longClickHandler = new Handler(getContext().getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        // Only onTouch and deleteRepeatedly post these codes, and both set obj to
                        // the right button.
                        if ((message.what == 1110 || message.what == 1111) && message.obj.equals(rightButton))
                            deleteRepeatedly((View) message.obj);
                        return false;
                    }
                });
        } else if (longClickHandler != null) {
            longClickHandler.removeMessages(1110);
            longClickHandler.removeMessages(1111);
            longClickHandler = null;
        }
    }

    /**
     * Unlike showPage, this makes the current page visible and calls show but not select, and
     * leaves the other pages as they are.
     */
    public void showCurrentPage() {
        if (richChoices != null && currentPage < richChoices.length) {
            if (richChoices[currentPage] instanceof View) {
                ((View) richChoices[currentPage]).setVisibility(View.VISIBLE);
                richChoices[currentPage].show();
            }

        }
    }

    /**
     * Does nothing if the page is already current or the index is past the end. Moving 0 to 3 sets
     * the flag and resumes the loader, 3 to 5 changes nothing, and 5 to 0 clears it and pauses.
     * The new page is shown but not selected, and every other View page goes GONE and is
     * deselected.
     */
    public void setCurrentPosition(int position) {
        if (richChoices != null && position < richChoices.length) {
            if (currentPage != position) {
                currentPage = position;
                if (notFirstPage && position==0){
                    notFirstPage=false;
                    ImageLoaderHelper.pause();
                }else if (!notFirstPage && position != 0 ){
                    notFirstPage=true;
                    ImageLoaderHelper.resume();
                }
                tabIndicator.setCurrentPager(currentPage);
                for (int i = 0; i < richChoices.length; i++) {
                    if (i == currentPage) {
                        if (richChoices[i] instanceof View) {
                            ((View) richChoices[i]).setVisibility(View.VISIBLE);
                            richChoices[i].show();
                        }
                    } else {
                        if (richChoices[i] instanceof View) {
                            ((View) richChoices[i]).setVisibility(View.GONE);
                            richChoices[i].deselect();
                        }
                    }
                }
            }
        }
    }

    public void setRightDrawable(Drawable di) {
        rightButton.setImageDrawable(di);
    }

    public void setLeftDrawable(Drawable di) {
        leftButton.setImageDrawable(di);
    }

    public void setRightVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    public void setLeftVisibility(int leftVisibility) {
        leftButton.setVisibility(leftVisibility);
    }

    /**
     * Used at the next measure for both the bar height and the left and right button widths.
     */
    public void setIndicatorBarHeight(int indicatorBarHeight) {
        this.indicatorBarHeight = indicatorBarHeight;
    }

    /**
     * Forwards a page's item click; it is dropped when no listener is set.
     */
    @Override
    public void onItemClick(View v, Object data) {
        if (richEmojiListener != null)
            richEmojiListener.onEmojiClick(v, data);
    }

    /**
     * Switches pages and then saves the index, even when the index was already current or past the
     * end and the switch did nothing.
     */
    @Override
    public void onIndicatorClick(int position) {
        setCurrentPosition(position);
        savePagePosition(position);
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            if (richEmojiListener != null)
                richEmojiListener.onLeftClick(v);
        } else if (v == switchButton) {
            // The tab indicator's visibility decides which way the switch goes, so both views swap
            // in one tap.
            if (tabIndicator.getVisibility() == View.VISIBLE) {
                if (suggestView != null)
                    suggestView.setVisibility(View.VISIBLE);
                tabIndicator.setVisibility(View.GONE);
            } else {
                if (suggestView != null)
                    suggestView.setVisibility(View.GONE);
                tabIndicator.setVisibility(View.VISIBLE);
            }
        } else if (v == rightButton) {
            if (richEmojiListener != null)
                richEmojiListener.onRightClick(v);
        }
    }

    /**
     * On press, the first repeat is scheduled for 500 ms later; on release or cancel, both pending
     * codes are removed, which ends the chain. A tap shorter than 500 ms only produces the normal
     * click.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == rightButton) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (longClickHandler != null) {
                        Message msg = new Message();
                        msg.what = 1110;
                        msg.obj = rightButton;
                        longClickHandler.sendMessageDelayed(msg, 500);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (longClickHandler != null) {
                        longClickHandler.removeMessages(1110);
                        longClickHandler.removeMessages(1111);
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Calls onRightClick, then posts the next repeat 10 ms later while the handler exists, so a
     * held button keeps firing until onTouch removes the pending message.
     */
    private void deleteRepeatedly(View v) {
        richEmojiListener.onRightClick(v);
        if (longClickHandler != null) {
            Message msg = new Message();
            msg.what = 1111;
            msg.obj = rightButton;
            longClickHandler.sendMessageDelayed(msg, 10);
        }
    }

    /**
     * Call this before setRichChoices, which reads the default page to decide which page starts
     * visible.
     */
    public void setDefaultSelectPage(int position) {
        if (tabIndicator != null)
            tabIndicator.setDefaultSelectPage(position);
    }

    /**
     * The key comes from a string resource, and commit writes the value synchronously on the
     * calling thread.
     */
    private void savePagePosition(int position) {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putInt(getContext().getResources().getString(ResourceIds.string.pref_remember_page_position), position).commit();
    }

    /**
     * Receives page item clicks and left and right button presses, including the repeated right
     * presses from a long hold.
     */
    public interface RichEmojiListener {
        public void onEmojiClick(View v, Object data);

        public void onLeftClick(View view);

        public void onRightClick(View view);
    }

}
