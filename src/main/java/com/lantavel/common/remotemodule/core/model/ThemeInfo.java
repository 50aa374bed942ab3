/*
 * Mutable record of one theme: where to preview and fetch it, its package, whether it is installed
 * or in use, and optional colour and style values. ResponseDecoder builds these from JSON.
 * copyFrom overwrites every field from another instance, so a caller can refresh an existing
 * object in place.
 */
package com.lantavel.common.remotemodule.core.model;

public class ThemeInfo {
    public String name;
    public String packageName;
    public String previewUrl;
    public String url;

    public boolean installed;
    public boolean used;
    public boolean internal;

    /**
     * 0 means no colour; decodeThemeListExtended only replaces it with a non-zero parsed value,
     * and iconColor follows the same rule.
     */
    public int color;
    public String style;
    public int iconColor;

    // Extended attributes
    public String tips;
    public String vipTheme;

    /**
     * Sets the three given values, turns all flags off and clears colour and style; tips, vipTheme
     * and url stay null.
     */
    public ThemeInfo(String previewUrl, String pkg, String name) {
        this.previewUrl = previewUrl;
        this.packageName = pkg;
        this.name = name;
        this.installed = false;
        this.used = false;
        this.internal = false;

        this.color = 0;
        this.style = null;
        this.iconColor = 0;
    }
    public ThemeInfo() {
       this(null, null, null);
    }

    /**
     * Copies every field, including url, tips and vipTheme, which the constructors never set.
     * other must not be null, or the first line throws a NullPointerException. String fields end
     * up pointing at the same objects as in other.
     */
    public void copyFrom(ThemeInfo other) {
        this.previewUrl = other.previewUrl;
        this.packageName = other.packageName;
        this.name = other.name;

        this.tips = other.tips;
        this.vipTheme = other.vipTheme;
        this.url = other.url;

        this.installed = other.installed;
        this.used = other.used;
        this.internal = other.internal;

        this.color = other.color;
        this.style = other.style;
        this.iconColor = other.iconColor;
    }

    /**
     * Prints the identity and flag fields only; colours, style, tips and url are left out.
     */
    @Override
    public String toString() {
        return "name: " + name + ", pkg: " + packageName + ", previewSUrl: " + previewUrl +
                ", install: " + installed + ", used: " + used + ", isInternal: " + internal;
    }
}
