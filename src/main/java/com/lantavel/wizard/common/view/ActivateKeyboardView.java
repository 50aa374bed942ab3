package com.lantavel.wizard.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavel.common.uimodule.WaveRippleView;
import com.lantavel.wizard.common.WizardResources;
import com.lantavel.wizard.common.setup.KeyboardSetupManager;

/**
 * Tappable banner that starts the next setup step and shows a ripple while visible.
 */
public class ActivateKeyboardView extends RelativeLayout {

    private TextView activateText;
    private KeyboardSetupManager setupManager;
    private WaveRippleView waveRipple;

    public ActivateKeyboardView(Context context) {
        this(context, null);
    }

    public ActivateKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSetupManager(context);
    }

    private void initSetupManager(Context context){
        setupManager = new KeyboardSetupManager(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        activateText = findViewById(WizardResources.WizardViewIds.activate_text);
        waveRipple = findViewById(WizardResources.WizardViewIds.activate_wave_ripple);
        // Resources are looked up by name at runtime; a missing name gives id 0 and getString
        // throws Resources.NotFoundException.
        String keyboardName = getResources().getString(getResources().getIdentifier(
                "emoji_keyboard_name", "string", getContext().getPackageName()));
        activateText.setText(String.format(getResources().getString(WizardResources.WizardStringIds.activate_keyboard),
                keyboardName));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(setupManager != null){
                    setupWizard(true);
                }
            }
        });
        configureWave();
        setupManager.setTitle(keyboardName);
        String inputName = getResources().getString(getContext().getResources().getIdentifier(
                "keyboard_input_name", "string", getContext().getPackageName()));
        setupManager.setText(inputName);
    }

    private void configureWave() {
        float maxRadius = getResources().getDimension(WizardResources.WizardDimenIds.wave_ripple_radius);
        waveRipple.setMaxRadius(maxRadius);
        waveRipple.setColor(0xffffffff);
        // Ripple sits near the top right: on a 1080x1920 screen the center is (925, 87).
        int xMargin = getResources().getDisplayMetrics().widthPixels * 6 / 7;
        int yMargin = getResources().getDisplayMetrics().heightPixels / 22;
        waveRipple.setRippleCenter(xMargin, yMargin);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            waveRipple.startRipple();
        } else {
            waveRipple.stopRipple();
        }
    }

    // setup states: 1 = enable IME, 2 = switch IME, 3 = completed
    private void setupWizard(boolean fromUser) {
        switch (setupManager.getSetupState()) {
            case 1:
                if (fromUser) {
                    setupManager.openImeSettings();
                }
                break;
            case 2:
                if (fromUser) {
                    setupManager.showImePicker();
                }
                break;
            case 3:
                setupManager.setLaunchedSettings(false);
                break;
        }
    }

    public boolean isSetupIncomplete(){
        return 3 != setupManager.getSetupState();
    }

    public void checkImeEnabled(){
        setupManager.dismissSwitchIfEnabled();
    }

    /**
     * The setup manager can't be used after release.
     */
    public void releaseResources(){
        waveRipple.stopRipple();
        setupManager.release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Rechecks only after this view sent the user to settings or the picker.
        if (hasWindowFocus && setupManager.isLaunchedSettings()) {
            setupWizard(false);
        }
    }

}
