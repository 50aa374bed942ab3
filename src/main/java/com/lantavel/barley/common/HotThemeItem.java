/*
 * Toolbar item that drives a HotThemePager view and applies or installs the themes clicked in it.
 * onViewBound stores the pager, onPrepare fills it once and registers this item as its click
 * listener, onActivate shows it and onSelectionChanged hides it, also releasing it when told a
 * change happened. A click on an installed theme switches the keyboard to it; otherwise the
 * theme's market page is opened.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.util.Log;
import android.view.View;

import com.lantavel.common.util.MarketLauncher;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;

public class HotThemeItem extends ToolBarItem implements HotThemePager.OnThemeClickListener{
    protected HotThemePager pager;

    public HotThemeItem(Context context) {
        super(context);
        key = "HotThemeIcon";
    }

    @Override
    public void release() {
        super.release();
        // pager is dereferenced without a null check here and in onSizeChanged and onPrepare, so
        // these may only run after onViewBound.
        pager.release();
        pager = null;
    }

    @Override
    public void onInputServiceSet(InputMethodService mInputMethodService) {
        setInputService(mInputMethodService);
    }

    @Override
    public void onViewBound(View view) {
        this.pager = (HotThemePager) view;
    }

    @Override
    protected void onSizeChanged(int w, int h) {
        pager.setSize(w,h);
    }

    @Override
    public void onActivate() {
        if (pager != null)
            pager.show();
    }

    @Override
    public void onSelectionChanged(boolean changeNotify) {
        if (pager != null) {
            pager.hide();
            if(changeNotify){
                pager.release();
            }
        }
    }

    @Override
    public void onTargetsChanged(Class<?> settingsCls, Class<?> newThemeCls) {
        if (pager != null)
            pager.setNewThemeCls(newThemeCls);
    }

    @Override
    public int getPagerVisibility() { return pager != null ? pager.getVisibility() : pagerVisibility; }

    @Override
    public void reportAction(String keyStr) {
        super.reportAction(keyStr);
        Log.d("ToolBar", "customClick HotTheme");
    }

    @Override
    public void onPrepare() {
        // Initialisation and listener registration happen only while the pager has no themes, so
        // repeated prepares do not reload it.
        if(!pager.hasThemes()) {
            pager.init();
            pager.setChangeThemeLister(this);
        }
    }

    @Override
    public void onThemeClick(final ThemeInfo themeInfo, final int position) {
        String clickedTheme = themeInfo.packageName;
        boolean isInstalled = MarketLauncher.isAppInstalled(getContext(),clickedTheme);
        if (isInstalled){ // change theme
            // The theme, font and changed flag are written while the window is hidden, and it is
            // shown again only after the settings are refreshed.
            getInputService().hideWindow();
            KeyboardSettings.getInstance(getContext()).setThemeName(getContext(), clickedTheme);
            KeyboardSettings.getInstance(getContext()).setFontSelection(getContext(), null);
            KeyboardSettings.getInstance(getContext()).setThemeChanged(true);
            EventLogger.logEvent(EventLogger.EVENT_HOT_THEME_APPLY, null);
            KeyboardSettings.getInstance(getContext()).refresh(getContext());
            getInputService().showWindow(true);
        }else{
            // not installed: open its market page
            MarketLauncher.openMarketWithReferrer(getContext(),clickedTheme,getContext().getPackageName(),"hottheme");
        }
    }
}
