/*
 * Toolbar item keyed "HideIcon" whose action, after the base class reports it, hides the input
 * method window.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.util.Log;

public class HideWindowItem extends ToolBarItem {
    public HideWindowItem(Context context) {
        super(context);
        key = "HideIcon";
    }

    @Override
    public void release() {
        super.release();

    }

    @Override
    public void onInputServiceSet(InputMethodService mInputMethodService) {
        setInputService(mInputMethodService);
    }

    @Override
    public void reportAction(String keyStr) {
        super.reportAction(keyStr);
        Log.d("ToolBar", "customClick HideWindow");
        // Needs onInputServiceSet to have been called first with the service whose window is
        // hidden.
        getInputService().hideWindow();
    }

}
