/*
 * Reads and writes emoji lists stored as JSON of the form {"list":[{"data":...,"rank":...}]}.
 * loadEmojiList reads bundled lists from assets by combining readAssetFile and parseEmojiList.
 * readOrCreateFile reads disk files, and its string can be passed to parseEmojiList; saveEmojiList
 * writes them back. Every method catches its own exceptions, so a failure shows up as null, an
 * empty string or an empty list rather than a thrown error. No state is kept between calls.
 */
package com.lantavel.common.artemojimodule.model;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmojiJsonStore {
    private static final String logTag = EmojiJsonStore.class.getSimpleName();

    /**
     * Returns null when the asset cannot be read, but an empty list when the JSON is malformed, so
     * callers must check for both.
     */
    public static ArrayList<EmojiItem> loadEmojiList(Context context, String fileName) {
        ArrayList<EmojiItem> itemList = null;

        String jsonString = readAssetFile(context, fileName);
        if(jsonString == null) {
            Log.i(logTag, "read json file error !!");
        } else {
            itemList = parseEmojiList(jsonString);
        }

        return itemList;
    }

    /**
     * Never returns null: text that is not an object with a list array gives an empty list at
     * once. A bad entry is dropped and the rest are kept, so three entries where the second lacks
     * rank give two items. The list keeps the array's order and is not sorted by rank.
     */
    public static ArrayList<EmojiItem> parseEmojiList(String jsonString) {
        ArrayList<EmojiItem> itemList = new ArrayList<EmojiItem>();

        // PARSE JSON ARRAY
        JSONArray jsonArray = null;
        try {
            JSONObject rootObject = new JSONObject(jsonString);
            jsonArray = rootObject.getJSONArray("list");
        } catch(Exception e) {
            e.printStackTrace();
            return itemList;
        }

        // PARSE JSON ARRAY ITEM
        for (int i=0; i<jsonArray.length(); i++) {
            try {
                EmojiItem emojiItem = new EmojiItem();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // data
                emojiItem.data = jsonObject.getString("data");

                // rank
                emojiItem.rank = jsonObject.getInt("rank");
                // Reached only after both fields parse, so a half-filled item never enters the
                // list.
                itemList.add(emojiItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return itemList;
    }


    /**
     * Returns the whole asset decoded as UTF-8, or null if the asset is missing or any step
     * throws. The stream is closed in every case, and an error while closing is ignored.
     */
    public static String readAssetFile(Context context, String filename) {
        InputStream fis = null;
        String fileContent = null;
        try {
            fis = context.getAssets().open(filename);
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer, 0, size);
            fileContent = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            fileContent = null;
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (Exception e) {
            }
        }

        return fileContent;
    }

    /**
     * A missing file is first created holding {"list":[]}, so parsing the first read gives an
     * empty list. Any failure returns "", which parseEmojiList also turns into an empty list
     * because it is not a JSON object.
     */
    public static String readOrCreateFile(String fileName) {
        String fileContent = "";

        try {
            File file = new File(fileName);
            if(!file.exists()) {
                file.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(file);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("list", new JSONArray());
                outputStream.write(jsonObject.toString().getBytes());
                outputStream.close();
            }

            FileInputStream inputStream  = new FileInputStream(file);
            byte[] temp = new byte[1024];
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int len = 0;
            while((len = inputStream.read(temp)) > 0) {
                // Collects raw bytes; the whole content is decoded once with the default charset.
                buffer.write(temp, 0, len);
            }
            inputStream.close();
            fileContent = buffer.toString();
        } catch (Exception e) {
        }

        return fileContent;
    }

    /**
     * Overwrites the whole file in the format parseEmojiList reads, keeping list order, and
     * swallows errors. A null list or element throws before the file is opened, which leaves the
     * old content in place. A null data makes put drop that key, so the entry is skipped when the
     * file is read again.
     */
    public static void saveEmojiList(String fileName, ArrayList<EmojiItem> itemList) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        File file = new File(fileName);

        try {
            for (int i = 0; i < itemList.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("data", itemList.get(i).data);
                object.put("rank", itemList.get(i).rank);
                jsonArray.put(object);
            }

            jsonObject.put("list", jsonArray);
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(jsonObject.toString().getBytes());
            outputStream.close();

            FileInputStream inputStream  = new FileInputStream(file);
            byte[] temp = new byte[1024];
            StringBuilder buffer = new StringBuilder("");
            int len = 0;
            while((len = inputStream.read(temp)) > 0) {
                buffer.append(new String(temp,0,len));
            }
            inputStream.close();
        } catch (Exception e) {
        }
    }
}
