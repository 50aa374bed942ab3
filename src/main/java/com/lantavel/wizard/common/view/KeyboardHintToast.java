package com.lantavel.wizard.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

/**
 * Base of EnableKeyboardToast and SwitchKeyboardToast: inflates the hint view and shows it as a
 * long toast along the bottom of the screen, and cancels it.
 */
abstract class KeyboardHintToast<V extends View> {
    private final Toast toast;
    protected final V view;

    @SuppressWarnings("unchecked")
    KeyboardHintToast(Context context, int layoutId) {
        // Inflated without a parent, since the toast holds the view. The cast assumes the layout's
        // root is a V.
        view = (V) LayoutInflater.from(context).inflate(layoutId, null);
        // Built on the application context, not the given one.
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        // Spans the full width at the bottom of the screen, with no offset.
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
    }

    public V getView() {
        return view;
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
