package com.lantavel.oneemoji.latin;

/**
 * State shared between the keyboard and the main screen.
 */
public class KeyboardStatus {

    /**
     * Set where a theme is applied; the main screen reloads its content once and clears it.
     */
    public static boolean needsRefresh = false;

    /**
     * Holds only static state, so no instance is ever made.
     */
    private KeyboardStatus() {
    }
}
