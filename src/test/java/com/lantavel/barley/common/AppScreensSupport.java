package com.lantavel.barley.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavel.common.remotemodule.RemoteTestSupport;
import com.lantavel.common.remotemodule.ui.RemoteUiResources;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;

import stubs.remote.RemoteStubServer;

/** View-tree look-ups shared by the app screens' tests. */
final class AppScreensSupport {
    private AppScreensSupport() {
    }

    /** The remote stand-in on the manifest's port, waiting while another test run holds it. */
    static RemoteStubServer server(android.content.Context app) throws Exception {
        // Retries every 500 ms, 240 times, about two minutes, then rethrows the BindException.
        for (int i = 0; ; i++) {
            try {
                return RemoteTestSupport.startServer(app);
            } catch (BindException e) {
                if (i == 240)
                    throw e;
                Thread.sleep(500);
            }
        }
    }

    /** Waits up to 20 s (builds share this machine) for the condition. */
    static boolean waitLong(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to four rounds of waitFor, stopping at the first true.
        for (int i = 0; i < 4; i++)
            if (RemoteTestSupport.waitFor(condition))
                return true;
        return false;
    }

    /** The shown TextViews' texts, in tree order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view is skipped together with its subtree; TextView subclasses count as
        // TextViews too.
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof TextView)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** A tap on the list cell titled so (its cover takes the clicks). */
    static void tap(View root, String title) {
        // The row is the title's grandparent; a title that is not shown makes find return null,
        // and this line then throws NullPointerException.
        View row = (View) find(root, title).getParent().getParent();
        // The first cover is tried, then the second; with neither, performClick throws
        // NullPointerException.
        View cover = row.findViewById(RemoteUiResources.Id.remote_compat_theme_cover);
        (cover != null ? cover : row.findViewById(RemoteUiResources.Id.remote_compat_theme_cover2)).performClick();
    }

    /** The first shown TextView with this text, or null. */
    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE)
            return null;
        // Whole text, exact match; the search goes parent before children, so the first in tree
        // order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null)
                    return t;
            }
        return null;
    }
}
