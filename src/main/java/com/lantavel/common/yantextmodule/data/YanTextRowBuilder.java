package com.lantavel.common.yantextmodule.data;

import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Lays words out in rows of 4, 2 or 1 cells: a word goes in a row of n cells when it fits in
 * width / n together with the words beside it.
 */
public class YanTextRowBuilder {
    /** Room left around the text inside one cell, in multiples of the text size. */
    private static final float CELL_PADDING = 1.0f;

    /**
     * Greedy, from each start position: a row of 4 is tried, then 2, then 1. Every word lands in
     * exactly one row, in order. A word that is too wide or null still gets a row of its own. Bad
     * arguments give an empty list.
     */
    public static ArrayList<String[]> buildRows(int width, Paint paint, ArrayList<String> words) {
        ArrayList<String[]> rows = new ArrayList<String[]>();
        if (width <= 0 || paint == null || words == null) {
            return rows;
        }
        // For example, text size 40 and width 1080: a four-cell slot leaves 270 − 40 = 230 px for
        // each word.
        float padding = paint.getTextSize() * CELL_PADDING;
        int i = 0;
        while (i < words.size()) {
            if (fits(words, i, 4, width / 4f - padding, paint)) {
                rows.add(slice(words, i, 4));
                i += 4;
            } else if (fits(words, i, 2, width / 2f - padding, paint)) {
                rows.add(slice(words, i, 2));
                i += 2;
            } else {
                rows.add(slice(words, i, 1));
                i += 1;
            }
        }
        return rows;
    }

    private static boolean fits(ArrayList<String> words, int start, int count, float cellWidth, Paint paint) {
        // A tail shorter than count never fills a bigger row, so it falls back to smaller rows.
        if (start + count > words.size()) {
            return false;
        }
        for (int i = start; i < start + count; i++) {
            String word = words.get(i);
            // A null word fails every multi-word row, so it ends up alone.
            if (word == null || paint.measureText(word) > cellWidth) {
                return false;
            }
        }
        return true;
    }

    private static String[] slice(ArrayList<String> words, int start, int count) {
        String[] row = new String[count];
        for (int i = 0; i < count; i++) {
            row[i] = words.get(start + i);
        }
        return row;
    }
}
