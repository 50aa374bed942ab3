/*
 * Shows a horizontal strip of GIFs above a horizontal row of category tabs. setupViews registers
 * with RemoteRequestManager and loads a tag list, first from cache and then from the network. Each
 * tag becomes a category with a search URL, and the first category's URL is searched. Results are
 * matched to requests by their exact key: tagsKey for tags and the current searchUrl for GIFs.
 * Other responses are dropped. Callbacks parse into categoryTags or gifResultSet and then post a
 * message to handler, which redraws adapters or builds categories. setupViews must precede
 * searches, and release cancels the pending requests and unregisters.
 */
package com.landeza.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.landeza.loader.GifApiUrls;
import com.landeza.loader.GiphyJsonParser;
import com.landeza.pack.GifItem;
import com.landeza.pack.GifList;
import com.landeza.pack.GifUrlSet;
import com.lantavel.common.remotemodule.core.net.ApiUrls;
import com.lantavel.common.remotemodule.core.net.RemoteRequestManager;

import gif.res.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HorizontalGifContainer extends LinearLayout implements View.OnClickListener,GifItemView.GifItemListener,RemoteRequestManager.Listener {

    /** Views **/
    private RecyclerView gifRecyclerView;
    private RecyclerView categoryRecyclerView;

    /** Listeners, adapters etc **/
    private GifAdapter gifAdapter;
    private CategoryAdapter categoryAdapter;
    private GifContainerListener containerListener;
    /**
     * Created in setupViews on the calling thread's looper; adapter refreshes and category
     * building go through its messages.
     */
    private Handler handler;

    /** Data **/
    private GifList gifResultSet;
    /**
     * One entry per tag, in tab order, so a tab's position indexes this list.
     */
    private List<GifUrlSet> categories;
    /**
     * Last parsed tag titles, read when handler processes message 4 or 5.
     */
    private String[] categoryTags;
    /**
     * Key of the search currently shown; responses for any other URL are ignored.
     */
    private String searchUrl;
    /**
     * Request and cache key for the tag list; null before setupViews and after release.
     */
    private String tagsKey;
    private float itemRatio = 1.33F;
    private int categoryHeight;
    private boolean lightColour;
    /**
     * Tab whose indicator is shown; -1 after clearSelection, so no tab is highlighted.
     */
    private int selectedCategoryIndex;
    private final int initialOffset = 0;
    /**
     * Passed to the parser to choose which image URL each result yields.
     */
    private int gifPrecision;
    private Context context;
    /**
     * Evaluated once when the view is constructed, so the base URL in use is fixed at that point.
     */
    public final String searchUrlPrefix = GifApiUrls.getBaseUrl() + "/v1/gifs/search?q=";
    public final String apiKeySuffix = "&api_key=YOUR_GIPHY_API_KEY";

    public HorizontalGifContainer(Context context) {
        super(context);
        setContext(context);
    }

    public HorizontalGifContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    /**
     * True before setupViews and after release.
     */
    public boolean isNotInitialized(){
        return gifRecyclerView == null || categoryRecyclerView == null || tagsKey == null;
    }

    private void setContext(Context context){
        this.context = context;
    }

    public void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.horizontal_gif_container, this);
        // The same string identifies the tag request in cancelRequest, loadCacheAsync, writeCache
        // and onResponse.
        tagsKey = ApiUrls.getThemeList("onekeyboardgiftags", 1, 30);
        gifRecyclerView = findViewById(R.id.horizontal_gif_container);
        categoryRecyclerView = findViewById(R.id.horizontal_gif_categories_container);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false);
        gifRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false);
        categoryRecyclerView.setLayoutManager(mLayoutManager);
        gifAdapter = new GifAdapter();
        categoryAdapter = new CategoryAdapter();
        gifRecyclerView.setAdapter(gifAdapter);
        categoryRecyclerView.setAdapter(categoryAdapter);
        categories = new ArrayList<GifUrlSet>();
        selectedCategoryIndex = 0;

        // Needed for onResponse, onCached and onError to reach this view; release removes it.
        RemoteRequestManager.getInstance(context).addListener(this);
        // Cache first; onCached then starts the network load.
        loadTags(true);
        gifResultSet = new GifList(false);

        // 1: gifs loaded, 4: tags from network, 5: tags from cache
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        if(gifAdapter != null)gifAdapter.notifyDataSetChanged();
                        break;
                    case 4:
                        populateCategories(categoryTags,false);
                        break;
                    case 5:
                        populateCategories(categoryTags,true);
                        break;
                }
                // Returning false also lets the Handler's own handleMessage run, which here adds
                // nothing.
                return false;
            }
        });
    }

    public void setHorizontalGifContainerListener(GifContainerListener listener){
        containerListener = listener;
    }

    public void setGifCategoryRecyclerViewHeight(int value){
        categoryHeight = value;
    }

    public void setLightColourArea(boolean value){
        lightColour = value;
    }

    public void setGifPrecisionSelect(int precision){
        gifPrecision = precision;
    }

    /**
     * searchUrl is set before the request so its response passes the key check in onResponse or
     * onCached. Any in-flight request for the same key is cancelled first, and a null url is
     * ignored. With useCache, a cache hit shows cached results and then triggers a network reload
     * of the same URL.
     */
    public void searchGifs(String url,boolean useCache){
        if(url != null){
            searchUrl = url;
            if(useCache){
                RemoteRequestManager.getInstance(context).cancelRequest(searchUrl);
                RemoteRequestManager.getInstance(context).loadCacheAsync(searchUrl);
            }else{
                RemoteRequestManager.getInstance(context).cancelRequest(searchUrl);
                RemoteRequestManager.getInstance(context).requestJsonObject(searchUrl, true, true);
            }
        }
    }

    /**
     * Does nothing until a search has been made.
     */
    public void refreshSearch(){
        if(searchUrl != null) {
            RemoteRequestManager.getInstance(context).cancelRequest(searchUrl);
            RemoteRequestManager.getInstance(context).requestJsonObject(searchUrl, true, true);
        }
    }

        /**
         * Each tag becomes a category with its search URL in searchUrl. The first category is
         * searched automatically. A null tag array leaves the current categories unchanged.
         */
        private void populateCategories(String[] tags,boolean usecache){
        String searchKey;
        if(tags != null) {
            // Old categories are dropped, and requests are cancelled for those not yet loaded.
            if(categories.size() > 0)clearCategories();
            for (int i = 0; i < tags.length; i++) {
                // For example, tag "thumbs up" gives searchUrlPrefix + "thumbs+up" + apiKeySuffix.
                searchKey = buildSearchUrl(tags[i]);
                GifUrlSet item = new GifUrlSet();
                item.name = tags[i];
                item.searchUrl = searchKey;
                categories.add(item);
            }
            // An empty tag array leaves no categories and starts no search. selectedCategoryIndex
            // is not reset here.
            if(!categories.isEmpty() && !TextUtils.isEmpty(categories.get(0).searchUrl)){
                searchGifs(categories.get(0).searchUrl,usecache);
            }
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only spaces are replaced by plus signs; every other character is passed through unchanged.
     */
    public String buildSearchUrl(String query){
        return searchUrlPrefix + query.replace(" ", "+") + apiKeySuffix;
    }

    /**
     * For categories that have no urls yet, the request keyed by their searchUrl is cancelled.
     */
    public void clearCategories(){
        if(categories != null){
            for (int i = 0; i < categories.size(); i++) {
                if(categories.get(i).urls != null){
                    categories.get(i).urls.clear();
                }else{
                    RemoteRequestManager.getInstance(context).cancelRequest(categories.get(i).searchUrl);
                }
            }
            // The list is emptied in place, so the adapter keeps reading the same object.
            categories.clear();
        }
        if(categoryAdapter != null){
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Until a tab is clicked, no indicator shows and getLocalCurrentGifCategory returns null.
     */
    public void clearSelection(){
        selectedCategoryIndex = -1;
        if(categoryAdapter != null){
            categoryAdapter.notifyDataSetChanged();
        }
        if(gifRecyclerView != null)gifRecyclerView.scrollToPosition(0);
    }

    public String getLocalCurrentGifCategory(){
        // An index outside categories, such as before the tag list arrives, returns null.
        return (selectedCategoryIndex >= 0 && categories != null && selectedCategoryIndex < categories.size()) ? categories.get(selectedCategoryIndex).name : null;
    }

    /**
     * Cancelling first keeps at most one request per key in flight.
     */
    private void loadTags(boolean useCache){
        if(useCache){
            RemoteRequestManager.getInstance(context).cancelRequest(tagsKey);
            RemoteRequestManager.getInstance(context).loadCacheAsync(tagsKey);
        }else{
            RemoteRequestManager.getInstance(context).cancelRequest(tagsKey);
            RemoteRequestManager.getInstance(context).requestJsonObject(tagsKey, true, true);
        }
    }

    @Override
    public void onClick(View v) {
        if(v instanceof TextView && gifRecyclerView != null){
            // The tag holds the tab position set in onBindViewHolder, unboxed here from Integer.
            int index = (int)(v.getTag());
            String request = ((TextView)v).getText().toString();
            // The URL is rebuilt from the tab text, so it matches that category's searchUrl. The
            // cached copy is shown first.
            searchGifs(buildSearchUrl(request),true);
            selectedCategoryIndex = index;
            gifRecyclerView.scrollToPosition(0);
            // The listener is told about the change before the tab indicator is redrawn.
            if(containerListener != null)containerListener.onCategoryChanged();
            if(categoryAdapter != null)categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemActivated(View view, GifItem item, boolean isLongClick) {
        if(containerListener != null)containerListener.onGifSelected(view,item,isLongClick);
    }

    @Override
    public void onItemChecked(View view, GifItem item) {

    }

    @Override
    public boolean isMultipleMode() {
        return false;
    }

    @Override
    public void onResponse(String request, Object response) {
        // After a tab switch, a late response for the previous URL no longer equals searchUrl and
        // is dropped.
        if(request != null){
            if(request.equals(tagsKey)){
                categoryTags = GiphyJsonParser.parseTitles((JSONObject)response);
                // Written to cache so the next loadCacheAsync for this key returns it.
                RemoteRequestManager.getInstance(context).writeCache(request, (JSONObject) response);
                handler.sendEmptyMessage(4);
            }else if(request.equals(searchUrl)) {
                // Results replace the previous ones rather than append; the adapter refresh waits
                // for message 1 on handler.
                gifResultSet.items.clear();
                ArrayList<String> imageUrls =  GiphyJsonParser.parseImageUrls((JSONObject)response, gifPrecision);
                gifResultSet.addUris(imageUrls);
                imageUrls.clear();
                RemoteRequestManager.getInstance(context).writeCache(request, (JSONObject) response);
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void onCached(String request, Object response) {
        if(request != null){
            // Cached tags become categories through message 5, which searches the first one from
            // cache. The network load of the tags then runs, and its response rebuilds the
            // categories through message 4 with a network search.
            if(request.equals(tagsKey)){
                categoryTags = GiphyJsonParser.parseTitles((JSONObject) response);
                handler.sendEmptyMessage(5);
                loadTags(false);
            }else if(request.equals(searchUrl)) {
                gifResultSet.items.clear();
                ArrayList<String> imageUrls =  GiphyJsonParser.parseImageUrls((JSONObject)response, gifPrecision);
                gifResultSet.addUris(imageUrls);
                imageUrls.clear();
                handler.sendEmptyMessage(1);
                // Shows cached GIFs first, then requests the same URL from the network, whose
                // response replaces them.
                searchGifs(searchUrl,false);
            }
        }
    }

    @Override
    public void onError(String request, VolleyError error) {
        // Failures are only logged, and the displayed data stays as it was.
        Log.d("NoIntent","Error no intent");
    }

    /**
     * Afterwards isNotInitialized is true, and setupViews must run again before the view is
     * reused.
     */
    public void release(){
        if(gifRecyclerView != null){
            gifRecyclerView.removeAllViews();
            gifRecyclerView = null;
        }
        if(categoryRecyclerView != null){
            categoryRecyclerView.removeAllViews();
            categoryRecyclerView = null;
        }
        if(categories != null){
            categories.clear();
            categories = null;
        }
        if(handler != null){
            // Queued messages are removed so no later update runs against the nulled adapters and
            // lists.
            handler.removeMessages(1);
            handler.removeMessages(4);
            handler.removeMessages(5);
            handler = null;
        }
        // The keys are cancelled before they are set to null further down.
        RemoteRequestManager.getInstance(context).cancelRequest(tagsKey);
        RemoteRequestManager.getInstance(context).cancelRequest(searchUrl);
        RemoteRequestManager.getInstance(context).removeListener(this);
        gifResultSet = null;
        categoryTags = null;
        searchUrl = null;
        tagsKey = null;
        gifAdapter = null;
        categoryAdapter = null;
        containerListener = null;
    }

    /**
     * Binds one GifItemView per entry in gifResultSet, with this container as the item listener.
     */
    class GifAdapter extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.horizontal_gif_item_layout, parent, false);
            return new GifViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GifItemView itemView = (GifItemView) holder.itemView;
            itemView.setGifData(gifResultSet.items.get(position));
            itemView.setRatio(itemRatio);
            itemView.setListener(HorizontalGifContainer.this);
            itemView.updateCheckBoxVisibility();
            itemView.resetPlaying();
            // The first five positions get a logo background and the rest a plain colour.
            if(position < 5)itemView.setDraweeViewBackground(getContext().getResources().getDrawable(R.drawable.giphy_logo));
            else itemView.setDraweeViewBackground(getContext().getResources().getDrawable(R.color.gif_background));
            // Fires on every bind, including rebinds while scrolling.
            if(containerListener != null)containerListener.onGifBound();
        }

        @Override
        public int getItemCount() {
            return (gifResultSet != null && gifResultSet.items != null) ?
                        gifResultSet.items.size() : 0;
        }
    }

    /**
     * Tabs are built from categories and highlighted by selectedCategoryIndex, and each tab's
     * click returns to onClick.
     */
    class CategoryAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.horizontal_gif_category_item, parent, false);
            CategoryViewHolder vh = new CategoryViewHolder(view);
            vh.categoryTitle.setOnClickListener(HorizontalGifContainer.this);
            vh.categoryTitle.setHeight(categoryHeight);
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder myVh = (CategoryViewHolder)holder;
            myVh.categoryTitle.setText(categories.get(position).name);
            // onClick reads this position back to set selectedCategoryIndex.
            myVh.categoryTitle.setTag(position);
            // A light area gets black titles, and any other area white.
            if(lightColour)myVh.categoryTitle.setTextColor(Color.BLACK);
            else myVh.categoryTitle.setTextColor(Color.WHITE);
            if(position == selectedCategoryIndex)myVh.selectedIndicator.setVisibility(VISIBLE);
            else myVh.selectedIndicator.setVisibility(GONE);
        }

        @Override
        public int getItemCount() {
            return (categories != null) ? categories.size() : 0;
        }
    }

    class GifViewHolder extends RecyclerView.ViewHolder{

        public GifViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder{
        public TextView categoryTitle;
        public TextView selectedIndicator;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryTitle = itemView.findViewById(R.id.horizontal_gif_category_title);
            selectedIndicator = itemView.findViewById(R.id.gif_category_select);
        }
    }

    /**
     * onGifSelected forwards both taps and long presses, onGifBound fires per bound item, and
     * onCategoryChanged fires when a tab is clicked.
     */
    public interface GifContainerListener {
        public void onGifSelected(View view,GifItem item,boolean isLongClick);
        public void onGifBound();
        public void onCategoryChanged();
    }
}
