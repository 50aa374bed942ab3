/*
 * Read-only holder of parallel arrays: group names, per-group icon name pairs, and per-group emoji
 * entries as flat uri/code string arrays.
 */
package com.lantavel.common.hev.emoji;

public class EmojiData {

    private String[] names;
    private String[][] icons;
    private String[][][] data;

    public String[] getNames() {
        return names;
    }

    public String[][] getIcons() {
        return icons;
    }

    public String[][][] getData() {
        return data;
    }

}
