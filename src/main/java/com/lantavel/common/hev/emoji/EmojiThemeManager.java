/*
 * Keeps process-wide emoji theme state in static fields: the chosen theme package, persisted in
 * SharedPreferences, plus the theme's context and resources, a code-to-uri map and an emoji
 * typeface. load with KIND_RELOAD builds the map and sets the theme context that getEmojiDrawable
 * and getResourceDrawable rely on; before that, getResourceDrawable returns null. Group and map
 * building use the preparsed config data when it is available for the host package, and otherwise
 * read JSON assets through EmojiLoader.
 */
package com.lantavel.common.hev.emoji;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import com.lantavel.common.hev.util.DrawableUtils;

public class EmojiThemeManager {
	
	private static EmojiData config;
	private static String currentTheme = "";
	private static Context themeContext;
	private static Resources themeResources;
	public static int KIND_FONT = 0;
	public static int KIND_RELOAD = 1;
	
	/**
	 * Upper bound on the recent items that EmojiLoader.loadRecent reads.
	 */
	private static int MAX_COUNT = 30;
	
	public static int getMaxCount() {
		return MAX_COUNT;
	}

	/**
	 * Falls back to the host package name when no theme was stored.
	 */
	public static String getCurrentTheme(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("hev_theme_config", Context.MODE_PRIVATE);
		return sharedPreferences.getString("current_theme", context.getPackageName());
	}

	public static void setCurrentTheme(Context context, String pkgName){
		if(!TextUtils.isEmpty(pkgName)) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("hev_theme_config", Context.MODE_PRIVATE);
			// commit writes synchronously, so the value is stored before this returns.
			sharedPreferences.edit().putString("current_theme", pkgName).commit();
		}
	}

	public static ArrayList<EmojiGroup> loadThemeGroups(Context context){
		ArrayList<EmojiGroup> emojiGroups = null;
		String currentTheme = EmojiThemeManager.getCurrentTheme(context);
		// The theme branch needs the stored theme to differ from the cached currentTheme field and
		// its package to be installed.
		if((!TextUtils.equals(EmojiThemeManager.currentTheme, currentTheme)) && DrawableUtils.packageExists(context, currentTheme)){

			if(TextUtils.equals(EmojiThemeManager.getCurrentTheme(context), context.getPackageName()) && config != null){
				// 本地主题
				emojiGroups = EmojiLoader.loadGroupsFromData(context, currentTheme, null, config);
			} else {
				// 三方主题
				emojiGroups = EmojiLoader.load(context, currentTheme);
			}
		} else {
			// Reached when the stored theme matches the cached name or its package is missing; the
			// stored choice is then overwritten with the host package.
			setCurrentTheme(context, context.getPackageName());
			if(config != null){
				emojiGroups = EmojiLoader.loadGroupsFromData(context, context.getPackageName(), null, config);
			} else {
				emojiGroups = EmojiLoader.load(context, context.getPackageName());
			}
		}
		return emojiGroups;
	}

	/**
	 * KIND_FONT loads ColorEmojiFont.ttf from the theme package's assets when the theme branch
	 * applies and its context can be created, and from the host otherwise; KIND_RELOAD rebuilds
	 * the map. Other type values do nothing.
	 */
	public static void load(Context context, int type, String emojiThemeName){
		Context ctx = context.getApplicationContext();
		if(type == KIND_FONT){
			if (ctx == null) {
				emojiTypeface = null;
			} else {
				String currentTheme = EmojiThemeManager.getCurrentTheme(ctx);
				if((!TextUtils.equals(EmojiThemeManager.currentTheme, currentTheme)) && DrawableUtils.packageExists(ctx, currentTheme)){
					Context themeCtx = DrawableUtils.createPackageContext(ctx, currentTheme);
					if (themeCtx != null) {
						ctx = themeCtx;
					}
				}
				AssetManager assets = ctx.getAssets();
      			  try {
					emojiTypeface = Typeface.createFromAsset(assets, "ColorEmojiFont.ttf");
       			 } catch (Exception e) {
           			 e.printStackTrace();
					emojiTypeface = null;
       			 }
			}
			
		}else if(type == KIND_RELOAD){
			loadEmojiMap(ctx, emojiThemeName);
		}
	}
	
	private static void loadEmojiMap(Context context, String emojiThemeName){
		Context ctx = context.getApplicationContext();
		// The old map instance is emptied in place before it is replaced, so any holder of it sees
		// it empty.
		if (emojiMap != null) {
			emojiMap.clear();
		}
		String currentTheme = EmojiThemeManager.getCurrentTheme(ctx);
		if((!TextUtils.equals(EmojiThemeManager.currentTheme, currentTheme)) && DrawableUtils.packageExists(ctx, currentTheme)){
			// Any exception in this block, e.g. from a null theme context, is swallowed and leaves
			// the map cleared.
			try {
				Context themeContext = DrawableUtils.createPackageContext(ctx, currentTheme);
				EmojiThemeManager.themeContext = themeContext;
				EmojiThemeManager.themeResources = themeContext.getResources();

				if(TextUtils.equals(getCurrentTheme(ctx), context.getPackageName()) && config != null && config.getData()!= null && config.getData().length > 0){
					// 本地自带主题
					emojiMap = EmojiLoader.buildMapFromData(config.getData());
				} else {
					// 三方主题
					if(TextUtils.isEmpty(emojiThemeName)) {
						emojiMap = EmojiLoader.loadEmojiMap(ctx, currentTheme);
					}else{
						// The named asset is read through the host context, because
						// loadEmojiMapByName passes no package.
						emojiMap = EmojiLoader.loadEmojiMapByName(ctx,emojiThemeName);
					}
				}
			} catch (Exception e) {
			}
		} else {
			themeContext = ctx.getApplicationContext();
			themeResources = themeContext.getResources();

			if(config != null && config.getData()!= null && config.getData().length > 0){
				// 本地默认主题
				emojiMap = EmojiLoader.buildMapFromData(config.getData());
			} else {
				if(TextUtils.isEmpty(emojiThemeName)) {
					emojiMap = EmojiLoader.loadEmojiMap(ctx, context.getPackageName());
				}else{
					emojiMap = EmojiLoader.loadEmojiMapByName(ctx, emojiThemeName);
				}
			}
		}
	}
	
	private static Typeface emojiTypeface = null;
	private static HashMap<String, String> emojiMap = null;
	
	/**
	 * Joins the string's code points as lowercase hex separated by '_'; e.g. "AB" (0x41, 0x42)
	 * gives "41_42". offsetByCodePoints treats a surrogate pair as one step. Empty input gives "",
	 * and code must not be null.
	 */
	private static String toHexCode(String code){
		int len = code.length();
		String hex = "";
		if (len > 0) {
			for (int i = 0; i < len; i = code.offsetByCodePoints(i, 1)) {
				if(hex.length() == 0){
					hex = Integer.toHexString(code.codePointAt(i));
				}else{
					hex += ("_" + Integer.toHexString(code.codePointAt(i)));
				}
			}
		}
		return hex;
	}
	
	/**
	 * When a map is held, the uri is looked up by code; only when no map is held does it build the
	 * "emoji_u" + hex name. A code missing from a held map does not fall back to that name.
	 */
	public static Drawable getEmojiDrawable(String code){
		Drawable drawable = null;
		if(emojiMap != null){
			if (emojiMap != null && code != null) {
				String uri = emojiMap.get(code);
				drawable = getResourceDrawable(uri);
			}
		}else{
			String hexCode = toHexCode(code);
			if (!TextUtils.isEmpty(hexCode)) {
		 		String uri = "emoji_u"+hexCode;
	 			drawable = getResourceDrawable(uri);
			}
		}
		return drawable;
	}

	/**
	 * Returns null until loadEmojiMap has set the theme context and resources.
	 */
	public static Drawable getResourceDrawable(String uri){
		if(themeContext != null && themeResources != null){
			return DrawableUtils.loadDrawable(themeContext, themeResources, uri);
		}
		return null;
	}

}
