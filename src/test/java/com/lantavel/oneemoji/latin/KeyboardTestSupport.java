package com.lantavel.oneemoji.latin;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lantavel.common.remotemodule.RemoteTestSupport;
import com.lantavel.oneemoji.keyboard.KeyboardView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The keyboard service created with Robolectric.setupService, its input view put in an
 * activity's window below an EditText (showWindow does not run here), and the EditText's input
 * connection handed to the service with startInput.
 */
public final class KeyboardTestSupport {
    public final Activity activity;
    public final EditText editor;
    public final TestKeyboardService ime;
    public final View inputView;

    public KeyboardTestSupport() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new EditText(activity);
        ime = Robolectric.setupService(TestKeyboardService.class);
        inputView = ime.onCreateInputView();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(editor);
        root.addView(inputView);
        activity.setContentView(root);
        EditorInfo info = new EditorInfo();
        ime.onCreateInputMethodInterface().startInput(editor.onCreateInputConnection(info), info);
        ime.onStartInputView(info, false);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The service as the system runs it, except that Robolectric cannot attach its window:
     * showWindow stands for the system showing it (and tells the service it is shown).
     */
    public static class TestKeyboardService extends KeyboardService {
        int shown;
        int hidden;

        @Override
        public void showWindow(boolean showInput) {
            shown++;
            onWindowShown();
        }

        @Override
        public void hideWindow() {
            hidden++;
            super.hideWindow();
        }
    }

    String text() {
        return editor.getText().toString();
    }

    /** A tap on the letter key with this code. */
    void key(int code) {
        KeyboardView letters = find(inputView, KeyboardView.class).get(0);
        for (Keyboard.Key key : letters.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
                long t = SystemClock.uptimeMillis();
                letters.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                letters.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    void type(String letters) {
        for (int i = 0; i < letters.length(); i++) {
            key(letters.charAt(i));
        }
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return RemoteTestSupport.waitFor(condition);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        if (type.isInstance(root) && root.isShown()) {
            out.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }
}
