/*
 * Frame layout that intercepts every touch so its children never receive one directly, and accepts
 * a touch only near its horizontal center.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ToolBarItemLayout extends FrameLayout {
    private int touchX;
    private int measuredWidth;
    private int measuredHeight;
    public ToolBarItemLayout(Context context) {
        super(context);
    }

    public ToolBarItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBarItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Only touches inside a centered band as wide as the view's height are handled.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        touchX = (int) event.getX();
        // Both bounds are strict: with a width of 300 and a height of 100, only x values between
        // 100 and 200 are handled. Anything else returns false, so this view does not consume the
        // event.
        if (touchX < measuredWidth /2 + measuredHeight / 2
                && touchX > measuredWidth / 2 - measuredHeight / 2) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every event to this view's onTouchEvent instead of to its
        // children.
        return true;
    }
}
