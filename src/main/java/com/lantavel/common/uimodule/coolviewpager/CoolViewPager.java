package com.lantavel.common.uimodule.coolviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The support ViewPager, paged by a CoolPagerAdapter that reuses its page views.
 */
public class CoolViewPager extends ViewPager {

    public CoolViewPager(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses the two-argument constructor. The one-argument form is for pagers
     * built in code.
     */
    public CoolViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Page callbacks, as ViewPager.OnPageChangeListener. */
    public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
