/*
 * Pager adapter for the emoji palette that inflates one EmojiPageKeyboardView per page and keeps
 * it by position, so pressed keys and resources can be released when pages change or are
 * destroyed. PaletteProvider supplies the page count and each page's keyboard. The keyboard at (0,
 * 0) receives typed keys: they are queued while the recent tab is showing and otherwise added to
 * the front, and the recent tab's view is then redrawn.
 */
package com.lantavel.oneemoji.keyboard.emoji;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantavel.oneemoji.keyboard.KeyboardAction;
import com.lantavel.oneemoji.keyboard.KeyboardView;
import com.lantavel.oneemoji.res.R;

/* package private */
final class EmojiPagerAdapter extends PagerAdapter {
    private static final String TAG = EmojiPagerAdapter.class.getSimpleName();
    private final EmojiPageKeyboardView.PageEventListener callback;
    private final PaletteProvider keyboardProvider;
    /**
     * Live page views by pager position, filled in instantiateItem and emptied in destroyItem.
     * Used to reach the recent tab's view and the current page.
     */
    private final SparseArray<EmojiPageKeyboardView> pageViews = new SparseArray<>();
    private final EmojiPageView pageActions;
    /**
     * Position last made primary through setPrimaryItem.
     */
    private int currentPage = 0;

    public EmojiPagerAdapter(
            final PaletteProvider keyboardProvider,
            final EmojiPageKeyboardView.PageEventListener callback) {
        this.keyboardProvider = keyboardProvider;
        this.callback = callback;

        pageActions = this.keyboardProvider.getKeyboard(0, 0);
    }

    /**
     * Flushes queued recent keys, then redraws the recent tab's view, if it is instantiated, so it
     * shows them.
     */
    public void release() {
        pageActions.flushPendingRecentKeys();
        final KeyboardView view = pageViews
                .get(keyboardProvider.getRecentTabId());
        if (view != null) {
            view.invalidateAllKeys();
        }
    }

    public void onKeyboardEvent(final KeyboardAction action) {
        // While the recent tab is shown, a key stays pending so that page does not shift under the
        // finger. Otherwise it goes to the front, and the recent page, if instantiated, is redrawn.
        if (keyboardProvider.isInRecentTab()) {
            pageActions.addPendingKey(action);
        } else {
            pageActions.addKeyFirst(action);
            final KeyboardView view = pageViews
                    .get(keyboardProvider.getRecentTabId());
            if (view != null) {
                view.invalidateAllKeys();
            }
        }
    }

    public void hideCurrentPage() {
        setCurrentPageVisible(false);
    }

    /**
     * Does nothing when the current page has no live view.
     */
    public void setCurrentPageVisible(boolean visible) {
        final EmojiPageKeyboardView currentPage = pageViews.get(this.currentPage);
        if (currentPage != null) {
            currentPage.releaseCurrentKey(visible);
        }
    }

    @Override
    public int getCount() {
        return keyboardProvider.getTotalPageCount();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager calls this repeatedly with the same position. The guard makes those calls
        // no-ops, so only a real page change releases the old page's key and resources.
        if (currentPage != position) {
            EmojiPageKeyboardView view = pageViews
                    .get(currentPage);
            if (view != null) {
                view.releaseCurrentKey(false);
                view.releaseResources();
            }

            currentPage = position;
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup container,
                                  final int position) {
        // Any view still held for this position is released and replaced, so the map keeps at most
        // one view per position.
        EmojiPageKeyboardView view = pageViews.get(position);
        if (view != null) {
            view.releaseResources();
            pageViews.remove(position);
        }

        EmojiPageView keyboard = keyboardProvider
                .getKeyboardFromPagePosition(position);
        final EmojiPageKeyboardView pageView = (EmojiPageKeyboardView) LayoutInflater
                .from(container.getContext()).inflate(
                        R.layout.emoji_keyboard_page, container, false);
        pageView.setKeyboard(keyboard);
        pageView.setPageEventListener(callback);

        container.addView(pageView);
        pageViews.put(position, pageView);

        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        EmojiPageKeyboardView view = pageViews.get(position);
        if (view != null) {
            view.releaseResources();
            pageViews.remove(position);
        }

        // A key that is not a View cannot be removed from the container and is only logged.
        if (object instanceof View) {
            container.removeView((View) object);
        } else {
            Log.w(TAG, "Warning!!! Emoji palette may be leaking. " + object);
        }
    }
}
