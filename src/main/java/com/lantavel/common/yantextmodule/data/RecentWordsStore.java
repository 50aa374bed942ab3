/*
 * save overwrites the file with the whole list as one JSON array of strings, and load reads it
 * back in order; the two share only the file format.
 */
package com.lantavel.common.yantextmodule.data;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Saves and loads the recent kaomoji as a JSON array of strings in one file.
 */
public class RecentWordsStore {

    public static void save(String path, ArrayList<String> words) {
        // A null path or list leaves any existing file untouched.
        if (path == null || words == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            JSONArray array = new JSONArray();
            for (String word : words) {
                array.put(word);
            }
            // Opening the stream truncates an existing file, so each save replaces the list.
            out = new FileOutputStream(new File(path));
            out.write(array.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            // Any failure is only printed, so callers cannot tell that a save failed.
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
            }
        }
    }

    /** Returns the saved words, or an empty list when the file is missing or unreadable. */
    public static ArrayList<String> load(String path) {
        ArrayList<String> words = new ArrayList<String>();
        File file = new File(path);
        if (!file.exists()) {
            return words;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at the end of the file, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, len);
            }
            JSONArray array = new JSONArray(new String(bytes.toByteArray(), "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                words.add(array.getString(i));
            }
        } catch (Exception e) {
            // A read or parse error is printed, and the method returns whatever words were added
            // before it, which is an empty list when the JSON did not parse.
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
            }
        }
        return words;
    }
}
