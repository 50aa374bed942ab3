/*
 * Holds public references to the views of one remote theme list item: two containers, a thumbnail,
 * a cover and overlay, a downloaded icon, and title, subtitle and price text.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Public data class for remote theme list.
 */
public class ThemeItemHolder {

    public ViewGroup rootContainer;
    public ViewGroup imageContainer;

    public ImageView thumbnail;
    public View coverView;
    public View coverOverlay;
    public ImageView downloadedIcon;
    public TextView titleView;
    public TextView subtitleView;
    public TextView priceView;
}
