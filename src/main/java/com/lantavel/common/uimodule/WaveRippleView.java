/*
 * Draws two filled circles around a set center that grow from radius 0 to maxRadius and fade as
 * they grow, looping without end. startRipple runs a linear ValueAnimator that stores its value in
 * fraction and redraws; stopRipple and detaching cancel it. Radius, color and center are read at
 * each draw, so setting them during the loop takes effect on the next frame.
 */
package com.lantavel.common.uimodule;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draws rings that grow from a center point to a maximum radius and fade out, repeating until
 * stopped.
 */
public class WaveRippleView extends View {

    /**
     * Length in ms of one growth cycle, from radius 0 to maxRadius.
     */
    private static final long DURATION = 1600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxRadius = 100f;
    private int color = 0xffffffff;
    private int centerX;
    private int centerY;
    private float fraction;
    private ValueAnimator animator;

    public WaveRippleView(Context context) {
        this(context, null);
    }

    public WaveRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRippleCenter(int x, int y) {
        this.centerX = x;
        this.centerY = y;
    }

    public void startRipple() {
        // A second call while already running keeps the first animator instead of starting
        // another.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopRipple() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resets the phase so the next start begins from radius 0.
        fraction = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator repeats forever, so it is cancelled here to stop it redrawing a view that
        // is no longer on screen.
        stopRipple();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while stopped, even though fraction may still hold a value.
        if (animator == null) {
            return;
        }
        // Two rings half a cycle apart, each fading as it grows.
        drawRing(canvas, fraction);
        // The second circle runs half a cycle behind: with fraction 0.7 the circles sit at 0.7 and
        // 0.2 of maxRadius.
        drawRing(canvas, (fraction + 0.5f) % 1f);
    }

    private void drawRing(Canvas canvas, float f) {
        // Scales the color's own alpha by how far the circle still has to grow, capped at 60%; for
        // opaque white at f = 0.5 that is 0.5 × 255 × 0.6 = 76.5, cast to 76.
        int alpha = (int) ((1f - f) * ((color >>> 24) & 0xff) * 0.6f);
        // Keeps the color's RGB and puts the computed alpha into its top byte.
        paint.setColor((color & 0x00ffffff) | (alpha << 24));
        canvas.drawCircle(centerX, centerY, maxRadius * f, paint);
    }
}
