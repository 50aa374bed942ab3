package com.lantavel.oneemoji.keyboard;

/**
 * One key of a keyboard page: its code and the text it types.
 */
public class KeyboardAction {
    /**
     * equals is not overridden, so a list removal matches only this same instance.
     */
    public final int code;
    public final String text;

    public KeyboardAction(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
