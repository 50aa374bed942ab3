/*
 * Shows a paged picker of text entries, mixing word pages built by YanTextManager with remote
 * suggestion pages fetched through RemoteRequestManager. select builds the views, paint, adapter
 * and manager, and show registers for responses and starts a load. The manager posts messages to a
 * main-thread handler: each page message appends to items, and the done message refreshes
 * indicators, lays out rows and loads the cached suggestion list. A cached answer is merged and
 * then triggers a network refresh, whose answer is merged again and saved. items is shared with
 * the adapter, so each change is followed by notifyDataSetChanged; deselect and hide save the
 * recent words and clear the page state.
 */
package com.lantavel.common.rich;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;

import com.android.volley.VolleyError;
import com.lantavel.common.hev.util.DrawableUtils;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.net.ApiUrls;
import com.lantavel.common.remotemodule.core.net.RemoteRequestManager;
import com.lantavel.common.remotemodule.core.net.ResponseDecoder;
import com.lantavel.common.remotemodule.core.model.SuggestItem;
import com.lantavel.common.util.AppUtils;
import com.lantavel.common.util.LoadPoster;
import com.lantavel.common.util.MarketLauncher;
import com.lantavel.common.uimodule.PageIndicator;
import com.lantavel.common.uimodule.ScrollIndicator;
import com.lantavel.common.uimodule.coolviewpager.CoolViewPager;
import com.lantavel.common.yantextmodule.data.RecentWordsStore;
import com.lantavel.common.yantextmodule.model.YanTextData;
import com.lantavel.common.yantextmodule.data.YanTextManager;
import com.lantavel.common.yantextmodule.data.YanTextRowBuilder;
import com.lantavel.common.yantextmodule.util.ClickReporter;
import com.lantavel.common.yantextmodule.view.YanTextPagerAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serves as its own listener for remote responses, indicator clicks, pager page changes and
 * adapter clicks, so all callbacks work on the same items list.
 */
public class YanTextHolder extends RichHolderLayout implements RemoteRequestManager.Listener,
        ScrollIndicator.OnIndicatorClickListener, CoolViewPager.PageChangeListener, YanTextPagerAdapter.PagerCallback {


    public YanTextHolder(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows depend on the width, so they are rebuilt only when the measured width changes. The
        // manager check keeps this from running before select has set up the manager and paint.
        // Example: the first measure at 1080 moves measuredWidth from 0 to 1080 and rebuilds; a
        // later measure at 1080 skips the rebuild.
        if (yanTextManager != null && measuredWidth != MeasureSpec.getSize(widthMeasureSpec)) {
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            rebuildRows();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Resource array id handed to the manager in initHandler.
     */
    private int listId;

    private String packageName;

    private String moduleName;

    private String appId;

    private RichTab.ItemClickListener itemClickListener;

    private Drawable indicatorNormalDrawable;
    private Drawable indicatorSelectedDrawable;

    /**
     * Request tag for the suggestion list; responses and cache hits with any other tag are
     * ignored.
     */
    private String remoteKey;

    /**
     * The adapter gets this same list, and index 0 is treated as the recent-words page.
     */
    private ArrayList<YanTextData> items;
    /**
     * Pages kept across deselect and added back to items by show; hide empties it.
     */
    private ArrayList<YanTextData> recentItems;
    private ArrayList<ScrollIndicator.IndicatorItem> indicatorItems;

    /**
     * Stays 0 until the first measure, and rebuildRows does nothing while it is 0.
     */
    private int measuredWidth;

    /**
     * Both visibilities are stored so the setters below can be called before select creates the
     * indicator views.
     */
    private int indicatorVisibility = VISIBLE;
    private int simpleIndicatorVisibility = GONE;

    private ScrollIndicator scrollIndicator;
    private PageIndicator pageIndicator;
    private CoolViewPager viewPager;
    private YanTextPagerAdapter yanTextAdapter;

    private YanTextManager yanTextManager;
    private float textSize;
    private Paint textPaint;
    private Handler handler;

    /**
     * Filled only by the first item click, so saveRecentWords skips saving until then.
     */
    private ArrayList<String> recentWords;

    @Override
    public void select() {
        // Inflates into this view and must run before anything that uses viewPager; show calls it
        // lazily when viewPager is still null.
        Resources resources = getContext().getResources();
        LayoutInflater.from(getContext()).inflate(R.layout.rich_holder_yan_text,
                this);
        viewPager = findViewById(R.id.rich_holder_yantext);
        scrollIndicator = findViewById(R.id.rich_holder_yantext_indicator);
        pageIndicator = findViewById(R.id.rich_simple_indicator);
        // Falls back to "default" when the meta-data is absent, and the value picks remoteKey.
        appId = AppUtils.getMetaDataString(getContext(), "YANTEXT_APP_APPID", "default");
        remoteKey = ApiUrls.getAdListFirstPage(appId);

        listId = R.array.rich_yantext_internal_list;
        packageName = "com.lantavel.yantext";
        moduleName = "yan_text";

        textSize = resources.getDimension(R.dimen.yantext_size);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);

        items = new ArrayList<>();
        recentItems = new ArrayList<>();
        indicatorItems = new ArrayList<>();

        // initHandler passes textPaint and listId to the manager, so it must run after both are
        // set.
        initHandler();
        yanTextAdapter = new YanTextPagerAdapter(getContext(), items, moduleName,textSize);
        yanTextAdapter.setCellBackground(resources.getDrawable(R.drawable.rich_yantext_background));
        yanTextAdapter.setTextColor(resources.getColor(R.color.rich_yantext_color));

        viewPager.setAdapter(yanTextAdapter);
        yanTextAdapter.setListener(this);
        viewPager.setOnPageChangeListener(this);

        scrollIndicator.setIndicator(indicatorItems);
        scrollIndicator.setRichListener(this);
        scrollIndicator.setVisibility(indicatorVisibility);

        pageIndicator.setDrawables(
                resources.getDrawable(R.drawable.rich_simple_indicator_normal),
                resources.getDrawable(R.drawable.rich_simple_indicator_selected));
        pageIndicator.setVisibility(simpleIndicatorVisibility);

        // Only takes effect once yanTextAdapter exists, which is why it comes after the adapter is
        // built.
        setLoadingDrawables(
                resources.getDrawable(R.drawable.rich_poster_background),
                resources.getDrawable(R.drawable.ic_loading),
                resources.getDrawable(R.drawable.ic_load_error));
    }

    @Override
    public void show() {
        super.show();
        if (viewPager == null) {
            select();
        }

        if (viewPager != null) {

            if (viewPager.getAdapter() == null) {
                // hide released the manager and detached the adapter, so both are set up again.
                initHandler();
                viewPager.setAdapter(yanTextAdapter);
            }

            // Registered on every show and removed again in deselect and hide, so responses arrive
            // only while shown.
            RemoteRequestManager.getInstance(getContext()).addListener(this);

            // Restores the recent pages kept by deselect. After hide, recentItems is empty and
            // nothing is added.
            items.addAll(recentItems);
            yanTextAdapter.notifyDataSetChanged();

            // Opens on the second page when there is one, leaving the recent page at index 0 to
            // the left.
            if(items.size()>1){
                viewPager.setCurrentItem(1, false);
            }

            // The load argument depends on whether pages are already present: 3 with none, 2 when
            // recent pages were restored.
            if (items.size() == 0) {
                yanTextManager.load(3);
            } else {
                yanTextManager.load(2);
            }
            updateIndicatorDrawables();
        }
    }

    private void updateIndicatorDrawables() {

        if (scrollIndicator != null) {
            // When no custom drawables were set, the default indicator becomes the selected
            // background and the normal background is null.
            if (indicatorNormalDrawable == null && indicatorSelectedDrawable == null) {
                Drawable indicator = getContext().getResources().getDrawable(
                        R.drawable.hev_vp_double_indicator_normal);

                scrollIndicator.setBackgrounds(null, indicator);
            } else {
                scrollIndicator.setBackgrounds(indicatorNormalDrawable, indicatorSelectedDrawable);
            }
        }
    }

    @Override
    public void deselect() {
        if (viewPager != null) {
            // The save reads items.get(0), so it has to run before items is cleared below.
            saveRecentWords();
            RemoteRequestManager.getInstance(getContext()).cancelRequest(remoteKey);
            RemoteRequestManager.getInstance(getContext()).removeListener(this);
            // Walks items to drop cached icons, so it also has to run before the list is cleared.
            releaseResources();
            for (int i = 0; i < items.size(); i++) {
                // Only groups whose packageName does not start with "." lose their rows. Recent
                // pages keep theirs, since recentItems still points at them for the next show.
                if (items.get(i).group != null && items.get(i).group.packageName != null
                        && !items.get(i).group.packageName.startsWith(".")) {
                    if (items.get(i).group.rows != null) {
                        items.get(i).group.rows.clear();
                    }
                }
                if (items.get(i).suggestItem != null) {
                    items.get(i).suggestItem = null;
                }
            }
            items.clear();
            yanTextAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (viewPager != null) {
            // Same ordering as deselect: save and release while items still holds the pages.
            saveRecentWords();
            RemoteRequestManager.getInstance(getContext()).cancelRequest(remoteKey);
            RemoteRequestManager.getInstance(getContext()).removeListener(this);
            releaseResources();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).group != null) {
                    if (items.get(i).group.rows != null) {
                        items.get(i).group.rows.clear();
                    }
                } else if (items.get(i).suggestItem != null) {
                    items.get(i).suggestItem = null;
                }
            }

            for (int i = 0; i < recentItems.size(); i++) {
                if (recentItems.get(i).group != null) {
                    if (recentItems.get(i).group.rows != null) {
                        recentItems.get(i).group.rows.clear();
                    }
                }
            }

            items.clear();
            recentItems.clear();

            // hide also drops recentItems and detaches the adapter, unlike deselect, so the next
            // show sets the pager up again and loads its pages anew.
            viewPager.setAdapter(null);
            yanTextAdapter.release();
            yanTextAdapter.notifyDataSetChanged();
            yanTextManager.release();
            if (indicatorItems != null) {
                indicatorItems.clear();
            }

            itemClickListener = null;
        }
    }

    @Override
    public Drawable getTabIconSelected() {
        return getContext().getResources().getDrawable(R.drawable.rich_choice_yantext_pressed);
    }

    @Override
    public Drawable getTabIconNormal() {
        return getContext().getResources().getDrawable(R.drawable.rich_choice_yantext_normal);
    }

    @Override
    public void setRichItemClickListener(RichTab.ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onItemClick(String content, String source) {

        // The recent list is edited only when the click comes from a page other than page 0, so
        // the recent page does not reflow while it is being shown.
        if (viewPager.getCurrentItem() != 0
                && items.get(0).group != null && items.get(0).group.rows!=null) {

            recentWords= yanTextManager.getRecentWords();
            // The manager's loader may be laying this list out on its thread: edited under its lock.
            synchronized (recentWords) {
                recentWords.remove(content);
                // Caps the list at 15 with the clicked word at the front. Example: with 15 words
                // and a new word clicked, remove does nothing, index 14 is dropped and the new
                // word is added, leaving 15. If the word is already at index 3, remove leaves 14,
                // nothing is trimmed and adding at 0 makes 15 again.
                if (recentWords.size() >= 15) {
                    recentWords.remove(14);
                }
                recentWords.add(0, content);
            }

            // The recent page's rows are rebuilt from the updated list at the current width, so
            // the adapter shows the new order.
            items.get(0).group.rows = YanTextRowBuilder.buildRows(measuredWidth,textPaint,recentWords);
            yanTextAdapter.notifyDataSetChanged();
        }

        // The listener gets only the content; the source goes to the click report.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, content);
        }

        ClickReporter.reportClick(getContext(), this.moduleName, source, null);
    }

    @Override
    public void onPosterClick(String pkg, String source) {
        ClickReporter.reportClick(getContext(), moduleName, pkg, source);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps both indicator styles in step with the pager.
        scrollIndicator.setCurrentPager(position);
        pageIndicator.setCurrentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onIndicatorClick(int position) {
        if (viewPager != null) {
            // Jumps straight to the page without scrolling through the pages in between.
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onResponse(String tag, Object response) {
        if (remoteKey != null && remoteKey.equals(tag)) {
            JSONObject jsonObject = null;
            try {
                // A response that is not a JSONObject is logged, and null is passed on to
                // applyData.
                jsonObject = (JSONObject) response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            applyData(jsonObject, false);
        }
    }

    @Override
    public void onCached(String tag, Object response) {
        if (remoteKey != null && remoteKey.equals(tag)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = (JSONObject) response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Marks the data as cached, which makes applyData start a network refresh afterwards.
            applyData(jsonObject, true);
        }
    }

    @Override
    public void onError(String tag, VolleyError volleyError) {

    }

    private void initHandler() {
        // The handler runs on the main looper, so changes to items and the adapter happen on the
        // UI thread even though the manager posts the messages.
        handler = new Handler(getContext().getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        // The message codes come from the manager: MSG_PAGE delivers one page and
                        // MSG_DONE marks the end of loading.
                        case LoadPoster.MSG_START: {
                            return true;

                        }
                        case LoadPoster.MSG_PAGE: {
                            // Pages are appended in arrival order. One whose group packageName
                            // starts with "." is also kept in recentItems.
                            YanTextData item = (YanTextData) msg.obj;
                            items.add(item);

                            if (item != null && item.group != null && item.group.packageName != null
                                    && item.group.packageName.startsWith(".")) {
                                recentItems.add(item);
                            }

                            return true;
                        }
                        case LoadPoster.MSG_DONE: {
                            // Runs in this order: indicators for the final list, rows at the
                            // current width, move to page 1, then resetRemote, whose cached
                            // suggestions are inserted after the first two pages.
                            refreshIndicators();
                            rebuildRows();
                            if(items.size()>1){
                                viewPager.setCurrentItem(1, false);
                            }
                            resetRemote();
                            return true;
                        }
                    }
                } catch (Exception e) {
                    // Any exception is logged and the message is reported as not handled.
                    e.printStackTrace();
                }
                return false;
            }
        });

        // The manager gets the width as it is now, which may still be 0. Rows are rebuilt later in
        // rebuildRows once a real width is measured.
        yanTextManager = new YanTextManager(getContext(), measuredWidth,listId, packageName, textPaint);
        yanTextManager.setAutoLoad(false);
        yanTextManager.setHandler(handler);

    }

    /**
     * For every suggestion page, its icon is removed from the memory cache.
     */
    private void releaseResources() {
        // Entries are removed by imgUrl, for suggestion pages only.
        com.nostra13.universalimageloader.cache.memory.MemoryCache memoryCache = ImageLoaderHelper.getMemoryCache();
        if (items != null && memoryCache != null) {
            for (YanTextData item : items) {
                if (item != null) {
                    if (item.suggestItem != null) {
                        memoryCache.remove(item.suggestItem.imgUrl);
                    }
                }
            }
        }
    }

    private void saveRecentWords() {
        if (items != null && items.size() > 0) {
            YanTextData recentPage = items.get(0);
            if (recentPage != null && recentPage.group != null && recentWords != null) {
                // The file is the recent page's group fileName inside the app's files directory;
                // nothing is saved without a recent page or before recentWords is set.
                RecentWordsStore.save(getContext().getApplicationContext().getFilesDir() + "/" + recentPage.group.fileName,
                        recentWords);
            }
        }
    }

    private void refreshRemote() {
        // Any pending request for the key is cancelled first, so only one request is in flight;
        // the answer arrives in onResponse.
        RemoteRequestManager.getInstance(getContext()).cancelRequest(remoteKey);
        RemoteRequestManager.getInstance(getContext()).requestJsonObject(remoteKey, true, true);
    }

    private void resetRemote() {
        // Cancels the pending request and reads the cache instead; the result arrives through
        // onCached.
        RemoteRequestManager.getInstance(getContext()).cancelRequest(remoteKey);
        RemoteRequestManager.getInstance(getContext()).loadCacheAsync(remoteKey);
    }

    private void applyData(JSONObject jsonObject, boolean isCache) {
        ArrayList<YanTextData> adDatas = new ArrayList<>();
        ArrayList<SuggestItem> suggestItems = new ArrayList<>();
        suggestItems.clear();
        // Decodes into a fresh list, so suggestions from earlier responses never carry over.
        ResponseDecoder.decodeSuggestList(suggestItems, jsonObject);
        YanTextData adData;
        if (isCache) {
            if (!suggestItems.isEmpty()) {
                // Removes every group-less page, which includes earlier suggestion pages, so each
                // response replaces the previous suggestions rather than adding to them.
                removeEmptyItems();
                for (int i = 0; i < suggestItems.size(); i++) {
                    // A suggestion is skipped when its data, stripped of query parameters, equals
                    // an existing group's packageName.
                    if (!containsItem(suggestItems.get(i).data)) {
                        adData = new YanTextData();
                        adData.suggestItem = suggestItems.get(i);
                        adDatas.add(adData);
                    }
                }

                // remote suggestions are inserted after the first two pages
                if (items.size() > 1 && adDatas.size() > 0) {
                    items.add(2, adDatas.get(0));
                    adDatas.remove(0);
                    items.addAll(adDatas);
                    yanTextAdapter.notifyDataSetChanged();
                }
            }
            // Runs even when the cache held no suggestions, so each cache read is followed by a
            // network request.
            refreshRemote();
        } else {
            if (!suggestItems.isEmpty()) {
                removeEmptyItems();
                for (int i = 0; i < suggestItems.size(); i++) {
                    if (!containsItem(suggestItems.get(i).data)) {
                        adData = new YanTextData();
                        adData.suggestItem = suggestItems.get(i);
                        adDatas.add(adData);
                    }
                }

                // Only a non-empty network answer is saved to the cache.
                RemoteRequestManager.getInstance(getContext()).saveCacheAsync(remoteKey, jsonObject);
                if (items.size() > 1 && adDatas.size() > 0) {
                    items.add(2, adDatas.get(0));
                    adDatas.remove(0);
                    items.addAll(adDatas);
                    yanTextAdapter.notifyDataSetChanged();
                }
            }
        }

        // Runs after both paths, so the indicators always match the current number of pages.
        refreshIndicators();
        adDatas.clear();
        suggestItems.clear();
    }

    private void removeEmptyItems() {
        if (items != null) {
            ArrayList<YanTextData> removeList = new ArrayList<>();
            for (YanTextData item : items) {
                // Group-less entries are collected first and removed in one removeAll, so items is
                // not changed while it is being iterated.
                if (item != null && item.group == null) {
                    removeList.add(item);
                }
            }

            if (items.removeAll(removeList)) {
                yanTextAdapter.notifyDataSetChanged();
            }

            removeList.clear();
        }
    }

    private boolean containsItem(String qid) {
        // A null stripped id counts as not contained.
        String coll = MarketLauncher.stripQueryParams(qid);
        if (items != null && coll != null) {
            for (YanTextData item : items) {
                if (item != null) {
                    if (item.group != null && coll.equals(item.group.packageName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void refreshIndicators() {
        indicatorItems.clear();
        for (int i = 0; i < items.size(); i++) {
            Drawable selected = null;
            Drawable unselected = null;

            // Page 0 always gets the recent icons, whatever it holds.
            if (i == 0) {
                selected = DrawableUtils.loadDrawableByName(getContext(), "recent_icon_pressed");
                unselected = DrawableUtils.loadDrawableByName(getContext(), "recent_icon_default");
            } else {
                // Other pages get icons keyed by their group packageName, else by their suggestion
                // data, else the default pair.
                if (items.get(i).group != null) {
                    selected = getIconPressed(items.get(i).group.packageName);
                    unselected = getIconNormal(items.get(i).group.packageName);
                } else if (items.get(i).suggestItem != null) {
                    selected = getIconPressed(items.get(i).suggestItem.data);
                    unselected = getIconNormal(items.get(i).suggestItem.data);
                } else {
                    selected = getContext().getResources().getDrawable(R.drawable.ic_yantext_pressed);
                    unselected = getContext().getResources().getDrawable(R.drawable.ic_yantext_normal);
                }
            }

            ScrollIndicator.IndicatorItem item = new ScrollIndicator.IndicatorItem(selected, unselected);

            indicatorItems.add(item);
        }

        scrollIndicator.setIndicator(indicatorItems);
        // The simple indicator's page count equals the number of indicator items, one per page.
        pageIndicator.setTotalPage(indicatorItems.size());
    }

    private void rebuildRows() {

        // Rows are built only for pages that have words; suggestion pages are left as they are.
        if (items != null && measuredWidth != 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).group != null && items.get(i).group.words!=null) {
                    items.get(i).group.rows = YanTextRowBuilder
                            .buildRows(measuredWidth, textPaint, items.get(i).group.words);
                }
            }

            yanTextAdapter.notifyDataSetChanged();
        }
    }

    private void setLoadingDrawables(Drawable placeholder, Drawable loading, Drawable error) {
        if (yanTextAdapter != null) {
            yanTextAdapter.setPlaceholders(placeholder, loading, error);
        }
    }

    private Drawable getIconNormal(String qid) {
        Drawable result = null;
        if (qid == null) {
            result = getContext().getResources().getDrawable(R.drawable.ic_yantext_normal);
        } else {
            // Takes the last dot-separated segment. Example: "a.b.cats" gives "cats" and tries
            // "rich_ic_yantext_cats_default", then "rich_ic_yantext_cats", then the default icon.
            // An id with no dot gives last 0 and goes straight to the default.
            String[] packages = qid.split("\\.");
            int last = packages.length - 1;
            if (last > 0 && packages != null) {

                String content= packages[last];
                result = DrawableUtils.loadDrawableByName(getContext(),
                        "rich_ic_yantext_" + content+"_default");

                if(result==null){
                    result = DrawableUtils.loadDrawableByName(getContext(),
                            "rich_ic_yantext_" +content);
                }

            }

            if (result == null) {
                result = getContext().getResources().getDrawable(R.drawable.ic_yantext_normal);
            }
        }

        return result;
    }

    private Drawable getIconPressed(String qid) {
        Drawable result = null;
        if (qid == null) {
            result = getContext().getResources().getDrawable(R.drawable.ic_yantext_pressed);
        } else {
            // Same lookup as getIconNormal, but with the "_pressed" suffix and the pressed
            // default.
            String[] packages = qid.split("\\.");
            int last = packages.length - 1;
            if (last > 0 && packages != null) {

                String content= packages[last];
                result = DrawableUtils.loadDrawableByName(getContext(),
                        "rich_ic_yantext_" + content+"_pressed");

                if(result==null){
                    result = DrawableUtils.loadDrawableByName(getContext(),
                            "rich_ic_yantext_" +content);
                }
            }

            if (result == null) {
                result = getContext().getResources().getDrawable(R.drawable.ic_yantext_pressed);
            }
        }

        return result;
    }

    public void setIndicatorVisibility(int visibility) {
        // Applied at once when the view exists; otherwise select applies the stored value.
        indicatorVisibility = visibility;
        if (scrollIndicator != null) {
            scrollIndicator.setVisibility(indicatorVisibility);
        }
    }

    public void setSimpleIndicatorVisibility(int visibility) {
        // Same as setIndicatorVisibility, but for the page-dot indicator, which starts out GONE.
        simpleIndicatorVisibility = visibility;
        if (pageIndicator != null) {
            pageIndicator.setVisibility(simpleIndicatorVisibility);
        }
    }

}
