package com.landeza.pack;

import java.util.ArrayList;

/**
 * Plain holder for a named GIF set: the search URL that fills it plus the URLs in the set.
 */
public class GifUrlSet {

    public String name;
    public String searchUrl;
    public ArrayList<String> urls;
}
