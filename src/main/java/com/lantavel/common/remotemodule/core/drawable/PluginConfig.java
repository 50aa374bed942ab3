/*
 * Lists plugin package names by kind: font, sound, emoji and sticker, plus exclusion lists that
 * start empty. Two static helpers test whether a package contains a named drawable resource. A
 * single shared instance holds two cached lists of application and package info. clear() empties
 * and drops those lists, and release() drops the instance itself so that the next getInstance()
 * builds a new one.
 */
package com.lantavel.common.remotemodule.core.drawable;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.List;

public class PluginConfig {
    /**
     * These arrays are public, static and not final, so any caller can replace or edit them for
     * the whole process.
     */
    public static String[] fontPackages = {"com.monotype.android.font","com.crazygame.keyboard.font"};

    public static String[] soundPackages = {"com.lantavel.application.sound.sounddownload"};

    /**
     * Empty, so membership checks against it match nothing until entries are added.
     */
    public static String[] excludedPackages = {
    };

    public static String[] excludedEmojiPackages = {};

    public static String[] emojiPackages = {
        "com.crazygame.emojiplugin.twemoji",
        "com.crazygame.emojiplugin.samemoji",
        "com.crazygame.emojiplugin.emojione",
        "com.crazygame.emojiplugin.os7emoji",
        "com.crazygame.emojiplugin.newemojione",
        "com.crazygame.emojiplugin.newtwemoji",
        "com.monotype.android.font.myemoji",
        "com.mms.emojiplugin.cuteemoji",
        "com.emojiplugin.coloremoji.emojione",
        "com.emojiplugin.coloremoji.twemoji",
        "com.emojiplugin.coloremoji.googleemoji",
        "com.emojiplugin.coloremoji.samsungemoji",
        "com.emojiplugin.coloremoji.twitter",
        "com.hevdata.emojione",
        "com.hevdata.facebookemoji",
        "com.hevdata.googleemoji",
        "com.hevdata.htcemoji",
        "com.hevdata.lgemoji",
        "com.hevdata.microsoftemoji",
        "com.hevdata.mozillaemoji",
        "com.hevdata.samsungemoji",
        "com.hevdata.twemoji",
        "com.hevdata.coloremoji10",
        "com.hevdata.coloremoji9",
        "com.hevdata.coloremoji6",
        "com.hevdata.emojidex",
        "com.hevdata.whatsappemoji",
        "com.hevdata.androido",
        "com.hevdata.anineemoji",
	    "com.lantavel.emojiplugin.emojione",
	    "com.lantavel.emojiplugin.twemoji",
	    "com.lantavel.emojiplugin.samemoji",
    };

    public static String[] stickerPackages = {
        "com.sticker.plugin.bunny",
        "com.sticker.plugin.dango",
        "com.sticker.plugin.exaggeration",
        "com.sticker.plugin.flat",
        "com.sticker.plugin.football",
        "com.sticker.plugin.neo",
        "com.sticker.plugin.newyear",
        "com.sticker.plugin.pandanewyear",
        "com.sticker.plugin.panda",
        "com.sticker.plugin.pinkemoji",
        "com.sticker.plugin.santa",
        "com.sticker.plugin.twittersticker",
        "com.sticker.plugin.unclegif",
        "com.sticker.plugin.uncle",
        "com.sticker.plugin.valentines",
    };

    private static PluginConfig instance = new PluginConfig();

    /**
     * Recreates the instance only after release() has nulled it; callers still holding the old
     * reference keep a separate, detached object.
     */
    public static PluginConfig getInstance() {
        if (instance == null) {
            instance = new PluginConfig();
        }
        return instance;
    }

    public static boolean hasPreviewImage(Context context, String packageName) {
        // Only a positive id counts as present, so a lookup result of 0 or below means the package
        // has no "preview_img" drawable.
        return com.lantavel.common.util.ResourceUtils.getResId(context, "preview_img", "drawable", packageName) > 0;
    }

    public static boolean hasStickerAppIcon(Context context, String packageName) {
        return com.lantavel.common.util.ResourceUtils.getResId(context, "sticker_app_icon", "drawable", packageName) > 0;
    }

    private List<ApplicationInfo> applicationInfos;

    private List<PackageInfo> packageInfos;

    public void clear() {
        // Emptying before nulling also empties the same list objects for anyone who still holds
        // them; the null checks let clear() run twice safely.
        if (applicationInfos != null) applicationInfos.clear();
        if (packageInfos != null) packageInfos.clear();


        applicationInfos = null;
        packageInfos = null;
    }

    public void release() {
        instance = null;
    }

}
