package com.lantavel.common.uimodule.customsize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose measured size is forced by setSize; a size of 0 or less leaves that
 * dimension to the parent's measure spec.
 */
public class CustomSizeFrameLayout extends FrameLayout {
    private int customWidth;
    private int customHeight;

    public CustomSizeFrameLayout(Context context) {
        super(context);
    }

    public CustomSizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes are in pixels. A side of 0 or less goes back to the parent's spec. requestLayout
     * applies the new sizes on the next measure.
     */
    public void setSize(int width, int height) {
        customWidth = width;
        customHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout measures its children within the replaced specs, so they see the forced size
        // too.
        super.onMeasure(CustomSizeSpec.of(widthMeasureSpec, customWidth), CustomSizeSpec.of(heightMeasureSpec, customHeight));
    }
}
