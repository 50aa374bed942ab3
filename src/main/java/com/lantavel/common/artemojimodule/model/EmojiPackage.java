/*
 * Groups emoji items under a package name, display name and rank, with an installed flag that both
 * constructors set to true.
 */
package com.lantavel.common.artemojimodule.model;

import java.util.ArrayList;

public class EmojiPackage {
    public String pkgName;
    public String name;
    public int rank;
    public ArrayList<EmojiItem> items;
    public boolean installed;

    public EmojiPackage() {
        this(null, null, 0, null);
    }

    public EmojiPackage(String pkgName, String name, int rank, ArrayList<EmojiItem> items) {
        this.pkgName = pkgName;
        this.name = name; 
        this.rank = rank; 
        this.items = items;
        this.installed = true;
    }

    /**
     * Does not copy installed. Items are copied one by one only when both lists exist, so after
     * clearItems nothing is copied. Null entries are skipped.
     */
    public void copyFrom(EmojiPackage other) {
        if (other == null) return;

        this.pkgName = other.pkgName;
        this.name = other.name;
        this.rank = other.rank;

        if (other.items != null && this.items != null) {
            this.items.clear();
            for (EmojiItem item : other.items) {
                if (item != null) {
                    this.items.add(new EmojiItem(item));
                }
            }
        }
    }

    /**
     * Nulls the list as well, so copyFrom will not refill it until a new list is assigned.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    @Override
    public String toString() {
        int size = 0;
        if (items != null) size = items.size();
        return "pkgName: " + pkgName + ", name: " + name + 
               ", rank: " + rank + ", size: " + size + 
               ", installed: " + installed;
    }
}
