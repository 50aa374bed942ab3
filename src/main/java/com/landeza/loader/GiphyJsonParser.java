/*
 * Pulls image URLs and titles out of a Giphy-style JSON response whose "data" array holds one
 * object per GIF. Image URLs come from data[i].images.<style>.url, where the style is chosen by
 * index into imageKeys. Titles come from data[i].title.
 */
package com.landeza.loader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiphyJsonParser {

    // The order of array's elements is significant, indicate image styles
    private static final String[] imageKeys = {
            "original",
            "fixed_width",
            "fixed_width_small"
    };

    /**
     * Index 1 selects "fixed_width".
     */
    public static ArrayList<String> parseDefaultImageUrls(JSONObject object) {
        return extractImageUrls(object, 1);
    }

    public static ArrayList<String> parseImageUrls(JSONObject object, int urlType) {
        return extractImageUrls(object, urlType);
    }

    private static ArrayList<String> extractImageUrls(JSONObject object, int urlType) {
        final ArrayList<String> list = new ArrayList<String>();
        // urlType must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException here,
        // outside the try.
        final String imageStyleKey = imageKeys[urlType];

        // A missing key or a wrong type stops the loop, and the URLs gathered up to that point are
        // returned, possibly none.
        try {
            JSONArray dataItems = object.getJSONArray("data"); // Giphy items
            for (int i = 0; i < dataItems.length(); i ++) {
                // Get gif item
                JSONObject gifItem = (JSONObject) dataItems.get(i);

                // Get images object from gif item
                JSONObject imGroup = (JSONObject) gifItem.get("images");

                // Get url
                JSONObject imgInfo = (JSONObject) imGroup.get(imageStyleKey);
                String url = imgInfo.getString("url");

                list.add(url);
            }
        } catch (Exception e) {
        }

        return list;
    }

    public static String[] parseTitles(JSONObject object) {
        String[] out = null;

        try {
            JSONArray dataItems = object.getJSONArray("data"); // Giphy items
            out = new String[dataItems.length()];
            for (int i = 0; i < dataItems.length(); i ++) {
                // Get gif item
                JSONObject gifItem = (JSONObject) dataItems.get(i);

                // Get title
                String title = gifItem.getString("title");

                out[i] = title;
            }
        } catch (Exception e) {
            // Unlike the URL parser, any failure discards the titles read so far and yields null;
            // an empty data array gives a zero-length array.
            out = null;
        }

        return out;
    }
}
