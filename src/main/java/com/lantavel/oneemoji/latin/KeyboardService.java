/*
 * Runs the input method: it builds a toolbar and a keyboard area where one panel shows at a time
 * (letters, emoji, art emoji), with an emoji search page shown above the letters. Panels are
 * created lazily on first use, and showOnly hides every other panel in the area. Keys from the
 * letters and the panels all come in through onKey and onTextInput. Typed characters go first to
 * the emoji search query while it is open, then to a GIF query if one is active, and otherwise to
 * the editor. The theme is applied when the view is built, and again when KeyboardSettings flags a
 * change on the next start or window show.
 */
package com.lantavel.oneemoji.latin;

import android.content.ClipDescription;
import android.content.res.TypedArray;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.support.v13.view.inputmethod.EditorInfoCompat;
import android.support.v13.view.inputmethod.InputConnectionCompat;
import android.support.v13.view.inputmethod.InputContentInfoCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import com.lantavel.barley.common.FunctionPager;
import com.lantavel.barley.common.HotThemePager;
import com.lantavel.barley.common.KeyStyle;
import com.lantavel.barley.common.KeyboardBackgroundView;
import com.lantavel.barley.common.KeyboardSettings;
import com.lantavel.barley.common.MoreSuggestionPopup;
import com.lantavel.barley.common.SoundEffectPlayer;
import com.lantavel.barley.common.ToolBar;
import com.lantavel.barley.common.WordRecordStore;
import com.lantavel.common.artemojimodule.model.ArtEmojiManager;
import com.lantavel.common.artemojimodule.view.ArtEmojiPanel;
import com.lantavel.common.hev.emojisearch.EmojiSearchPage;
import com.lantavel.common.rich.RichChooser;
import com.lantavel.common.rich.RichScrollContainer;
import com.lantavel.oneemoji.keyboard.KeyboardActionListener;
import com.lantavel.oneemoji.keyboard.KeyboardView;
import com.lantavel.oneemoji.keyboard.emoji.EmojiHorizontalView;
import com.lantavel.oneemoji.res.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * The keyboard: a toolbar (ToolBarController's items, with the function and hot-theme panels)
 * above the keyboard area, which shows the letter keys, the emoji panel (emoji key or toolbar
 * sticker button), the emoji search page or the art-emoji panel (the letters' art key). Every
 * panel types through this service's KeyboardActionListener into the current input connection.
 */
public class KeyboardService extends InputMethodService implements KeyboardActionListener,
        android.inputmethodservice.KeyboardView.OnKeyboardActionListener,
        EmojiHorizontalView.EmojiListener, EmojiHorizontalView.EmojiSearchShowListener,
        EmojiHorizontalView.GifSearchShowListener, ArtEmojiPanel.PanelListener,
        EmojiSearchPage.SearchBackListener, EmojiSearchPage.SearchResultListener,
        StickerButton.StickerPanelHost {
    /**
     * Positive codes are characters typed as code points; negative codes are function keys handled
     * by the switch in onKey.
     */
    public static final int CODE_ENTER = '\n';
    public static final int CODE_SPACE = ' ';
    public static final int CODE_SHIFT = -1;
    public static final int CODE_SWITCH_ALPHA_SYMBOL = -2;
    public static final int CODE_DELETE = -5;
    /**
     * Shortcut, next-action and alpha/symbol switch are only handed to KeyStyle here; onKey has no
     * case for them, and its default branch ignores negative codes.
     */
    public static final int CODE_SHORTCUT = -7;
    public static final int CODE_ACTION_NEXT = -8;
    public static final int CODE_EMOJI = -11;
    public static final int CODE_ALPHA_FROM_EMOJI = -14;
    /** The letters' key that opens the art-emoji panel. */
    public static final int CODE_ART_EMOJI = -15;

    private View inputView;
    private ToolBar toolBar;
    private ToolBarController toolBarController;
    private FunctionPager functionPager;
    private HotThemePager hotThemePager;
    private FrameLayout keyboardArea;
    private KeyboardBackgroundView backgroundView;
    private KeyboardView keyboardView;
    private Keyboard letters;
    private EmojiHorizontalView emojiView;
    private FrameLayout searchContainer;
    private EmojiSearchPage searchPage;
    /**
     * Set by showEmojiSearch and cleared only in onFinish; while set, letters and Delete edit the
     * search page's query.
     */
    private boolean searchOpen;
    /** While not null, typed letters make the GIF search query instead of going to the editor. */
    private StringBuilder gifQuery;
    private ArtEmojiPanel artEmojiPanel;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any input view exists, so KeyStyle has these codes before KeyboardView
        // builds its first styles.
        KeyStyle.initKeyNames(CODE_ENTER, CODE_ACTION_NEXT, CODE_DELETE, CODE_SPACE, CODE_SHIFT,
                CODE_EMOJI, CODE_SWITCH_ALPHA_SYMBOL, CODE_SHORTCUT);
        KeyboardSettings.getInstance(this);
    }

    @Override
    public View onCreateInputView() {
        // Inflated with no parent; the returned view becomes the IME window's content.
        inputView = getLayoutInflater().inflate(R.layout.keyboard_input_view, null);
        toolBar = inputView.findViewById(R.id.keyboard_tool_bar);
        functionPager = inputView.findViewById(R.id.keyboard_function_pager);
        hotThemePager = inputView.findViewById(R.id.keyboard_hot_theme_pager);
        keyboardArea = inputView.findViewById(R.id.keyboard_area);
        searchContainer = inputView.findViewById(R.id.keyboard_search_container);
        keyboardView = inputView.findViewById(R.id.keyboard_letters);
        // Added at index 0 so it is drawn beneath every panel; showOnly never hides it.
        backgroundView = new KeyboardBackgroundView(this, null, 0);
        keyboardArea.addView(backgroundView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Kept in a field because the shift state lives on this Keyboard and onKey reads and
        // toggles it.
        letters = new Keyboard(this, R.xml.keyboard_qwerty);
        keyboardView.setKeyboard(letters);
        keyboardView.setOnKeyboardActionListener(this);

        // The controller gets its toolbar before applyTheme, which loads and refreshes the
        // controller's icons; the buttons are set up afterwards.
        toolBarController = new ToolBarController(this);
        toolBarController.setToolBar(toolBar);
        applyTheme();
        functionPager.setLayoutHeight(toolBar);
        toolBarController.setupButtons(functionPager, hotThemePager);
        toolBar.setIME(this);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The toolbar is sized from the screen width and the default keyboard height resource.
        toolBar.updateSize(width, getResources().getDimensionPixelSize(R.dimen.config_default_keyboard_height));
        return inputView;
    }

    /** Loads the current theme into the keys, their background and the toolbar icons. */
    private void applyTheme() {
        KeyboardSettings settings = KeyboardSettings.getInstance(this);
        backgroundView.loadSettings(this, settings);
        // The toolbar icons come from a style; the TypedArray must be recycled once the controller
        // has read it.
        TypedArray icons = obtainStyledAttributes(R.style.KeyboardToolBarIcons, R.styleable.Keyboard);
        toolBarController.loadIcons(icons);
        icons.recycle();
        if (KeyboardSettings.isPackageTheme(this)) {
            toolBarController.applyIconTheme(1);
        }
        toolBarController.refreshIcons();
        // This also clears KeyboardView's style cache, so each key takes the new theme on redraw.
        keyboardView.invalidateAllKeys();
        backgroundView.invalidate();
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        // The sound settings are read again on every start of input.
        SoundEffectPlayer.getInstance(this).updateSoundState();
        applyThemeIfChanged();
    }

    /** A theme applied from the toolbar hides and shows the window: it is drawn when shown. */
    @Override
    public void onWindowShown() {
        super.onWindowShown();
        applyThemeIfChanged();
    }

    private void applyThemeIfChanged() {
        KeyboardSettings settings = KeyboardSettings.getInstance(this);
        // Before onCreateInputView, inputView is null and the flag stays set, so a later call
        // still applies the theme.
        if (settings.isThemeChanged() && inputView != null) {
            settings.setThemeChanged(false);
            applyTheme();
            // Signals the main screen to reload its content once.
            KeyboardStatus.needsRefresh = true;
        }
    }

    /**
     * Every child of the keyboard area except the background and the two pagers is hidden, apart
     * from the given panel, which is made visible.
     */
    private void showOnly(View panel) {
        // A GIF query is typed on the letters; showing any other panel ends it.
        if (panel != keyboardView) {
            gifQuery = null;
        }
        for (int i = 0; i < keyboardArea.getChildCount(); i++) {
            View child = keyboardArea.getChildAt(i);
            if (child != backgroundView && child != functionPager && child != hotThemePager) {
                child.setVisibility(child == panel ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void showLetters() {
        showOnly(keyboardView);
    }

    public void showEmojiPanel() {
        if (emojiView == null) {
            // The parent is passed only for layout parameters; the view is attached by the addView
            // below, once. Later opens only refresh its theme.
            emojiView = (EmojiHorizontalView) getLayoutInflater().inflate(R.layout.keyboard_emoji_view, keyboardArea, false);
            emojiView.setKeyboardActionListener(this);
            emojiView.setEmojiListener(this);
            emojiView.setEmojiSearchShowListener(this);
            emojiView.setGifSearchShowListener(this);
            keyboardArea.addView(emojiView);
        } else {
            emojiView.refreshTheme();
        }
        showOnly(emojiView);
    }

    /** The emoji panel with the rich chooser, on its sticker tab, in place of the emoji pages. */
    @Override
    public void showStickers() {
        showEmojiPanel();
        // The rich-button handler runs only while the emoji pages are still visible; when they are
        // already hidden it is skipped.
        RichScrollContainer container = emojiView.findViewById(R.id.RichScrollContainer);
        View emojiPages = container.findViewById(R.id.horizontal_emoji_view);
        if (emojiPages != null && emojiPages.getVisibility() == View.VISIBLE) {
            container.onRichButtonClick(container);
        }
        RichChooser chooser = container.findViewById(R.id.rich_chooser);
        if (chooser != null) {
            // Position 0 is selected every time, whatever tab was open before.
            chooser.setCurrentPosition(0);
        }
    }

    /**
     * The emoji search page above the letters: typed letters make its keyword, a tapped result is
     * committed to the editor by the page itself.
     */
    public void showEmojiSearch() {
        // Created once and kept in the search container for later opens.
        if (searchPage == null) {
            searchPage = new EmojiSearchPage(this);
            searchPage.setOrientation(android.widget.LinearLayout.VERTICAL);
            searchContainer.addView(searchPage, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Sizing, init and listeners run only when the search is not already open, so reopening
        // after onFinish starts a fresh search.
        if (!searchOpen) {
            searchPage.setWidth(getResources().getDisplayMetrics().widthPixels);
            searchPage.setHeight(getResources().getDimensionPixelSize(R.dimen.config_suggestions_strip_height));
            searchPage.init();
            searchPage.setLatinIME(this);
            searchPage.setEmojiSearchListener(this);
            searchPage.setSmsEmojiItemClickListener(this);
            searchOpen = true;
        }
        searchPage.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.VISIBLE);
        // The letters show beneath the page; going through showOnly also ends any GIF query.
        showLetters();
    }

    public boolean isEmojiSearchShown() {
        return searchOpen;
    }

    private void closeEmojiSearch() {
        if (searchOpen) {
            searchPage.dismiss();
        }
        searchContainer.setVisibility(View.GONE);
    }

    public void showArtEmojiPanel() {
        if (artEmojiPanel == null) {
            // The manager is started only when the panel is first created.
            artEmojiPanel = (ArtEmojiPanel) getLayoutInflater().inflate(R.layout.art_emoji_panel, keyboardArea, false);
            artEmojiPanel.setInputService(this);
            artEmojiPanel.setListener(this);
            keyboardArea.addView(artEmojiPanel);
            ArtEmojiManager.getInstance(this).start(3);
        }
        showOnly(artEmojiPanel);
    }

    @Override
    public void onTextInput(String text) {
        // Nothing happens without a connection or with null text.
        InputConnection ic = getCurrentInputConnection();
        if (ic != null && text != null) {
            if (" ".equals(text)) {
                // Runs before the commit, so the 48 characters read before the cursor do not yet
                // include the new space.
                WordRecordStore.getInstance(this).recordLastWord(ic.getTextBeforeCursor(48, 0));
            }
            // A cursor position of 1 leaves the cursor after the committed text.
            ic.commitText(text, 1);
        }
    }

    @Override
    public void onKey(int code, int x, int y, boolean isKeyRepeat) {
        InputConnection ic = getCurrentInputConnection();
        switch (code) {
            case CODE_DELETE:
                // While a query is being typed, Delete edits only the query, never the editor.
                if (deleteFromQuery()) {
                    break;
                }
                if (ic != null) {
                    CharSequence selected = ic.getSelectedText(0);
                    if (!TextUtils.isEmpty(selected)) {
                        // Committing empty text replaces the selection, deleting it.
                        ic.commitText("", 1);
                    } else {
                        CharSequence before = ic.getTextBeforeCursor(2, 0);
                        // Characters outside the Basic Multilingual Plane take two chars, so a
                        // high and low surrogate before the cursor are deleted together (length
                        // 2); for "ab" only "b" goes (length 1).
                        int length = before != null && before.length() == 2
                                && Character.isSurrogatePair(before.charAt(0), before.charAt(1)) ? 2 : 1;
                        ic.deleteSurroundingText(length, 0);
                    }
                }
                break;
            case CODE_SHIFT:
                // Redrawn so the labels change case.
                letters.setShifted(!letters.isShifted());
                keyboardView.invalidateAllKeys();
                break;
            case CODE_EMOJI:
                showEmojiPanel();
                break;
            case CODE_ART_EMOJI:
                showArtEmojiPanel();
                break;
            case CODE_ALPHA_FROM_EMOJI:
                showLetters();
                break;
            case CODE_ENTER:
                if (gifQuery != null) {
                    // The query is read before showEmojiPanel, because showOnly clears gifQuery
                    // whenever another panel is shown.
                    String query = gifQuery.toString();
                    gifQuery = null;
                    showEmojiPanel();
                    setGifSearchQuery(query);
                } else if (ic != null) {
                    EditorInfo info = getCurrentInputEditorInfo();
                    // With no editor info the action is NONE, so the condition below stops before
                    // reading info.imeOptions.
                    int action = info == null ? EditorInfo.IME_ACTION_NONE : info.imeOptions & EditorInfo.IME_MASK_ACTION;
                    // For an editor with IME_ACTION_SEARCH and no IME_FLAG_NO_ENTER_ACTION, Enter
                    // performs the search; with the flag set, or with no or an unspecified action,
                    // a newline is typed.
                    if (action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED
                            && (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
                        ic.performEditorAction(action);
                    } else {
                        ic.commitText("\n", 1);
                    }
                }
                break;
            default:
                // Code 0 and unhandled negative codes type nothing.
                if (code > 0) {
                    // Built from the code point, so a supplementary character becomes its two-char
                    // surrogate pair.
                    String text = new String(Character.toChars(code));
                    if (letters.isShifted()) {
                        text = text.toUpperCase();
                        // Shift applies to one character only and is released after it.
                        letters.setShifted(false);
                        keyboardView.invalidateAllKeys();
                    }
                    if (searchOpen) {
                        searchPage.query = searchPage.query + text;
                        // The page is given the new query through its field, then restoreQuery is
                        // called to show it.
                        searchPage.restoreQuery();
                    } else if (gifQuery != null) {
                        gifQuery.append(text);
                    } else {
                        onTextInput(text);
                    }
                }
        }
    }

    /** Removes the last character of the query being typed; false when no query is typed. */
    private boolean deleteFromQuery() {
        if (searchOpen) {
            String query = searchPage.query;
            if (query.length() > 0) {
                // Removes the last whole code point: "ab" becomes "a", and a trailing surrogate
                // pair goes in one step.
                searchPage.query = query.substring(0, query.offsetByCodePoints(query.length(), -1));
                searchPage.restoreQuery();
            }
            // Returns true even for an empty query, so Delete does not reach the editor while
            // search is open.
            return true;
        }
        if (gifQuery != null) {
            if (gifQuery.length() > 0) {
                gifQuery.setLength(gifQuery.offsetByCodePoints(gifQuery.length(), -1));
            }
            return true;
        }
        return false;
    }

    @Override
    public void onFunctionKey(int code, boolean withSliding) {
        // Of the function keys, only the switch back to letters is acted on.
        if (code == CODE_ALPHA_FROM_EMOJI) {
            showLetters();
        }
    }

    @Override
    public void onPress(int primaryCode) {
        SoundEffectPlayer.getInstance(this).onKeyPress(primaryCode, keyboardView);
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // The platform view gives no touch position, so -1 is passed for x and y.
        onKey(primaryCode, -1, -1, false);
    }

    @Override
    public void onText(CharSequence text) {
        onTextInput(text == null ? null : text.toString());
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
        // The popup is anchored to the letters view.
        MoreSuggestionPopup.getInstance(this).showRecordedWords(keyboardView, this);
    }

    /**
     * A picked GIF or sticker: committed as content where the editor accepts its type, otherwise
     * its address is typed.
     */
    @Override
    public void onEmojiFileReady(File file) {
        if (file == null) {
            return;
        }
        // Told by the file's first bytes: an online sticker is a PNG kept under Fresco's cache name.
        String mimeType = null;
        // guessContentTypeFromStream needs a stream that supports mark and reset, which
        // BufferedInputStream provides.
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            mimeType = URLConnection.guessContentTypeFromStream(in);
        } catch (IOException e) {
            // the name decides
        }
        if (mimeType == null) {
            // Fallback by name: a name ending in ".png" (any case) is image/png, anything else is
            // image/gif.
            mimeType = file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/gif";
        }
        EditorInfo info = getCurrentInputEditorInfo();
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            // The type is worked out first, but nothing is sent without a connection.
            return;
        }
        boolean accepted = false;
        if (info != null) {
            for (String type : EditorInfoCompat.getContentMimeTypes(info)) {
                if (ClipDescription.compareMimeTypes(mimeType, type)) {
                    accepted = true;
                    break;
                }
            }
        }
        Uri uri = Uri.fromFile(file);
        if (accepted) {
            InputContentInfoCompat content = new InputContentInfoCompat(
                    FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
                    new ClipDescription(file.getName(), new String[]{mimeType}), null);
            if (InputConnectionCompat.commitContent(ic, info, content,
                    InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION, null)) {
                // When the content is accepted by the editor it is done; otherwise, or when the
                // type was not accepted, the file URI is typed as text.
                return;
            }
        }
        onTextInput(uri.toString());
    }

    @Override
    public void onEmojiSearchOpened() {
        showEmojiSearch();
    }

    /**
     * Sent by the emoji panel's search button, after it has asked for the letters: the emoji
     * panel is closed for the search, which the letters now type.
     */
    @Override
    public void onEmojiSearchClosed() {
        showEmojiSearch();
    }

    /**
     * Sent by the GIF tab's search, after it has asked for the letters: the letters type the GIF
     * query, which Enter hands to the GIF tab.
     */
    @Override
    public void onGifSearchClosed() {
        // An empty builder switches letter typing into the GIF query; showLetters keeps it, since
        // the letters are the panel shown.
        gifQuery = new StringBuilder();
        showLetters();
    }

    /** The search page's back button: back to the emoji panel. */
    @Override
    public void onBack() {
        closeEmojiSearch();
        showEmojiPanel();
    }

    /** The search page's finish button (the page has released itself). */
    @Override
    public void onFinish() {
        // Cleared so the next showEmojiSearch initialises the page again.
        searchOpen = false;
        searchContainer.setVisibility(View.GONE);
    }

    @Override
    public void onEmojiPicked(String code) {
        onTextInput(code);
    }

    /** Text typed for the GIF search goes to the GIF tab of the emoji panel. */
    public void setGifSearchQuery(String query) {
        if (emojiView != null) {
            // Dropped when the emoji panel has never been created.
            emojiView.setGifSearchQuery(query);
        }
    }

    @Override
    public void onClose() {
        showLetters();
    }

    @Override
    public void onTextSelected(String content) {
    }

    @Override
    public void onNeedRefresh() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while a panel other than the letters is showing returns to the letters and consumes
        // the key; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isInputViewShown() && keyboardView != null
                && keyboardView.getVisibility() != View.VISIBLE) {
            showLetters();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Recent emojis are saved when the input view finishes (a hide too) and before destroy. */
    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        // A GIF query in progress ends with the input view.
        gifQuery = null;
        if (emojiView != null) {
            emojiView.resetEmojiViews();
        }
    }

    @Override
    public void onDestroy() {
        if (emojiView != null) {
            // The views are reset before being destroyed.
            emojiView.resetEmojiViews();
            emojiView.destroy();
        }
        super.onDestroy();
    }
}
