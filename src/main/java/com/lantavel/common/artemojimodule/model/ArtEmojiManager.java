package com.lantavel.common.artemojimodule.model;

import android.content.Context;
import android.os.Handler;

import com.lantavel.common.artemojimodule.R;
import com.lantavel.common.util.LoadPoster;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Application-wide loader of the text-art pages. start() loads on a worker thread and posts to
 * the handler: 10000 when loading starts, 10001 with one EmojiPackage per page (the recent page
 * first), 10002 after the last. The built-in pages are the asset files named by the string array
 * art_emoji_internal_list ({"list":[{"data","rank"}]}, sorted by rank); the recent page is read
 * from the file getRecentPackageName() under the files dir.
 * start(3) posts every page; start(2) leaves out the fixed (recent) page, which the caller kept.
 */
public class ArtEmojiManager {
    /**
     * The recent page's package name is also its file name under the files dir.
     */
    private static final String RECENT_PACKAGE = ".ArtEmojiRecent";

    private static ArtEmojiManager instance;

    private final Context context;
    private final LoadPoster poster = new LoadPoster();

    /** One manager for the application (a new application, as in a fresh test, gets a new one). */
    public static synchronized ArtEmojiManager getInstance(Context context) {
        // Compares by identity, so a call from a different application context replaces the
        // instance instead of reusing one bound to the old context.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ArtEmojiManager(context.getApplicationContext());
        }
        return instance;
    }

    private ArtEmojiManager(Context context) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        poster.setHandler(handler);
    }

    /** The recent page's package name, which is also its file name under the files dir. */
    public String getRecentPackageName() {
        return RECENT_PACKAGE;
    }

    public void start(final int mode) {
        // Every post from this thread carries this run's number, so a later stop() or start()
        // leaves its messages going nowhere.
        final int run = poster.restart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                poster.post(run, LoadPoster.MSG_START, null);
                // Mode 2 leaves out the recent page, which the caller kept; any other mode reads
                // it first.
                if (mode != 2) {
                    ArrayList<EmojiItem> recent = EmojiJsonStore.parseEmojiList(EmojiJsonStore.readOrCreateFile(
                            context.getFilesDir() + "/" + RECENT_PACKAGE));
                    poster.post(run, LoadPoster.MSG_PAGE, new EmojiPackage(RECENT_PACKAGE, "", 0, recent));
                }
                String[] assets = context.getResources().getStringArray(R.array.art_emoji_internal_list);
                for (int i = 0; i < assets.length; i++) {
                    ArrayList<EmojiItem> items = EmojiJsonStore.loadEmojiList(context, assets[i]);
                    // Unreadable or empty asset lists post no page.
                    if (items == null || items.isEmpty()) {
                        continue;
                    }
                    Collections.sort(items, new EmojiRankComparator());
                    // Strips directories and the .json suffix: "emoji/cats.json" gives the tag
                    // "cats".
                    String tag = assets[i].replaceAll("^.*/", "").replaceAll("\\.json$", "");
                    poster.post(run, LoadPoster.MSG_PAGE,
                            new EmojiPackage(context.getPackageName() + ".artemoji." + tag, tag, assets.length - i, items));
                }
                poster.post(run, LoadPoster.MSG_DONE, null);
            }
        }, "ArtEmojiManager").start();
    }

    /** Stops a running load: its queued messages are dropped and nothing more is posted for it. */
    public void stop() {
        poster.restart();
    }

    /** Stops loading; the handler stays so a later start() still reaches the panel. */
    public void destroy() {
        stop();
    }
}
