/*
 * FrameLayout that only carries the StickerPack it displays, so a click handler holding just the
 * view can read the pack back.
 */
package com.landeza.stickercategory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.landeza.pack.StickerPack;

public class StickerCategoryItemView extends FrameLayout {
    private StickerPack stickerPack;

    public StickerCategoryItemView(Context context) {
        super(context);
    }

    public StickerCategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerCategoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set on each getView call of the categories grid, so a recycled cell returns its latest pack.
     */
    public void setStickerPack(StickerPack data) {
        this.stickerPack = data;
    }

    public StickerPack getStickerPack() {
        return this.stickerPack;
    }
}
