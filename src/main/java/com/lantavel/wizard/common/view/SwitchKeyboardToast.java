package com.lantavel.wizard.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.lantavel.wizard.common.WizardResources;

/**
 * Shows the switch-keyboard hint (SwitchKeyboardToastView) as a long toast over the system
 * input-method picker, and cancels it.
 */
public class SwitchKeyboardToast {
    private final Toast toast;
    private final SwitchKeyboardToastView view;

    public SwitchKeyboardToast(Context context) {
        view = (SwitchKeyboardToastView) LayoutInflater.from(context).inflate(
                WizardResources.WizardLayoutIds.layout_switch_keyboard_toast, null);
        view.setSwitchKeyboardToast(this);
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
    }

    public SwitchKeyboardToast setText(String text) {
        view.setText(text);
        return this;
    }

    public SwitchKeyboardToastView getView() {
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
