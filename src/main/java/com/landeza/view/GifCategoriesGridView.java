/*
 * Shows GIF categories as a grid, filled from answers that RemoteRequestManager delivers to this
 * view as listener. init requests the tag list; its answer is parsed into categoryNames and
 * cached, and message 4 makes loadCategories build one GifUrlSet per name and request each search
 * URL. Each category answer, cache hit or error raises answeredCount, and when the count reaches
 * the list size the handler refreshes the adapter. The Handler is created with the constructor
 * that binds it to the creating thread's Looper, so adapter and Toast work from callbacks runs
 * there. Tapping a tile passes its GifUrlSet to the CategoryClickListener.
 */
package com.landeza.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.landeza.loader.GifApiUrls;
import com.landeza.loader.GiphyJsonParser;
import com.landeza.pack.GifUrlSet;
import com.lantavel.common.remotemodule.core.net.ApiUrls;
import com.lantavel.common.remotemodule.core.net.RemoteRequestManager;

import gif.res.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class GifCategoriesGridView extends GridView implements AdapterView.OnItemClickListener,
        RemoteRequestManager.Listener{
    private Context context;
    private ArrayList<GifUrlSet> categoryDataList;
    private CategoryAdapter adapter;
    private Handler handler;
    /**
     * Serves both as the URL of the tag request and as the key that picks out its answer in
     * onResponse and onError.
     */
    private String tagsCacheKey;
    /**
     * Null until the tag list has answered; messages 3, 4 and 5 all rebuild from it.
     */
    private String[] categoryNames;
    private CategoryClickListener categoriesListener;
    /**
     * Counts categories that have answered, by response, cache hit or error. It is compared with
     * the list size to decide when to refresh, and it is reset each time loadCategories runs.
     */
    private int answeredCount = 0;
    /**
     * Applied once to each newly inflated tile.
     */
    private float itemRatio = 1.33f;
    
    public interface CategoryClickListener {
        void onCategoryClick(GifUrlSet category);
    }

    public GifCategoriesGridView(Context context) {
        super(context);
        init();
    }

    public GifCategoriesGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public GifCategoriesGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        this.context = getContext();
        RemoteRequestManager.getInstance(context).addListener(this);
        tagsCacheKey = ApiUrls.getThemeList("onekeyboardgiftags", 1, 30);
        categoryDataList = new ArrayList<GifUrlSet>();
        adapter = new CategoryAdapter();
        setAdapter(adapter);
        setOnItemClickListener(this);
        handler = new Handler(new Handler.Callback() {            
            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what){
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
                // The tag request failed: rebuild from names kept from an earlier success, or do
                // nothing when there are none.
                case 3:
                    if (categoryNames != null && categoryNames.length>0) {
                        loadCategories(categoryNames, false);
                    }
                    break;
                case 0:
                    Toast.makeText(context, R.string.get_json_error, Toast.LENGTH_SHORT).show();
                    break;
                // categoryNames is passed unchecked here; loadCategories ignores null.
                case 4:
                    loadCategories(categoryNames, false);
                    break;  
                // Reads each category through loadCacheAsync instead of the network, with answers
                // arriving through onCached.
                case 5:
                    loadCategories(categoryNames, true);
                    break;
                }
                return false;
            }
        });
        // The tag list answers through onResponse, which then loads every category.
        RemoteRequestManager.getInstance(context).requestJsonObject(tagsCacheKey, true, true);
    }
    
    // The request manager outlives this view: listening stops when the view is detached and starts
    // again when it is attached.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RemoteRequestManager.getInstance(context).addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RemoteRequestManager.getInstance(context).removeListener(this);
    }

    /**
     * Entries whose urls are still null have not answered yet, so their pending requests are
     * cancelled; answered ones only have their URL lists emptied.
     */
    public void clearCategories(){
        if(categoryDataList != null){
            for (int i = 0; i < categoryDataList.size(); i++) {
                if(categoryDataList.get(i).urls != null){
                    categoryDataList.get(i).urls.clear();
                } else {
                    RemoteRequestManager.getInstance(context).cancelRequest(categoryDataList.get(i).searchUrl);
                }
            }
            categoryDataList.clear();
        }
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Resets the counter for the new round and drops the old list before building new entries.
     * Example: "funny cats" becomes "funny+cats", and Uri.encode keeps the allowed "+", giving
     * q=funny+cats in the search URL.
     */
    private void loadCategories(String[] categoryNames, boolean readFromCache) {
        if(categoryNames != null) {
            answeredCount = 0;
            if(categoryDataList.size()>0) {
                clearCategories();
                handler.sendEmptyMessage(1);
            }
            for (int i = 0; i < categoryNames.length; i++) {
                String categoryUrl = GifApiUrls.getBaseUrl() + "/v1/gifs/search?q="+ Uri.encode(categoryNames[i].replace(" ", "+"), "+") + "&api_key=YOUR_GIPHY_API_KEY";
                GifUrlSet data = new GifUrlSet();
                data.name = categoryNames[i];
                data.searchUrl = categoryUrl;
                if (readFromCache) {
                    RemoteRequestManager.getInstance(context).loadCacheAsync(categoryUrl);
                } else {
                    RemoteRequestManager.getInstance(context).requestJsonObject(categoryUrl, true, true);
                }
                // Answers are matched to entries by searchUrl, so each entry must be in the list
                // before its answer is handled.
                categoryDataList.add(data);
            }
            // Refreshing now shows the titles while the preview images are still loading.
            handler.sendEmptyMessage(1);
        }
    }
    
    /**
     * 扩展的adapter，目前用于展示gif分类图片和文字。 {@link GifCategoryItemView} {@link GifUrlSet}
     * 
     */
    class CategoryAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return categoryDataList != null ? categoryDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return categoryDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ratio is set only on a fresh inflate, as reused views keep it; the data is
            // rebound on every call.
            GifUrlSet data = ((GifUrlSet)getItem(position));
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gif_category_item_layout, null);
                ((GifCategoryItemView)convertView).setRatio(itemRatio);
            }
            ((GifCategoryItemView)convertView).setGIfCategoryData(data);
            return convertView;
        }
        
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The data comes from the tapped tile itself, as last bound by getView.
        if (categoriesListener != null && view instanceof GifCategoryItemView) {
            GifCategoryItemView categoryItemView = (GifCategoryItemView)view;
            this.categoriesListener.onCategoryClick(categoryItemView.getGifCategoryData());
        }
    }
    
    public void setGifCategoriesListener(CategoryClickListener listener){
        this.categoriesListener = listener;
    }
    
    /**
     * Returns the adapter's own list, so changes by the caller affect what the grid shows.
     */
    public ArrayList<GifUrlSet> getGIfCategoryDataList() {
        return this.categoryDataList;
    }

    @Override
    public void onResponse(String key, final Object response) {
        // The tag list answered: parse the names, store the JSON and post message 4 to build the
        // categories.
        if (tagsCacheKey.equals(key)) {
            categoryNames = GiphyJsonParser.parseTitles((JSONObject)response);
            RemoteRequestManager.getInstance(context).writeCache(key, (JSONObject)response);
            handler.sendEmptyMessage(4);
        } else {
            for (int i = 0; i < categoryDataList.size(); i++) {
                // Two names that yield the same URL both match, so one answer fills both entries
                // and raises the count twice. Example with three categories: the third answer
                // brings the count to 3, which equals the size, and the adapter refreshes.
                if (key.equals(categoryDataList.get(i).searchUrl)) {  
                    // Stored so a later cache load through message 5 can find it.
                    RemoteRequestManager.getInstance(context).saveCacheAsync(key, (JSONObject)response);
                    categoryDataList.get(i).urls = GiphyJsonParser.parseDefaultImageUrls((JSONObject)response);
                    answeredCount++;
                    if(answeredCount == categoryDataList.size()) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }

    @Override
    public void onCached(String key, Object response) {
        for (int i = 0; i < categoryDataList.size(); i++) {
            if (key.equals(categoryDataList.get(i).searchUrl)) {  
                categoryDataList.get(i).urls = GiphyJsonParser.parseDefaultImageUrls((JSONObject)response);
                answeredCount++;
                if(answeredCount == categoryDataList.size()) {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }

    @Override
    public void onError(String key, VolleyError error) {
        // A failed tag request goes to message 3, which retries with earlier names if any exist.
        if (tagsCacheKey.equals(key)) {
            handler.sendEmptyMessage(3);
        } else {
            for (int i = 0; i < categoryDataList.size(); i++) {
                if (key.equals(categoryDataList.get(i).searchUrl)) {  
                    // Only the first answer of a round shows the error message; an error after any
                    // success or earlier error stays silent.
                    if (answeredCount == 0)
                        handler.sendEmptyMessage(0);
                    answeredCount++;
                    // Errors count as answers, so one failed category does not hold back the
                    // refresh for the rest.
                    if(answeredCount == categoryDataList.size()) {
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }
}
