package com.landeza.pack;

import android.net.Uri;

import java.util.ArrayList;

public class GifList {

    public boolean isEditable;
    public boolean isReadOnly;
    public ArrayList<GifItem> items = new ArrayList<GifItem>();

    /**
     * Editable and read-only are always opposite; callers that change one field must update the
     * other.
     */
    public GifList(boolean isEditable) {
        this.isEditable = isEditable;
        this.isReadOnly = !isEditable;
    }

    /**
     * Each string becomes an unselected, uncached, not long-clicked, not playing item, appended in
     * input order; a null list throws.
     */
    public void addUris(ArrayList<String> uris) {
        for (int i = 0; i < uris.size(); i ++) {
            Uri uri = Uri.parse(uris.get(i));
            GifItem item = new GifItem(uri, false, false, false, false);
            items.add(item);
        }
    }
}
