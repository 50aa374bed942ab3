/*
 * Drives a two-step keyboard setup from the state number KeyboardSetupManager reports; the code
 * treats 1 as step one pending, 2 as step two pending and 3 as both done. onCreateView builds the
 * manager and the buttons and shows the current step. The host calls refreshStep after the user
 * returns, and a tap opens a system screen only when that button's step is the current one.
 * showStep keeps both buttons' styling in line with the state and reports a new title only when
 * the step changes. The carousel is released with the view and the manager with the fragment.
 */
package com.lantavel.wizard.common.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavel.wizard.common.WizardResources;
import com.lantavel.wizard.common.setup.KeyboardSetupManager;

/**
 * First-run wizard: an image carousel and two step buttons. Step 1 enables the keyboard in the
 * system settings, step 2 chooses it in the input-method picker; when both are done the listener
 * is told the wizard is finished.
 */
public class SetupWizardFragment extends Fragment implements View.OnClickListener {

    public interface SetupWizardCallback {
        void onTitleChanged(String subTitle);

        void onFinished();
    }

    private SetupWizardCallback listener;
    private KeyboardSetupManager setupManager;
    private SetupWizardViewPager carousel;
    private TextView titleView;
    private View enableButton;
    private View switchButton;
    /**
     * 0 matches no step, so the first showStep with state 1 or 2 sets and reports a title.
     */
    private int shownStep = 0;

    public void setListener(SetupWizardCallback listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(WizardResources.WizardLayoutIds.fragment_setup_wizard, container, false);
        Context context = getActivity();
        setupManager = new KeyboardSetupManager(context);
        // The hint texts are looked up by resource name, so a name the app does not define gives
        // an empty string instead of failing.
        setupManager.setTitle(stringByName(context, "emoji_keyboard_name"));
        setupManager.setText(stringByName(context, "keyboard_input_name"));

        carousel = root.findViewById(WizardResources.WizardViewIds.setup_vp_layout);
        titleView = root.findViewById(WizardResources.WizardViewIds.wizard_title);
        enableButton = root.findViewById(WizardResources.WizardViewIds.wizard_enable);
        switchButton = root.findViewById(WizardResources.WizardViewIds.wizard_switch);
        buttonText(enableButton).setText(WizardResources.WizardStringIds.enable_emoji);
        buttonText(switchButton).setText(WizardResources.WizardStringIds.switch_emoji);
        enableButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        showStep(setupManager.getSetupState());
        return root;
    }

    private static String stringByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier returns 0 when no string resource of that name exists.
        return id == 0 ? "" : context.getString(id);
    }

    private static TextView buttonText(View button) {
        return button.findViewById(WizardResources.WizardViewIds.wizard_button_text);
    }

    /**
     * True once the view and the setup manager exist, until the fragment is destroyed.
     */
    public boolean isReady() {
        return setupManager != null && getView() != null;
    }

    /**
     * Reads the setup state again (after the user returns from the system screens) and moves to
     * the step it calls for; a completed setup finishes the wizard.
     */
    public void refreshStep() {
        if (!isReady()) {
            return;
        }
        int state = setupManager.getSetupState();
        showStep(state);
        // The listener is told on every refresh that finds state 3, not only on the first.
        if (state == 3 && listener != null) {
            listener.onFinished();
        }
    }

    private void showStep(int state) {
        styleButton(enableButton, state == 1, state > 1);
        styleButton(switchButton, state == 2, state > 2);
        if (state != shownStep && state < 3) {
            shownStep = state;
            // The title is the current step's button label, e.g. state 2 shows the switch button's
            // text.
            String title = buttonText(state == 1 ? enableButton : switchButton).getText().toString();
            titleView.setText(title);
            if (listener != null) {
                listener.onTitleChanged(title);
            }
        }
    }

    private void styleButton(View button, boolean active, boolean done) {
        button.setEnabled(active);
        button.setSelected(active);
        button.setBackgroundResource(done ? WizardResources.WizardDrawableIds.wizard_button_checked_bg
                : WizardResources.WizardDrawableIds.wizard_button_bg);
        button.findViewById(WizardResources.WizardViewIds.wizard_button_checked)
                .setVisibility(done ? View.VISIBLE : View.GONE);
        // A finished step is never active, so the three colours map to done, current and not yet
        // reached.
        int color = done ? WizardResources.WizardColorIds.setup_wizard_button_complete_color
                : active ? WizardResources.WizardColorIds.setup_wizard_button_select_color
                : WizardResources.WizardColorIds.setup_wizard_button_unselect_color;
        buttonText(button).setTextColor(button.getResources().getColor(color));
    }

    @Override
    public void onClick(View v) {
        if (setupManager == null) {
            return;
        }
        int state = setupManager.getSetupState();
        // The state is read again at tap time, so tapping a button whose step is no longer current
        // just refreshes the screen instead of opening a system screen.
        if (v == enableButton && state == 1) {
            setupManager.openImeSettings();
        } else if (v == switchButton && state == 2) {
            setupManager.showImePicker();
        } else {
            refreshStep();
        }
    }

    @Override
    public void onDestroyView() {
        // The carousel belongs to the view, so it is released when the view goes, before the
        // fragment itself is destroyed.
        if (carousel != null) {
            carousel.release();
            carousel = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clearing the manager makes isReady and onClick return early if they are called after
        // destruction.
        if (setupManager != null) {
            setupManager.release();
            setupManager = null;
        }
        super.onDestroy();
    }
}
