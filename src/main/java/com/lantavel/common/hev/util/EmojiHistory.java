/*
 * Keeps a per-emoji usage count in a cache file and turns it into ranked EmojiItem lists.
 * saveEntry appends one JSON entry as a serialized String. readHistoryFile joins all the strings
 * into a JSON array, and loadEntries sums the counts per coding and sorts them from high to low
 * for getFrequentEntries and toEmojiItems. refresh, at most once per day, rewrites the file with
 * one merged entry per coding. The static fields are shared: loadEntries reloads codingMap for the
 * current theme on every call, and getEmojis refills the same emojiItems list each time.
 */
package com.lantavel.common.hev.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.lantavel.common.hev.emoji.EmojiItem;
import com.lantavel.common.hev.emoji.EmojiLoader;
import com.lantavel.common.hev.emoji.EmojiThemeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmojiHistory {
    /**
     * Default codings for getEmojis, created on first use and kept in this static field.
     */
    public static List<String> emojiList;
    /**
     * Reused by getEmojis, so a list returned earlier changes on the next call.
     */
    public static List<EmojiItem> emojiItems;
    /**
     * Maps a coding to the string passed as the first EmojiItem argument; only codings found here
     * are counted or shown.
     */
    public static HashMap<String,String> codingMap;


    public static void saveEntry(Context context, String coding, int codingFrequency){
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        File dir,file;

        // deleteHistory and readHistoryFile use the same directory rule, so all three find the
        // same file only while the external storage state stays the same.
        dir = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED) ? context.getExternalCacheDir() : context.getCacheDir();
        try {
            JSONObject jsonEntry = new JSONObject();
            jsonEntry.put("coding", coding);
            jsonEntry.put("codingFrequency", codingFrequency);
            // The trailing comma lets readHistoryFile join entries by plain concatenation.
            // Example: coding "X" with count 3 is stored as {"coding":"X","codingFrequency":3}
            // followed by a comma.
            String entry = jsonEntry.toString() + ",";
            file = new File(dir, "EmojiBar.json");
            boolean exists = file.exists();
            //Write
            fos = new FileOutputStream(file, true);
            oos = new ObjectOutputStream(fos);
            if(exists) {
                // drop the stream header just written so the entries stay in one readable stream
                FileChannel outChan = fos.getChannel();
                // An ObjectOutputStream writes a 4-byte stream header when it is created; in
                // append mode the channel sits at the end of the file, so cutting 4 bytes removes
                // only the header just added.
                outChan.truncate(outChan.position() - 4);
            } else {
                file.createNewFile();
            }
            oos.writeObject(entry);
        } catch (Exception e) {
            // Every failure is only printed, so the caller is not told when an entry is lost.
            e.printStackTrace();
        } finally {
            if (fos != null) try { fos.close(); } catch (IOException e) { e.printStackTrace(); }
            if (oos != null) try { oos.close(); } catch (IOException e) { e.printStackTrace(); }
        }

    }

    public static List<Map.Entry<String, Integer>> getFrequentEntries(Context context){
        List<Map.Entry<String, Integer>> entriesList = loadEntries(context);
        List<Map.Entry<String, Integer>> frequentEntriesList = null;
        if(entriesList == null)
            return frequentEntriesList;
        else
            frequentEntriesList = new ArrayList<Map.Entry<String, Integer>>();

        for(int i = 0; i < entriesList.size();i++){
           // The kept entries carry the summed count, and only counts of 11 or more pass; the
           // high-to-low order from loadEntries is kept.
           if( entriesList.get(i).getValue()>10)
               frequentEntriesList.add(entriesList.get(i));
        }
        return frequentEntriesList;

    }

    public static List<EmojiItem> getEmojis(Context context){
        if(emojiItems == null)
            emojiItems = new ArrayList<EmojiItem>();
        else
            emojiItems.clear();

        // codingMap is loaded here only when it is still null, so this may use a map from an
        // earlier theme until loadEntries reloads it.
        if (codingMap == null) {
            String theme = EmojiThemeManager.getCurrentTheme(context);
            codingMap = EmojiLoader.loadEmojiMap(context.getApplicationContext(), theme);
        }

        // Ten fixed codings, used as the default set.
        if(emojiList==null){
            emojiList = new ArrayList<String>();
            emojiList.add("\uD83D\uDE02");
            emojiList.add("\u2764");
            emojiList.add("\uD83D\uDE2D");
            emojiList.add("\uD83D\uDE0D");
            emojiList.add("\uD83D\uDE18");
            emojiList.add("\uD83D\uDE44");
            emojiList.add("\uD83D\uDC80");
            emojiList.add("\uD83D\uDE0A");
            emojiList.add("\uD83D\uDE2B");
            emojiList.add("\uD83E\uDD14");
        }


        for(String emoji: emojiList){
            // Codings missing from the current map are skipped, so fewer than ten items may come
            // back.
            if(codingMap.containsKey(emoji)){
                emojiItems.add(new EmojiItem(codingMap.get(emoji), emoji));
            }
        }
        return emojiItems;
    }

    public static void refresh(Context context){

        // shouldUpdate also stores the new timestamp when it returns true, so a second call on the
        // same day does nothing.
        if(shouldUpdate(context)){
            List<Map.Entry<String, Integer>> entriesList = loadEntries(context);
            // A missing, empty or unreadable history gives null and leaves the file untouched.
            if(entriesList == null)
                return;
            else{
                // The file is deleted before the rewrite, so each coding ends up with one entry
                // holding its summed count, and codings not in the current theme map are dropped.
                // Example: entries X:3 and X:5 become a single X:8.
                deleteHistory(context);
                for(int i=0;i<entriesList.size();i++){
                    String key = entriesList.get(i).getKey();
                    Integer frequency = entriesList.get(i).getValue();
                    // The key has the form "<mapped value>,<coding>", so index 1 is the coding.
                    saveEntry(context, key.split(",")[1], frequency);
                }
            }
        }
    }

    public static List<EmojiItem> toEmojiItems(List<Map.Entry<String, Integer>> entriesList){
        List<EmojiItem> emojiItems = null;
        if (entriesList == null ){
            return emojiItems;
        }
        else{
            emojiItems = new ArrayList<EmojiItem>();
            for(int i = 0; i < entriesList.size();i++){
                String entry = entriesList.get(i).getKey();
                String splits[] = entry.split(",");
                // splits[0] is the mapped value and splits[1] is the coding, both taken from the
                // key built in loadEntries.
                emojiItems.add(new EmojiItem(splits[0], splits[1]));
            }
        }
        return emojiItems;
    }

    private static List<Map.Entry<String, Integer>> loadEntries(Context context) {
        List<Map.Entry<String, Integer>> list = null;


        String theme = EmojiThemeManager.getCurrentTheme(context);
        codingMap = EmojiLoader.loadEmojiMap(context.getApplicationContext(), theme);

        // readHistoryFile returns null when the file is missing, and an empty or partial string
        // when reading fails; each of these makes the JSONArray step throw, which is caught and
        // gives null.
        String jsonResults = readHistoryFile(context, "EmojiBar.json");
        HashMap<String, Integer> codingFrequencyMap= new HashMap<String, Integer>();

        try{
            JSONArray jsonArray = new JSONArray(jsonResults);
            // An empty array gives null, while entries whose codings are all unknown give an empty
            // list.
            if(jsonArray.length() == 0)
                return list;

            for(int i = 0; i < jsonArray.length(); i++){
                JSONObject obj = jsonArray.getJSONObject(i);
                String emojiStr = obj.get("coding").toString();
                if(codingMap.containsKey(emojiStr)){
                    // Each key joins the mapped value and the coding with a comma, so repeated
                    // entries for one coding add up; for example, counts 3 and 5 give 8.
                    String key = codingMap.get(emojiStr)+","+obj.get("coding").toString();
                    int frequency = Integer.valueOf(obj.get("codingFrequency").toString());
                    if(!codingFrequencyMap.containsKey(key)) {
                        codingFrequencyMap.put(key, frequency);
                    }
                    else{
                        int ori_frequency = codingFrequencyMap.get(key);
                        codingFrequencyMap.put(key, ori_frequency + frequency);
                    }
                }
            }

            list = sortByFrequency(codingFrequencyMap);
            return list;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private static ArrayList<Map.Entry<String, Integer>> sortByFrequency(HashMap<String,Integer> unsortedMap){
        ArrayList<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(unsortedMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> entry1, Map.Entry<String, Integer> entry2) {
                // Subtracting entry1 from entry2 sorts by count from highest to lowest; ties keep
                // the HashMap's iteration order because the sort is stable.
                return entry2.getValue()-entry1.getValue();
            }
        });
        return list;
    }

    private static void deleteHistory(Context context){
        File dir,file;


        // Uses the same directory rule as saveEntry; a missing file is simply left alone.
        dir = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED) ? context.getExternalCacheDir() : context.getCacheDir();
        file = new File(dir, "EmojiBar.json");
        if(!file.exists())
        {
            return;
        }
        file.delete();

    }

    private static String readHistoryFile(Context context, String fileName){
        String jsonResults = "";
        FileInputStream fis = null;
        ObjectInputStream is = null;
        File dir,file;


        dir = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED) ? context.getExternalCacheDir() : context.getCacheDir();
        file = new File(dir, fileName);
        try {
            if(!file.exists())
            {
                return null;
            }
            fis = new FileInputStream(file);
            is = newStringOnlyInputStream(fis);
            // All serialized Strings are read and joined while the file still has bytes left.
            while (fis.available() > 0) {
                jsonResults += (String) is.readObject();
            }
            // Dropping the last comma and adding brackets turns the chain into one JSON array, so
            // "{a},{b}," becomes "[{a},{b}]".
            jsonResults = jsonResults.substring(0, jsonResults.length()-1);
            jsonResults = "[" + jsonResults + "]";

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) try { fis.close(); } catch (IOException e) { e.printStackTrace(); }
            if (is != null) try { is.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        return jsonResults;
    }

    private static ObjectInputStream newStringOnlyInputStream(InputStream in) throws IOException {
        // Only String objects are resolved and proxy classes are always refused, so any other
        // object in the file stops the read with an InvalidClassException.
        return new ObjectInputStream(in) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!String.class.getName().equals(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in history file");
                }
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                throw new InvalidClassException("Unexpected proxy class in history file");
            }
        };
    }

    private static boolean shouldUpdate(Context context){


        //Get the current time
        Long tsLong = System.currentTimeMillis();
        //Get the stored last updating time
        Long storedUpdateLong = PreferenceManager.getDefaultSharedPreferences(context).getLong("key_emoji_data_update_time", 0);

        // A stored value of 0 means no timestamp has been saved yet: the current time is stored,
        // and no update runs on that first call.
        if( storedUpdateLong == 0){
            //First time, store the current time as the last updating time
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("key_emoji_data_update_time", tsLong).commit();
            return false;
        }
        else{
            //Check whether a day has passed since the last update
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try{
                // Formatting and parsing back at second precision drops the milliseconds, so the
                // gap is compared in whole seconds.
                Date  storedDate=df.parse(formatTime(storedUpdateLong));
                Date  currentDate=df.parse(formatTime(tsLong));

                // Example: a stored time of 10:00:00 yesterday and a current time of 10:00:00
                // today differ by exactly DAY_IN_MILLIS, which counts as a day; a current time of
                // 09:59:59 does not.
                Long time = currentDate.getTime() - storedDate.getTime();
                // DAY_IN_MILLIS is 86400000 ms, 24 hours.
                if (time >= DateUtils.DAY_IN_MILLIS) {
                    //More than a day has passed, and update the time and rebuild the index
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("key_emoji_data_update_time", tsLong).commit();
                    return true;
                }
                else
                    return false;
            }catch (Exception e){
                e.printStackTrace();
                // A parse failure is printed and treated as no update needed.
                return false;
            }

        }
    }

    private static String formatTime(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(milliSeconds);
        return formatter.format(date);
    }
}
