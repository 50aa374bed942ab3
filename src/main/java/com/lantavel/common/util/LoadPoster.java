package com.lantavel.common.util;

import android.os.Handler;

/**
 * Posts a worker-thread load's messages to a handler (ArtEmojiManager, YanTextManager): 10000 when
 * loading starts, 10001 for each page, 10002 after the last. restart() begins a new load; the
 * messages of the one before still queued are dropped and it posts no more.
 */
public class LoadPoster {
    public static final int MSG_START = 10000;
    public static final int MSG_PAGE = 10001;
    public static final int MSG_DONE = 10002;

    private Handler handler;
    private int generation;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Ends the running load and returns the number of the next one, which post() takes. */
    public synchronized int restart() {
        // This removes every queued message with these codes from the handler, whichever load
        // posted them.
        if (handler != null) {
            handler.removeMessages(MSG_START);
            handler.removeMessages(MSG_PAGE);
            handler.removeMessages(MSG_DONE);
        }
        // A worker still holding the previous number fails the check in post and sends nothing
        // more.
        return ++generation;
    }

    public synchronized void post(int run, int what, Object obj) {
        Handler target = handler;
        // post and restart share the same lock, so no old message is queued between the removal
        // and the increment.
        if (target != null && run == generation) {
            target.sendMessage(target.obtainMessage(what, obj));
        }
    }
}
