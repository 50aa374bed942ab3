/*
 * Hosts the FontPickerFragment declared in the layout. onCreate gives it a typeface provider, the
 * previously saved font, item drawables and title colors. If one fixed font package is installed,
 * its fonts are loaded; otherwise the picker shows an install hint. A selection is saved to
 * FontPreferences and KeyboardSettings and then goes through trackEvent, which shows the preview
 * dialog created in onCreate and logs it; onDestroy releases that dialog.
 */
package com.lantavel.barley.common;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lantavel.common.util.FontManager;
import com.lantavel.common.util.MarketLauncher;
import com.sms.common.fontpickermodule.FontPickerFragment;

public class FontActivity extends BaseThemeActivity implements FontPickerFragment.OnFontSelectListener {
    /**
     * Looked up by id in onCreate and used immediately, so the layout must declare the fragment at
     * font_picker_content.
     */
    protected FontPickerFragment fontPicker;
    private int selectedTitleColor = 0;
    private int unselectedTitleColor = 0;
    /**
     * Created in onCreate, then released and set to null in onDestroy; trackEvent checks it for
     * null.
     */
    private ThemePreviewDialog previewDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes.font_picker_layout);
        selectedTitleColor = getResources().getColor(ResourceIds.ColorRes.remote_theme_item_title_color_selected);
        unselectedTitleColor = getResources().getColor(ResourceIds.ColorRes.remote_theme_item_title_color_unselected);
        fontPicker = (FontPickerFragment) getSupportFragmentManager().findFragmentById(ResourceIds.IdRes.font_picker_content);
        fontPicker.setStyleProvider(new FontPickerFragment.FontStyleProvider() {
            @Override
            public Typeface getTypeface() {
                // Each call asks the FontManager singleton for the typeface used to draw the
                // picker's entries. getTextSize below returns 0.
                return FontManager.getInstance(getApplicationContext()).getBrowauTypeface();
            }

            @Override
            public int getTextSize() {
                return 0;
            }
        });
        fontPicker.setOnFontSelectListener(this);
        // Restores the selection saved under "pref_key_ttffont_select", the same key that
        // onFontSelected writes.
        fontPicker.setSelectedFont(FontPreferences.getInstance(this).getPreference("pref_key_ttffont_select"));
        Resources resources = getResources();
        fontPicker.setItemDrawables(resources.getDrawable(ResourceIds.DrawableRes.new_remote_item_click_background),
                resources.getDrawable(ResourceIds.DrawableRes.remote_list_item_selected_line),
                null
        );
        fontPicker.setTitleColors(selectedTitleColor, unselectedTitleColor);
        // The installed check decides both settings: when installed, the hint is hidden and the
        // package's fonts are loaded; when not installed, the hint is shown and nothing is loaded.
        boolean hasFont = MarketLauncher.isAppInstalled(getApplicationContext(), "com.crazygame.keyboard.font");
        fontPicker.setShowInstallHint(!hasFont);
        if (hasFont) {
            fontPicker.loadFontPackage("com.crazygame.keyboard.font");
        }
        FontActivity.this.showBanner("font");
        preloadFullscreenAd(getApplicationContext());

        String fromPage = "";
        if (getIntent() != null) {
            // Can end as null when the intent has no "position" extra, and the onCreate log label
            // then ends in "null".
            fromPage = getIntent().getStringExtra("position");
        }
        previewDialog = new ThemePreviewDialog(FontActivity.this, true);
        TextView title = findViewById(ResourceIds.IdRes.toolbar_title);
        title.setGravity(Gravity.LEFT);
        title.setText("Fonts");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.f);
        Toolbar toolbar = FontActivity.this.findViewById(ResourceIds.IdRes.toolbar);
        toolbar.setNavigationIcon(ResourceIds.DrawableRes.return_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Analytics.logActivityOpen(FontActivity.this, this.getClass().getName(),"Font Font:onCreate:"+fromPage);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (previewDialog != null) {
            previewDialog.release();
            previewDialog = null;
        }
    }
    @Override
    public void onFontSelected(String font) {
        // A null font is ignored. Otherwise it is saved first, then shown as selected, then
        // applied to the keyboard settings, and only then tracked.
        if (font == null) {
            return;
        }
        FontPreferences.getInstance(FontActivity.this).saveFont("pref_key_ttffont_select", font);
        fontPicker.setSelectedFont(font);
        KeyboardSettings.getInstance(getApplicationContext()).setFontSelection(getApplicationContext(), font);

        trackEvent(font, "font");
    }

    @Override
    public boolean shouldHandleFont(String font, String label) {
        // Returns false for every font and label.
        return false;
    }

    /**
     * Shows the preview dialog when it still exists, then logs the selection.
     */
    protected void trackEvent(String label, String eventCategory) {
        if (previewDialog != null) {
            previewDialog.show();
        }
        ThemePreviewDialog.logPreviewDetail(FontActivity.this, eventCategory, label);
    }
    @Override
    public void onPause() {
        super.onPause();
        com.analytics.agent.AnalyticsAgent.onPause(FontActivity.this);
        Analytics.logActivityOpen(FontActivity.this, this.getClass().getName(),"Font:onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.analytics.agent.AnalyticsAgent.onResume(FontActivity.this);
        Analytics.logActivityOpen(FontActivity.this, this.getClass().getName(),"Font:onResume");
    }
}
