/*
 * Builds an emoji panel by inflating a container layout into itself and wiring the views found
 * there: a paging emoji recycler, an indicator strip of group icons inside a bar, and two square
 * buttons beside the strip. Construction reads the EmojiView styled attributes, pushes spacing,
 * line count and heights into the recycler, makes the recycler the indicator's listener, and then
 * paints the chosen theme. Most public setters forward straight to the recycler or the indicator,
 * and a few also keep a field because later steps reread it. Button clicks go to the same
 * EmojiViewListener that the recycler receives.
 */
package com.lantavel.common.hev.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavel.common.hev.R;
import com.lantavel.common.hev.R2;
import com.lantavel.common.hev.emoji.EmojiGroup;
import com.lantavel.common.uimodule.customsize.CustomSizeLinearLayout;

import java.util.ArrayList;

public class HorizontalEmojiView extends FrameLayout implements View.OnClickListener {

    private HorizontalEmojiRecyclerView recyclerView;
    private HorizontalIndicator indicator;
    private CustomSizeLinearLayout indicatorBar;

    private ImageView leftImg;
    private RepeatButton rightImg;
    private int itemSpanSpace = 10; //表情icon之间的行间距
    private int pagerSpanSpace = 50; //表情按页区分的间距
    private int lineCount = 5; //表情每行个数
    /**
     * Height of the indicator bar and side of both square buttons. It stays 0 when the view is
     * built without attributes, while the styled default is 150.
     */
    private int indicatorHeight;
    private int titleHeight = 70;
    private boolean leftVisible = true;
    private boolean rightVisible = true;
    private int recentRankCount = 5;
    /**
     * 1 selects the black theme; 0, 2 and any other value select white.
     */
    private int theme;
    /**
     * When positive, onMeasure forces this height. When 0 or negative, onMeasure adopts the
     * parent's offered height and stores it here.
     */
    private int layoutHeight;

    /**
     * Only setIndicatorItemBackground writes this. applyTheme hands the indicator its background
     * directly and does not store it here.
     */
    private Drawable indicatorItemBackground;
    private Resources resources;

    private HorizontalEmojiRecyclerView.EmojiViewListener listener;

    public HorizontalEmojiView(Context context) {
        super(context);
        readAttributes(null);
    }

    public HorizontalEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public void readAttributes(AttributeSet attrs) {
        // Inflation must come first, because every later step finds its views with findViewById on
        // this container.
        LayoutInflater.from(getContext()).inflate(R2.Layout.horizontal_emoji_view_container, this);
        resources = getResources();
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EmojiView);
            // getDimension converts the XML unit to pixels, and the cast then truncates; for
            // example 12.7px becomes 12.
            pagerSpanSpace = (int) a.getDimension(R.styleable.EmojiView_hev_pager_span_space, 50.0f);
            itemSpanSpace = (int) a.getDimension(R.styleable.EmojiView_hev_item_span_space, 10.0f);
            lineCount = a.getInteger(R.styleable.EmojiView_hev_line_count, 5);
            indicatorHeight = (int) a.getDimension(R.styleable.EmojiView_hev_indicator_height, 150.0f);
            titleHeight = (int) a.getDimension(R.styleable.EmojiView_hev_title_height, 70.0f);
            leftVisible = a.getBoolean(R.styleable.EmojiView_hev_left_button_visible, true);
            rightVisible = a.getBoolean(R.styleable.EmojiView_hev_right_button_visible, true);
            recentRankCount = a.getInteger(R.styleable.EmojiView_hev_recent_rank_count, 5);
            theme = a.getInt(R.styleable.EmojiView_hev_theme, 0);
            // layout_height from the layout XML
            int[] mAttrsArray = new int[]{
                    android.R.attr.layout_height
            };
            // layout_height is not part of the EmojiView styleable, so it is read through its own
            // one-entry attribute array; index 0 below refers to that entry.
            TypedArray layoutArray = getContext().obtainStyledAttributes(attrs, mAttrsArray);
            try {
                // If layout_height is absent, MATCH_PARENT (-1) is stored, which onMeasure treats
                // like 0. If reading throws, the exception is swallowed and layoutHeight keeps its
                // earlier value.
                layoutHeight = layoutArray.getDimensionPixelSize(0, FrameLayout.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {

            } finally {
                // Both arrays are recycled in finally so they are released even when the read
                // fails.
                a.recycle();
                layoutArray.recycle();
            }
        }
        // The order matters: initIndicator registers recyclerView, which applyRecyclerSettings
        // must already have looked up, and applyTheme needs the buttons and indicator that
        // initIndicator finds.
        applyRecyclerSettings();
        initIndicator();
        applyTheme();
    }

    public void applyRecyclerSettings() {
        recyclerView = findViewById(R2.Id.horizontal_emoji_view);
        recyclerView.setItemSpanSpace(itemSpanSpace);
        recyclerView.setPagerSpanSpace(pagerSpanSpace);
        recyclerView.setIndicatorHeight(indicatorHeight);
        recyclerView.setHorizonLineCount(lineCount);
        recyclerView.setTitleHeight(titleHeight);
        recyclerView.setRecentRankCount(recentRankCount);
    }

    public void initIndicator() {
        indicator = findViewById(R2.Id.horizontal_indicator);
        indicatorBar = findViewById(R2.Id.hev_indicator_bar);
        // The recycler serves as the IndicatorListener, so taps and drags on the strip scroll the
        // emoji pages.
        indicator.setHorizontalIndicatorListener(recyclerView);
        recyclerView.setIndicatorContainerView(indicatorBar);
        indicatorBar.setSize(0, indicatorHeight);
        leftImg = findViewById(R2.Id.hev_left_img);
        rightImg = findViewById(R2.Id.hev_right_img);
        leftImg.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        // GONE rather than INVISIBLE, so a hidden button gives its space to the strip.
        leftImg.setVisibility(leftVisible ? VISIBLE : GONE);
        rightImg.setVisibility(rightVisible ? VISIBLE : GONE);
        updateIndicatorParams();
    }

    public void setEmojiViewData(ArrayList<EmojiGroup> data) {
        recyclerView.setHorizontalEmojiViewData(data);
        // The indicator receives the stored field, which is null unless setIndicatorItemBackground
        // ran earlier. A null background makes the selected cell use the transparent drawable,
        // replacing whatever applyTheme set.
        indicator.setEmojiItems(data, indicatorItemBackground, null);
    }

    public void setEmojiThemePkgName(String pkgName) {
        recyclerView.setEmojiThemePkgName(pkgName);
    }

    /**
     * Resizes the bar and both buttons; the recycler keeps the height it was given in
     * applyRecyclerSettings.
     */
    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        indicatorBar.setSize(0, indicatorHeight);
        updateIndicatorParams();
    }

    private void updateIndicatorParams() {
        // Both buttons share one square LayoutParams; with indicatorHeight 150, each becomes
        // 150×150.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(indicatorHeight, indicatorHeight);
        leftImg.setLayoutParams(layoutParams);
        rightImg.setLayoutParams(layoutParams);
    }

    public void setTitleHeight(int titleHeight) {
        recyclerView.setTitleHeight(titleHeight);
    }

    public void setIndicatorItemBackground(Drawable indicatorItemBackground) {
        this.indicatorItemBackground = indicatorItemBackground;
        indicator.setItemBackground(indicatorItemBackground);
    }

    public void setTitleTextColor(int titleTextColor) {
        recyclerView.setTitleTextColor(titleTextColor);
    }

    public void setEmojiItemBackground(Drawable emojiItemBackground) {
        recyclerView.setEmojiItemBackground(emojiItemBackground);
    }

    public void setWidth(int width) {
        recyclerView.setWidth(width);
    }

    public void setHeight(int height) {
        // Only stored here; it takes effect on the next measure pass, where a positive value
        // forces an exact height.
        this.layoutHeight = height;
    }

    public void setHorizonLineCount(int horizonLineCount) {
        recyclerView.setHorizonLineCount(horizonLineCount);
    }

    public void setPagerSpanSpace(int pagerSpanSpace) {
        recyclerView.setPagerSpanSpace(pagerSpanSpace);
    }

    public void setItemSpanSpace(int itemSpanSpace) {
        this.itemSpanSpace = itemSpanSpace;
        recyclerView.setItemSpanSpace(itemSpanSpace);
    }

    public void setSuggestEmoji(Drawable suggestDrawable) {
        recyclerView.setSuggestEmoji(suggestDrawable);
    }

    public void setEnableSuggestEmoji(boolean enableSuggestEmoji) {
        recyclerView.setEnableSuggestEmoji(enableSuggestEmoji);
    }

    public void setEnableSuggestTitle(boolean enableSuggestTitle) {
        recyclerView.setEnableSuggestTitle(enableSuggestTitle);
    }

    /**
     * Runs once from the constructor path. Changing the fields afterwards does not repaint the
     * theme.
     */
    private void applyTheme() {
        switch (theme) {
            case 0:
                applyWhiteTheme();
                break;
            case 1:
                applyBlackTheme();
                break;
            case 2:
                applyWhiteTheme();
                break;
            default:
                applyWhiteTheme();
        }
    }

    private void applyWhiteTheme() {
        recyclerView.setBackgroundColor(resources.getColor(R2.Color.hev_white_theme_bg));

        // A button hidden at construction gets no theme image, so making it visible later shows
        // whatever drawable the layout gave it unless setLeftImgDrawable or setRightImgDrawable is
        // called.
        if (leftVisible)
            leftImg.setImageDrawable(resources.getDrawable(R2.Drawable.hev_white_keyboard_click));
        if (rightVisible)
            rightImg.setImageDrawable(resources.getDrawable(R2.Drawable.hev_white_delete_click));
        indicator.setItemBackground(resources.getDrawable(R2.Drawable.hev_white_icon_bg_pressed));
        recyclerView.setEmojiItemBackground(resources.getDrawable(R2.Drawable.hev_white_item_click));
        recyclerView.setTitleTextColor(resources.getColor(R2.Color.hev_white_title_color));
        recyclerView.setSuggestTitleViewBackgroundColor(resources.getColor(R2.Color.hev_white_theme_bg));
    }

    private void applyBlackTheme() {
        recyclerView.setBackgroundColor(resources.getColor(R2.Color.hev_black_theme_bg));
        if (leftVisible)
            leftImg.setImageDrawable(resources.getDrawable(R2.Drawable.hev_black_keyboard_click));
        if (rightVisible)
            rightImg.setImageDrawable(resources.getDrawable(R2.Drawable.hev_black_delete_click));
        indicator.setItemBackground(resources.getDrawable(R2.Drawable.hev_black_icon_bg_pressed));
        recyclerView.setEmojiItemBackground(resources.getDrawable(R2.Drawable.hev_black_item_click));
        recyclerView.setTitleTextColor(resources.getColor(R2.Color.hev_black_title_color));
        recyclerView.setSuggestTitleViewBackgroundColor(resources.getColor(R2.Color.hev_black_theme_bg));
    }

    public void setRightVisible(boolean rightVisible) {
        // Also stores the flag that applyTheme checks. setRightImgVisibility changes only the
        // view.
        this.rightVisible = rightVisible;
        rightImg.setVisibility(rightVisible ? VISIBLE : GONE);
    }

    public void setLeftVisible(boolean leftVisible) {
        this.leftVisible = leftVisible;
        leftImg.setVisibility(leftVisible ? VISIBLE : GONE);
    }

    public void setLeftImgDrawable(Drawable leftImgDrawable) {
        leftImg.setImageDrawable(leftImgDrawable);
    }

    public void setRightImgDrawable(Drawable rightImgDrawable) {
        rightImg.setImageDrawable(rightImgDrawable);
    }

    public void setLeftImgVisibility(int leftImgVisibility) {
        leftImg.setVisibility(leftImgVisibility);
    }

    public void setRightImgVisibility(int rightImgVisibility) {
        rightImg.setVisibility(rightImgVisibility);
    }

    public void setEmojiSkinEnable(boolean enable) {
        recyclerView.setEmojiSkinEnable(enable);
    }

    public ImageView getIndicatorRightView() {
        return rightImg;
    }

    public ImageView getIndicatorLeftView() {
        return leftImg;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with layoutHeight 0 and a parent offering 800px, 800 is stored. Every later
        // pass then forces exactly 800, even if the parent offers 600.
        if (layoutHeight <= 0) {
            layoutHeight = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setHorizontalEmojiViewListener(HorizontalEmojiRecyclerView.EmojiViewListener onListener) {
        this.listener = onListener;
        recyclerView.setEmojiViewListener(onListener);
    }

    @Override
    public void onClick(View v) {
        // Clicks are passed to the listener from setHorizontalEmojiViewListener, so it must be set
        // before the buttons can be tapped. The left button reports onEmojiHold and the right
        // reports onEmojiRelease.
        if (v.getId() == R2.Id.hev_left_img) {
            listener.onEmojiHold(v);
        } else if (v.getId() == R2.Id.hev_right_img) {
            listener.onEmojiRelease(v);
        }
    }

}
