/*
 * An immutable Serializable holder of a theme's name, image URL, package name and referrer, set
 * once in the constructor and read through getters.
 */
package com.lantavel.theme.preview;

import java.io.Serializable;

/**
 * A theme shown by ThemeDetailActivity, passed in the Intent extra "entity_theme_detail".
 */
public class ThemeEntity implements Serializable {
    /**
     * The version id is fixed, so Java serialization accepts a stored instance as long as the
     * field layout is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String imageUrl;
    private String packageName;
    private String referrer;

    public ThemeEntity(String name, String imageUrl, String packageName, String referrer) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.packageName = packageName;
        this.referrer = referrer;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getReferrer() {
        return referrer;
    }
}
