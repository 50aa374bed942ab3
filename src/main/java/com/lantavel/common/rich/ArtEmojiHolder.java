/*
 * Shows emoji packages and remote suggestion entries as pages in a swipeable pager, with a
 * scrollable icon indicator and a simple page indicator kept in step. select() inflates the views
 * and wires the adapter, both indicators and a main-thread handler. show() restores fixedItems and
 * starts ArtEmojiManager, whose handler messages add packages one at a time through addEmoji. When
 * loading finishes, the cached suggestion list is applied first and then triggers the network
 * request; both results go through applyResult. Page 0 holds the recent-emoji list, which
 * onTextSelected reorders and saveRecentEmojis writes to a file. deselect() keeps the views and
 * fixed packages, while hide() tears everything down.
 */
package com.lantavel.common.rich;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.lantavel.common.artemojimodule.analytics.ArtEmojiDebug;
import com.lantavel.common.artemojimodule.model.ArtEmojiManager;
import com.lantavel.common.artemojimodule.model.EmojiItem;
import com.lantavel.common.artemojimodule.model.EmojiJsonStore;
import com.lantavel.common.artemojimodule.model.EmojiPackage;
import com.lantavel.common.artemojimodule.model.PanelConfig;
import com.lantavel.common.artemojimodule.view.ArtEmojiPage;
import com.lantavel.common.artemojimodule.view.ArtEmojiPanel;
import com.lantavel.common.hev.util.DrawableUtils;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.model.SuggestItem;
import com.lantavel.common.remotemodule.core.net.ApiUrls;
import com.lantavel.common.remotemodule.core.net.RemoteRequestManager;
import com.lantavel.common.remotemodule.core.net.ResponseDecoder;
import com.lantavel.common.uimodule.PageIndicator;
import com.lantavel.common.uimodule.ScrollIndicator;
import com.lantavel.common.uimodule.coolviewpager.CoolPagerAdapter;
import com.lantavel.common.uimodule.coolviewpager.CoolViewPager;
import com.lantavel.common.util.AppUtils;
import com.lantavel.common.util.LoadPoster;
import com.lantavel.common.util.MarketLauncher;

import java.util.ArrayList;

import org.json.JSONObject;

public class ArtEmojiHolder extends RichHolderLayout
    implements ArtEmojiPage.PageListener, RemoteRequestManager.Listener, ScrollIndicator.OnIndicatorClickListener,
    CoolViewPager.PageChangeListener {

  private static final String TAG = ArtEmojiPanel.class.getSimpleName();

  private ArtEmojiPagerAdapter pagerAdapter;

  private CoolViewPager pager;

  private ScrollIndicator indicator;
  private PageIndicator simpleIndicator;

  /**
   * Backing list for the pager and both indicators, in page order; index 0 is treated as the
   * recent-emoji page by onTextSelected, saveRecentEmojis and updateIndicatorItems.
   */
  private ArrayList<PanelConfig> items;
  /**
   * Packages whose pkgName starts with "." are held here as well as in items; deselect() empties
   * items but keeps these loaded, and show() adds them back.
   */
  private ArrayList<PanelConfig> fixedItems;
  /**
   * Scratch list for decoded suggestions, filled and emptied within each applyResult call.
   */
  private ArrayList<SuggestItem> resultItems;

  private ArrayList<ScrollIndicator.IndicatorItem> indicatorItems;

  /**
   * Built from appId in select(); serves as the request URL, the cache key and the filter for
   * listener callbacks, so responses for other URLs are ignored.
   */
  private String cacheKey;

  private String appId;

  private Drawable posterBackground;
  private Drawable loadingDrawable;
  private Drawable loadErrorDrawable;

  private RichTab.ItemClickListener itemClickListener;

  private Drawable indicatorNormal;
  private Drawable indicatorSelected;

  /**
   * Both visibilities are stored so a value set before select() is applied once the indicator
   * views exist.
   */
  private int indicatorVisibility = View.VISIBLE;
  private int simpleIndicatorVisibility = View.GONE;

  /**
   * Created on the main looper and handed to ArtEmojiManager, so package-loading messages are
   * handled on the UI thread.
   */
  private Handler handler;

  public ArtEmojiHolder(Context context) {
    super(context);
  }

  /**
   * Binds one ArtEmojiPage per entry of items by position; each page calls back into the holder
   * through PageListener.
   */
  public class ArtEmojiPagerAdapter extends CoolPagerAdapter {

    @Override
    protected View createView() {
      return LayoutInflater.from(getContext()).inflate(R.layout.art_emoji_page, null);
    }

    @Override
    protected void bindView(final View view, final int position) {
      PanelConfig config = items.get(position);
      ArtEmojiPage page = (ArtEmojiPage) view;

      Resources res = getContext().getResources();

      page.setItemBackgroundDrawable(res.getDrawable(R.drawable.rich_artemoji_background));
      page.setItemTextColor(res.getColor(android.R.color.primary_text_light));

      // When the config is null, binding stops after the styling above, so the page gets no
      // placeholders, listener or data.
      if (items == null || page == null || config == null || position < 0 || position >= items.size()) {
        return;
      }

      page.setPlaceholders(posterBackground, loadingDrawable, loadErrorDrawable);
      // Page callbacks such as onTextSelected and onSuggestClick are routed to the enclosing
      // holder.
      page.setListener(ArtEmojiHolder.this);
      page.setData(config);
    }

    @Override
    protected void recycleView(View view, int position) {
      ArtEmojiPage page = (ArtEmojiPage) view;
      if (page != null) {
        // Clears the page's content before its view is recycled, so it does not keep showing data
        // from another position.
        page.clear();
      }
    }

    @Override
    public int getCount() {
      return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
      // Each page view is also its own key object.
      return view == o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      if (items == null || position < 0 || position >= items.size()) {
        return null;
      }

      PanelConfig config = items.get(position);
      if (config != null) {
        // If a config has both a package and a suggestion, the package name wins.
        if (config.pkg != null) {
          return config.pkg.name;
        } else if (config.suggestItem != null) {
          return config.suggestItem.title;
        }
        return null;
      } else {
        return null;
      }
    }
  }

  /**
   * Builds the views and fresh lists; show() calls it whenever pager is null, which also happens
   * after hide(). It must run before any method that touches pager, the indicators or the lists.
   */
  @Override
  public void select() {
    final Resources res = getContext().getResources();

    LayoutInflater.from(getContext()).inflate(R.layout.rich_holder_art_emoji, this);
    pager = findViewById(R.id.rich_holder_artemoji);
    indicator = findViewById(R.id.rich_holder_artemoji_indicator);
    simpleIndicator = findViewById(R.id.rich_simple_indicator);
    pagerAdapter = new ArtEmojiPagerAdapter();
    pager.setAdapter(pagerAdapter);
    pager.setOnPageChangeListener(this);

    items = new ArrayList<PanelConfig>();
    fixedItems = new ArrayList<PanelConfig>();
    resultItems = new ArrayList<SuggestItem>();
    indicatorItems = new ArrayList<ScrollIndicator.IndicatorItem>();

    // Reads the app id from manifest meta-data and falls back to "default" when the entry is
    // missing.
    appId = AppUtils.getMetaDataString(getContext(), "ARTEMOJI_APPID", "default");

    cacheKey = ApiUrls.getAdListFirstPage(appId);

    // Starts with an empty indicator list; updateIndicatorItems refills this same list and passes
    // it again.
    indicator.setIndicator(indicatorItems);
    indicator.setRichListener(this);
    indicator.setVisibility(indicatorVisibility);
    simpleIndicator.setDrawables(res.getDrawable(R.drawable.rich_simple_indicator_normal), res.getDrawable(R.drawable.rich_simple_indicator_selected));
    simpleIndicator.setTotalPage(indicatorItems.size());
    simpleIndicator.setVisibility(simpleIndicatorVisibility);
    // Registers the handler with ArtEmojiManager before show() starts loading, so no message
    // arrives without a handler.
    initHandler();

    // Overwrites any placeholders set before select() with the default resources.
    setLoadingDrawables(res.getDrawable(R.drawable.rich_poster_background), res.getDrawable(R.drawable.ic_loading), res.getDrawable(R.drawable.ic_load_error));
  }

  @Override
  public void show() {
    super.show();
    if (pager == null) {
      select();
    }

    if (pager != null) {
      // After a deselect(), items is empty but fixedItems survives, so the fixed pages come back
      // without reloading.
      if (fixedItems != null && !fixedItems.isEmpty()) {
        items.addAll(fixedItems);
        updateIndicatorItems();
        pagerAdapter.notifyDataSetChanged();

        if (items.size() > 0) {
          // Opens on page 1 so the recent page at index 0 is skipped.
          pager.setCurrentItem(1);
        }
      }

      // Registers for responses before loading starts, so onCached and onResponse can fire.
      RemoteRequestManager.getInstance(getContext()).addListener(this);

      if (items !=null) {
        // ArtEmojiManager is started with 3 when no page exists yet and with 2 when fixed pages
        // were restored.
        if (items.isEmpty()) {
          ArtEmojiManager.getInstance(getContext()).start(3);
        } else {
          ArtEmojiManager.getInstance(getContext()).start(2);
        }
      }
      refreshIndicator();

    }
  }

  /**
   * With no custom drawables, the selected background uses the default resource and the normal
   * background is null.
   */
  private void refreshIndicator() {
    if (indicator != null) {
      if (indicatorNormal == null && indicatorSelected == null) {
        indicator.setBackgrounds(null, getContext().getResources().getDrawable(R.drawable.hev_vp_double_indicator_normal));
      } else {
        indicator.setBackgrounds(indicatorNormal, indicatorSelected);
      }
    }
  }

  /**
   * Lighter teardown than hide(): it stops rather than destroys the manager, keeps the views, and
   * frees emoji lists only for non-fixed packages. saveRecentEmojis and evictPosterImages both
   * read items, so they must run before items.clear().
   */
  @Override
  public void deselect() {
    if (pager != null) {
      saveRecentEmojis();

      RemoteRequestManager.getInstance(getContext()).cancelRequest(cacheKey);
      RemoteRequestManager.getInstance(getContext()).removeListener(this);
      ArtEmojiManager.getInstance(getContext()).stop();
      evictPosterImages();

      // The loop clears emoji data for every page whose config is not in fixedItems.
      if (items != null && fixedItems != null) {
        for (PanelConfig config : items) {
          if (config != null && !fixedItems.contains(config)) {
            if (config.pkg != null) {
              config.pkg.clearItems();
            }
          }
        }
        items.clear();
        pagerAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Full teardown: destroys the manager, frees every package including fixed ones, detaches the
   * adapter and drops the views. It also clears the listener and placeholders, so these must be
   * set again after the next show().
   */
  @Override
  public void hide() {
    super.hide();
    if (pager != null) {
      saveRecentEmojis();

      RemoteRequestManager.getInstance(getContext()).cancelRequest(cacheKey);
      RemoteRequestManager.getInstance(getContext()).removeListener(this);
      ArtEmojiManager.getInstance(getContext()).destroy();
      evictPosterImages();

      if (items != null) {
        for (PanelConfig config: items) {
          if (config != null) {
            if (config.pkg != null) {
              config.pkg.clearItems();
            }
          }
        }

        items.clear();
      }

      if (fixedItems != null) {
        for (PanelConfig config: fixedItems) {
          if (config != null) {
            if (config.pkg != null) {
              config.pkg.clearItems();
            }
          }
        }

        fixedItems.clear();
      }

      if (pagerAdapter != null) {
        // The adapter is detached from the pager before it is released.
        pager.setAdapter(null);
        pagerAdapter.release();
      }
      // The views go too, so the next show() runs select() again and builds them afresh.
      removeAllViews();
      pager = null;

      resultItems = null;
      posterBackground = null;
      loadingDrawable = null;
      loadErrorDrawable = null;
      itemClickListener = null;
    }
  }

  @Override
  public void setRichItemClickListener(RichTab.ItemClickListener listener) {
    itemClickListener = listener;
  }

  @Override
  public Drawable getTabIconSelected() {
    return getContext().getResources().getDrawable(R.drawable.rich_choice_artemoji_pressed);
  }

  @Override
  public Drawable getTabIconNormal() {
    return getContext().getResources().getDrawable(R.drawable.rich_choice_artemoji_normal);
  }

  @Override
  public void onSuggestClick(SuggestItem item) {
  }

  /**
   * Forwards the chosen text to the item listener with a null view, then updates the recent page
   * unless page 0 is currently showing. Example: with 12 recent entries and new text, index 11 is
   * removed, leaving 11. The new item gets rank 11 and is inserted at the front, giving 12 again.
   */
  @Override
  public void onTextSelected(String text) {
    if (itemClickListener != null) {
      itemClickListener.onItemClick(null, text);
    }

    //把选中的表情移到最近使用列表的首位
    if (text != null && pager.getCurrentItem() != 0) {
      if (items.get(0).pkg != null && items.get(0).pkg.items != null) {
        ArrayList<EmojiItem> items = this.items.get(0).pkg.items;
        for (int i = 0 ; i < items.size(); i++) {
          if (text.equals(items.get(i).data)) {
            items.remove(i);
          }
        }

        // Caps the list at 12 entries once the new item is added.
        if (items.size() >= 12) {
          items.remove(11);
        }

        final EmojiItem emojiItem = new EmojiItem();
        emojiItem.rank = items.size();
        emojiItem.data = text;

        items.add(0, emojiItem);

        pagerAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * The manager is a shared singleton, so only responses for cacheKey are handled. A failed cast
   * leaves result null, and applyResult still runs with cached=false.
   */
  @Override
  public void onResponse(String requestUrl, Object responseObject) {
    if (cacheKey != null && cacheKey.equals(requestUrl)) {
      JSONObject result = null;
      try {
        result = (JSONObject) responseObject;
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      applyResult(result, false);
    }
  }

  /**
   * Cached data goes through applyResult with cached=true, and that path then issues the network
   * request.
   */
  @Override
  public void onCached(String requestUrl, Object responseObject) {
    if (cacheKey != null && cacheKey.equals(requestUrl)) {
      JSONObject result = null;
      try {
        result = (JSONObject) responseObject;
      } catch (Exception ex) {
        ex.printStackTrace();
      }

      applyResult(result, true);
    }
  }

  /**
   * Errors only produce a debug log; existing pages stay and nothing is retried.
   */
  @Override
  public void onError(String requestUrl, VolleyError error) {
    if (cacheKey != null && cacheKey.equals(requestUrl)) {
      String message = "get request url: " + requestUrl + " error: ";
      if (error == null) {
        message += " unkown";
      } else {
        if (error.networkResponse == null) {
          message += (error.getClass().getSimpleName() + " status code null");
        } else {
          message += (error.getClass().getSimpleName() + " status code: " + error.networkResponse.statusCode);
        }
      }

      if (ArtEmojiDebug.getEnabled()) {
        Log.d(TAG, message);
      }

    }
  }

  @Override
  public void onIndicatorClick(int index) {
    if (pager != null) {
      // Jumps straight to the tapped page without the scroll animation.
      pager.setCurrentItem(index, false);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    //NO NEED
  }

  /**
   * Keeps both indicators on the same page as the pager.
   */
  @Override
  public void onPageSelected(int position) {
    indicator.setCurrentPager(position);
    simpleIndicator.setCurrentPage(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    //NO NEED
  }

  /**
   * The values are passed to each page in bindView; select() overwrites them and hide() sets them
   * to null.
   */
  public void setLoadingDrawables(Drawable posterBackground, Drawable loadingDrawable, Drawable loadErrorDrawable) {
    this.posterBackground = posterBackground;
    this.loadingDrawable = loadingDrawable;
    this.loadErrorDrawable = loadErrorDrawable;
  }

  private void initHandler() {
    handler = new Handler(getContext().getMainLooper(), new Handler.Callback() {

      // MSG_START is consumed with no action; MSG_PAGE carries one EmojiPackage; MSG_DONE jumps
      // past the recent page and loads the cached list, which in turn triggers the network request.
      @Override
      public boolean handleMessage(Message message) {
        try {
          switch (message.what) {
            case LoadPoster.MSG_START: {
              return true;
            }
            case LoadPoster.MSG_PAGE: {
              handleEmojiMessage((EmojiPackage) message.obj);
              return true;
            }
            case LoadPoster.MSG_DONE: {
              // Moves past the recent page only when at least one more page exists.
              if (items.size() > 1) {
                pager.setCurrentItem(1, false);
              }

              requestArtEmojiCache();
              return true;
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Returns false for an unhandled message type and also when handling throws.
        return false;
      }
    });

    ArtEmojiManager.getInstance(getContext()).setHandler(handler);
  }

  private void handleEmojiMessage(EmojiPackage pkg) {
    addEmoji(pkg, null);
  }

  /**
   * A package already present by pkgName has its emoji copied in, and the incoming copy is cleared.
   * New packages whose name starts with "." are also kept in fixedItems so deselect() does not
   * drop them.
   */
  private void addEmoji(EmojiPackage pkg, SuggestItem ad) {
    // Does nothing until select() has built the pager.
    if (pager != null) {
      PanelConfig config = null;
      if (pkg != null) {
        config = findItemByKey(pkg.pkgName);
        if (config != null) {
          config.pkg.copyFrom(pkg);
          pkg.clearItems();
        } else {
          config = new PanelConfig(pkg, null);
          if (pkg.pkgName.startsWith(".")) {
            fixedItems.add(config);
          }

          items.add(config);
          pagerAdapter.notifyDataSetChanged();
        }
      } else if (ad != null) {
        // A suggestion is added only if no page already has its data as a key.
        if (findItemByKey(ad.data) == null) {
          config = new PanelConfig(null, ad);
          items.add(config);
          pagerAdapter.notifyDataSetChanged();
        }
      }

      // Runs even when nothing was added, so the indicators always match items.
      updateIndicatorItems();
    }
  }

  /**
   * Packages match on pkg.pkgName, suggestion entries on suggestItem.data; the first match wins.
   */
  private PanelConfig findItemByKey(String key) {
    PanelConfig ret = null;

    if (items != null && key != null) {
      for (PanelConfig config : items) {
        if (config != null) {
          if (config.pkg != null) {
            if (key.equals(config.pkg.pkgName)) {
              ret = config;
              break;
            }
          } else if (config.suggestItem != null && key.equals(config.suggestItem.data)) {
            ret = config;
            break;
          }
        }
      }
    }

    return ret;
  }

  /**
   * Removes only suggestion posters from the image loader's memory cache, keyed by imgUrl; package
   * pages are left as they are.
   */
  private void evictPosterImages() {
    com.nostra13.universalimageloader.cache.memory.MemoryCache imageCache = ImageLoaderHelper.getMemoryCache();
    if (items != null && imageCache != null) {
      for (PanelConfig config : items) {
        if (config != null && config.suggestItem != null) {
          imageCache.remove(config.suggestItem.imgUrl);
        }
      }
    }
  }

  /**
   * Writes page 0's emoji list to a file named after the recent package in the app's files
   * directory. Nothing is saved when page 0 has no package, its list is null or the manager
   * returns no name.
   */
  private void saveRecentEmojis() {
    String recentPackageName = ArtEmojiManager.getInstance(getContext()).getRecentPackageName();
    if (items != null && items.size() > 0) {
      PanelConfig config = items.get(0);
      if (config != null) {
        if (config.pkg != null) {
          ArrayList<EmojiItem> items = config.pkg.items;
          if (items != null && recentPackageName != null) {
            EmojiJsonStore.saveEmojiList(getContext().getApplicationContext().getFilesDir() + "/" + recentPackageName, items);
          }
        }
      }
    }
  }

  private void requestArtEmoji() {
    if (ArtEmojiDebug.getEnabled()) {
      Log.d(TAG, "postGetArtEmoji: " + cacheKey);
    }

    // Cancels any pending request for the key first, so only one request for cacheKey is in
    // flight.
    RemoteRequestManager.getInstance(getContext()).cancelRequest(cacheKey);
    RemoteRequestManager.getInstance(getContext()).requestJsonObject(cacheKey, true, true);
  }

  private void requestArtEmojiCache() {
    if (ArtEmojiDebug.getEnabled()) {
      Log.d(TAG, "postGetArtEmojiCache: " + cacheKey);
    }

    RemoteRequestManager.getInstance(getContext()).cancelRequest(cacheKey);
    RemoteRequestManager.getInstance(getContext()).loadCacheAsync(cacheKey);
  }

  /**
   * Matches the value against package names only, after MarketLauncher.stripQueryParams;
   * applyResult skips any suggestion found here.
   */
  private boolean containsItem(String data) {
    boolean ret = false;
    data = MarketLauncher.stripQueryParams(data);
    if (items != null && data != null) {
      for (PanelConfig config : items) {
        if (config != null && config.pkg != null) {
          if (data.equals(config.pkg.pkgName)) {
            ret = true;
            break;
          }
        }
      }
    }
    return ret;
  }

  /**
   * Both paths decode suggestions, drop the previous suggestion pages, and build pages for entries
   * that match no package. The first new page goes to index 2 and the rest are appended. Example:
   * [recent, A, B] with new [s1, s2] becomes [recent, A, s1, B, s2]. With 1 page or fewer, the new
   * suggestions are dropped.
   */
  private void applyResult(JSONObject obj, boolean cached) {

    resultItems.clear();
    ResponseDecoder.decodeSuggestList(resultItems, obj);

    final ArrayList<PanelConfig> newItems = new ArrayList<PanelConfig>();

    if (cached) {
      if (!resultItems.isEmpty()) {
        removeEmptyItems();
        for (SuggestItem item : resultItems) {
          if (item != null) {
            boolean skip = containsItem(item.data);
            if (!skip) {
              newItems.add(new PanelConfig(null, item));
            }
          }
        }

        if (items.size() > 1 && newItems.size() > 0) {
          items.add(2, newItems.get(0));
          newItems.remove(0);
          items.addAll(newItems);
          pagerAdapter.notifyDataSetChanged();
        }
      }
      // The cached path always issues the network request afterwards, even when the cache held
      // nothing.
      requestArtEmoji();
    } else {
      if (!resultItems.isEmpty()) {
        removeEmptyItems();
        for (SuggestItem item : resultItems) {
          if (item != null) {
            boolean skip = containsItem(item.data);
            if (!skip) {
              newItems.add(new PanelConfig(null, item));
            }
          }
        }

        // Only a non-empty network result is written back to the cache.
        RemoteRequestManager.getInstance(getContext()).saveCacheAsync(cacheKey, obj);

        if (items.size() > 1 && newItems.size() > 0) {
          items.add(2, newItems.get(0));
          newItems.remove(0);
          items.addAll(newItems);
          pagerAdapter.notifyDataSetChanged();
        }
      }
    }

    updateIndicatorItems();

    newItems.clear();
    resultItems.clear();
  }

  /**
   * Here an "empty" item is one without a package, meaning a suggestion page, so each applyResult
   * replaces the earlier suggestions. The adapter is notified only when something was removed.
   */
  private void removeEmptyItems() {
    if (items != null) {
      ArrayList<PanelConfig> emptyItems = new ArrayList<PanelConfig>();
      for (PanelConfig config : items) {
        if (config != null) {
          if (config.pkg == null) {
            emptyItems.add(config);
          }
        }
      }

      boolean changed = items.removeAll(emptyItems);

      if (changed) {
        pagerAdapter.notifyDataSetChanged();
      }

      emptyItems.clear();
    }
  }

  /**
   * Rebuilds one indicator entry per page, in the same order as items, and updates the simple
   * indicator's page count.
   */
  private void updateIndicatorItems() {
    indicatorItems.clear();
    Drawable normal;
    Drawable selected;

    for (int i = 0; i < items.size(); i++) {
      // Page 0 always shows the recent icon.
      if (i == 0) {
        selected = DrawableUtils.loadDrawableByName(getContext(), "recent_icon_pressed");
        normal = DrawableUtils.loadDrawableByName(getContext(), "recent_icon_default");
      } else if (items.get(i).pkg != null) {
        selected = getSelectedIconDrawable(items.get(i).pkg.pkgName);
        normal = getNormalIconDrawable(items.get(i).pkg.pkgName);
      } else if (items.get(i).suggestItem != null) {
        selected = getSelectedIconDrawable(items.get(i).suggestItem.data);
        normal = getNormalIconDrawable(items.get(i).suggestItem.data);
      } else {
        // A config with neither a package nor a suggestion uses the pressed tab icon for both
        // states.
        selected = getContext().getResources().getDrawable(R.drawable.rich_choice_artemoji_pressed);
        normal = getContext().getResources().getDrawable(R.drawable.rich_choice_artemoji_pressed);
      }

        ScrollIndicator.IndicatorItem indicatorItem = new ScrollIndicator.IndicatorItem(selected, normal);
        indicatorItems.add(indicatorItem);
    }

    indicator.setIndicator(indicatorItems);
    simpleIndicator.setTotalPage(indicatorItems.size());
  }

  /**
   * Takes the last dot-separated segment of the key. Example: "a.b.smile" tries
   * "rich_ic_art_emoji_smile_normal" and then "rich_ic_art_emoji_smile". ".recent" splits to ["",
   * "recent"] and uses tag "recent". A key with no dot skips the lookup and gets the default icon.
   */
  private Drawable getNormalIconDrawable(String key) {
    Drawable ret = null;
    if (key == null) {
      ret = getContext().getResources().getDrawable(R.drawable.rich_choice_artemoji_pressed);
    } else {
      String[] keySegments = key.split("\\.");
      int lastIndex = keySegments.length - 1;
      if (lastIndex > 0 && keySegments != null) {
        String tag = keySegments[lastIndex];
        ret = DrawableUtils.loadDrawableByName(getContext(), "rich_ic_art_emoji_" + tag + "_normal");
        if (ret == null) {
          ret = DrawableUtils.loadDrawableByName(getContext(), "rich_ic_art_emoji_" + tag);
        }
      }

      //找不到匹配icon取默认icon
      if (ret == null) {
        ret = getContext().getResources().getDrawable(R.drawable.rich_choice_artemoji_pressed);
      }
    }
    return ret;
  }

  /**
   * Same lookup as getNormalIconDrawable, except the first name tried ends in "_selected".
   */
  private Drawable getSelectedIconDrawable(String key) {
    Drawable ret = null;
    if (key == null) {
      ret = getContext().getResources().getDrawable(R.drawable.rich_choice_artemoji_pressed);
    } else {
      String[] keySegments = key.split("\\.");
      int lastIndex = keySegments.length - 1;
      if (lastIndex > 0 && keySegments != null) {
        String tag = keySegments[lastIndex];
        ret = DrawableUtils.loadDrawableByName(getContext(), "rich_ic_art_emoji_" + tag + "_selected");
        if (ret == null) {
          ret = DrawableUtils.loadDrawableByName(getContext(), "rich_ic_art_emoji_" + tag);
        }
      }

      //找不到匹配icon取默认icon
      if (ret == null) {
        ret = getContext().getResources().getDrawable(R.drawable.rich_choice_artemoji_pressed);
      }
    }
    return ret;
  }

  /**
   * The value is stored so that select() applies it if the indicator view does not exist yet.
   */
  public void setIndicatorVisibility(int visibility) {
    indicatorVisibility = visibility;
    if (indicator != null) {
      indicator.setVisibility(visibility);
    }
  }

  public void setSimpleIndicatorVisibility(int visibility) {
    simpleIndicatorVisibility = visibility;
    if (simpleIndicator != null) {
      simpleIndicator.setVisibility(visibility);
    }
  }
}
