/*
 * Base settings screen. onCreate installs the settings layout and a toolbar whose back icon calls
 * onBackPressed, then creates the fragment manager and the list of fragments added so far.
 * Subclasses add, show and hide fragments in the settings_content container through the three
 * helpers. They must call these only after super.onCreate, because the manager and the list are
 * null before then.
 */
package com.lantavel.barley.common;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lantavel.barley.common.base.AppCompatBaseActivity;

import java.util.ArrayList;

public abstract class BaseSettingsActivity  extends AppCompatBaseActivity {
    private Toolbar toolbar;
    private TextView titleView;
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes.settings_layout);
        toolbar = findViewById(ResourceIds.IdRes.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(ResourceIds.DrawableRes.return_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView = findViewById(ResourceIds.IdRes.toolbar_title);

        fragmentManager = getFragmentManager();
        fragments = new ArrayList<>();
    }

    /**
     * Each call commits its own transaction into settings_content and records the fragment, with
     * no check of the list. showFragment is the path that looks at the list first.
     */
    public void addFragment(Fragment fragment){
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .add(ResourceIds.IdRes.settings_content, fragment)
                    .commit();
            fragments.add(fragment);
        }
    };

    /**
     * On first use the fragment is added and then shown in a second transaction. Later calls only
     * show it.
     */
    public void showFragment(Fragment fragment) {
        if (fragment != null) {
            if (!fragments.contains(fragment))
                addFragment(fragment);
            fragmentManager.beginTransaction()
                    .show(fragment)
                    .commit();
        }
    }

    /**
     * Hiding leaves the fragment attached and in the list, so a later showFragment only makes it
     * visible again.
     */
    public void hideFragment(Fragment fragment){
        if (fragment != null) {
            fragmentManager.beginTransaction()
                    .hide(fragment)
                    .commit();
        }
    }

}
