/*
 * Hosts the art-emoji keyboard panel: a titled pager of ArtEmojiPage views, each bound to one
 * PanelConfig that holds either an emoji package or an app suggestion. Packages arrive as messages
 * from ArtEmojiManager on a main-looper handler and are added or merged by name. On the done
 * message the panel moves to page 1 and loads the cached suggestion list; applyData inserts those
 * suggestion pages and then starts a network request, whose response replaces them and refreshes
 * the cache. Text picked in a page is committed to the input service's current connection and
 * pushed onto the recent list at page 0. setAppId must run before the done message, because
 * remoteKey is the request key, the cache key and the filter for every response callback.
 */
package com.lantavel.common.artemojimodule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.lantavel.common.artemojimodule.R;
import com.lantavel.common.artemojimodule.analytics.ArtEmojiDebug;
import com.lantavel.common.artemojimodule.analytics.ArtEmojiTracker;
import com.lantavel.common.artemojimodule.model.ArtEmojiManager;
import com.lantavel.common.artemojimodule.model.EmojiItem;
import com.lantavel.common.artemojimodule.model.EmojiPackage;
import com.lantavel.common.artemojimodule.model.PanelConfig;
import com.lantavel.common.remotemodule.core.model.SuggestItem;
import com.lantavel.common.remotemodule.core.net.ApiUrls;
import com.lantavel.common.remotemodule.core.net.RemoteRequestManager;
import com.lantavel.common.remotemodule.core.net.ResponseDecoder;
import com.lantavel.common.uimodule.coolviewpager.CoolPagerAdapter;
import com.lantavel.common.uimodule.coolviewpager.CoolTitlePageIndicator;
import com.lantavel.common.uimodule.coolviewpager.CoolViewPager;
import com.lantavel.common.util.LoadPoster;
import com.lantavel.common.util.MarketLauncher;

import java.util.ArrayList;

import org.json.JSONObject;

public class ArtEmojiPanel extends RelativeLayout
        implements View.OnClickListener, ArtEmojiPage.PageListener, RemoteRequestManager.Listener {
    private static final String TAG = ArtEmojiPanel.class.getSimpleName();

    /**
     * Application context, used for the handler's looper, the request manager and the tracker
     * calls.
     */
    private Context appContext = null;
    private InputMethodService inputService = null;
    private LayoutInflater inflater = null;
    /**
     * Pager content in display order. onTextSelected treats index 0 as the recent list, and
     * applyData inserts the first suggestion at index 2.
     */
    private ArrayList<PanelConfig> pages = null;
    /**
     * Package pages whose name starts with a dot; each is also kept in pages.
     */
    private ArrayList<PanelConfig> dotPages = null;

    private Drawable itemBackground = null;
    private Drawable loadingDrawable = null;
    private Drawable failedDrawable = null;

    private String appId = null;
    private String remoteKey = null;
    /**
     * Scratch list that applyData reuses for decoded suggestions. It is cleared before and after
     * each decode.
     */
    private ArrayList<SuggestItem> remoteItems = null;

    private PanelPagerAdapter adapter = null;
    private CoolViewPager viewPager = null;
    private CoolTitlePageIndicator titleIndicator = null;
    private ImageView closeButton = null;

    private PanelListener listener = null;
    private Handler handler = null;

    public ArtEmojiPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtEmojiPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        appContext = context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        pages = new ArrayList<>();
        dotPages = new ArrayList<>();
        remoteItems = new ArrayList<>();
        setupHandler();
    }

    /**
     * Registers the handler with the ArtEmojiManager singleton during construction. A package
     * message handled before onFinishInflate is dropped by addPage's viewPager check.
     */
    private void setupHandler() {
        handler = new Handler(appContext.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // An exception while handling a message is printed and the message reported as
                // unhandled, instead of being thrown on the main thread.
                try {
                    // message codes posted by ArtEmojiManager
                    switch (msg.what) {
                        case LoadPoster.MSG_START:
                            return true;
                        case LoadPoster.MSG_PAGE:
                            handlePackage((EmojiPackage) msg.obj);
                            return true;
                        case LoadPoster.MSG_DONE:
                            // With more than one page, the pager jumps without animation to page
                            // 1, past the recent list at index 0.
                            if (pages.size() > 1) {
                                viewPager.setCurrentItem(1, false);
                            }
                            // Loading the cache first lets applyData's cached branch start the
                            // network request afterwards.
                            requestCachedEmoji();
                            return true;
                        default:
                            return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
        ArtEmojiManager.getInstance(appContext).setHandler(handler);
    }

    private void handlePackage(EmojiPackage item) {
        addPage(item, null);
    }

    /**
     * Packages merge by name. An existing page takes the new contents through copyFrom, and the
     * incoming package's items are then cleared. An unknown name appends a new page at the end.
     */
    private void addPage(EmojiPackage pkg, SuggestItem data) {
        if (viewPager == null) {
            return;
        }

        if (pkg != null) {
            // Lookup is by pkgName, which findPage compares against each page's pkg.pkgName.
            PanelConfig config = findPage(pkg.pkgName);
            if (config != null) {
                config.pkg.copyFrom(pkg);
                pkg.clearItems();
            } else {
                config = new PanelConfig(pkg, null);
                if (pkg.pkgName.startsWith(".")) {
                    dotPages.add(config);
                }
                pages.add(config);
                adapter.notifyDataSetChanged();
            }
        } else if (data != null) {
            // A suggestion is added only when no page, package or suggestion, already uses that
            // key.
            PanelConfig config = findPage(data.data);
            if (config == null) {
                config = new PanelConfig(null, data);
                pages.add(config);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setInputService(InputMethodService service) {
        inputService = service;
    }

    public void setListener(PanelListener l) {
        listener = l;
    }

    /**
     * remoteKey, the first-page ad-list URL for this app id, keys the request, the cache and the
     * callback filtering below.
     */
    public void setAppId(String appId) {
        this.appId = appId;
        this.remoteKey = ApiUrls.getAdListFirstPage(this.appId);
    }

    @Override
    protected void onFinishInflate() {
        viewPager = findViewById(R.id.art_emoji_panel_pager);
        titleIndicator = findViewById(R.id.art_emoji_panel_pager_indicator);
        closeButton = findViewById(R.id.art_emoji_panel_close);
        adapter = new PanelPagerAdapter();
        viewPager.setAdapter(adapter);
        titleIndicator.setViewPager(viewPager);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is told first, then the tap is tracked as btn_close.
        if (v.equals(closeButton)) {
            if (listener != null) {
                listener.onClose();
            }
            ArtEmojiTracker.reportButtonClick(appContext, "btn_close");
        }
    }

    /**
     * The page has already opened the store listing, so the panel only asks its owner to refresh.
     */
    @Override
    public void onSuggestClick(SuggestItem data) {
        if (listener != null) {
            listener.onNeedRefresh();
        }
    }

    /**
     * The owner is told even when the text is null. Committing and the recent-list update need
     * both the text and an input service.
     */
    @Override
    public void onTextSelected(String text) {
        if (listener != null) {
            listener.onTextSelected(text);
        }

        if (text == null || inputService == null) {
            return;
        }

        InputConnection con = inputService.getCurrentInputConnection();
        if (con != null) {
            // A new cursor position of 1 leaves the cursor just after the committed text.
            con.commitText(text, 1);
        }

        // move the new text to first page. max count of 12.
        if (viewPager.getCurrentItem() != 0 && pages.get(0).pkg != null && pages.get(0).pkg.items != null) {
            // This step is skipped while page 0 is showing, so a tap on the recent page leaves
            // that page unchanged. Entries equal to the text are removed first, so the text moves
            // to the front.
            ArrayList<EmojiItem> recentData = pages.get(0).pkg.items;
            for (int i = 0; i < recentData.size(); i++) {
                EmojiItem temp = recentData.get(i);
                if (text.equals(temp.data)) {
                    recentData.remove(i);
                }
            }
            // At 12 entries the last one, index 11, is dropped before the insert, so the list
            // stays at 12. Example: 12 entries without the text become 11, then 12 again, with the
            // new item at index 0 and rank 11.
            if (recentData.size() >= 12) {
                recentData.remove(11);
            }
            EmojiItem item = new EmojiItem();
            item.rank = recentData.size();
            item.data = text;
            recentData.add(0, item);
            // The pager adapter is notified so page 0 can be bound again with the edited list.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first page whose package name equals key; for a page without a package, its
     * suggestion's data is compared instead. Null pages are skipped, and a null key finds nothing.
     */
    private PanelConfig findPage(String key) {
        if (pages == null || key == null) {
            return null;
        }

        for (PanelConfig item : pages) {
            if (item == null) {
                continue;
            }

            if (item.pkg != null) {
                if (key.equals(item.pkg.pkgName)) {
                    return item;
                }
            } else if (item.suggestItem != null) {
                if (key.equals(item.suggestItem.data)) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * requestEmoji runs after every cache load, and each done message can start that chain again.
     * So any earlier request under remoteKey is cancelled before a new one starts.
     */
    private void requestEmoji() {
        if (ArtEmojiDebug.getEnabled()) Log.d(TAG, "postGetArtEmoji: " + this.remoteKey);
        RemoteRequestManager.getInstance(this.appContext).cancelRequest(this.remoteKey);

        RemoteRequestManager.getInstance(this.appContext).requestJsonObject(this.remoteKey, true, true);
    }

    /**
     * Runs on each done message and starts the cache-then-network chain that applyData continues.
     */
    private void requestCachedEmoji() {
        if (ArtEmojiDebug.getEnabled()) Log.d(TAG, "postGetArtEmojiCache: " + this.remoteKey);
        RemoteRequestManager.getInstance(this.appContext).cancelRequest(this.remoteKey);
        RemoteRequestManager.getInstance(this.appContext).loadCacheAsync(this.remoteKey);
    }

    /**
     * Responses for other URLs are ignored. A response that is not a JSONObject is printed and
     * passed on as null.
     */
    @Override
    public void onResponse(String url, Object response) {
        if (this.remoteKey != null && this.remoteKey.equals(url)) {
            JSONObject jsonObj = null;
            try {
                jsonObj = (JSONObject) response;
            } catch (Exception error) {
                error.printStackTrace();
            }
            this.applyData(jsonObj, false);
        }

    }

    @Override
    public void onCached(String url, Object response) {
        if (this.remoteKey != null && this.remoteKey.equals(url)) {
            JSONObject jsonObj = null;
            try {
                jsonObj = (JSONObject) response;
            } catch (Exception error) {
                error.printStackTrace();
            }
            this.applyData(jsonObj, true);
        }

    }

    /**
     * An error only builds a log line, which is printed when debugging is on. The pages stay as
     * they were and nothing is retried.
     */
    @Override
    public void onError(String url, VolleyError error) {
        if (this.remoteKey != null && this.remoteKey.equals(url)) {
            String err = "get request url: " + url + " error: ";
            if (error == null) {
                err = err + " unkown";
            } else if (error.networkResponse == null) {
                err = err + error.getClass().getSimpleName() + " status code null";
            } else {
                err = err + error.getClass().getSimpleName() + " status code: " + error.networkResponse.statusCode;
            }

            if (ArtEmojiDebug.getEnabled()) Log.d(TAG, err);
        }

    }

    /**
     * Both branches rebuild the suggestion pages the same way. Existing suggestion pages are
     * removed, and suggestions whose data, after stripping query parameters, matches a package
     * name are skipped. The first new one goes in at index 2 and the rest are appended: pages
     * [recent, A, B] with suggestions s1 and s2 become [recent, A, s1, B, s2]. The cached branch
     * always goes on to the network request, even when the cache was empty. The network branch
     * saves the response as the new cache only when it decoded at least one suggestion.
     */
    private void applyData(JSONObject response, boolean isCached) {
        remoteItems.clear();
        ResponseDecoder.decodeSuggestList(remoteItems, response);
        ArrayList<PanelConfig> temp = new ArrayList<>();
        if (isCached) {
            if (!remoteItems.isEmpty()) {
                removeLoadingPages();
                for (SuggestItem item : remoteItems) {
                    if (item != null && !hasPage(item.data)) {
                        temp.add(new PanelConfig(null, item));
                    }
                }

                // With one page or none, the new suggestions are dropped. With exactly two pages,
                // index 2 is the end of the list.
                if (pages.size() > 1 && temp.size() > 0) {
                    pages.add(2, temp.get(0));
                    temp.remove(0);
                    pages.addAll(temp);
                    adapter.notifyDataSetChanged();
                }
            }
            requestEmoji();
        } else {
            if (!remoteItems.isEmpty()) {
                removeLoadingPages();
                for (SuggestItem item : remoteItems) {
                    if (item != null && !hasPage(item.data)) {
                        temp.add(new PanelConfig(null, item));
                    }
                }

                // cache response
                RemoteRequestManager.getInstance(appContext).saveCacheAsync(remoteKey, response);

                if (pages.size() > 1 && temp.size() > 0) {
                    pages.add(2, temp.get(0));
                    temp.remove(0);
                    pages.addAll(temp);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        temp.clear();
        remoteItems.clear();
    }

    /**
     * Removes every page without a package, which means every suggestion page. The adapter is
     * notified only when something was removed.
     */
    private void removeLoadingPages() {
        if (pages == null) {
            return;
        }
        ArrayList<PanelConfig> temp = new ArrayList<>();
        for (PanelConfig item : pages) {
            if (item != null && item.pkg == null) {
                temp.add(item);
            }
        }
        if (pages.removeAll(temp)) {
            adapter.notifyDataSetChanged();
        }
        temp.clear();
    }

    /**
     * Compares the key, after MarketLauncher.stripQueryParams, against package page names only, so
     * suggestion pages never count as a match.
     */
    private boolean hasPage(String pkg) {
        String realPkg = MarketLauncher.stripQueryParams(pkg);
        if (pages == null || realPkg == null) {
            return false;
        }

        for (PanelConfig item : pages) {
            if (item != null && item.pkg != null) {
                if (realPkg.equals(item.pkg.pkgName)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static interface PanelListener {
        public void onClose();

        public void onTextSelected(String content);

        public void onNeedRefresh();
    }

    /**
     * Binds reused ArtEmojiPage views to pages by index. getCount reads pages live, so every
     * change to pages is followed by notifyDataSetChanged.
     */
    public class PanelPagerAdapter extends CoolPagerAdapter {
        @Override
        protected void bindView(View view, int index) {
            PanelConfig data = pages.get(index);
            ArtEmojiPage page = (ArtEmojiPage) view;
            if (pages != null && page != null && data != null && index >= 0 && index < pages.size()) {
                // The listener is set on every bind because clear, called on recycle, drops it.
                page.setPlaceholders(itemBackground, loadingDrawable, failedDrawable);
                page.setListener(ArtEmojiPanel.this);
                page.setData(data);
            }
        }

        @Override
        protected View createView() {
            // Each page is a fresh art_emoji_page inflation, and its onFinishInflate wires the
            // page's child views.
            return inflater.inflate(R.layout.art_emoji_page, null);
        }

        @Override
        protected void recycleView(View view, int index) {
            ArtEmojiPage page = (ArtEmojiPage) view;
            if (page != null) {
                page.clear();
            }

        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Package pages take their title from the package's name field, suggestion pages from
            // the suggestion title; any other page gets null.
            PanelConfig data = null;
            String title = null;
            if (pages != null && position >= 0 && position < pages.size()) {
                data = pages.get(position);
                if (data != null) {
                    if (data.pkg != null) {
                        title = data.pkg.name;
                    } else if (data.suggestItem != null) {
                        title = data.suggestItem.title;
                    }
                }
            }

            return title;
        }

        @Override
        public boolean isViewFromObject(View view, Object anyObject) {
            // A page matches only when the pager's object is that very view.
            return view == anyObject;
        }
    }
}
