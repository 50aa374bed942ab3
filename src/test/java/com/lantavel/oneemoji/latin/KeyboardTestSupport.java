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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The keyboard service created with Robolectric.setupService, its input view put in an
 * activity's window below an EditText (showWindow does not run here), and the EditText's input
 * connection handed to the service with startInput. The window counts as visible, as a device's
 * does (see showWindow); Fresco's native memory is held in Java arrays (NativeMemory).
 */
public final class KeyboardTestSupport {
    public final Activity activity;
    public final EditText editor;
    public final TestKeyboardService ime;
    public final View inputView;

    public KeyboardTestSupport() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This must come before any view attaches. Each view reads the window's visibility when it
        // is attached, so marking it later would leave drawees without requests.
        showWindow(activity);
        editor = new EditText(activity);
        ime = Robolectric.setupService(TestKeyboardService.class);
        // Called directly because Robolectric never attaches the service's window, so nothing else
        // would create the input view.
        inputView = ime.onCreateInputView();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(editor);
        root.addView(inputView);
        activity.setContentView(root);
        EditorInfo info = new EditorInfo();
        // The EditText's own connection is handed over, so text the service commits lands in the
        // editor, where text() reads it.
        ime.onCreateInputMethodInterface().startInput(editor.onCreateInputConnection(info), info);
        // false: a fresh start in this editor, not a restart.
        ime.onStartInputView(info, false);
        // Runs work posted during setup, so the views are laid out before a test taps them.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The service as the system runs it, except that Robolectric cannot attach its window:
     * showWindow stands for the system showing it (and tells the service it is shown).
     */
    public static class TestKeyboardService extends KeyboardService {
        /**
         * Number of showWindow calls, read by tests.
         */
        int shown;
        /**
         * Counts every hideWindow call, including calls the service makes itself.
         */
        int hidden;

        @Override
        public void showWindow(boolean showInput) {
            shown++;
            // super.showWindow is not called, since Robolectric cannot attach the window.
            // onWindowShown is what the service would be told once the system showed it.
            onWindowShown();
        }

        @Override
        public void hideWindow() {
            hidden++;
            super.hideWindow();
        }
    }

    /**
     * A device's window manager shows the activity's window, so each view attached to it sees a
     * visible window and makes its drawables visible (a Fresco drawee then sends its request);
     * Robolectric's window stays GONE. Marked visible here, before the views attach. Frames are
     * still not drawn (Robolectric's would never end a scroll bar's fade).
     */
    public static void showWindow(Activity activity) {
        try {
            // These are private framework fields. If they are not found, the AssertionError fails
            // the test instead of leaving the window GONE.
            Field info = View.class.getDeclaredField("mAttachInfo");
            info.setAccessible(true);
            Object attachInfo = info.get(activity.getWindow().getDecorView());
            Field visibility = attachInfo.getClass().getDeclaredField("mWindowVisibility");
            visibility.setAccessible(true);
            // The window's visibility is set on the decor view's AttachInfo, which views later
            // attached to this window see.
            visibility.setInt(attachInfo, View.VISIBLE);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fresco's NativeMemoryChunk (its fetched bytes) without the device's native library, which
     * the JVM cannot load: chunks are Java arrays, a pointer is (chunk number << 32) + offset.
     * Registered in robolectric.properties.
     */
    @Implements(className = "com.facebook.imagepipeline.memory.NativeMemoryChunk", isInAndroidSdk = false)
    public static class NativeMemory {
        /**
         * Entry i holds chunk number i + 1. Freed entries become null and are never reused, so a
         * pointer's chunk number never names two chunks.
         */
        private static final List<byte[]> chunks = new ArrayList<byte[]>();

        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static synchronized long nativeAllocate(int size) {
            chunks.add(new byte[size]);
            // Chunk numbers start at 1, so a pointer is never 0. For example, the first allocation
            // returns 1 << 32 = 4294967296, which is chunk 1 at offset 0.
            return (long) chunks.size() << 32;
        }

        @Implementation
        protected static synchronized void nativeFree(long p) {
            // The entry is set to null rather than removed, so later chunks keep their indexes. A
            // freed pointer then fails with a NullPointerException when used.
            chunks.set((int) (p >>> 32) - 1, null);
        }

        private static synchronized byte[] chunk(long p) {
            // The high 32 bits hold the chunk number, and index = number - 1.
            return chunks.get((int) (p >>> 32) - 1);
        }

        @Implementation
        protected static void nativeCopyToByteArray(long p, byte[] to, int offset, int count) {
            // (int) p keeps the low 32 bits, the offset. For example, (2L << 32) + 10 reads list
            // index 1 from byte 10.
            System.arraycopy(chunk(p), (int) p, to, offset, count);
        }

        @Implementation
        protected static void nativeCopyFromByteArray(long p, byte[] from, int offset, int count) {
            System.arraycopy(from, offset, chunk(p), (int) p, count);
        }

        @Implementation
        protected static void nativeMemcpy(long to, long from, int count) {
            // Source and target may be different chunks or the same one. System.arraycopy copies
            // overlapping ranges in one array correctly.
            System.arraycopy(chunk(from), (int) from, chunk(to), (int) to, count);
        }

        @Implementation
        protected static byte nativeReadByte(long p) {
            return chunk(p)[(int) p];
        }
    }

    String text() {
        return editor.getText().toString();
    }

    /** A tap on the letter key with this code. */
    void key(int code) {
        // find returns only shown views, depth-first, so the first one is the visible letters
        // keyboard.
        KeyboardView letters = find(inputView, KeyboardView.class).get(0);
        for (Keyboard.Key key : letters.getKeyboard().getKeys()) {
            // Only each key's first code is compared.
            if (key.codes[0] == code) {
                // Touches the key's centre. The division by 2f keeps half a pixel on odd sizes.
                float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
                long t = SystemClock.uptimeMillis();
                letters.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                // Up comes 20 ms after down at the same point: a tap, not a long press or a slide.
                letters.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
                // Runs the posted work, so the commit has reached the editor when this returns.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Thrown when the current layout has no key with this code as its first.
        throw new AssertionError("no key " + code);
    }

    void type(String letters) {
        for (int i = 0; i < letters.length(); i++) {
            // Each char is passed as its key code, so the layout must have a key whose first code
            // equals the char.
            key(letters.charAt(i));
        }
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return RemoteTestSupport.waitFor(condition);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        // A view that is not shown is skipped. Its children are still visited, but they are not
        // shown either, so the result holds only shown views.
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
