package com.lantavel.wizard.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.lantavel.wizard.common.WizardResources;

/**
 * Shows the enable-keyboard hint (EnableKeyboardToastView) as a long toast over the system
 * input-method settings, and cancels it.
 */
public class EnableKeyboardToast {
    private final Toast toast;
    private final EnableKeyboardToastView view;

    public EnableKeyboardToast(Context context) {
        view = (EnableKeyboardToastView) LayoutInflater.from(context).inflate(
                WizardResources.WizardLayoutIds.layout_enable_keyboard_toast, null);
        view.setEnableKeyboardToast(this);
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
    }

    public EnableKeyboardToast setTitle(String title) {
        view.setTitle(title);
        return this;
    }

    public EnableKeyboardToast setText(String text) {
        view.setText(text);
        return this;
    }

    public EnableKeyboardToastView getView() {
        return view;
    }

    public void show() {
        toast.show();
        view.restartAnimation();
    }

    /**
     * Stops the hint: the animation ends and the toast is cancelled.
     */
    public void disableTouch() {
        view.dismiss();
    }

    public void cancel() {
        toast.cancel();
    }
}
