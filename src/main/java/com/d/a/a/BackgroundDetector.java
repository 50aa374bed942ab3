/*
 * Tells listeners the app has gone to the background when a pause is not followed by a resume
 * within 5000 ms. scheduleBackgroundCheck starts the timer on the executor, and cancelScheduled
 * stops it. inBackground starts true, so a check scheduled before any cancelScheduled call does
 * nothing. Example: resume, pause, then no resume for 5 s, and listeners run once on the executor
 * thread. A second pause without a resume in between schedules nothing.
 */
package com.d.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

class BackgroundDetector {

    public interface Listener {
        void onBackground();
    }

    private final List<Listener> listeners = new ArrayList<>();

    private final ScheduledExecutorService executor;

    public BackgroundDetector(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    private volatile boolean enabled = true;

    /**
     * Holds the pending future. getAndSet(null) in cancelScheduled hands it to exactly one caller
     * to cancel.
     */
    final AtomicReference<ScheduledFuture<?>> scheduledTask = new AtomicReference<>();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    boolean inBackground = true;
    private void notifyListeners() {
        for (Listener l : listeners) {
            l.onBackground();
        }
    }
    public void addListener(Listener listener) {
        listeners.add(listener);
    }
    public void cancelScheduled() {
        inBackground = false;
        final ScheduledFuture<?> future = scheduledTask.getAndSet(null);
        if (future != null) {
            // The false argument means a task that is already running is not interrupted.
            future.cancel(false);
        }
    }
    public void scheduleBackgroundCheck() {
        if (enabled && !inBackground) {
            inBackground = true;
            try {
                // Listeners are notified unless cancelScheduled() runs within five seconds.
                scheduledTask.compareAndSet(null,
                        executor.schedule(new Runnable() {
                            @Override
                            public void run() {
                                // The reference is cleared before listeners run, so a
                                // cancelScheduled called during notification finds nothing to
                                // cancel.
                                scheduledTask.set(null);
                                notifyListeners();
                            }
                        }, 5000L, TimeUnit.MILLISECONDS));
            } catch (RejectedExecutionException ex) {
                // When the executor rejects the task, inBackground stays true and no notification
                // follows until cancelScheduled resets it.
                c.a.a.a.c_2.h().a("Answers", "Failed to schedule background detector", ex);
            }
        }
    }
}
