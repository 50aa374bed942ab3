/*
 * A GridView that fetches pages of sticker entries as JSON through the shared RemoteRequestManager
 * and displays them. setEmojiPagerData registers the view as a request listener and, for an empty
 * first page, asks for the cached copy of the page URL. onCached merges any cached entries and
 * then requests the same URL again, and onResponse merges that result and writes it back to the
 * cache. requestTag holds the URL of the latest request, so callbacks for any other URL are
 * ignored. getMoreData advances pageIndex before it requests, and the response and error paths
 * step it back when a later page brings nothing.
 */
package com.landeza.sticker.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.landeza.sticker.StickerInfo;
import com.landeza.sticker.StickerPage;
import com.lantavel.common.remotemodule.core.net.ApiUrls;
import com.lantavel.common.remotemodule.core.net.RemoteRequestManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sticker.res.R;

public class StickerOnlineGridView extends GridView implements RemoteRequestManager.Listener{
	
	private LayoutInflater inflater;
	private StickerPage pagerData;
	private Drawable itemBackground;
	private float spanSpace;
	private GridAdapter adapter;
	private OnlineGridListener listener;
	/**
	 * URL of the latest request issued by this view. Each callback compares its url with it, so
	 * results for a superseded page are dropped.
	 */
	private String requestTag="";
	
	
	
	/**
	 * Host callbacks. cacheUri and getCachedUri let the host keep one Uri per packId_name key, so
	 * getView can reuse a parsed Uri instead of parsing the path again.
	 */
	public interface OnlineGridListener{
		public void onItemClick(View itemView, StickerInfo sticker);
		public void onLoadStart();
		public void onDataChanged();

		public void onEmpty();
		public void cacheUri(String nameKey, Uri uri);
		public Uri getCachedUri(String nameKey);
	}


	
	@Override
	public void onResponse(String url, Object response) {
		if(requestTag.equals(url)){
			handleResponse(response, false, url);

			notifyDataChanged();
			
			// Undoes the increment from getMoreData when a later page is null or empty. Example:
			// getMoreData moves pageIndex from 2 to 3, page 3 returns an empty data array, and
			// pageIndex goes back to 2.
			if (pagerData.pageIndex > 1 && (response == null || getDataCount(response) <= 0)) {
				pagerData.pageIndex--;
			}
			
			Log.e("ONLINE_STICKER", "page:" + pagerData.pageIndex);
			
		}
	}
	
	/**
	 * Counts the entries in the "data" array. A missing key or wrong type inside the try yields 0,
	 * which onResponse treats as an empty page.
	 */
	private int getDataCount(Object response){
		int count=0;
		JSONObject dataObj=(JSONObject)response;
		try {
			JSONArray dataArray=(JSONArray)dataObj.get("data");
			count=dataArray.length();
		} catch (Exception e) {
		}
		
		return count;
	}
	

	
	@Override
	public void onCached(String url, Object response) {
		if(requestTag.equals(url)){		
			// Cache results are applied first; handleResponse then triggers the network reload for
			// the same URL, whose response decides whether the page index steps back.
			handleResponse(response, true, url);
			
			notifyDataChanged();
			
			Log.e("ONLINE_STICKER", "cache page:" + pagerData.pageIndex);
		}
	}
	@Override
	public void onError(String url, VolleyError error) {
		// The empty state is raised only when the list holds no stickers. The page index steps
		// back as in onResponse, so a failed load can be retried at the same page.
		if(requestTag.equals(url)){
			notifyDataChanged();
			notifyEmpty();
			
			if (pagerData.pageIndex > 1) {
				pagerData.pageIndex--;
			}
			
			Log.e("ONLINE_STICKER", "error page:" + pagerData.pageIndex);
		}
		
	}
	
	public StickerOnlineGridView(Context context) {
		super(context);
		initView();
	}

	public StickerOnlineGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public StickerOnlineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Drops the page and background, refreshes the adapter down to zero items, cancels the current
	 * request and stops listening. setEmojiPagerData is needed to start loading again.
	 */
	public void reset()
	{
		pagerData = null;
		itemBackground = null;
	
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		unregisterListeners();
	}
	
	
	private void unregisterListeners() {
		RemoteRequestManager.getInstance(getContext()).cancelRequest(requestTag);
		RemoteRequestManager.getInstance(getContext()).removeListener(this);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	
	private void initView() {
		inflater=LayoutInflater.from(getContext());
		adapter = new GridAdapter();
		setAdapter(adapter);
	}

	public void setListener(OnlineGridListener l)
	{
		listener=l;
	}
	
	/**
	 * A null page is ignored. The first page is fetched only when the sticker list exists, is
	 * empty and pageIndex is below 2, so a page that already holds stickers is shown without a
	 * request.
	 */
	public void setEmojiPagerData(StickerPage p)
	{
		if (p == null) {
			return;
		}
		
		pagerData = p;
		RemoteRequestManager.getInstance(getContext()).addListener(this);
		if (pagerData.getStickers() != null && pagerData.getStickers().size() <= 0 && pagerData.pageIndex < 2) {
			getFirstPageData();
		}
	}
	
	public void setEmojiItemBackground(Drawable d) {
		itemBackground = d;
	}

	/**
	 * Notifying the adapter rebinds the visible cells so they pick up the new spacing.
	 */
	public void setItemSpanSpace(float space)
	{
		spanSpace = space;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Reads pagerData's list on every call rather than keeping a copy. getItem returns 0, not
	 * null, when there is no page or the position is out of range.
	 */
	public class GridAdapter extends BaseAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			if(pagerData!=null) {
				ArrayList<StickerInfo> list=pagerData.getStickers();
				if(list!=null) return list.size();
				else return 0;
			}
			else return 0;
		}

		@Override
		public Object getItem(int position) {
			if(pagerData!=null) {
				ArrayList<StickerInfo> list=pagerData.getStickers();
				if(list!=null&&(position<list.size())) return list.get(position);
				else return 0;
			}
			else return 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(pagerData==null) return null;
			ArrayList<StickerInfo> list=pagerData.getStickers();
			if(list==null) return null;
			
			if(convertView==null){
				convertView=inflater.inflate(R.layout.sticker_item, null);
			}
			StickerItemView view=convertView.findViewById(R.id.sticker_element_stickerItem);
			Uri uri = null;
			if (listener != null) {
				// The key is packId, an underscore and name, for example "p1_cat". On a miss, the
				// path is parsed and stored under that key so later binds reuse it.
				String nameKey = list.get(position).packId+"_"+list.get(position).name;
				uri = listener.getCachedUri(nameKey);
			}
			if (uri == null) {
				uri = Uri.parse(list.get(position).getPath());
				if (listener != null) {
					String nameKey = list.get(position).packId+"_"+list.get(position).name;
					listener.cacheUri(nameKey, uri);
				}
			}
			
			view.setDraweeViewUri(uri);
						
			// The cast applies before the division, so a span space of 9.6 gives 9/2 = 4 pixels.
			view.setSpanSpace((int)spanSpace/2);
			view.setItemRatio(1.0f);
			view.setStickerViewData(list.get(position));
			view.setOnClickListener(this);


			if (itemBackground != null) {
				// A Drawable can serve only one view, so each cell gets its own instance built
				// from the shared constant state.
				convertView.setBackgroundDrawable(itemBackground.getConstantState().newDrawable());
			}

			return convertView;
		}

		@Override
		public void onClick(View v) {
			if(v instanceof StickerItemView) {
				if(listener!=null) listener.onItemClick(v, ((StickerItemView)v).getStickerViewData());
			}
		}
	}

	/**
	 * Cancels any pending request for the URL, then issues a JSON request whose result arrives
	 * through onResponse or onError.
	 */
	private void reloadPage(String url)
	{
		RemoteRequestManager.getInstance(getContext()).cancelRequest(url);
		RemoteRequestManager.getInstance(getContext()).requestJsonObject(url, true, true);
	}

	/**
	 * Cancels any pending request for the URL, then loads its cached copy asynchronously. The
	 * result comes back through onCached.
	 */
	private void requestPage(String url)
	{
		RemoteRequestManager.getInstance(getContext()).cancelRequest(url);
		RemoteRequestManager.getInstance(getContext()).loadCacheAsync(url);
	}
	
	private String getQueryUrl(String base, int page) {
		// Each page asks for 30 entries.
		return ApiUrls.getThemeList(base, page, 30);
	}
	
	public void getMoreData() {
		notifyLoadStart();
		
		if(pagerData!=null){
			// noMorePages is set once the server returns an empty page after data exists.
			if (!pagerData.noMorePages) {
				// Pre-increment: a page at index 1 requests page 2. The new URL becomes requestTag
				// before the request, so only its callbacks are handled.
				requestTag = getQueryUrl(pagerData.getDescription(), ++pagerData.pageIndex);
				requestPage(requestTag);
			} else {
				// Reports data changed even with nothing loaded, so the host can stop its loading
				// indicator.
				showNoMoreToast();
				notifyDataChanged();
			}
		}
		else {
			showNoMoreToast();
			notifyDataChanged();
		}
		
	}
	
	private void getFirstPageData() {
		notifyLoadStart();
		requestTag = getQueryUrl(pagerData.getDescription(), pagerData.pageIndex);
		requestPage(requestTag);
	}
	
	private void notifyDataChanged() {
		if (listener != null) {
			listener.onDataChanged();
		}
	}
	
	private void notifyEmpty() {
		if (listener != null && pagerData.getStickers() != null && pagerData.getStickers().size() <= 0) {
			listener.onEmpty();
		}
	}
	
	private void notifyLoadStart() {
		if (listener != null) {
			listener.onLoadStart();
		}
	}
	
	/**
	 * Matches entries by path, ignoring case. A matched entry is removed and the new one is
	 * appended, so it moves to the end: [a, b, c] with a new b gives [a, c, b]. Each call scans
	 * the whole list.
	 */
	private void addOrReplaceItem(StickerInfo info) {
		boolean found = false;
		ArrayList<StickerInfo> dataList = pagerData.getStickers();
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).getPath().equalsIgnoreCase(info.getPath())) {
				//REPLACE
				dataList.remove(i);
				dataList.add(info);
				found = true;
				break;
			}
		}
		
		if (!found) {
			dataList.add(info);
		}
	}
	
	/**
	 * The cache branch merges entries and then always calls reloadPage, even when the cached
	 * response is null. The network branch merges entries, sets noMorePages on an empty page that
	 * follows data, and saves the response to the cache. A parse exception is printed, and entries
	 * added before it stay in the list.
	 */
	private void handleResponse(Object response, boolean isCache, String url) {
		if (isCache) {
			if (response != null) {
				JSONObject jsonObj=(JSONObject)response;
				String name="",cover="",packId="";
				
				try{
					JSONArray ja=(JSONArray)jsonObj.get("data");
					int count=ja.length();

					if(count<0) return;
					for(int i=0;i<count;++i){
						JSONObject aJ=(JSONObject)ja.get(i);
						name = aJ.getString("title");
						cover = aJ.getString("smallpreview");
						// Text after the last dot, for example "a/b.webp" gives "webp". With no
						// dot, lastIndexOf returns -1 and the whole string is kept.
						String extension = cover.substring(cover.lastIndexOf(".")+1);
						packId = aJ.getString("package");
						StickerInfo item=new StickerInfo(packId,name,extension);
						item.setPath(cover);
						addOrReplaceItem(item);
					}
					
					if(ja.length()>0) adapter.notifyDataSetChanged();
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			reloadPage(url);
		} else {
			JSONObject jsonObj=null;
			if(response!=null){
				try{
					jsonObj=(JSONObject)response;
					JSONArray ja=(JSONArray)jsonObj.get("data");

					ArrayList<StickerInfo> list=pagerData.getStickers();
					int len;
					String name="",cover="",packId="";

					if(ja.length()>0){
						len =0;
						for(int i=len;i<ja.length();++i){
							JSONObject aJ=(JSONObject)ja.get(i);
							name = aJ.getString("title");
							cover = aJ.getString("smallpreview");
							String extension = cover.substring(cover.lastIndexOf(".")+1);
							packId = aJ.getString("package");
							StickerInfo item=new StickerInfo(packId,name,extension);
							item.setPath(cover);
							
							addOrReplaceItem(item);
						}
						if(ja.length()>0) adapter.notifyDataSetChanged();
					}
					else {
						// An empty page while data exists marks the end of the list. An empty
						// first page leaves the flag false.
						if (list != null && list.size() > 0) {
							pagerData.noMorePages = true;
							showNoMoreToast();
						}
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
				// The network result is written to the request manager's cache for the next load.
				if (jsonObj != null) RemoteRequestManager.getInstance(getContext()).saveCacheAsync(url, jsonObj);
			}
		}
	}

	private void showNoMoreToast() {
		Toast.makeText(getContext(), R.string.sticker_nomore_data, Toast.LENGTH_SHORT).show();
	}
}
