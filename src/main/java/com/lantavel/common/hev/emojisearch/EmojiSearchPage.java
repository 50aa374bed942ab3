/*
 * Shows a search box above a grid of emojis and refills the grid as the query changes. Callers set
 * width, height, input service and listeners, then call init(), which inflates the layout, loads
 * the current theme's key-to-uri map and hands resultItems to the CustomEmojiView. Each text
 * change runs getEmojiList, which collects matching keys from EmojiSearchIndex into matchedKeys,
 * and updateResults turns those keys into EmojiItems and refreshes the grid. If an input service
 * is set, a picked emoji is committed straight to its input connection; otherwise it goes to the
 * result listener. dismiss() hides the page and tears it down through release().
 */
package com.lantavel.common.hev.emojisearch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.analytics.agent.AnalyticsAgent;
import com.lantavel.common.hev.R2;
import com.lantavel.common.hev.emoji.EmojiItem;
import com.lantavel.common.hev.emoji.EmojiLoader;
import com.lantavel.common.hev.emoji.EmojiThemeManager;
import com.lantavel.common.hev.util.DrawableUtils;
import com.lantavel.common.hev.view.CustomEmojiView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EmojiSearchPage extends LinearLayout implements TextWatcher, View.OnClickListener, CustomEmojiView.EmojiClickListener {

    public String TAG = "EmojiSearch";

    private int pageWidth;
    private int pageHeight;
    /**
     * Last text of the search box; restoreQuery and requestSearchFocus read it, so it must be
     * non-null after init().
     */
    public String query;

    private LinearLayout inputLayout;
    private EditText searchInput;
    private ImageButton backButton;
    private ImageButton finishButton;
    private CustomEmojiView emojiView;
    /**
     * Emoji keys found for the current query, in the order found and without duplicates.
     */
    private List<String> matchedKeys;
    /**
     * The list given to emojiView in initEmojiView; updateResults refills this same object before
     * calling refresh.
     */
    private List<EmojiItem> resultItems;
    /**
     * Theme key-to-uri map; only keys present here are shown. Null before init() and after
     * release().
     */
    private HashMap<String, String> emojiMap;

    private Context themeContext;
    private Resources themeResources;
    private String themePkg;

    private SearchBackListener searchListener;
    private SearchResultListener itemClickListener;
    private InputMethodService inputService;

    public EmojiSearchPage(Context context) {
        super(context);
    }

    public EmojiSearchPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiSearchPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Reads the box's full text and searches synchronously on every keystroke.
     */
    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        query = searchInput.getText().toString();
        getEmojiList();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public interface SearchBackListener {
        void onBack();
    }

    public interface SearchResultListener {
        void onFinish();
        void onEmojiPicked(String code);
    }

    public void setHeight(int height) {
        this.pageHeight = height;
    }

    public void setWidth(int width) {
        this.pageWidth = width;
    }

    public void setLatinIME(InputMethodService inputService) {
        this.inputService = inputService;
    }

    public void setEmojiSearchListener(SearchBackListener listener) {
        this.searchListener = listener;
    }

    public void setSmsEmojiItemClickListener(SearchResultListener listener) {
        this.itemClickListener = listener;
    }

    public boolean isEmojiMapMissing() {
        return emojiMap == null;
    }

    /**
     * setWidth and setHeight must be called first, since the sizes are read here. initViews comes
     * before initData because updateLayoutSize needs inputLayout, and initData creates resultItems
     * before initEmojiView passes it on.
     */
    public void init() {
        initViews();
        initData();
        initEmojiView();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R2.Layout.emoji_search_page, this);

        inputLayout = findViewById(R2.Id.emoji_input_layout);
        searchInput = findViewById(R2.Id.emoji_search_input);
        backButton = findViewById(R2.Id.btn_back);
        finishButton = findViewById(R2.Id.btn_finish);

        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        // Every change of the query (typed or restored) runs the search.
        searchInput.addTextChangedListener(this);

        // Selection and long-press are switched off, and the callback below returns false from
        // onCreateActionMode, so no text-selection menu starts.
        searchInput.setTextIsSelectable(false);
        searchInput.setLongClickable(false);

        searchInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
    }

    private void initData() {
        query = "";

        updateLayoutSize();

        matchedKeys = new ArrayList<>();
        resultItems = new ArrayList<>();

        EmojiSearchIndex.getInstance();

        loadTheme();
    }

    private void updateLayoutSize() {
        LinearLayout.LayoutParams lp = (LayoutParams) inputLayout.getLayoutParams();
        lp.height = pageHeight;
        inputLayout.setLayoutParams(lp);
        // Layout params are null until the page is attached to a parent, so the width is only
        // applied when they exist.
        if (getLayoutParams() != null) {
            getLayoutParams().width = pageWidth;
        }
    }

    /**
     * themePkg is also the value updateResults compares against to spot a theme change.
     */
    private void loadTheme() {
        themePkg = EmojiThemeManager.getCurrentTheme(getContext());
        themeContext = DrawableUtils.createPackageContext(getContext(), themePkg);
        themeResources = themeContext.getResources();

        //load emoji-package info
        emojiMap = EmojiLoader.loadEmojiMap(getContext().getApplicationContext(), themePkg);
    }

    private void initEmojiView() {
        emojiView = findViewById(R2.Id.search_emoji_view);
        emojiView.getLayoutParams().height = pageHeight;
        emojiView.setRecyclerViewWidth(pageWidth);
        emojiView.setEmojiViewDataList(resultItems);
        emojiView.setCustomEmojiViewListener(this);
        emojiView.setRecyclerViewBackgroundColor(Color.WHITE);
        emojiView.initView();
    }

    /**
     * Drops views, listeners, lists and the emoji map and removes all children; init() rebuilds
     * all of them.
     */
    public void release() {
        itemClickListener = null;
        searchListener = null;
        inputLayout = null;
        searchInput = null;
        finishButton = null;
        backButton = null;
        themeContext = null;
        themeResources = null;
        query = null;
        inputService = null;

        if (matchedKeys != null) {
            matchedKeys.clear();
            matchedKeys = null;
        }

        if (resultItems != null) {
            resultItems.clear();
            resultItems = null;
        }

        if (emojiMap != null) {
            emojiMap.clear();
            emojiMap = null;
        }

        if (emojiView != null) {
            emojiView.release();
        }
        removeAllViews();
    }

    /**
     * Places the cursor after the saved query.
     */
    public void requestSearchFocus() {
        searchInput.requestFocus();
        searchInput.setSelection(query.length());
    }

    /**
     * setText fires onTextChanged, so this also reruns the search for query.
     */
    public void restoreQuery() {
        searchInput.setText(query);
        searchInput.setSelection(query.length());
    }

    /**
     * Builds matchedKeys by matching the lowercased text as a prefix against the keywords filed
     * under its first letter. Example: for "ha", firstN is 7; a key "happy" with "4, 9" and a key
     * "hand" with "9, 12" give emojiKeys 4, 9 and 12, with 9 added once. With no matches the
     * default keys are shown instead; an empty query shows the defaults directly.
     */
    public void getEmojiList() {
        Long time = System.nanoTime();
        String s = searchInput.getText().toString().toLowerCase();
        if (s.length() > 0) {
            // the index holds one keyword map per initial letter 'a'..'z'
            int firstN = s.charAt(0) - 97;
            if (firstN >= 0 && firstN < EmojiSearchIndex.getInstance().letterIndex.size() ) {
                Iterator i = EmojiSearchIndex.getInstance().letterIndex.get(firstN).entrySet().iterator();
                // matchedKeys is only cleared in this branch, so a query whose first character is
                // outside 'a'..'z' keeps the previous keys.
                matchedKeys.clear();
                while (i.hasNext()) {
                    Map.Entry en = (Map.Entry) i.next();
                    if (((String) en.getKey()).length() >= s.length()
                            && ((String) en.getKey()).substring(0, s.length()).toLowerCase().equals(s)) {
                        String[] positions = ((String) en.getValue()).split(", ");
                        for (int k = 0; k < positions.length; k++) {
                            // Skips positions past the end of emojiKeys and keys already
                            // collected.
                            if((Integer.parseInt(positions[k])) < EmojiSearchIndex.getInstance().emojiKeys.size()
                                    && !(matchedKeys.contains(EmojiSearchIndex.getInstance().emojiKeys.get(Integer.parseInt(positions[k]))) )) {
                                matchedKeys.add(EmojiSearchIndex.getInstance().emojiKeys.get(Integer.parseInt(positions[k])));
                            }
                        }

                    }
                }
            }

            if (matchedKeys.size() == 0) {
                if (EmojiSearchIndex.getInstance().defaultKeys != null) {
                    matchedKeys.addAll(EmojiSearchIndex.getInstance().defaultKeys);
                }
            }
            updateResults();
        } else {
            // If defaultKeys is null, matchedKeys keeps its previous contents.
            if (matchedKeys != null && EmojiSearchIndex.getInstance().defaultKeys != null) {
                matchedKeys.clear();
                matchedKeys.addAll(EmojiSearchIndex.getInstance().defaultKeys);
            }
            updateResults();
        }
        // Nanoseconds divided by 1,000,000 with integer division, so times under 1 ms log as 0.
        Log.d(TAG, "EmojiSearch getDataTime: " + (System.nanoTime() - time) / 1000000 + " ms");
    }

    private void updateResults() {
        // reload the theme when the current emoji theme has changed
        if (!themePkg.equals(EmojiThemeManager.getCurrentTheme(getContext()))
                && emojiMap != null) {
            loadTheme();
            // The emoji view gets the new theme's context and resources so its drawables match the
            // reloaded map.
            emojiView.setPackage(themeContext, themeResources);
        }

        resultItems.clear();
        for (String key : matchedKeys) {
            if (!emojiMap.containsKey(key)) continue;
            // Keys missing from emojiMap are skipped, and the size check runs before each add, so
            // the list stops at 51 items: at size 50 one more is added, at 51 the loop ends.
            if (resultItems.size() > 50) break;
            String uri = emojiMap.get(key);
            resultItems.add(new EmojiItem(uri, key));
        }

        // Each new result list is shown from its first item.
        emojiView.refresh();
        emojiView.scrollToTop();
    }

    /**
     * Back only notifies the listener and leaves the page as is; finish dismisses it.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R2.Id.btn_back) {
            if (searchListener != null) {
                searchListener.onBack();
            }
        } else if (view.getId() == R2.Id.btn_finish) {
            dismiss();
        }
    }

    /**
     * Order matters: the text is cleared while searchInput still exists, which reruns the search,
     * then onFinish is sent, and release() nulls the views and listener last.
     */
    public void dismiss() {
        if (this.getVisibility() == View.VISIBLE) {
            this.setVisibility(View.GONE);
        }
        if (searchInput != null) {
            query = "";
            searchInput.setText(query);
        }
        if (itemClickListener != null) {
            itemClickListener.onFinish();
        }
        release();
    }


    /**
     * Items without a code are ignored.
     */
    @Override
    public void onEmojiClick(View emojiPager, EmojiItem emojiItem) {
        if (emojiItem != null && emojiItem.code != null) {
            logResultClick();
            // With an input service the emoji goes straight to the editor and the query is reset;
            // restoreQuery then reruns the search with an empty query, which shows the default
            // keys.
            if (inputService != null) {
                // The whole code in one commit, so a surrogate pair is never split.
                InputConnection ic = inputService.getCurrentInputConnection();
                if (ic != null) {
                    // newCursorPosition 1 puts the cursor right after the committed emoji.
                    ic.commitText(emojiItem.code, 1);
                }
                if (!query.equals("")) {
                    query = "";
                    restoreQuery();
                }
            } else {
                if (itemClickListener != null) {
                    itemClickListener.onEmojiPicked(emojiItem.code);
                }
            }
        }
    }


    /**
     * Logs a shown event every time VISIBLE is set, even if the page was already visible.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            logSearchShown();
        }
    }

    /**
     * Sends the event with an empty parameter map.
     */
    private void logResultClick() {
        HashMap<String, String> mEventLogMap = new HashMap<>();
        AnalyticsAgent.logEvent(getContext(), "emoji_search_result_click", mEventLogMap);
    }

    private void logSearchShown() {
        HashMap<String, String> mEventLogMap = new HashMap<>();
        AnalyticsAgent.logEvent(getContext(), "show_emoji_search", mEventLogMap);
    }
}
