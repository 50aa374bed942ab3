package com.lantavel.common.rich;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.landeza.loader.GifApiUrls;
import com.lantavel.common.remotemodule.core.net.ApiUrls;
import com.lantavel.oneemoji.latin.KeyboardService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.gif.GifStubServer;
import stubs.remote.RemoteStubServer;

/**
 * Shared by the rich panels' tests: the stand-ins, and the keyboard service attached to an
 * editor in an activity's window with its emoji panel open and the rich chooser shown.
 */
final class RichTestSupport {
    static RemoteStubServer remote;
    static GifStubServer gif;
    static Activity activity;
    static EditText editor;
    static KeyboardService ime;
    static View inputView;

    /** Both stand-ins on free ports and the app's hosts pointed at them (the Application set up the rest). */
    static void start(Context app) throws Exception {
        remote = RemoteStubServer.start(0);
        gif = GifStubServer.start(0);
        ApiUrls.setBaseUrl(remote.getBaseUrl());
        GifApiUrls.setBaseUrl(gif.getBaseUrl());
        GifApiUrls.setSuggestBaseUrl(gif.getBaseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(editor);
        activity.setContentView(root, new ViewGroup.LayoutParams(1080, 1900));
    }

    static void stop() {
        remote.stop();
        gif.stop();
    }

    /** A keyboard service on the editor, its emoji panel open, the rich button tapped. */
    static RichChooser openKeyboard() {
        ime = Robolectric.setupService(KeyboardService.class);
        inputView = ime.onCreateInputView();
        LinearLayout root = (LinearLayout) editor.getParent();
        if (root.getChildCount() > 1)
            root.removeViewAt(1);
        root.addView(inputView);
        EditorInfo info = new EditorInfo();
        ime.onCreateInputMethodInterface().startInput(editor.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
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
