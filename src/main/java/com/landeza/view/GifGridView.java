/*
 * Shows a grid of GIFs fetched as JSON from the Giphy API, either trending or search results,
 * paging by an offset. Every request goes through the shared RemoteRequestManager, and this view,
 * registered as its listener, accepts only callbacks whose URL equals currentUrl, so older
 * requests cannot overwrite newer results. Parsed image URLs either replace or extend gifList
 * depending on loadingMore, and adapter refreshes are posted to a Handler as message codes 0
 * (error), 1 (loaded) and 2 (refresh only). Item views report clicks and play toggles back through
 * GifItemListener, and the grid forwards clicks to GifViewListener.
 */
package com.landeza.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.landeza.loader.GifApiUrls;
import com.landeza.loader.GiphyJsonParser;
import com.landeza.pack.GifItem;
import com.landeza.pack.GifList;
import com.lantavel.common.remotemodule.core.net.RemoteRequestManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

import gif.res.R;

/**
 * Grid that loads GIFs from Giphy (trending or search results) and shows them with GifItemView.
 */
public class GifGridView extends GridView implements GifItemView.GifItemListener, RemoteRequestManager.Listener{

    /**
     * Callbacks for the host; onLoadFinished follows both successful and failed loads of the
     * current URL.
     */
    public interface GifViewListener {
        void onLoadFinished();
        /**
         * isMultiple carries the grid's current multiple-selection mode at the time of the click.
         */
        void onGifClicked(View view, GifItem item, boolean isMultiple);
    }

    /**
     * Reads the outer gifList directly, so any change to gifList.items only shows after
     * notifyDataSetChanged, which the handler's codes 1 and 2 trigger.
     */
    public class GifAdapter extends BaseAdapter {
        @Override
        public Object getItem(int position) {
            // A missing list or item collection yields null here and a count of zero below, so the
            // grid shows nothing instead of throwing.
            if (gifList == null || gifList.items == null) {
                return null;
            }
            return gifList.items.get(position);
        }

        @Override
        public int getCount() {
            if (gifList == null || gifList.items == null) {
                return 0;
            }
            return gifList.items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Ratio and listener are applied only when a view is first inflated; a recycled view keeps
         * the ratio it was given then, while data, checkbox visibility and playback state are
         * rebound on every call.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Inflated without a parent, and the layout root is cast to GifItemView, so
                // gif_item_layout must have a GifItemView as its root.
                view = LayoutInflater.from(context).inflate(R.layout.gif_item_layout, null);
                ((GifItemView)view).setRatio(itemRatio);
                ((GifItemView)view).setListener(GifGridView.this);
            }
            ((GifItemView)view).setGifData(gifList.items.get(position));
            ((GifItemView)view).updateCheckBoxVisibility();
            ((GifItemView)view).resetPlaying();

            // Only the cell at position 2 gets the Giphy logo as its background; every other cell
            // gets the plain gif_background color.
            if (position == 2) {
                Drawable drawable = GifGridView.this.getContext().getResources().getDrawable(R.drawable.giphy_logo);
                ((GifItemView)view).setDraweeViewBackground(drawable);
            } else {
                ((GifItemView)view).setDraweeViewBackground(GifGridView.this.getContext().getResources().getDrawable(R.color.gif_background));
            }

            return view;
        }
    }

    private final String trendingUrl = GifApiUrls.getBaseUrl() + "/v1/gifs/trending?api_key=YOUR_GIPHY_API_KEY";
    /**
     * Only a response or error for exactly this URL is accepted; it begins as the trending URL,
     * and initView sends no request itself.
     */
    private String currentUrl = GifApiUrls.getBaseUrl() + "/v1/gifs/trending?api_key=YOUR_GIPHY_API_KEY";
    private GifAdapter adapter;
    /**
     * When false, the next accepted response replaces the list; when true, it is appended.
     */
    private boolean loadingMore;
    private GifList gifList;

    private Context context;
    private GifViewListener listener;
    private Handler handler;
    /**
     * Empty means the grid is in trending mode, which is how loadMore picks the URL to page.
     */
    private String searchUrl = "";
    private String query = "";
    private float itemRatio = 1.33f;
    /**
     * Index in gifList.items of the last item whose play toggle changed, or -1 for none;
     * onItemChecked uses it to clear playback on an item that has scrolled off screen.
     */
    private int selectedPosition = -1;
    /**
     * Gates whether a long click may switch multiple mode.
     */
    private boolean multipleEnabled = true;
    /**
     * Paging offset, increased by 25 per loadMore and reset to 0 by search.
     */
    private int offset = 0;

    public GifGridView(Context context) {
        super(context);
        initView();
    }

    public GifGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GifGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors; it sets up the list, the adapter, listener registration
     * and the message handler.
     */
    private void initView() {
        context = getContext();
        loadingMore = false;
        // create an object from GifList class to manager gif list.
        gifList = new GifList(false);
        adapter = new GifAdapter();
        this.setAdapter(adapter);

        RemoteRequestManager.getInstance(context).addListener(this);


        // The Handler uses the Looper of the thread that builds the view, so adapter updates run
        // there even when a request callback arrives elsewhere.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    // handle the event when connect to giphy fail, or no wifi to connect.
                    case 0: {
                        // Code 0 is sent by onError for the current URL: the host is told loading
                        // ended and an error toast is shown.
                        if (listener != null) {
                            listener.onLoadFinished();
                        }
                        Toast.makeText(context, R.string.get_json_error, Toast.LENGTH_SHORT).show();
                        if (listener != null) {
                            listener.onLoadFinished();
                        }
                    }
                    break;
                    // Code 1 follows an accepted response or cache hit: the grid redraws and the
                    // host is told loading ended.
                    case 1: {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (listener != null) {
                            listener.onLoadFinished();
                        }
                    }
                    break;
                    // Code 2 only redraws; it is sent after local changes such as clearing, a mode
                    // switch or a ratio change, and does not notify the host.
                    case 2: {
                        // refresh the adapter with updated list items.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;

                }
                return false;
            }
        });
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
     * The grid redraws once the handler processes code 2; nothing changes on screen if there is no
     * list to clear.
     */
    public void clearGifs() {
        if (gifList != null && gifList.items != null) {
            gifList.items.clear();
            handler.sendEmptyMessage(2);
        }
    }

    public void setGifViewListener(GifViewListener listener) {
        this.listener = listener;
    }

    /**
     * Items read this flag through isMultipleMode when rebound, so the redraw shows or hides every
     * visible selection checkbox.
     */
    public void setMultipleMode(boolean enable) {
        gifList.isEditable = enable;
        handler.sendEmptyMessage(2);
    }

    /**
     * A null keyword is ignored. The request still running for the old URL is cancelled before
     * currentUrl moves on, so only the new search can update the grid.
     */
    public void search(String keyword) {
        if (keyword != null) {
            RemoteRequestManager.getInstance(context).cancelRequest(currentUrl);
            try {
                // URLEncoder turns spaces into '+', so "funny cat" becomes "funny+cat" in the q
                // parameter.
                query = URLEncoder.encode(keyword, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                query = keyword.replace(" ", "+");
            }
            // add the key word to search gifs which related to the key word via the url.
            searchUrl = GifApiUrls.getBaseUrl() + "/v1/gifs/search?q=" + query + "&api_key=YOUR_GIPHY_API_KEY";
            currentUrl = searchUrl;
            RemoteRequestManager.getInstance(context).requestJsonObject(currentUrl, true, true);

            // Paging and selection restart for the new query, and clearing loadingMore makes its
            // response replace the current list.
            offset = 0;
            selectedPosition = -1;
            loadingMore = false;
        }
    }

    /**
     * Setting loadingMore makes the next accepted response append; only search sets it back to
     * false.
     */
    public void loadMore() {
        loadingMore = true;
        RemoteRequestManager.getInstance(context).cancelRequest(currentUrl);
		// When searchUrl is empty, it means the default GIF list is displaying, therefore, we need to load more default GIFs when reaching the end of the default GIF list.
        if (searchUrl.isEmpty()) {
            // From offset 0 the first call requests the trending URL ending in "&offset=25", the
            // second "&offset=50".
            offset += 25;
            currentUrl = GifApiUrls.getBaseUrl() + "/v1/gifs/trending?api_key=YOUR_GIPHY_API_KEY&offset=" + offset;
            RemoteRequestManager.getInstance(context).requestJsonObject(currentUrl, true, true);
        } else {
            offset += 25;
            // With searchUrl ending in "&api_key=...", the first call appends "&offset=25" to it.
            currentUrl = searchUrl + "&offset=" + offset;
            RemoteRequestManager.getInstance(context).requestJsonObject(currentUrl, true, true);
        }
    }

    /**
     * The new ratio is only passed to item views inflated after this call; the redraw rebinds
     * existing ones without resizing them.
     */
    public void setWidthHeightItemRatio(float heightWidthRatio) {
        this.itemRatio = heightWidthRatio;
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onItemActivated(View view, GifItem item, boolean isLongClick) {
        // Items without a URI are ignored. Both branches report the same thing, so isLongClick does
        // not affect what the listener receives.
        if (listener != null && item != null && item.uri != null) {
            if (item.isLongClick) {
                listener.onGifClicked(view, item, gifList.isEditable);
            } else {
                listener.onGifClicked(view, item, gifList.isEditable);
            }
            // After the host is notified, a long click flips multiple mode when that is enabled,
            // so the host sees the mode from before the switch.
            if (isLongClick && multipleEnabled) {
                setMultipleMode(!gifList.isEditable);
            }
        }
    }

    /**
     * Item views call this to decide whether to show their selection checkbox.
     */
    @Override
    public boolean isMultipleMode() {
        return gifList.isEditable;
    }

    public void setEnableMultiple(boolean enableMultiple) {
        multipleEnabled = enableMultiple;
    }

    /**
     * Called by an item after its play toggle changes. The loop runs up to the adapter count, but
     * getChildAt returns null past the visible children, and the instanceof test skips those.
     */
    @Override
    public void onItemChecked(View view, GifItem data) {
        boolean hasOtherChecked = false;
        for (int i = 0 ; i < this.getCount() ; ++i) {
            View childView = this.getChildAt(i);
            if (childView instanceof GifItemView) {
                GifItem gifItem = ((GifItemView)childView).getData();
                // Compared by reference, so only the very item that was toggled is left alone.
                if (gifItem != data) {
                    // Every other playing item that is visible gets stopped.
                    if (gifItem.isPlaying) {
                        hasOtherChecked = true;
                        ((GifItemView)childView).setPlaying(false);
                    }
                }
            }
        }

        // the previously playing item is not among the visible children; reset its state in the list.
        if (!hasOtherChecked && selectedPosition != -1 && selectedPosition < gifList.items.size()) {
            gifList.items.get(selectedPosition).isPlaying = false;
        }
        // indexOf gives -1 if data is no longer in the list, which turns the check above off next
        // time.
        selectedPosition = gifList.items.indexOf(data);
    }

    /**
     * Replaces the grid's content with the given URIs and cancels the pending request; a non-empty
     * key also sets searchUrl, so a later loadMore pages that search instead of trending.
     */
    public void setGifs(ArrayList<String> uriStrings, String key) {
        if (uriStrings != null) {
            RemoteRequestManager.getInstance(context).cancelRequest(currentUrl);
            gifList.items.clear();
            gifList.addUris(uriStrings);
            handler.sendEmptyMessage(2);
        }

        if (key != null && !key.isEmpty()) {
            query = key;
            searchUrl = GifApiUrls.getBaseUrl() + "/v1/gifs/search?q=" + query + "&api_key=YOUR_GIPHY_API_KEY";
        }
    }

    /**
     * On a response for the current URL the parsed image URLs are added to the list and the JSON
     * is written to the cache under the same URL before the grid is told to redraw.
     */
    @Override
    public void onResponse(String requestUrl, Object response) {
        // if current url != giphy url (loading images continuously while the internet is still slow), it will receive old response.
        // 'if' is added to prevent that situation.
        if (currentUrl.equals(requestUrl)) {
            // A fresh load (search or first page) replaces the list; a loadMore page appends to
            // it.
            if (!loadingMore) {
                gifList.items.clear();
            }
            ArrayList<String> imageUrls = GiphyJsonParser.parseDefaultImageUrls((JSONObject)response);
            gifList.addUris(imageUrls);
            imageUrls.clear();
            RemoteRequestManager.getInstance(context).writeCache(requestUrl, (JSONObject)response);
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Same handling as onResponse for a cached result, without writing the cache again.
     */
    @Override
    public void onCached(String requestUrl, Object response) {
        if (currentUrl.equals(requestUrl)) {
            if (!loadingMore) {
                gifList.items.clear();
            }
            ArrayList<String> imageUrls = GiphyJsonParser.parseDefaultImageUrls((JSONObject)response);
            gifList.addUris(imageUrls);
            imageUrls.clear();
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Errors for superseded URLs are dropped so they cannot show a toast for a request the user
     * has moved past.
     */
    @Override
    public void onError(String requestUrl, VolleyError error) {
        if (currentUrl.equals(requestUrl)) {
            handler.sendEmptyMessage(0);
        }
    }
}
