/*
 * Describes how one keyboard key is drawn: a background built from theme resources named after the
 * key, a per-letter text color, and the drawable state set for its type and checked flag. The
 * background is a StateListDrawable kept in the instance once built. Names come from a static
 * table that initKeyNames fills together with the space key code; until it runs, getKeyName
 * returns null and keys that need a name get no background.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

public class KeyStyle {
    private static final String TAG = KeyStyle.class.getSimpleName();
    private static final int[] STATE_CHECKABLE_CHECKED =
            {android.R.attr.state_checkable,
                    android.R.attr.state_checked };

    private static final int[] STATE_PRESSED_CHECKABLE_CHECKED =
            {android.R.attr.state_pressed,
                    android.R.attr.state_checkable,
                    android.R.attr.state_checked };

    private static final int[] STATE_CHECKABLE =
            {android.R.attr.state_checkable };

    private static final int[] STATE_PRESSED_CHECKABLE =
            {android.R.attr.state_pressed,
                    android.R.attr.state_checkable };

    private static final int[] STATE_ACTIVE =
            {android.R.attr.state_active};
    private static final int[] STATE_ACTIVE_PRESSED =
            {android.R.attr.state_active,
                    android.R.attr.state_pressed };

    private static final int[] STATE_EMPTY = {};

    private static final int[] STATE_PRESSED =
            {android.R.attr.state_pressed};

    private static final int[] STATE_SINGLE =
            {android.R.attr.state_single};

    private static final int[] STATE_SINGLE_PRESSED =
            {android.R.attr.state_single,
                    android.R.attr.state_pressed };

    protected int keyCode;
    protected String label;
    protected int keyType;
    private boolean checked;
    private StateListDrawable background;
    private boolean useBackground = true;

    /**
     * Shared by all instances and replaced wholesale by each initKeyNames call.
     */
    private static SparseArray<String> keyNames;

    public static int spaceKeyCode;

    public KeyStyle(int keyCode, String label, int keyType) {
        this.keyCode = keyCode;
        this.label = label;
        this.keyType = keyType;
    }

    private String getLabel() {
        // Non-special types and the space key are looked up by key code, e.g. the comma code gives
        // "comma"; a letter key of such a type gets null unless its code is in the table.
        if (!isSpecialType() || keyCode == spaceKeyCode) {
            return getKeyName();
        }

        // Special types use the first character of the label, e.g. label "Qu" on key code 'q'
        // gives "Q", lowercased by the caller to "q"; non-letter key codes get null.
        if (label == null || label.isEmpty() || !isLetter()) {
            return null;
        }
        return label.substring(0, 1);
    }

    public Drawable getBackgroundDrawable(Context context) {
        Log.d(TAG,"getBackgroundDrawable");
        // A null result is not kept, so a key without a background repeats all lookups on the next
        // call.
        if (this.background != null) {
            return this.background;
        }
        String labelKey = getLabel();
        if (labelKey == null || labelKey.isEmpty()) {
            return null;
        }
        labelKey = labelKey.toLowerCase();

        background = new StateListDrawable();
        int[] stateSet;
        Drawable drawable = null;
        String pressedButtonKey;
        String normalButtonKey;

        KeyboardSettings ks = KeyboardSettings.getInstance(context);
        if (this.keyCode == spaceKeyCode) {
            normalButtonKey = "btn_keyboard_space_normal";
            pressedButtonKey = "btn_keyboard_space_pressed";
        } else {
            normalButtonKey = "btn_keyboard_key_normal_" + labelKey;
            pressedButtonKey = "btn_keyboard_key_pressed_" + labelKey;
        }

        // The pressed look falls back from the key's own drawable to the shared function-key
        // drawable and then to a color; a color of 0 counts as absent, leaving the pressed
        // drawable null.
        drawable = ks.getDrawableResource(context, pressedButtonKey);
        if (drawable == null) {
            drawable = ks.getDrawableResource(
                    context, "btn_keyboard_key_func_pressed");
            if (drawable == null) {
                int color = ks.getColorResource(context, "btn_keyboard_key_color_pressed_" + labelKey);
                if (color != 0) {
                    drawable = new ColorDrawable(color);
                }
            }
        }
        // The pressed state must be added before the empty set, because a StateListDrawable uses
        // the first entry that matches and the empty set matches every state.
        stateSet = new int[]{android.R.attr.state_pressed};
        background.addState(stateSet, drawable);

        stateSet = new int[]{};
        drawable = ks.getDrawableResource(context, normalButtonKey);
        if (drawable == null) {
            drawable = ks.getDrawableResource(
                    context, "btn_keyboard_key_func_normal");
            if (drawable == null) {
                int color = ks.getColorResource(context, "btn_keyboard_key_color_normal_" + labelKey);
                if (color != 0) {
                    drawable = new ColorDrawable(color);
                } else {
                    // Without any normal look the whole background is dropped, even if a pressed
                    // drawable was found.
                    useBackground = false;
                    background = null;
                    return null;
                }
            }
        }
        background.addState(stateSet, drawable);

        return background;
    }

    public int getTextColor(Context context) {
        int color = 0;
        // 0 is returned for empty labels, a null context, non-package themes and non-letter key
        // codes; e.g. label "A" on a letter key reads "key_text_color_a".
        if (!TextUtils.isEmpty(label) &&context != null &&  KeyboardSettings.isPackageTheme(context)) {
            if (isLetter()) {
                String shortLabel = label.substring(0, 1);
                String buttonKey = "key_text_color_" + shortLabel.toLowerCase();
                color = KeyboardSettings.getInstance(context).getColorResource(context, buttonKey);
            }
        }
        return color;
    }

    public final boolean isSpecialType() {
        // Types 0, 2, 3, 4 and 5 are ordinary; every other value, including 1 and negatives,
        // counts as special.
        switch (keyType) {
            case 0:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
            default:
                return true;
        }
    }

    public boolean isLetter() {
        // ASCII letters only.
        return keyCode >= 'A' &&
                keyCode <= 'Z' ||
                keyCode >= 'a' &&
                        keyCode <= 'z';
    }

    public static void initKeyNames(
            int returnCode, int nextCode,
            int deleteCode, int spaceCode, int shiftCode,
            int emojiCode, int switchCode, int shortcutCode) {
        spaceKeyCode = spaceCode;
        // Later puts overwrite earlier ones, so if two codes passed in are equal the later name
        // wins, e.g. a shortcut code equal to the delete code names that key "shortcut".
        keyNames = new SparseArray<String>();
        keyNames.put(returnCode,"enter");
        keyNames.put(nextCode,"next");
        keyNames.put(deleteCode,"delete");
        keyNames.put(spaceCode,"space");
        keyNames.put(shiftCode,"shift");
        keyNames.put(emojiCode,"emoji");
        keyNames.put(switchCode,"switch");
        keyNames.put(0x2c,"comma");
        keyNames.put(0x2e,"period");
        // Two further fixed codes also map to comma and period.
        keyNames.put(8222,"comma");
        keyNames.put(8230,"period");
        keyNames.put(shortcutCode,"shortcut");
    }

    public String getKeyName() {
        if (keyNames == null || keyNames.size() == 0) {
            return null;
        }
        return keyNames.get(keyCode, null);
    }

    public final int[] getStateSet() {
        // Each type pairs a base state set with a pressed variant chosen by checked, e.g. type 4
        // while checked gives pressed, checkable and checked; unlisted types use pressed or empty.
        switch (keyType) {
            case 2:
                return checked ? STATE_SINGLE_PRESSED : STATE_SINGLE;
            case 3:
                return checked ? STATE_PRESSED_CHECKABLE : STATE_CHECKABLE;
            case 4:
                return checked ? STATE_PRESSED_CHECKABLE_CHECKED : STATE_CHECKABLE_CHECKED;
            case 5:
                return checked ? STATE_ACTIVE_PRESSED : STATE_ACTIVE;
            default:
                return checked ? STATE_PRESSED : STATE_EMPTY;
        }
    }

}
