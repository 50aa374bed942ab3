/*
 * Runs the first-run setup flow on the theme screen. It manages a paged wizard fragment in the
 * setup container, an activate-keyboard banner in its own container, and a setup helper that shows
 * the keyboard-enabling step. The activity creates the controller once its layout exists and
 * passes it resume, stop, focus, new-intent and destroy events. Shared preferences record whether
 * the wizard still needs to be shown and how many times it was shown. release clears the context
 * and fragment manager, so it must be the last call.
 */
package com.lantavel.oneemoji.latin.theme.themecontainer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lantavel.common.util.AppUtils;
import com.lantavel.oneemoji.res.R;
import com.lantavel.wizard.common.setup.KeyboardSetupManager;
import com.lantavel.wizard.common.view.ActivateKeyboardView;
import com.lantavel.wizard.common.view.SetupWizardFragment;
import com.permissions.module.PermissionGroups;
import com.permissions.module.PermissionManager;

public class SetupWizardController implements SetupWizardFragment.SetupWizardCallback {

	private Context context;
	private SharedPreferences prefs;
	private SetupWizardFragment wizardPages;
	private FragmentManager fragmentManager;

	private View wizardContainer;
	private FrameLayout activateContainer;
	private ActivateKeyboardView activateView;

	private KeyboardSetupManager keyboardSetupHelper;

	public SetupWizardController(FragmentActivity activity,
			FragmentManager fragmentManager) {
		this.context = activity;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		this.fragmentManager = fragmentManager;
		
		// Both containers must already exist in the activity's content view, which is why the
		// controller is built only after the layout is set.
		this.wizardContainer = activity.findViewById(R.id.setup_wizard_container);
        this.activateContainer = activity.findViewById(R.id.layout_activate_keyboard);
        initActivateView(activity);
	}
	
	private void initActivateView(FragmentActivity activity) {
        // Inflated without a parent, then added to the container at full width and wrapped height.
        this.activateView = ((ActivateKeyboardView) LayoutInflater.from(activity).inflate(R.layout.layout_activate_keyboard, null));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.activateContainer.addView(this.activateView, layoutParams);
    }
	
	/**
	 * Returns false once the install-age bucket from AppUtils is above 1; otherwise it reads
	 * need_show_setuo_wizard, which defaults to true. For example, bucket 0 with no stored flag
	 * shows the wizard.
	 */
	public boolean shouldShowWizard() {
		if (AppUtils.getInstallAgeBucket(this.context,
                this.context.getPackageName()) > 1) {
            return false;
        } else {
            return this.prefs.getBoolean("need_show_setuo_wizard", true);
        }
    }

    public void markWizardShown() {
		// Raises the counter by one on each call, so a stored 2 becomes 3, then sets the need flag
		// to false. commit writes synchronously, so both values are saved before the method
		// returns.
		int shownNum = this.prefs.getInt("show_setuo_wizard_number", 0);
		this.prefs.edit().putInt("show_setuo_wizard_number", shownNum + 1)
                .commit();
		this.prefs.edit().putBoolean("need_show_setuo_wizard", false)
        .commit();
	}

	public void showWizard() {
		showWizardFragment(null);
	}

	/**
	 * A null fragment shows the standard wizard pages. A fragment passed in is added with no
	 * listener and is not stored in wizardPages.
	 */
	private void showWizardFragment(Fragment fragment) {
		if (fragment != null) {
			this.wizardContainer.setVisibility(View.VISIBLE);
			this.fragmentManager
					.beginTransaction()
					.add(R.id.setup_wizard_container, fragment).commit();
		} else {
			showWizardPage();
		}
	}
	
	public void setActivateVisible(boolean visible) {
		if (visible) {
            this.activateContainer.setVisibility(View.VISIBLE);
        } else {
            this.activateContainer.setVisibility(View.GONE);
        }
	}

	private void showWizardPage() {
		this.wizardPages = new SetupWizardFragment();
		this.wizardPages.setListener(this);
		// Stored in wizardPages so that onFinished and focus changes can reach it. The listener is
		// set before the fragment is added so its callbacks come to this controller.
		this.wizardContainer.setVisibility(View.VISIBLE);
		this.fragmentManager
				.beginTransaction()
				.add(R.id.setup_wizard_container,
						this.wizardPages).commit();
	}

	@Override
	public void onTitleChanged(String subTitle) {
		// Each wizard title change is reported together with the device id and the new subtitle.
		com.tracking.events.client.api.EventReporter.trackActivityStart(com.google.tracking.client.DeviceIdHelper.getDeviceId(this.context),
                subTitle);
	}

	@Override
	public void onFinished() {
		// Returns early after release, or when the wizard pages were never added through
		// showWizardPage.
		if (this.fragmentManager == null || this.wizardPages == null) {
            return;
        }
		 this.fragmentManager.beginTransaction()
		 .remove(this.wizardPages)
		 .commit();
		  this.wizardContainer.setVisibility(View.GONE);
		 // The listener is detached so the removed fragment no longer calls back into this
		 // controller.
		 this.wizardPages.setListener(null);
		 this.wizardPages = null;
		 this.activateContainer.setVisibility(View.GONE);

         // Missing permissions from PermissionGroups.groups are requested only after the wizard
         // has closed.
         if (PermissionManager.getInstance().needsPermissions(this.context, PermissionGroups.groups)) {
             PermissionManager.getInstance().requestPermissionGroups(context, PermissionGroups.groups);
         }
	}

	public void onWindowFocusChanged(boolean hasFocus) {
        if (this.wizardPages != null) {
            // The step is refreshed only when focus is gained and the fragment reports that it is
            // ready.
            if (hasFocus && wizardPages.isReady()) {
                wizardPages.refreshStep();
            }
        }
		// Banner visibility follows the activate view's own setup check, which overrides the value
		// set in onResume.
		setActivateVisible(this.activateView.isSetupIncomplete());
	}
	
	public void startKeyboardSetup()
	  {
	    // The helper, with its title and text, is built once and reused on later calls.
	    if (this.keyboardSetupHelper == null)
	    {
	      this.keyboardSetupHelper = new KeyboardSetupManager(this.context);
	      // The strings are looked up by name in the host package at runtime; a missing name gives
	      // id 0, and getString then throws Resources.NotFoundException.
	      String keyboardName = this.context.getResources().getString(this.context.getResources().getIdentifier("emoji_keyboard_name",
	              "string", this.context.getPackageName()));
	      String inputName = this.context.getResources().getString(this.context.getResources().getIdentifier("keyboard_input_name",
	              "string", this.context.getPackageName()));
	      this.keyboardSetupHelper.setTitle(keyboardName);
	      this.keyboardSetupHelper.setText(inputName);
	    }
	    this.keyboardSetupHelper.showSetupStep();
	  }
	
    public void onNewIntent(Intent intent)
    {
      // A missing step extra defaults to 0, which does nothing.
      if (2 == intent.getIntExtra("step", 0)) {
        startKeyboardSetup();
      }
    }
    
    public void onPause()
	{
		this.activateView.checkImeEnabled();
	}
    
    public void release()
	{
		if (this.keyboardSetupHelper != null) {
            this.keyboardSetupHelper.release();
        }
		// Clearing the context and fragment manager lets the controller stop holding the activity;
		// onFinished returns early once fragmentManager is null.
		this.context = null;
		this.fragmentManager = null;
		this.activateView.releaseResources();
	}
}
