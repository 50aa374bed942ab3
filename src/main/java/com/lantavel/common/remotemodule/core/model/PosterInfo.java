/*
 * Data holder for a poster: its image and icon URLs, pixel size, priority, title, description and
 * an action string, all public fields set through one constructor or left at defaults.
 */
package com.lantavel.common.remotemodule.core.model;

public class PosterInfo {
    public String iconUrl = null;
    public String posterUrl = null;
    public String title = null;
    public String desc = null;
    public String action = null;

    public int priority;
    public int width, height;

    public PosterInfo(String poster, int w, int h, String icon, int priority,
                   String title, String desc, String action) {
        this.posterUrl = poster;
        this.width = w;
        this.height = h;
        this.iconUrl = icon;
        this.priority = priority;
        this.title = title;
        this.desc = desc;
        this.action = action;
    }

    /**
     * Chains to the full constructor, so every string starts null and priority, width and height
     * start at 0.
     */
    public PosterInfo() {
        this(null, 0, 0, null, 0, null, null, null);
    }

    /**
     * Prints the strings only; priority, width and height are left out.
     */
    @Override
    public String toString() {
        return "posterUrl: " + posterUrl + ", iconUrl: " + iconUrl +
                ", title: " + title + ", desc: " + desc + ", action: " + action;
    }
}
