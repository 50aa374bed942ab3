/*
 * Sends batches of files through filesSender, gated by rateLimiter. create builds the gate from p,
 * made of c_2(1000L, 8) and 0.1, together with b_2(5), combined in e and wrapped in q.
 */
package com.d.a.a;

import java.io.File;
import java.util.List;

class AnalyticsFilesSender implements c.a.a.a.a.d.f {
    private final t filesSender;
    private final q rateLimiter;

    public static AnalyticsFilesSender create(final t filesSender) {

        final p backoff = new p(
                new c.a.a.a.a.c.a.c_2(1000L, 8), 0.1);
        final c.a.a.a.a.c.a.b_2 watchdog = new c.a.a.a.a.c.a.b_2(5);
        final c.a.a.a.a.c.a.e retryState = new c.a.a.a.a.c.a.e(backoff, watchdog);
        final q rateLimiter = new q(retryState);

        return new AnalyticsFilesSender(filesSender, rateLimiter);
    }

    AnalyticsFilesSender(t filesSender, q rateLimiter) {
        this.filesSender = filesSender;
        this.rateLimiter = rateLimiter;
    }
    @Override
    public boolean a(List<File> files) {
        boolean result = false;
        // Read once, so the gate check and the failure record passed to rateLimiter.b use the same
        // timestamp.
        long nowNanos = System.nanoTime();
        if (rateLimiter.a(nowNanos)) {
            boolean success = filesSender.a(files);
            if (success) {
                rateLimiter.a();
                result = true;
            } else {
                rateLimiter.b(nowNanos);
            }
        }
        return result;
    }
}
