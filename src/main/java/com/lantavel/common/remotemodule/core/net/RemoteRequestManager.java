/*
 * Process-wide singleton that sends Volley GET requests for JSON objects or arrays and passes each
 * result to the registered Listeners. The request URL also serves as the request tag. It also
 * saves JSON replies as files under the app cache directory. Reads and writes run on a private
 * HandlerThread, and each load result is posted back to the main looper before onCached fires.
 * Listener callbacks run while the manager's lock is held and the listener list is being iterated,
 * so a callback must not add or remove listeners.
 */
package com.lantavel.common.remotemodule.core.net;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lantavel.common.remotemodule.core.drawable.StateFlag;
import com.lantavel.common.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RemoteRequestManager {
    private static final String TAG = RemoteRequestManager.class.getSimpleName();

    /**
     * Created lazily by getInstance under a class-level lock.
     */
    private static RemoteRequestManager instance = null;

    /**
     * Made once in the constructor; every request goes through it, and cancelRequest cancels by
     * tag on it.
     */
    private RequestQueue requestQueue = null;
    private Context context = null;

    /**
     * Guarded by this object's monitor in addListener, removeListener and the notify methods.
     */
    private ArrayList<Listener> listeners = null;

    /**
     * workerHandler runs cache file reads and writes off the main thread; mainHandler carries load
     * results back to the main thread.
     */
    private Handler mainHandler = null, workerHandler = null;
    private HandlerThread handlerThread = null;

    /**
     * Codes handled by workerHandler; MSG_NOTIFY_CACHE_LOADED is the only code mainHandler
     * handles.
     */
    private static final int MSG_SAVE_CACHE = 10000;
    private static final int MSG_LOAD_CACHE = 10001;

    private static final int MSG_NOTIFY_CACHE_LOADED = 20000;

    public interface Listener {
        void onResponse(String tag, Object response);
        void onCached(String tag, Object response);
        void onError(String tag, VolleyError error);
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever they pass. Only the application context is kept, so an Activity passed here is not
     * retained.
     */
    public static RemoteRequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteRequestManager.class) {
                if (instance == null) {
                    instance = new RemoteRequestManager(context);
                }
            }
        }

        return instance;

    }

    private RemoteRequestManager(Context context) {
        this.context = context.getApplicationContext();
        // A fresh instance always has a null queue here, so the queue is created once per
        // constructor run.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this.context);
        }

        listeners = new ArrayList<Listener>();

        // Passes the cache/remote directory with a 5 MB threshold (5 * 1024 * 1024 = 5,242,880
        // bytes) and true; the returned value is ignored.
        FileUtils.isFileSizeAtLeast(getCacheDirPath(), 5 * 1024 * 1024, true);

        // Must run in the constructor, because saveCacheAsync and loadCacheAsync do nothing while
        // workerHandler is null.
        initHandlers();
    }

    /**
     * readCache builds this same path inline, so the two must be changed together.
     */
    private String getCacheDirPath() {
        return context.getCacheDir().toString() + File.separator + "remote";
    }

    /**
     * Starts one background thread per manager. Nothing here stops it, so it runs as long as the
     * process does.
     */
    private void initHandlers() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread(TAG + "-" + this.hashCode());
            handlerThread.start();

            // Runs on the worker thread. Unknown codes return false, so Handler falls back to its
            // own handleMessage.
            workerHandler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    boolean result = false;
                    CacheMessage cacheMessage = null;
                    switch (msg.what) {
                        case MSG_SAVE_CACHE:
                            cacheMessage = (CacheMessage)msg.obj;
                            handleSaveCache(cacheMessage.cacheKey, cacheMessage.json);
                            result = true;
                            break;
                        case MSG_LOAD_CACHE:
                            handleLoadCache((String)msg.obj);
                            result = true;
                            break;
                    }
                    return result;
                }
            });
        }

        //main
        if (mainHandler == null) {
            // Bound to the main looper, so notifyCached, and with it every Listener.onCached call,
            // runs on the UI thread.
            mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    boolean result = false;
                    CacheMessage cacheMessage = null;
                    switch (msg.what) {
                        case MSG_NOTIFY_CACHE_LOADED:
                            cacheMessage = (CacheMessage)msg.obj;
                            notifyCached(cacheMessage.cacheKey, cacheMessage.json);
                            result = true;
                            break;
                    }

                    return result;
                }
            });
        }
    }

    private void handleSaveCache(String key, JSONObject json) {
        writeCache(key, json);
    }

    /**
     * Posts even when readCache returns null, so listeners get onCached with a null response for a
     * missing, empty or unparsable file.
     */
    private void handleLoadCache(String key) {
        JSONObject json =  readCache(key);

        if (mainHandler != null) {
            Message msg = mainHandler.obtainMessage(MSG_NOTIFY_CACHE_LOADED,
                    new CacheMessage(key, json));
            mainHandler.sendMessage(msg);
        }
    }

    /**
     * Pairs a cache key with its JSON so both travel in one Message.obj; json is null after a
     * failed load.
     */
    private class CacheMessage {
        String cacheKey;
        JSONObject json;

        public CacheMessage(String key, JSONObject json) {
            this.cacheKey = key;
            this.json = json;
        }
    }

    /**
     * Writes json to cache/remote/<tag.hashCode()>, replacing any file already there. Tags with
     * equal hash codes share one file. Returns false when tag or json is null, the directory
     * cannot be made or the write fails.
     */
    public boolean writeCache(String tag, JSONObject json) {
        boolean result = false;

        if (tag == null || json == null) {
            return false;
        }

        String cacheFile = getCacheDirPath() + File.separator
                + String.valueOf(tag.hashCode());
        File file = new File(cacheFile);
        // Makes cache/remote if needed; if that fails, the method returns before opening any file.
        if (!FileUtils.createParentDirs(cacheFile)) {
            Log.w(TAG, "create cache file for: " + cacheFile + " failed !");
            return false;
        }

        OutputStream output = null;
        OutputStreamWriter outputWriter = null;
        try {
            // false opens the file in truncate mode, so a shorter new reply leaves no leftover
            // bytes.
            output = new FileOutputStream(file, false);
            // Uses the platform default charset, which matches new String(buffer) in readCache.
            outputWriter = new OutputStreamWriter(output);
            String jsonString =  json.toString();
            outputWriter.write(jsonString, 0, jsonString.length());
            outputWriter.flush();

            output.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the writer also closes output; the second close then does nothing, and any
            // error from it is ignored.
            if (outputWriter != null) {
                try {
                    outputWriter.close();
                } catch (Exception e) {}
            }
            if (output != null) {
                try {
                    output.close();
                } catch (Exception e) {}
            }
        }

        return result;
    }

    /**
     * Reads back the file writeCache made for the same tag and parses it as a single JSONObject.
     * Returns null for a null tag, a missing or empty file, or text that is not a JSON object.
     */
    public JSONObject readCache(String tag) {
        JSONObject result = null;

        if (tag == null) {
            return result;
        }

        String cacheFile = context.getCacheDir().toString() + File.separator + "remote"
                + File.separator + String.valueOf(tag.hashCode());
        File file = new File(cacheFile);
        InputStream input = null;
        try {
            input = new FileInputStream(file);
            // available() is used as the file size, and a single read of that many bytes fills the
            // buffer. If available() gives 0, the result stays null.
            int available = input.available();
            if (available > 0) {
                byte[] buffer = new byte[input.available()];
                input.read(buffer, 0, available);
                String jsonString = new String(buffer);
                JSONTokener tokener = new JSONTokener(jsonString);
                result = new JSONObject(tokener);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {}
            }
        }

        return result;
    }

    /**
     * Skips a listener that is already present (by equals), so each listener gets one callback per
     * event.
     */
    public synchronized void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Queues a GET to the URL in tag. The same string is set as the Volley tag so cancelRequest
     * can find the request. When withResponse or withError is false, null is passed for that
     * listener, and that outcome never reaches any Listener.
     */
    public void requestJsonArray(String tag, boolean withResponse,
            boolean withError) {
        if (requestQueue == null) {
            return;
        }

        if (StateFlag.isEnabled()) {
            Log.i(TAG, "post a get json array request: " + tag);
        }

        Response.Listener<JSONArray> responseListener = null;
        if (withResponse) {
            responseListener = new ArrayResponseListener(tag);
        }

        ErrorListener errorListener = null;
        if (withError) {
            errorListener = new ErrorListener(tag);
        }

        // The cast picks the constructor overload that takes a request body; null sends none.
        JsonArrayRequest request = new JsonArrayRequest(
                Request.Method.GET, tag, (JSONArray) null, responseListener,
                errorListener);
        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * Same flow as requestJsonArray, except the reply must be a JSON object and
     * Listener.onResponse receives a JSONObject.
     */
    public void requestJsonObject(String tag, boolean withResponse,
                                 boolean withError) {
        if (StateFlag.isEnabled()) {
            Log.i(TAG, "post a get json object request: " + tag);
        }

        Response.Listener<JSONObject> responseListener = null;
        if (withResponse) {
            responseListener = new ObjectResponseListener(tag);
        }

        ErrorListener errorListener = null;
        if (withError){
            errorListener = new ErrorListener(tag);
        }

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, tag, (JSONObject) null, responseListener,
                errorListener);

        request.setTag(tag);
        requestQueue.add(request);
    }

    /**
     * Cancels every queued or running request whose tag equals this string. Volley then delivers
     * neither its response nor its error. Any exception is swallowed.
     */
    public void cancelRequest(String tag) {
        if (StateFlag.isEnabled()) {
            Log.i(TAG, "cancel a request: " + tag);
        }

        try {
            requestQueue.cancelAll(tag);
        } catch (Exception e) {
        }
    }

    /**
     * Hands tag and json to the worker thread, which calls writeCache. No result is reported back,
     * so callers cannot tell whether the write worked.
     */
    public void saveCacheAsync(String tag, JSONObject json) {
        if (workerHandler != null) {
            Message msg = workerHandler.obtainMessage(MSG_SAVE_CACHE,
                    new CacheMessage(tag, json));
            workerHandler.sendMessage(msg);
        }
    }

    /**
     * The JSON, or null, arrives later on the main thread through Listener.onCached with the same
     * tag.
     */
    public void loadCacheAsync(String tag) {
        if (workerHandler != null) {
            Message msg = workerHandler.obtainMessage(MSG_LOAD_CACHE, tag);
            workerHandler.sendMessage(msg);
        }
    }

    /**
     * Keeps the request tag so Listener.onResponse can tell which URL this reply belongs to.
     */
    private class ObjectResponseListener implements Response.Listener<JSONObject> {
        private String requestTag = null;

        public ObjectResponseListener(String tag) {
            requestTag = tag;
        }

        @Override
        public void onResponse(JSONObject response) {
            notifyResponse(requestTag, response);
        }
    }

    /**
     * Same role as ObjectResponseListener, for array replies.
     */
    private class ArrayResponseListener implements Response.Listener<JSONArray> {
        private String requestTag = null;

        public ArrayResponseListener(String tag) {
            requestTag = tag;
        }

        @Override
        public void onResponse(JSONArray response) {
            notifyResponse(requestTag, response);
        }
    }

    /**
     * Forwards the failure with its tag to Listener.onError.
     */
    private class ErrorListener implements Response.ErrorListener {
        private String requestTag = null;

        public ErrorListener(String tag) {
            requestTag = tag;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            notifyError(requestTag, error);
        }
    }

    /**
     * Each listener is called in order while the lock is held. A slow listener delays the others
     * and blocks addListener and removeListener on other threads.
     */
    private synchronized void notifyResponse(String tag, Object response) {
        for(Listener listener : listeners) {
            if (listener != null) {
                listener.onResponse(tag, response);
            }
        }
    }

    /**
     * Invoked only from mainHandler, so it runs on the main thread.
     */
    private synchronized void notifyCached(String tag, Object response) {
        for(Listener listener : listeners) {
            if (listener != null) {
                listener.onCached(tag, response);
            }
        }
    }

    private synchronized void notifyError(String tag, VolleyError error) {
        for(Listener listener : listeners) {
            if (listener != null) {
                listener.onError(tag, error);
            }
        }
    }
}
