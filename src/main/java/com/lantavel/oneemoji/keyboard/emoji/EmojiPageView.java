package com.lantavel.oneemoji.keyboard.emoji;

import com.lantavel.oneemoji.keyboard.KeyboardAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The keys of one emoji palette page; the recent page takes keys first or keeps them pending
 * until flushPendingRecentKeys.
 */
public class EmojiPageView {
    private final List<KeyboardAction> keys = new ArrayList<KeyboardAction>();
    private final List<KeyboardAction> pendingKeys = new ArrayList<KeyboardAction>();

    public void addKeyFirst(KeyboardAction key) {
        // Removing first moves a key that is already listed to the front instead of listing it
        // twice.
        keys.remove(key);
        keys.add(0, key);
    }

    public void addPendingKey(KeyboardAction key) {
        pendingKeys.add(key);
    }

    public void flushPendingRecentKeys() {
        // Each pending key goes to the front in turn, so the last one added ends up first.
        for (KeyboardAction key : pendingKeys) {
            addKeyFirst(key);
        }
        pendingKeys.clear();
    }
}
