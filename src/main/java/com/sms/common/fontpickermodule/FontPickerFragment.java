/*
 * Builds a scrolling list of font files found in asset folders and lets the user pick one. Fonts
 * are gathered into the parallel lists values and labels, first from this app's fonts folder and
 * then from each package passed to loadFontPackage, whether it is loaded before or after the view
 * exists. refresh rebuilds every row from those lists and the current selection, colours and
 * style, so each setter calls it; it does nothing until onCreateView has created the list layout.
 * A row's tag is its index into the lists, which onClick uses to hand the matching value to the
 * listener.
 */
package com.sms.common.fontpickermodule;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lantavel.barley.common.R;
import com.lantavel.common.util.MarketLauncher;
import com.lantavel.common.util.ResourceUtils;

import java.util.ArrayList;

/**
 * A list of fonts to choose from: the app's own assets/fonts, then those of font packages loaded
 * with loadFontPackage. Each row shows its label in its own typeface; a tap hands the value
 * "<package>:<asset path>" to the listener. An install hint row can point at the font package.
 */
public class FontPickerFragment extends Fragment implements View.OnClickListener {

    public interface OnFontSelectListener {
        void onFontSelected(String font);

        /** True when the listener has dealt with the font itself. */
        boolean shouldHandleFont(String font, String label);
    }

    public interface FontStyleProvider {
        Typeface getTypeface();

        int getTextSize();
    }

    /** The font package the install hint opens in the store. */
    public static final String FONT_PACKAGE = "com.crazygame.keyboard.font";

    /**
     * Each value is "<package>:<asset path>" and appears once; labels holds the matching display
     * name at the same index.
     */
    private final ArrayList<String> values = new ArrayList<>();
    private final ArrayList<String> labels = new ArrayList<>();
    /**
     * Packages given to loadFontPackage. onCreateView scans them again, and the duplicate check on
     * values keeps a second scan from adding rows twice.
     */
    private final ArrayList<String> loadedPackages = new ArrayList<>();
    private OnFontSelectListener listener;
    private FontStyleProvider styleProvider;
    private String selectedFont;
    private Drawable clickBackground;
    private Drawable selectedLine;
    /**
     * The defaults are opaque black for the chosen font and opaque grey for the others until
     * setTitleColors changes them.
     */
    private int selectedColor = 0xff000000;
    private int unselectedColor = 0xff808080;
    private boolean showInstallHint;
    private LinearLayout listLayout;
    private TextView installHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scrollView = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        installHint = new TextView(context);
        installHint.setText(R.string.font_picker_get_more);
        installHint.setGravity(Gravity.CENTER);
        installHint.setPadding(0, dp(12), 0, dp(12));
        installHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketLauncher.openMarket(v.getContext(), FONT_PACKAGE);
            }
        });
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(installHint);
        content.addView(listLayout);
        scrollView.addView(content);
        // The app's own fonts come first and only from fonts/, while other packages are searched
        // at the asset root and in fonts/.
        addPackageFonts(context, context.getPackageName(), "fonts");
        for (int i = 0; i < loadedPackages.size(); i++)
            addPackageFonts(context, loadedPackages.get(i), "");
        refresh();
        return scrollView;
    }

    public void setOnFontSelectListener(OnFontSelectListener listener) {
        this.listener = listener;
    }

    public void setStyleProvider(FontStyleProvider provider) {
        this.styleProvider = provider;
        refresh();
    }

    public void setSelectedFont(String font) {
        this.selectedFont = font;
        refresh();
    }

    public void setItemDrawables(Drawable clickBackground, Drawable selectedLine, Drawable unused) {
        this.clickBackground = clickBackground;
        this.selectedLine = selectedLine;
        refresh();
    }

    public void setTitleColors(int selected, int unselected) {
        this.selectedColor = selected;
        this.unselectedColor = unselected;
        refresh();
    }

    public void setShowInstallHint(boolean show) {
        this.showInstallHint = show;
        refresh();
    }

    /** Adds the fonts in a package's assets (the root and fonts/) to the list. */
    public void loadFontPackage(String packageName) {
        if (packageName == null || loadedPackages.contains(packageName))
            return;
        loadedPackages.add(packageName);
        // Before the view exists the package is only remembered, and onCreateView scans it later.
        if (listLayout != null) {
            addPackageFonts(listLayout.getContext(), packageName, "");
            refresh();
        }
    }

    private void addPackageFonts(Context context, String packageName, String dir) {
        Resources resources = ResourceUtils.getResources(context, packageName);
        if (resources == null)
            return;
        AssetManager assets = resources.getAssets();
        // An empty dir means both the asset root ("") and fonts/.
        String[] dirs = dir.length() > 0 ? new String[]{dir} : new String[]{"", "fonts"};
        for (String d : dirs) {
            String[] names;
            try {
                names = assets.list(d);
            } catch (Exception e) {
                // A folder that can't be listed is skipped, so the other folders and packages are
                // still scanned.
                continue;
            }
            if (names == null)
                continue;
            for (String name : names) {
                String lower = name.toLowerCase();
                // Only .ttf and .otf files are kept, matched without regard to case, e.g. Sans.TTF
                // is kept.
                if (!lower.endsWith(".ttf") && !lower.endsWith(".otf"))
                    continue;
                // A file at the root has no folder prefix: fonts/Sans.ttf in package a.b becomes
                // "a.b:fonts/Sans.ttf", while Root.otf becomes "a.b:Root.otf".
                String path = d.length() > 0 ? d + "/" + name : name;
                String value = packageName + ":" + path;
                if (!values.contains(value)) {
                    values.add(value);
                    // labelOf drops the folder and the extension, so fonts/Sans.ttf is labelled
                    // Sans.
                    labels.add(FontPicker.labelOf(path));
                }
            }
        }
    }

    private void refresh() {
        if (listLayout == null)
            return;
        Context context = listLayout.getContext();
        installHint.setVisibility(showInstallHint ? View.VISIBLE : View.GONE);
        // The provider's typeface is applied only to the install hint; each row uses its own font.
        Typeface hintTypeface = styleProvider != null ? styleProvider.getTypeface() : null;
        if (hintTypeface != null)
            installHint.setTypeface(hintTypeface);
        int textSize = styleProvider != null ? styleProvider.getTextSize() : 0;
        // Every row is rebuilt and every typeface loaded again on each call.
        listLayout.removeAllViews();
        for (int i = 0; i < values.size(); i++) {
            String value = values.get(i);
            boolean selected = value.equals(selectedFont);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setTag(i);
            row.setOnClickListener(this);
            // Each row gets its own copy of the background from the constant state, since one
            // Drawable shared by several views would also share its pressed state.
            if (clickBackground != null && clickBackground.getConstantState() != null)
                row.setBackground(clickBackground.getConstantState().newDrawable());
            TextView label = new TextView(context);
            label.setText(labels.get(i));
            label.setPadding(dp(16), dp(14), dp(16), dp(14));
            label.setTextColor(selected ? selectedColor : unselectedColor);
            // No provider, or a text size of 0 or less, falls back to 18sp.
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize > 0 ? textSize : 18);
            Typeface typeface = FontPicker.getTypeface(context, value);
            // A font that fails to load keeps the default typeface, so its row is still shown.
            if (typeface != null)
                label.setTypeface(typeface);
            row.addView(label);
            if (selected && selectedLine != null) {
                View line = new View(context);
                line.setBackground(selectedLine);
                row.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(3)));
            }
            listLayout.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof Integer) || listener == null)
            return;
        int index = (Integer) tag;
        // The range check keeps a stale or foreign tag from reading past the end of the lists.
        if (index < 0 || index >= values.size())
            return;
        // onFontSelected is called only when shouldHandleFont returns false, that is, when the
        // listener has not dealt with the font itself.
        if (!listener.shouldHandleFont(values.get(index), labels.get(index)))
            listener.onFontSelected(values.get(index));
    }

    private int dp(int value) {
        // Converts dp to whole pixels by truncation, e.g. 12dp at density 1.5 is 18 px; it uses
        // the fragment's resources, so the fragment must be attached.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
