package com.lantavel.common.uimodule;

/**
 * The tab layout that SlidingTabStrip draws for; only its colour hook is used.
 */
public class SlidingTabLayout {

    /** Gives the indicator colour of the tab at a position. */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }
}
