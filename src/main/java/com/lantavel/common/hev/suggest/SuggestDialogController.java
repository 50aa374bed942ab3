/*
 * Builds one SuggestDialog, attaches the listener and binds the given texts with the fixed button
 * labels "Download", "Enable" and "Later", then forwards show and dismiss to it. getDialogWindow
 * exposes the dialog's window, which can be null, for callers that adjust it further.
 */
package com.lantavel.common.hev.suggest;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Window;

public class SuggestDialogController {
    private SuggestDialog dialog;
    private Context context;

    public SuggestDialogController(Context context, String title, String summary, Drawable poster,
                                   SuggestDialog.SuggestDialogListener listener, 
                                   int windowX, int windowY, int windowWidth, int windowHeight) {
        this.context = context;
        dialog = new SuggestDialog(context, windowX, windowY, windowWidth, windowHeight);
        dialog.setListener(listener);
        // Whether the yes button shows "Download" or "Enable" is decided through the listener each
        // time show runs.
        dialog.bindContent(title, summary, poster, "Download", "Enable", "Later");
    }
    
    public void show(){
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
    
    public Window getDialogWindow() {
        return dialog.getWindow();
    }
}
