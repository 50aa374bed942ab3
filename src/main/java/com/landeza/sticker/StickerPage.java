/*
 * Holds one page of the sticker pager. Its layout type picks how the grid resolves each sticker's
 * image. It also carries the sticker list, a title that the container shows when page 0 is
 * current, and tab icons used to build the scrolling indicator.
 */
package com.landeza.sticker;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class StickerPage {
    public int layoutType;

    private ArrayList<StickerInfo> stickers = null;
    public String title = null;
    public Drawable[] indicatorIcons = null;
    public String name = null;
    public String subtitle = null;
    public int pageIndex = 1;
    public boolean noMorePages = false;
    private String description = "";

    public StickerPage() {}


    /**
     * Types 1 through 6 are kept as given, and any other value falls back to 1, so this
     * constructor always leaves layoutType in 1..6. The no-argument constructor leaves it at 0.
     */
    public StickerPage(int type, String name) {
        switch (type) {
            case 1:
                layoutType = 1;
                break;
            case 2:
                layoutType = 2;
                break;
            case 3:
                layoutType = 3;
                break;
            case 4:
                layoutType = 4;
                break;
            case 5:
                layoutType = 5;
                break;
            case 6:
                layoutType = 6;
                break;
            default:
                layoutType = 1;
        }
        this.name = name;
    }


    public void setData(ArrayList<StickerInfo> stickers, String title, Drawable[] indicatorIcons) {
        this.stickers = stickers;
        this.title = title;
        this.indicatorIcons = indicatorIcons;
    }

    /**
     * Empties the very list passed to setData, so any other holder of that list sees it cleared.
     * It does nothing before setData has supplied a list.
     */
    public void clearStickers() {
        if (this.stickers != null) {
            this.stickers.clear();
        }
    }

    public ArrayList<StickerInfo> getStickers() {
        return stickers;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
