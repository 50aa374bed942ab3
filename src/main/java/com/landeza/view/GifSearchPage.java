/*
 * Shows a search box with a button and, below it, a vertical list of at most three hint rows.
 * While the input is empty the hints come from a search history. The history is kept in the
 * default SharedPreferences as one comma-joined string, newest first, and padded with built-in
 * defaults. While the input has text, SearchSuggestions is asked for suggestions, and they arrive
 * in onSuggestions and replace the hints. Tapping the button or a hint hands the query to the
 * SearchListener and records it in the history. initViews must run before showPage, text input or
 * appendText, because those dereference fields that are null until then, and release nulls them
 * again.
 */
package com.landeza.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.landeza.loader.GifApiUrls;
import com.landeza.loader.SearchSuggestions;

import gif.res.R;

import java.util.ArrayList;
import java.util.List;

public class GifSearchPage extends LinearLayout implements TextWatcher,View.OnClickListener,SearchSuggestions.SuggestionListener{
    private EditText searchEditText;
    private ImageButton searchButton;
    private SearchListener searchListener;
    private RecyclerView hintRecyclerView;
    private int hintHeight;
    public final int maxHints = 10;
    private List<String> historyList;
    private HintAdapter hintAdapter;
    /**
     * Preference key for the history string, e.g. "d,a,b" with the newest entry first.
     */
    private final String historyKey = "gif_search_historical_record_key";
    private final String defaultHistory = "happy,sad,angry";
    /**
     * Caps the stored history at three entries and is also the count below which
     * getHistoricalRecord fills in defaults.
     */
    private final int historyLimit = 3;
    private SearchSuggestions searchLoader;

    public GifSearchPage(Context context) {
        super(context);
    }

    public GifSearchPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True before initViews has run and again after release.
     */
    public boolean isNotInitialized(){
        return searchEditText == null || searchButton == null;
    }

    /**
     * The height sizes the edit text and, at four fifths, each hint row.
     */
    public void initViews(int height){
        LayoutInflater.from(getContext()).inflate(R.layout.gif_search_page,this);
        searchEditText = findViewById(R.id.gif_search_edit_text);
        searchButton = findViewById(R.id.gif_search_image_button);
        hintRecyclerView = findViewById(R.id.gif_search_hint_recyclerview);
        searchButton.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
        hintRecyclerView.setLayoutManager(mLayoutManager);
        hintAdapter = new HintAdapter();
        hintRecyclerView.setAdapter(hintAdapter);
        hintHeight = height;
        historyList = new ArrayList<String>();
        if(searchEditText.getLayoutParams() != null)searchEditText.getLayoutParams().height = height;
        GifApiUrls.load(getContext());
        searchLoader = new SearchSuggestions(getContext());
        searchLoader.setListener(this);
    }

    @Override
    public void onClick(View view) {
        // Hint rows share this listener (see createHintViewHolder), so any other view id is
        // treated as a tapped hint.
        if(view.getId() == R.id.gif_search_image_button){
            if(searchListener != null){
                // An empty input is still passed to onSearch but is not saved; nothing is saved
                // when no listener is set.
                if(!TextUtils.isEmpty(getGifSearchInput()))saveHistoricalRecord(getGifSearchInput());
                searchListener.onSearch(getGifSearchInput());
            }
        }else{
            if(view instanceof TextView){
                if(((TextView)view).getText() != null && searchListener != null){
                    String value =  ((TextView)view).getText().toString();
                    searchListener.onSearch(value);
                    saveHistoricalRecord(value);
                }
            }
        }
    }

    public void setGifSearchListener(SearchListener listener){
        searchListener = listener;
    }

    /**
     * Null before initViews and after release.
     */
    public String getGifSearchInput(){
        return (searchEditText != null) ? searchEditText.getText().toString() : null;
    }

    /**
     * History is reloaded from preferences each time the page is shown.
     */
    public void showPage(){
        this.setVisibility(VISIBLE);
        getHistoricalRecord();
        searchEditText.requestFocus();
        hintAdapter.notifyDataSetChanged();
    }

    public void hidePage(){
        // setText fires onTextChanged, which refills historyList from preferences, so the clear on
        // the next line must come after it to leave the hidden page with no hints.
        if(searchEditText != null)searchEditText.setText("");
        if(historyList != null)historyList.clear();
        this.setVisibility(GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text shows history at once; otherwise suggestions load asynchronously and land in
        // onSuggestions.
        if(TextUtils.isEmpty(s.toString())){
            historyList.clear();
            getHistoricalRecord();
            hintAdapter.notifyDataSetChanged();
        }else{
            searchLoader.search(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Does nothing when the input is empty or the view is not initialized; e.g. "cat" becomes "ca"
     * with the caret at index 2.
     */
    public void deleteLastCharacter(){
        String input;
        if(searchEditText != null && searchEditText.getText().length() > 0){
            input = searchEditText.getText().toString();
            input = input.substring(0,input.length() - 1);
            searchEditText.setText(input);
            searchEditText.setSelection(input.length());
            if(TextUtils.isEmpty(input)){
                historyList.clear();
                getHistoricalRecord();
                hintAdapter.notifyDataSetChanged();
            }else{
                searchLoader.search(input);
            }
        }
    }

    /**
     * Appends at the end regardless of caret position, e.g. "ca" plus "t" gives "cat", then
     * requests suggestions for the whole text.
     */
    public void appendText(String value){
        String input;
        if(searchEditText != null){
            input = searchEditText.getText().toString();
            input += value;
            searchEditText.setText(input);
            searchEditText.setSelection(input.length());
            searchLoader.search(input);
        }
    }

    /**
     * Reads the stored string, using defaultHistory when the key is absent. Stored "dog" gives
     * ["dog"], which is shorter than three, and "dog" is not a default, so the result is [dog,
     * sad, angry]. Stored "sad" is already a default, so the defaults stay [happy, sad, angry].
     * Three or more entries are copied as they are.
     */
    private void getHistoricalRecord(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        String[] historyArray = sp.getString(historyKey, defaultHistory).split(",");
        if(historyArray.length < historyLimit){
            // Too few saved entries: put them over the defaults at the same positions
            String[] defaultTemp = defaultHistory.split(",");
            for (int i = 0; i < historyArray.length; i++) {
                boolean contains = false;
                for (int j = 0; j < defaultTemp.length; j++) {
                    if(defaultTemp[j].equals(historyArray[i]))contains = true;
                }
                if(!contains){
                    defaultTemp[i] = historyArray[i];
                }
            }
            historyList.clear();
            for (int i = 0; i < defaultTemp.length; i++) {
                historyList.add(defaultTemp[i]);
            }
        }else{
            historyList.clear();
            for (int i = 0; i < historyArray.length; i++) {
                historyList.add(historyArray[i]);
            }
        }
    }

    /**
     * Skips a record already present without moving it to the front. Stored "a" plus new "b" gives
     * "b,a". Stored "a,b,c" plus new "d" drops the oldest entry to give "d,a,b".
     */
    private void saveHistoricalRecord(String newRecord){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = sp.edit();
        String oldValue = sp.getString(historyKey, "");
        // With no stored history the new record is written alone.
        if(!oldValue.equals("")){
            String[] values = oldValue.split(",");
            for (int i = 0; i < values.length; i++) {
                if(values[i].equals(newRecord))return;
            }
            if(values.length < historyLimit) {
                newRecord += "," + oldValue;
            }else{
                for (int i = 0; i < values.length-1; i++) {
                    newRecord += ","+values[i];
                }
            }
        }
        // commit writes synchronously, so the next getHistoricalRecord sees the record.
        editor.putString(historyKey, newRecord).commit();
    }

    /**
     * Reads historyList directly, so every change to that list needs a notifyDataSetChanged
     * afterwards.
     */
    class HintAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHintViewHolder(parent,viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHintViewHolder((HintViewHolder)holder,position);
        }

        @Override
        public int getItemCount() {
            // Caps the rows at three even when more suggestions are in the list; a null or empty
            // list gives none.
            return (historyList != null && historyList.size() > 3) ?
                    3 : ((historyList != null && historyList.size() > 0 && historyList.size() <= 3) ?
                    historyList.size() : 0);
        }

        public HintViewHolder createHintViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.gif_search_hint_item, parent, false);
            HintViewHolder vh = new HintViewHolder(view);
            vh.hintText.setOnClickListener(GifSearchPage.this);
            // For example, a height of 100 passed to initViews gives hint rows 80 pixels high.
            vh.hintText.setHeight(hintHeight*4/5);
            return vh;
        }

        public void bindHintViewHolder(HintViewHolder vh, int position) {
            vh.hintText.setText(historyList.get(position));
        }

        class HintViewHolder extends RecyclerView.ViewHolder{
            private TextView hintText;
            public HintViewHolder(View itemView) {
                super(itemView);
                hintText = itemView.findViewById(R.id.gif_search_hint_textview);
            }
        }
    }

    /**
     * Afterwards isNotInitialized is true, and initViews must run again before the page is shown
     * or typed into.
     */
    public void release(){
        searchEditText = null;
        searchListener = null;
        searchButton = null;
        hintAdapter = null;
        hintRecyclerView = null;
        if(historyList != null){
            historyList.clear();
            historyList = null;
        }
        if(searchLoader != null){
            searchLoader.release();
            searchLoader = null;
        }
        removeAllViews();
    }

    @Override
    public void onSuggestions(List<String> suggestions) {
        // A null or empty suggestion list keeps the current hints. If the input was cleared while
        // the request was pending, history is shown instead of the late suggestions.
        if(suggestions != null && suggestions.size() > 0){
            historyList.clear();
            if(TextUtils.isEmpty(searchEditText.getText().toString())){
                getHistoricalRecord();
            }else{
                historyList.addAll(suggestions);
            }
            hintAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String request, VolleyError error) {
        error.printStackTrace();
    }

    /**
     * The query is either the edit text, which may be empty, or the text of a tapped hint.
     */
    public interface SearchListener{
        void onSearch(String query);
    }
}
