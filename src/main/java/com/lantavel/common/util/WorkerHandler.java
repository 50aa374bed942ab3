/*
 * Base for classes that do work on their own background thread and post results to the main
 * thread. The constructor starts a HandlerThread and creates two handlers: one on that thread,
 * routed to handleWorkerMessage, and one on the main looper, routed to handleMainMessage.
 * Cancellation has two levels. A flag for the whole object is set by quit, and a per-message mark
 * is stored as arg2 = 1. Subclasses poll isCancelled or isPendingCancelled during work. quit stops
 * the thread and nulls both handlers, so nothing can be posted afterwards.
 */
package com.lantavel.common.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * worker thread wrapper.<br>
 * worker thread send message to main thread.<br>
 */
public abstract class WorkerHandler {

    private static final String logTag = WorkerHandler.class.getSimpleName();

    protected Handler workerHandler = null;
    protected Handler mainHandler = null;
    /**
     * pending message sent to worker thread
     */
    protected Message pendingMessage = null;
    private AtomicBoolean cancelled = null;

    private HandlerThread handlerThread = null;

    public WorkerHandler(){
        this.cancelled = new AtomicBoolean( false );
        // getThreadName runs here in the constructor, so a subclass override runs before that
        // subclass's own fields are initialized. The hashCode suffix keeps thread names of
        // separate instances apart.
        this.handlerThread = new HandlerThread( this.getThreadName()+"-"+this.hashCode() );
        this.handlerThread.start();
        this.workerHandler = new Handler( this.handlerThread.getLooper(), new Handler.Callback(){
            @Override
            public boolean handleMessage( Message msg ){
                return WorkerHandler.this.handleWorkerMessage( msg );
            }
        } );
        this.mainHandler = new Handler( Looper.getMainLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage( Message msg ) {
                return WorkerHandler.this.handleMainMessage( msg );
            }

        });
    }

    protected String getThreadName(){
        return logTag;
    }

    /**
     * cancel worker
     */
    public void quit(){
        // Once set, the flag is never reset, so every isCancelled call returns true from then on.
        this.cancelled.compareAndSet( false, true );
        this.cancelPending();
        if( this.handlerThread!=null ){
            this.handlerThread.quit();
        }
        // After this, workerHandler and mainHandler are null. cancelMessage then does nothing, and
        // subclasses reading the handlers get null.
        this.handlerThread = null;
        this.workerHandler = null;
        this.mainHandler = null;
    }

    /**
     * cancel pending operation
     */
    public void cancelPending(){
        // cancel pending message
        this.cancelMessage( this.pendingMessage );
        this.pendingMessage = null;
    }

    /**
     * cancel message in worker handler
     */
    public synchronized void cancelMessage( Message msg ){
        if( this.workerHandler!=null && msg!=null ){
            synchronized( msg ){
                // arg2 is the cancel mark, so any message given arg2 = 1 elsewhere also reads as
                // cancelled.
                msg.arg2 = 1;
            }
            // removeMessages drops every queued message with the same what code, not only msg.
            this.workerHandler.removeMessages( msg.what );
        }
    }

    // a missing message counts as cancelled
    public boolean isMessageCancelled( Message msg ){
        boolean result = true;
        if( msg!=null ){
            synchronized( msg ){
                result = (1 == msg.arg2);
            }
        }
        return result;
    }

    protected boolean isPendingCancelled(){
        return this.isCancelled( this.pendingMessage );
    }

    protected boolean isCancelled( Message msg ){
        // True when either the whole worker has quit or this particular message was marked.
        return (true == this.cancelled.get()) || this.isMessageCancelled( msg );
    }


    /**
     * worker handler callback
     */
    protected abstract boolean handleWorkerMessage( Message msg );


    /**
     * main handler callback
     */
    protected abstract boolean handleMainMessage( Message msg );
}
