/*
 * Common contract for ad slots: load, show, release and expose the reload policy.
 */
package com.dravovex;

import android.content.Context;

public interface AdProvider {
    void load(Context context);
    void show(Context context);
    AdReloadPolicy getLoadPolicy();
    void release();
}
