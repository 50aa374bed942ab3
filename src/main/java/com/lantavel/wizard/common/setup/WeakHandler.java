package com.lantavel.wizard.common.setup;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

@SuppressWarnings("unchecked")
public class WeakHandler<T> extends Handler {
    private final WeakReference<T> outerRef;

    public WeakHandler(T t) {
        // Binds to the looper of the calling thread.
        this(t, Looper.myLooper());
    }

    public WeakHandler(T t, Looper looper) {
        super(looper);
        if(t == null){
            throw new NullPointerException("outerInstance is null");
        }
        outerRef = new WeakReference(t);
    }

    public T getOuterInstance() {
        return outerRef.get();
    }
}
