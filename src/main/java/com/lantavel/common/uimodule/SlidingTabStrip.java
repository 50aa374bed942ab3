/*
 * Draws a tab-selection bar under the child view of the selected tab and a border line along the
 * bottom edge of this container. onViewPagerPageChanged stores the selected index and the
 * fractional scroll offset, and onDraw then slides the bar's edges and blends its color between
 * that child and the next. Colors come from a caller-supplied TabColorizer when one is set.
 * Otherwise they come from the built-in colorizer, which setSelectedIndicatorColors refills while
 * dropping any custom one.
 */
package com.lantavel.common.uimodule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 以组件为基础控件的选项卡指示器，提供了外部绘制实现的选项卡实体。
 */
class SlidingTabStrip extends LinearLayout {

    /**
     * Border height in pixels, drawn as a full-width rect ending at the bottom edge.
     */
    private final int bottomBorderThickness;

    /**
     * Bar height in pixels, derived from 3 dp in the constructor.
     */
    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;

    private final int defaultBottomBorderColor;
    private final Paint bottomBorderPaint;

    /**
     * Index of the child the bar is anchored to. It must be a valid child index whenever children
     * exist, because onDraw reads that child directly.
     */
    private int selectedPosition;
    /**
     * Fraction of the way toward child selectedPosition + 1; a value of 0 leaves the bar exactly
     * on the selected child.
     */
    private float selectedPositionOffset;

    /**
     * When non-null, it replaces defaultTabColorizer in onDraw.
     */
    private SlidingTabLayout.TabColorizer customTabColorizer;
    private final SimpleTabColorizer defaultTabColorizer;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this, neither the bar nor the border would be
        // drawn.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        final int themeForegroundColor = outValue.data;
        // The theme's foreground color with its alpha replaced by 38 out of 255, keeping its RGB.
        defaultBottomBorderColor = withAlpha(themeForegroundColor, (byte) 38);

        defaultTabColorizer = new SimpleTabColorizer();
        defaultTabColorizer.setIndicatorColors(0xFF33B5E5);

        bottomBorderThickness = (int) (0.0f * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(defaultBottomBorderColor);

        // 3 dp converted to pixels and truncated; for example, density 1.5 gives 4.5, stored as 4.
        selectedIndicatorThickness = (int) (density * 3.0f);
        selectedIndicatorPaint = new Paint();
    }

    void setTabColorizer(SlidingTabLayout.TabColorizer colorizer) {
        customTabColorizer = colorizer;
        // Redraws so the next onDraw picks up the colorizer; passing null falls back to the
        // default one.
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customTabColorizer = null;
        defaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectedPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer tabColorizer = customTabColorizer != null
                ? customTabColorizer
                : defaultTabColorizer;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // Moves toward the next tab only while offset past the selected one and a next child
            // exists; on the last child the bar stays put.
            if (selectedPositionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // Example: offset 0.25, current red 200, next red 0 gives 0 * 0.25 + 200 *
                    // 0.75 = 150. Equal colors skip the blend.
                    color = blendColors(nextColor, color, selectedPositionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Each edge is interpolated linearly and truncated: left 0, next left 100 and
                // offset 0.3 give 30.
                left = (int) (selectedPositionOffset * nextTitle.getLeft() +
                        (1.0f - selectedPositionOffset) * left);
                right = (int) (selectedPositionOffset * nextTitle.getRight() +
                        (1.0f - selectedPositionOffset) * right);
            }

            selectedIndicatorPaint.setColor(color);

            // The rect spans from selectedIndicatorThickness above the bottom edge down to the
            // bottom edge.
            canvas.drawRect(left, height - selectedIndicatorThickness, right,
                    height, selectedIndicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
    }

    private static int withAlpha(int color, byte alpha) {
        // Keeps the RGB channels and sets the alpha; the byte is widened to int for Color.argb.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Weights color1 by ratio and color2 by 1 - ratio per channel, truncating. The result is
     * always opaque, because Color.rgb sets alpha to 255.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * 按位置循环返回指示器颜色。
     */
    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] indicatorColors;

        @Override
        public final int getIndicatorColor(int position) {
            // Wraps the position over the array: with 3 colors, position 4 uses index 1. An empty
            // array makes % throw ArithmeticException.
            return indicatorColors[position % indicatorColors.length];
        }

        void setIndicatorColors(int... colors) {
            // Stores the array reference as given, so a caller passing an existing array shares
            // it.
            indicatorColors = colors;
        }
    }
}
