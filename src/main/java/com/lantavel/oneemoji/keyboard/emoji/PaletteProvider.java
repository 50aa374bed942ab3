package com.lantavel.oneemoji.keyboard.emoji;

/**
 * The pages of an emoji palette by category and page position, with the recent tab's id.
 */
public interface PaletteProvider {
    /**
     * Category and page within it; getKeyboardFromPagePosition takes a position across the whole
     * pager instead.
     */
    EmojiPageView getKeyboard(int categoryId, int page);

    int getRecentTabId();

    boolean isInRecentTab();

    int getTotalPageCount();

    EmojiPageView getKeyboardFromPagePosition(int position);
}
