package com.lantavel.common.util;

import android.graphics.Typeface;

/**
 * provide font to text view: default font and text size.
 */
public interface FontProvider {

    public int getTextSize();
    public Typeface getDefaultTypeface();

}
