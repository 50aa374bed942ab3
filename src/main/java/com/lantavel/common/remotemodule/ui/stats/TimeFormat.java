/*
 * Holds the shared no-information marker and turns a millisecond duration into whole seconds
 * capped at 10; for example 12,300 ms gives "10" and any negative input gives "-1".
 */
package com.lantavel.common.remotemodule.ui.stats;

public class TimeFormat {
    public static final int TIME_NO_INFO = -99;

    public static String formatSeconds(long ms) {
        if (ms < 0) {
            return "-1";
        }
        int s = (int) (ms / 1000);
        final int MAXS = 10;
        int v = s < MAXS ? s : MAXS;
        return "" + v;
    }
}
