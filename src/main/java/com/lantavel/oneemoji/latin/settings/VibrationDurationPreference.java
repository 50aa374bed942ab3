package com.lantavel.oneemoji.latin.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.lantavel.oneemoji.resources.R;

/**
 * The keypress vibration duration in milliseconds (0..100), stored as an int as
 * SoundVibrationSettings reads it; none stored (-1) means the view's haptic feedback.
 */
public class VibrationDurationPreference extends SeekBarDialogPreference {
    public VibrationDurationPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int readProgress() {
        // Values over 100 show as 100 so the bar can hold them. Nothing stored stays -1.
        return Math.min(getPersistedInt(-1), MAX);
    }

    @Override
    protected void writeProgress(final int progress) {
        // The bar's value is kept as milliseconds with no scaling, unlike the 0..1 volume.
        persistInt(progress);
    }

    @Override
    protected String format(final int progress) {
        return getContext().getString(R.string.settings_vibration_ms, progress);
    }
}
