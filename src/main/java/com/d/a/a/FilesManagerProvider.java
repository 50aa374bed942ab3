/*
 * Builds an s files manager from a new y and a new c.a.a.a.a.b.s. Its file store is c.a.a.a.a.d.g,
 * set in the directory given by fileStoreProvider.a() and using the names session_analytics.tap
 * and session_analytics_to_send.
 */
package com.d.a.a;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

class FilesManagerProvider {

    final Context context;
    final c.a.a.a.a.f.a_2 fileStoreProvider;

    public FilesManagerProvider(Context context, c.a.a.a.a.f.a_2 fileStoreProvider) {
        this.context = context;
        this.fileStoreProvider = fileStoreProvider;
    }

    public s createFilesManager() throws IOException {
        // Calling this on the main thread throws IllegalStateException, so callers must run it on
        // a background thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("AnswersFilesManagerProvider cannot be called on the main thread");
        }
        y transfromFactory = new y();
        c.a.a.a.a.b.s scheduler = new c.a.a.a.a.b.s();

        File workingDir = fileStoreProvider.a();

        c.a.a.a.a.d.g fileStoreAdapter = new c.a.a.a.a.d.g(
                context, workingDir,
                "session_analytics.tap", "session_analytics_to_send");

        return new s(
                        context, transfromFactory,
                        scheduler, fileStoreAdapter);
    }
}
