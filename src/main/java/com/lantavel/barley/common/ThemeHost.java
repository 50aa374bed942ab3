package com.lantavel.barley.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantavel.barley.ads.SplashFragment;
import com.lantavel.common.remotemodule.core.model.PositionInfo;
import com.lantavel.common.remotemodule.core.model.PosterInfo;
import com.lantavel.common.remotemodule.core.model.SuggestItem;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.ui.themestyle.OnlineThemeFragment;
import com.lantavel.common.remotemodule.ui.themestyle.ThemeBaseFragment;
import com.lantavel.common.remotemodule.ui.themestyle.ThemeItemHolder;
import com.lantavel.common.util.FontProvider;
import com.lantavel.oneemoji.latin.KeyboardStatus;
import com.lantavel.theme.preview.ThemeDetailActivity;
import com.lantavel.theme.preview.ThemeEntity;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's main screen: a toolbar with menu, a drawer, an optional splash step (a
 * SplashFragment showing the subclass's splash view) and the content: the theme and wallpaper
 * lists as theme fragments in two tabs. The subclass fills the resource fields in initResources()
 * and may take the startup flow over by clearing defaultStartup before super.onCreate().
 */
public abstract class ThemeHost extends FragmentActivity implements FontProvider,
        KeyboardDrawerView.DrawerViewListener, SplashFragment.SplashCallback,
        ThemeBaseFragment.ThemeCallback, ThemeDetailActivity.ContainerProvider {

    /** Message that ends the splash step and shows the content. */
    public static final int MSG_SPLASH_DONE = 102;
    /** Theme download messages sent by the theme downloader through KeyboardSettings. */
    public static final int MSG_DOWNLOAD_DONE = 2000;
    /**
     * Progress messages carry the progress in arg1.
     */
    public static final int MSG_DOWNLOAD_PROGRESS = 3000;
    public static final int MSG_DOWNLOAD_FAILED = 4000;

    /** Drawer rows: fixed settings and exit rows, list rows for activate and feedback. */
    public static final int DRAWER_SETTINGS = 1;
    /**
     * Drawer ids are set as row tags and read back in onDrawerViewClick. Settings and feedback
     * fall to the default there and only close the drawer.
     */
    public static final int DRAWER_ACTIVATE = 2;
    public static final int DRAWER_SOUND = 3;
    public static final int DRAWER_FEEDBACK = 6;
    public static final int DRAWER_EXIT = 9;

    public static final int TAB_THEME = 0;
    public static final int TAB_WALLPAPER = 1;

    /** True: the host itself shows the splash on create; subclasses clear it to choose. */
    protected boolean defaultStartup = true;
    protected FragmentManager fragmentManager;
    protected Handler handler;
    /**
     * Milliseconds before MSG_SPLASH_DONE ends the splash; 3000 is 3 s.
     */
    protected int splashDelay = 3000;

    protected String themeAppId;
    protected String wallpaperAppId;
    protected String themeName;
    protected String wallpaperFile;
    protected int tabSelectedColor;
    protected int tabUnselectedColor;
    protected int itemTitleSelectedColor;
    protected int itemTitleUnselectedColor;
    protected int adsDialogWidth;
    protected int adsDialogHeight;
    protected Drawable menuIcon;
    protected Drawable itemClickBackground;
    protected Drawable itemSelectedLine;
    protected Drawable itemTitleBackground;
    protected Drawable downloadIcon;

    protected DrawerLayout drawerLayout;
    protected KeyboardDrawerView drawerView;
    protected Toolbar toolbar;
    protected ViewGroup contentContainer;
    protected ViewGroup splashContainer;
    private TextView[] tabs;
    private SplashFragment splashFragment;
    private ThemeBaseFragment listFragment;
    private String listAppId;

    private boolean splashShowing = false;
    private boolean contentShown = false;
    /**
     * -1 means no tab is shown, so the first showTab call passes its same-tab check.
     */
    private int currentTab = -1;
    /**
     * -1 means no download is running.
     */
    private int downloadProgress = -1;
    private String downloadingTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // Made before the subclass hooks run, so initResources, initViews and onExtraSetup can use
        // it. It holds the activity only weakly.
        handler = new HostHandler(this);
        // Runs before setContentView and initViews, because initMainViews reads menuIcon and the
        // lists read the colours and drawables.
        initResources();
        setContentView(R.layout.theme_host_layout);
        initViews();
        // Download messages from KeyboardSettings reach this activity through this handler.
        KeyboardSettings.getInstance(getApplicationContext()).setHandler(handler);
        onExtraSetup();
        // Read after onExtraSetup, so a subclass can still clear it there.
        if (defaultStartup) {
            showSplash();
        }
    }

    /** Fills the resource fields (ids, colours, drawables) used by the views and the content. */
    protected abstract void initResources();

    /** Builds the views; a subclass normally calls initMainViews() and initExtraViews(). */
    protected abstract void initViews();

    protected abstract void onExtraSetup();

    protected abstract void onExtraRefresh();

    /** Called while the splash is on screen to start its animation. */
    public abstract void startSplashAnimation();

    /** The view shown during the splash step. */
    public abstract View createSplashView();

    protected abstract void onMenuAction(MenuItem menuItem);

    /**
     * Toolbar, drawer and content containers.
     */
    protected void initMainViews() {
        drawerLayout = findViewById(R.id.theme_host_drawer_layout);
        contentContainer = findViewById(R.id.theme_host_content);
        splashContainer = findViewById(R.id.theme_host_splash);

        toolbar = findViewById(R.id.theme_host_toolbar);
        toolbar.setTitle(getApplicationInfo().loadLabel(getPackageManager()));
        // Opaque white (ARGB).
        toolbar.setTitleTextColor(0xffffffff);
        if (menuIcon != null) {
            toolbar.setNavigationIcon(menuIcon);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });
        toolbar.inflateMenu(R.menu.theme_host_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                onMenuAction(item);
                return true;
            }
        });

        drawerView = findViewById(R.id.theme_host_drawer);
        drawerView.setOnDrawerViewListener(this);
        drawerView.setDrawerItemList(createDrawerItems());
    }

    /**
     * The content tabs.
     */
    protected void initExtraViews() {
        // Array order must match TAB_THEME (0) and TAB_WALLPAPER (1); each index is handed to
        // showTab.
        tabs = new TextView[]{findViewById(R.id.theme_host_tab_theme),
                findViewById(R.id.theme_host_tab_wallpaper)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // The tab bar stays hidden until showContent.
        findViewById(R.id.theme_host_tabs).setVisibility(View.GONE);
    }

    protected ArrayList<KeyboardDrawerView.DrawerItem> createDrawerItems() {
        ArrayList<KeyboardDrawerView.DrawerItem> items = new ArrayList<>();
        items.add(new KeyboardDrawerView.DrawerItem(null, getString(R.string.activate_keyboard,
                getString(R.string.emoji_keyboard_name)), DRAWER_ACTIVATE));
        items.add(new KeyboardDrawerView.DrawerItem(null, getString(R.string.drawer_sound), DRAWER_SOUND));
        items.add(new KeyboardDrawerView.DrawerItem(null, getString(R.string.drawer_feedback),
                DRAWER_FEEDBACK));
        return items;
    }

    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Shows the splash fragment over the screen; message 102 ends it after splashDelay unless
     * its ad shows, and the fragment does when its ad is skipped or closed.
     */
    protected void showSplash() {
        // The splash shows at most once and never after the content.
        if (contentShown || splashShowing) {
            return;
        }
        splashShowing = true;
        splashFragment = new SplashFragment();
        splashFragment.setSplashListener(this);
        splashContainer.setVisibility(View.VISIBLE);
        // Allows the commit after the state is saved, so a late call does not throw.
        fragmentManager.beginTransaction().add(R.id.theme_host_splash, splashFragment)
                .commitAllowingStateLoss();
        // Leaves a single pending timeout even if an earlier one was queued.
        handler.removeMessages(MSG_SPLASH_DONE);
        handler.sendEmptyMessageDelayed(MSG_SPLASH_DONE, splashDelay);
    }

    @Override
    public View getSplashView() {
        return createSplashView();
    }

    @Override
    public void onSplashShown() {
        startSplashAnimation();
    }

    @Override
    public void onSplashSkip() {
        showContent();
    }

    @Override
    public Drawable getSplashIcon() {
        return getApplicationInfo().loadIcon(getPackageManager());
    }

    @Override
    public String getSplashTitle() {
        return String.valueOf(getApplicationInfo().loadLabel(getPackageManager()));
    }

    public boolean isSplashShowing() {
        return splashShowing;
    }

    public boolean isContentShown() {
        return contentShown;
    }

    /**
     * Ends the splash step (if any) and shows the content tabs; runs once.
     */
    protected void showContent() {
        // Cancels the splash timeout so it can't call this again.
        handler.removeMessages(MSG_SPLASH_DONE);
        if (splashShowing) {
            splashShowing = false;
            splashContainer.setVisibility(View.GONE);
            // No remove transaction runs while the activity is finishing.
            if (splashFragment != null && !isFinishing()) {
                fragmentManager.beginTransaction().remove(splashFragment).commitAllowingStateLoss();
            }
            splashFragment = null;
        }
        // A second call only ends the splash; tabs and onContentReady run once.
        if (contentShown) {
            return;
        }
        contentShown = true;
        findViewById(R.id.theme_host_tabs).setVisibility(View.VISIBLE);
        // currentTab is still -1 here, so the theme tab is built.
        showTab(TAB_THEME);
        onContentReady();
    }

    /**
     * Called when the content is first on screen and each time the screen resumes with it.
     */
    protected void onContentReady() {
    }

    /**
     * Shows the content of the current tab again (after a theme was applied or downloaded).
     */
    protected void reloadContent() {
        if (!contentShown) {
            return;
        }
        themeName = KeyboardSettings.getThemeName(getApplicationContext());
        // Forgets the current tab so showTab does not skip the same index; with no tab yet, the
        // theme tab is used.
        int tab = currentTab < 0 ? TAB_THEME : currentTab;
        currentTab = -1;
        showTab(tab);
        onExtraRefresh();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Selects a tab: the theme list (themeAppId) or the wallpaper list (wallpaperAppId).
     */
    protected void showTab(int index) {
        if (index == currentTab || tabs == null) {
            return;
        }
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? tabSelectedColor : tabUnselectedColor);
            tabs[i].setSelected(i == index);
        }
        // Any index other than TAB_THEME shows the wallpaper list.
        showTabContent(index, index == TAB_THEME ? themeAppId : wallpaperAppId);
    }

    /**
     * Puts the list of one tab (an online theme list for the tab's app id) into the content
     * container; the list loads once its view is made (onLoadFinished).
     */
    protected void showTabContent(int index, String appId) {
        // Kept for onLoadFinished and the detail screen, which run later with the latest tab's id.
        listAppId = appId;
        listFragment = ThemeBaseFragment.showFragment(this, R.id.theme_host_content,
                OnlineThemeFragment.class.getName());
        if (listFragment != null) {
            // Set before the list is created: it then follows package installs and removals.
            listFragment.setWatchPackages(true);
            listFragment.setCallback(this);
            listFragment.setTypefaceListener(this);
        }
    }

    public ThemeBaseFragment getListFragment() {
        return listFragment;
    }

    @Override
    public void onLoadFinished() {
        // A list replaced before its view was made is not attached: the newer one reports itself.
        if (listFragment == null || !listFragment.isAdded()) {
            return;
        }
        listFragment.applyFourDrawables(itemClickBackground, itemSelectedLine, itemTitleBackground,
                downloadIcon);
        // The item title colours (selected theme, others), as SoundActivity passes them.
        listFragment.applyTextColors(itemTitleSelectedColor, itemTitleUnselectedColor);
        listFragment.loadThemeData(listAppId, 10, true, null, null);
        listFragment.onRefresh();
        // themeName comes from initResources or the last apply or reload; when null, no item is
        // marked.
        if (themeName != null) {
            listFragment.onThemeSelected(themeName);
        }
    }

    /**
     * A no-install theme (its desc names a url) not yet downloaded is downloaded after a confirm
     * and applied when the download ends (message 2000); another theme that is not installed
     * opens its detail screen; any other is applied to the keyboard at once. The screen reloads
     * when it next shows.
     */
    @Override
    public void onThemeSelected(ThemeInfo theme) {
        // A theme without a package name is ignored.
        if (theme == null || theme.packageName == null) {
            return;
        }
        KeyboardSettings settings = KeyboardSettings.getInstance(getApplicationContext());
        if (!TextUtils.isEmpty(theme.url)) {
            // Selected before the availability check, so the choice is kept even while its
            // download runs.
            settings.selectTheme(theme.packageName);
            if (!settings.isThemeAvailable(theme.packageName)) {
                // Only one download is tracked. A second selection before MSG_DOWNLOAD_DONE
                // replaces it, and only the later theme is applied.
                downloadingTheme = theme.packageName;
                settings.registerTheme(this, theme.packageName, theme.url, theme.previewUrl, theme.tips);
                return;
            }
        } else if (!theme.installed) {
            // Set before the activity starts, so the detail screen can ask this host for its
            // banner container.
            ThemeDetailActivity.setContainerProvider(this);
            Intent intent = new Intent(this, ThemeDetailActivity.class);
            intent.putExtra("entity_theme_detail",
                    new ThemeEntity(theme.name, theme.previewUrl, theme.packageName, listAppId));
            startActivity(intent);
            return;
        }
        applyTheme(theme.packageName);
    }

    /**
     * As the keyboard's hot themes do: the name, the theme's own font, then the theme's
     * resources are loaded, so the keyboard draws it when it next shows.
     */
    private void applyTheme(String packageName) {
        KeyboardSettings settings = KeyboardSettings.getInstance(getApplicationContext());
        settings.setThemeName(getApplicationContext(), packageName);
        // Clears the font choice so the theme's own font is used.
        settings.setFontSelection(getApplicationContext(), null);
        settings.setThemeChanged(true);
        settings.refresh(getApplicationContext());
        themeName = packageName;
        // The keyboard reloads the theme the next time it shows.
        KeyboardStatus.needsRefresh = true;
        if (listFragment != null) {
            listFragment.onThemeSelected(packageName);
        }
    }

    /**
     * The detail screen's banner area: a container holding the app's banner, freed when the
     * detail popup goes.
     */
    @Override
    public ViewGroup getContainer() {
        // One AdManager per call; detaching the banner view frees its ads.
        final AdManager ads = new AdManager();
        FrameLayout banner = new FrameLayout(this) {
            @Override
            protected void onDetachedFromWindow() {
                super.onDetachedFromWindow();
                ads.destroyAds();
            }
        };
        ads.showBanner("detail", getIntent(), getApplicationContext(), banner);
        return banner;
    }

    @Override
    public ThemeInfo findTheme(String pkg) {
        return null;
    }

    /**
     * Told when a list fetch failed; the list offers its own retry.
     */
    @Override
    public void onRetry() {
    }

    @Override
    public void onThemeImageFetchStats(int fetchTime, int successPercent) {
    }

    @Override
    public void onThemeListFetchTime(long time) {
    }

    @Override
    public void onPosterAdsRemoved(ViewGroup adsLayout, PositionInfo position) {
    }

    @Override
    public void onPosterAdsLoaded(ViewGroup adsLayout, PositionInfo position, ImageLoadingListener listener) {
    }

    @Override
    public void onPosterClicked(SuggestItem poster) {
    }

    @Override
    public void onPostersLoaded(ArrayList<SuggestItem> posters) {
    }

    @Override
    public void onThemeViewBound(ThemeItemHolder holder, PosterInfo config, ImageLoadingListener listener) {
    }

    @Override
    public void onThemeImageLoaded(String imageUri, boolean success) {
    }

    @Override
    public void onThemeListFetchStatus(String status) {
    }

    /**
     * Hook for the activate-keyboard action; the subclass starts the setup step.
     */
    protected void onActivateKeyboard() {
        closeDrawer();
    }

    /**
     * The zero-ads placement shown on the splash.
     */
    protected String getSplashAdsKey() {
        return "loading";
    }

    /**
     * True when a keyboard of this package is enabled and is the default input method.
     */
    protected boolean isKeyboardActivated() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return false;
        }
        String pkg = getPackageName();
        boolean enabled = false;
        List<InputMethodInfo> list = imm.getEnabledInputMethodList();
        if (list != null) {
            for (InputMethodInfo info : list) {
                // The package must own an enabled input method before the default is checked.
                if (pkg.equals(info.getPackageName())) {
                    enabled = true;
                    break;
                }
            }
        }
        if (!enabled) {
            return false;
        }
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The default is stored as "package/class". The "/" keeps "com.ab/x" from matching package
        // "com.a".
        return id != null && id.startsWith(pkg + "/");
    }

    /**
     * Adds the caller's position so the started screen can tell where it was opened from.
     */
    protected void prepareIntent(Intent intent) {
        // The simple name of the running subclass, not ThemeHost.
        intent.putExtra("position", getClass().getSimpleName());
    }

    @Override
    public void onDrawerViewClick(View view) {
        Object tag = view.getTag();
        // Rows without an Integer tag are ignored.
        if (!(tag instanceof Integer)) {
            return;
        }
        switch ((Integer) tag) {
            case DRAWER_ACTIVATE:
                onActivateKeyboard();
                break;
            case DRAWER_SOUND:
                Intent sound = new Intent(this, SoundActivity.class);
                prepareIntent(sound);
                startActivity(sound);
                break;
            // Exit is handled, but createDrawerItems does not add its row.
            case DRAWER_EXIT:
                closeDrawer();
                finish();
                break;
            // Settings, feedback and unknown rows only close the drawer.
            default:
                closeDrawer();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back on screen (e.g. after a theme was applied elsewhere): the content checks again.
        if (contentShown) {
            onContentReady();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every pending message, the splash timeout included, so nothing runs after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    /**
     * Handles the host's own messages; subclasses may extend it.
     */
    protected void handleHostMessage(Message msg) {
        switch (msg.what) {
            case MSG_SPLASH_DONE:
                // A full-screen ad on the splash keeps it; its countdown or skip ends it.
                if (splashFragment == null || !splashFragment.isAdsLoading()) {
                    showContent();
                }
                break;
            case MSG_DOWNLOAD_PROGRESS:
                // Only the value is kept; callers read it through getDownloadProgress.
                downloadProgress = msg.arg1;
                break;
            case MSG_DOWNLOAD_DONE:
                downloadProgress = -1;
                // A downloaded theme is applied: the content reloads through onContentReady.
                if (downloadingTheme != null) {
                    // Applies the theme the user picked, then clears it so a later done message
                    // does not apply it again.
                    applyTheme(downloadingTheme);
                    downloadingTheme = null;
                }
                KeyboardStatus.needsRefresh = true;
                if (contentShown) {
                    onContentReady();
                }
                break;
            case MSG_DOWNLOAD_FAILED:
                downloadProgress = -1;
                break;
        }
    }

    private static class HostHandler extends Handler {
        private final WeakReference<ThemeHost> host;

        HostHandler(ThemeHost host) {
            this.host = new WeakReference<>(host);
        }

        @Override
        public void handleMessage(Message msg) {
            ThemeHost target = host.get();
            // Messages that arrive after the activity was collected or while it finishes are
            // dropped.
            if (target != null && !target.isFinishing()) {
                target.handleHostMessage(msg);
            }
        }
    }
}
