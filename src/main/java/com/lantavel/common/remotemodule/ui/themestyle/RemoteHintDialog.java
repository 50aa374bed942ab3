package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.util.FontManager;

/**
 * Hint dialog that inflates its own layout and fills title, message, icon and two buttons; setters
 * skip null input instead of clearing views.
 */
public class RemoteHintDialog extends ThemeHintDialog {
    /** The title text view */
    private TextView titleView;
    /** The message text view */
    private TextView messageView;
    /** The confirm button */
    private TextView okButton = null;
    /** The cancel button */
    private TextView cancelButton = null;
    /** Image view for guide view */
    private ImageView iconView;

    public RemoteHintDialog(Context context) {
        super(context);
        initViews();
    }

    /**
     * Initialize and locate sub views
     */
    private void initViews() {
        // Inflated with a null parent, so the layout's root layout params are not applied against
        // a container.
        final View layout = LayoutInflater.from(getContext()).inflate(
                RemoteUiResources.Layout.new_remote_hint_dlg, null);
        setContentView(layout);

        // These lookups run after setContentView; before it the dialog has no views and every
        // field would stay null.
        cancelButton = findViewById(RemoteUiResources.Id.remote_hint_dlg_btn_cancel);
        titleView = findViewById(RemoteUiResources.Id.remote_hint_dlg_title);
        messageView = findViewById(RemoteUiResources.Id.remote_hint_dlg_msg);
        okButton = findViewById(RemoteUiResources.Id.remote_hint_dlg_btn_ok);
        iconView = findViewById(RemoteUiResources.Id.guide_icon);
    }

    /**
     * Applies font typeface to controls
     *
     * @param context Context
     */
    public void applyTypeface(final Context context) {
        final Typeface typeface = FontManager.getInstance(context)
                .getBrowauTypeface();
        // With no font available the platform default typeface stays in place. The icon view is
        // left out because it shows no text.
        if (typeface != null) {
            titleView.setTypeface(typeface);
            messageView.setTypeface(typeface);
            cancelButton.setTypeface(typeface);
            okButton.setTypeface(typeface);
        }
    }

    /**
     * Updates cancel button text and click listener
     *
     * @param text     Text for cancel button
     * @param listener Listener for cancel button
     */
    public void setCancelButton(final String text, final View.OnClickListener listener) {
        // Unlike the OK button, the cancel button goes through the base helper that falls back to
        // a default.
        super.bindButtonWithDefault(cancelButton, text, listener);
    }

    /**
     * Updates confirm button text and click listener
     *
     * @param text     Text for confirm button
     * @param listener Listener for confirm button
     */
    public void setOkButton(final String text, final View.OnClickListener listener) {
        super.bindButton(okButton, text, listener);
    }

    /**
     * Updates message text
     *
     * @param message The message to be displayed
     */
    public void setMessage(final String message) {
        super.setNonEmptyText(messageView, message);
    }

    /**
     * Updates title text
     *
     * @param title The title to be set
     */
    public void setTitle(final String title) {
        super.setNonEmptyLabel(titleView, title);
    }

    /**
     * Updates icon view
     *
     * @param icon Icon to be displayed in the dialog
     */
    public void setIcon(final Drawable icon) {
        // Null checks let callers pass no icon, and keep working if the layout lacks the guide
        // icon view.
        if (icon != null && iconView != null) {
            iconView.setImageDrawable(icon);
        }
    }

    public void setOkBackground(Drawable background) {
        // setBackgroundDrawable is the older name of setBackground and still works on newer API
        // levels.
        if (background != null && okButton != null) {
            okButton.setBackgroundDrawable(background);
        }
    }
}
