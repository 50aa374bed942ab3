/*
 * Toolbar entry keyed "FunctionIcon" that controls a FunctionPager handed over in onViewBound.
 * Activation makes the pager visible. A selection change hides it and releases it when the user
 * caused the change. Settings and theme classes are forwarded to the pager, and its red-dot state
 * decides shouldToggle. onViewBound must run before onSizeChanged, onPrepare and release, because
 * those use the pager without a null check.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class FunctionToolItem extends ToolBarItem {
    private FunctionPager pager;

    public FunctionToolItem(Context context) {
        super(context);
        key = "FunctionIcon";
    }

    /**
     * After this the pager is null. onSizeChanged and onPrepare need a new onViewBound before they
     * can be called again.
     */
    @Override
    public void release() {
        super.release();
        pager.release();
        pager = null;
    }

    @Override
    public void onViewBound(View view) {
        // The bound view must be a FunctionPager; any other view fails the cast.
        pager = (FunctionPager)view;
    }

    @Override
    protected void onSizeChanged(int w, int h) {
        pager.setSize(w, h);
    }

    @Override
    public void onActivate() {
        if(pager != null && pager.getVisibility() == View.INVISIBLE) {
            pager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelectionChanged(boolean fromUser) {
        if(pager != null && pager.getVisibility() == View.VISIBLE) {
            pager.setVisibility(View.INVISIBLE);
            // A hide that was not caused by the user keeps the pager's state, so a later
            // onActivate shows it unchanged.
            if(fromUser) {
                pager.release();
            }
        }
    }

     @Override
     public void onTargetsChanged(Class<?> settingsCls, Class<?> newThemeCls) {
         if(pager != null) {
             pager.setmSettingCls(settingsCls);
             pager.setmNewThemeCls(newThemeCls);
         }
     }

    @Override
    public int getPagerVisibility() {
        // Returns the pager's visibility constant whenever a pager is bound.
        return pager != null ? pager.getVisibility() : pagerVisibility;
    }

    @Override
    public boolean shouldToggle() {
        // True only while a pager is bound and reports a red dot.
        return pager != null ? pager.getHaveRedDot() : false;
    }

    @Override
    public void reportAction(String tag) {
        super.reportAction(tag);
        Log.d("ToolBar", "customClick Function");
    }

    @Override
    public void onPrepare() {
        // Initializes the pager once; later calls see it initialized and do nothing.
        if(!pager.isInitialized()) pager.init();
    }

}
