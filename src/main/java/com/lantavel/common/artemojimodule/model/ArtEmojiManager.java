package com.lantavel.common.artemojimodule.model;

import android.content.Context;
import android.os.Handler;

import com.lantavel.common.artemojimodule.R;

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
    public static final int MSG_START = 10000;
    public static final int MSG_PACKAGE = 10001;
    public static final int MSG_DONE = 10002;

    private static final String RECENT_PACKAGE = ".ArtEmojiRecent";

    private static ArtEmojiManager instance;

    private final Context context;
    private Handler handler;
    private int generation;

    /** One manager for the application (a new application, as in a fresh test, gets a new one). */
    public static synchronized ArtEmojiManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ArtEmojiManager(context.getApplicationContext());
        }
        return instance;
    }

    private ArtEmojiManager(Context context) {
        this.context = context;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** The recent page's package name, which is also its file name under the files dir. */
    public String getRecentPackageName() {
        return RECENT_PACKAGE;
    }

    public void start(final int mode) {
        final int run = restart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(run, MSG_START, null);
                if (mode != 2) {
                    ArrayList<EmojiItem> recent = EmojiJsonStore.parseEmojiList(EmojiJsonStore.readOrCreateFile(
                            context.getFilesDir() + "/" + RECENT_PACKAGE));
                    post(run, MSG_PACKAGE, new EmojiPackage(RECENT_PACKAGE, "", 0, recent));
                }
                String[] assets = context.getResources().getStringArray(R.array.art_emoji_internal_list);
                for (int i = 0; i < assets.length; i++) {
                    ArrayList<EmojiItem> items = EmojiJsonStore.loadEmojiList(context, assets[i]);
                    if (items == null || items.isEmpty()) {
                        continue;
                    }
                    Collections.sort(items, new EmojiRankComparator());
                    String tag = assets[i].replaceAll("^.*/", "").replaceAll("\\.json$", "");
                    post(run, MSG_PACKAGE, new EmojiPackage(context.getPackageName() + ".artemoji." + tag, tag,
                            assets.length - i, items));
                }
                post(run, MSG_DONE, null);
            }
        }, "ArtEmojiManager").start();
    }

    /** Stops a running load: its queued messages are dropped and nothing more is posted for it. */
    public void stop() {
        restart();
    }

    private synchronized int restart() {
        if (handler != null) {
            handler.removeMessages(MSG_START);
            handler.removeMessages(MSG_PACKAGE);
            handler.removeMessages(MSG_DONE);
        }
        return ++generation;
    }

    /** Stops loading; the handler stays so a later start() still reaches the panel. */
    public void destroy() {
        stop();
    }

    private synchronized void post(int run, int what, Object obj) {
        Handler target = handler;
        if (target != null && run == generation) {
            target.sendMessage(target.obtainMessage(what, obj));
        }
    }
}
