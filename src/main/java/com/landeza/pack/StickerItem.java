/*
 * StickerInfo subtype that adds URIs and UI state flags; its protected constructor passes null for
 * every StickerInfo argument.
 */
package com.landeza.pack;

import android.net.Uri;

import com.landeza.sticker.StickerInfo;

public class StickerItem extends StickerInfo {

    public Uri uri;
    public Uri cachedFileUri;

    public boolean isSelected;
    public boolean isCached;
    public boolean isLongClick;
    public boolean isPlaying;

    protected StickerItem() {
        super(null, null, null);
    }
}
