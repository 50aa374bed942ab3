package com.lantavel.wizard.common.setup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.lantavel.wizard.common.view.EnableKeyboardToast;
import com.lantavel.wizard.common.view.SwitchKeyboardToast;

import java.util.List;

/**
 * Drives the two-step keyboard setup: enable the IME in system settings, then make it the default,
 * polling the state meanwhile and showing hint overlays over the system screens.
 */
public class KeyboardSetupManager {

    private SetupHandler handler;
    private InputMethodManager imManager;
    private EnableKeyboardToast enableDialog;
    private SwitchKeyboardToast switchDialog;
    private Context context;
    private boolean launchedSettings;
    private String title, text;
    private IntentFilter closeDialogFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private boolean stepEnabled = true;

    public KeyboardSetupManager(Context context) {
        this.context = context;
        this.imManager = (InputMethodManager) this.context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        handler = new SetupHandler(context);
        // The receiver stays registered until release() is called.
        this.context.registerReceiver(homeKeyReceiver, closeDialogFilter);
    }

    /**
     * Hides the hint overlays when the system closes dialogs because of Home, Recents or Assist;
     * any other reason leaves them shown.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        private final String reasonExtraKey = "reason";
        private final String homeKeyReason = "homekey";
        private final String recentAppsReason = "recentapps";
        private final String assistReason = "assist";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String reason = intent.getStringExtra(reasonExtraKey);
            // Broadcasts without a reason extra are ignored.
            if (null != reason) {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    switch (reason) {
                        case homeKeyReason:
                        case recentAppsReason:
                        case assistReason:
                            dismissDialogs();
                            break;
                    }
                }
            }
        }
    };

    public void setStepEnabled(boolean stepEnabled) {
        this.stepEnabled = stepEnabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isLaunchedSettings() {
        return launchedSettings;
    }

    public void setLaunchedSettings(boolean launchedSettings) {
        this.launchedSettings = launchedSettings;
    }

    /**
     * show setup step base on current IME setup state
     */
    public void showSetupStep() {
        // State 3 (setup complete) does nothing.
        switch (getSetupState()) {
            case 1:
                openImeSettings();
                break;
            case 2:
                showImePicker();
                break;
        }
    }

    /**
     * Get IME setup state
     *
     * @return 1 if the IME is not enabled, 2 if it is enabled but not chosen, 3 if setup is complete
     */
    public int getSetupState() {
        // Enabling is checked first, so an IME that is not enabled reports 1 even if the default
        // setting names it.
        if (!isImeEnabled()) {
            return 1;
        } else if (!isImeDefault()) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Check whether the IME is enabled or not
     *
     * @return true if IME is enabled, false otherwise
     */
    public boolean isImeEnabled() {
        // Matches by package only, so any input method from this package counts as enabled.
        String packageName = context.getPackageName();
        List<InputMethodInfo> enableInputMethods = imManager.getEnabledInputMethodList();
        for (InputMethodInfo ims : enableInputMethods) {
            if (packageName.equals(ims.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    private boolean isImeDefault() {
        final InputMethodInfo imi = findInputMethod(context.getPackageName(), imManager);
        final String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        // False when this package has no input method or no default is stored, since a null id
        // never equals the IME id.
        return imi != null && imi.getId().equals(id);
    }

    /**
     * Find input method information of given package name
     *
     * @param packageName package name of IME
     * @param imManager   system IME manager
     * @return IME information or null if not found
     */
    private InputMethodInfo findInputMethod(final String packageName, InputMethodManager imManager) {
        // Returns the first input method of the package; with several, only that first one is
        // compared against the default.
        for (final InputMethodInfo imi : imManager.getInputMethodList()) {
            if (packageName.equals(imi.getPackageName()))
                return imi;
        }
        return null;
    }

    /**
     * Open input method setting activity
     */
    public void openImeSettings() {
        // Cancelling first keeps a single pending enable check, so repeated taps don't start
        // parallel polling loops.
        handler.cancelEnableCheck();
        handler.scheduleEnableCheck();
        context.startActivity(new Intent().setAction(Settings.ACTION_INPUT_METHOD_SETTINGS)
                .addCategory(Intent.CATEGORY_DEFAULT));
        // Lets a later window-focus change know the user was sent away and the state must be
        // rechecked.
        launchedSettings = true;
        // The hint shows 600 ms later, giving the settings screen time to open before the overlay.
        handler.scheduleEnableDialog();
    }

    /**
     * Show the system input method picker
     */
    public void showImePicker() {
        handler.cancelDefaultCheck();
        // Cancelling first keeps a single pending default check.
        handler.scheduleDefaultCheck();
        imManager.showInputMethodPicker();
        launchedSettings = true;
        // The switch hint follows the picker after 300 ms.
        handler.scheduleSwitchDialog();
    }

    /**
     * Relaunch the app once the keyboard has been enabled
     */
    private void launchApp() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        // The "step" extra is added only while stepEnabled is true, which is the default.
        if(stepEnabled) {
            intent.putExtra("step", 2); //go to step 2
        }
        context.startActivity(intent);
    }

    /**
     * Show hint dialog of enabling emoji keyboard
     *
     * @param context activity
     */
    private void showEnableDialog(final Context context) {
        try {
            // Title and text are taken as last set through setTitle/setText. Failures while
            // building or showing are only logged.
            enableDialog = new EnableKeyboardToast(context)
                    .setTitle(title)
                    .setText(text);
            enableDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissDialogs() {
        dismissEnableDialog();
        dismissSwitchDialog();
    }

    private void dismissEnableDialog() {
        if (enableDialog != null) {
            // The hint is dismissed here; clearing the reference makes repeated calls do nothing.
            enableDialog.dismiss();
            enableDialog = null;
        }
    }

    private void dismissSwitchDialog() {
        if (switchDialog != null) {
            switchDialog.dismiss();
            switchDialog = null;
        }
    }

    /**
     * Show hint dialog of switching to emoji keyboard
     *
     * @param context activity
     */
    private void showSwitchDialog(final Context context) {
        try {
            switchDialog = new SwitchKeyboardToast(context)
                    .setText(text);
            switchDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissSwitchIfEnabled() {
        if (isImeEnabled()) {
            dismissSwitchDialog();
        }
    }

    /**
     * Unregisters the receiver and removes every pending message, so no check or overlay fires
     * afterwards. Context and IME manager are cleared, so methods that use them can't be called
     * after this.
     */
    public void release() {
        context.unregisterReceiver(homeKeyReceiver);
        handler.cancelEnableCheck();
        handler.cancelDefaultCheck();
        handler.cancelEnableDialog();
        handler.cancelSwitchDialog();
        context = null;
        imManager = null;
        launchedSettings = false;
    }

    /**
     * Message codes: 0 = enable check, 1 = default check, 2 = enable dialog, 3 = switch dialog
     */
    private final class SetupHandler extends WeakHandler<Context> {
        public SetupHandler(Context context) {
            super(context);
        }

        @Override
        public void handleMessage(Message msg) {
            final Context context = getOuterInstance();
            // Once the context is gone the message is dropped, which also ends any polling loop.
            if (context == null) return;
            switch (msg.what) {
                // Polls every 200 ms until the IME is enabled, then hides the hint and relaunches
                // the app; it keeps polling until that happens or the message is cancelled.
                case 0:
                    if (isImeEnabled()) {
                        dismissEnableDialog();
                        launchApp();
                    } else {
                        scheduleEnableCheck();
                    }
                    break;

                // Polls every 200 ms until this IME is the default; success only hides the switch
                // hint.
                case 1:
                    if (isImeDefault()) {
                        dismissSwitchDialog();
                    } else {
                        scheduleDefaultCheck();
                    }
                    break;

                case 2:
                    showEnableDialog(context);
                    break;

                case 3:
                    showSwitchDialog(context);
                    break;
            }
        }

        public void scheduleEnableCheck() {
            sendMessageDelayed(obtainMessage(0), 200);
        }

        public void cancelEnableCheck() {
            removeMessages(0);
        }

        public void scheduleDefaultCheck() {
            sendMessageDelayed(obtainMessage(1), 200);
        }

        public void cancelDefaultCheck() {
            removeMessages(1);
        }

        public void scheduleEnableDialog() {
            sendMessageDelayed(obtainMessage(2), 600);
        }

        public void cancelEnableDialog() {
            removeMessages(2);
        }

        public void scheduleSwitchDialog() {
            sendMessageDelayed(obtainMessage(3), 300);
        }

        public void cancelSwitchDialog() {
            removeMessages(3);
        }
    }

}
