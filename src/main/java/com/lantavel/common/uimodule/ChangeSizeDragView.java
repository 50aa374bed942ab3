/*
 * Shows a translucent rectangle the user resizes by dragging, to choose a width, left edge and
 * height for a region anchored to the bottom of the screen. A touch-down decides whether the left
 * edge, the right edge or neither moves, based on which third of the rectangle was hit. Each move
 * updates left, right and top, clamps them to the minimum and maximum sizes, and redraws with a
 * red outline when a clamp applied and a green one otherwise. On release the new width, height
 * offset and left edge are stored and reported to the listener, while a tap that barely moved
 * hides the view. onMeasure fixes the view to the screen width and default height taken from
 * display metrics, and rebuilds top and right from the stored selection.
 */
package com.lantavel.common.uimodule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Extends FrameLayout so that the inflated child button can be found in onFinishInflate and
 * repositioned on every draw.
 */
public class ChangeSizeDragView extends FrameLayout implements View.OnClickListener {

    private Paint paint;
    private int left;
    private int right;
    private int top;

    private boolean draggingLeft;
    private boolean draggingRight;
    private int downY;
    private int downX;
    private int heightOffset;
    /**
     * Width of the selection as of the last release; a drag measures its offsets from this value.
     */
    private int selectedWidth;
    private boolean reachedLimit;
    private OnSizeChangeListener listener;
    private int defaultHeight;
    private int minHeight;
    private int defaultWidth;
    private Button setDefaultButton;
    private int minWidth;
    private Rect rect;
    private int sizeMode;
    private int bottomMargin;
    private boolean isClick;
    private Context context;

    public ChangeSizeDragView(Context context) {
        super(context);

        init(context);
    }

    public ChangeSizeDragView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * At construction sizeMode and bottomMargin still hold their default 0, so the sizes use the
     * non-2 ratios and the selection starts at the full screen width.
     */
    private void init(Context context) {

        this.context = context;
        paint = new Paint();
        paint.setColor(Color.parseColor("#96000000"));
        paint.setAntiAlias(true);

        // FrameLayout skips onDraw by default; without this line the rectangle and outline would
        // never be painted.
        setWillNotDraw(false);

        updateSizes();
        selectedWidth = defaultWidth;
        isClick = true;
    }


    /**
     * Example: with heightPixels 2000, sizeMode 0 and bottomMargin 0, this gives defaultHeight 900
     * and minHeight 600, so the rectangle can be between 600 and 900 px tall.
     */
    private void updateSizes() {
        defaultHeight = getDefaultHeight(context, sizeMode) + bottomMargin;
        minHeight = getMinHeight(context, sizeMode) + bottomMargin;
        defaultWidth = getScreenWidth(context, sizeMode);
        minWidth = getMinWidth(context, sizeMode);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setDefaultButton = findViewById(R.id.set_default_button);
        setDefaultButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignored until a listener is set; after the listener is told, left is reset to 0 so the
        // next showing starts from the left edge.
        if (listener != null && v.getId() == setDefaultButton.getId()) {
            listener.onSetDefault();
            left = 0;
            setVisibility(GONE);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#96000000"));
        paint.setStyle(Paint.Style.FILL);
        // right is 0 before the first measure, so the selected width is used as the right edge.
        if (right == 0) {
            right = selectedWidth;
        }
        if (rect == null) {
            // The bottom comes from getHeight only when the Rect is first created; later draws
            // update only left, top and right.
            rect = new Rect(left, top, right, getHeight());
        } else {
            rect.left = left;
            rect.top = top;
            rect.right = right;
        }
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);

        if (reachedLimit) {
            paint.setColor(Color.RED);
            canvas.drawRect(rect, paint);
        } else {
            paint.setColor(Color.GREEN);
            canvas.drawRect(rect, paint);
        }
        // Centers the button between left and right. For example, left 100, right 700 and button
        // width 200 give x = (700-200-100)/2+100 = 300, so the button spans 300 to 500.
        setDefaultButton.setX((right - setDefaultButton.getWidth() - left) / 2 + left);
        // Centers the button vertically between top and the bottom of the view.
        setDefaultButton.setY((getHeight() - top - setDefaultButton.getHeight()) / 2 + top);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener, touches get the default View handling and the rectangle cannot be
        // dragged.
        if (listener == null) {
            return super.onTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    isClick = true;
                    downY = (int) event.getY();
                    downX = (int) event.getX();
                    // The left third grabs the left edge and the right third grabs the right edge;
                    // in the middle third both flags are false and only the height changes. For
                    // example, with selectedWidth 900 and left 0, x below 300 drags left and x
                    // above 600 drags right.
                    draggingLeft = downX < (left + (selectedWidth / 3));
                    draggingRight = downX > ((selectedWidth * 2) / 3 + left);
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    reachedLimit = false;
                    int moveY = (int) event.getY();
                    int moveX = (int) event.getX();
                    // Movement over 10 px on either axis turns the gesture into a drag, so
                    // ACTION_UP will report it.
                    if (Math.abs(moveX - downX) > 10 || Math.abs(moveY - downY) > 10) {
                        isClick = false;
                    }
                    // Dragging upward (moveY below downY) lowers top and so makes the rectangle
                    // taller than the stored heightOffset.
                    top = getHeight() - heightOffset - bottomMargin - (downY - moveY);
                    if (draggingLeft) {
                        // The new left is the edge where the drag began (right minus the stored
                        // width) shifted by the horizontal delta, so the right edge stays fixed.
                        left = (right - selectedWidth) + (moveX - downX);
                        if (right - left <= minWidth) {
                            left = right - minWidth;
                            reachedLimit = true;
                        }
                        // This check runs after the minimum-width clamp, so at the screen edge a
                        // left of 0 wins even if the width drops below minWidth.
                        if (left <= 0) {
                            left = 0;
                            reachedLimit = true;
                        }
                    } else if (draggingRight) {
                        // Moves the right edge by the horizontal delta while left stays fixed.
                        right = left + selectedWidth - (downX - moveX);
                        if (right >= getWidth()) {
                            right = getWidth();
                            reachedLimit = true;
                        }
                        // This check runs after the view-width clamp, so the minimum width wins
                        // and right can pass getWidth.
                        if (right - left < minWidth) {
                            right = left + minWidth;
                            reachedLimit = true;
                        }
                    }
                    // Keeps top between getHeight minus defaultHeight and getHeight minus
                    // minHeight. For example, with height 900 and minHeight 600, top stays in
                    // 0..300.
                    if (top >= getHeight() - minHeight) {
                        top = getHeight() - minHeight;
                        reachedLimit = true;
                    } else if (top <= getHeight() - defaultHeight) {
                        top = getHeight() - defaultHeight;
                        reachedLimit = true;
                    }
                    invalidate();
                }
                break;
                case MotionEvent.ACTION_UP: {
                    // A tap hides the view without calling the listener and leaves the stored
                    // selection unchanged.
                    if(isClick){
                        setVisibility(GONE);
                        break;
                    }
                    // Stores the final height and width so the next gesture and the next measure
                    // start from them.
                    heightOffset = getHeight() - top - bottomMargin;
                    selectedWidth = right - left;
                    listener.onSizeChanged(selectedWidth, heightOffset, left);
                }
                break;
            }
        }
        // Returning true keeps MOVE and UP events coming to this view once a listener is set.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are overridden, so the view is always screen-wide and
        // defaultHeight tall.
        setMeasuredDimension(defaultWidth, defaultHeight);
        // heightOffset starts at 0, so the first measure puts top at the bottom, and the clamp
        // below raises it to measured height minus minHeight.
        top = getMeasuredHeight() - heightOffset - bottomMargin;
        right = selectedWidth + left;
        if (top >= getMeasuredHeight() - minHeight) {
            top = getMeasuredHeight() - minHeight;
            reachedLimit = true;
        } else if (top <= getMeasuredHeight() - defaultHeight) {
            top = getMeasuredHeight() - defaultHeight;
            reachedLimit = true;
        }
    }

    public void setListener(OnSizeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 for a null context. In sizeMode 2 the division comes first, so heightPixels 2000
     * gives 666 * 2 = 1332.
     */
    public static int getDefaultHeight(Context context, int sizeMode) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (sizeMode == 2) {
            return (displayMetrics.heightPixels / 3) * 2;
        }
        return (int) (displayMetrics.heightPixels * 0.45);
    }

    public static int getMinHeight(Context context, int sizeMode) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (sizeMode == 2) {
            return (displayMetrics.heightPixels / 2);
        }
        return (int) (displayMetrics.heightPixels * 0.3);
    }

    /**
     * The width is the display width in pixels in every mode; sizeMode is not used.
     */
    public static int getScreenWidth(Context context, int sizeMode) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * Example with widthPixels 1080: sizeMode 2 gives 720 and any other mode gives 864.
     */
    public static int getMinWidth(Context context, int sizeMode) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (sizeMode == 2) {
            return (displayMetrics.widthPixels * 2) / 3;
        }
        return (displayMetrics.widthPixels * 4) / 5;
    }

    /**
     * onSizeChanged gets the width in pixels, the height above bottomMargin and the left edge;
     * onSetDefault is called when the button inside the view is clicked.
     */
    public static interface OnSizeChangeListener {
        void onSizeChanged(int width, int heightOffset, int left);

        void onSetDefault();
    }
}
