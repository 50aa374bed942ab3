/*
 * ImageView that, after the image is drawn, paints a solid resource color over the part of each
 * chosen corner that lies outside a quarter circle. The corners look rounded when that color
 * matches what lies behind the view. initAttributes reads the radius and the four per-corner flags
 * from XML attributes, and onDraw paints the enabled corners only when the radius is positive.
 */
package com.lantavel.common.remotemodule.core.zero.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lantavel.common.remotemodule.core.CoreResources;

/**
 * Image view that draws round corners on one or more edges.
 */
public class RoundImageView extends ImageView {

    private Paint paint;
    /**
     * Corner radius in pixels. It stays 0 when no attributes are given, as with the one-argument
     * constructor, which turns off all corner painting.
     */
    private int radius;
    private boolean topLeftRound;
    private boolean topRightRound;
    private boolean bottomLeftRound;
    private boolean bottomRightRound;

    public RoundImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(CoreResources.Colors.round_color));
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, CoreResources.Styleables.RoundImageView);
            // Without explicit attributes the view rounds only its top corners, with the radius
            // taken from the default_radius dimension.
            radius = ta.getDimensionPixelSize(CoreResources.Styleables.RoundImageView_roundRadius, getResources().getDimensionPixelSize(CoreResources.Dimens.default_radius));
            topLeftRound = ta.getBoolean(CoreResources.Styleables.RoundImageView_topLeftRound, true);
            topRightRound = ta.getBoolean(CoreResources.Styleables.RoundImageView_topRightRound, true);
            bottomLeftRound = ta.getBoolean(CoreResources.Styleables.RoundImageView_bottomLeftRound, false);
            bottomRightRound = ta.getBoolean(CoreResources.Styleables.RoundImageView_bottomRightRound, false);
            ta.recycle();
        }
    }

    /**
     * Changes only the flags and does not invalidate the view, so the change shows on the next
     * redraw.
     */
    public void setBottomRound(boolean bRound) {
        bottomLeftRound = bRound;
        bottomRightRound = bRound;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corners are painted after super.onDraw so that they cover the image pixels.
        super.onDraw(canvas);
        if (radius > 0) {
            if (topLeftRound) drawTopLeftRound(canvas);
            if (topRightRound) drawTopRightRound(canvas);
            if (bottomLeftRound) drawBottomLeftRound(canvas);
            if (bottomRightRound) drawBottomRightRound(canvas);
        }
    }

    public void drawTopLeftRound(Canvas canvas) {
        Path path = new Path();
        // The arc lies on the circle inscribed in a 2r-by-2r box at the corner. With radius 8 the
        // box is 16x16, and the arc runs from (0,8) at angle 180 to (8,0). arcTo first draws a
        // line from the corner point, so closing the path fills the wedge outside the curve.
        RectF rect = new RectF(0, 0, radius*2, radius*2);
        path.moveTo(0,0);
        path.arcTo(rect, 180, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    public void drawTopRightRound(Canvas canvas) {
        Path path = new Path();
        RectF rect = new RectF(getWidth()-radius*2, 0, getWidth(), radius*2);
        path.moveTo(getWidth(),0);
        // The negative sweep runs counter-clockwise, from (width, r) on the right edge up to
        // (width - r, 0) on the top edge.
        path.arcTo(rect, 0, -90);
        path.close();
        canvas.drawPath(path, paint);
    }

    public void drawBottomLeftRound(Canvas canvas) {
        Path path = new Path();
        RectF rect1 = new RectF(0, getHeight()-radius*2, radius*2, getHeight());
        path.moveTo(0, getHeight());
        path.arcTo(rect1, 90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }

    public void drawBottomRightRound(Canvas canvas) {
        Path path = new Path();
        RectF rect1 = new RectF(getWidth()-radius*2, getHeight()-radius*2, getWidth(), getHeight());
        path.moveTo(getWidth(), getHeight());
        // The arc runs clockwise from (width, height - r) to (width - r, height), and closing back
        // to the bottom-right point fills that corner wedge.
        path.arcTo(rect1, 0, 90);
        path.close();
        canvas.drawPath(path, paint);
    }
}
