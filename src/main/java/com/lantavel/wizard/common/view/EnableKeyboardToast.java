package com.lantavel.wizard.common.view;

import android.content.Context;

import com.lantavel.wizard.common.WizardResources;

/**
 * Shows the enable-keyboard hint (EnableKeyboardToastView) as a long toast over the system
 * input-method settings, and cancels it.
 */
public class EnableKeyboardToast extends KeyboardHintToast<EnableKeyboardToastView> {

    public EnableKeyboardToast(Context context) {
        super(context, WizardResources.WizardLayoutIds.layout_enable_keyboard_toast);
        // The view is given this toast so that its dismiss can cancel the toast.
        view.setEnableKeyboardToast(this);
    }

    /**
     * Returns this so calls can be chained before show.
     */
    public EnableKeyboardToast setTitle(String title) {
        view.setTitle(title);
        return this;
    }

    public EnableKeyboardToast setText(String text) {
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
