/*
 * Fetches search-completion suggestions for a query through the shared RemoteRequestManager and
 * hands the parsed list to a SuggestionListener. Each search cancels the previous request by its
 * URL, then stores and requests the new URL. The manager reports responses to its listeners by
 * URL, and onResponse and onError act only on the URL of the latest search. Responses are JSON
 * arrays holding the query followed by an array of suggestions.
 */
package com.landeza.loader;

import android.content.Context;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.lantavel.common.remotemodule.core.net.RemoteRequestManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SearchSuggestions implements RemoteRequestManager.Listener {

    public interface SuggestionListener {
        void onSuggestions(List<String> suggestions);
        void onError(String url, VolleyError error);
    }

    private Context context;
    private String requestUrl;
    private SuggestionListener listener;
    private String query;

    private final String baseUrl = GifApiUrls.getSuggestBaseUrl() + "/complete/search?client=youtube&ds=yt&client=firefox&q=";

    public SearchSuggestions(Context context) {
        this.context = context;
        // The instance is registered once, here. release does not unregister it; it clears the
        // listener, and after that both callbacks ignore what arrives.
        RemoteRequestManager.getInstance(context).addListener(this);
    }

    public void setListener(SuggestionListener listener) {
        this.listener = listener;
    }

    public void search(String query) {
        if (this.requestUrl != null) {
            // Cancel current pending load suggestion which is not finished
            RemoteRequestManager.getInstance(context).cancelRequest(this.requestUrl);
        }

        this.query = query;

        // Uri.encode escapes the query, so "cat gif" becomes "cat%20gif". The resulting URL is
        // also the key that the callbacks match against.
        this.requestUrl = baseUrl + Uri.encode(query);

        RemoteRequestManager.getInstance(context).requestJsonArray(this.requestUrl, true, true);
    }

    private List<String> parseSuggestions(String text) {

        // Response format: [query, [suggestion, suggestion, ...]]

        // Parse data
        List<String> suggestions = null;
        try {
            JSONArray arr = new JSONArray(text);
            JSONArray arrSuggestions = arr.getJSONArray(1);

            suggestions = new ArrayList<String>();
            for (int i = 0; i < arrSuggestions.length(); i ++) {
                // Entries equal to the query are dropped, so ["cat",["cat","cat videos"]] gives
                // ["cat videos"].
                if (arrSuggestions.get(i) != null && !query.equals(arrSuggestions.get(i).toString())) {
                    suggestions.add(arrSuggestions.get(i).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure yields null, and onResponse passes that null to the listener
            // unchanged.
            suggestions = null;
        }

        return suggestions;
    }

    public void release() {
        this.context = null;
        this.listener = null;
    }

    //==================<editor-fold desc="RemoteRequestManager.Listener">

    @Override
    public void onResponse(String url, Object response) {
        if (url != null) {
            if (url.equals(this.requestUrl) && this.listener != null) {
                List<String> suggestions = parseSuggestions(response.toString());
                this.listener.onSuggestions(suggestions);
            }
        }
    }

    @Override
    public void onCached(String url, Object response) {

    }

    @Override
    public void onError(String url, VolleyError error) {
        if (url != null && url.equals(this.requestUrl)) {
            if (this.listener != null) {
                this.listener.onError(url, error);
            }
        }
    }

    //</editor-fold>
}
