package com.lantavel.common.rich;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A side button of the rich chooser's bar: setWidth makes it a square of that size (the bar
 * height); before that it measures as an ordinary ImageView.
 */
public class RichImageView extends ImageView {
    private int width;

    public RichImageView(Context context) {
        super(context);
    }

    public RichImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidth(int width) {
        // Setting the same width again skips the relayout.
        if (this.width != width) {
            this.width = width;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions take the width, making the view square; 0 keeps the parent's specs.
        if (width > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
