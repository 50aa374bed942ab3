/*
 * Sticker page variant that holds StickerItem objects instead of the StickerInfo list, plus flags
 * for recent and downloadable packs and an icon URL. Items and indicator icons are set through
 * setStickers. copy builds a new pack with its own list.
 */
package com.landeza.pack;

import android.graphics.drawable.Drawable;

import com.landeza.sticker.StickerInfo;
import com.landeza.sticker.StickerPage;

import java.util.ArrayList;

public class StickerPack extends StickerPage {

    public boolean isDownloadable;
    public ArrayList<StickerItem> stickerItems;

    public boolean isRecentPack;
    /** Icon image of a remote pack; null for packs that show their first sticker. */
    public String iconUrl;

    public StickerPack(int layoutId, String packageName, boolean isRecentPack) {
        super();

        // Unknown layout ids fall back to 6
        switch (layoutId) {
            // The value goes into the inherited layoutType, and copy passes it back in, so a
            // copied pack keeps its layout.
            case 1:
                this.layoutType = 1;
                break;
            case 2:
                this.layoutType = 2;
                break;
            case 3:
                this.layoutType = 3;
                break;
            case 4:
                this.layoutType = 4;
                break;
            case 5:
                this.layoutType = 5;
                break;
            case 6:
                this.layoutType = 6;
                break;
            default:
                this.layoutType = 6;
                break;
        }

        this.name = packageName;
        this.stickerItems = new ArrayList<StickerItem>();
        this.isRecentPack = isRecentPack;
        // Recent packs are never downloadable; all other packs start as downloadable.
        this.isDownloadable = isRecentPack ? false : true;
    }

    /**
     * Stores only the title and icons. The StickerInfo list is not kept, so items have to come
     * through setStickers.
     */
    @Override
    public void setData(ArrayList<StickerInfo> stickers, final String title, final Drawable[] indicatorIcons) {
        this.title = title;
        this.indicatorIcons = indicatorIcons;
    }

    public void setStickers(ArrayList<StickerItem> stickerItems, final String title, final Drawable[] indicatorIcons) {
        this.stickerItems = stickerItems;
        this.title = title;
        this.indicatorIcons = indicatorIcons;
    }

    public StickerPack copy() {
        StickerPack pack = new StickerPack(layoutType, name, isRecentPack);

        ArrayList<StickerItem> items = new ArrayList<StickerItem>();
        // The list is new but holds the same StickerItem objects, so changing an item shows in
        // both packs, while adding or removing items does not.
        items.addAll(stickerItems);
        pack.setStickers(items, title, indicatorIcons);
        pack.isDownloadable = isDownloadable;
        pack.iconUrl = iconUrl;

        return pack;
    }
}
