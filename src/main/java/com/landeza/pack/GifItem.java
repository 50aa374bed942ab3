package com.landeza.pack;

import android.net.Uri;

public class GifItem {

    public Uri uri;
    public Uri thumbnailUri;

    public boolean isSelected;
    public boolean isVisible;
    public boolean isLocked;
    public boolean isDownloaded;

    /**
     * thumbnailUri always starts null and has to be set by the caller.
     */
    public GifItem(Uri uri, boolean isSelected, boolean isVisible, boolean isLocked, boolean isDownloaded) {
        this.uri = uri;
        this.isSelected = isSelected;
        this.isVisible = isVisible;
        this.isLocked = isLocked;
        this.thumbnailUri = null;
        this.isDownloaded = isDownloaded;
    }
}
