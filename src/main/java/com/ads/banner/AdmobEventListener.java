package com.ads.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.analytics.agent.AnalyticsAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;

/**
 * Reacts to AdMob banner events by showing or hiding the container given through setTargetView and
 * by logging each event to analytics, optionally with debug toasts.
 */
public class AdmobEventListener extends AdListener {
	private boolean showToasts = false;
	private Context context;
	private String adsId;
	private String adType;

	public void setTargetView(View targetView) {
		this.targetView = targetView;
	}

	/**
	 * The container to show on load and hide on failure; it stays null until setTargetView is
	 * called, in which case visibility is left alone.
	 */
	private View targetView;
	
	public AdmobEventListener(Context context) {
		this.context = context;
	}
	
    @Override
    public void onAdLoaded() {
        if (showToasts) {
            Toast.makeText(context, "onAdLoaded()", Toast.LENGTH_SHORT).show();
        }
        if (targetView != null) {
			targetView.setVisibility(View.VISIBLE);
		}
        HashMap<String, String> eventInfos = new HashMap<String, String>();
		eventInfos.put("success", "true");
		reportEvent(eventInfos, "admob_ads_load_ok");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        String message = "";
        // An error code not listed here leaves message empty, so the toast shows empty parentheses
        // and no "error" attribute is logged.
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                message = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                message = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                message = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                message = "No fill";
                break;
        }
        if (targetView != null) {
			targetView.setVisibility(View.GONE);
		}
        if (showToasts) {
            Toast.makeText(context, String.format("onAdFailedToLoad(%s)", message), Toast.LENGTH_SHORT).show();
        }
        HashMap<String, String> eventInfos = new HashMap<String, String>();
        if (!TextUtils.isEmpty(message)) {
        	eventInfos.put("error", message);
        }
        reportEvent(eventInfos, "admob_ads_load_error");
    }
    /**
     * Adds "adsid" and "type" only when they are non-empty, so the map passed in is changed in
     * place before logging.
     */
    private void reportEvent(HashMap<String, String> eventInfos, String eventId) {
        
		if (!TextUtils.isEmpty(adsId)) {
			eventInfos.put("adsid", adsId);
		}
		
		if (!TextUtils.isEmpty(adType)) {
			eventInfos.put("type", adType);
		}
		
		AnalyticsAgent.logEvent(context, eventId, eventInfos);
    }
    @Override
    public void onAdOpened() {
        if (showToasts) {
            Toast.makeText(context, "onAdOpened()", Toast.LENGTH_SHORT).show();
        }
        HashMap<String, String> eventInfos = new HashMap<String, String>();
        // Open and close share one event id and differ only by the "action" attribute.
        eventInfos.put("action", "open");
        reportEvent(eventInfos, "admob_ads_click");
    }

    @Override
    public void onAdClosed() {
        if (showToasts) {
            Toast.makeText(context, "onAdClosed()", Toast.LENGTH_SHORT).show();
        }
        HashMap<String, String> eventInfos = new HashMap<String, String>();
        eventInfos.put("action", "close");
        reportEvent(eventInfos, "admob_ads_click");
    }

    @Override
    public void onAdLeftApplication() {
        if (showToasts) {
            Toast.makeText(context, "onAdLeftApplication()", Toast.LENGTH_SHORT).show();
        }
    }
}
