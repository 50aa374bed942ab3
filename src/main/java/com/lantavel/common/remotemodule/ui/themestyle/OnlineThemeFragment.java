/*
 * Shows a pull-to-refresh list of posters and themes that is filled first from cache and then from
 * the network through the shared RemoteRequestManager. loadThemeData stores the app id, page size,
 * cache flag and extra items, and onRefresh then builds the request URLs and starts the cache
 * loads. Results come back through onCached, onResponse and onError. pageTypeOf routes each one by
 * URL to the poster, theme-page or theme-list handler, which decodes the JSON into a reusable
 * buffer, gives it to the list view and saves network results back to cache. The mode field picks
 * paged theme fetching (2 or 4) or a single list URL (3). Views exist only between createView and
 * releaseResources, so nearly every step checks listView first.
 */
package com.lantavel.common.remotemodule.ui.themestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.model.PositionInfo;
import com.lantavel.common.remotemodule.core.model.PosterInfo;
import com.lantavel.common.remotemodule.core.model.SuggestItem;
import com.lantavel.common.remotemodule.core.model.ThemeInfo;
import com.lantavel.common.remotemodule.core.net.ApiUrls;
import com.lantavel.common.remotemodule.core.net.RemoteRequestManager;
import com.lantavel.common.remotemodule.core.net.ResponseDecoder;
import com.lantavel.common.remotemodule.core.drawable.ResourceUtils;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;
import com.lantavel.common.uimodule.swiperefreshlayout.SwipeRefreshLayout;
import com.lantavel.common.util.MarketLauncher;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as the listener for network and cache results, for list events such as paging and clicks,
 * and for pull-to-refresh.
 */
public class OnlineThemeFragment extends ThemeBaseFragment implements RemoteRequestManager.Listener,
		CompatListView.CompatListListener, SwipeRefreshLayout.OnRefreshListener {
	private static final String TAG = OnlineThemeFragment.class.getSimpleName();
	/**
	 * Message code for the main-thread handler, posted 500 ms after a cached theme result to
	 * restart the refresh spinner.
	 */
	private static final int MSG_WHAT_RESET_REQUEST = 9000;
	
	private String appId = null;
	/**
	 * Starts as an empty string, so the equals checks against package names can run before any
	 * theme is selected.
	 */
	private String currentTheme = "";
	/**
	 * The current theme page URL; pageTypeOf compares every result URL against it and against the
	 * other two URLs below.
	 */
	private String themePageUrl = null;
	/**
	 * The URL of the page before themePageUrl, recorded by advancePage so fetchThemes can cancel
	 * it.
	 */
	private String themePrevPageUrl = null;
	private String suggestUrl = null;
	private String themeListUrl = null;
	private long themeFetchTime = 0L;
	private long suggestFetchTime = 0L;
	private String errorMessage = null;
	private int pageSize = 10;
	/**
	 * The page number of the last theme page requested; advancePage makes requests start at 1, and
	 * failures or empty pages roll it back.
	 */
	private int page = 0;
	/**
	 * Counts poster retries in onError, which stops at 3; loadThemeData sets it to 3 when cache is
	 * off, and onResume sets it back to 0.
	 */
	private int retryCount = 0;
	/**
	 * Stays true until a fetch has been made, so onResume does not refetch before the first
	 * onRefresh.
	 */
	private boolean neverFetched = true;
	private boolean cacheEnabled = true;
	/**
	 * Buffers that the decoders fill; they are allocated in onRefresh, and the theme buffer is
	 * cleared after each result.
	 */
	private ArrayList<SuggestItem> posterItems = null;
	private ArrayList<ThemeInfo> themeItems = null;
	/**
	 * Extra items from loadThemeData, placed at the front of the decoded lists.
	 */
	private ArrayList<SuggestItem> extraPosters = null;
	private ArrayList<ThemeInfo> extraThemes = null;
	private CompatListView listView = null;
	private SwipeRefreshLayout refreshLayout = null;
	private Handler handler = null;
	private PackageChangeReceiver packageReceiver = null;
	private boolean loading = false;
	/**
	 * 2 means paged themes, 4 means paged themes with the extended decoder, and 3 means one list
	 * from themeListUrl. Any other value takes the paged branch in onRefresh and onResume but the
	 * list branch in onLoad.
	 */
	private int mode = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only when the watchPackages flag is set does the fragment track installs and removals, so
		// list items can show installed state.
		if (watchPackages) {
			registerPackageReceiver();
		}

		// These lists are created here, so loadThemeData must be called after onCreate to add to
		// them.
		extraPosters = new ArrayList<SuggestItem>();
		extraThemes = new ArrayList<ThemeInfo>();
	}
	
	private void registerPackageReceiver()
    {
        // The null check makes registration happen once; a failed registration is only printed,
        // and packageReceiver stays set.
        if (packageReceiver == null)
        {
            packageReceiver = new PackageChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: URI, so without this scheme the filter matches
            // none of them.
            filter.addDataScheme("package");
            try
            {
                appContext.registerReceiver(packageReceiver, filter);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final int layoutId = RemoteUiResources.Layout.remote_online_theme_fragment;
		final View root = inflater.inflate(layoutId, container, false);
		// listView and refreshLayout are set only here, and the apply methods do nothing until
		// then.
		refreshLayout = root
				.findViewById(RemoteUiResources.Id.remote_online_refresh_layout);
		listView = root
				.findViewById(RemoteUiResources.Id.remote_online_list_view);
		refreshLayout.setColorScheme(RemoteUiResources.Color.remote_refresh_color1,
                RemoteUiResources.Color.remote_refresh_color2,
                RemoteUiResources.Color.remote_refresh_color3,
                RemoteUiResources.Color.remote_refresh_color4);
		refreshLayout.setRefreshMode(1);
		if (typefaceListener != null) {
			listView.setTypefaceListener(typefaceListener);
		}
		return root;
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.pause();

		// Cancels all three requests and removes this listener, so results are not delivered to
		// this fragment while it is paused.
		RemoteRequestManager.getInstance(appContext).cancelRequest(suggestUrl);
		RemoteRequestManager.getInstance(appContext).cancelRequest(
				themePageUrl);
		RemoteRequestManager.getInstance(appContext).cancelRequest(
				themeListUrl);
		RemoteRequestManager.getInstance(appContext).removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.resume();

		// Adds the listener again and refetches only what is still empty, and only after a first
		// fetch has been made.
		RemoteRequestManager.getInstance(appContext).addListener(this);
		retryCount = 0;
		if (!neverFetched && listView != null) {
			if (listView.getThemeCount() <= 0) {
			    if (mode == 3) {
                    fetchThemeList();
                } else {
                    fetchThemes();
                }
			}
			if (listView.getPosterCount() <= 0) {
				fetchSuggest();
			}
		}
	}

	@Override
	protected void releaseResources() {
        // Failures on unregister are caught, which covers a receiver whose registration failed.
        if (packageReceiver != null) {
            try {
                appContext.unregisterReceiver(packageReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listView != null) {
			if (callback != null) {
				// Image fetch stats are reported before releaseAll, while the list view still
				// holds them.
				callback.onThemeImageFetchStats(listView.getSingleImageFetchTime(), listView.getImageFetchSuccessPercent());
			}
			listView.releaseAll();
			// Setting this to null makes later handler and receiver calls return early, because
			// they check listView.
			listView = null;
		}
		if (posterItems != null) {
			posterItems.clear();
			posterItems = null;
		}
		if (themeItems != null) {
			themeItems.clear();
			themeItems = null;
		}
		if (extraPosters != null) {
			extraPosters.clear();
			extraPosters = null;
		}
		if (extraThemes != null) {
			extraThemes.clear();
			extraThemes = null;
		}
		if (refreshLayout != null) {
			refreshLayout.setOnClickListener(null);
			refreshLayout = null;
		}

		RemoteRequestManager.getInstance(appContext).removeListener(this);
		RemoteRequestManager.getInstance(appContext).cancelRequest(suggestUrl);
		RemoteRequestManager.getInstance(appContext).cancelRequest(themePageUrl);

		// Removes any pending reset message before the handler is dropped, so it cannot fire after
		// release.
		cancelRefresh();
		handler = null;
	}

	@Override
	public void loadThemeData(String appId, int pageSize,
			boolean isCacheEnabled,
			ArrayList<SuggestItem> adsPosters,
			ArrayList<ThemeInfo> adsThemes) {
		this.appId = appId;
		this.pageSize = pageSize;
		this.cacheEnabled = isCacheEnabled;

		// A page size of zero or less falls back to 10.
		if (this.pageSize <= 0) {
			this.pageSize = 10;
		}

		// Setting 3 makes the retryCount < 3 check in onError fail, so with cache off a poster
		// fetch error is not retried.
		if (!this.cacheEnabled) {
			retryCount = 3;
		}
		if (adsPosters != null) {
			extraPosters.addAll(adsPosters);
		}

		if (adsThemes != null) {
			extraThemes.addAll(adsThemes);
		}
	}

	@Override
	public void applyDrawables(Drawable posterBk, Drawable themeBk,
			Drawable loadingBk, Drawable loadingIcon, Drawable errorIcon) {
		// Each of these setters forwards to the list view only after createView has made it.
		if (listView != null) {
			listView.setCardBackgrounds(posterBk, themeBk);
			listView.setLoadingDrawables(loadingBk, loadingIcon, errorIcon);
		}
	}

	@Override
	public void applyFourDrawables(Drawable cover, Drawable selected,
			Drawable titleBackground, Drawable downloadedMark) {
		if (listView != null) {
			listView.setBackgroundDrawables(cover, selected, titleBackground, downloadedMark);
		}
	}

	@Override
	public void applyTextColors(int selectedColor, int normalColor) {
		if (listView != null) {
			listView.setTextColors(selectedColor, normalColor);
		}
	}

	@Override
	public void applyFlags(boolean showTitle, boolean showInstalled, boolean enableStatistics) {
		if (listView != null) {
			listView.setNeedTitle(showTitle);
			listView.setNeedInstalled(showInstalled);
			listView.setFetchStatsEnabled(enableStatistics);
		}
	}

	@Override
	public void applyScale(float posterScale, float themeScale) {
		if (listView != null) {
			listView.setPosterRatio(posterScale);
			listView.setThemeRatio(themeScale);
		}
	}

	@Override
	public void onRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }

		if (listView != null) {
            listView.setCompatListListener(this);
        }
		// This text starts every error toast that onError builds.
		errorMessage = getResources().getString(RemoteUiResources.String.remote_fetch_theme_error);

		themeItems = new ArrayList<ThemeInfo>();
		posterItems = new ArrayList<SuggestItem>();
		suggestUrl = ApiUrls.getAdListFirstPage(appId);
		createHandler();
		// Extra items are shown at once, before any cached or network data comes back.
		if (!extraPosters.isEmpty()) {
			listView.setPosterList(extraPosters);
		}
		if (!extraThemes.isEmpty()) {
			listView.setThemeInfoList(extraThemes);
		}
        if (mode == 3) {
            loadThemeListCache();
        } else {
            // advancePage must run before loadThemeCache, since it sets themePageUrl. A refresh
            // starts again from page 0, so it sets page 1 and that page's URL.
            page = 0;
            advancePage();
            loadThemeCache();
        }

		loadSuggestCache();
	}
	
	private void createHandler() {
		// Uses the main looper, so the reset message changes views on the UI thread.
		handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
				boolean handled = true;
				switch (msg.what) {
				case MSG_WHAT_RESET_REQUEST:
					// Passing belated as true turns a spinner that is already running off and then
					// on again.
					updateViewState(1, true);
					break;

				default:
					handled = false;
					break;
				}
				return handled;
			}
		});
	}
	
	@Override
	public void onThemeSelected(String newTheme) {
		currentTheme = newTheme;
		if (listView != null) {
			listView.setCurrentTheme(newTheme);
		}
	}
	
	@Override
	public void onConfigLoaded(PosterInfo config) {
		if (listView != null) {
			listView.setAdsInfo(config);
		}
	}

	@Override
	public void onLoad(int direction) {
        // In paged modes advancePage must run before fetchThemes, so that themePageUrl names the
        // new page and themePrevPageUrl the old page to cancel.
        setLoadingState(1);
        if (mode == 2 || mode == 4) {
            advancePage();
            fetchThemes();
        } else {
            fetchThemeList();
        }
	}

	@Override
	public void onPosterClicked(SuggestItem poster) {
		if (callback != null) {
			callback.onPosterClicked(poster);
		}
	}

	@Override
	public void onThemeClicked(ThemeInfo theme) {
		if (callback != null) {
			callback.onThemeSelected(theme);
		}
	}
	
	@Override
	public void onThemeImageLoaded(String imageUri, boolean success) {
		if (callback != null) {
			callback.onThemeImageLoaded(imageUri, success);
		}
	}
	
	@Override
	public void onAdsBound(ThemeItemHolder holder, PosterInfo info,
			com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
		if (callback != null) {
			callback.onThemeViewBound(holder, info, listener);
		}
	}
	
	@Override
	public void onPosterAdsLoaded(ViewGroup view, PositionInfo info,
			com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
		if (callback != null) {
			callback.onPosterAdsLoaded(view, info, listener);
		}
	}
	
	@Override
	public void onPosterAdsRemoved(ViewGroup view, PositionInfo item) {
		if (callback != null) {
			callback.onPosterAdsRemoved(view, item);
		}
	}
	
	@Override
	public void onResponse(String url, Object data) {
		// A result for any other URL, such as a stale page URL, maps to 0 and is dropped.
		int pageType = pageTypeOf(url);
		if (pageType == 0) {
			return;
		}

		JSONObject json = null;
		try {
			// If the cast fails, json stays null and is still passed to the handler.
			json = (JSONObject) data;
		} catch (Exception e) {
			e.printStackTrace();
		}

		switch (pageType) {
		case 1:
			// The time since the fetch started is reported, and the start time is then reset.
			long timeConsumed = System.currentTimeMillis() - suggestFetchTime;
			suggestFetchTime = System.currentTimeMillis();
			if (logEnabled) {
				Log.d(TAG, "fetch url=" + url + " cost time " + timeConsumed
						+ " ms");
			}
			handlePosterResponse(json, false);
			break;
		case 2:
			timeConsumed = System.currentTimeMillis() - themeFetchTime;
			themeFetchTime = System.currentTimeMillis();
			if (logEnabled) {
				Log.d(TAG, "fetch url=" + url + " cost time " + timeConsumed
						+ " ms");
			}
			if (callback != null) {
				callback.onThemeListFetchTime(timeConsumed);
				// Only page 1 reports "update_s"; later pages report only their fetch time.
				if (1 == page) {
					callback.onThemeListFetchStatus("update_s");
				}
			}

			handleThemeResponse(json, false);
			break;

		case 3:
		    handleThemeListResponse(json, false);
            break;

		default:
			break;
		}
	}

	@Override
	public void onCached(String url, Object data) {
		// Cached data goes to the same handlers with isCache set to true, and each of them then
		// starts a network fetch to renew the cache.
		int pageType = pageTypeOf(url);
		if (pageType == 0) {
			return;
		}

		JSONObject cache = null;
		try {
			cache = (JSONObject) data;
		} catch (Exception e) {
			e.printStackTrace();
		}

		switch (pageType) {
		case 1:
			handlePosterResponse(cache, true);
			break;

		case 2:
			handleThemeResponse(cache, true);
			break;
		case 3:
		    handleThemeListResponse(cache, true);
            break;
		}
	}

	@Override
	public void onError(String url, VolleyError error) {
		int pageType = pageTypeOf(url);
		if (pageType == 0) {
			return;
		}

		// Builds a toast from errorMessage plus the error class and status code; a 500 response,
		// for example, adds "error code: 500", and a missing response adds "error code unkown".
		String msg = errorMessage;
		String log = "get request url: " + url + " error: ";
		if (error == null) {
			log += " unkown";
			msg += " unkown";
		} else if (error.networkResponse == null) {
			log += error.getClass().getSimpleName() + " status code null";
			msg += error.getClass().getSimpleName() + " error code unkown";
		} else {
			log += error.getClass().getSimpleName() + " status code: "
					+ error.networkResponse.statusCode;
			msg += error.getClass().getSimpleName() + " error code: "
					+ error.networkResponse.statusCode;
		}

		if (logEnabled) {
			Log.d(TAG, log);
		}

		switch (pageType) {
		case 1:
			// Poster fetches are retried only while no posters are shown; starting from 0 this
			// allows three retries.
			if (listView != null && listView.getPosterCount() <= 0) {
				if (retryCount < 3) {
					retryCount++;
					Log.d(TAG, "retry No." + retryCount
							+ " to fetch suggest info !!");
					fetchSuggest();
				}
			}
			break;

		case 2:
			boolean reportError = false;
			if (listView != null) {
				int count = listView.getThemeCount();
				// On page 1 the callback gets "update_f" when items are already shown, for example
				// from cache. Otherwise it gets "none", and onRetry is called below.
				if (callback != null && 1 == page) {
					if (count > 0) {
						callback.onThemeListFetchStatus("update_f");
					} else {
						reportError = true;
						callback.onThemeListFetchStatus("none");
					}
				}

				// Rolls the page back, so the next onLoad asks for the same page again: a failure
				// on page 3 sets 2, and advancePage then moves back to 3.
				if (page > 1) {
					page--;
				}

				// State 2 hides the refresh layout when there is nothing to show.
				if (count <= 0) {
					setLoadingState(2);
				} else {
					setLoadingState(0);
				}

				showToast(msg);
			}

			if (callback != null) {
				if (reportError) {
					callback.onRetry();
				}
				// A fetch time of -1 marks a failed theme fetch.
				callback.onThemeListFetchTime(-1L);
			}
			break;

        case 3:
            if (listView == null) {
                break;
            }
            if (listView.getThemeCount() <= 0) {
                setLoadingState(2);
            } else {
                setLoadingState(0);
            }
            showToast(msg);
            break;
		}
	}

	private void handlePosterResponse(JSONObject json, boolean isCache) {
		if (listView != null) {
			// Decodes into the same buffer each time, so a new result replaces the earlier one.
			posterItems.clear();
			ResponseDecoder.decodeSuggestList(posterItems, json);
			// A cached result is shown only if it has posters, and a network fetch always follows.
			// A network result is saved to cache only when it has posters, so an empty response
			// leaves the old list and cache as they were.
			if (isCache) {
				if (!posterItems.isEmpty()) {
					if (!extraPosters.isEmpty()) {
						posterItems.addAll(0, extraPosters);
					}
					if (callback != null) {
						callback.onPostersLoaded(posterItems);
					}
					listView.setPosterList(posterItems);
				}
				// renew cache
				fetchSuggest();
			} else if (!posterItems.isEmpty()) {
				if (!extraPosters.isEmpty()) {
					posterItems.addAll(0, extraPosters);
				}
				if (callback != null) {
					callback.onPostersLoaded(posterItems);
				}
				listView.setPosterList(posterItems);
				RemoteRequestManager.getInstance(appContext).saveCacheAsync(
						suggestUrl, json);
			}
		}
	}

	private void handleThemeResponse(JSONObject json, boolean isCache) {
		if (listView != null) {
			themeItems.clear();
			// Mode 4 uses the extended decoder; both decoders get the current theme.
			if (mode == 4) {
				ResponseDecoder.decodeThemeListExtended(themeItems, json,
						appContext, currentTheme);
			} else {
				ResponseDecoder.decodeThemeList(themeItems, json,
						appContext, currentTheme);
			}
			// A cached page is shown and then fetched from the network. scheduleRefresh restarts
			// the spinner after 500 ms, unless state 0 comes first and cancels it.
			if (isCache) {
				if (!themeItems.isEmpty()) {
					if (!extraThemes.isEmpty()) {
						themeItems.addAll(0, extraThemes);
					}
					listView.setThemeInfoList(themeItems);
				}

				fetchThemes();
				scheduleRefresh();
			} else {
			    // An empty page rolls page back and shows the no-more toast, so scrolling again
			    // asks for the same page.
			    if (themeItems.isEmpty()) {
			        Log.i(TAG, "fetch theme page is empty, current page=" + page + ", may be is not more data");
                    if (page > 1) {
                        page--;
                    }
                    showToastResource(RemoteUiResources.String.remote_no_more_theme);

                } else {
                    Log.i(TAG, "fetch done, current page=" + page);
                    // Only page 1 replaces the list, gets the extra themes and is saved to cache,
                    // under the page-1 URL that onRefresh uses. Later pages are added to the end.
                    if (1 == page) {
                        if (!extraThemes.isEmpty()) {
                            themeItems.addAll(0, extraThemes);
                        }
                        RemoteRequestManager.getInstance(appContext).saveCacheAsync(themePageUrl, json);
                        listView.setThemeInfoList(themeItems);
                    } else {
                        listView.addThemes(themeItems);
                    }
                }

				if (listView.getItemCount() <= 0) {
					setLoadingState(2);
				} else {
					setLoadingState(0);
				}
			}

			// The buffer is cleared after each result, so the next result starts empty.
			themeItems.clear();
		}
	}

	private void handleThemeListResponse(JSONObject json, boolean isCache) {
	    if (listView != null) {
            themeItems.clear();
            // The list always starts with the host app's default entry, followed by one theme for
            // each decoded item: the image URL becomes the preview, data becomes the package name
            // and title becomes the name.
            addDefaultTheme();
            ArrayList<SuggestItem> list = new ArrayList<SuggestItem>();
            ResponseDecoder.decodeSuggestList(list, json);
            for (SuggestItem item : list) {
                ThemeInfo theme = new ThemeInfo();
                theme.installed = false;
                theme.internal = false;
                theme.previewUrl = item.imgUrl;
                theme.packageName = item.data;
                if (currentTheme.equals(theme.packageName)) {
                    theme.used = true;
                }
                theme.name = item.title;
                themeItems.add(theme);
            }
            // Installed flags are set after the list is built, from the package manager state at
            // that moment.
            updateInstalledState();
            if (isCache) {
                if (!themeItems.isEmpty()) {
                    listView.setThemeInfoList(themeItems);
                }
                // renew cache
                fetchThemeList();
                scheduleRefresh();
            } else {
                if (themeItems.isEmpty()) {
                    Log.i(TAG, "fetch theme page is empty, current page=" + page + ", may be is not more data");
                    if (page > 1) {
                        page--;
                    }
                    showToastResource(RemoteUiResources.String.remote_no_more_theme);

                } else {
                    listView.setThemeInfoList(themeItems);
                    // The whole list is saved under themeListUrl; there is no paging in this mode.
                    RemoteRequestManager.getInstance(appContext).saveCacheAsync(themeListUrl, json);
                }

                if (listView.getItemCount() <= 0) {
                    setLoadingState(2);
                } else {
                    setLoadingState(0);
                }
            }

            themeItems.clear();
        }
    }

	/**
	 * Maps a request url to its page type: 1 for suggest, 2 for theme page,
	 * 3 for theme list, 0 for unknown urls
	 */
	private int pageTypeOf(String url) {
		// A null URL returns 0. The suggest URL is checked first, so if two URLs are equal the
		// result is treated as posters.
		int res = 0;
		if (url != null) {
			if (url.equals(suggestUrl)) {
				res = 1;
			} else if (url.equals(themePageUrl)) {
				res = 2;
			} else if (url.equals(themeListUrl)) {
			    res = 3;
            }
		}
		return res;
	}

	private void setLoadingState(int state) {
		// Never restarts a spinner that is already running; only the reset message does that.
		updateViewState(state, false);
	}

	/**
	 * Updates view state
	 * 
	 * @param state
	 *            target state: 0 loaded, 1 loading, other values error
	 * @param belated
	 *            whether to restart a refresh that is already running
	 */
	private void updateViewState(int state, boolean belated) {
		// Does nothing before createView or after releaseResources.
		if (listView == null || refreshLayout == null) {
			return;
		}

		if (state == 0) {
			// A finished load cancels any pending reset, so the spinner does not start again after
			// data is shown.
			cancelRefresh();
			refreshLayout.setVisibility(View.VISIBLE);
			refreshLayout.setRefreshing(false);
		} else if (1 == state) {
			refreshLayout.setVisibility(View.VISIBLE);
			if (belated && refreshLayout.isRefreshing()) {
				
				refreshLayout.setRefreshing(false);
			}

			refreshLayout.setRefreshing(true);
		} else {

			cancelRefresh();
			refreshLayout.setVisibility(View.GONE);
			refreshLayout.setRefreshing(false);
		}
	}

	private void scheduleRefresh() {
		if (handler != null) {
			// Removes any earlier message first, so only one reset is pending, timed 500 ms after
			// the last call.
			handler.removeMessages(MSG_WHAT_RESET_REQUEST);
			handler.sendEmptyMessageDelayed(MSG_WHAT_RESET_REQUEST, 500);
		}
	}

	private void cancelRefresh() {
		if (handler != null) {
			handler.removeMessages(MSG_WHAT_RESET_REQUEST);
		}
	}

	/** Advances page number to next one */
	private void advancePage() {
		// From page 0 this records the page-0 URL as previous, sets page to 1 and builds the
		// page-1 URL.
		themePrevPageUrl = ApiUrls.getThemeList(appId, page, pageSize);
		page++;
		themePageUrl = ApiUrls.getThemeList(appId, page, pageSize);
	}

	/** Fetches posters from server */
	private void fetchSuggest() {
		// Cancels any request for the same URL that is still running, so only one poster request
		// is outstanding.
		neverFetched = false;
		suggestFetchTime = System.currentTimeMillis();
		RemoteRequestManager.getInstance(appContext).cancelRequest(suggestUrl);
		RemoteRequestManager.getInstance(appContext).requestJsonObject(
				suggestUrl, true, true);
		if (logEnabled) {
			Log.d(TAG, "postFetchSuggestData: " + suggestUrl);
		}
	}

	/**
	 * Loads all posters from cache
	 */
	private void loadSuggestCache() {
		// With cache off this goes straight to the network.
		if (cacheEnabled) {
			RemoteRequestManager.getInstance(appContext).cancelRequest(
					suggestUrl);
			RemoteRequestManager.getInstance(appContext).loadCacheAsync(
					suggestUrl);
			if (logEnabled) {
				Log.d(TAG, "postGetSuggestDataCache: " + suggestUrl);
			}
		} else {
			fetchSuggest();
		}
	}

	/**
	 * Fetches themes from server
	 */
	private void fetchThemes() {
		neverFetched = false;
		themeFetchTime = System.currentTimeMillis();
		setLoadingState(1);
		// Cancels only the previous page's request, not one for the current page.
		RemoteRequestManager.getInstance(appContext).cancelRequest(themePrevPageUrl);
		RemoteRequestManager.getInstance(appContext).requestJsonObject(themePageUrl,
				true, true);
		if (logEnabled) {
			Log.d(TAG, "postFetchThemeData: " + themePageUrl);
		}
	}

	/**
	 * Loads themes from cache
	 */
	private void loadThemeCache() {
		// Runs whatever cacheEnabled is set to, unlike loadSuggestCache.
		setLoadingState(1);
		RemoteRequestManager.getInstance(appContext).cancelRequest(themePageUrl);
		RemoteRequestManager.getInstance(appContext).loadCacheAsync(themePageUrl);
		if (logEnabled) {
			Log.d(TAG, "postGetThemeDataCache: " + themePageUrl);
		}
	}

	public void setAdsPosition(int position) {
		// Forwards only after the list view exists.
		if (listView != null) {
			listView.setAdsPosition(position);
		}
	}
	
	private void fetchThemeList() {
	    // Fetches the whole list in one request; themeListUrl stays null unless setThemeListUrl
	    // was given text.
	    setLoadingState(1);
	    neverFetched = false;
	    themeFetchTime = System.currentTimeMillis();
        RemoteRequestManager.getInstance(appContext).cancelRequest(themeListUrl);
        RemoteRequestManager.getInstance(appContext).requestJsonObject(themeListUrl, true, true);
    }
	
	private void loadThemeListCache() {
	    setLoadingState(1);
        RemoteRequestManager.getInstance(appContext).cancelRequest(themeListUrl);
        RemoteRequestManager.getInstance(appContext).loadCacheAsync(themeListUrl);
    }
	
	/**
	 * Must be set before onRefresh, which uses the mode to choose the paged path or the list path.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setThemeListUrl(String themeListUrl) {
        // Null or empty text is ignored, and the earlier URL is kept.
        if (!TextUtils.isEmpty(themeListUrl)) {
            this.themeListUrl = themeListUrl;
        }
    }

    /**
     * Marks or clears a theme's installed state in the list when a package is added or removed.
     */
    private class PackageChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Uri packageData = intent.getData();
            if (packageData == null || null == listView) {
                return;
            }

            // For a URI such as package:com.example, the scheme-specific part is just the package
            // name.
            final String packageName = packageData.getSchemeSpecificPart();
            if (packageName == null) {
                return;
            }

            final String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                listView.setThemeInstalled(packageName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                listView.clearThemeInstalled(packageName);
            }
        }
    }

    /**
     * Adds an entry for the host app's own package, marked as installed, with a preview URI built
     * from a drawable resource. It needs an attached activity.
     */
    public void addDefaultTheme() {
        ThemeInfo theme = new ThemeInfo();
        theme.installed = true;
        theme.packageName = getActivity().getPackageName();
        theme.name = "Default";
        theme.previewUrl = ResourceUtils.buildUri(RemoteUiResources.Drawable.emoji_plugin_default, "drawable",
                getActivity().getPackageName());
        if (currentTheme.equals(theme.packageName)) {
            theme.used = true;
        }
        theme.internal = false;

        themeItems.add(theme);
    }

    /**
     * Checks each theme's package name with query parameters stripped, and overwrites the
     * installed flag set when the item was built.
     */
    public void updateInstalledState() {
        if (themeItems != null && !themeItems.isEmpty()) {
            for (ThemeInfo theme : themeItems) {
                theme.installed = MarketLauncher.isAppInstalled(getActivity(),
                        MarketLauncher.stripQueryParams(theme.packageName));
            }
        }
    }
}
