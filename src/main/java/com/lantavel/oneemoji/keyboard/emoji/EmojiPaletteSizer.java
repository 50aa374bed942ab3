/*
 * Computes the emoji palette's pixel sizes once from the keyboard's base height and width plus
 * resource fractions and dimensions, then writes them into the layout params of the pager,
 * category strip, panel and side margins. Each apply method casts to LinearLayout.LayoutParams, so
 * the target views must sit in a LinearLayout.
 */
package com.lantavel.oneemoji.keyboard.emoji;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.lantavel.oneemoji.latin.utils.LayoutMetrics;
import com.lantavel.oneemoji.res.R;

final class EmojiPaletteSizer {
    private final int bottomPadding;
    public final int innerHeight;
    public final int pagerHeight;
    public final int rowHeight;
    private final int bottomMargin;
    private final int categoryHeight;
    private final int horizontalGap;
    public final int verticalGap;
    private final int topPadding;

    public EmojiPaletteSizer(Resources resources) {
        int keyboardHeight = LayoutMetrics.getBaseHeight(resources);
        int keyboardWidth = LayoutMetrics.getWidth(resources);
        // Vertical gap and paddings are fractions of the keyboard height, while the horizontal gap
        // is a fraction of its width.
        verticalGap = (int) resources.getFraction(
                R.fraction.config_key_vertical_gap_holo, keyboardHeight, keyboardHeight);
        bottomPadding = (int) resources
                .getFraction(R.fraction.config_keyboard_bottom_padding_holo,
                        keyboardHeight, keyboardHeight);
        topPadding = (int) resources
                .getFraction(R.fraction.config_keyboard_top_padding_holo, keyboardHeight, keyboardHeight);
        horizontalGap = (int) resources.getFraction(
                R.fraction.config_key_horizontal_gap_holo, keyboardWidth, keyboardWidth);
        categoryHeight = (int) resources
                .getDimension(R.dimen.config_emoji_category_page_id_height);
        // Splits the padded height among four rows. For height 800, bottom padding 20, top padding
        // 10 and gap 30: (800-20-10+30)/4 = 200, minus (30-20)/2 = 5, gives 195. With a category
        // height of 40, pagerHeight is 800-195-40 = 565 and innerHeight is 564.
        rowHeight = ((keyboardHeight - bottomPadding - topPadding + verticalGap) / 4)
                - ((verticalGap - bottomPadding) / 2);
        pagerHeight = keyboardHeight - rowHeight - categoryHeight;
        bottomMargin = 0;
        // One pixel below the pager height, with the bottom margin fixed at zero.
        innerHeight = pagerHeight - bottomMargin - 1;
    }

    public void applyPagerLayout(ViewPager pager) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pager.getLayoutParams();
        layoutParams.height = innerHeight;
        layoutParams.bottomMargin = bottomMargin;
        pager.setLayoutParams(layoutParams);
    }

    public void applyCategoryHeight(View view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = categoryHeight;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Row height less bottom padding, e.g. 195-20 = 175.
     */
    public int getEmojiPanelHeight() {
        return rowHeight - bottomPadding;
    }

    public void applyPanelHeight(LinearLayout panel) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) panel.getLayoutParams();
        layoutParams.height = getEmojiPanelHeight();
        panel.setLayoutParams(layoutParams);
    }

    public void applyHorizontalMargins(View view) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The gap is split evenly between both sides, and an odd gap loses one pixel to integer
        // division.
        layoutParams.leftMargin = horizontalGap / 2;
        layoutParams.rightMargin = horizontalGap / 2;
        view.setLayoutParams(layoutParams);
    }
}
