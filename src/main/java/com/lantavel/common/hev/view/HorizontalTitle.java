/*
 * Draws one text title per emoji group as a sticky header above horizontally scrolling content.
 * setTitles renders each group's title once into a bitmap with a private canvas, and onDraw only
 * blits those bitmaps through per-title translation matrices. setPositonWithoutSpan supplies each
 * group's start and end in content coordinates, and setScrollPosition moves every title relative
 * to the current scroll offset. The view measures to exactly the size given through setSize,
 * ignoring the parent's constraints.
 */
package com.lantavel.common.hev.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.lantavel.common.hev.R2;
import com.lantavel.common.hev.emoji.EmojiGroup;

import java.util.ArrayList;

public class HorizontalTitle extends View {

    private Paint bitmapPaint;
    /**
     * Private canvas used only to render title bitmaps; its draw filter turns on anti-aliasing and
     * bitmap filtering.
     */
    private Canvas canvas;
    private Paint textPaint;
    private Context context;
    private int[][] positions;
    private ArrayList<TitleItem> titles;
    private ArrayList<EmojiGroup> items;
    private int viewWidth;
    private int viewHeight;
    private int scrollX;
    private int topOffset = 10;
    private int itemGap = 5;
    private int textSize = 12;

    public HorizontalTitle(Context context) {
        super(context);
        init(context);
    }

    public HorizontalTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context.getApplicationContext();
        titles = new ArrayList<>();
        bitmapPaint = new Paint();
        textPaint = new Paint();
        canvas = new Canvas();
        textPaint.setAntiAlias(true);
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(pfd);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.DEFAULT);
        // The dimension resource replaces the initial 12, and titles use mid gray until
        // setTextColor is called.
        textSize = context.getResources().getDimensionPixelSize(R2.Dimen.hev_hev_title_default_text_size);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xFF808080);
    }

    public void recycleBitmaps() {
        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                titles.get(i).bitmap.recycle();
            }
            // Clearing the list after recycling means onDraw draws nothing until new titles are
            // built.
            titles.clear();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width stays 0 until setSize is called.
        super.onMeasure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < titles.size(); i++) {
            TitleItem item = titles.get(i);
            if (item.bitmap != null && item.matrix != null && bitmapPaint != null) {
                canvas.drawBitmap(item.bitmap, item.matrix, bitmapPaint);
            }
        }
    }

    public void setTitles(ArrayList<EmojiGroup> items, int viewHeight, int gap) {
        // New matrices start at identity, so every title draws at the top-left corner until
        // setScrollPosition or layoutTitles places it.
        recycleBitmaps();
        this.items = items;
        scrollX = 0;
        this.viewHeight = viewHeight;
        // A gap of 0 keeps the previous itemGap, which starts at 5.
        if (gap != 0)
            itemGap = gap;
        textPaint.setTextSize(textSize);
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                String text = this.items.get(i).title;
                titles.add(new TitleItem(text, drawTitle(text)));
            }
        }
    }

    /** The title drawn with the current paint on a bitmap of its size. */
    private Bitmap drawTitle(String text) {
        // The baseline is placed at -ascent so the glyph tops sit on row 0. Example: ascent -28
        // and descent 7 give a baseline at 28 and a 35px-tall bitmap.
        float top = -textPaint.ascent();
        int textWidth = (int) (textPaint.measureText(text) + 0.5f);
        int textHeight = (int) (textPaint.descent() + top + 0.5f);
        // Empty text measures 0 wide, so it falls back to a 50px-wide bitmap; an empty height
        // falls back to half the view height.
        if (textWidth <= 0)
            textWidth = 50;
        if (textHeight <= 0)
            textHeight = this.viewHeight / 2;
        Bitmap titleBitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(titleBitmap);
        canvas.drawText(text, 0, top, textPaint);
        return titleBitmap;
    }

    public void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void setPositonWithoutSpan(int[][] positonWithoutSpan) {
        this.positions = positonWithoutSpan;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                TitleItem item = titles.get(i);
                item.bitmap.recycle();
                // Only the bitmap is replaced; each title keeps its matrix and therefore its
                // position.
                item.bitmap = drawTitle(item.text);
            }
        }
        invalidate();
    }

    public void setScrollPosition(int scrollX) {
        if (viewWidth > 0 && positions != null) {
            this.scrollX = scrollX;
            for (int i = 0; i < titles.size(); i++) {
                if (i < positions.length) {
                    TitleItem item = titles.get(i);
                    int widthBitmap = item.bitmap.getWidth();
                    // Checked before the pinned case so the group's end pushes its title out.
                    // Example: with end 1000, a 100px title and scrollX 950, the title is drawn at
                    // x = -50.
                    if (this.positions[i][1] - widthBitmap <= this.scrollX && this.scrollX < this.positions[i][1]) {
                        item.translate(this.positions[i][1] - widthBitmap - this.scrollX, topOffset);
                    } else if (this.positions[i][0] <= this.scrollX && this.scrollX < this.positions[i][1] - widthBitmap) {
                        item.translate(itemGap + 0, topOffset);
                    } else if (this.scrollX >= this.positions[i][1]) {
                        item.translate(0 - widthBitmap, topOffset);
                    } else if (this.scrollX < this.positions[i][0] && this.positions[i][0] < this.scrollX + viewWidth) {
                        item.translate((this.positions[i][0] - this.scrollX + itemGap), topOffset);
                    } else if (this.scrollX + viewWidth < this.positions[i][0]) {
                        item.translate(viewWidth, topOffset);
                    }
                }
            }
        }
        invalidate();
    }

    public void layoutTitles() {
        if (this.positions != null) {
            for (int i = 0; i < titles.size(); i++) {
                if (i < positions.length) {
                    TitleItem item = titles.get(i);
                    int widthBitmap = item.bitmap.getWidth();
                    // Titles pinned at the left, or whose group starts within the left third of
                    // the view after scrollX, stay where they are. Every other title moves fully
                    // off the left edge. Example: with viewWidth 900, starts between scrollX and
                    // scrollX+300 are kept.
                    if ((this.positions[i][0] <= scrollX && scrollX < this.positions[i][1] - widthBitmap)
                            || (viewWidth != 0 && (scrollX < this.positions[i][0] && this.positions[i][0] < scrollX + viewWidth / 3))) {
                        continue;
                    } else {
                        item.translate(0 - widthBitmap, topOffset);
                    }
                }
            }
            invalidate();
        }
    }

    private class TitleItem {
        public Bitmap bitmap;
        public String text;
        public Matrix matrix;
        public float translateX = 0;
        public float translateY = 0;

        public TitleItem(String text, Bitmap title) {
            this.text = text;
            this.bitmap = title;
            matrix = new Matrix();
        }

        public void translate(float x, float y) {
            translateX = x;
            translateY = y;
            // setTranslate replaces the previous offset rather than adding to it, so each call
            // sets an absolute position.
            matrix.setTranslate(translateX, translateY);
        }
    }
}
