package com.lantavel.oneemoji.latin.settings;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.widget.TextView;

import com.lantavel.barley.common.BaseSettingsActivity;
import com.lantavel.oneemoji.resources.R;

import java.util.ArrayList;

/**
 * The keyboard's settings: MainSettingsFragment at the root, each sub-screen shown over it in the
 * same activity; Back returns to the screen below.
 */
public class SettingsActivity extends BaseSettingsActivity {
    private static final String ROOT_FRAGMENT = MainSettingsFragment.class.getName();
    private final ArrayList<Fragment> screens = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Fragments are not restored after recreation: the screen starts again at the root.
        super.onCreate(null);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        switchToFragment(Fragment.instantiate(this, ROOT_FRAGMENT));
    }

    /** Hides the screen shown now and shows the given one over it. */
    public void switchToFragment(final Fragment fragment) {
        // The screen below is hidden, not removed, so Back can show it again.
        if (!screens.isEmpty()) {
            hideFragment(screens.get(screens.size() - 1));
        }
        screens.add(fragment);
        showFragment(fragment);
        // Runs the transaction now so the fragment's preference screen exists before updateTitle
        // reads it.
        getFragmentManager().executePendingTransactions();
        updateTitle(fragment);
    }

    @Override
    public void onBackPressed() {
        // At the root screen, Back leaves the activity.
        if (screens.size() < 2) {
            super.onBackPressed();
            return;
        }
        // The top screen is removed for good, and the one below it is shown again.
        getFragmentManager().beginTransaction().remove(screens.remove(screens.size() - 1)).commit();
        final Fragment below = screens.get(screens.size() - 1);
        showFragment(below);
        updateTitle(below);
    }

    private void updateTitle(final Fragment fragment) {
        // Falls back to the activity title when the fragment has no preference screen with a
        // title.
        CharSequence title = getTitle();
        if (fragment instanceof PreferenceFragment) {
            final PreferenceScreen screen = ((PreferenceFragment) fragment).getPreferenceScreen();
            if (screen != null && screen.getTitle() != null) {
                title = screen.getTitle();
            }
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
    }
}
