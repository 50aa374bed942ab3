/*
 * Groups a section's type with its suggestions, themes and poster; toString prints only the type.
 */
package com.lantavel.common.remotemodule.core.model;

import java.util.ArrayList;

public class ThemeSection {
    public int type;
    public ArrayList<SuggestItem> suggestions;
    public ThemeInfo[] themes;
    public PosterInfo poster;

    @Override
    public String toString() {
        return "type: " + type;
    }
}
