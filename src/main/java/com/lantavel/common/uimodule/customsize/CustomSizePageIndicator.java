package com.lantavel.common.uimodule.customsize;

import android.content.Context;
import android.util.AttributeSet;

import com.lantavel.common.uimodule.PageIndicator;

/**
 * The dot PageIndicator (setDrawables, setTotalPage, setCurrentPage) with a size forced by
 * setSize; a size of 0 or less leaves that dimension to the parent's measure spec.
 */
public class CustomSizePageIndicator extends PageIndicator {
    private int customWidth;
    private int customHeight;

    public CustomSizePageIndicator(Context context, AttributeSet attrs) {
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
        // PageIndicator's own measuring receives the replaced specs, not the ones the parent
        // passed.
        super.onMeasure(CustomSizeSpec.of(widthMeasureSpec, customWidth), CustomSizeSpec.of(heightMeasureSpec, customHeight));
    }
}
