/*
 * Base for native ad providers. It holds the loader, builder, unit id, context and listener that
 * subclasses use, plus a closed flag. loadAd() calls reset() only for a non-empty unit id.
 * Subclasses override reset() to build and start a loader and markClosed() to tear it down,
 * calling super in both.
 */
package com.admob.module;

import android.content.Context;
import android.text.TextUtils;

import com.dravovex.AdCallbacks;
import com.google.android.gms.ads.AdLoader;

public abstract class AdmobNativeProvider {
    protected AdLoader.Builder adLoaderBuilder;
    protected AdLoader adLoader;
    protected String adUnitId = "";
    protected Context context;
    protected AdCallbacks.AdEventListener listener;
    /**
     * Cleared by reset() and set by markClosed(). Subclasses read it through isClosed() to ignore
     * ads that load after a close.
     */
    private boolean closed = false;

    protected boolean loaded = false;


    public AdmobNativeProvider(Context context, String adId){
        this.context = context;
        adUnitId = adId;
    }

    /**
     * 是否已被关闭
     * */
    public boolean isClosed(){
        return closed;
    }

    public boolean isLoaded(){
        return loaded;
    }

    protected void reset(){
        closed = false;
    }

    public void markClosed(){
        closed = true;
        context = null;
    }

    public void loadAd(){
        if(!TextUtils.isEmpty(adUnitId)){
            reset();
        }
    }

    public void setListener(AdCallbacks.AdEventListener listener){
        this.listener = listener;
    }
}
