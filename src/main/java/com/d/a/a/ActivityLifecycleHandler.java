/*
 * Forwards activity start, resume, pause and stop to analyticsCore.a, each with its matching w.b_2
 * constant. Resume cancels any pending background check, and pause schedules one. A pause followed
 * by a resume within the detector's delay therefore leaves no background notification. The other
 * callbacks do nothing.
 */
package com.d.a.a;

import android.app.Activity;
import android.os.Bundle;

class ActivityLifecycleHandler extends c.a.a.a.a_2.b_2 {

    private final u analyticsCore;
    private final BackgroundDetector backgroundDetector;

    public ActivityLifecycleHandler(u analyticsCore, BackgroundDetector backgroundDetector) {
        this.analyticsCore = analyticsCore;
        this.backgroundDetector = backgroundDetector;
    }

    @Override
    public void a(Activity activity, Bundle bundle) {

    }

    @Override
    public void a(Activity activity) {
        this.analyticsCore.a(activity, w.b_2.START);
    }

    @Override
    public void b(Activity activity) {
        this.analyticsCore.a(activity, w.b_2.RESUME);
        backgroundDetector.cancelScheduled();
    }

    @Override
    public void c(Activity activity) {
        this.analyticsCore.a(activity, w.b_2.PAUSE);
        backgroundDetector.scheduleBackgroundCheck();
    }

    @Override
    public void d(Activity activity) {
        this.analyticsCore.a(activity, w.b_2.STOP);
    }

    @Override
    public void b(Activity activity, Bundle bundle) {}

    @Override
    public void e(Activity activity) {

    }
}
