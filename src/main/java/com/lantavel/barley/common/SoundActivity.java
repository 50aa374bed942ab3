/*
 * Screen for picking the keyboard key-press sound and setting sound, vibration and volume.
 * onCreate sets the layout, and initViews shows a SoundSettingsFragment with this activity
 * registered as its callback, font provider and settings listener. When the fragment reports
 * onLoadFinished, the activity styles it, builds a list of a default entry plus one entry per
 * label/path pair from SoundVibrationSettings, marks the stored sound and pushes the stored switch
 * and volume values. User actions flow back through onThemeSelected and the switch and volume
 * callbacks, which write into SoundVibrationSettings. The poster and fetch-statistics callbacks do
 * nothing here.
 */
package com.lantavel.barley.common;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavel.common.remotemodule.core.model.PositionInfo;
import com.lantavel.common.remotemodule.core.model.PosterInfo;
import com.lantavel.common.remotemodule.core.model.SuggestItem;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.core.drawable.ResourceUtils;
import com.lantavel.common.remotemodule.ui.themestyle.SoundSettingsFragment;
import com.lantavel.common.remotemodule.ui.themestyle.ThemeBaseFragment;
import com.lantavel.common.remotemodule.ui.themestyle.ThemeItemHolder;
import com.lantavel.common.util.FontManager;
import com.lantavel.common.util.FontProvider;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class SoundActivity extends BaseThemeActivity implements FontProvider,
        SoundSettingsFragment.SoundSettingsListener, ThemeBaseFragment.ThemeCallback {
    /**
     * Created in initViews; onLoadFinished returns early while it is null.
     */
    private SoundSettingsFragment themeView;
    /**
     * Created in initViews, shown on each sound pick, and released in onDestroy.
     */
    private ThemePreviewDialog previewDialog = null;
    private SoundVibrationSettings soundSettings;

    /**
     * Parallel lists in which label i describes path i; they are replaced by the settings' lists
     * in onLoadFinished.
     */
    private ArrayList<String> soundNames = null;
    private ArrayList<String> soundValues = null;

    /**
     * Resolved in initViews and passed to the fragment in onLoadFinished, so initViews has to run
     * first.
     */
    private int selectedTextColor = 0, unselectedTextColor = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.LayoutRes.sound_layout);
        this.initViews();

        // Ads start after setContentView because showBanner looks up its container in the content
        // view.
        showBanner("sound");
        preloadFullscreenAd(getApplicationContext());

        // If the intent has no "position" extra, getStringExtra gives null, and string
        // concatenation turns the label into "Sound:onCreate:null".
        String fromPosition = "";
        Intent intent = this.getIntent();
        if(intent != null) {
            fromPosition = intent.getStringExtra("position");
        }
        Analytics.logActivityOpen(this, this.getClass().getName(), "Sound:onCreate:" + fromPosition);
    }

    @Override
    protected void onDestroy() {
        // The superclass tears down ads first; the preview dialog is then released and the field
        // cleared so it is not used again.
        super.onDestroy();
        if (previewDialog != null) {
            previewDialog.release();
            previewDialog = null;
        }
    }

    private void initViews() {
        soundSettings = SoundVibrationSettings.getInstance(this.getApplicationContext());
        soundNames = new ArrayList<>();
        soundValues = new ArrayList<>();

        // The fragment is placed into sound_content, and the cast relies on showFragment returning
        // an instance of the class named here.
        themeView = (SoundSettingsFragment) ThemeBaseFragment.showFragment(this, ResourceIds.IdRes.sound_content,
                SoundSettingsFragment.class.getName());
        // Registering this activity in all three roles routes the fragment's load, font and
        // switch/volume events back here.
        themeView.setCallback(this);
        themeView.setTypefaceListener(this);
        themeView.setListener(this);
        previewDialog = new ThemePreviewDialog(this, false);

        // A null typeface leaves the toolbar title in its default font.
        Typeface typeface = FontManager.getInstance(this).getDokchampTypeface();
        TextView toolBarTitle = findViewById(ResourceIds.IdRes.toolbar_title);
        toolBarTitle.setGravity(Gravity.LEFT);
        toolBarTitle.setText("Sound");
        toolBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        if(typeface != null) {
            toolBarTitle.setTypeface(typeface);
        }

        Toolbar toolbar = findViewById(ResourceIds.IdRes.toolbar);
        toolbar.setNavigationIcon(ResourceIds.DrawableRes.return_icon);
        // The navigation icon only closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selectedTextColor = this.getResources().getColor(
                ResourceIds.ColorRes.remote_theme_item_title_color_selected);
        unselectedTextColor = this.getResources().getColor(
                ResourceIds.ColorRes.remote_theme_item_title_color_unselected);
    }

    /**
     * Called by the fragment once it is ready; every step below needs themeView and the colors
     * resolved in initViews.
     */
    @Override
    public void onLoadFinished() {
        if (themeView == null) {
            return;
        }
        Resources resources = this.getResources();
        Drawable shadowDrawable = null;
        // With the new item layouts, no shadow drawable is passed.
        if (!ThemeBaseFragment.useNewLayout) {
            shadowDrawable = resources.getDrawable(ResourceIds.DrawableRes.theme_item_shadow_bk);
        }
        // The same shadow drawable fills the first two slots, and both are null under the new
        // layout.
        themeView.applyDrawables(shadowDrawable, shadowDrawable, null,
                resources.getDrawable(ResourceIds.DrawableRes.ic_loading),
                resources.getDrawable(ResourceIds.DrawableRes.ic_load_error));

        themeView.applyFlags(true, true, false);
        themeView.applyScale(2.56f, 1.45f);
        themeView.applyFourDrawables(
                resources.getDrawable(
                        ResourceIds.DrawableRes.new_remote_item_click_background),
                resources.getDrawable(
                        ResourceIds.DrawableRes.remote_list_item_selected_line),
                resources.getDrawable(
                        ResourceIds.DrawableRes.new_remote_item_title_background), null);
        themeView.applyTextColors(selectedTextColor, unselectedTextColor);

        // Both loads run before getSoundLabels and getSoundPaths are read below, so the lists
        // reflect them.
        SoundVibrationSettings.getInstance(this.getApplicationContext()).loadOwnSounds();
        SoundVibrationSettings.getInstance(this.getApplicationContext())
                .loadSoundsFromKnownPackages();
        ArrayList<ThemeInfo> themes = new ArrayList<ThemeInfo>();
        // The first entry is always a built-in default, with package name "default" and a preview
        // drawn from this app's own resources.
        ThemeInfo theme = new ThemeInfo();
        theme.packageName = "default";
        theme.name = "Default";
        theme.previewUrl = ResourceUtils.buildUri(
                ResourceIds.DrawableRes.keyboard_sound_default, "drawable", this
                        .getPackageName());
        themes.add(theme);

        soundNames = SoundVibrationSettings.getInstance(this).getSoundLabels();
        soundValues = SoundVibrationSettings.getInstance(this).getSoundPaths();

        // If either list is null, only the default entry is shown.
        if (soundNames != null && soundValues != null) {
            String preFixName = null;
            for (int i = 0; i < soundNames.size(); i++) {
                theme = new ThemeInfo();
                theme.packageName = String.valueOf(soundValues.get(i));
                // Capitalizes only the first letter, so "click" becomes "Click"; the emptiness
                // check guarantees that charAt(0) exists.
                if (!TextUtils.isEmpty(soundNames.get(i))) {
                    preFixName = soundNames.get(i);
                    StringBuilder previewName = new StringBuilder(soundNames.get(i));
                    char first = Character.toUpperCase(previewName.charAt(0));
                    previewName.setCharAt(0, first);
                    theme.name = previewName.toString();
                }

                String currentPackage = null;
                if (theme.packageName != null) {
                    // The text before the first colon is taken as the package that owns the
                    // preview, so "pkg:click" gives "pkg"; a path with no colon is used whole.
                    currentPackage = theme.packageName.split(":")[0];
                }
                // Looks up the drawable "keyboard_sound_" plus the label in that package; a result
                // of 0 means not found, and this app's default sound image is used instead.
                final int previewId = com.lantavel.common.util.ResourceUtils.getResId(
                        getApplicationContext(), "keyboard_sound_" + preFixName, "drawable",
                        currentPackage);
                if (previewId != 0) {
                    theme.previewUrl = ResourceUtils.buildUri(previewId, "drawable", currentPackage);
                } else {
                    theme.previewUrl = ResourceUtils.buildUri(
                            ResourceIds.DrawableRes.keyboard_sound_default, "drawable",
                            this.getPackageName());
                }
                themes.add(theme);
            }
        }
        themeView.loadThemeList("com.lantavel.themestudio", themes);

        // The saved path is marked only after the list is loaded; an empty saved path leaves
        // nothing selected.
        String current = SoundVibrationSettings
                .getKeyboardKeySoundPath(this.getApplicationContext());
        if (!TextUtils.isEmpty(current)) {
            themeView.onThemeSelected(current);
        }
        themes.clear();

        // Runs last, so the fragment receives switch and volume values after its list is in place.
        applyThemeState();
    }

    private void applyThemeState() {
        boolean isSoundOn = soundSettings.isSoundOn();
        boolean isVibrateOn = soundSettings.isVibrateOn();

        themeView.setSoundEnabled(isSoundOn);
        themeView.setVibrateEnabled(isVibrateOn);
        float volumeE = soundSettings.getKeypressVolume();
        // Volume is stored as a fraction but shown as a truncated percent: 0.755 becomes 75.
        int defaultVolume = (int)(volumeE * 100);
        int defaultVibrate = soundSettings.getVibrationDuration();

        themeView.setVolume(defaultVolume, defaultVibrate);
    }

    @Override
    public void onThemeSelected(ThemeInfo theme) {
        // The pick is saved first, then marked in the fragment, then previewed and logged as
        // "name:path", for example "Click:pkg:click".
        SoundVibrationSettings.getInstance(getApplicationContext()).setKeyboardKeySoundPath(this.getApplicationContext(), theme.packageName);
        themeView.onThemeSelected(theme.packageName);
        startSoundTask(theme.name + ":" + theme.packageName, "sound");
    }

    /**
     * No typeface or text size is supplied to the fragment.
     */
    @Override
    public Typeface getDefaultTypeface() {
        return null;
    }

    @Override
    public int getTextSize() {
        return 0;
    }

    @Override
    public void onPosterClicked(SuggestItem info) {
    }

    @Override
    public void onThemeViewBound(ThemeItemHolder holder, PosterInfo position, ImageLoadingListener listener) {
    }

    @Override
    public void onPosterAdsLoaded(ViewGroup viewGroup, PositionInfo info, ImageLoadingListener listener) {
    }

    @Override
    public void onPosterAdsRemoved(ViewGroup viewGroup, PositionInfo info) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onPostersLoaded(ArrayList<SuggestItem> poster) {

    }

    @Override
    public ThemeInfo findTheme(String name) {
        return null;
    }

    @Override
    public void onThemeImageLoaded(String imageUri, boolean success) {
    }

    @Override
    public void onSoundChecked(boolean checked) {
        // Switch changes are written straight into the shared settings object.
        soundSettings.setSoundOn(checked);
    }

    @Override
    public void onVibrateChecked(boolean checked) {
        soundSettings.setVibrateOn(checked);
    }

    @Override
    public void onVolumeChanged(float volumeValue) {
        // Each change is saved first and then passed to playKeySound with the same value.
        soundSettings.setKeypressVolume(volumeValue);
        soundSettings.playKeySound(volumeValue);
    }

    @Override
    public void onThemeImageFetchStats(int fetchTime, int successPercent) {
    }

    @Override
    public void onThemeListFetchTime(long time) {
    }

    @Override
    public void onThemeListFetchStatus(String status) {
    }

    /**
     * Pause and resume are reported to the analytics agent and also logged as open_activity
     * events, with the lifecycle step as the action.
     */
    @Override
    public void onPause() {
        super.onPause();
        com.analytics.agent.AnalyticsAgent.onPause(this);
        Analytics.logActivityOpen(this, this.getClass().getName(), "Sound:onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.analytics.agent.AnalyticsAgent.onResume(this);
        Analytics.logActivityOpen(this, this.getClass().getName(), "Sound:onResume");
    }

    /**
     * Shows the preview dialog and logs the chosen sound as "name:path".
     */
    private void startSoundTask(String key, String type) {
        if (previewDialog != null) {
            previewDialog.show();
        }
        // The preview is logged even when no dialog exists.
        ThemePreviewDialog.logPreviewDetail(this, type, key);
    }
}
