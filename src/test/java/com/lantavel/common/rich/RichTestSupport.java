package com.lantavel.common.rich;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.lantavel.oneemoji.latin.KeyboardService;
import com.lantavel.oneemoji.latin.KeyboardTestSupport;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.gif.GifStubServer;
import stubs.remote.RemoteStubServer;

/**
 * Shared by the rich panels' tests: the stand-ins, and the keyboard service set up as
 * KeyboardTestSupport does, with its emoji panel open and the rich chooser shown.
 */
final class RichTestSupport {
    static RemoteStubServer remote;
    static GifStubServer gif;
    static EditText editor;
    static KeyboardService ime;
    static View inputView;

    /** Both stand-ins on the ports the manifest names (the app reads them at its start). */
    static void start(Context app) throws Exception {
        remote = RemoteStubServer.start(RemoteStubServer.DEFAULT_PORT);
        gif = GifStubServer.start(GifStubServer.DEFAULT_PORT);
    }

    static void stop() {
        remote.stop();
        gif.stop();
    }

    /** A keyboard service on an editor, its emoji panel open, the rich button tapped. */
    static RichChooser openKeyboard() {
        KeyboardTestSupport kb = new KeyboardTestSupport();
        ime = kb.ime;
        inputView = kb.inputView;
        editor = kb.editor;
        ime.showEmojiPanel();
        ShadowLooper.idleMainLooper();
        inputView.findViewById(R.id.hev_rich_img).performClick();
        ShadowLooper.idleMainLooper();
        return find(inputView, RichChooser.class).get(0);
    }

    /** The tab of that type, picked on the chooser's tab strip. */
    @SuppressWarnings("unchecked")
    static <T extends RichTab> T tab(RichChooser chooser, Class<T> type) {
        RichTab[] tabs = chooser.getRichChoices();
        for (int i = 0; i < tabs.length; i++) {
            if (type.isInstance(tabs[i])) {
                chooser.onIndicatorClick(i);
                ShadowLooper.idleMainLooper();
                return (T) tabs[i];
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** The editor now takes content of that type (as a messenger's does); the addresses it gets. */
    static List<Uri> takeContent(String mimeType) {
        List<Uri> got = new ArrayList<Uri>();
        editor.setOnReceiveContentListener(new String[]{mimeType}, (v, payload) -> {
            got.add(payload.getClip().getItemAt(0).getUri());
            return null;
        });
        EditorInfo info = new EditorInfo();
        ime.onCreateInputMethodInterface().startInput(editor.onCreateInputConnection(info), info);
        return got;
    }

    /** The editor got the stand-in's file at that address as content through the app's FileProvider. */
    static void assertSent(Uri served, Uri got) throws IOException {
        assertTrue(got.toString().startsWith("content://com.lantavel.oneemoji.fileprovider/"));
        try (InputStream in = new URL(served.toString()).openStream();
             InputStream sent = editor.getContext().getContentResolver().openInputStream(got)) {
            assertArrayEquals(in.readAllBytes(), sent.readAllBytes());
        }
    }

    /** The picture at that address is written to Fresco's disk storage (not only staged), as a tap reads it. */
    static boolean onDisk(Uri uri) {
        return ImagePipelineFactory.getInstance().getMainDiskStorageCache().hasKey(
                DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), null));
    }

    static String typed() {
        return editor.getText().toString();
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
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
