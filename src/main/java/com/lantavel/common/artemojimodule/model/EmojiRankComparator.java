/*
 * Orders EmojiItem objects by descending rank, so rank 7 sorts before rank 3; equal ranks, or null
 * on either side, compare as 0.
 */
package com.lantavel.common.artemojimodule.model;

import java.util.Comparator;

public class EmojiRankComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        // Any argument that is not an EmojiItem throws ClassCastException.
        EmojiItem i1 = (EmojiItem) lhs;
        EmojiItem i2 = (EmojiItem) rhs;
        return compareRank(i1, i2);
    }

    public int compareRank(EmojiItem i1, EmojiItem i2) {
        int ret = 0;
        if (i1 == null || i2 == null) return ret;
        if (i1.rank > i2.rank) {
            ret = -1;
        } else if (i1.rank == i2.rank) {
            ret = 0;
        } else {
            ret = 1;
        }
        return ret;
    }
}
