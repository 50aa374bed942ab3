/*
 * An EditText that stays a plain text field until setDialog links it to a dialog. From then on, a
 * back key press reaches that dialog's onBackPressed even while the soft keyboard is open.
 */
package com.lantavel.barley.common;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class PreviewDialogEdit extends EditText {
    private Dialog ownerDialog = null;

    public PreviewDialogEdit(Context context) {
        super(context);
    }

    public PreviewDialogEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewDialogEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDialog(Dialog dialog) {
        ownerDialog = dialog;
    }

    // Passes the back key to the owning dialog before the input method handles it.
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (ownerDialog != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            KeyEvent.DispatcherState state = getKeyDispatcherState();
            if (state != null) {
                // The first down event is only tracked and consumed. The dialog therefore acts
                // once per press, on release, and key repeats or a press that began elsewhere do
                // not trigger it.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    state.startTracking(event, this);
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_UP
                        && !event.isCanceled() && state.isTracking(event)) {
                    // Reached only for a release that was not canceled and whose down event this
                    // view tracked.
                    ownerDialog.onBackPressed();
                    return true;
                }
            }
        }
        // Other keys, no linked dialog, or no dispatcher state all fall through to normal
        // handling.
        return super.dispatchKeyEventPreIme(event);
    }
}
