/*
 * Base view for a list of suggested apps: a subclass supplies the app id, seed items,
 * post-processing and click handling, while this class fetches the list through the shared
 * RemoteRequestManager and hands it to a MoreAppListView. init() must run first, because it
 * creates the item list, finds and configures the list view and registers this view as a request
 * listener. loadData() derives the request key and asks for the cached copy; a cached result
 * rebuilds the items and then starts a network request for the same key, whose response rebuilds
 * them again and is saved back to the cache. release() undoes the registration, the image loading
 * and the item data.
 */
package com.lantavel.common.moreappmodule;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.moreappmodule.MoreAppResources.Drawables;
import com.lantavel.common.moreappmodule.MoreAppResources.Ids;
import com.lantavel.common.remotemodule.core.net.ApiUrls;
import com.lantavel.common.remotemodule.core.net.RemoteRequestManager;
import com.lantavel.common.remotemodule.core.net.ResponseDecoder;
import com.lantavel.common.remotemodule.core.model.SuggestItem;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class AbstractMoreAppView extends FrameLayout
		implements MoreAppListView.ItemClickListener, RemoteRequestManager.Listener {
	protected static final String TAG = AbstractMoreAppView.class.getSimpleName();
	/**
	 * Created in initViews and emptied and refilled by every response; the list view copies the
	 * list but holds the same MoreAppItem objects, so flag changes made here show after
	 * notifyDataChanged.
	 */
	protected ArrayList<MoreAppItem> moreAppItems;
	protected MoreAppListView listView = null;
	/**
	 * Null until loadData runs; it is the request key, the cache key and the filter for incoming
	 * callbacks, so every callback is ignored before loadData.
	 */
	private String remoteKey = null;
	private String appId = null;

	public AbstractMoreAppView(Context context) {
		super(context);
	}

	public AbstractMoreAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbstractMoreAppView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * selectPkg must be non-null and init() must have run; each item whose info.data equals it is
	 * marked selected and all others are cleared, so duplicates are all marked.
	 */
	public void setSelectPkg(final String selectPkg) {
		if (moreAppItems != null) {
			for (int i = 0; i < moreAppItems.size(); i++) {
				MoreAppItem item = moreAppItems.get(i);
				if (item != null) {
					if (selectPkg.equals(item.info.data)) {
						item.selected = true;
					} else {
						item.selected = false;
					}
				}
			}
		}
		listView.notifyDataChanged();
	}

	public ArrayList<MoreAppItem> getMoreAppData() {
		return moreAppItems;
	}

	public void init() {
		initViews();
	}

	public void resume() {
		ImageLoaderHelper.resume();
	}

	public void pause() {
		ImageLoaderHelper.pause();
	}

	/**
	 * Unregisters from requests, cancels image loads, and removes each item's image from the memory
	 * cache before clearing the data.
	 */
	public void release() {
		RemoteRequestManager.getInstance(getContext()).removeListener(this);
		if (listView != null) {
			// Only rows currently attached to the list are visited here.
			int childCount = listView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View item = listView.getChildAt(i);
				if (item != null) {
					ImageView imageView = item.findViewById(Ids.more_app_img_background);
					ImageLoaderHelper.cancelDisplay(imageView);
					imageView.setImageDrawable(null);
				}
			}
			listView.clear();
		}
		if (moreAppItems != null) {
			MemoryCache memoryCache = ImageLoaderHelper.getMemoryCache();
			if (memoryCache != null) {
				for (MoreAppItem item : moreAppItems) {
					if (item != null && item.info != null && item.info.imgUrl != null) {
						// Image entries are removed by their image url, the same string the rows
						// load from.
						memoryCache.remove(item.info.imgUrl);
					}
				}
			}
			moreAppItems.clear();
		}
	}

	/**
	 * The inflated layout must already contain the more_app_list child, or the calls below fail on
	 * a null list.
	 */
	private void initViews() {
		moreAppItems = new ArrayList<MoreAppItem>();
		Resources res = getContext().getResources();
		Drawable loadingDrawable = res.getDrawable(Drawables.more_app_ic_loading);
		Drawable errorDrawable = res.getDrawable(Drawables.more_app_ic_load_error);
		listView = findViewById(Ids.more_app_list);
		// The background's padding sets the row inset, so it must be set before the list measures
		// itself.
		listView.setItemBk(res.getDrawable(Drawables.more_app_background));
		listView.setLoadingDrawables(loadingDrawable, errorDrawable);
		listView.setItemClickListener(this);
		RemoteRequestManager.getInstance(getContext()).addListener(this);
	}

	/**
	 * Needs init() first: prepareItems receives the list that initViews creates.
	 */
	public void loadData() {
		appId = getAppId();
		// One string serves as the network request key and the cache key.
		remoteKey = ApiUrls.getAdListFirstPage(appId);
		prepareItems(moreAppItems);
		if (listView != null) {
			listView.notifyDataChanged();
		}
		requestCache();
	}

	protected abstract String getAppId();

	protected abstract void prepareItems(ArrayList<MoreAppItem> moreAppItems);

	protected abstract void processItems(ArrayList<MoreAppItem> moreAppItems);

	@Override
	public void onItemClick(MoreAppItem item) {
		handleItemClick(item, moreAppItems);
		listView.notifyDataChanged();
	}

	protected abstract void handleItemClick(MoreAppItem item, ArrayList<MoreAppItem> moreAppItems);

	@Override
	public void onResponse(String key, Object data) {
		// The request manager is shared, so callbacks for other keys reach this listener and are
		// skipped here.
		if (!TextUtils.isEmpty(remoteKey) && remoteKey.equals(key)) {
			JSONObject jsonData = null;
			try {
				// Data that is not a JSONObject raises ClassCastException, which is caught, and
				// decoding then runs with null.
				jsonData = (JSONObject) data;
			} catch (Exception e) {
				e.printStackTrace();
			}
			handleResponse(jsonData, false);
		}
	}

	@Override
	public void onCached(String key, Object data) {
		if (key != null && key.equals(remoteKey)) {
			JSONObject jsonData = null;
			try {
				jsonData = (JSONObject) data;
			} catch (Exception e) {
				e.printStackTrace();
			}
			handleResponse(jsonData, true);
		}
	}

	@Override
	public void onError(String key, VolleyError error) {
		if (!TextUtils.isEmpty(remoteKey) && remoteKey.equals(key)) {
			// For a key K and a NoConnectionError the message starts "get more app url: K error:
			// NoConnectionError".
			String prefix = "get more app url: " + key + " error: ";
			String message;
			if (error == null) {
				message = prefix + "unkown";
			} else {
				message = prefix + error.getClass().getSimpleName();
				if (error.networkResponse != null) {
					message = message + "error code: " + error.networkResponse.statusCode;
				}
			}
			// The message is logged and toasted only when the debug switch is on.
			if (DebugSwitch.isEnabled()) {
				Log.d(TAG, message);
				showToast(message);
			}
		}
	}

	private void handleResponse(JSONObject jsonData, boolean isCache) {
		// Without the list view init() has not run, and moreAppItems is still null.
		if (listView == null) {
			return;
		}
		// Each response replaces the items rather than appending to them.
		moreAppItems.clear();
		ArrayList<SuggestItem> list = new ArrayList<SuggestItem>();
		ResponseDecoder.decodeSuggestList(list, jsonData);
		for (int i = 0; i < list.size(); i++) {
			MoreAppItem item = new MoreAppItem();
			item.info = list.get(i);
			moreAppItems.add(item);
		}
		list.clear();
		// A cached result triggers a fresh network request; a network result is written back to
		// the cache instead.
		if (isCache) {
			refreshRemote();
		} else {
			if (!TextUtils.isEmpty(remoteKey)) {
				RemoteRequestManager.getInstance(getContext()).saveCacheAsync(remoteKey, jsonData);
			}
		}
		// The subclass adjusts the rebuilt items before the list view copies them.
		processItems(moreAppItems);
		listView.setMoreAppInfo(moreAppItems);
		if (DebugSwitch.isEnabled()) {
			logItems();
		}
	}

	private void refreshRemote() {
		// Cancelling first keeps only one request for this key in flight.
		RemoteRequestManager.getInstance(getContext()).cancelRequest(remoteKey);
		RemoteRequestManager.getInstance(getContext()).requestJsonObject(remoteKey, true, true);
	}

	private void requestCache() {
		// Any network request still pending for the key is cancelled before the cache is read.
		RemoteRequestManager.getInstance(getContext()).cancelRequest(remoteKey);
		RemoteRequestManager.getInstance(getContext()).loadCacheAsync(remoteKey);
	}

	private void logItems() {
		for (int i = 0; i < moreAppItems.size(); i++) {
			MoreAppItem item = moreAppItems.get(i);
			if (item != null) {
				Log.d(TAG, item.toString());
			}
		}
	}

	private void showToast(String text) {
		Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
	}
}
