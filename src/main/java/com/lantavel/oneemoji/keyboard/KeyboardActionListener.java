package com.lantavel.oneemoji.keyboard;

/**
 * What a keyboard panel reports to the input method: text to type, a key code (with its touch
 * position, -1 when there is none) and a function key released.
 */
public interface KeyboardActionListener {
    void onTextInput(String text);

    void onKey(int code, int x, int y, boolean isKeyRepeat);

    void onFunctionKey(int code, boolean withSliding);

    /**
     * A no-op listener to hold instead of null, so panels can report without null checks.
     */
    KeyboardActionListener EMPTY_LISTENER = new KeyboardActionListener() {
        @Override
        public void onTextInput(String text) {
        }

        @Override
        public void onKey(int code, int x, int y, boolean isKeyRepeat) {
        }

        @Override
        public void onFunctionKey(int code, boolean withSliding) {
        }
    };
}
