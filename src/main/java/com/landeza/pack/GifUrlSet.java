package com.landeza.pack;

import java.util.ArrayList;

/**
 * Plain holder for a named GIF set: a preview URL plus the URLs in the set.
 */
public class GifUrlSet {

    public String name;
    public String previewUrl;
    public ArrayList<String> urls;
}
