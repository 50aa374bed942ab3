/*
 * Clips its children to a rounded rectangle inset by the view's padding. onLayout rebuilds a Path
 * from the current bounds and radii, and dispatchDraw applies that path as a clip before the
 * children draw. The radii come from XML attributes, with 20 as the fallback, or from the setters.
 */
package com.lantavel.common.uimodule;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundWrapper extends FrameLayout {
    private RectF rect;
    private float radiusX;
    private float radiusY;
    private Paint paint;
    private Path path;

    public RoundWrapper(Context context) {
        super(context);

        init(context, null);
    }

    public RoundWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundWrapper, 0, 0);

            // getDimension returns pixels, and the 20f fallback is also in pixels.
            radiusX = a.getDimension(R.styleable.RoundWrapper_radiusX, 20f);
            radiusY = a.getDimension(R.styleable.RoundWrapper_radiusY, 20f);

            a.recycle();
        } else {
            radiusX = 20f;
            radiusY = 20f;
        }

        paint = new Paint();
        // Half-transparent red (ARGB 0x80ff0000).
        paint.setColor(0x80ff0000);
        paint.setDither(true);
        paint.setAntiAlias(true);
        path = new Path();
        rect = new RectF();

        // The view draws through a software layer, so the clipPath in dispatchDraw is done by the
        // software renderer.
        setLayerType(LAYER_TYPE_SOFTWARE,  null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The path is rebuilt on every layout, so a new radius (the setters call requestLayout)
        // applies even when the bounds stay the same.
        path.reset();
        // The rectangle uses local coordinates: right - left is the view's width, inset by the
        // padding on each side.
        rect.set(getPaddingLeft(), getPaddingTop(), right - left - getPaddingRight(), bottom - top - getPaddingBottom());
        path.addRoundRect(rect, radiusX, radiusY, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Saving and restoring keeps the rounded clip to the children and away from anything drawn
        // on this canvas afterwards.
        canvas.save();
        // The path is intersected with any clip the parent already set.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public void setRadiusX(float radiusX) {
        this.radiusX = radiusX;

        requestLayout();
        invalidate();
    }

    public void setRadiusY(float radiusY) {
        this.radiusY = radiusY;

        requestLayout();
        invalidate();
    }
}
