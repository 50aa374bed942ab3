/*
 * An ImageView that also carries the EmojiItem it displays; EmojiSkinPopup.bindEmojiData sets it
 * for each skin cell, copying only uri and code.
 */
package com.lantavel.common.hev.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lantavel.common.hev.emoji.EmojiItem;

public class SkinImageView extends ImageView{
    /**
     * Stays null until setEmojiViewData is called, for example for cells that were never bound.
     */
    private EmojiItem emojiViewData;
    public SkinImageView(Context context) {
        super(context);
    }

    public SkinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmojiItem getEmojiViewData() {
        return emojiViewData;
    }

    public void setEmojiViewData(EmojiItem emojiViewData) {
        this.emojiViewData = emojiViewData;
    }
}
