/*
 * Immutable holder that carries one boolean value as an object.
 */
package com.lantavel.oneemoji.latin.settings;

public class BooleanFlag {
    public final boolean enabled;

    public BooleanFlag(final boolean enabled) {
        this.enabled = enabled;
    }
}
