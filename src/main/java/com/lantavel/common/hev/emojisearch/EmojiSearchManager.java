/*
 * Looks up a single emoji for a typed keyword and hands out themed emoji drawables through one
 * shared instance. Both lookups first compare the stored theme with EmojiThemeManager's current
 * one and reload on a mismatch, then read from EmojiSearchIndex or EmojiThemeManager.
 */
package com.lantavel.common.hev.emojisearch;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lantavel.common.hev.constants.EmojiConstants;
import com.lantavel.common.hev.emoji.EmojiThemeManager;

import java.util.Iterator;
import java.util.Map;

public class EmojiSearchManager {

    private String currentTheme;

    private static EmojiSearchManager instance;

    /**
     * Lazily creates the shared instance; the context passed on later calls is ignored.
     */
    public static EmojiSearchManager getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiSearchManager(context);
        }
        return instance;
    }

    /**
     * Touches the index so it exists, then records and loads the current theme using the
     * application context.
     */
    private EmojiSearchManager(Context context) {
        EmojiSearchIndex.getInstance();
        reloadTheme(context.getApplicationContext());
    }

    public void reloadTheme(Context context) {
        currentTheme = EmojiThemeManager.getCurrentTheme(context);
        EmojiThemeManager.load(context, EmojiConstants.KIND_RELOAD, null);
    }

    /**
     * Returns the first emoji whose keyword starts with the query, ignoring case, or null if none.
     * Example: "Sm" becomes "sm" and firstN is 's' - 'a' = 18; a key "smile" with value "3, 7"
     * returns emojiKeys.get(3) when 3 is below emojiKeys.size(). Among several matching keys, the
     * map's iteration order decides which one wins. keywords must not be null.
     */
    public String searchEmoji(Context context, String keywords) {

        String theme = EmojiThemeManager.getCurrentTheme(context);
        String s = keywords.toLowerCase();

        if (!theme.equals(currentTheme)) {
            reloadTheme(context);
        }

        if (EmojiSearchIndex.getInstance() == null) {
            return null;
        }
        if (s.length() > 0) {
            // the index holds one keyword map per initial letter 'a'..'z'
            int firstN = s.charAt(0) - 97;
            if (firstN >= 0 && firstN < EmojiSearchIndex.getInstance().letterIndex.size()) {
                Iterator i = EmojiSearchIndex.getInstance().letterIndex.get(firstN).entrySet().iterator();
                while (i.hasNext()) {
                    Map.Entry en = (Map.Entry) i.next();
                    if (((String) en.getKey()).length() >= s.length()
                            && ((String) en.getKey()).substring(0, s.length()).toLowerCase().equals(s)) {
                        String[] positions = ((String) en.getValue()).split(", ");
                        for (int k = 0; k < positions.length; k++) {
                            // Positions at or past the end of emojiKeys are skipped; a non-numeric
                            // position throws NumberFormatException.
                            if (positions[k] != null && (Integer.parseInt(positions[k])) < EmojiSearchIndex.getInstance().emojiKeys.size()) {
                                return EmojiSearchIndex.getInstance().emojiKeys.get(Integer.parseInt(positions[k]));
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Reloads first if the theme changed, so the drawable comes from the current theme.
     */
    public Drawable getEmojiDrawable(Context context, String code) {
        String theme = EmojiThemeManager.getCurrentTheme(context);
        if (!theme.equals(currentTheme)) {
            reloadTheme(context);
        }

        return EmojiThemeManager.getEmojiDrawable(code);
    }

}
