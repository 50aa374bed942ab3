/*
 * A panel showing a short list of hot themes taken from a remote list. init derives the request
 * URL from manifest meta-data, registers with RemoteRequestManager and asks for the cached
 * response. A cached result fills the grid and then starts a network request, and the network
 * result saves itself to the cache and refills the grid. Each fill ends with a synthetic "More
 * Themes" entry that opens newThemeClass, while other taps go to the listener. release cancels the
 * request and unregisters.
 */
package com.lantavel.barley.common;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.core.net.ApiUrls;
import com.lantavel.common.remotemodule.core.net.RemoteRequestManager;
import com.lantavel.common.remotemodule.core.net.ResponseDecoder;
import com.lantavel.common.remotemodule.ui.stats.FetchStats;
import com.lantavel.common.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class HotThemePager extends LinearLayout implements
		ThemeGridAdapter.OnThemeClickListener,
		RemoteRequestManager.Listener {

	private ArrayList<ThemeInfo> themes;
	private GridView gridView;
	private ThemeGridAdapter adapter;
	/**
	 * The synthetic last entry, recognized by the package name "downloadView".
	 */
	private ThemeInfo downloadItem;
	private OnThemeClickListener changeListener;
	private FetchStats fetchStats;
	private String appIdKey = "HOT_THEME_APPID";
	/**
	 * Set by setSize and passed to ThemeGridAdapter in init, so setSize must come first.
	 */
	protected int height;
	private Class<?> newThemeClass;
	/**
	 * Also serves as the request key: callbacks for any other URL are ignored by isCurrentRequest.
	 */
	private String themeUrl;
	private String themeConfig;

	public HotThemePager(Context context) {
		super(context);
	}

	public HotThemePager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HotThemePager(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void show() {
		// Only switches from INVISIBLE, so a GONE panel stays hidden. The image loader is resumed
		// here and paused in hide.
		if (getVisibility() == View.INVISIBLE) {
			setVisibility(View.VISIBLE);
			ImageLoaderHelper.resume();
		}
	}

	public void hide() {
		if (getVisibility() == View.VISIBLE) {
			setVisibility(View.INVISIBLE);
			ImageLoaderHelper.pause();
		}
	}

	@Override
	public void onResponse(String url, Object response) {
		if (isCurrentRequest(url)) {
			JSONObject jsonObject = null;
			try {
				// If the cast fails, the value stays null and nothing is applied.
				jsonObject = (JSONObject) response;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (jsonObject != null) {
				applyThemes(jsonObject, false);
				Log.d("HotTheme", "JSon Object: (onResponse)" + jsonObject.toString());
			}
		}
	}

	@Override
	public void onCached(String url, Object response) {
		if (isCurrentRequest(url)) {
			JSONObject jsonObject = null;
			try {
				jsonObject = (JSONObject) response;
			} catch (Exception e) {
				e.printStackTrace();
			}

			applyThemes(jsonObject, true);
		}
		Log.d("HotTheme", "JSon Object: (onCacheResponse)");
	}

	@Override
	public void onError(String url, com.android.volley.VolleyError error) {
		// Errors are only logged, and the grid keeps whatever was last shown.
		Log.d("HotTheme", "have error: (onErrorResponse)" + error);
	}

	private boolean isCurrentRequest(String url) {
		return url != null && url.equals(themeUrl);
	}

	public void setChangeThemeLister(OnThemeClickListener changeThemeListener) {
		changeListener = changeThemeListener;
	}

	public void setSize(int width, int height) {
		// Without layout params nothing is stored, and height keeps its previous value.
		if (getLayoutParams() == null) {
			return;
		}

		this.getLayoutParams().width = getPaddingLeft() + width
				+ getPaddingRight();
		this.getLayoutParams().height = getPaddingTop() + height
				+ getPaddingBottom();
		this.height = getPaddingTop() + height
				+ getPaddingBottom();
	}

	public void setNewThemeCls(Class<?> newCls) {
		newThemeClass = newCls;
	}

	public boolean hasThemes() {
		return themes != null && themes.size() > 0;
	}

	public void release() {
		Log.d("HotTheme", "release");
		// The request is cancelled and the listener removed last, so no late response reaches the
		// cleared list; init must run again before reuse.
		this.removeAllViews();
		if (adapter != null) {
			adapter.releaseImages();
		}
		if (themes != null) {
			themes.clear();
		}
		if (fetchStats != null) {
			fetchStats.clear();
			fetchStats = null;
		}
		themes = null;
		gridView = null;
		adapter = null;
		RemoteRequestManager.getInstance(getContext()).cancelRequest(themeUrl);
		RemoteRequestManager.getInstance(getContext()).removeListener(this);

	}

	public void init() {
		Log.d("HotTheme", "in to init");
		this.themes = new ArrayList<>();
		this.fetchStats = new FetchStats();
		LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes.tool_hottheme, this);
		themeConfig = AppUtils.getMetaDataString(getContext(), appIdKey, "no_use");
		// Only the part before the first "&" is kept.
		themeUrl = ApiUrls.getThemeList(themeConfig, 0, 3);
		// For example, "a?x=1&y=2" becomes "a?x=1".
		if (this.themeUrl.indexOf("&") >= 0) {
			this.themeUrl = this.themeUrl.substring(0, this.themeUrl.indexOf("&"));
		}
		Log.d("HotTheme", "url: " + this.themeUrl);
		// Registration comes before loadCacheAsync so the cached callback finds this view; the
		// cancel drops any earlier request for the same URL.
		RemoteRequestManager.getInstance(getContext()).addListener(this);
		RemoteRequestManager.getInstance(getContext()).cancelRequest(this.themeUrl);
		RemoteRequestManager.getInstance(getContext()).loadCacheAsync(this.themeUrl);
		com.tracking.events.client.api.EventReporter.trackActivityStart(com.google.tracking.client.DeviceIdHelper.getDeviceId(getContext()), getClass().getSimpleName());
		this.gridView = this.findViewById(ResourceIds.IdRes.tool_hottheme_view);
		// The adapter shares the themes list, so applyThemes refills that same list and then
		// notifies the adapter.
		this.adapter = new ThemeGridAdapter(getContext(), themes, height, fetchStats);
		this.gridView.setAdapter(this.adapter);
		this.adapter.setItemClickListener(this);
	}

	private void applyThemes(JSONObject response, boolean fromCache) {
		// Only network responses are written to the cache; cached ones are not saved again.
		if (!fromCache) {
			RemoteRequestManager.getInstance(getContext()).saveCacheAsync(themeUrl, response);
		}
		// The list is cleared before decoding, so each response replaces the previous themes
		// instead of adding to them.
		themes.clear();
		ResponseDecoder.decodeThemeList(themes, response, getContext(), "");
		downloadItem = new ThemeInfo("downloadView", "downloadView", "More Themes");
		themes.add(downloadItem);
		adapter.notifyDataSetChanged();
		// A cache hit starts the network request. Its response arrives through onResponse with
		// fromCache false, so it does not request again.
		if (fromCache) {
			RemoteRequestManager.getInstance(getContext()).requestJsonObject(themeUrl, true, true);
		}
	}


	@Override
	public void onThemeClick(ThemeInfo currentTheme, int themePosition) {
		com.tracking.events.client.api.EventReporter.trackThemeClick(com.google.tracking.client.DeviceIdHelper.getDeviceId(getContext()), currentTheme.name);
		// The synthetic entry opens newThemeClass with the splash extra; other themes go to the
		// listener only if one is set.
		if ("downloadView".equals(currentTheme.packageName)) {
			Intent intent = new Intent(getContext(), newThemeClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("need_splash_fragment", true);
			getContext().startActivity(intent);
		} else {
			if (changeListener != null) {
				changeListener.onThemeClick(currentTheme, themePosition);
			}
		}
	}
	public interface OnThemeClickListener {
		void onThemeClick(ThemeInfo themeInfo, int position);
	}

}
