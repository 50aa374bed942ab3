package com.lantavel.common.hev.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An emoji cell of the pager panels: an ImageView whose measured width and height are forced by
 * setWidth/setHeight (0 leaves that dimension to the parent).
 */
public class VPItemImageView extends ImageView {
    private int forcedWidth;
    private int forcedHeight;

    public VPItemImageView(Context context) {
        super(context);
    }

    public VPItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidth(int width) {
        forcedWidth = width;
        // The new size applies at the next measure pass.
        requestLayout();
    }

    public void setHeight(int height) {
        forcedHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only positive sizes override; 0 or less keeps the parent's spec for that dimension.
        if (forcedWidth > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(forcedWidth, MeasureSpec.EXACTLY);
        }
        if (forcedHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(forcedHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
