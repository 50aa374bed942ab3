package com.lantavel.wizard.common.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavel.wizard.common.WizardResources;

/**
 * Overlay animating a hand that ticks the checkbox; each run chains main, then scale, and the
 * whole chain repeats.
 */
public class SwitchKeyboardToastView extends RelativeLayout {
    private TextView textView;
    private LinearLayout contentLayout;
    private ImageView handView;
    private CheckBox checkBox;
    private AnimatorSet mainAnimator;
    private ObjectAnimator handXAnimator;
    private ObjectAnimator handYAnimator;
    private ObjectAnimator scaleAnimator;
    private SwitchKeyboardToast toast;
    private int step = 1;
    private boolean dismissed = false;

    public SwitchKeyboardToastView(Context context) {
        super(context);
    }

    public SwitchKeyboardToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitchKeyboardToast(SwitchKeyboardToast toast) {
        this.toast = toast;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(WizardResources.WizardViewIds.toast_text);
        contentLayout = findViewById(WizardResources.WizardViewIds.toast_content);
        handView = findViewById(WizardResources.WizardViewIds.toast_hand);
        checkBox = findViewById(WizardResources.WizardViewIds.toast_checkbox);
        initAnimators();
        setupAnimationListeners();
    }

    private void initAnimators() {
        mainAnimator = new AnimatorSet();
        mainAnimator.setDuration(1500);
        float handStartX = getContext().getResources().getDimension(
                WizardResources.WizardDimenIds.first_hand_start_x);
        float handStartY = getContext().getResources().getDimension(
                WizardResources.WizardDimenIds.first_hand_start_y);
        // The hand slides from its start offset to 0 in the first half of the 1500 ms and holds
        // there for the second half.
        handXAnimator = ObjectAnimator.ofFloat(handView, "translationX", handStartX, 0f, 0f);
        handYAnimator = ObjectAnimator.ofFloat(handView, "translationY", handStartY, 0f, 0f);

        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.05f, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.05f, 1f);
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(contentLayout, pvhScaleX, pvhScaleY);
        scaleAnimator.setDuration(800);
    }

    private void setupAnimationListeners() {
        attachMainListener();
        attachScaleListener();
    }

    private void attachMainListener() {
        mainAnimator.playTogether(handXAnimator, handYAnimator);
        mainAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                handView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Null after dismiss, which ends the chain here.
                if (scaleAnimator != null) {
                    scaleAnimator.start();
                    checkBox.setChecked(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void attachScaleListener() {
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handView.setVisibility(View.INVISIBLE);
                // step starts at 1 and restart increments it, so the chain plays four times (steps
                // 1 to 4) and then dismisses.
                if (step <= 3) {
                    // An animator already running at dismiss still reaches this callback; the flag
                    // stops it restarting.
                    if (!dismissed) {
                        restartAnimation();
                    }
                } else {
                    dismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void restartAnimation() {
        dismissed = false;
        checkBox.setChecked(false);
        step++;
        if (mainAnimator != null) {
            mainAnimator.start();
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // False for the dismiss keys; true, consuming the key, for every other key.
        boolean result;
        switch (event.getKeyCode()) {
            //dismiss animation after user presses Back/Menu/Settings key
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SETTINGS:
                // Puts step past the limit of 3 so a chain still running ends in dismiss rather
                // than restart.
                step = 4;
                dismiss();
                result = false;
                break;
            default:
                result = true;
                break;
        }
        return result;
    }


    /**
     * Nulling the animators breaks the chain, since each end callback checks for null. Repeated
     * calls are harmless.
     */
    public void dismiss() {
        if (toast != null) {
            toast.cancel();
        }
        toast = null;
        dismissed = true;
        mainAnimator = null;
        handXAnimator = null;
        handYAnimator = null;
        scaleAnimator = null;
    }
}
