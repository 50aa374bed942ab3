package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavel.oneemoji.latin.KeyboardService;
import com.lantavel.oneemoji.latin.KeyboardTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The README's start command: starts the app in Robolectric as a launcher tap does (the
 * Application from the manifest, then the MAIN/LAUNCHER intent, or -Dcomponent=class with
 * -Dextras=key=value,...), runs the main looper for -Dseconds (default 3) and prints the
 * visible view tree; -Dstarts=N repeats the start N times in the same process.
 * -Dkeyboard=true starts the keyboard (input method service) attached to an editor instead,
 * types -Dtext=... through it and prints the editor's text and the keyboard's input view.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** The stand-in servers (stubs/) start first, on the ports the manifest names. */
    @org.junit.BeforeClass
    public static void startServers() {
        // Both servers share one try: an IOException, as from a port that is already bound, is
        // printed and the run goes on, and one thrown by the first start also skips the second.
        try {
            stubs.remote.RemoteStubServer.start(stubs.remote.RemoteStubServer.DEFAULT_PORT);
            stubs.gif.GifStubServer.start(stubs.gif.GifStubServer.DEFAULT_PORT);
        } catch (java.io.IOException alreadyRunning) {
            System.out.println("stand-in not started: " + alreadyRunning);
        }
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads the system property and is true only for "true", ignoring case;
        // keyboard mode ignores component, extras and starts.
        if (Boolean.getBoolean("keyboard")) {
            keyboard();
            return;
        }
        String component = System.getProperty("component", "");
        // An empty -Dcomponent falls back to the package's launch intent, which is null when the
        // manifest has no launcher activity.
        Intent intent = component.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, component);
        if (intent == null) {
            System.out.println("The manifest has no MAIN/LAUNCHER activity yet.");
            return;
        }
        // Each pair splits on its first '=' only, so a value may hold '='; a pair without '='
        // (also the single "" from an empty property) is skipped. Example: position=emoji,page=2
        // gives the String "emoji" and the int 2; digits beyond int range make parseInt throw.
        for (String pair : System.getProperty("extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) continue;
            if (kv[1].equals("true") || kv[1].equals("false")) intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
            else if (kv[1].matches("-?\\d+")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            else intent.putExtra(kv[0], kv[1]);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // -Dstarts=N starts it N times in one process (a first start, then later ones).
        int starts = Integer.parseInt(System.getProperty("starts", "1"));
        // Each start builds a new activity; the earlier ones are not destroyed.
        for (int i = 1; i <= starts; i++) {
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            runLooper();
            System.out.println("== " + cls.getName() + (starts > 1 ? " (start " + i + ")" : ""));
            print(activity.getWindow().getDecorView(), "");
        }
    }

    /** The service set up as the system would (its window aside), bound to an EditText. */
    private void keyboard() throws InterruptedException {
        KeyboardTestSupport keyboard = new KeyboardTestSupport();
        KeyboardService ime = keyboard.ime;
        // Fed by code point, so a character outside the BMP reaches onKey as one key code, not two
        // surrogates.
        for (int c : System.getProperty("text", "").codePoints().toArray()) {
            ime.onKey(c, -1, -1, false);
        }
        runLooper();
        System.out.println("== " + KeyboardService.class.getName() + ", editor: \"" + keyboard.editor.getText() + "\"");
        print(keyboard.inputView, "");
    }

    static void print(View v, String indent) {
        // A hidden or gone view is left out together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getName());
        // Ids of 0 or below have no entry name; an id missing from the resources throws, and the
        // name is then left off.
        if (v.getId() > 0) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
            line.append(" [").append(((android.widget.AdapterView<?>) v).getAdapter().getCount()).append(" items]");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }

    /** Runs the main looper for -Dseconds in real time, so answers from servers are shown. */
    static void runLooper() throws InterruptedException {
        // -Dseconds times ten steps of 100 ms, e.g. the default 3 gives 30 steps. Each step moves
        // the looper clock and also sleeps in real time, so results that other threads post
        // meanwhile get run; zero or a negative value runs no step.
        long steps = Long.parseLong(System.getProperty("seconds", "3")) * 10;
        for (long i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }
}
