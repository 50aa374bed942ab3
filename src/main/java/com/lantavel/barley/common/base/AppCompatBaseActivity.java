/*
 * Base AppCompat activity whose onResume only defers to its superclass.
 */
package com.lantavel.barley.common.base;

import android.support.v7.app.AppCompatActivity;

public class AppCompatBaseActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
    }
}
