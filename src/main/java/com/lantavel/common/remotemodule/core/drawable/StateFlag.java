/*
 * Exposes a private static flag, false initially, with only a getter.
 */
package com.lantavel.common.remotemodule.core.drawable;

public class StateFlag {
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
