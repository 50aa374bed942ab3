package com.lantavel.common.yantextmodule.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;

import com.lantavel.common.util.LoadPoster;
import com.lantavel.common.yantextmodule.model.YanTextData;
import com.lantavel.common.yantextmodule.model.YanTextList;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Loads the kaomoji pages on a worker thread and posts them to the handler: 10000 when loading
 * starts, 10001 with one YanTextData per page (the recent page first), 10002 after the last.
 * Sources: the recent file, this app's string array (one kaomoji an item) and the same-named
 * array of the kaomoji plugin package when it is installed.
 * load(3) posts every page; load(2) leaves out the recent page, which the caller has kept.
 */
public class YanTextManager {
    private static final String RECENT_FILE = ".yantext_recent";
    private static final String RECENT_PACKAGE = ".recent";

    private final Context context;
    private final int width;
    private final int listId;
    private final String pluginPackage;
    private final Paint paint;
    private final LoadPoster poster = new LoadPoster();
    private boolean autoLoad = true;
    private ArrayList<String> recentWords;

    public YanTextManager(Context context, int width, int listId, String pluginPackage, Paint paint) {
        this.context = context.getApplicationContext();
        this.width = width;
        this.listId = listId;
        this.pluginPackage = pluginPackage;
        this.paint = paint;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setHandler(Handler handler) {
        poster.setHandler(handler);
        if (autoLoad) {
            load(3);
        }
    }

    /**
     * The recent words, the same list the recent page shows; callers may edit it, holding its lock
     * as the loader's thread does while it lays the words out in rows, and save it.
     */
    public synchronized ArrayList<String> getRecentWords() {
        if (recentWords == null) {
            recentWords = RecentWordsStore.load(context.getFilesDir() + "/" + RECENT_FILE);
        }
        return recentWords;
    }

    public void load(final int mode) {
        final int run = poster.restart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                poster.post(run, LoadPoster.MSG_START, null);
                if (mode != 2) {
                    YanTextList recent = new YanTextList(RECENT_PACKAGE, "", getRecentWords());
                    recent.fileName = RECENT_FILE;
                    poster.post(run, LoadPoster.MSG_PAGE, page(recent));
                }
                poster.post(run, LoadPoster.MSG_PAGE, page(new YanTextList(context.getPackageName() + ".yantext", "",
                        readArray(context.getResources(), listId))));
                ArrayList<String> plugin = readPlugin();
                if (!plugin.isEmpty()) {
                    poster.post(run, LoadPoster.MSG_PAGE, page(new YanTextList(pluginPackage, "", plugin)));
                }
                poster.post(run, LoadPoster.MSG_DONE, null);
            }
        }, "YanTextManager").start();
    }

    /** Stops a running load and forgets the loaded words; the handler stays for the next load. */
    public synchronized void release() {
        poster.restart();
        recentWords = null;
    }

    private YanTextData page(YanTextList list) {
        synchronized (list.words) {
            list.rows = YanTextRowBuilder.buildRows(width, paint, list.words);
        }
        return new YanTextData(list);
    }

    private ArrayList<String> readPlugin() {
        try {
            Context plugin = context.createPackageContext(pluginPackage, 0);
            Resources res = plugin.getResources();
            int id = res.getIdentifier("rich_yantext_internal_list", "array", pluginPackage);
            if (id != 0) {
                return readArray(res, id);
            }
        } catch (Exception e) {
            // not installed
        }
        return new ArrayList<String>();
    }

    private static ArrayList<String> readArray(Resources res, int id) {
        try {
            return new ArrayList<String>(Arrays.asList(res.getStringArray(id)));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<String>();
        }
    }
}
