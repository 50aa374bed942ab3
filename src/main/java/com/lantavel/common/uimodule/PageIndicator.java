/*
 * Draws a horizontal row of dots, one for each page, using the selected drawable at currentPage
 * and the normal drawable for the rest. updateDotLayout works out a square dot size and centering
 * offsets from the view's size and padding. It runs when layout bounds change and when the page
 * count changes, and onDraw only places drawables at those positions. When a normal drawable is
 * set, the height is taken from its intrinsic height unless the parent gives an exact height.
 */
package com.lantavel.common.uimodule;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicator extends View {
    private int currentPage;
    private int pageCount;
    /**
     * Either drawable may be null, in XML or through setDrawables, and dots that would use a null
     * drawable are not drawn.
     */
    private Drawable selectedDrawable = null;
    private Drawable normalDrawable = null;
    
    private int dotSize;
    private int dotOffsetX;
    private int dotOffsetY;
    
    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicator, 0, 0);

            normalDrawable = a.getDrawable(R.styleable.PageIndicator_normalDrawable);
            selectedDrawable = a.getDrawable(R.styleable.PageIndicator_selectedDrawable);
            a.recycle();
        } else {
            normalDrawable = null;
            selectedDrawable = null;
        }

        // -1 matches no index, so no dot shows as selected until setCurrentPage is called.
        currentPage = -1;
        pageCount = 0;
        dotSize = 0;
        dotOffsetX = 0;
        dotOffsetY= 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < pageCount; i++) {
            Drawable dotDrawable = i == currentPage ? selectedDrawable : normalDrawable;
            if (dotDrawable != null) {
                // Each dot takes two slots of dotSize, the dot and a gap. For example, with
                // dotSize 20 and dotOffsetX 10, dot 0 starts at x 11 and dot 1 at x 51.
                int dotOffset = (dotSize * 2 * i) + 1 + dotOffsetX;
                dotDrawable.setBounds(dotOffset, dotOffsetY, dotOffset + dotSize, dotOffsetY + dotSize);
                dotDrawable.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (normalDrawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Unless the height is exact, it is taken from the normal drawable's intrinsic height (0 if
        // it has none), within an at-most limit, and then forced to exact.
        int height = resolveSize(Math.max(0, this.normalDrawable.getIntrinsicHeight()), heightMeasureSpec);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            updateDotLayout();
        }
    }

    /**
     * Asks for a new layout as well as a redraw, because the measured height depends on the normal
     * drawable.
     */
    public void setDrawables(Drawable normalDrawable, Drawable selectedDrawable) {
        this.normalDrawable = normalDrawable;
        this.selectedDrawable = selectedDrawable;

        requestLayout();
        invalidate();
    }
    
    /**
     * If the view has not been laid out yet, the sizes computed here come from a zero width, and
     * onLayout recomputes them once the bounds change.
     */
    public void setTotalPage(int pageCount) {
        if (pageCount != this.pageCount) {
            this.pageCount = pageCount;

            updateDotLayout();
            invalidate();
        }
    }

    /**
     * No range check is made; a value outside 0..pageCount-1 leaves every dot unselected.
     */
    public void setCurrentPage(int currentPage) {
        if (currentPage != this.currentPage) {
            this.currentPage = currentPage;

            invalidate();
        }
    }

    /**
     * Example: width 200, height 30, no padding and 5 pages give 10 slots and a slot width of 20.
     * That is below 30, so dotSize is 20, dotOffsetX is 0 and dotOffsetY is 5. When pageCount is 0
     * the previous values are kept.
     */
    private void updateDotLayout() {
        // update dot margin
        if (pageCount > 0) {
            int x = getWidth();
            int y = getHeight();

            x -= (getPaddingLeft() + getPaddingRight());
            y -= (getPaddingTop() + getPaddingBottom());

            int totalXPartCount = pageCount * 2;
            int dotSize = x / totalXPartCount;

            // Takes the smaller of slot width and content height, so square dots fit both ways.
            if (dotSize < y) {
                this.dotSize = dotSize;
            } else {
                this.dotSize = y;
            }

            // The offsets use the full width and height, padding included, so the row is centered
            // in the whole view.
            this.dotOffsetX = (getWidth() - (this.dotSize * totalXPartCount)) / 2;
            this.dotOffsetY = (getHeight() - this.dotSize) / 2;
        }
    }
}
