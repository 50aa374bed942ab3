/*
 * Shows a row of six skin-tone variants above a tapped emoji and reports the one chosen.
 * showForEmoji binds the variant drawables through the listener and places the popup over the
 * anchor. Through the showAsDropDown override it also highlights the anchor until onDismiss
 * restores the anchor's old background. A tap on one of the six image views stores that view's
 * index as the item's selectedSkin, saves it with EmojiSkinUtils, and then tells the listener.
 */
package com.lantavel.common.hev.skin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lantavel.common.hev.R;
import com.lantavel.common.hev.emoji.EmojiItem;
import com.lantavel.common.hev.util.EmojiSkinUtils;

public class EmojiSkinPopup extends PopupWindow implements View.OnClickListener,PopupWindow.OnDismissListener{
    private Context context;
    /**
     * Both tables have six entries, the same count as the skin image views.
     */
    public static final String [] skinTones = new String[]{
            "", "\uD83C\uDFFB", "\uD83C\uDFFC", "\uD83C\uDFFD", "\uD83C\uDFFE", "\uD83C\uDFFF"
    };
    public static final String [] skinToneSuffixes = new String[]{
            "", "_1f3fb", "_1f3fc", "_1f3fd", "_1f3fe", "_1f3ff"
    };
    private LinearLayout container;
    private SkinImageView skinImageViews[];
    private SkinSelectListener listener;
    private EmojiItem selectedData;
    private View anchorView;
    private Drawable savedBackground;
    public interface SkinSelectListener {
        public void onSkinSelected(View v, EmojiItem data);
        public Drawable getSkinDrawable(EmojiItem data);
    }


    public EmojiSkinPopup(Context context) {
        super(context);

        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context.getApplicationContext();


        this.setContentView(LayoutInflater.from(context).inflate(R.layout.image_skin_layout, null));
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        container = getContentView().findViewById(R.id.emoji_skin_image_container);

        skinImageViews = new SkinImageView[]{
                getContentView().findViewById(R.id.emoji_skin_image1),
                getContentView().findViewById(R.id.emoji_skin_image2),
                getContentView().findViewById(R.id.emoji_skin_image3),
                getContentView().findViewById(R.id.emoji_skin_image4),
                getContentView().findViewById(R.id.emoji_skin_image5),
                getContentView().findViewById(R.id.emoji_skin_image6),
        };
        for (SkinImageView imageView : skinImageViews) {
            imageView.setOnClickListener(this);
        }
        setOnDismissListener(this);
    }

    public void setItemSize(int size) {
        // Fits six square cells plus the container padding: size 80 with 10 padding on each side
        // gives 500 by 100.
        setWidth(size * 6 + container.getPaddingLeft() + container.getPaddingRight());
        setHeight(size + container.getPaddingBottom() + container.getPaddingTop());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        for (SkinImageView imageView : skinImageViews) {
            imageView.setLayoutParams(layoutParams);
        }

    }

    public boolean showForEmoji(EmojiItem data, View anchor, int x) {
        selectedData = data;
        // Only an item in state 1 opens the popup; any other state is moved to 2, and false tells
        // the caller nothing was shown.
        if (data.getState() == 1) {
            bindEmojiData(data.getSkins());

            int [] offset = new int[2];
            anchor.getLocationOnScreen(offset);
            int diff = x - offset[0];
            int w = getWidth();
            // Example: anchor left 300, touch x 420 and popup width 500 give diff 120 and xoff
            // -380, so the popup's right edge lands at x. Otherwise its left edge lines up with
            // the anchor. The y offset lifts it by both heights, so it sits right above the
            // anchor.
            if (diff < w) {
                showAsDropDown(anchor, -(w - diff), -(anchor.getHeight() + getHeight()));
            } else {
                showAsDropDown(anchor, 0, -(anchor.getHeight() + getHeight()));
            }
            return true;
        } else {
            data.setState(2);
            return false;
        }
    }

    /**
     * Fills the first min(6, emojis.length) views with listener drawables and a copy of each
     * variant's uri and code; without a listener nothing is bound, and views past the array keep
     * their earlier content.
     */
    private void bindEmojiData(EmojiItem[] emojis) {
        for (int i = 0; i < skinImageViews.length; i++) {
            if (i < emojis.length && listener != null) {
                skinImageViews[i].setImageDrawable(listener.getSkinDrawable(emojis[i]));
                skinImageViews[i].setEmojiViewData(new EmojiItem(emojis[i].uri, emojis[i].code));
            }
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        anchorView = anchor;
        savedBackground = anchorView.getBackground();
        anchorView.setBackgroundColor(context.getResources().getColor(R.color.skin_popup_view_background));
    }

    @Override
    public void onDismiss() {
        if (anchorView != null) {
            anchorView.setBackgroundDrawable(savedBackground);
        }
    }

    public void setSkinSelectListener(SkinSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps before any showForEmoji, or with no listener set, are ignored.
        if (listener == null || selectedData == null) {
            return;
        }
        for (int i = 0; i < skinImageViews.length; i++) {
            if (view.equals(skinImageViews[i])) {
                selectedData.selectedSkin = i;
                EmojiSkinUtils.saveSelectedSkin(context, selectedData);
                listener.onSkinSelected(view, selectedData);
                return;
            }
        }
    }
}
