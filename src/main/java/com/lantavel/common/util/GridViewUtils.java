/*
 * Static helper that returns a GridView's horizontal spacing.
 */
package com.lantavel.common.util;

import android.widget.GridView;

/** GridView helpers. */
public class GridViewUtils {

    public static int getHorizontalSpacing(GridView gridView) {
        return gridView.getHorizontalSpacing();
    }
}
