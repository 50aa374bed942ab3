/*
 * A DialogPreference that edits a number with a seek bar running from 0 to MAX. readProgress and
 * writeProgress convert between the stored value and a bar position, and format turns a position
 * into text; VibrationDurationPreference overrides these three to store another type and unit. The
 * summary and the dialog's label both go through describe, so a missing value (-1) shows the
 * system-default text. The neutral button removes the key and OK persists the bar's position; both
 * ask the change listener first and call notifyChanged afterwards so the summary is redrawn.
 */
package com.lantavel.oneemoji.latin.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lantavel.oneemoji.resources.R;

/**
 * A dialog with a seek bar (0..100) for the keypress sound volume, stored as a float 0..1 as
 * SoundVibrationSettings reads it. "System default" removes the value (read back as -1).
 */
public class SeekBarDialogPreference extends DialogPreference
        implements SeekBar.OnSeekBarChangeListener {
    protected static final int MAX = 100;
    private SeekBar seekBar;
    private TextView valueView;

    public SeekBarDialogPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stored value as a seek bar position, or -1 when none is stored. */
    protected int readProgress() {
        final float volume = getPersistedFloat(-1);
        // A stored 0.37 gives Math.round(37.0) = 37. Any negative value, including the -1 default
        // returned when the key is absent, gives -1.
        return volume < 0 ? -1 : Math.round(volume * MAX);
    }

    protected void writeProgress(final int progress) {
        // Position 37 is stored as 0.37; MAX is cast to float so the division is not done in
        // integers, which would truncate to 0.
        persistFloat(progress / (float) MAX);
    }

    protected String format(final int progress) {
        return getContext().getString(R.string.settings_percent, progress);
    }

    private String describe(final int progress) {
        return progress < 0 ? getContext().getString(R.string.settings_system_default)
                : format(progress);
    }

    @Override
    public CharSequence getSummary() {
        // Before the preference is attached to shared preferences there is nothing to read, so the
        // summary from the attributes is kept.
        return getSharedPreferences() == null ? super.getSummary() : describe(readProgress());
    }

    @Override
    protected View onCreateDialogView() {
        final Context context = getContext();
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The padding is 16dp converted to pixels with the display density, e.g. 32 px at density
        // 2.
        final int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        valueView = new TextView(context);
        seekBar = new SeekBar(context);
        seekBar.setMax(MAX);
        final int progress = readProgress();
        // With no stored value the bar starts at 0, while the label still reads the system-default
        // text.
        seekBar.setProgress(Math.max(progress, 0));
        valueView.setText(describe(progress));
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(valueView);
        layout.addView(seekBar);
        return layout;
    }

    @Override
    protected void onPrepareDialogBuilder(final AlertDialog.Builder builder) {
        builder.setNeutralButton(R.string.settings_system_default, this);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        super.onClick(dialog, which);
        // The neutral button reaches this method because onPrepareDialogBuilder registers this
        // preference as its listener; the change listener is offered -1, the value read back once
        // the key is gone.
        if (which == DialogInterface.BUTTON_NEUTRAL && callChangeListener(-1)) {
            getSharedPreferences().edit().remove(getKey()).apply();
            notifyChanged();
        }
    }

    @Override
    protected void onDialogClosed(final boolean positiveResult) {
        // Only OK saves. Cancel and the neutral button both close the dialog with positiveResult
        // false, so they write nothing here.
        if (positiveResult && callChangeListener(seekBar.getProgress())) {
            writeProgress(seekBar.getProgress());
            notifyChanged();
        }
    }

    @Override
    public void onProgressChanged(final SeekBar bar, final int progress, final boolean fromUser) {
        // A moved bar always shows its position's own text, never the system-default label,
        // because the bar has no -1 position.
        valueView.setText(format(progress));
    }

    @Override
    public void onStartTrackingTouch(final SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar bar) {
    }
}
