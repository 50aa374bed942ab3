package com.landeza.pack;

import android.net.Uri;

public class GifItem {

    public Uri uri;
    public Uri cachedFileUri;

    public boolean isSelected;
    public boolean isCached;
    public boolean isLongClick;
    public boolean isPlaying;

    /**
     * cachedFileUri always starts null and has to be set by the caller.
     */
    public GifItem(Uri uri, boolean isSelected, boolean isCached, boolean isLongClick, boolean isPlaying) {
        this.uri = uri;
        this.isSelected = isSelected;
        this.isCached = isCached;
        this.isLongClick = isLongClick;
        this.cachedFileUri = null;
        this.isPlaying = isPlaying;
    }
}
