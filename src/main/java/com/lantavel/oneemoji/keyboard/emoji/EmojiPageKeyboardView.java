package com.lantavel.oneemoji.keyboard.emoji;

import android.content.Context;
import android.util.AttributeSet;

import com.lantavel.oneemoji.keyboard.KeyboardView;

/**
 * One page of the emoji palette pager (root of layout emoji_keyboard_page), showing an
 * EmojiPageView and reporting its keys to a PageEventListener.
 */
public class EmojiPageKeyboardView extends KeyboardView {
    private EmojiPageView page;
    private PageEventListener listener;

    /** Receives the page's key events. */
    public interface PageEventListener {
    }

    public EmojiPageKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An overload, not the platform setKeyboard(Keyboard): it stores the page and redraws with
     * fresh styles.
     */
    public void setKeyboard(EmojiPageView page) {
        this.page = page;
        invalidateAllKeys();
    }

    public void setPageEventListener(PageEventListener listener) {
        this.listener = listener;
    }

    public void releaseCurrentKey(boolean withKeyRegistering) {
        // Clears only this view's pressed state.
        setPressed(false);
    }

    public void releaseResources() {
        // closing() dismisses the platform view's popup windows.
        closing();
    }
}
