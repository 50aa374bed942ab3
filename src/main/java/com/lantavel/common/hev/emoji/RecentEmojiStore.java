/*
 * Saves recent emoji items as JSON in the app's files dir, in the format EmojiLoader.loadRecent
 * reads, and deletes that file on clear.
 */
package com.lantavel.common.hev.emoji;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentEmojiStore {

    public static final ArrayList<String[]> recentEntries = new ArrayList<>();

    /**
     * Writes {"list":[{uri, code, skins:{uri:code}}]} and replaces the whole file; skins is
     * written only when the item has a skin array. Exceptions while building the JSON come before
     * the file is opened, so the previous file stays as it was.
     */
    public static void save(Context context, ArrayList<EmojiItem> items) {
        String filePath = getFilePath(context);
        if (filePath == null || items == null) return;

        JSONObject rootObj = new JSONObject();
        JSONArray listArray = new JSONArray();
        File file = new File(filePath);
        FileOutputStream fos = null;
        try {
            for (int i = 0; i < items.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("uri", items.get(i).uri);
                obj.put("code", items.get(i).code);
                if (items.get(i).getSkins() != null) {
                    JSONObject skinObj = new JSONObject();
                    for (EmojiItem skin : items.get(i).getSkins()) {
                        // Skins that share a uri collapse into one JSON key.
                        skinObj.put(skin.uri, skin.code);
                    }
                    obj.put("skins", skinObj);
                }
                listArray.put(obj);
            }
            rootObj.put("list", listArray);
            fos = new FileOutputStream(file);
            fos.write(rootObj.toString().getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try { fos.close(); } catch (Exception e) { }
            }
        }
    }

    /**
     * After deletion, loadRecent finds no file and returns an empty list.
     */
    public static void clear(Context context) {
        String filePath = getFilePath(context);
        try {
            new File(filePath).delete();
        } catch (Exception e) {
        }
    }

    /**
     * Same path as EmojiLoader.getRecentPath; the two must stay equal.
     */
    private static String getFilePath(Context context) {
        return context.getFilesDir() + File.separator + "HEVRecentlyEmoji";
    }
}
