package com.lantavel.wizard.common.view;

import android.content.Context;

import com.lantavel.wizard.common.WizardResources;

/**
 * Shows the switch-keyboard hint (SwitchKeyboardToastView) as a long toast over the system
 * input-method picker, and cancels it.
 */
public class SwitchKeyboardToast extends KeyboardHintToast<SwitchKeyboardToastView> {

    public SwitchKeyboardToast(Context context) {
        super(context, WizardResources.WizardLayoutIds.layout_switch_keyboard_toast);
        // The view is given this toast so that its dismiss can cancel the toast.
        view.setSwitchKeyboardToast(this);
    }

    /**
     * Returns this so the call can be chained before show.
     */
    public SwitchKeyboardToast setText(String text) {
        view.setText(text);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Restarted on every show so the animation starts together with the toast.
        view.restartAnimation();
    }

    /**
     * Stops the hint: the animation ends and the toast is cancelled.
     */
    public void dismiss() {
        view.dismiss();
    }
}
