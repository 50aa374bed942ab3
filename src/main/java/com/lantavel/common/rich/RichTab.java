/*
 * Contract each rich tab page meets: show and hide it, mark it selected or not, supply its tab
 * icon for both states and accept an item click listener.
 */
package com.lantavel.common.rich;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface RichTab {
    public void show();
    public void hide();
    public void select();
    public void deselect();

    public Drawable getTabIconNormal();
    public Drawable getTabIconSelected();

    public void setRichItemClickListener(ItemClickListener itemClickListener);
    public interface ItemClickListener {
        void onItemClick(View view, Object object);
    }
}
