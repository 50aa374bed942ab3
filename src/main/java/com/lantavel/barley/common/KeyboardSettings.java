/*
 * Keeps one shared keyboard-settings object that reads the chosen theme from the default
 * SharedPreferences and supplies the drawables, colors, boolean flags and typeface taken from that
 * theme. Both the constructor and refresh run loadTheme. loadTheme checks the stored theme name,
 * passes it to ThemeDownloader, and loads a Resources object either from the downloader or from an
 * installed package. getDrawableResource, getColorResource and getBooleanResource look names up in
 * that shared resources field, using the stored theme name as the package. A non-empty custom
 * background path kept by EventLogger switches several methods into a custom-theme mode, and theme
 * changes clear the cached drawables through resetCachedDrawables.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.lantavel.common.util.ResourceUtils;
import com.elbelix.download.ThemeDownloader;

public class KeyboardSettings {
	/**
	 * Preference key under which the selected theme name is stored; getThemeName reads it with ""
	 * as the default and setThemeName writes it.
	 */
	public static String themePrefKey = "pref_keyboard_theme_20140509";
	private static KeyboardSettings instance;
	private static final String[] functionEntryIconPrefixes = {
		"ic_function_entry_settings_", "ic_function_entry_theme_",
		"ic_function_entry_font_", "ic_function_entry_color_emoji_",
		"ic_function_entry_share_", "ic_function_entry_rate_",
		"ic_function_entry_size_"
	};
	private static final String[] hevDataPrefixes = {
		"hevdata_recent_", "hevdata_smileys_",
		"hevdata_animals_", "hevdata_objects_",
		"hevdata_places_", "hevdata_symbols_"
	,"hevdata_delete_"
	};
	
	private Resources resources;
	private Drawable fallbackDrawable;
	private Drawable background;
	private Context appContext;
	/**
	 * Static, so every caller of getKeyDrawables sees the array built by the latest
	 * loadKeyDrawables call, and null before the first call.
	 */
	private static Drawable []keyDrawables;
	
	private SharedPreferences preferences;
	
	/**
	 * Last name passed to setThemeName; it starts null, so the first call always counts as a
	 * change.
	 */
	private String currentTheme = null;
	public boolean themeChanged = false;
	
	private ThemeDownloader themeResolver = ThemeDownloader.getInstance();
	private String fontFileName;
	private Typeface typeface;
	private Drawable cachedDrawable;
	private String keyboardPackage;
	private int keyTextColor;
	private int keyBackgroundColor;
	
	/**
	 * The downloader gets its context and is initialised before loadTheme, because loadTheme asks
	 * it whether the theme is inner and then asks it for that theme's resources.
	 */
	private KeyboardSettings(Context context) {
		themeResolver.setContext(context);
		themeResolver.init();

		this.appContext = context.getApplicationContext();

		preferences = PreferenceManager.getDefaultSharedPreferences(appContext);

		loadTheme(context);
	}

	/**
	 * Double-checked creation: the context of the first caller builds the instance, and contexts
	 * passed on later calls are ignored.
	 */
	public static KeyboardSettings getInstance(Context context) {
		if (instance == null) {
			synchronized (KeyboardSettings.class) {
				if (instance == null) {
					instance = new KeyboardSettings(context);
				}
			}
		}
		return instance;
	}
	
	public void release() {
	}

	/**
	 * Re-runs loadTheme so that resources and typeface follow a theme name that has changed in
	 * preferences.
	 */
	public void refresh(Context context) {
		loadTheme(context);
	}

	/**
	 * If PackageManager is null the method returns before the typeface is reloaded; if the package
	 * lookup throws, resources keeps its previous value.
	 */
	private void loadTheme(Context context) {
		String theme = getThemeName(context);
		if (ThemeDownloader.getInstance().isInnerTheme(theme)) {
			// A stored inner theme that is not downloaded is replaced by "5", which is persisted,
			// and the font and custom background are reset to match it.
			if (!isThemeAvailable(theme)) {
				// fall back to the default theme and its font
				theme = "5";
				setThemeName(context, theme);

				// Passing null makes setFontSelection work out the font from the theme name that
				// was just stored.
				setFontSelection(context, null);
				EventLogger.setValue(EventLogger.KEY_CUSTOM_BACKGROUND_PATH, null);
			}
		}

		selectTheme(theme);
		
		if (themeResolver.isInnerTheme(theme)) {
			resources = themeResolver.loadThemeResources(context, theme);
		} else {
			PackageManager pm = context.getPackageManager();
			if (pm == null)
				return;
			try {
				resources = pm.getResourcesForApplication(theme);
			} catch (Exception e) {

			}			
		}
		// Both font names are "font.ttf" here, so a selection of exactly "font.ttf" loads that
		// asset from the theme resources; any other selection is parsed as "package:file".
		typeface = loadTypeface(getFontSelection(), resources, "font.ttf", "font.ttf");
	
	}

	public static String getTestingUrl(Context context) {
		return "https://play.google.com/apps/testing/"
				+ context.getPackageName();
	}

	public void setHandler(Handler handler) {
		if (handler != null) {
			themeResolver.setHandler(handler);
		}
	}

	public void refreshLibrary() {
		themeResolver.refreshThemes();
	}

	public boolean isThemeAvailable(String themeName) {
		return themeResolver.isThemeDownloaded(themeName);
	}

	public void registerTheme(Context context, String themeName, String themeUrl,
			String imageUrl, String message) {
		themeResolver.showDownloadConfirm(context, themeName, themeUrl, imageUrl, message);
	}

	public void selectTheme(String themeName) {
		themeResolver.chooseSuffix(themeName);
	}

	/**
	 * Any failure, such as null resources or a missing name (id 0 makes getColor throw), is caught
	 * and returns 0, which callers treat as "no color".
	 */
	public int getColorResource(Context context, String attr) {
		int color = 0;
		try {
			int id = resources.getIdentifier(attr, "color", getThemeName(context));
			color = resources.getColor(id);
		} catch (Exception e) {
		}
		return color;
	}
	
	/**
	 * Returns null when the name is missing, and the key builders use that null to try a fallback
	 * name.
	 */
	public Drawable getDrawableResource(Context context, String attr) {
		Drawable dr = null;
		try {
			int id = resources.getIdentifier(attr, "drawable", getThemeName(context));
			dr = resources.getDrawable(id);
		} catch (Exception e) {
		}
		return dr;
	}
	
	/**
	 * Callers must use the returned drawable, because DrawableCompat.wrap may return a new wrapper
	 * object and the tint is set on that wrapper.
	 */
	public Drawable tintDrawable(Drawable dra, int color) {
		dra = DrawableCompat.wrap(dra);
		DrawableCompat.setTint(dra, color);
		return dra;
	}

	/**
	 * Only package themes can answer, so inner themes or an empty name give false; the id > 0
	 * check skips names the theme does not define.
	 */
	public boolean getBooleanResource(Context context, String attr) {
		boolean res = false;
		String pkg = getThemeName(context);
		if (TextUtils.isEmpty(pkg) || (!isPackageTheme(context)))
			return res;
		try {
			int id = resources.getIdentifier(attr, "bool", pkg);
			if (id > 0) res = resources.getBoolean(id);
		} catch (Exception e) {			
		}
		return res;
	}
	
	/**
	 * StateListDrawable uses the first entry whose states match, so the empty state set must come
	 * last to act as the default.
	 */
	public Drawable createFuncKeyDrawable(Context context) {
		StateListDrawable dr = new StateListDrawable();
		Drawable dr_pressed = getDrawableResource(context, "btn_keyboard_key_func_pressed");
		dr.addState(new int[] { android.R.attr.state_pressed}, dr_pressed);
		Drawable dr_normal = getDrawableResource(context, "btn_keyboard_key_func_normal");
		dr.addState(new int[] { }, dr_normal);
		return dr;
	}
	
	/**
	 * Space images fall back to the generic key images when the theme has no space-specific ones.
	 */
	public Drawable createSpaceKeyDrawable(Context context) {
		StateListDrawable dr = new StateListDrawable();
		Drawable dr_pressed = getDrawableResource(context, "btn_keyboard_space_pressed");
		dr_pressed = (dr_pressed != null) ? dr_pressed : getDrawableResource(context, "btn_keyboard_key_pressed");
		dr.addState(new int[] {android.R.attr.state_pressed}, dr_pressed);
		Drawable dr_normal = getDrawableResource(context, "btn_keyboard_space_normal");
		dr_normal = (dr_normal != null) ? dr_normal : getDrawableResource(context, "btn_keyboard_key_normal");
		dr.addState(new int[] {}, dr_normal);
		return dr;
	}
	
	/**
	 * Names are built as "internal_<id>_pressed" and "internal_<id>_normal"; for example, id
	 * "blue" gives "internal_blue_pressed".
	 */
	public Drawable createInternalKeyDrawable(Context context, String id) {
		StateListDrawable dr = new StateListDrawable();
		Drawable dr_pressed = getDrawableResource(context, "internal_" + id + "_pressed");
		dr.addState(new int[] {android.R.attr.state_pressed}, dr_pressed);
		Drawable dr_normal = getDrawableResource(context, "internal_" + id + "_normal");
		dr.addState(new int[] {}, dr_normal);
		return dr;
	}
	
	/**
	 * The function names have no underscore before "func": id "blue" tries
	 * "internal_bluefunc_pressed" and then "internal_blue_pressed".
	 */
	public Drawable createInternalFuncKeyDrawable(Context context, String id) {
		StateListDrawable dr = new StateListDrawable();
		Drawable dr_pressed = getDrawableResource(context, "internal_" + id + "func_pressed");
		dr_pressed = (dr_pressed != null) ? dr_pressed : getDrawableResource(context, "internal_" + id + "_pressed");
		dr.addState(new int[] {android.R.attr.state_pressed}, dr_pressed);
		Drawable dr_normal = getDrawableResource(context, "internal_" + id + "func_normal");
		dr_normal = (dr_normal != null) ? dr_normal : getDrawableResource(context, "internal_" + id + "_normal");
		dr.addState(new int[] {}, dr_normal);
		return dr;
	}
	
	/**
	 * Same scheme with "space": id "blue" tries "internal_bluespace_normal" and then
	 * "internal_blue_normal".
	 */
	public Drawable createInternalSpaceKeyDrawable(Context context, String id) {
		StateListDrawable dr = new StateListDrawable();
		Drawable dr_pressed = getDrawableResource(context, "internal_" + id + "space_pressed");
		dr_pressed = (dr_pressed != null) ? dr_pressed : getDrawableResource(context, "internal_" + id + "_pressed");
		dr.addState(new int[] {android.R.attr.state_pressed}, dr_pressed);
		Drawable dr_normal = getDrawableResource(context, "internal_" + id + "space_normal");
		dr_normal = (dr_normal != null) ? dr_normal : getDrawableResource(context, "internal_" + id + "_normal");
		dr.addState(new int[] {}, dr_normal);
		return dr;
	}
	
	/**
	 * Entries are matched in the order they are added, so the more specific state sets come first.
	 * A key that is single and pressed matches the first entry, not the plain pressed entry near
	 * the end. The final empty set catches every state not listed.
	 */
	public Drawable createKeyDrawable(Context context) {
		StateListDrawable dr = new StateListDrawable();
		Drawable res = getDrawableResource(context, "btn_keyboard_key_func_pressed");
		res = (res != null) ? res : getDrawableResource(context, "btn_keyboard_key_pressed");
		dr.addState(new int[] { android.R.attr.state_single, android.R.attr.state_pressed }, res);
		res = getDrawableResource(context, "btn_keyboard_key_func_normal");
		res = (res != null) ? res : getDrawableResource(context, "btn_keyboard_key_normal");
		dr.addState(new int[] { android.R.attr.state_single }, res);
		res = getDrawableResource(context, "btn_keyboard_key_func_pressed");
		dr.addState(new int[] { android.R.attr.state_active, android.R.attr.state_pressed }, res);
		res = getDrawableResource(context, "btn_keyboard_key_func_normal");
		dr.addState(new int[] { android.R.attr.state_active }, res);
		res = getDrawableResource(context, "btn_keyboard_key_pressed_on");
		res = (res != null) ? res : getDrawableResource(context, "btn_keyboard_key_func_pressed");
		dr.addState(new int[] { android.R.attr.state_checkable, android.R.attr.state_checked, android.R.attr.state_pressed }, res);
		res = getDrawableResource(context, "btn_keyboard_key_pressed_off");
		res = (res != null) ? res : getDrawableResource(context, "btn_keyboard_key_func_pressed");
		dr.addState(new int[] { android.R.attr.state_checkable, android.R.attr.state_pressed }, res);
		res = getDrawableResource(context, "btn_keyboard_key_pressed_on");
		res = (res != null) ? res : getDrawableResource(context, "btn_keyboard_key_func_pressed");
		dr.addState(new int[] { android.R.attr.state_checkable, android.R.attr.state_checked }, res);
		res = getDrawableResource(context, "btn_keyboard_key_pressed_on");
		res = (res != null) ? res : getDrawableResource(context, "btn_keyboard_key_func_normal");
		dr.addState(new int[] { android.R.attr.state_checkable }, res);
		// Uses the app's own transparent drawable, not the theme's resources, so this state never
		// depends on the theme.
		dr.addState(new int[] { android.R.attr.state_empty }, context.getResources().getDrawable(ResourceIds.DrawableRes.transparent));
		res = getDrawableResource(context, "btn_keyboard_space_pressed");
		res = (res != null) ? res : getDrawableResource(context, "btn_keyboard_key_pressed");
		dr.addState(new int[] { android.R.attr.state_first }, res);
		res = getDrawableResource(context, "btn_keyboard_space_normal");
		res = (res != null) ? res : getDrawableResource(context, "btn_keyboard_key_normal");
		dr.addState(new int[] { android.R.attr.state_middle }, res);
		res = getDrawableResource(context, "btn_keyboard_key_pressed");
		dr.addState(new int[] { android.R.attr.state_pressed }, res);
		res = getDrawableResource(context, "btn_keyboard_key_normal");
		dr.addState(new int[] { }, res);
		return dr;
	}
	
	/**
	 * Key names match case-insensitively and key must not be null; both emoji keys share the
	 * smiley icon, and any unknown key returns null.
	 */
	public Drawable getSymbolDrawable(Context context, String key) {
		Drawable res = null;
		if (key.equalsIgnoreCase("delete_key")) {
			res = getDrawableResource(context, "sym_keyboard_delete");
		} else if (key.equalsIgnoreCase("shortcut_key_disabled")) {
			res = getDrawableResource(context, "sym_keyboard_setup");
		} else if (key.equalsIgnoreCase("space_key")) {
			res = getDrawableResource(context, "sym_keyboard_space");
		} else if (key.equalsIgnoreCase("shift_key")) {
			res = getDrawableResource(context, "sym_keyboard_shift");
		} else if (key.equalsIgnoreCase("shift_key_shifted")) {
			res = getDrawableResource(context, "sym_keyboard_shift_locked");
		} else if (key.equalsIgnoreCase("enter_key")) {
			res = getDrawableResource(context, "sym_keyboard_return");
		} else if(key.equalsIgnoreCase("emoji_key")) {
			res = getDrawableResource(context, "sym_keyboard_smiley");
		} else if(key.equalsIgnoreCase("shortcut_key")) {
			res = getDrawableResource(context, "sym_keyboard_voice");
		} else if(key.equalsIgnoreCase("iconShortcutKeyDisabled")) {
			res = getDrawableResource(context, "sym_keyboard_voice_off");
		} else if(key.equalsIgnoreCase("emoji_action_key")) {
			res = getDrawableResource(context, "sym_keyboard_smiley");
		} else if(key.equalsIgnoreCase("search_key")) {
			res = getDrawableResource(context, "sym_keyboard_search");
		}
		return res;
	}
	
	/**
	 * Covers fewer keys than getSymbolDrawable, so keys such as space_key or search_key return
	 * null here.
	 */
	public Drawable getInternalSymbolDrawable(Context context, String key, String id) {		
		Drawable res = null;
		if (key.equalsIgnoreCase("delete_key")) {
			res = getDrawableResource(context, "internal_" + id + "_sym_keyboard_delete");
		} else if (key.equalsIgnoreCase("shift_key")) {
			res = getDrawableResource(context, "internal_" + id + "_sym_keyboard_shift");
		} else if (key.equalsIgnoreCase("shift_key_shifted")) {
			res = getDrawableResource(context, "internal_" + id + "_sym_keyboard_shift_locked");
		} else if (key.equalsIgnoreCase("enter_key")) {
			res = getDrawableResource(context, "internal_" + id + "_sym_keyboard_return");
		} else if (key.equalsIgnoreCase("emoji_action_key")) {
			res = getDrawableResource(context, "internal_" + id + "_sym_keyboard_smiley");
		} else if (key.equalsIgnoreCase("emoji_key")) {
			res = getDrawableResource(context, "internal_" + id + "_sym_keyboard_smiley");
		} else if(key.equalsIgnoreCase("shortcut_key")) {
			res = getDrawableResource(context, "internal_" + id + "_sym_keyboard_voice");
		}
		return res;
	}
	
	/**
	 * The map's keys are TypedArray indices and its values are positions in keys and keyDrawables.
	 * The array is sized by keys.length, so positions not present in the map stay null. A
	 * NotFoundException skips only that entry.
	 */
	public void loadKeyDrawables(TypedArray res, Context context, SparseIntArray map, String []keys) {
		final int count = map.size();
		keyDrawables = new Drawable[keys.length];
		for (int i = 0; i < count; i++) {
			int resId = map.keyAt(i);
			try {
				Drawable dr = res.getDrawable(resId);
				Integer tmp = map.get(resId);
				// The TypedArray image is the default. It is replaced by the package theme's
				// symbol, or, when a custom background is set, by the internal symbol named after
				// keyboardPackage.
				if(isPackageTheme(context)){
					Drawable t_dr = getSymbolDrawable(context, keys[tmp]);
					if(t_dr != null)
						dr = t_dr;
				} else if (hasCustomTheme()) {
					Drawable t_dr = getInternalSymbolDrawable(context, keys[map.get(resId)], getKeyboardPackage());
					if(t_dr != null)
						dr = t_dr;
				}
				setDefaultBounds(dr);
				keyDrawables[map.get(resId)] = dr;
			} catch (NotFoundException e) {
			}
		}
	}
	
	
	public static Drawable[] getKeyDrawables(){
		return keyDrawables;
	}
	/**
	 * A name containing a dot, such as "com.example.theme", counts as a package theme, while "5"
	 * or "" does not.
	 */
	public static boolean isPackageTheme(Context context){
		String theme = getThemeName(context);
		return theme.contains(".");	
	}
	
	/**
	 * Sizing to intrinsic width and height lets the icon be drawn at its natural size without
	 * further layout.
	 */
	private static void setDefaultBounds(Drawable dr) {
		if (dr != null)
			dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
	}
	
	/**
	 * Reads the default preferences on every call, so it always reflects the latest stored name.
	 */
	public static String getThemeName(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(
				context).getString(themePrefKey, "");		
	}
	
	public Typeface getTypeface(){
		return typeface;
	}
	/**
	 * An active custom background forces change handling even when the name is the same. The name
	 * and the reset flag are always written, and commit writes them synchronously.
	 */
	public void setThemeName(Context context, String theme) {
		if(!theme.equals(currentTheme) || hasCustomTheme()){
			currentTheme = theme;
			themeChanged = true;
			resetCachedDrawables();
		}
		PreferenceManager.getDefaultSharedPreferences(context).edit()
		.putString(themePrefKey, theme)
		.putBoolean("pref_theme_theme_reset_flag", true)
		.commit();
		
	}
	
	/**
	 * Setting the flag to true also clears the cached drawables, the same as a real theme change.
	 */
	public void setThemeChanged(boolean b) {
		this.themeChanged = b;
		if (this.themeChanged)
			resetCachedDrawables();
	}
	
	public boolean isThemeChanged() {
		return this.themeChanged;
	}
	
	/**
	 * Kept in a separate "hev_theme_config" file; empty names are ignored, and reading it falls
	 * back to this app's package name.
	 */
	public static void setCurrentTheme(Context context, String themeName) {
		if (!TextUtils.isEmpty(themeName))
			context.getSharedPreferences("hev_theme_config",Context.MODE_PRIVATE).edit()
				.putString("current_theme", themeName)
				.commit();
	}
	
	public static String getCurrentTheme(Context context) {
		SharedPreferences sp = context.getSharedPreferences("hev_theme_config", Context.MODE_PRIVATE);
		return sp.getString("current_theme", context.getPackageName());
	}
	
	/**
	 * The empty default has no ":", so loadTypeface returns null for it.
	 */
	public String getFontSelection(){
		return preferences.getString("pref_key_ttffont_select", "");
	}
	
	/**
	 * With null, the font name comes from the current theme's assets. After saving, the typeface
	 * is reloaded, trying "font.ttf" and then "font.otf".
	 */
	public void setFontSelection(Context context, String selection){
		if (selection == null)
			selection = resolveFontName(context, getThemeName(context), "");
		preferences.edit().putString("pref_key_ttffont_select", selection).commit();
	
		typeface = loadTypeface(selection, resources, "font.ttf", "font.otf");
		
	}

	/**
	 * The resources parameter and the local typeface shadow the fields of the same names, so
	 * loading a font here never replaces the theme resources.
	 */
	private Typeface loadTypeface(String selection, Resources resources, String font1, String font2){
		Typeface typeface = null;
		if (font1.equals(selection)) {
			if (resources != null) {
				try {
					typeface = Typeface.createFromAsset(resources.getAssets(), font1);
				} catch (Exception ex) {
				}
				if (typeface == null) {
					try {
						typeface = Typeface.createFromAsset(resources.getAssets(), font2);
					} catch (Exception ex) {
					}
				}
			}
		} else {
			// For example, "com.example.fonts:fonts/a.ttf" loads asset fonts/a.ttf from that
			// package; a value without ":" gives null.
			if (selection != null) {
				// selection has the form "<package>:<font asset>"
				String tmp[] = selection.split(":");
				if (tmp != null && tmp.length >= 2) {
					String pkgName = tmp[0];
					String fontFile = tmp[1];
					resources = ResourceUtils.getResources(appContext, pkgName);
					if (resources != null) {
						try {
							typeface = Typeface.createFromAsset(resources.getAssets(), fontFile);
						} catch (Exception ex) {
						}
					}
				}
			}
		}
		return typeface;
	}
	
	/**
	 * Caches the result in fontFileName as well as returning it.
	 */
	private String resolveFontName(Context context, String pkg, String path) {
		if (themeResolver.isInnerTheme(pkg)) {
			fontFileName = themeResolver.findFontFile(context, pkg, path);
		} else {
			fontFileName = findFontFileName(context, pkg, path);
		}
			return fontFileName;
	}
	
	/**
	 * Returns null if the package resources cannot be loaded or the listing throws. It returns ""
	 * if neither font is found, and otherwise the last match in listing order, so
	 * ["font.ttf","font.otf"] gives "font.otf".
	 */
	private String findFontFileName(Context context, String pkg, String path) {
		String ret = null;
		PackageManager pm = context.getPackageManager();
		Resources res = null;
		try {
			res = pm.getResourcesForApplication(pkg);
		} catch (Exception e) {
		}
		if (res != null) {
			AssetManager amgr = res.getAssets();
			String files[] = null;
			try {
				files = amgr.list(path);
			} catch (Exception e) {
				return ret;
			}
			if (files.length >= 1) {
				ret = "";
				for (int i = 0; i < files.length; i++) {
					if (files[i].equals("font.ttf")) {
						ret = "font.ttf";
					} else if (files[i].equals("font.otf")) {
						ret = "font.otf";
					}
				}
			} else
				ret = "";
		}
		return ret;
	}
	
	/**
	 * Built once and cached. A custom background image file comes first, then the package theme's
	 * "background", then the TypedArray entry. A null result is not cached, so the next call tries
	 * again.
	 */
	public Drawable getBackgroundDrawable(TypedArray ta, int resId){
		if (background == null) {
			String path = EventLogger.getValue(appContext, EventLogger.KEY_CUSTOM_BACKGROUND_PATH);
			if (!TextUtils.isEmpty(path)) {
				background = new BitmapDrawable(appContext.getResources(), path);
			} else if (isPackageTheme(appContext)) {
				background = getDrawableResource(appContext, "background");
			} else if (ta != null) {
				background =  ta.getDrawable(resId);
			}
		}
		return background;
		
	}
	
	/**
	 * Clearing these makes the next getBackgroundDrawable call rebuild from the current theme.
	 */
	public void resetCachedDrawables() {
		cachedDrawable = null;
		background = null;
		fallbackDrawable = null;
	}
	public void setKeyboardPackage(String keyboardPackage) {
		this.keyboardPackage = keyboardPackage;
	}
	
	public String getKeyboardPackage(){
		return keyboardPackage;
	}
		
	
	/**
	 * The text color is saved with apply, which writes asynchronously, while the background color
	 * is kept only in memory.
	 */
	public void setKeyTextColor(int color) {
		keyTextColor = color;
		preferences.edit().putInt("pref_key_keyboard_key_text_color", keyTextColor).apply();
	}

	public void setKeyBackgroundColor(int color) {
		keyBackgroundColor = color;
	}
	
	public int getKeyBackgroundColor() {
		return keyBackgroundColor;
	}
	
	/**
	 * Recomputed on every call, so theme or preference changes take effect without a refresh.
	 */
	public int getKeyTextColor(Context context) {
		updateKeyTextColor(context);
		return keyTextColor;
	}
	
	/**
	 * With no theme it gives 0. With a custom background it uses the saved color, falling back to
	 * the package theme's keyTextColor when that is 0. With a package theme only, it uses the
	 * theme color.
	 */
	private void updateKeyTextColor(Context context) {
		boolean isPackageTheme = isPackageTheme(context), hasCustomTheme = hasCustomTheme();
		if(!isPackageTheme && !hasCustomTheme){
			keyTextColor = 0;
		} else if (hasCustomTheme) {
			keyTextColor = preferences.getInt("pref_key_keyboard_key_text_color", 0);
			if (isPackageTheme && keyTextColor == 0)
				keyTextColor = getColorResource(context, "keyTextColor");
		} else {
			keyTextColor = getColorResource(context, "keyTextColor");
		}
	}
	
	/**
	 * Custom mode depends only on a non-empty background path stored through EventLogger.
	 */
	public boolean hasCustomTheme() {
		String path_bkg = EventLogger.getValue(appContext, EventLogger.KEY_CUSTOM_BACKGROUND_PATH);
		return !TextUtils.isEmpty(path_bkg);
	}
	
	
	/**
	 * These flags come from getBooleanResource, so they are false for any theme that is not a
	 * package theme.
	 */
	public boolean hasLetterKeyBackground(Context context) {
		return getBooleanResource(context, "has_letter_key_background");
	}
	
	public boolean hasFunctionKeyBackground(Context context) {
		return getBooleanResource(context, "has_function_key_background");
	}
	
	public boolean hasRowBackground(Context context) {
		return getBooleanResource(context, "has_row_background");
	}
	
	public boolean hasLetterKeyColor(Context context) {
		return getBooleanResource(context, "has_letter_key_color");
	}
	
	
	/**
	 * Prefers a drawable such as "keyboard_row_background_2" for row 2, then a color of the same
	 * name; a color of 0 gives null.
	 */
	public Drawable getRowBackground(Context context, int row) {
		Drawable dr = getDrawableResource(context, "keyboard_row_background_" + row);
		if (dr == null) {
			int color = getRowBackgroundColor(context, row);
			if (color != 0) 
				dr = new ColorDrawable(color);
			
		}
		return dr;
	}
	public int getRowBackgroundColor(Context context, int row) {
		return getColorResource(context, "keyboard_row_background_" + row);
	}
	
	/**
	 * A resId of 0 returns null instead of a failed lookup; otherwise it reads the app's own
	 * resources, not the theme's.
	 */
	public String[] getStringArray(int resId) {
		if (resId == 0) return null;
		return appContext.getResources().getStringArray(resId);
	}
	
	/**
	 * A state is added only if its image exists, with pressed before regular, so with neither
	 * image the result has no states.
	 */
	public Drawable getSuggestionFinishDrawable() {
	
		StateListDrawable bg = new StateListDrawable();
		int[] pressed = { android.R.attr.state_pressed },
			regular = new int[] { };
	
		Drawable pressedDrawable = getDrawableResource(
					appContext, "sym_keyboard_suggestion_finish_pressed");
		if (pressedDrawable != null)
			bg.addState(pressed, pressedDrawable);
	
		Drawable regularDrawable = getDrawableResource(
					appContext, "sym_keyboard_suggestion_finish_normal");
		if (regularDrawable != null)
			bg.addState(regular, regularDrawable);
	
		return bg;
	}
}
