/*
 * Tracks each touch gesture in dispatchTouchEvent before handing it on to the support layout
 * unchanged, so pull-down refresh keeps working. An upward swipe released while the content cannot
 * scroll further down triggers the load callback. canLoadMore gates that callback on mode,
 * listener, refreshing state and scroll position, and getTarget finds the content child it tests.
 */
package com.lantavel.common.uimodule.swiperefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh layout that also loads more when its content, already scrolled to the end, is
 * pulled up. Pulling down calls OnRefreshListener.onRefresh; in refresh mode 1 pulling up at the
 * bottom calls OnRefreshListener.onLoad(1). Mode 0 refreshes only.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public static final int MODE_REFRESH = 0;
    public static final int MODE_REFRESH_AND_LOAD = 1;
    public static final int DIRECTION_BOTTOM = 1;

    public interface OnRefreshListener {
        void onRefresh();

        void onLoad(int direction);
    }

    private OnRefreshListener listener = null;
    private int refreshMode = MODE_REFRESH;
    private final int touchSlop;
    /**
     * Y of the current gesture's ACTION_DOWN; -1 means no gesture is being tracked.
     */
    private float downY = -1f;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        this.listener = listener;
        // Adapts this listener to the support interface; passing null clears both.
        super.setOnRefreshListener(listener == null ? null
                : new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        listener.onRefresh();
                    }
                });
    }

    public void setRefreshMode(int mode) {
        this.refreshMode = mode;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Fires when the finger rose more than the touch slop: down at 500 and up at 420
                // is an 80-pixel upward swipe, which passes with a slop of 24.
                if (downY >= 0 && downY - ev.getY() > touchSlop && canLoadMore()) {
                    listener.onLoad(DIRECTION_BOTTOM);
                }
                downY = -1f;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1f;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoadMore() {
        if (refreshMode != MODE_REFRESH_AND_LOAD || listener == null || isRefreshing())
            return false;
        View target = getTarget();
        // canScrollVertically(1) returning false means the content is already at its bottom edge.
        return target != null && !target.canScrollVertically(1);
    }

    /** The content child; the first child is the support layout's own progress circle. */
    private View getTarget() {
        // Scans from the last child and returns the first whose class simple name is not
        // CircleImageView.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (!child.getClass().getSimpleName().equals("CircleImageView"))
                return child;
        }
        return null;
    }
}
