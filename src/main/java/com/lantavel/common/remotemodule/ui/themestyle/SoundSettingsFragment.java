/*
 * Builds a sound settings panel on a ThemeListFragment base. It inflates the sound layout, hooks
 * up the theme list view and then binds two switches, a volume seek bar with its label and a
 * button that toggles a container. Switch changes update the UI and are forwarded to
 * SoundSettingsListener. The seek bar reports volume as progress divided by 100 when the user
 * stops dragging. setVolume, setSoundEnabled and setVibrateEnabled push state in from outside and
 * do nothing until createView has found the views.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.lantavel.common.remotemodule.ui.RemoteUiResources;

public class SoundSettingsFragment extends ThemeListFragment
        implements Animation.AnimationListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    private Switch soundSwitch;
    private Switch vibrateSwitch;
    private SeekBar volumeSeekBar;
    private TextView volumeText;
    private Button settingsButton;
    private View switchContainer;

    private ScaleAnimation hideAnimation;
    private ScaleAnimation showAnimation;

    private SoundSettingsListener listener;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View soundLayout = inflater.inflate(RemoteUiResources.Layout.sound_theme_fragment, null);
        // The inherited themeListView gets this fragment as its list listener, as the
        // ThemeListFragment base expects.
        themeListView = soundLayout.findViewById(RemoteUiResources.Id.remote_local_list_view);
        if (themeListView != null)
            themeListView.setThemeListListener(this);
        // This runs only if the list view was found, so a layout without
        // remote_local_list_view skips the typeface provider.
        if (themeListView != null && typefaceListener != null)
            themeListView.setTypefaceListener(typefaceListener);
        // initViews needs all six ids in the layout; a missing button, switch or seek bar makes
        // the listener calls there throw NullPointerException.
        initViews(soundLayout);
        return soundLayout;
    }

    private void initViews(View containerView) {
        soundSwitch = containerView.findViewById(RemoteUiResources.Id.sound_switch);
        vibrateSwitch = containerView.findViewById(RemoteUiResources.Id.vibrate_switch);
        volumeSeekBar = containerView.findViewById(RemoteUiResources.Id.sound_seek_bar);
        volumeText = containerView.findViewById(RemoteUiResources.Id.sound_volume_text);
        settingsButton = containerView.findViewById(RemoteUiResources.Id.sound_settings);
        switchContainer = containerView.findViewById(RemoteUiResources.Id.sound_switch_container);

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown also checks every ancestor, so the button shows the settings whenever
                // the container or any parent is hidden.
                if (switchContainer.isShown())
                    hideSettings();
                else
                    showSettings();
            }
        });

        soundSwitch.setOnCheckedChangeListener(this);
        vibrateSwitch.setOnCheckedChangeListener(this);
        volumeSeekBar.setOnSeekBarChangeListener(this);
    }

    public void setVolume(int progress, int max) {
        if (volumeSeekBar != null) {
            // When progress changes, setProgress fires onProgressChanged, which writes a numeric
            // label. The text set afterwards overwrites it, so setVolume(-1, max) ends showing
            // "default" even though the bar shows 0.
            volumeSeekBar.setProgress(progress);
            if (progress >= 0)
                volumeText.setText("volume :   " + progress);
            else
                volumeText.setText("volume :   default");
        }
    }

    public void setSoundEnabled(boolean enabled) {
        if (soundSwitch != null) {
            // The volume controls are visible only while sound is enabled.
            if (enabled) {
                volumeSeekBar.setVisibility(View.VISIBLE);
                volumeText.setVisibility(View.VISIBLE);
            } else {
                volumeSeekBar.setVisibility(View.GONE);
                volumeText.setVisibility(View.GONE);
            }
            // setChecked fires onCheckedChanged only when the state actually changes. That handler
            // calls setSoundEnabled again, which no longer changes anything, and notifies the
            // listener; external calls therefore reach the listener too.
            soundSwitch.setChecked(enabled);
        }
    }

    public void setVibrateEnabled(boolean enabled) {
        if (vibrateSwitch != null)
            vibrateSwitch.setChecked(enabled);
    }

    public void setListener(SoundSettingsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One handler serves both switches, telling them apart by identity.
        if (buttonView.equals(soundSwitch)) {
            setSoundEnabled(isChecked);
            if (listener != null)
                listener.onSoundChecked(isChecked);
        } else if (buttonView.equals(vibrateSwitch)) {
            setVibrateEnabled(isChecked);
            if (listener != null)
                listener.onVibrateChecked(isChecked);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int progress1 = seekBar.getProgress();
        // The label tracks every progress change, including programmatic ones, because fromUser is
        // not checked.
        if (seekBar.getId() == RemoteUiResources.Id.sound_seek_bar)
            volumeText.setText("volume :   " + progress1);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // With progress 40 the listener receives 0.4.
        float volumnScale = progress / 100.0f;
        if (listener != null)
            listener.onVolumeChanged(volumnScale);
        volumeText.setText("volume :   " + progress);
    }

    public void hideSettings() {
        // Without an animation the container is hidden at once; otherwise the animation runs, and
        // onAnimationEnd sets the final visibility.
        if (hideAnimation == null) {
            switchContainer.setVisibility(View.GONE);
        } else {
            switchContainer.startAnimation(hideAnimation);
        }
    }

    public void showSettings() {
        // The container is made visible before the animation starts so the show animation runs on
        // a visible view.
        switchContainer.setVisibility(View.VISIBLE);
        if (showAnimation != null) {
            switchContainer.startAnimation(showAnimation);
        }

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Any animation other than showAnimation ends with the container gone. The animation is
        // then cleared from the view and cancelled so nothing stays attached to it.
        if (animation.equals(showAnimation)) {
            switchContainer.setVisibility(View.VISIBLE);
        } else {
            switchContainer.setVisibility(View.GONE);
        }
        switchContainer.clearAnimation();
        animation.cancel();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public interface SoundSettingsListener {
        void onSoundChecked(boolean isChecked);

        void onVibrateChecked(boolean isChecked);

        void onVolumeChanged(float volumeScale);
    }
}
