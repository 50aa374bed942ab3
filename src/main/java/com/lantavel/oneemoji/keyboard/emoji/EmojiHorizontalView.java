/*
 * Hosts the emoji panel of the keyboard: onFinishInflate finds the inner RichScrollContainer and
 * feeds it the panel size, the current theme's emoji groups, optional suggestion banners and the
 * sticker, GIF and other tabs. After that, the container calls back into this view through the
 * listener interfaces it implements. Each callback becomes typed text or a key code on the
 * KeyboardActionListener, or a file handed to the EmojiListener. The emojiViewData list is shared
 * with the container and is emptied in place by clearEmojiData, and refreshTheme reloads it when
 * the stored theme changes. Most methods use richScrollContainer and emojiViewData, which are set
 * only in onFinishInflate, so they expect inflation to have finished.
 */
package com.lantavel.oneemoji.keyboard.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.landeza.loader.StickerStorage;
import com.landeza.pack.GifItem;
import com.landeza.sticker.StickerInfo;
import com.lantavel.barley.common.SoundEffectPlayer;
import com.lantavel.common.hev.emoji.EmojiGroup;
import com.lantavel.common.hev.emoji.EmojiItem;
import com.lantavel.common.hev.emoji.EmojiThemeManager;
import com.lantavel.common.hev.emoji.RecentEmojiStore;
import com.lantavel.common.hev.view.HorizontalEmojiView;
import com.lantavel.common.hev.view.RepeatButton;
import com.lantavel.common.rich.ArtEmojiHolder;
import com.lantavel.common.rich.GifHolder;
import com.lantavel.common.rich.RichScrollContainer;
import com.lantavel.common.rich.RichTab;
import com.lantavel.common.rich.StickerHolder;
import com.lantavel.common.rich.YanTextHolder;
import com.lantavel.common.util.MarketLauncher;
import com.lantavel.oneemoji.res.R;
import com.lantavel.oneemoji.keyboard.KeyboardActionListener;
import com.lantavel.oneemoji.latin.KeyboardService;
import com.lantavel.oneemoji.latin.utils.LayoutMetrics;
import com.lantavel.oneemoji.latin.theme.EmojiIconList;
import com.lantavel.oneemoji.latin.theme.EmojiSuggestDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EmojiHorizontalView extends LinearLayout implements RepeatButton.RepeatListener, RichScrollContainer.EmojiListener, RichScrollContainer.SearchShowListener, GifHolder.GifSearchListener, EmojiSuggestDialog.SuggestDialogListener {
    /**
     * Package checked for installation to decide whether the title banner is shown and where
     * onLinkToAppClick sends the user.
     */
    private String flatPkgName = "com.heyemoji.onemms.flat";
    /**
     * Default package for the emoji plugin suggestion; onFinishInflate replaces it with a
     * non-empty value from the analytics config.
     */
    private String suggestPkgName = "com.hevdata.googleemoji";

    private Resources resources;
    private RichScrollContainer richScrollContainer;
    private GifHolder gifSearchView;
    private int emojiWidth;
    private int emojiHeight;
    private int dialogPadding;
    private EmojiSuggestDialog themeDialog;
    private ArrayList<EmojiGroup> emojiViewData;
    private String themePkgName;
    /**
     * Starts as EMPTY_LISTENER so that key callbacks arriving before setKeyboardActionListener go
     * to that listener instead of a null reference.
     */
    private KeyboardActionListener keyboardActionListener = KeyboardActionListener.EMPTY_LISTENER;
    private final EmojiBackgroundManager backgroundManager = new EmojiBackgroundManager();

    /**
     * Public so the owner can set it when emoji search opens; this class only reads it in
     * onEmojiAction and resets it to false.
     */
    public boolean searchShown;

    private GifSearchShowListener gifSearchShowListener;

    private EmojiSearchShowListener emojiSearchShowListener;

    private EmojiListener emojiListener;

    public EmojiHorizontalView(final Context context) {
        super(context);
    }

    public EmojiHorizontalView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isFlatPluginInstalled() {
        return MarketLauncher.isAppInstalled(getContext().getApplicationContext(), flatPkgName);
    }

    private boolean isGooglePluginInstalled() {
        return MarketLauncher.isAppInstalled(getContext().getApplicationContext(), suggestPkgName);
    }

    private boolean isCurrentThemeGoogle() {
        return EmojiThemeManager.getCurrentTheme(getContext()).equals(suggestPkgName);
    }

    /**
     * Returns an underscore plus the text after the last dot, so "com.example.app" gives "_app"; a
     * null name or a name with no dot gives "".
     */
    private String getPackageSuffix(String pkgName) {
        if (pkgName == null)
            return "";
        int lastDotPostion = pkgName.lastIndexOf(".");
        if (lastDotPostion > -1 && lastDotPostion < pkgName.length()) {
            return "_" + pkgName.substring(lastDotPostion + 1, pkgName.length());
        } else {
            return "";
        }
    }

    @Override
    protected void onFinishInflate() {
        Drawable suggestIcon = null;

        // The config key carries this app's own package suffix, so each app build can be given a
        // different suggested package.
        String google = AnalyticsAgent.getConfigParam(getContext(), "emojiplugin_suggest_pkg" + getPackageSuffix(getContext().getPackageName()));
        if (google != null && !google.isEmpty())
            suggestPkgName = google;

        // Looks up the icon of the suggested package among the known emoji entries; if no entry
        // matches, suggestIcon stays null.
        EmojiIconList emojiIconList = new EmojiIconList(getContext());
        for (int i = 0; i < emojiIconList.emojiEntries.length; i++) {
            if (emojiIconList.emojiEntries[i].packageName.equals(suggestPkgName)) {
                suggestIcon = emojiIconList.emojiEntries[i].icon;
                break;
            }
        }

        richScrollContainer = findViewById(R.id.RichScrollContainer);

        resources = getContext().getResources();
        Drawable updatedArrowHighlight = resources.getDrawable(R.drawable.emoji_circle);
        emojiWidth = LayoutMetrics.getWidth(resources);
        // The panel height covers the suggestion strip plus the base keyboard height plus this
        // view's vertical padding, so the panel fills the area of both.
        emojiHeight = resources.getDimensionPixelSize(R.dimen.config_suggestions_strip_height) + LayoutMetrics.getBaseHeight(resources) + getPaddingTop() + getPaddingBottom();
        dialogPadding = (int) resources.getDimension(R.dimen.emoji_hev_dialog_padding);

        themePkgName = EmojiThemeManager.getCurrentTheme(getContext());
        emojiViewData = EmojiThemeManager.loadThemeGroups(getContext());

        // The suggestion emoji is offered unless the plugin is installed and already the active
        // theme.
        if (!(isGooglePluginInstalled() && isCurrentThemeGoogle())) {
            richScrollContainer.setEnableSuggestEmoji(true);
            richScrollContainer.setSuggestEmoji(suggestIcon);
        }

        if (!isFlatPluginInstalled()) {
            richScrollContainer.setEnableSuggestTitle(true);
            richScrollContainer.setSuggestTextColor("One Message 7", resources.getColorStateList(R.color.emoji_title_link));
        }

        richScrollContainer.setRichEmojiListener(this);
        richScrollContainer.setRichEmojiSearchShowListener(this);
        richScrollContainer.setWidth(emojiWidth);
        richScrollContainer.setHeight(emojiHeight);
        richScrollContainer.setEmojiViewData(emojiViewData);
        richScrollContainer.setEmojiThemePkgName(themePkgName);
        richScrollContainer.setIndicatorItemBackground(updatedArrowHighlight);
        richScrollContainer.setEmojiSkinEnable(true);

        // Runs after the container is found because the GIF tab takes its category height from the
        // container's indicator.
        setupRichChoices();

        // Holding the right indicator button repeats through onRepeat, which sends a delete key
        // each time.
        if (richScrollContainer.getIndicatorRightView() instanceof RepeatButton)
            ((RepeatButton)richScrollContainer.getIndicatorRightView()).setRepeatListener(this, 200);
    }

    public void setSuggestIcon(Drawable icon) {
        backgroundManager.setBackground(getContext(), icon);
    }

    public void setSuggestIconWithData(Drawable icon) {
        backgroundManager.updateBackground(getContext(), icon, richScrollContainer, emojiViewData);
    }

    /**
     * Guarded because it may be called before onFinishInflate has found the container.
     */
    public void refreshEmojis() {
        if (richScrollContainer != null) {
            richScrollContainer.refreshEmojis();
        }
    }

    /**
     * The container is destroyed first, then the shared group lists it was given are emptied, then
     * the background manager is cleared.
     */
    public void destroy() {
        richScrollContainer.destroy();
        clearEmojiData();
        backgroundManager.clear();
    }

    public void setEmojiListener(EmojiListener listener) {
        this.emojiListener = listener;
    }

    public interface EmojiSearchShowListener{
        void onEmojiSearchOpened();
        void onEmojiSearchClosed();
    }

    public void setEmojiSearchShowListener(EmojiSearchShowListener listener){
        this.emojiSearchShowListener = listener;
    }

    public interface GifSearchShowListener{
        void onGifSearchClosed();
    }

    public void setGifSearchShowListener(GifSearchShowListener listener){
        this.gifSearchShowListener = listener;
    }

    /**
     * Empties each group's emoji list and then the group list itself, in place; because the same
     * list object was handed to the container, the container's data is emptied too. It locks on
     * the list, so emojiViewData must be non-null, which holds after onFinishInflate.
     */
    public void clearEmojiData() {
        synchronized (emojiViewData) {
            for(int i = 0; i < emojiViewData.size(); i++){
                emojiViewData.get(i).emojis.clear();
            }
            emojiViewData.clear();
        }
    }

    public HorizontalEmojiView getEmojiView() {
        return null;
    }

    public void resetEmojiView() {
        richScrollContainer.resetEmojiView();
    }

    /**
     * With the plugin installed, its theme becomes current, recent emojis are cleared and
     * refreshTheme reloads the groups; otherwise the market page is opened. In both cases the
     * dialog is then dismissed.
     */
    @Override
    public void onYesClicked() {
        if (isGooglePluginInstalled()) {
            EmojiThemeManager.setCurrentTheme(getContext(), suggestPkgName);
            RecentEmojiStore.clear(getContext());
            refreshTheme();
        } else {
            MarketLauncher.openMarketWithReferrer(getContext(), suggestPkgName, getContext().getPackageName(), "oneemoji_emojiview");
        }

        themeDialog.dismiss();
    }

    @Override
    public void onNoClicked() {
        themeDialog.dismiss();
    }

    /**
     * The dialog is asked whether to swap its yes label, and the answer is true exactly when the
     * plugin is installed.
     */
    @Override
    public boolean shouldReplaceYesText() {
        return isGooglePluginInstalled();
    }

    /**
     * Builds the dialog only once, sized to the panel minus dialogPadding on every side; for
     * example, a 1080 by 800 panel with padding 20 gives a 1040 by 760 dialog. Its window is given
     * this view's window token and the attached-dialog type so it opens over the keyboard's
     * window.
     */
    private void showNewEmojiDialog() {
        if (themeDialog == null) {
            themeDialog = new EmojiSuggestDialog(getContext(), 0, dialogPadding, emojiWidth - dialogPadding * 2, emojiHeight - dialogPadding * 2);
            themeDialog.setContent("Android 6.0 New Emoji", "New emoji plugin, Support Android 6.0 New Emoji like Middle Finger, Taco, Nerd Face...", resources.getDrawable(R.drawable.ios9_emoji), "Download", "Enable", "Later");
            themeDialog.setListener(this);

            Window window = themeDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.token = getWindowToken();
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    public void dismissThemeDialog() {
        if (themeDialog != null &&  themeDialog.isShowing()) {
            themeDialog.dismiss();
        }
    }

    public void setKeyboardActionListener(final KeyboardActionListener listener) {
        keyboardActionListener = listener;
    }


    /**
     * First hides the suggestion emoji if the plugin theme is now active, then reloads only when
     * the stored theme is non-null and differs from themePkgName. For example, with "a" held and
     * "b" stored, the old data and the container cache are cleared, the groups for "b" are loaded
     * and handed over, and the new theme name is set; if "a" is still stored, nothing reloads.
     */
    public void refreshTheme() {
        boolean shouldRefresh = false;

        if (isGooglePluginInstalled() && isCurrentThemeGoogle()) {
            richScrollContainer.setEnableSuggestEmoji(false);
        }

        String curTheme = EmojiThemeManager.getCurrentTheme(getContext());
        if (curTheme != null && !themePkgName.equals(curTheme)) {
            shouldRefresh = true;
            themePkgName = curTheme;
        }

        if (shouldRefresh) {
            clearEmojiData();
            richScrollContainer.clearCache();
            emojiViewData = EmojiThemeManager.loadThemeGroups(getContext());
            richScrollContainer.updateEmojiData(emojiViewData);
            richScrollContainer.setEmojiThemePkgName(EmojiThemeManager.getCurrentTheme(getContext()));
        }
    }

    /**
     * The container releases its emoji views before they are reset.
     */
    public void resetEmojiViews() {
        richScrollContainer.releaseEmojiView();
        resetEmojiView();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public interface EmojiListener {
        void onEmojiFileReady(File file);
    }

    /**
     * Types the emoji's code as text, then plays the key sound with code -14 for the clicked view.
     */
    @Override
    public void onEmojiSelected(View clickItem, final EmojiItem emojiItem) {
        try{
            keyboardActionListener.onTextInput(emojiItem.code);

            SoundEffectPlayer.getInstance(getContext()).onKeyPress(-14, clickItem);
        }catch(Exception e){
        }
    }

    /**
     * Dispatches on the clicked item's type. A String is typed as text. A GifItem with a uri is
     * passed to the EmojiListener as a copy of its cached file, or as the cached file itself when
     * the copy fails or is missing. A StickerInfo of type "gif" or "png" becomes a file, and other
     * types are ignored.
     */
    @Override
    public void onEmojiClick(View clickItem, final Object clickItemData) {
        if(clickItemData instanceof String){
            keyboardActionListener.onTextInput(clickItemData.toString());
        } else if(clickItemData instanceof GifItem){
            GifItem gifItem = (GifItem)clickItemData;

            if(gifItem.uri != null){
                File gifFile = StickerStorage.getCachedFile(gifItem.uri);
                String gifFileName = gifFile.getName();
                String srcFilePath = gifFile.getPath();

                // Share a copy of the cached GIF; fall back to the cached file itself
                String dst = srcFilePath.replace(gifFileName, "gifShareCopyFile.gif");
                try{
                    if(copyFile(srcFilePath, dst)) {
                        File dstFile = new File(dst);
                        if (dstFile.exists())
                            emojiListener.onEmojiFileReady(dstFile);
                        else
                            emojiListener.onEmojiFileReady(gifFile);
                    }else{
                        emojiListener.onEmojiFileReady(gifFile);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // If delivering the GIF throws, its uri is typed as text instead.
                    keyboardActionListener.onTextInput(gifItem.uri.toString());
                }
            }
        } else if(clickItemData instanceof StickerInfo){
            // Sticker files are produced only when an EmojiListener is set; any failure shows the
            // share-failure toast.
            try {
                StickerInfo sticker = (StickerInfo)clickItemData;
                if(emojiListener != null){
                    if(sticker.type.equals("gif")){
                        // A non-empty path is parsed as a uri of a cached file; an empty path
                        // means the sticker comes from a pack resource, which is copied out by
                        // pack id and name.
                        if(!sticker.getPath().isEmpty()) {
                            Uri uri = Uri.parse(sticker.getPath());
                            File file = StickerStorage.getCachedFile(uri);
                            emojiListener.onEmojiFileReady(file);
                        } else {
                            File file = StickerStorage.copyGifResource(getContext(), sticker.packId, sticker.name);
                            emojiListener.onEmojiFileReady(file);
                        }
                    } else if(sticker.type.equals("png")){
                        if(!sticker.getPath().isEmpty()) {
                            Uri uri = Uri.parse(sticker.getPath());
                            File file = StickerStorage.getCachedFile(uri);
                            emojiListener.onEmojiFileReady(file);
                        } else {
                            File file = StickerStorage.copyPngResource(getContext(), sticker.packId, sticker.name);
                            emojiListener.onEmojiFileReady(file);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(),
                        getContext().getResources().getString(R.string.gif_share_failure_hint),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Creates the dialog on first use, then shows it.
     */
    @Override
    public void onShowThemeDialog(View clickItem) {
        showNewEmojiDialog();
        themeDialog.show();
    }

    @Override
    public void onEmojiAction(View clickItem) {
        // CODE_ALPHA_FROM_EMOJI is sent as both a key and a function key; open emoji search is
        // closed only when it is marked as shown.
        keyboardActionListener.onKey(KeyboardService.CODE_ALPHA_FROM_EMOJI, -1, -1, false);
        keyboardActionListener.onFunctionKey(KeyboardService.CODE_ALPHA_FROM_EMOJI, false);
        if(emojiSearchShowListener != null && searchShown){
            emojiSearchShowListener.onEmojiSearchClosed();
            searchShown = false;
        }
    }

    /**
     * Sends a single delete key press.
     */
    @Override
    public void onDeleteClick(View clickItem) {
        keyboardActionListener.onKey(KeyboardService.CODE_DELETE, -1, -1, false);
    }

    @Override
    public void onLinkToAppClick(View clickItem) {
        if (!isFlatPluginInstalled()) {
            MarketLauncher.openMarketWithReferrer(getContext(), flatPkgName, getContext().getPackageName(), "oneemoji_emojiview");
        }
    }

    /**
     * Behaves like onEmojiAction, except that the search-closed callback fires whenever a listener
     * is set, whether or not searchShown was true.
     */
    @Override
    public void onPageChanged(View clickItem) {
        keyboardActionListener.onKey(KeyboardService.CODE_ALPHA_FROM_EMOJI, -1, -1, false);
        keyboardActionListener.onFunctionKey(KeyboardService.CODE_ALPHA_FROM_EMOJI, false);
        if(emojiSearchShowListener != null){
            emojiSearchShowListener.onEmojiSearchClosed();
            searchShown = false;
        }
    }

    /**
     * Only forwards the event; searchShown is left as it is.
     */
    public void notifyEmojiSearchOpened(){
        if(emojiSearchShowListener != null){
            emojiSearchShowListener.onEmojiSearchOpened();
        }
    }

    /**
     * Each repeat tick sends one delete key, whatever the duration or count.
     */
    @Override
    public void onRepeat(View clickItem, long duration, int repeatCount) {
        keyboardActionListener.onKey(KeyboardService.CODE_DELETE, -1, -1, false);
    }

    /**
     * Builds the four tabs, in the order passed to the container: stickers, GIF search,
     * YanTextHolder and ArtEmojiHolder. Three of them hide the full indicator and show the simple
     * one. The GIF tab is kept in gifSearchView because setGifSearchQuery and
     * updateLightColourArea use it later.
     */
    private void setupRichChoices() {
        StickerHolder stickerHolder = new StickerHolder(getContext());
        stickerHolder.setIndicatorVisibility(GONE);
        stickerHolder.setSimpleIndicatorVisibility(VISIBLE);

        gifSearchView = null;
        gifSearchView = new GifHolder(getContext());
        gifSearchView.setRichGifSearchListener(this);
        gifSearchView.setHorizontalGifCategoryHeight(richScrollContainer.getIndicatorHeight());

        YanTextHolder yanView = new YanTextHolder(getContext());
        yanView.setIndicatorVisibility(GONE);
        yanView.setSimpleIndicatorVisibility(VISIBLE);

        ArtEmojiHolder artEmojiView = new ArtEmojiHolder(getContext());
        artEmojiView.setIndicatorVisibility(GONE);
        artEmojiView.setSimpleIndicatorVisibility(VISIBLE);

        RichTab[] richChoices = new RichTab[]{stickerHolder, gifSearchView, yanView, artEmojiView};

        // Gives the sticker tab the name prefixes of built-in stickers from the resource array.
        stickerHolder.setLoadLocalSticker(getResources().getStringArray(R.array.internal_sticker_prefix));
        richScrollContainer.setRichChoices(richChoices);
    }

    /**
     * Does nothing until setupRichChoices has created the GIF tab.
     */
    public void setGifSearchQuery(final String query) {
        if (gifSearchView != null) {
            gifSearchView.submitSearch(query);
        }
    }

    /**
     * Sends the same CODE_ALPHA_FROM_EMOJI key and function-key pair as onEmojiAction, resets
     * searchShown, and tells the GIF search listener, if set, that GIF search closed.
     */
    @Override
    public void onSearchOpen() {
        keyboardActionListener.onKey(KeyboardService.CODE_ALPHA_FROM_EMOJI, -1, -1, false);
        keyboardActionListener.onFunctionKey(KeyboardService.CODE_ALPHA_FROM_EMOJI, false);
        searchShown = false;
        if(gifSearchShowListener != null){
            gifSearchShowListener.onGifSearchClosed();
        }
    }

    /**
     * Asks the background manager whether the container's background is light and passes the
     * answer to the GIF tab, if it exists.
     */
    public void updateLightColourArea() {
        boolean isLight = backgroundManager.isLightBackground(richScrollContainer);
        if(gifSearchView != null){
            gifSearchView.setIsLightColourArea(isLight);
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns 0 or -1; a 2500-byte file takes reads of 1024,
     * 1024 and 452. It returns true only after both streams close, and false when any step throws.
     */
    private boolean copyFile(String originFile, String destFile){
        try {
            InputStream in = new FileInputStream(originFile);
            OutputStream out = new FileOutputStream(destFile);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            return true;
        } catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Guarded so that it does nothing before inflation.
     */
    public void refreshSearch(){
        if(richScrollContainer != null)
            richScrollContainer.refreshSearch();
    }
}
