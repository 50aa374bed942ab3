package com.lantavel.common.remotemodule.ui.themestyle;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lantavel.common.remotemodule.core.drawable.StateFlag;
import com.lantavel.common.remotemodule.core.model.PosterInfo;
import com.lantavel.common.remotemodule.core.model.PositionInfo;
import com.lantavel.common.remotemodule.core.model.SuggestItem;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.util.FontProvider;

import java.util.ArrayList;

/**
 * A base fragment class for display in theme strip
 */
public abstract class ThemeBaseFragment extends Fragment {
    /**
     * A global flag to use the new item layouts (new_ layouts, titled adapters)
     */
    public static boolean useNewLayout = false;

    /**
     * The global context
     */
    protected Context appContext = null;
    /**
     * A state flag read when the fragment is created; it turns the debug logs on
     */
    protected boolean logEnabled = false;
    /**
     * The view callback
     */
    protected ThemeCallback callback = null;
    /**
     * Theme item typeface provider
     */
    protected FontProvider typefaceListener = null;
    /**
     * Whether the fragment follows package installs and removals
     */
    protected boolean watchPackages = false;

    /**
     * A factory method to return a fragment for display theme.
     *
     * @param activity Current activity
     * @param containerId The container ID
     * @param type       Fragment Type
     * @return Fragment object
     */
    public static ThemeBaseFragment showFragment(Activity activity, int containerId, String type) {
        // A factory that maps a class name to a new fragment. Unknown names or a null activity
        // return null; the activity must be a FragmentActivity or the cast throws.
        ThemeBaseFragment fragment = null;
        if (activity != null) {
            ThemeBaseFragment target = null;
            if (OnlineThemeFragment.class.getName().equals(type)) {
                target = new OnlineThemeFragment();
            } else if (ThemeListFragment.class.getName().equals(type)) {
                target = new ThemeListFragment();
            } else if (DoubleThemeAdsFragment.class.getName().equals(type)) {
                target = new DoubleThemeAdsFragment();
            } else if (SingleThemeAdsFragment.class.getName().equals(type)) {
                target = new SingleThemeAdsFragment();
            } else if (SoundSettingsFragment.class.getName().equals(type))
                target = new SoundSettingsFragment();
            if (target != null) {
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(containerId, target).commitAllowingStateLoss();
                fragment = target;
            }
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is kept, not the activity, so toasts do not hold on to the
        // activity.
        this.appContext = getActivity().getApplicationContext();
        // The flag is read once when the fragment is created; later changes are not picked up.
        this.logEnabled = StateFlag.isEnabled();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The callback runs after the subclass has built its view, synchronously inside
        // onCreateView.
        View fragView = createView(inflater, container, savedInstanceState);
        if (this.callback != null)
            this.callback.onLoadFinished();
        return fragView;
    }

    @Override
    public final void onDestroy() {
        // Both lifecycle methods are final, so subclasses free their resources in releaseResources
        // before the references are cleared.
        super.onDestroy();
        releaseResources();
        this.appContext = null;
        this.callback = null;
    }

    /**
     * A method called at fragment destroying to recycle some resources
     */
    protected void releaseResources() {

    }

    /**
     * Create fragment view
     *
     * @param inflater Layout inflater
     * @param container The parent view object
     * @param savedInstanceState The saved instance
     * @return The created view
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Set view events callback
     *
     * @param listener Callback
     */
    public void setCallback(ThemeCallback listener) {
        this.callback = listener;
    }

    /**
     * Set theme item typeface provider, only the first one is kept
     *
     * @param typefaceListener The typeface provider
     */
    public void setTypefaceListener(FontProvider typefaceListener) {
        // Only the first provider is kept; later calls are ignored until the fragment is
        // recreated.
        if (this.typefaceListener == null)
            this.typefaceListener = typefaceListener;
    }

    /**
     * A method to load new theme for the fragment
     *
     * @param appId    The list's app id
     * @param pageSize Page size
     */
    public final void loadTheme(String appId, int pageSize) {
        // Always loads with the cache turned on and no preloaded posters or themes.
        this.loadThemeWithFlag(appId, pageSize, true);
    }

    /**
     * loadTheme with flag
     *
     * @param appId The list's app id
     * @param pageSize      Page size
     * @param isCacheEnabled  Use the cache or not
     */
    public final void loadThemeWithFlag(String appId, int pageSize, boolean isCacheEnabled) {
        // Subclasses receive null for posters and themes on this path and must load their own.
        this.loadThemeData(appId, pageSize, isCacheEnabled, null, null);
    }

    /**
     * A method to load new theme for the fragment
     *
     * @param appId The list's app id
     * @param pageSize  Page size
     * @param poster    Poster information list
     * @param themes    Theme information list
     */
    public void loadThemeData(String appId, int pageSize, boolean isCacheEnabled, ArrayList<SuggestItem> poster,
                              ArrayList<ThemeInfo> themes) {

    }

    /**
     * Apply five drawables
     *
     * @param posterBk       Poster card background
     * @param themeBk        Theme item background
     * @param loadingBk      Image loading background
     * @param loadingIcon    Image loading icon
     * @param errorIcon      Image load error icon
     */
    public void applyDrawables(Drawable posterBk, Drawable themeBk, Drawable loadingBk, Drawable loadingIcon,
                               Drawable errorIcon) {

    }

    /**
     * Same as above
     *
     * @param showTitle          Show the theme titles
     * @param showInstalled      Show the installed marks
     * @param enableStatistics   Collect image fetch stats
     */
    public void applyFlags(boolean showTitle, boolean showInstalled, boolean enableStatistics) {

    }

    /**
     * Same as above
     *
     * @param cover           Item cover (click) background
     * @param selected        Selected theme mark
     * @param titleBackground Item title background
     * @param downloadedMark  Downloaded theme mark
     */
    public void applyFourDrawables(Drawable cover, Drawable selected, Drawable titleBackground, Drawable downloadedMark) {

    }

    /**
     * Same as above
     *
     * @param selectedColor Title colour of the selected theme
     * @param normalColor Title colour of the other themes
     */
    public void applyTextColors(int selectedColor, int normalColor) {

    }

    /**
     * Same as above
     *
     * @param posterScale    Poster image ratio
     * @param themeScale     Theme image ratio
     */
    public void applyScale(float posterScale, float themeScale) {

    }

    /**
     * A method used to load new theme list
     *
     * @param packageName The theme packagename
     * @param themes   The theme list
     */
    public final void loadThemeList(String packageName, ArrayList<ThemeInfo> themes) {
        // Wraps a single package name in a list so one onThemeListLoaded hook serves both single
        // and multi-package loads.
        ArrayList<String> pkgList = new ArrayList<String>(1);
        pkgList.add(packageName);
        this.onThemeListLoaded(pkgList, themes);
        // The temporary list is cleared after the call, so an override must copy packageList if it
        // needs it later.
        pkgList.clear();
    }

    /**
     * A method called when a new theme list loaded
     *
     * @param packageList Theme package name list
     * @param themes      List of the ThemeInfo class object
     */
    public void onThemeListLoaded(ArrayList<String> packageList, ArrayList<ThemeInfo> themes) {

    }

    /**
     * A method used for refresh data
     */
    public void onRefresh() {

    }

    /**
     * A event callback of theme being selected.
     *
     * @param packageName Theme package name
     */
    public void onThemeSelected(String packageName) {

    }

    /**
     * A method called when a poster config is loaded
     *
     * @param config The config
     */
    public void onConfigLoaded(PosterInfo config) {

    }

    /**
     * Show notificaton
     *
     * @param text Message
     */
    protected void showToast(String text) {
        // appContext is null before onCreate and after onDestroy, so a toast called outside that
        // window is passed a null context.
        Toast.makeText(this.appContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Show notificaton
     *
     * @param textId Message ID
     */
    protected void showToastResource(int textId) {
        Toast.makeText(this.appContext, textId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Set whether the fragment follows package installs and removals
     */
    public void setWatchPackages(boolean watchPackages) {
        this.watchPackages = watchPackages;
    }

    /**
     * The package name prefix
     */
    private static String PACKAGE_PREFIX = "com.lantavel.themestudio.";

    /**
     * Builds full package names by adding the fixed prefix to each entry of the resource array, in
     * array order; an empty array gives an empty list.
     */
    public static ArrayList<String> getThemePackages(Context context) {
        ArrayList<String> pkgList = new ArrayList<String>();
        String[] pkgItems = context.getResources().getStringArray(RemoteUiResources.Raw.keyboard_theme_pkg_list);
        String pkgName = null;
        for (int cursor = 0; cursor < pkgItems.length; cursor++) {
            pkgName = PACKAGE_PREFIX + pkgItems[cursor];
            pkgList.add(pkgName);
        }
        return pkgList;
    }

    /**
     * An interface class used for callback
     */
    public interface ThemeCallback {
        /**
         * An interface method called when data load finished
         */
        public void onLoadFinished();

        /**
         * A callback with the theme image fetch stats
         *
         * @param fetchTime      One image's fetch time
         * @param successPercent The image fetch success percent
         */
        public void onThemeImageFetchStats(int fetchTime, int successPercent);

        /**
         * A callback with the theme page fetch time
         *
         * @param time The time in ms, -1 when the fetch failed
         */
        public void onThemeListFetchTime(long time);

        /**
         * A method call back of an ads poster page being removed
         */
        public void onPosterAdsRemoved(ViewGroup adsLayout, PositionInfo position);

        /**
         * A method call back of an ads poster page being created
         */
        public void onPosterAdsLoaded(ViewGroup adsLayout, PositionInfo position, ImageLoadingListener listener);

        /**
         * A event call back of poster clicking
         */
        public void onPosterClicked(SuggestItem poster);

        /**
         * A method called when posters ready
         */
        public void onPostersLoaded(ArrayList<SuggestItem> posters);

        /**
         * A event callback of theme being selected.
         */
        public void onThemeSelected(ThemeInfo theme);

        /**
         * A method return a theme object according its theme package
         *
         * @param pkg Theme package name
         * @return Theme item information
         */
        public ThemeInfo findTheme(String pkg);

        /**
         * A event callback of on theme view bound.
         */
        public void onThemeViewBound(ThemeItemHolder holder, PosterInfo config, ImageLoadingListener listener);

        /**
         * A event callback of a theme image loaded or failed
         */
        public void onThemeImageLoaded(String imageUri, boolean success);

        /**
         * A retry callback
         */
        public void onRetry();

        /**
         * A callback with the first theme page's fetch status: update_s, update_f or none
         */
        public void onThemeListFetchStatus(String status);
    }
}
