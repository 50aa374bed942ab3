package com.lantavel.common.hev.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image button that, once long-pressed and while still held, calls RepeatListener.onRepeat
 * every interval (repeatCount from 0); a plain tap reaches the click listener.
 */
public class RepeatButton extends ImageView {
    private RepeatListener listener;
    /**
     * Milliseconds between repeats.
     */
    private long interval = 500;
    private long startTime;
    private int repeatCount;

    private final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            doRepeat();
            // The first repeat always runs; later ones are rescheduled only while the view stays
            // pressed.
            if (isPressed()) {
                postDelayed(this, interval);
            }
        }
    };

    public RepeatButton(Context context) {
        this(context, null);
    }

    public RepeatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
    }

    public void setRepeatListener(RepeatListener l, long interval) {
        listener = l;
        this.interval = interval;
    }

    /** A long press starts the repeats (and keeps the click from firing on release). */
    @Override
    public boolean performLongClick() {
        startTime = SystemClock.elapsedRealtime();
        repeatCount = 0;
        post(repeater);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Drops the pending repeat, so none fires after release or cancel.
            removeCallbacks(repeater);
            startTime = 0;
        }
        return super.onTouchEvent(event);
    }

    private void doRepeat() {
        if (listener != null) {
            // elapsedRealtime is unaffected by wall-clock changes. The count increments after the
            // call: 0, 1, 2.
            listener.onRepeat(this, SystemClock.elapsedRealtime() - startTime, repeatCount++);
        }
    }

    public interface RepeatListener {
        /** duration: ms since the repeats began; repeatCount: 0 for the first call. */
        void onRepeat(android.view.View v, long duration, int repeatCount);
    }
}
