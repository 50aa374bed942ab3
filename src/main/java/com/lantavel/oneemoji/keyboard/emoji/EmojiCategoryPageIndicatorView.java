/*
 * Draws one filled bar whose width is the view's width split evenly across the pages, placed over
 * the selected page and shifted by the scroll fraction so it slides while pages are dragged. The
 * owner calls setColors once to pick the bar and background colours, then calls setPosition on
 * each scroll change; setPosition stores the three values and invalidates, and onDraw reads them.
 * For example, width 300, pageCount 3, selectedPage 1 and pageOffset 0.5 give a 100-pixel bar
 * spanning x = 150 to 250.
 */
package com.lantavel.oneemoji.keyboard.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class EmojiCategoryPageIndicatorView extends View {
    private final Paint paint = new Paint();

    private int pageCount = 0;
    private int selectedPage = 0;
    private float pageOffset = 0.0f;

    public EmojiCategoryPageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EmojiCategoryPageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setColors(final int indicatorColor, final int backgroundColor) {
        paint.setColor(indicatorColor);
        setBackgroundColor(backgroundColor);
    }

    public void setPosition(final int pageCount, final int selectedPage, final float pageOffset) {
        this.pageCount = pageCount;
        this.selectedPage = selectedPage;
        this.pageOffset = pageOffset;

        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // With zero or one page there is nothing to point at, so no bar is drawn; a transparent
        // fill leaves the background unchanged.
        if (pageCount <= 1) {
            canvas.drawColor(Color.TRANSPARENT);
            return;
        }

        final float height = getHeight();
        final float indicatorWidth = getWidth() / (float) pageCount;
        // The offset is a fraction of one page's width, so 0.25 moves the bar a quarter of a slot
        // toward the next page.
        final float indicatorLeft = selectedPage * indicatorWidth + (pageOffset * indicatorWidth);
        canvas.drawRect(indicatorLeft, 0, indicatorLeft + indicatorWidth, height * 1f,
                paint);
    }
}
