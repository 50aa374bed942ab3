/*
 * Exposes a read-only static debug flag that starts false and that no code here sets.
 */
package com.lantavel.common.artemojimodule.analytics;

public class ArtEmojiDebug {
    private static boolean enabled = false;

    public static boolean getEnabled() {
        return enabled;
    }
}
