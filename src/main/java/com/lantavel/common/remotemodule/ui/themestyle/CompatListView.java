/*
 * Shows theme cards two per row in a ListView, optionally headed by a poster row and with one ad
 * row inserted among them. initAttributes reads ratios, drawables and flags from XML, builds one
 * of two adapters around the rows list and registers this view as the adapter's listener.
 * onMeasure then pushes the computed card size to the adapter. The theme and poster list setters
 * and setAdsInfo rebuild rows from themes, posters and adsInfo and notify the adapter. Adapter
 * callbacks are forwarded to an optional CompatListListener, and after releaseAll every
 * adapter-dependent setter does nothing.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantavel.common.remotemodule.core.model.PositionInfo;
import com.lantavel.common.remotemodule.core.model.PosterInfo;
import com.lantavel.common.remotemodule.core.model.SuggestItem;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.core.model.ThemeSection;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.remotemodule.ui.stats.FetchStats;
import com.lantavel.common.remotemodule.ui.stats.TimeFormat;
import com.lantavel.common.util.FontProvider;

import java.util.ArrayList;

public class CompatListView extends ListView implements
        ThemeListAdapter.AdapterListener {
    /**
     * Receives the adapter's events under this view's own method names; each event is dropped
     * while no listener is set.
     */
    public interface CompatListListener {
        void onThemeClicked(ThemeInfo themeInfo);

        void onPosterClicked(SuggestItem posterInfo);

        void onThemeImageLoaded(String imageUri, boolean success);

        void onAdsBound(ThemeItemHolder holder, PosterInfo info,
                          com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener);

        void onPosterAdsLoaded(ViewGroup view, PositionInfo info,
                               com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener);

        void onPosterAdsRemoved(ViewGroup view, PositionInfo info);
    }

    private Context context = null;
    /**
     * Width-to-height ratio of a theme card; onMeasure computes card sizes only while it is
     * positive.
     */
    private float themeRatio = 0;
    /**
     * Image ratio handed to the adapter through setImgRatio.
     */
    private float posterRatio = 0;
    /**
     * Fixed at 2 in initAttributes and used only by onMeasure; rebuildRows pairs themes two per
     * row regardless of this value.
     */
    private int columns = 0;
    private Drawable themeBk = null;
    private Drawable posterBk = null;
    private Drawable loadingBk = null;
    private Drawable loadingIcon = null;
    private Drawable loadErrorIcon = null;
    /**
     * Set in onMeasure: itemWidth is the full inner width of the list and itemHeight is one card's
     * height including background padding.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;
    private Rect padding = null;
    private ThemeListAdapter adapter = null;
    /**
     * rows is the same list object passed to the adapter's constructor and is only cleared and
     * refilled, never replaced; themes and posters are the sources it is built from.
     */
    private ArrayList<ThemeSection> rows = null;
    private ArrayList<ThemeInfo> themes = null;
    private ArrayList<SuggestItem> posters = null;
    private PosterInfo adsInfo = null;
    private boolean needInstalled = true;
    private boolean needTitle = true;
    /**
     * These statics and adsPosition are shared by every instance; showAdsFlag is read only while
     * an adapter is being built.
     */
    private static boolean showAdsFlag = false;
    private static int adsLayoutId = 0;

    private CompatListListener listener = null;
    private FetchStats fetchStats = null;

    /**
     * Zero-based index of the theme row, not counting the poster row, after which the ad row is
     * inserted.
     */
    private static int adsPosition = 1;

    public CompatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CompatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * The two ratio defaults come from resources and apply when an XML attribute is absent or
     * attrs is null. Statistics can be enabled here only through compatNeedFetchStats, and the
     * resulting FetchStats, possibly null, is passed to the adapter.
     */
    private void initAttributes(Context context, AttributeSet attrs) {

        Resources r = getResources();
        TypedValue outValue = new TypedValue();

        r.getValue(RemoteUiResources.Dimen.remote_theme_ratio, outValue, true);
        float deftr = outValue.getFloat();

        outValue = new TypedValue();
        r.getValue(RemoteUiResources.Dimen.remote_theme_poster_ratio, outValue, true);
        float defpr = outValue.getFloat();

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    RemoteUiResources.Styleable.CompatListView, 0, 0);
            themeRatio = a.getFloat(RemoteUiResources.Styleable.CompatListView_compatThemeRatio,
                    deftr);
            posterRatio = a.getFloat(RemoteUiResources.Styleable.CompatListView_compatPosterRatio,
                    defpr);
            themeBk = a.getDrawable(RemoteUiResources.Styleable.CompatListView_compatThemeBk);
            posterBk = a.getDrawable(RemoteUiResources.Styleable.CompatListView_compatPosterBk);
            loadingBk = a.getDrawable(RemoteUiResources.Styleable.CompatListView_compatLoadingBk);
            loadingIcon = a.getDrawable(RemoteUiResources.Styleable.CompatListView_compatLoadingIcon);
            loadErrorIcon = a.getDrawable(RemoteUiResources.Styleable.CompatListView_compatLoadErrorIcon);
            boolean needStats = a.getBoolean(RemoteUiResources.Styleable.CompatListView_compatNeedFetchStats, false);

            needTitle = a.getBoolean(RemoteUiResources.Styleable.CompatListView_compatNeedTitle, true);

            needInstalled = a.getBoolean(RemoteUiResources.Styleable.CompatListView_compatNeedInstalled, true);

            if (needStats) {
                fetchStats = new FetchStats();
            } else {
                fetchStats = null;
            }
            a.recycle();
        } else {
            themeRatio = deftr;
            posterRatio = defpr;
            themeBk = null;
            posterBk = null;
            loadingBk = null;
            loadingIcon = null;
            loadErrorIcon = null;
            needTitle = true;
            needInstalled = true;
            fetchStats = null;
        }
        padding = new Rect();
        // The stored field and the adapter both get the application context rather than the one
        // passed in.
        this.context = context.getApplicationContext();
        columns = 2;

        rows = new ArrayList<>();
        themes = new ArrayList<>();
        posters = new ArrayList<>();
        // The adapter class is chosen once, from the static ThemeBaseFragment.useNewLayout, so
        // changing that flag later does not affect an existing view.
        if (!ThemeBaseFragment.useNewLayout) {
            adapter = new ThemeListAdapter2(this.context,
                    rows, posterBk, themeBk,
                    loadingBk, loadingIcon, loadErrorIcon,
                    needTitle, needInstalled, fetchStats);
        } else {
            adapter = new ThemeTitledAdapter(this.context,
                    rows, posterBk, themeBk,
                    loadingBk, loadingIcon, loadErrorIcon,
                    needTitle, needInstalled, fetchStats);
            // showAdsFlag reaches the static ThemeListAdapter setting only on this path and only
            // at construction. setShowAdsFlag must therefore be called before the view is inflated
            // for it to apply here.
            ThemeListAdapter.setShowAdMarks(showAdsFlag);
        }
        adapter.setImgRatio(posterRatio);
        adapter.setListener(this);
        this.setAdapter(adapter);
        // The adapter also serves as the recycler listener; releaseAll detaches it.
        this.setRecyclerListener(adapter);
        this.setDivider(null);
    }

    /**
     * Empties all three lists and notifies the adapter before clearing its references. Afterwards
     * adapter and fetchStats are null: adapter-dependent setters become no-ops and both statistics
     * getters return TIME_NO_INFO. The data setters still work on the empty lists, but no adapter
     * is notified.
     */
    public void releaseAll() {
        rows.clear();
        themes.clear();
        posters.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.clearReferences();
            adapter = null;
        }
        setRecyclerListener(null);
        if (fetchStats != null) {
            fetchStats.clear();
            fetchStats = null;
        }

        loadingBk = null;
        loadErrorIcon = null;
        loadingIcon = null;
        fetchStats = null;
    }

    /**
     * Example: measured width 1080, list padding 24 on each side, card background padding 8 on
     * each side, ratio 0.75. itemWidth is 1032, each card's content is 1032 / 2 - 16 = 500 wide
     * and 666 high, so itemHeight is 666 plus the top and bottom padding. Nothing changes when the
     * width is 0 or themeRatio is not positive.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (themeRatio > 0) {
            if (themeBk != null) {
                themeBk.getPadding(padding);
            } else {
                // Without a theme background the cards get no extra padding.
                padding.set(0, 0, 0, 0);
            }
            int width = getMeasuredWidth();
            int cols = columns;

            if (width > 0 && cols >= 1) {
                width = getMeasuredWidth()
                        - (getPaddingLeft() + getPaddingRight()) - 0;
                itemWidth = width;
                width = width / cols - (padding.left + padding.right);
                int height = (int) (width / themeRatio);

                itemHeight = height + (padding.top + padding.bottom);

                if (adapter != null) {
                    adapter.setItemSize(itemWidth, itemHeight);
                }
            }
        }
    }

    /**
     * The drawables go straight to the adapter; requestLayout reruns onMeasure so the new theme
     * background's padding changes the card size.
     */
    public void setCardBackgrounds(Drawable posterBk, Drawable themeBk) {
        this.themeBk = themeBk;
        this.posterBk = posterBk;
        if (adapter != null) {
            adapter.setPosterDrawables(this.posterBk, this.themeBk);
        }
        this.requestLayout();
        this.invalidate();
    }

    public void setBackgroundDrawables(Drawable cover, Drawable selected,
                                       Drawable titleBackground, Drawable downloadedMark) {
        if (adapter != null) {
            adapter.setItemDrawables(cover, selected, titleBackground, downloadedMark);
        }
        this.requestLayout();
        this.invalidate();
    }

    public void setTypefaceListener(FontProvider listener) {
        if (adapter != null) {
            adapter.setFontSource(listener);
        }
    }

    /**
     * The title colours of selected and other themes are passed on to the adapter; this view's
     * measured item size is not changed.
     */
    public void setTextColors(int selectedColor, int normalColor) {
        if (adapter != null) {
            adapter.setTextColors(selectedColor, normalColor);
        }
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Takes effect on the next measure; a value of 0 or below stops onMeasure from updating card
     * sizes.
     */
    public void setThemeRatio(float ratio) {
        this.themeRatio = ratio;
        this.requestLayout();
        this.invalidate();
    }

    public void setPosterRatio(float ratio) {
        this.posterRatio = ratio;
        if (adapter != null) {
            adapter.setImgRatio(posterRatio);
        }
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Counts display rows, including the poster and ad rows, not themes.
     */
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    public int getThemeCount() {
        return themes == null ? 0 : themes.size();
    }

    public int getPosterCount() {
        return posters == null ? 0 : posters.size();
    }

    /**
     * list must not be null. The poster row built by rebuildRows holds this same posters list
     * object.
     */
    public void setPosterList(ArrayList<SuggestItem> list) {
        if (posters != null) {
            posters.clear();
            posters.addAll(list);
            rebuildRows();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces all themes; list must not be null. Only references are added, so installed and used
     * flags set later by this view change the caller's ThemeInfo objects.
     */
    public void setThemeInfoList(ArrayList<ThemeInfo> list) {
        if (themes != null) {
            themes.clear();
            themes.addAll(list);
            rebuildRows();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Passing null removes the ad row on this rebuild.
     */
    public void setAdsInfo(PosterInfo info) {
        adsInfo = info;
        rebuildRows();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Wraps the position info in a new SuggestItem and hands it to the adapter without touching
     * rows; without an adapter the info is dropped.
     */
    public void setPosterAdsInfo(PositionInfo posterAdsInfo) {
        SuggestItem suggestItem = new SuggestItem();
        suggestItem.ads = posterAdsInfo;
        if (adapter != null) {
            adapter.setPosterAds(suggestItem);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends to the existing themes; a null or empty list is ignored and no rebuild happens.
     */
    public void addThemes(ArrayList<ThemeInfo> list) {
        if (list != null && !list.isEmpty() && themes != null) {
            themes.addAll(list);
            rebuildRows();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    // Row types: 0 = posters, 1 = pair of themes, 2 = ads
    private void rebuildRows() {
        // Example with posters present, five themes and adsPosition 1: poster row, [t0, t1], [t2,
        // t3], ad row, [t4, null]. The ad row follows the theme row whose index i / 2 equals
        // adsPosition. It is omitted when adsInfo is null or there are fewer than adsPosition + 1
        // theme rows.
        rows.clear();
        if (posters == null || themes == null)
            return;

        if (!posters.isEmpty()) {
            ThemeSection item = new ThemeSection();
            item.suggestions = posters;
            item.type = 0;
            rows.add(item);
        }

        for (int i = 0; i < themes.size(); i += 2) {
            ThemeSection item = new ThemeSection();
            ThemeInfo[] rowThemes = new ThemeInfo[2];
            rowThemes[0] = themes.get(i);
            if ((i + 1) >= themes.size()) {
                rowThemes[1] = null;
            } else {
                rowThemes[1] = themes.get(i + 1);
            }
            item.themes = rowThemes;
            item.type = 1;
            rows.add(item);

            if (adsInfo != null && adsPosition == i/2) {
                ThemeSection itemAds = new ThemeSection();
                itemAds.poster = adsInfo;
                itemAds.type = 2;
                rows.add(itemAds);
            }
        }
    }

    /**
     * Marks only the first theme with this package name. An unknown or null name changes nothing
     * and skips the notify.
     */
    public void setThemeInstalled(String packageName) {
        ThemeInfo theme = null;
        if (themes != null) {
            theme = findTheme(packageName);
            if (theme != null) {
                theme.installed = true;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void clearThemeInstalled(String packageName) {
        ThemeInfo theme = null;
        if (themes != null) {
            theme = findTheme(packageName);
            if (theme != null) {
                theme.installed = false;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Each theme with a non-null package name is reset and then marked used if it matches, so only
     * matching themes end up used. Themes with a null package name keep their old flag, and the
     * adapter is notified even when nothing matched.
     */
    public void setCurrentTheme(String packageName) {
        if (themes != null) {
            for (int i = 0; i < themes.size(); i++) {
                ThemeInfo theme = themes.get(i);
                if (theme != null && theme.packageName != null) {
                    theme.used = false;
                    if (theme.packageName.equals(packageName)) {
                        theme.used = true;
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A linear search that returns the first match; a null packageName never matches, because
     * equals is called on the theme's own name.
     */
    private ThemeInfo findTheme(String packageName) {
        if (themes != null) {
            for (int i = 0; i < themes.size(); i++) {
                ThemeInfo theme = themes.get(i);
                if (theme != null && theme.packageName != null) {
                    if (theme.packageName.equals(packageName)) {
                        return theme;
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Stored here and passed to the adapter; unlike the other drawable setters it requests no
     * relayout.
     */
    public void setLoadingDrawables(Drawable loadingBk, Drawable loadingIcon,
                                    Drawable errorIcon) {
        this.loadingBk = loadingBk;
        this.loadingIcon = loadingIcon;
        this.loadErrorIcon = errorIcon;
        if (adapter != null) {
            adapter.setImageDrawables(this.loadingBk, this.loadingIcon,
                    this.loadErrorIcon);
        }
    }

    public void setCompatListListener(CompatListListener listener) {
        this.listener = listener;
    }

    public void setNeedInstalled(boolean need) {
        needInstalled = need;
        if (adapter != null) {
            adapter.setShowDownloadFlag(needInstalled);
        }
    }

    public void setNeedTitle(boolean need) {
        needTitle = need;
        if (adapter != null) {
            adapter.setShowTitle(needTitle);
        }
    }

    /**
     * Disabling discards the instance along with its samples; enabling keeps an existing instance,
     * so its samples are preserved.
     */
    public void setFetchStatsEnabled(boolean enabled) {
        if (enabled == true) {
            if (fetchStats == null) {
                fetchStats = new FetchStats();
            }
        } else {
            fetchStats = null;
        }
    }

    /**
     * Forwards to FetchStats, or returns TIME_NO_INFO when statistics are off.
     */
    public int getSingleImageFetchTime() {
        return (fetchStats != null ? fetchStats.getSingleFetchTime() : TimeFormat.TIME_NO_INFO);
    }

    public int getImageFetchSuccessPercent() {
        return (fetchStats != null ? fetchStats.getFetchSuccessPercent() : TimeFormat.TIME_NO_INFO);
    }

    /**
     * The ThemeListAdapter.AdapterListener callbacks from here on each pass their arguments
     * unchanged to the matching CompatListListener method.
     */
    @Override
    public void onThemeClick(ThemeInfo themeInfo) {
        if (listener != null) {
            listener.onThemeClicked(themeInfo);
        }
    }

    @Override
    public void onThemeImageLoaded(String imageUri, boolean success) {
        if (listener != null) {
            listener.onThemeImageLoaded(imageUri, success);
        }
    }

    @Override
    public void onSuggestAdClick(SuggestItem posterInfo) {
        if (listener != null) {
            listener.onPosterClicked(posterInfo);
        }
    }

    @Override
    public void onAdsBind(ThemeItemHolder holder, PosterInfo info,
                          com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener) {
        if (listener != null) {
            listener.onAdsBound(holder, info, loadListener);
        }
    }

    @Override
    public void onSuggestLoad(ViewGroup view, PositionInfo info,
                              com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener) {
        if (listener != null) {
            listener.onPosterAdsLoaded(view, info, loadListener);
        }
    }

    @Override
    public void onSuggestAdsRemoved(ViewGroup view, PositionInfo info) {

        if (listener != null) {
            listener.onPosterAdsRemoved(view, info);
        }
    }

    /**
     * Writes the static shared by all instances and does not rebuild rows, so the new position
     * applies at the next data change.
     */
    public void setAdsPosition(int position) {
        adsPosition = position;
    }

    /**
     * Read only when a view builds its adapter on the new-layout path, so views already
     * constructed are unaffected.
     */
    public static void setShowAdsFlag(boolean showAdsFlag) {
        CompatListView.showAdsFlag = showAdsFlag;
    }

    public static void setAdsLayoutId(int adsLayoutId) {
        CompatListView.adsLayoutId = adsLayoutId;
    }
}
