package com.lantavel.wizard.common.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lantavel.wizard.common.WizardResources;

/**
 * Overlay animating a hand that flips the switch; each run chains main, then move, then scale, and
 * the whole chain repeats.
 */
public class EnableKeyboardToastView extends RelativeLayout {
    private TextView titleView;
    private TextView textView;
    private LinearLayout contentLayout;
    private ImageView handView;
    private Switch toggleSwitch;
    private AnimatorSet mainAnimator;
    private ObjectAnimator handXAnimator;
    private ObjectAnimator handYAnimator;
    private ObjectAnimator moveAnimator;
    private ObjectAnimator scaleAnimator;
    private EnableKeyboardToast toast;
    private int step = 1;
    private boolean dismissed = false;

    public EnableKeyboardToastView(Context context) {
        super(context);
    }

    public EnableKeyboardToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needed so dispatchKeyEvent receives Back, Menu and Settings.
        setFocusableInTouchMode(true); //receive KeyEvent
        titleView = findViewById(WizardResources.WizardViewIds.toast_title);
        textView = findViewById(WizardResources.WizardViewIds.toast_text);
        contentLayout = findViewById(WizardResources.WizardViewIds.toast_content);
        handView = findViewById(WizardResources.WizardViewIds.toast_hand);
        toggleSwitch = findViewById(WizardResources.WizardViewIds.toast_switch);
        initAnimators();
        setupAnimationListeners();
    }

    public void setEnableKeyboardToast(EnableKeyboardToast toast) {
        this.toast = toast;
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

        float finalMoveDistance = getContext().getResources().getDimension(
                WizardResources.WizardDimenIds.second_hand_move_x);
        // Moves right in the first half of 500 ms, then holds.
        moveAnimator = ObjectAnimator.ofFloat(handView, "translationX",
                0f, finalMoveDistance, finalMoveDistance);
        moveAnimator.setDuration(500);

        // Content pulses to 105% and back over 800 ms.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.05f, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.05f, 1f);
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(contentLayout, pvhScaleX, pvhScaleY);
        scaleAnimator.setDuration(800);
    }

    private void setupAnimationListeners() {
        attachMainListener();
        attachMoveListener();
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
                if (moveAnimator != null) {
                    moveAnimator.start();
                    toggleSwitch.setChecked(true);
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

    private void attachMoveListener() {
        moveAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (scaleAnimator != null) {
                    scaleAnimator.start();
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
                // step starts at 1 and restart increments it, so the chain plays three times
                // (steps 1, 2, 3) and then dismisses.
                if (step <= 2) {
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

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void restartAnimation() {
        // Clears the flag so the chain can run again after a dismiss.
        dismissed = false;
        toggleSwitch.setChecked(false); //reset
        step++;
        if (mainAnimator != null) {
            mainAnimator.start();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns false for the dismiss keys and true, consuming the key, for every other key.
        boolean result; //consume
        switch (event.getKeyCode()) {
            //dismiss animation after user presses Back/Menu/Settings key
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_SETTINGS:
                // Puts step past the limit so a chain still running ends in dismiss rather than
                // restart.
                step = 3;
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
        moveAnimator = null;
        scaleAnimator = null;
    }
}
