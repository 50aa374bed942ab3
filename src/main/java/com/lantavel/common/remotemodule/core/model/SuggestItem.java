/*
 * Data holder for one suggested entry, filled field by field by ResponseDecoder.decodeSuggestList.
 * It can also carry a PositionInfo, and hasAds reports whether one is set.
 */
package com.lantavel.common.remotemodule.core.model;

public class SuggestItem {
    public String imgUrl = null;
    public String title = null;
    public String desc = null;
    public String data = null;
    public String adUrl = null;

    /**
     * Stays 0 unless decoding finds a rank string that Integer.decode accepts.
     */
    public int rank = 0;

    // Optional, advertisement settings
    public PositionInfo ads = null;

    public SuggestItem(String imgUrl, String title, String desc, String data, String adUrl) {
        this.imgUrl = imgUrl;
        this.title = title;
        this.desc = desc;
        this.data = data;
        this.adUrl = adUrl;
    }
    /**
     * Leaves data and adUrl null.
     */
    public SuggestItem(String imgUrl, String title, String desc) {
        this(imgUrl, title, desc, null, null);
    }

    public SuggestItem() {
        this(null, null, null);
    }

    /**
     * No constructor sets ads, so every new item reports false until a caller assigns one.
     */
    public boolean hasAds() {
        return (ads != null);
    }

    @Override
    public String toString() {
        return "imgUrl: " + imgUrl + ", data: " + data +
                ", title: " + title + ", desc: " + desc +
                ", adUrl: " + adUrl + ", rank: " + rank
                + ", ads: " + ads;
    }
}
