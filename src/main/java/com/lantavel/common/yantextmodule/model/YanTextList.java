package com.lantavel.common.yantextmodule.model;

import java.util.ArrayList;

/**
 * One kaomoji page: its words and the rows they are laid out in (1, 2 or 4 words a row).
 * A packageName starting with "." marks a fixed group (the recent page), kept across deselect.
 */
public class YanTextList {
    public String packageName;
    public String title;
    /** Click source reported with each tapped word. */
    public String source;
    /** File name under the app's files dir where the words are saved (recent page only). */
    public String fileName;
    public ArrayList<String> words = new ArrayList<String>();
    public ArrayList<String[]> rows = new ArrayList<String[]>();

    public YanTextList() {
    }

    public YanTextList(String packageName, String title, ArrayList<String> words) {
        this.packageName = packageName;
        this.title = title;
        // The click source starts as the package name; set it afterwards to report another.
        this.source = packageName;
        // The given list itself is kept, so later changes to it show here; rows is not rebuilt
        // from it.
        this.words = words;
    }
}
