package com.lantavel.common.hev.emojisearch;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keyword index of the emoji search, built on first use from the keyword file that ships beside
 * this class (emoji_keywords.txt, UTF-8): one emoji per line, then its keywords, tab separated.
 * emojiKeys holds the emoji in file order; letterIndex holds one map per initial letter a-z from
 * keyword to the ", "-separated positions of its emoji in emojiKeys; defaultKeys is every emoji.
 */
public final class EmojiSearchIndex {
    private static final String DATA_FILE = "emoji_keywords.txt";
    private static EmojiSearchIndex instance;

    public final List<Map<String, String>> letterIndex = new ArrayList<Map<String, String>>();
    public final List<String> emojiKeys = new ArrayList<String>();
    public final List<String> defaultKeys = new ArrayList<String>();

    private EmojiSearchIndex() {
        // The 26 maps exist before the file is read, so letterIndex is always indexed by letter -
        // 'a', even when nothing loads.
        for (int i = 0; i < 26; i++) {
            letterIndex.add(new HashMap<String, String>());
        }
        InputStream in = EmojiSearchIndex.class.getResourceAsStream(DATA_FILE);
        // Without the keyword file every list but letterIndex stays empty.
        if (in == null) {
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines with no keyword or no emoji are skipped and take no position.
                String[] fields = line.trim().split("\t");
                if (fields.length < 2 || fields[0].isEmpty()) {
                    continue;
                }
                // The index this emoji gets in emojiKeys, recorded under each of its keywords.
                int position = emojiKeys.size();
                emojiKeys.add(fields[0]);
                for (int i = 1; i < fields.length; i++) {
                    addKeyword(fields[i].trim().toLowerCase(), position);
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a read error the lines read so far still become the defaults.
        defaultKeys.addAll(emojiKeys);
    }

    private void addKeyword(String keyword, int position) {
        // Keywords not starting with a-z after lowercasing are not indexed.
        if (keyword.isEmpty() || keyword.charAt(0) < 'a' || keyword.charAt(0) > 'z') {
            return;
        }
        Map<String, String> map = letterIndex.get(keyword.charAt(0) - 'a');
        String positions = map.get(keyword);
        map.put(keyword, positions == null ? String.valueOf(position) : positions + ", " + position);
    }

    public static synchronized EmojiSearchIndex getInstance() {
        if (instance == null) {
            instance = new EmojiSearchIndex();
        }
        return instance;
    }
}
