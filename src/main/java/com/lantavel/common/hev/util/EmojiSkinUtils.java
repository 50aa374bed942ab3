package com.lantavel.common.hev.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lantavel.common.hev.emoji.EmojiItem;

/**
 * Utility functions for emoji skin tone handling.
 */
public class EmojiSkinUtils {

    /**
     * Integer division truncating toward zero; b of 0 throws ArithmeticException.
     */
    public static int divide(int a, int b) {
        return a / b;
    }

    /**
     * Same behavior as divide, with no extra check.
     */
    public static int divideChecked(int a, int b) {
        return a / b;
    }

    /**
     * Finds which range contains the given codePoint.
     * @param ranges e.g. [[min0, max0], [min1, max1], ...]
     * @param codePoint The code point to find
     * @return index of range, -1 if not found
     */
    public static int findRangeIndex(int[][] ranges, int codePoint) {
        if (ranges == null) return -1;
        for (int i = 0; i < ranges.length; i++) {
            // Lower bound inclusive, upper exclusive: with [[10, 20]], 10 returns 0 and 20 returns
            // -1. Each row needs at least two elements.
            if (ranges[i][0] <= codePoint && codePoint < ranges[i][1]) {
                return i;
            }
        }
        return -1;
    }

    private static final String PREF_FILE = "emoji_skin_pref";
    private static final int INVALID_SKIN = -1;

    public static void saveSelectedSkin(Context context, EmojiItem selectedEmoji) {
        // Skin choices are keyed by the emoji code, so an empty code cannot be stored.
        if (context == null || selectedEmoji == null || TextUtils.isEmpty(selectedEmoji.code)) return;
        // Negative values are never saved, keeping -1 free to mean "none saved".
        if (selectedEmoji.selectedSkin < 0) return;

        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_APPEND);
        pref.edit().putInt(selectedEmoji.code, selectedEmoji.selectedSkin).apply();
    }

    /**
     * @return INVALID_SKIN if no saved skin exists.
     */
    public static int getSelectedSkin(Context context, EmojiItem selectedEmoji) {
        if (context == null || selectedEmoji == null || TextUtils.isEmpty(selectedEmoji.code)) return INVALID_SKIN;

        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_APPEND);
        return pref.getInt(selectedEmoji.code, INVALID_SKIN);
    }
}
