/*
 * Holds one emoji string with a rank, and higher ranks sort earlier under EmojiRankComparator.
 */
package com.lantavel.common.artemojimodule.model;

public class EmojiItem {
    public String data;   // emoji字符串
    public int rank;      // 权重 (数字越大, 排名越靠前)

    public EmojiItem() {
        this(null, 0);
    }

    public EmojiItem(String data, int rank) {
        this.data = data; 
        this.rank = rank;
    }

    /**
     * Copying null leaves data null and rank 0.
     */
    public EmojiItem(EmojiItem other) {
        if (other == null) return;
        this.data = other.data;
        this.rank = other.rank;
    }

    @Override
    public String toString() {
        return "data: " + data + ", rank: " + rank;
    }
}
