package com.lantavel.common.rich;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.landeza.loader.GifApiUrls;
import com.lantavel.common.image.ImageLoaderHelper;
import com.lantavel.common.remotemodule.core.net.ApiUrls;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.gif.GifStubServer;
import stubs.remote.RemoteStubServer;

/**
 * Shared by the rich panels' tests. No keyboard service is in the build yet, so the tests drive
 * the panels as the service's emoji view does: a holder (or RichScrollContainer) in a window,
 * its picks caught by the listener the service would set.
 */
final class RichTestSupport {
    static RemoteStubServer remote;
    static GifStubServer gif;
    static final List<Object> picked = new ArrayList<Object>();

    /** Both stand-ins on free ports, the app's hosts pointed at them, the image loaders set up. */
    static Activity start(Context app) throws Exception {
        remote = RemoteStubServer.start(0);
        gif = GifStubServer.start(0);
        ApiUrls.setBaseUrl(remote.getBaseUrl());
        GifApiUrls.setBaseUrl(gif.getBaseUrl());
        GifApiUrls.setSuggestBaseUrl(gif.getBaseUrl());
        ImageLoaderHelper.init(app, 1 << 20, 256, 256, Bitmap.Config.RGB_565);
        Fresco.initialize(app);
        picked.clear();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void stop() {
        remote.stop();
        gif.stop();
    }

    /** Puts a tab in the window as the chooser does and lays it out. */
    static void attach(Activity activity, RichTab tab) {
        tab.setRichItemClickListener((v, o) -> picked.add(o));
        activity.setContentView((View) tab, new ViewGroup.LayoutParams(1080, 800));
        tab.show();
        ShadowLooper.idleMainLooper();
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean())
                return true;
            Thread.sleep(25);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        if (type.isInstance(root))
            out.add((T) root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
        return out;
    }
}
