/*
 * Renders each emoji group's title once into its own bitmap and draws the bitmaps as a strip of
 * section labels that move with an outside scroll offset. setTitleLayout builds the bitmaps.
 * setPositonWithoutSpan supplies each section's start and end in scroll coordinates.
 * setScrollPosition turns the current offset into a translation matrix for each title, and onDraw
 * applies that matrix. A title stays pinned at the left edge while its section covers the offset,
 * and the end of its section pushes it out, so the view must be measured and positions set before
 * scrolling moves anything.
 */
package com.lantavel.common.hev.iosemoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.lantavel.common.hev.emoji.EmojiGroup;

import java.util.ArrayList;

public class ScrollTitle extends View {
    private Context context;
    private int viewWidth, viewHeight;
    private ArrayList<TitleItem> items;
    private ArrayList<EmojiGroup> titles;
    private Paint backgroundPaint, textPaint;
    /**
     * Off-screen canvas reused to paint text into each title bitmap; setBitmap points it at the
     * new bitmap before every drawText.
     */
    private Canvas canvas;
    /**
     * Row i holds the start (index 0) and end (index 1), in scroll coordinates, of the section
     * titled by items.get(i).
     */
    private int[][] positions;
    private int topMargin = 5;
    private int leftPadding = 5;
    private int scrollPosition;

    public ScrollTitle(Context context) {
        super(context);

        initialize(context);
    }

    public ScrollTitle(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context);
    }

    public ScrollTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context.getApplicationContext();

        items = new ArrayList<>();
        backgroundPaint = new Paint();
        textPaint = new Paint();
        canvas = new Canvas();

        textPaint.setAntiAlias(true);
        int mDrawFilter = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG;
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, mDrawFilter);
        canvas.setDrawFilter(pfd);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.DEFAULT);
        // With topMargin 5 this gives text size 30 - 10 = 20.
        textPaint.setTextSize(30 - topMargin * 2);
        textPaint.setColor(0xFF808080);
    }

    /**
     * Frees every title bitmap and empties the list, so nothing recycled is drawn later;
     * setTitleLayout rebuilds the items.
     */
    public void recycleItems() {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).bitmap.recycle();
            }
            items.clear();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes the sizes given by the parent's specs as viewWidth x viewHeight exactly.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(
                viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                viewHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {


        // Items not yet positioned by setScrollPosition still carry an identity matrix, so they
        // draw at the top-left corner.
        for (int i = 0; i < items.size(); i++) {
            TitleItem titleItem = items.get(i);
            if (titleItem.bitmap != null && titleItem.matrix != null && backgroundPaint != null
                    ) {
                canvas.drawBitmap(titleItem.bitmap, titleItem.matrix, backgroundPaint);
            }
        }

    }

    /**
     * Recycles the old bitmaps first, resets the offset to 0, then renders one tightly sized
     * bitmap per group in group order; a null list leaves the strip empty.
     */
    public void setTitleLayout(ArrayList<EmojiGroup> groups) {
        recycleItems();
        titles = groups;
        scrollPosition = 0;
        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                String text = titles.get(i).title;
                float baseline = -textPaint.ascent(); // ascent() is negative
                // Adding 0.5 before the int cast rounds to nearest: a measured 57.6 becomes 58 and
                // 57.3 becomes 57.
                int width = (int) (textPaint.measureText(text) + 0.5f);
                int height = (int) (baseline + textPaint.descent() + 0.5f);
                Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                canvas.setBitmap(image);
                canvas.drawText(text, 0, baseline, textPaint);
                items.add(new TitleItem(text, image));
            }
        }
    }

    public void setPositonWithoutSpan(int[][] position) {
        positions = position;
    }

    public void setLeftPadding(int padding) {
        leftPadding = padding;
    }

    /**
     * Redraws every existing title bitmap in the new colour; each item's matrix is kept, so titles
     * stay where the last scroll update put them.
     */
    public void setTextColor(int color) {
        textPaint.setColor(color);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                TitleItem titleItem = items.get(i);
                titleItem.bitmap.recycle();
                float baseline = -textPaint.ascent(); // ascent() is negative
                int width = (int) (textPaint.measureText(titleItem.text) + 0.5f);
                int height = (int) (baseline + textPaint.descent() + 0.5f);
                titleItem.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                canvas.setBitmap(titleItem.bitmap);
                canvas.drawText(titleItem.text, 0, baseline, textPaint);
            }
        }
        invalidate();
    }

    public void setScrollPosition(int position) {
        // Until the view is measured and positions are supplied, the offset is not stored and only
        // a redraw is requested; titles without a position row keep their old offset.
        if (viewWidth > 0 && positions != null) {
            scrollPosition = position;
            for (int i = 0; i < items.size(); i++) {
                if (i < positions.length && positions[i].length > 0) {
                    TitleItem titleItem = items.get(i);
                    int bitmapWidth = titleItem.bitmap.getWidth();
                    // Example with section [100, 400), bitmap width 60, viewWidth 300 and
                    // leftPadding 5: offset 360 lies in [340, 400), so x = 400 - 60 - 360 = -20
                    // and the title slides out. Offset 200 pins it at x = 5. An offset of 400 or
                    // more parks it at -60.
                    if (positions[i][1] - bitmapWidth <= scrollPosition && scrollPosition < positions[i][1]) {
                        titleItem.setOffset(positions[i][1] - bitmapWidth - scrollPosition, topMargin);
                    } else if (positions[i][0] <= scrollPosition && scrollPosition < positions[i][1] - bitmapWidth) {
                        titleItem.setOffset(0 + leftPadding, topMargin);
                    } else if (scrollPosition >= positions[i][1]) {
                        titleItem.setOffset(0 - bitmapWidth, topMargin);
                    } else if (scrollPosition < positions[i][0] && positions[i][0] < scrollPosition + viewWidth) {
                        titleItem.setOffset(positions[i][0] - scrollPosition + leftPadding, topMargin);
                    } else if (scrollPosition + viewWidth < positions[i][0]) {
                        titleItem.setOffset(viewWidth, topMargin);
                    }
                }
            }
        }
        invalidate();
    }

    /**
     * Holds one title's text, its rendered bitmap and the matrix that onDraw uses; setOffset keeps
     * the matrix in step with offsetX and offsetY.
     */
    private class TitleItem {
        public String text;
        public Bitmap bitmap;
        public float offsetX = 0, offsetY = 0;
        public Matrix matrix;

        public TitleItem(String text, Bitmap bitmap) {
            this.text = text;
            this.bitmap = bitmap;
            this.matrix = new Matrix();
        }

        public void setOffset(float offsetX, float offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            matrix.setTranslate(this.offsetX, this.offsetY);
        }
    }
}
