/*
 * Draws three title slots across the width, at 1/4, 1/2 and 3/4: the previous, current and next
 * page of a CoolViewPager, with the current one bold and fully opaque. setViewPager registers this
 * view as the pager's page-change listener, and onPageSelected updates currentPage and redraws.
 * Titles come from the pager's adapter on every draw, so a changed adapter shows up on the next
 * invalidate. A tap in the left or right quarter pages to that neighbour when it exists.
 */
package com.lantavel.common.uimodule.coolviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Title strip for a CoolViewPager: the current page's title (adapter.getPageTitle) in the centre
 * over a footer line, the neighbours' titles at the sides; tapping a side title pages to it.
 */
public class CoolTitlePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint footerPaint = new Paint();
    /**
     * Null until setViewPager is called; drawing then shows no titles, and touches are not
     * consumed.
     */
    private CoolViewPager viewPager;
    /**
     * Index of the page drawn in the centre; the neighbours are currentPage - 1 and currentPage +
     * 1.
     */
    private int currentPage;

    public CoolTitlePageIndicator(Context context) {
        this(context, null);
    }

    public CoolTitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        footerPaint.setColor(Color.GRAY);
    }

    public void setViewPager(CoolViewPager pager) {
        if (viewPager != null) {
            // Unregisters from the previous pager so its page changes no longer move this strip.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            // Syncs with a pager that is already past page 0, since no onPageSelected fires for
            // its current page.
            currentPage = pager.getCurrentItem();
        }
        invalidate();
    }

    private CharSequence titleAt(int position) {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // Null marks "no such page", which lets onDraw skip a missing neighbour at either end and
        // keeps onTouchEvent from paging past the ends.
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return null;
        }
        CharSequence title = adapter.getPageTitle(position);
        // A page without a title still exists, so it gets an empty title rather than null.
        return title == null ? "" : title;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 2.5 text sizes: 14sp at density 2 is 28px of text, giving a 70px strip, unless
        // the parent's spec limits it.
        int height = (int) (textPaint.getTextSize() * 2.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the text vertically: halfway down the strip plus half the text size, pulled up
        // by the descent so the glyphs sit above the baseline.
        float baseline = (getHeight() + textPaint.getTextSize()) / 2f - textPaint.descent();
        for (int offset = -1; offset <= 1; offset++) {
            CharSequence title = titleAt(currentPage + offset);
            if (title != null) {
                textPaint.setFakeBoldText(offset == 0);
                textPaint.setAlpha(offset == 0 ? 255 : 128);
                // Centre-aligned x positions: on a 400px-wide strip the three titles are centred
                // at 100, 200 and 300.
                canvas.drawText(title.toString(), getWidth() * (2 + offset) / 4f, baseline, textPaint);
            }
        }
        // A 4px bar at the bottom edge from 3/8 to 5/8 of the width, under the centre title.
        canvas.drawRect(getWidth() * 3 / 8f, getHeight() - 4, getWidth() * 5 / 8f, getHeight(), footerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewPager == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The left quarter of the strip goes back one page, the right quarter forward; taps in
            // the middle half do nothing.
            if (event.getX() < getWidth() / 4f && titleAt(currentPage - 1) != null) {
                viewPager.setCurrentItem(currentPage - 1);
            } else if (event.getX() > getWidth() * 3 / 4f && titleAt(currentPage + 1) != null) {
                viewPager.setCurrentItem(currentPage + 1);
            }
        }
        // Consumes every event, including ACTION_DOWN, because a view that refuses the down does
        // not receive the ACTION_UP that pages.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The strip jumps to the new page only once it is selected; scroll offsets do not move the
        // titles.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
