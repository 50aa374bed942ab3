/*
 * Builds a sticker tab that fills a StickerContainer with pages from three sources: the recent
 * pack and named local packs loaded at once in select(), installed plugin packs loaded by a
 * StickerLoader worker thread, and a remote poster list fetched through RemoteRequestManager.
 * select(), also run by show(), builds the list and starts both asynchronous paths, while
 * releaseResources(), run by deselect() and hide(), tears them down. Loader and remote results
 * reach the shared stickers list through handler messages, and grouping and poster updates end by
 * pushing the whole list back into the container. Remote data comes first from cache, which then
 * triggers the network request, and a network result is applied only when its text differs from
 * the last one applied.
 */
package com.lantavel.common.rich;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.landeza.loader.StickerStorage;
import com.landeza.sticker.StickerInfo;
import com.landeza.sticker.StickerPage;
import com.landeza.sticker.view.StickerContainer;
import com.lantavel.common.remotemodule.core.net.ApiUrls;
import com.lantavel.common.remotemodule.core.net.RemoteRequestManager;
import com.lantavel.common.remotemodule.core.drawable.PluginConfig;
import com.lantavel.common.util.AppUtils;
import com.lantavel.common.util.MarketLauncher;
import com.lantavel.common.util.WorkerHandler;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {@link StickerHolder} is holder to handle inflating and clean up views
 * within holder.
 */
public class StickerHolder extends RichHolderLayout implements StickerContainer.StickerClickListener, RemoteRequestManager.Listener {

    /**
     * Set in select() and nulled in releaseResources(); a null value makes a later release skip
     * the container and request teardown block.
     */
    private StickerContainer stickerContainer;

    /**
     * Pages in display order: the recent pack, then local packs, then whatever the loader and
     * remote results append; rebuilt on each select().
     */
    private ArrayList<StickerPage> stickers;

    /**
     * Inflated once and kept across releases, so later select() calls only look up the container
     * again.
     */
    private View rootView;

    private RichTab.ItemClickListener itemClickListener;
    private Drawable indicatorNormal;
    private Drawable indicatorPressed;
    /**
     * Stored so that select() applies the latest values even when the setters ran before the
     * container existed.
     */
    private int indicatorVisibility = View.VISIBLE;
    private int simpleIndicatorVisibility = View.GONE;
    /**
     * Used both as the request and cache key and as the tag matched in onResponse and onCached.
     */
    private String stickerRemoteKey;
    private String appId;
    private Handler handler = null;
    /**
     * Last remote payload applied; select() resets it so a payload shown before a release can't
     * suppress the same data on the next selection.
     */
    private Object lastRemoteData;

    /**
     * Descriptions given to the placeholder pages that addOnlinePackages appends.
     */
    private final String[] onlinePackageNames = {"whats_app_sitcker", "funny_sticker"};

    private StickerLoader loader;

    /**
     * Read only in select(), so setLoadLocalSticker must be called before the tab is selected to
     * take effect.
     */
    private String[] localStickerNames;


    public StickerHolder(Context context) {
        super(context);
    }

    @Override
    public void select() {
        lastRemoteData = "";
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(ResourceIds.layout.rich_holder_sticker, this);
        }
        stickerContainer = rootView.findViewById(ResourceIds.id.rich_holder_sticker_container);
        stickers = new ArrayList<StickerPage>();
        StickerPage allPack = StickerStorage.loadRecentPack(getContext());
        // Local packs go in at index 0 first and the recent pack is then inserted ahead of them,
        // so local [A, B] gives [recent, A, B].
        if (localStickerNames != null && localStickerNames.length > 0) {
            ArrayList<StickerPage> localPage = StickerStorage.loadStickerPacks(getContext(), localStickerNames);
            if (localPage != null) {
                stickers.addAll(0, localPage);
            }
        }

        stickers.add(0, allPack);

        stickerContainer.setEmojiDatas(stickers);
        stickerContainer.setStickerListener(this);
        stickerContainer.setStickerNumColumns(4);
        updateIndicator();
        stickerContainer.setIndicatorVisibility(indicatorVisibility);
        stickerContainer.setSimpleIndicatorVisibility(simpleIndicatorVisibility);
        // Falls back to "default" when the STICKER_APPID meta-data is missing.
        appId = AppUtils.getMetaDataString(getContext(), "STICKER_APPID", "default");
        stickerRemoteKey = ApiUrls.getThemeList(appId, 1, 30);
        // The listener is registered before resubscribe() so the cache callback for this key can
        // be delivered; releaseResources() removes it again.
        RemoteRequestManager.getInstance(this.getContext()).addListener(this);
        resubscribe();
        startLoader();

        // 100: cached result, 101: network result
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 100:
                        StickerHolder.this.handleRemoteResult(message.obj, true);
                        break;
                    case 101:
                        StickerHolder.this.handleRemoteResult(message.obj, false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * When neither custom drawable is set, the default drawable is passed as the pressed icon with
     * no normal icon; if either is set, both are passed as they are, even if one is null.
     */
    private void updateIndicator() {
        if (stickerContainer != null) {
            if (indicatorNormal != null || indicatorPressed != null) {
                stickerContainer.setIndicatorIcons(indicatorNormal, indicatorPressed);
            } else {
                stickerContainer.setIndicatorIcons(null, getContext().getResources().getDrawable(ResourceIds.drawable.hev_vp_double_indicator_normal));
            }
        }
    }

    @Override
    public void show() {
        // All setup lives in select(), so each show rebuilds the page list and restarts loading.
        super.show();
        select();
    }

    @Override
    public void deselect() {
        // Unlike hide(), keeps the item click listener.
        releaseResources();
    }

    /**
     * Each page's stickers and indicator icons are cleared before the list is emptied; dropping
     * queued handler messages stops cached or network results from reaching addRemotePosters after
     * stickerContainer is null.
     */
    private void releaseResources() {
        if (stickerContainer != null) {
            stickerContainer.clear();
            if (stickers != null) {
                for (int i = 0; i < stickers.size(); i++) {
                    if (stickers.get(i).getStickers() != null) {
                        stickers.get(i).clearStickers();
                        stickers.get(i).indicatorIcons = null;
                    }
                }
                stickers.clear();
            }
            stickerContainer.refresh();
            stickerContainer = null;
            RemoteRequestManager.getInstance(getContext()).cancelRequest(stickerRemoteKey);
            RemoteRequestManager.getInstance(getContext()).removeListener(this);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        // Quit even when the container block was skipped, so the loader never outlives a release.
        if (loader != null) {
            loader.quit();
            loader = null;
        }
    }

    @Override
    public void hide() {
        super.hide();
        releaseResources();
        itemClickListener = null;
    }

    @Override
    public void setRichItemClickListener(RichTab.ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public Drawable getTabIconSelected() {
        return getContext().getResources().getDrawable(ResourceIds.drawable.rich_choice_sticker_pressed);
    }

    @Override
    public Drawable getTabIconNormal() {
        return getContext().getResources().getDrawable(ResourceIds.drawable.rich_choice_sticker_normal);
    }

    @Override
    public void onItemLongClick(View v, StickerInfo info) {
        if (itemClickListener != null)
            itemClickListener.onItemClick(v, info);
    }

    @Override
    public void onItemClick(View v, StickerInfo info) {
        // Only stickers with a pack id act on a short click: an installed app is launched,
        // otherwise the store is opened with this app's package as referrer and "rich_sticker" as
        // source.
        if (info != null && info.packId != null) {
            if (MarketLauncher.isAppInstalled(getContext(), info.packId)) {
                Intent LaunchIntent = getContext().getPackageManager().getLaunchIntentForPackage(info.packId);
                // getLaunchIntentForPackage returns null for a package with no launchable
                // activity, so nothing is started then.
                if (LaunchIntent != null) {
                    getContext().startActivity(LaunchIntent);
                }
            } else {
                MarketLauncher.openMarketWithReferrer(getContext(), info.packId, getContext().getPackageName(), "rich_sticker");
            }
        }
    }

    /**
     * Only the cache is loaded here; the network request is started later by handleRemoteResult
     * once the cache callback arrives.
     */
    private void resubscribe() {
        RemoteRequestManager.getInstance(this.getContext()).cancelRequest(stickerRemoteKey);
        RemoteRequestManager.getInstance(this.getContext()).loadCacheAsync(stickerRemoteKey);
    }

    private void requestRemoteData() {
        RemoteRequestManager.getInstance(this.getContext()).cancelRequest(stickerRemoteKey);
        RemoteRequestManager.getInstance(this.getContext()).requestJsonObject(stickerRemoteKey, true, true);
    }

    @Override
    public void onResponse(String tag, Object response) {
        if (stickerRemoteKey.equals(tag)) {
            Message msg = new Message();
            msg.obj = response;
            msg.what = 101;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCached(String tag, Object response) {
        if (stickerRemoteKey.equals(tag)) {
            Message msg = new Message();
            msg.obj = response;
            msg.what = 100;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(String tag, VolleyError volleyError) {

    }

    //add online packages to ArrayList
    private void addOnlinePackages() {
        for (int i = 0; i < onlinePackageNames.length; i++) {
            StickerPage stickerPage = new StickerPage(6, "ONLINE_PACKAGE");
            stickerPage.setData(new ArrayList<StickerInfo>(), "ONLINE_TITLE", null);
            stickerPage.setDescription(onlinePackageNames[i]);
            for (Iterator<StickerPage> localPackage = stickers.iterator();
                 localPackage.hasNext(); ) {
                StickerPage pack = localPackage.next();
                if (pack.getDescription() == stickerPage.getDescription()) {
                    localPackage.remove();
                    break;
                }
            }
            stickers.add(stickerPage);
        }
    }

    /**
     * Used by grouping so that running it again replaces the earlier merged page instead of adding
     * a second one.
     */
    private void addOrReplacePackage(StickerPage pkg) {
        // Names are matched ignoring case. At most one existing page is removed, and the new page
        // is always appended at the end.
        for (Iterator<StickerPage> localPackage = stickers.iterator(); localPackage.hasNext(); ) {
            StickerPage local = localPackage.next();
            if (local.name.equalsIgnoreCase(pkg.name)) {
                localPackage.remove();
                break;
            }
        }

        stickers.add(pkg);
    }


    /**
     * Runs on the main side after the loader has posted all installed packs, merging them into at
     * most one GIF page and one PNG page.
     */
    private void groupInstalledPosters() {
        ArrayList<StickerInfo> gifPosterInfos = new ArrayList<StickerInfo>(),
                pngPosterInfos = new ArrayList<StickerInfo>();

        try {
            ArrayList<StickerPage> install = new ArrayList<StickerPage>();
            for (StickerPage page : stickers) {
                // Layout type 5 is set only by addIfAbsent, so this picks exactly the pages the
                // loader added.
                if (page.layoutType == 5) {
                    install.add(page);
                }
            }
            StickerPage gif = new StickerPage(2, "ALL_INSTALL_POSTER_PACKAGE _GIF");
            StickerPage png = new StickerPage(2, "ALL_INSTALL_POSTER_PACKAGE _PNG");
            for (StickerPage pack : install) {
                ArrayList<StickerInfo> infos = pack.getStickers();
                if (infos != null && infos.size() > 0) {
                    // Each pack is classified by its first sticker's type; a pack of any other
                    // type is merged nowhere yet is still removed by removeAll below.
                    if (infos.get(0).type.equals("gif")) {
                        gifPosterInfos.addAll(infos);
                    } else if (infos.get(0).type.equals("png")) {
                        pngPosterInfos.addAll(infos);
                    }
                }

            }
            //Add online App to packages
            addOnlinePackages();

            if (gifPosterInfos.size() > 0) {
                gif.setData(gifPosterInfos, "ALL_INSTALL_POSTER_PACKAGE ", null);
                addOrReplacePackage(gif);
            }
            if (pngPosterInfos.size() > 0) {
                png.setData(pngPosterInfos, "ALL_INSTALL_POSTER_PACKAGE ", null);
                addOrReplacePackage(png);
            }
            // Removing the originals leaves only the merged pages; an installed GIF pack of 3 and
            // a PNG pack of 5 become one GIF page of 3 and one PNG page of 5.
            stickers.removeAll(install);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after an exception, so the container shows whatever changes were made before
        // it.
        stickerContainer.setEmojiDatas(stickers);
    }

    /**
     * Expects a JSONObject whose "data" array holds objects with package, title and smallpreview;
     * any cast or parse failure is caught and adds no page, because the page is built only after
     * the loop ends.
     */
    private void addRemotePosters(Object o) {
        ArrayList<StickerInfo> infos = new ArrayList<StickerInfo>();
        try {
            JSONObject result = (JSONObject) o;
            JSONArray array = (JSONArray) result.get("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject data = (JSONObject) array.get(i);
                // Apps that are already installed are left out, so the poster page lists only apps
                // that can still be installed.
                if (!MarketLauncher.isAppInstalled(this.getContext(), data.getString("package"))) {
                    StickerInfo info = new StickerInfo(data.getString("package"), data.getString("title"), "png");
                    info.setPath(data.getString("smallpreview"));
                    infos.add(info);
                }
            }
            // When every listed app is installed, no page is built and any earlier poster page
            // stays in place.
            if (infos != null && infos.size() > 0) {
                StickerPage posters = new StickerPage(3, "ALL_UNINSTALL_POSTER_PACKAGE");
                posters.setData(infos, "POSTER_TITLE", null);
                removePackageByName(posters);
                stickers.add(posters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stickerContainer.setEmojiDatas(stickers);
    }


    /**
     * A cached result is applied if present and then always triggers the network request, even
     * when the cache was empty; a network result is applied and saved only when it differs from
     * the last applied one.
     */
    private void handleRemoteResult(Object o, boolean isPreLoad) {
        if (isPreLoad) {
            if (o != null) {
                lastRemoteData = o;
                addRemotePosters(o);
            }

            requestRemoteData();

        } else {
            // Compared by toString, so a network payload identical to the cached one is neither
            // reapplied nor saved again.
            if (o != null && !(o.toString().equals(lastRemoteData.toString()))) {
                lastRemoteData = o;
                addRemotePosters(o);
                RemoteRequestManager.getInstance(getContext()).saveCacheAsync(stickerRemoteKey, (JSONObject) o);
            }
        }
    }

    /**
     * Names are compared with ==, that is by reference, and every match is removed rather than
     * only the first.
     */
    private void removePackageByName(StickerPage posters) {
        if (stickers != null) {
            for (Iterator<StickerPage> pageIterator = stickers.iterator(); pageIterator.hasNext(); ) {
                StickerPage page = pageIterator.next();
                if (page.name == posters.name) {
                    pageIterator.remove();
                }
            }
        }
    }

    /**
     * Runs on the loader's worker thread and only posts pages to the main side; the group message
     * is sent after all add messages on the same handler, so it is handled after them and sees
     * every pack.
     */
    private void loadLocalStickerPackages() {
        for (String pkg : PluginConfig.stickerPackages) {
            if (PluginConfig.hasStickerAppIcon(getContext(), pkg)) {
                StickerPage page = StickerStorage.loadStickerPack(getContext(), pkg);
                if (page != null) {
                    loader.sendAddPackage(page);
                }
            }
        }
        loader.sendGroupPosters();
        PluginConfig.getInstance().clear();
    }

    /**
     * The loader is created once per release cycle and reused; each call queues a fresh load.
     */
    private void startLoader() {
        if (loader == null) {
            loader = new StickerLoader();
        }
        loader.requestLoad();
    }

    /**
     * Stored for the next select() and applied at once when the container exists.
     */
    public void setIndicatorVisibility(int visibility) {
        indicatorVisibility = visibility;
        if (stickerContainer != null) {
            stickerContainer.setIndicatorVisibility(visibility);
        }
    }

    public void setSimpleIndicatorVisibility(int visibility) {
        simpleIndicatorVisibility = visibility;
        if (stickerContainer != null) {
            stickerContainer.setSimpleIndicatorVisibility(visibility);
        }
    }

    /**
     * Takes effect on the next select(), which is the only reader.
     */
    public void setLoadLocalSticker(String[] stickerNames) {
        localStickerNames = stickerNames;
    }

    // Worker 100: load installed packages; main 101: add package, 102: group posters
    private class StickerLoader extends WorkerHandler {

        public StickerLoader() {
        }

        @Override
        protected boolean handleWorkerMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Exceptions from loading are caught here, and the message is then reported as
                    // not handled.
                    case 100:
                        loadLocalStickerPackages();
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected boolean handleMainMessage(Message msg) {

            switch (msg.what) {
                case 101:
                    if (msg.obj != null && msg.obj instanceof StickerPage) {
                        addIfAbsent((StickerPage) msg.obj);
                    }
                    return true;
                case 102:
                    groupInstalledPosters();
                    return true;
            }

            return false;
        }

        /**
         * Does nothing until the superclass has a worker handler; otherwise cancelPending runs
         * before the new load message is recorded in pendingMessage and sent.
         */
        private void requestLoad() {
            if (workerHandler != null) {
                cancelPending();
                pendingMessage = Message.obtain(workerHandler, 100);
                workerHandler.sendMessage(pendingMessage);
            }
        }

        private void sendAddPackage(StickerPage pack) {
            if (mainHandler != null) {
                Message msg = Message.obtain(mainHandler, 101);
                msg.obj = pack;
                mainHandler.sendMessage(msg);
            }
        }

        private void sendGroupPosters() {
            if (mainHandler != null) {
                Message msg = Message.obtain(mainHandler, 102);
                mainHandler.sendMessage(msg);
            }
        }

        /**
         * absent stays true unless a page with the same name already exists. Only then is the page
         * added.
         */
        private void addIfAbsent(StickerPage pkg) {
            boolean absent = true;
            for (StickerPage pack : stickers) {
                if (pack.name.equals(pkg.name)) {
                    absent = false;
                    break;
                }
            }
            if (absent) {
                // Marking the page with layout type 5 is what lets groupInstalledPosters find it
                // and merge it later.
                pkg.layoutType = 5;
                stickers.add(pkg);
            }
        }


    }

}
