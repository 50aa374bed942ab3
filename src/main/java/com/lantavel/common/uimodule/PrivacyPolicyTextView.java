/*
 * Shows underlined text and, once setPolicyUrl has been called with a non-empty address, starts an
 * ACTION_VIEW intent for that address on every tap.
 */
package com.lantavel.common.uimodule;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Underlined text that opens the privacy policy page in a browser when tapped.
 */
public class PrivacyPolicyTextView extends TextView implements View.OnClickListener {

    /**
     * Null until setPolicyUrl is called.
     */
    private String policyUrl;

    public PrivacyPolicyTextView(Context context) {
        this(context, null);
    }

    public PrivacyPolicyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ORs in the underline flag so the paint flags already set stay in place.
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The view is its own click listener, so a listener set later from outside replaces this
        // handling.
        setOnClickListener(this);
    }

    public void setPolicyUrl(String url) {
        this.policyUrl = url;
    }

    @Override
    public void onClick(View v) {
        // Without a URL a tap does nothing.
        if (TextUtils.isEmpty(policyUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(policyUrl));
        // getContext() need not be an Activity, and starting an activity from any other Context
        // requires NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Throws ActivityNotFoundException when no installed app handles the URL; the tap is
            // then silently ignored.
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no browser
        }
    }
}
