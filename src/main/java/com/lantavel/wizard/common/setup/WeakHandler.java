package com.lantavel.wizard.common.setup;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

@SuppressWarnings("unchecked")
public class WeakHandler<T> extends Handler {
    private final WeakReference<T> outerRef;

    public WeakHandler(T outerInstance) {
        // Binds to the looper of the calling thread.
        this(outerInstance, Looper.myLooper());
    }

    public WeakHandler(T outerInstance, Looper looper) {
        super(looper);
        if(outerInstance == null){
            throw new NullPointerException("outerInstance is null");
        }
        outerRef = new WeakReference(outerInstance);
    }

    public T getOuterInstance() {
        return outerRef.get();
    }
}
